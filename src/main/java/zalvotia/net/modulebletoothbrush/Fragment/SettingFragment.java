/*
 * Runs the settings screen for a Bluetooth toothbrush, showing the device picture, name and MAC,
 * version, battery, brushing mode, duration, use count, hand habit and a sound switch. initView
 * finds the Device and binds the views; initData fills the fixed fields; RefreshUI and setBattery
 * fill the changing values and run again from onResume. The mode, time, count and hand-habit rows
 * pass a target code to the host activity through fragmentToActivity. Rename and delete open
 * dialogs that post to the server through one lazily created DeviceHttpUtils, then update the
 * local database and send a REFRESH_DEVICE_DATA local broadcast.
 */
package zalvotia.net.modulebletoothbrush.Fragment;

import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.modulebletoothbrush.Utils.ModeUtil;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;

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

public class SettingFragment extends ToothbrushAppBaseFragment implements View.OnClickListener {
    private TextView tv_mac;
    private MyTextHintImage ll_version;
    private TextView tv_del;
    private MyTextHintImage ll_mode, ll_time, ll_battery, ll_number, ll_hand_habit;
    private TextView tv_sound;
    private Switch sh_sound;
    private ImageView iv_tooth;
    private DeviceHttpUtils deviceHttpUtils;
    /**
     * Holds the sound setting shown by sh_sound; initView loads it from SPToothbrush and taps on
     * tv_sound flip and save it.
     */
    private boolean isOpenSound;
    /**
     * 设备默认模式
     */
    private int currentId;
    //单位  秒
    private int defaultTime;
    /**
     * Counts taps on the version row and is never reset, so the sixth tap and every later one
     * shows the pid/vid toast.
     */
    private int clickNum = 0;
    /**
     * 0xFF means no battery reading yet; setBattery keeps this value but shows nothing while it is
     * set.
     */
    private int mBattery = 0xFF;

