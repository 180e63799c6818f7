/*
 * Shows and edits settings for one toothbrush device: its image, name and MAC, firmware version,
 * battery level, brushing mode, duration, use count, Wi-Fi name, hand habit and a sound switch.
 * initView must run first: it resolves the device, binds the views and reads the user id and
 * token. initData, RefreshUI and setBattery then fill the views, and each of them returns early
 * while the views are unbound. Renaming sends the edited device to the server and saves it to the
 * local database. Deleting removes it on the server first, then clears local preferences and the
 * database row, broadcasts a refresh and returns to the main screen.
 */
package zalvotia.net.toothbrush.Fragment;

import zalvotia.net.toothbrush.BaseConfig;
import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.toothbrush.Utils.ModeUtil;
import zalvotia.net.toothbrush.Utils.SPToothbrush;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.widget.MyTextHintImage;

/**
 * Every clickable row registers this fragment as its listener, so all taps go through onClick and
 * are dispatched by view id.
 */
public class SettingFragment extends ToothbrushAppBaseFragment implements View.OnClickListener {
    private TextView tv_mac, tv_sound;
    private ImageView iv_tooth;
    private MyTextHintImage ll_wifi, ll_version;
    private TextView tv_del;
    /**
     * appUserId and token are read once in initView and reused by the layout customizer and by
     * every delete and update request.
     */
    private long appUserId;
    private String token;
    /**
     * Counts taps on the version row and is never reset, so after the fifth tap every further tap
     * shows the ids.
     */
    private int clickNum = 0;
    private MyTextHintImage ll_mode, ll_time, ll_battery, ll_number, ll_hand_habit;
    private Switch sh_sound;

    /**
     * 0xff marks the battery level as not yet known, and setBattery shows "--" for it.
     */
    private int mBattery = 0xff;

    /**
     * 当前时间
     */
    private int defaultTime;
    /**
     * 当前id
     */
    private int currentId;
    /**
     * 是否开启声音
     */
    private boolean isOpenSound;

    /**
     * 当前wifi名字
     */
    private String currentWifiName = "";

