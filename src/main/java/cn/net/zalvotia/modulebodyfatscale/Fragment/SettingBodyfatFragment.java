/*
 * Drives a settings screen for the selected body fat scale: it shows the device's name, MAC,
 * version and icon, and lets the user pick a weight unit, rename the device or delete it. findView
 * binds the views and restores the saved unit. initData loads the device and user by the ids kept
 * in SPbodyfat and fills the view. A unit change is written to SPbodyfat and to the in-memory
 * device, then sent to the scale over BLE. A rename is uploaded before it is saved to the
 * database, and a delete removes server data first, then the shortcut, preferences and database
 * row, before opening the main screen.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.DeviceListActivity;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDataUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyfatbleUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.List;

public class SettingBodyfatFragment extends BaseFragment {
    private TextView setting_name;
    private Button setting_del;
    private MyTextHintImage setting_version;
    private RadioGroup unitrg;
    private RadioButton kg, lb, st, jing;
    private MoveDataDialog moveDataDialog;
    /**
     * Loaded in initData from the stored device id; stays null when no record matches, which the
     * unit listener and setview check for.
     */
    private Device device;
    private User user;
    private ImageView setting_device_logo;
    /**
     * Holds a color resource id rather than a color value, so each use resolves it through
     * getColor.
     */
    private int color_2;
    /**
     * Time of the last press on the delete button, compared on release to tell a short tap from a
     * hold.
     */
    private long clickDownTime;

    /**
     * Counts taps on the version row; the VID/PID toast appears only on the fifth through ninth
     * tap.
     */
    private int versionShow = 0;

    public SettingBodyfatFragment() {
        // Sets the inherited layout id to this screen's layout.
        LayoutId = R.layout.fragment_bodyfat_setting;
    }

    @Override
    protected void findView(View view) {
        color_2 = ThemeManager.getInstance().getThemeColorResId(getContext());
        unitrg = view.findViewById(R.id.seting_unit_sg);
        setting_version = view.findViewById(R.id.setting_version);
        setting_name = view.findViewById(R.id.setting_name);
        setting_del = view.findViewById(R.id.setting_del);
        kg = view.findViewById(R.id.setting_kg);
        lb = view.findViewById(R.id.setting_lb);
        st = view.findViewById(R.id.setting_st);
        jing = view.findViewById(R.id.setting_jing);
        setting_name.setOnClickListener(this);
        setting_version.setOnClickListener(this);
        // The BLE helper is fetched here so that the unit listener below can send commands to the
        // scale.
        bodyfatbleUtils = BodyfatbleUtils.getInstance();
        setting_device_logo = view.findViewById(R.id.setting_device_logo);
        setting_del.setOnTouchListener(delTouchListener);
        // Restores the saved unit: code 0 selects kg, 6 selects lb, 4 selects st, and any other
        // value, including 1, falls through to jing. These checks run before the change listener
        // is attached, so restoring the selection does not resend a unit to the scale.
        if (SPbodyfat.getInstance().getWeightUnit() == 0) {
            unitrg.check(R.id.setting_kg);
            selectColor(R.id.setting_kg);
        } else if (SPbodyfat.getInstance().getWeightUnit() == 6) {
            unitrg.check(R.id.setting_lb);
            selectColor(R.id.setting_lb);
        } else if (SPbodyfat.getInstance().getWeightUnit() == 4) {
            unitrg.check(R.id.setting_st);
            selectColor(R.id.setting_st);
        } else {
            unitrg.check(R.id.setting_jing);
            selectColor(R.id.setting_jing);
        }
        unitrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.setting_kg) {
                    // Each branch follows the same order: save the unit as the app preference,
                    // update the in-memory device, then send the unit to the scale if the BLE
                    // helper and the device exist. The device's unit is not written to the database here.
                    SPbodyfat.getInstance().setWeightUnit(0);
                    if (device != null) device.setUnit1(0);
                    if (bodyfatbleUtils != null && device != null) {
                        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setWeightUnit(0, device.getType()));
                    }
                } else if (i == R.id.setting_lb) {
                    SPbodyfat.getInstance().setWeightUnit(6);
                    if (device != null) device.setUnit1(6);
                    if (bodyfatbleUtils != null && device != null) {
                        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setWeightUnit(6, device.getType()));
                    }
                } else if (i == R.id.setting_st) {
                    SPbodyfat.getInstance().setWeightUnit(4);
                    if (device != null) device.setUnit1(4);
                    if (bodyfatbleUtils != null && device != null) {
                        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setWeightUnit(4, device.getType()));
                    }
                } else {
                    // This else branch covers the jing button and stores code 1, the same code
                    // that setview maps to jing.
                    SPbodyfat.getInstance().setWeightUnit(1);
                    if (device != null) device.setUnit1(1);
                    if (bodyfatbleUtils != null && device != null) {
                        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setWeightUnit(1, device.getType()));
                    }
                }
                // Repaints after saving so the highlighted button matches the checked one.
                selectColor(i);
            }
        });
    }

    private void selectColor(int id) {
        // Skipped when the views are not bound. Otherwise every button is first reset to white
        // with font_1 text, so at most one stays highlighted. For example, id setting_lb leaves
        // kg, st and jing white and gives lb the theme background with white text. An id that
        // matches none of the four leaves all of them reset.
        if (unitrg != null) {
            kg.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            kg.setTextColor(getContext().getResources().getColor(R.color.font_1));
            lb.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            lb.setTextColor(getContext().getResources().getColor(R.color.font_1));
            st.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            st.setTextColor(getContext().getResources().getColor(R.color.font_1));
            jing.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            jing.setTextColor(getContext().getResources().getColor(R.color.font_1));

            if (id == R.id.setting_kg) {
                kg.setBackgroundColor(getContext().getResources().getColor(color_2));
                kg.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            if (id == R.id.setting_lb) {
                lb.setBackgroundColor(getContext().getResources().getColor(color_2));
                lb.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            if (id == R.id.setting_st) {
                st.setBackgroundColor(getContext().getResources().getColor(color_2));
                st.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            if (id == R.id.setting_jing) {
                jing.setBackgroundColor(getContext().getResources().getColor(color_2));
                jing.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Assigned in findView; the unit listener checks it for null before sending.
     */
    private BodyfatbleUtils bodyfatbleUtils;

    @Override
    protected void initData() {
        // Both lookups use ids saved in SPbodyfat; a missing device leaves the field null, and
        // setview then changes nothing.
        device = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        setview();
    }

    private void setview() {
        if (null != device) {
            // String concatenation turns the version into text whatever its type.
            setting_version.setTextHint("" + device.getVersion());
            setting_name.setText(TextUtils.setTitleText(getContext(), null != device.getDeviceName() ? device.getDeviceName() : "", getResources().getColor(R.color.font_1), 14, "Mac:" + device.getMac()));
            GlideShowImgUtil.showDefaultImgDevice(getContext(), R.drawable.body_fat_scale_setting_device, device.getIconUrl(), setting_device_logo);

            // With no stored support list, all four unit buttons are shown. Otherwise the JSON is
            // parsed and only the first entry's codes are used, each making its matching button
            // visible: 0 kg, 1 jing, 6 lb, 4 st. Buttons whose codes are absent keep their current
            // visibility, and unknown codes are ignored.
            if (device.getSupportUnit() == null || device.getSupportUnit().isEmpty()) {
                kg.setVisibility(View.VISIBLE);
                st.setVisibility(View.VISIBLE);
                lb.setVisibility(View.VISIBLE);
                jing.setVisibility(View.VISIBLE);
            } else {
                List<SupportUnitBean> list = JsonHelper.jsonToArrayList(device.getSupportUnit(), SupportUnitBean.class);
                // A null or empty parse result leaves every button's visibility unchanged.
                if (list != null && list.size() > 0) {
                    for (int i : list.get(0).getSupportUnit()) {
                        if (i == 0) {
                            kg.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            jing.setVisibility(View.VISIBLE);
                        } else if (i == 6) {
                            lb.setVisibility(View.VISIBLE);
                        } else if (i == 4) {
                            st.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void OnclickEvent(int v) {
        if (v == R.id.setting_name) {
            showMoveName();
        } else if (v == R.id.setting_del) {

            showDeleteDialog();
        } else if (v == R.id.setting_version) {
            // The counter grows on every tap without a cap; for example, taps 5 through 9 show VID
            // and PID, and from the tenth tap on nothing shows.
            versionShow++;
            if (versionShow < 10 && versionShow >= 5) {
                MyToast.makeText(getContext(), "VID=" + device.getVid() + " PID=" + device.getPid(), Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     * Message 1 is sent after holding the delete button for 5 seconds;
     * for device type 17 it opens the device list.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        // Message codes other than 1 are ignored, and so is a hold on a device of any type other
        // than 17.
        switch (msg.what) {
            case 1:
                if (device.getType() == 17) {
                    Intent intent = new Intent(getContext(), DeviceListActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Delete confirmation dialog
     */
    private void showDeleteDialog() {
        HintDataDialogFragment hintDataDialogFragment = HintDataDialogFragment.newInstance();
        // The cancel slot carries the ok label in warning red, and the ok slot carries the cancel
        // label with the theme tint. So onCancelListener below is the path that confirms deletion.
        hintDataDialogFragment.setTitle(" ")
                .setContent(getString(R.string.delete_device_tips_title), true, 0)
                .setOk(getContext().getResources().getString(R.string.cancel_bt),
                        getContext().getResources().getColor(R.color.public_white),
                        ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable
                                (R.drawable.bg_btn_green), getResources().getColor(color_2)))
                .setCancel(getContext().getResources().getString(R.string.body_fat_scale_ok_bt),
                        getContext().getResources().getColor(R.color.publicWarningRed))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {

                    @Override
                    public void onCancelListener(View v) {
                        // The loading view shows before the network call; deleteDevice dismisses
                        // it on failure and delDevice dismisses it on success.
                        showLoading();
                        deleteDevice();
                    }

                    @Override
                    public void onSucceedListener(View v) {

                    }
                });
        hintDataDialogFragment.show(getChildFragmentManager());
    }

    /**
     * Delete device server data
     */
    private void deleteDevice() {
        // Server data is removed first. The local cleanup in delDevice runs only when the server
        // call succeeds, so a failure leaves the device in place locally.
        HttpUtil.getHttpUtil().delDevices(device, user, new HttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                delDevice();
            }

            @Override
            public void onFailed() {
                // On failure the loading view is dismissed and the error is logged; nothing here
                // tells the user.
                dismissLoading();
                L.e("Constraints", "\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }


    private void updateDevices() {
        // Runs after the new name has already been applied to the in-memory device.
        showLoading();
        HttpUtil.getHttpUtil().updataDevices(device, SP.getInstance().getAppUserId(), false, new HttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                // On success the view is redrawn with the new name, the database row is updated,
                // and a local broadcast asks listeners to refresh device data.
                setview();
                DBHelper.getInstance().updateDevice(device);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
            }

            @Override
            public void onFailed() {
                dismissLoading();
                // On failure the database is still updated, so the new name is kept locally, but
                // no refresh broadcast is sent.
                DBHelper.getInstance().updateDevice(device);
            }
        });
    }

    /**
     * Delete devices
     */
    private void delDevice() {
        // Removes the launcher shortcut and the per-device preferences, both keyed by the device
        // id, and then the database row.
        AppStart.removeShortcut(getContext(), new Intent(getContext().getApplicationContext(), BodyFatMainActivity.class), device.getDeviceId(), device.getDeviceName());
        SPbodyfat.getInstance().clear(device.getDeviceId());
        DBHelper.getInstance().deleteDevice(device);
        dismissLoading();
        // After local removal, a broadcast asks listeners to refresh the device list, and ARouter
        // opens the main activity route.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_LIST));
        ARouter.getInstance().build("/app/MainActivity").navigation();
    }


    /**
     * Rename dialog
     */
    private void showMoveName() {
        // Renaming needs a loaded device, so without one the dialog is not shown.
        if (device == null) {
            return;
        }
        MoveDataDialogFragment hintDataDialogFragment = MoveDataDialogFragment.newInstance();
        hintDataDialogFragment.setTitle(getString(R.string.rename_input), "")
                .setOk("", 0,
                        ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green),
                                getResources().getColor(color_2)))
                .setContent(device.getDeviceName(), "", 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {

                    @Override
                    public void tvSucceedListener(View v, String name) {
                        // An empty name is rejected with a toast and nothing is saved; any other
                        // text, including spaces only, is applied and uploaded.
                        if (name.isEmpty()) {
                            Toast.makeText(getContext(), getResources().getString(R.string.input_device_name_txt), Toast.LENGTH_SHORT).show();
                        } else {
                            device.setDeviceName(name);
                            updateDevices();
                        }
                    }

                    @Override
                    public void tvCancelListener(View v) {
                    }
                });
        hintDataDialogFragment.show(getFragmentManager());
    }

    private View.OnTouchListener delTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A press records the time and schedules message 1 five seconds later, first removing
            // any pending one. A release or cancel within 2000 ms removes the message and opens
            // the delete dialog. After a release between 2 and 5 seconds the message stays queued;
            // for example, a 3 s press shows no dialog and uiHandlerMessage runs two seconds
            // later.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clickDownTime = System.currentTimeMillis();
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (System.currentTimeMillis() - clickDownTime <= 2000) {
                        mHandler.removeMessages(1);
                        showDeleteDialog();
                    }
                    break;
            }
            // Returning false does not consume the event, so the button still gets its own touch
            // handling.
            return false;
        }
    };

    /**
     * Does nothing on a theme change; colors keep the color_2 value read in findView.
     */
    @Override
    public void chageTheme(int theme) {
    }
}