    @Override
    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_toothbrush_setting;
    }

    @Override
    protected void initData() {
        // Without a device, initView has bound no views, so nothing here could be filled.
        if (device == null) {
            return;
        }
        GlideShowImgUtil.showDefaultImg(getContext(), DeviceTypeUtils.getDeviceImage(device.getType()), device.getIconUrl(), iv_tooth);
        tv_mac.setText(TextUtils.setTitleText(getContext(), device.getDeviceName(), getResources().getColor(R.color.grayTextColor), 14, "Mac:" + device.getMac()));
        ll_version.setTextHint(device.getVersion());
        // Shows a battery value that may have arrived before the views existed.
        setBattery(mBattery);
        sh_sound.setChecked(isOpenSound);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        // Falls back to the device whose id SPToothbrush stored; if none is found, views and
        // listeners stay unset and later UI methods stop at their null checks.
        if (device == null) {
            device = DBHelper.getInstance().findDevice(SPToothbrush.getInstance().getDeviceId());
        }
        if(device == null){
            return;
        }
        tv_mac = view.findViewById(R.id.tv_mac);
        iv_tooth = view.findViewById(R.id.iv_tooth);
        ll_version = view.findViewById(R.id.ll_version);
        tv_del = view.findViewById(R.id.tv_del);
        ll_mode = view.findViewById(R.id.ll_mode);
        ll_time = view.findViewById(R.id.ll_time);
        ll_battery = view.findViewById(R.id.ll_battery);
        ll_number = view.findViewById(R.id.ll_number);
        ll_hand_habit = view.findViewById(R.id.ll_hand_habit);
        tv_sound = view.findViewById(R.id.tv_sound);
        sh_sound = view.findViewById(R.id.sh_sound);
        ll_version.setOnClickListener(this);
        tv_mac.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        ll_mode.setOnClickListener(this);
        ll_number.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_hand_habit.setOnClickListener(this);
        tv_sound.setOnClickListener(this);
        // Only read here; initData applies the value to the switch.
        isOpenSound = SPToothbrush.getInstance().isOpenSound();
        // Takes the user id, token and the device's type, vid and pid along with the root view and
        // the picture view.
        new CustomizeLayoutUtils().init(view,iv_tooth, SP.getInstance().getAppUserId(), SP.getInstance().getToken(),
                device.getType(), device.getVid(), device.getPid());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_version) {
            clickNum += 1;
            // With clickNum starting at 0, taps one to five only count; tap six makes it 6 > 5 and
            // shows the toast.
            if (clickNum > 5) {
                Toast.makeText(getContext(), "pid=" + device.getPid() + " vid=" + device.getVid(), Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.ll_time) {
            // These are the target codes passed to the host activity through fragmentToActivity,
            // one for each row.
            fragmentToActivity.toActivity(BaseConfig.CHANGE_DEFAULT_DURATION, null);

        } else if (v.getId() == R.id.ll_number) {
            fragmentToActivity.toActivity(BaseConfig.CHANGE_Number, null);

        } else if (v.getId() == R.id.ll_mode) {
            fragmentToActivity.toActivity(BaseConfig.CHANGE_MODE, null);

        } else if (v.getId() == R.id.ll_hand_habit) {
            fragmentToActivity.toActivity(BaseConfig.CHANGE_HAND_HABIT, null);

        } else if (v.getId() == R.id.tv_mac) {
            showMoveName();

        } else if (v.getId() == R.id.tv_del) {
            showDeleteDialog();

        } else if (v.getId() == R.id.tv_sound) {
            // The flip is driven by tapping the label; no listener is set on the switch itself, so
            // the field, the switch and the saved value change together only here.
            isOpenSound = !isOpenSound;
            sh_sound.setChecked(isOpenSound);
            SPToothbrush.getInstance().saveSound(isOpenSound);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void RefreshUI() {
        // Returns until the views are bound, the fragment is attached and a config bean exists;
        // onResume calls it again later.
        if (ll_time == null || getContext() == null || getToothConfigBean() == null) {
            return;
        }
        currentId = getToothConfigBean().getCurrentMode();
        defaultTime = getToothConfigBean().getCurrentDuration();
        // defaultTime is in seconds and ModeUtil turns it into minute-and-second text for the row.
        ll_time.setTextHint(ModeUtil.getMinAndSecond(defaultTime));
        // In manual mode a user-given name wins; a null or empty name falls back to the mode's
        // resource name.
        if (currentId == ModeUtil.MANUALMODE) {
            String name = getToothConfigBean().getManualName();
            if (name == null) {
                name = "";
            }
            name = name.isEmpty() ? getResources().getString(ModeUtil.getModeName(currentId)) : name;
            ll_mode.setTextHint(name);
        } else {
            ll_mode.setTextHint(getResources().getString(ModeUtil.getModeName(currentId)));
        }
        ll_number.setTextHint("" + getToothConfigBean().getUseNumber());
        int handHabit = SPToothbrush.getInstance().getHandHabit();
        // Any value other than HAND_LEFT, including an unset one, shows right hand.
        if (handHabit == BaseConfig.HAND_LEFT) {
            ll_hand_habit.setTextHint(R.string.tooth_brush_habit_left_hand);
        } else {
            ll_hand_habit.setTextHint(R.string.tooth_brush_habit_right_hand);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the cached battery and the config values each time the screen comes back.
        setBattery(mBattery);
        RefreshUI();
    }

    /**
     * 设置电量
     */
    public void setBattery(int battery) {
        // The value is stored even when views are not ready, so a later call can display it.
        if (mBattery != battery) {
            this.mBattery = battery;
        }
        if (ll_battery == null || getContext() == null || mBattery == 0xFF) {
            return;
        }
        ll_battery.setTextHint(mBattery + "%");
        // At 20 or below the text turns red; for example 20 gives red and 21 leaves the color as
        // it was.
        if (mBattery <= 20) {
            ll_battery.setTextHintColor(getResources().getColor(R.color.publicWarningRed));
        }
    }

    private void showDeleteDialog() {
        // The "ok" label sits on the dialog's cancel button in warning red, so onCancelListener is
        // the path that deletes, while the green button labelled cancel does nothing.
        HintDataDialogFragment.newInstance()
                .setTitle(getString(R.string.delete_device_tips_title))
                .setOk(getContext().getResources().getString(R.string.cancel_bt), getContext().getResources().getColor(R.color.public_white),
                        getResources().getDrawable(R.drawable.ble_tooth_brush_bg_btn_green))
                .setCancel(getContext().getResources().getString(R.string.ok_bt), getContext().getResources().getColor(R.color.publicWarningRed))
                .setContent(null, true, 0).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
            @Override
            public void onCancelListener(View view) {
                deleteDevice();
            }

            @Override
            public void onSucceedListener(View view) {

            }
        }).show(getChildFragmentManager());
    }

    /**
     * Shows loading, asks the server to remove this device for the current user, and on success
     * clears local state and goes back to the main screen.
     */
    public void deleteDevice() {
        showLoading();
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        deviceHttpUtils.postDeleteDevice(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), device.getDeviceId(),
                new DeviceHttpUtils.OnDeleteDeviceListener() {
                    @Override
                    public void onSuccess(DeleteDeviceBean deleteDeviceBean) {
                        // Only code 200 counts as deleted; any other code just hides the loading
                        // view.
                        if (deleteDeviceBean.getCode() == 200) {
                            //复位回调
                            if (ToothBrushBleData.getInstance() != null) {
                                // Removes the mode callback so BLE data no longer reports to this
                                // screen once the device is gone.
                                ToothBrushBleData.getInstance().setToothBrushModeCallback(null);
                            }
                            //重置基本参数
                            SPToothbrush.getInstance().clearBasicBrushParameter();
                            // The device is removed from the database and the brush settings are
                            // cleared before the activity check, so local state is cleared even if
                            // the fragment has already been detached.
                            DBHelper.getInstance().deleteDevice(device);
                            dismissLoading();
                            if (getActivity() == null) {
                                return;
                            }
                            final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
                            Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                            lbm.sendBroadcast(intent);
                            // Opens the main activity by its ARouter path and closes this one so
                            // the deleted device's screens leave the stack.
                            ARouter.getInstance().build("/app/MainActivity").navigation();
                            getActivity().finish();
                        } else {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFailed(DeleteDeviceBean deleteDeviceBean) {
                        // A failed request only logs; the device stays in the database and on
                        // screen.
                        dismissLoading();
                        L.e(TAG, "网络异常");
                    }
                });
    }

    /**
     * Sends the whole device record, including the name showMoveName just set, to the update
     * endpoint.
     */
    private void updateDevices() {
        showLoading();
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        deviceHttpUtils.postUpdateDevice(SP.getInstance().getAppUserId(), SP.getInstance().getToken(),
                device.getDeviceId(), device.getRoomId(), device.getDeviceName(),
                device.getMac(), device.getType(), device.getVid(), device.getPid(),
                new DeviceHttpUtils.OnUpdateDeviceListener() {
                    @Override
                    public void onSuccess(UpdateDeviceBean updateDeviceBean) {
                        dismissLoading();
                        if (updateDeviceBean.getCode() == 200) {
                            // On code 200 the database, the name label and other listeners via the
                            // broadcast are all refreshed.
                            DBHelper.getInstance().updateDevice(device);
                            tv_mac.setText(TextUtils.setTitleText(getContext(), device.getDeviceName(), getResources().getColor(R.color.grayTextColor), 14, device.getMac()));
                            final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
                            Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                            lbm.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onFailed(UpdateDeviceBean updateDeviceBean) {
                        dismissLoading();
                        // The failure path also saves the new name to the database but leaves the
                        // label unchanged.
                        DBHelper.getInstance().updateDevice(device);
                    }
                });
    }

    /**
     * 重命名设备
     */
    private void showMoveName() {
        // Opens the rename dialog with the current device name already filled in.
        MoveDataDialogFragment.newInstance().setTitle(getString(R.string.tooth_brush_rename), "")
                .setOk("", 0, getContext().getResources().getDrawable(R.drawable.ble_tooth_brush_bg_btn_green))
                .setContent(device.getDeviceName(), "", 1).setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
            @Override
            public void tvSucceedListener(View view, String content) {
                // An empty string is rejected with a toast; text made only of spaces passes.
                if (content.isEmpty()) {
                    Toast.makeText(getContext(), getResources().getString(R.string.input_device_name_txt), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name goes onto the shared device object before the request, so updateDevices
                // sends it and both callbacks save it.
                device.setDeviceName(content);
                updateDevices();
            }

            @Override
            public void tvCancelListener(View view) {

            }
        }).show(getFragmentManager());
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }
}