    /**
     * Only stores the device and redraws nothing; initView, initData and RefreshUI read it later.
     */
    @Override
    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_toothbrush_setting;
    }

    @Override
    protected void initData() {
        // ll_wifi is null when initView found no device and returned before binding views, so
        // nothing is drawn in that case.
        if (device == null || ll_wifi == null) {
            return;
        }
        if (getToothConfigBean() != null) {
            ll_wifi.setTextHint(getToothConfigBean().getWifiName());
        }

        GlideShowImgUtil.showDefaultImg(getContext(),
                DeviceTypeUtils.getDeviceImage(device.getType()),
                device.getIconUrl(), iv_tooth);
        tv_mac.setText( TextUtils.setTitleText(getContext(), device.getDeviceName(), getResources().getColor(R.color.grayTextColor), 14, "Mac:" + device.getMac() ));
        ll_version.setTextHint(device.getVersion());

        // Replays a level that may have arrived through setBattery before the views were bound.
        setBattery(mBattery);

        sh_sound.setChecked(isOpenSound);
    }


    @Override
    protected void initView(View view) {
        // When no device was injected, falls back to the id saved in the toothbrush preferences.
        // If that lookup also fails, the views stay unbound and every later UI method exits on its
        // null checks.
        if (device == null) {
            device = DBHelper.getInstance().findDevice(SPToothbrush.getInstance().getDeviceId());
        }
        if (device == null) {
            return;
        }
        tv_mac = view.findViewById(R.id.tv_mac);
        iv_tooth = view.findViewById(R.id.iv_tooth);
        ll_wifi = view.findViewById(R.id.ll_wifi);
        ll_version = view.findViewById(R.id.ll_version);
        tv_del = view.findViewById(R.id.tv_del);
        ll_mode = view.findViewById(R.id.ll_mode);
        ll_time = view.findViewById(R.id.ll_time);
        ll_battery = view.findViewById(R.id.ll_battery);
        ll_number = view.findViewById(R.id.ll_number);
        ll_hand_habit = view.findViewById(R.id.ll_hand_habit);
        tv_sound = view.findViewById(R.id.tv_sound);
        sh_sound = view.findViewById(R.id.sh_sound);
        ll_wifi.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        tv_mac.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        ll_mode.setOnClickListener(this);
        ll_number.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_hand_habit.setOnClickListener(this);
        tv_sound.setOnClickListener(this);

        // Loaded here so that initData can set the switch from it afterwards.
        isOpenSound = SPToothbrush.getInstance().isOpenSound();
        appUserId = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();
        new CustomizeLayoutUtils().init(view,iv_tooth,appUserId, token, device.getType(), device.getVid(), device.getPid());

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_version) {
            // For example, the sixth and every later tap toast the device's pid and vid.
            ++clickNum;

            if (clickNum > 5 ) {
                Toast.makeText(getContext(), "pid=" + device.getPid() + " vid=" + device.getVid(), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.ll_wifi) {
            // These numeric codes are handed to the host's toActivity, and the fragment opens no
            // screen itself.
            fragmentToActivity.toActivity(28, null);
        } else if (view.getId() == R.id.ll_time) {
            fragmentToActivity.toActivity(24, null);
        } else if (view.getId() == R.id.ll_number) {
            fragmentToActivity.toActivity(27, null);
        } else if (view.getId() == R.id.ll_mode) {
            fragmentToActivity.toActivity(26, null);
        } else if (view.getId() == R.id.ll_hand_habit) {
            fragmentToActivity.toActivity(25, null);
        } else if (view.getId() == R.id.tv_mac) {
            showMoveName();
        } else if (view.getId() == R.id.tv_del) {
            showDeleteDialog();
        } else if (view.getId() == R.id.tv_sound) {
            // Tapping the sound label flips the flag, mirrors it on the switch and saves it to
            // preferences on every tap. The switch itself gets no listener here.
            if (isOpenSound) {
                isOpenSound = false;
            } else {
                isOpenSound = true;
            }
            sh_sound.setChecked(isOpenSound);
            SPToothbrush.getInstance().saveSound(isOpenSound);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Re-reads mode, duration, use count and Wi-Fi name from the config bean. It returns quietly
     * when views are unbound, the fragment has no context, or there is no config.
     */
    public void RefreshUI() {
        if (ll_time == null || getContext() == null) {
            return;
        }
        if (getToothConfigBean() == null) {
            return;
        }
        currentId = getToothConfigBean().getCurrentMode();
        defaultTime = getToothConfigBean().getCurrentDuration();
        ll_time.setTextHint(ModeUtil.getMinAndSecond(defaultTime));
        // In manual mode a non-empty user-given name wins. A null or "" name falls back to the
        // mode's string resource.
        if (currentId == ModeUtil.MANUALMODE) {
            String manualName = getToothConfigBean().getManualName();
            ll_mode.setTextHint(manualName == null || manualName.isEmpty() ? getResources().getString(ModeUtil.getModeName(currentId)) : manualName);
        } else {
            ll_mode.setTextHint(getResources().getString(ModeUtil.getModeName(currentId)));
        }
        ll_number.setTextHint("" + getToothConfigBean().getUseNumber());
        String wifiName = getToothConfigBean().getWifiName();
        // currentWifiName takes the value even when it is null, while the Wi-Fi hint keeps its
        // previous text in that case.
        currentWifiName = wifiName;
        if (wifiName != null) {
            ll_wifi.setTextHint(wifiName);
        }
        // Hand habit comes from preferences, not from the config bean, and any value other than
        // HAND_LEFT shows right hand.
        if (SPToothbrush.getInstance().getHandHabit() == BaseConfig.HAND_LEFT) {
            ll_hand_habit.setTextHint(R.string.tooth_brush_habit_left_hand);
        } else {
            ll_hand_habit.setTextHint(R.string.tooth_brush_habit_right_hand);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the config, so changes made in the screens opened from onClick show
        // on return.
        RefreshUI();
    }

    /**
     * The level is stored before the view check, so a value set before initView is kept and later
     * shown by initData.
     */
    public void setBattery(int battery) {
        if (mBattery != battery) {
            mBattery = battery;
        }
        if (ll_battery == null || getContext() == null) {
            return;
        }
        if (mBattery != 0xff) {
            ll_battery.setTextHint(mBattery + "%");
            // For example, 15 shows "15%" in warning red, 80 shows "80%", and 0xff shows "--".
            if (mBattery <= 20) {
                ll_battery.setTextHintColor(getResources().getColor(R.color.publicWarningRed));
            }
        } else {
            ll_battery.setTextHint("--");
        }
    }


    private void showDeleteDialog() {
        // The OK button carries the cancel label in white on green, and the Cancel button carries
        // the ok label in red. Confirming deletion therefore arrives through onCancelListener,
        // while onSucceedListener does nothing.
        HintDataDialogFragment.newInstance()
                .setTitle(getString(R.string.delete_device_tips_title))
                .setOk(getContext().getResources().getString(R.string.cancel_bt), getContext().getResources().getColor(R.color.public_white), getResources().getDrawable(R.drawable.booth_bg_btn_green))
                .setCancel(getContext().getResources().getString(R.string.ok_bt), getContext().getResources().getColor(R.color.publicWarningRed))
                .setContent(null, true, 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View v) {

                    }

                    @Override
                    public void onCancelListener(View v) {
                        deleteDevice();
                    }
                })
                .show(getChildFragmentManager());
    }

    private DeviceHttpUtils deviceHttpUtils;
    public void deleteDevice() {
        showLoading();

        // The HTTP helper is created lazily and shared with updateDevices.
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        // The server delete comes first, and local data is only touched when the response code is
        // 200.
        deviceHttpUtils.postDeleteDevice(appUserId, token, device.getDeviceId(), new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean baseBean) {
                dismissLoading();
                if (baseBean.getCode() == 200) {
                    // Clears stored brush parameters and removes the device row, then broadcasts
                    // REFRESH_DEVICE_DATA and routes to the main activity. If the activity is
                    // already gone, local data is still removed but no broadcast or navigation
                    // happens.
                    SPToothbrush.getInstance().clearBasicBrushParameter();
                    DBHelper.getInstance().deleteDevice(device);
                    dismissLoading();
                    if (getActivity() == null) {
                        return;
                    }
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                    getActivity().finish();
                }
            }


            @Override
            public void onFailed(DeleteDeviceBean baseBean) {
                // A failure only hides the loading indicator and logs. The device stays both
                // locally and on the server.
                dismissLoading();
                L.e(TAG, "网络异常");
            }
        });
    }

    private void updateDevices() {
        showLoading();
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        // Sends every current device field. The name has already been changed in memory by
        // showMoveName before this call.
        deviceHttpUtils.postUpdateDevice(appUserId, token,
                device.getDeviceId(),
                device.getRoomId(),
                device.getDeviceName(),
                device.getMac(),
                device.getType(),
                device.getVid(),
                device.getPid(), new DeviceHttpUtils.OnUpdateDeviceListener() {
                    @Override
                    public void onSuccess(UpdateDeviceBean bean) {
                        dismissLoading();
                        if (bean.getCode() == 200) {
                            // On code 200 the renamed device is saved locally, the title is
                            // redrawn from the new name and other screens are told to refresh.
                            DBHelper.getInstance().updateDevice(device);
                            tv_mac.setText( TextUtils.setTitleText(getContext(), device.getDeviceName(), getResources().getColor(R.color.grayTextColor), 14, device.getMac() ));
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                        }
                    }

                    @Override
                    public void onFailed(UpdateDeviceBean baseBean) {
                        dismissLoading();
                        // On failure the renamed device is still written to the local database,
                        // but the title is not redrawn and no broadcast is sent.
                        DBHelper.getInstance().updateDevice(device);

                    }
                });
    }

    private void showMoveName() {
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.tooth_brush_rename), "")
                .setOk("", 0, getContext().getResources().getDrawable(R.drawable.booth_bg_btn_green))
                .setContent(device.getDeviceName(), "", 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View v, String text) {
                        // An empty name is rejected with a toast. A whitespace-only name is not
                        // empty and passes through.
                        if (text.isEmpty()) {
                            Toast.makeText(getContext(), getResources().getString(R.string.input_device_name_txt), Toast.LENGTH_SHORT).show();
                        } else {
                            // The in-memory name changes before the request, so it stays changed
                            // whatever the server answers.
                            device.setDeviceName(text);
                            updateDevices();
                        }
                    }

                    @Override
                    public void tvCancelListener(View v) {

                    }
                })
                .show(getFragmentManager());
    }

}
