/*
 * Shows and edits settings for the scale whose record the base class loaded into mDevice: firmware
 * version, name with MAC, icon, voice prompts and display unit. Voice and unit changes are saved
 * through SPHBFS and, when a HeightBodyFatBleData instance exists, also sent to the scale at once;
 * otherwise only the saved value changes. Renaming and deleting each go through a dialog and then
 * an HTTP request. Only a 200 reply updates the local database and sends the REFRESH_DEVICE_DATA
 * local broadcast so other screens reload. initData and onClick both return early when mDevice is
 * null, so without a device record the fields stay unfilled and taps do nothing.
 */
package com.solretro.moduleweightheightscale.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.moduleweightheightscale.Ble.HeightBodyFatBleData;
import com.solretro.moduleweightheightscale.Ble.HeightBodyFatBleUtils;
import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.DialogUtil;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TextUtils;

public class AboutDeviceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_mac;
    private TextView tv_del;
    private Switch sw_voice;
    /**
     * Holds the voice setting that gets saved and sent. After each toggle the switch is set from
     * it, and it picks the argument to setVoiceStatus: 1 for on, 2 for off.
     */
    private boolean isVoice;
    private ImageView iv_icon;
    private TextView tv_firmware_version;
    private DeviceHttpUtils mDeviceHttpUtils;
    private TextView tv_unit;
    private TextView tv_unit_value;
    /**
     * Labels read from hbfs_unitType and indexed by unitType. The stored index must lie inside
     * this array, or the lookups in initData and in the unit dialog fail.
     */
    private String[] unitTypeStr;
    /**
     * Index of the chosen unit, read from and written to SPHBFS. The switch below maps indexes 0
     * to 3 to scale commands.
     */
    private int unitType;


    @Override
    protected int getLayoutId() {
        return R.layout.hbfs_activity_about_device;
    }

    @Override
    protected void initView() {
        tv_firmware_version = findViewById(R.id.tv_firmware_version);
        tv_mac = findViewById(R.id.tv_mac);
        tv_unit_value = findViewById(R.id.tv_unit_value);
        tv_del = findViewById(R.id.tv_del);
        iv_icon = findViewById(R.id.iv_icon);
        sw_voice = findViewById(R.id.sw_voice);
        tv_unit = findViewById(R.id.tv_unit);


        tv_mac.setOnClickListener(this);
        tv_unit.setOnClickListener(this);
        tv_del.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Gives a blank title on a white toolbar; setTitle also tints the status bar from this
        // colour.
        setTitle("", 0, getResources().getColor(R.color.public_white));
        if (mDevice == null) {
            return;
        }

        tv_firmware_version.setText(mDevice.getVersion() + "");

        tv_mac.setText(TextUtils.setTitleText(this, mDevice.getDeviceName(), getResources().getColor(R.color.blackTextColor), 14, "Mac:" + mDevice.getMac()));

        GlideShowImgUtil.showDefaultImgDevice(this, R.drawable.height_body_fat_scale_setting_ic, mDevice.getIconUrl(), iv_icon);

        // The switch listener is attached only here, after the null check. With no device the
        // switch still flips on screen, but nothing is saved or sent.
        isVoice = SPHBFS.getInstance().getVoiceStatus();
        unitType = SPHBFS.getInstance().getUnitType();
        sw_voice.setChecked(isVoice);
        sw_voice.setOnClickListener(this);

        unitTypeStr = getResources().getStringArray(R.array.hbfs_unitType);
        tv_unit_value.setText(unitTypeStr[unitType]);


    }

    @Override
    public void onClick(View view) {
        if (mDevice == null) {
            return;
        }
        if (view.getId() == R.id.sw_voice) {
            // The switch has already flipped itself on the tap. Inverting isVoice and calling
            // setChecked keeps the field and the widget in step.
            if (isVoice) {
                isVoice = false;
            } else {
                isVoice = true;
            }
            sw_voice.setChecked(isVoice);

            // Without a Bluetooth data instance the command is skipped, but the preference below
            // is still saved.
            if (HeightBodyFatBleData.getInstance() != null) {
                HeightBodyFatBleData.getInstance().sendData(HeightBodyFatBleUtils.setVoiceStatus(isVoice ? 1 : 2));
            }
            SPHBFS.getInstance().setVoiceStatus(isVoice);

        } else if (view.getId() == R.id.tv_mac) {
            //改名
            showMoveName();
        } else if (view.getId() == R.id.tv_del) {
            delDevice();

        } else if (view.getId() == R.id.tv_unit) {
            // The dialog opens on the current unitType, tinted with the theme colour. The chosen
            // position is saved first and then mapped to a setUnit pair; for example, position 1
            // sends setUnit(2, 1) and position 3 sends setUnit(2, 4).
            DialogUtil.showSelectUnitDialog(this, unitType, Theme_color, new DialogUtil.DialogListener() {
                @Override
                public void onInteger(int position) {
                    unitType = position;
                    SPHBFS.getInstance().setUnitType(unitType);

                    // A position outside 0..3 sends no command, yet it is still saved and used as
                    // an index into unitTypeStr below.
                    switch (unitType) {
                        case 0:
                            //发送公制单位
                            if (HeightBodyFatBleData.getInstance() != null) {
                                HeightBodyFatBleData.getInstance().sendData(HeightBodyFatBleUtils.setUnit(0, 0));
                            }
                            break;
                        case 1:
                            //英制
                            if (HeightBodyFatBleData.getInstance() != null) {
                                HeightBodyFatBleData.getInstance().sendData(HeightBodyFatBleUtils.setUnit(2, 1));
                            }
                            break;
                        case 2:
                            //斤制
                            if (HeightBodyFatBleData.getInstance() != null) {
                                HeightBodyFatBleData.getInstance().sendData(HeightBodyFatBleUtils.setUnit(2, 6));
                            }
                            break;
                        case 3:
                            //st制
                            if (HeightBodyFatBleData.getInstance() != null) {
                                HeightBodyFatBleData.getInstance().sendData(HeightBodyFatBleUtils.setUnit(2, 4));
                            }
                            break;
                    }

                    tv_unit_value.setText(unitTypeStr[unitType]);


                }
            });
        }
    }

    //改名弹窗
    private void showMoveName() {
        // The rename dialog is prefilled with the current device name and its confirm button is
        // tinted with the theme colour.
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.rename_input), "")
                .setOk("", 0, ChangeIconColorUtil.getTintDrawable(this.getResources().getDrawable(R.drawable.bg_btn_green), Theme_color)).setContent(mDevice.getDeviceName(), "", 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View view, String string) {
                        // An empty name is rejected locally with a toast, and no request is sent.
                        if (string.isEmpty()) {
                            Toast.makeText(AboutDeviceActivity.this, getResources().getString(R.string.input_device_name_txt), Toast.LENGTH_SHORT).show();
                        } else {
                            // The loading dialog opened here is closed by the callbacks in
                            // updateDevices, on both success and failure.
                            showLoading();
                            updateDevices(string);
                        }
                    }

                    @Override
                    public void tvCancelListener(View view) {

                    }
                })
                .show(getSupportFragmentManager());

    }

    //通信网络
    private void updateDevices(final String name) {
        // The HTTP helper is created on first use and shared by rename and delete.
        if (mDeviceHttpUtils == null) {
            mDeviceHttpUtils = new DeviceHttpUtils();
        }
        // The request resends the device's current id, room, MAC, type, vid and pid, replacing
        // only the name.
        mDeviceHttpUtils.postUpdateDevice(SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(), mDevice.getDeviceId(), mDevice.getRoomId(), name,
                mDevice.getMac(), mDevice.getType(), mDevice.getVid(), mDevice.getPid(), new DeviceHttpUtils.OnUpdateDeviceListener() {
                    @Override
                    public void onSuccess(UpdateDeviceBean bean) {
                        int code = bean.getCode();
                        // Only on code 200 is the new name stored in mDevice, shown, written to
                        // the database and announced with REFRESH_DEVICE_DATA. Any other code goes
                        // to HttpCodeIm and leaves the local state unchanged.
                        if (code == 200) {
                            mDevice.setDeviceName(name);
                            tv_mac.setText(TextUtils.setTitleText(AboutDeviceActivity.this, mDevice.getDeviceName(), getResources().getColor(R.color.blackTextColor), 14, "Mac:" + mDevice.getMac()));
                            DBHelper.getInstance().updateDevice(mDevice);
                            LocalBroadcastManager.getInstance(AboutDeviceActivity.this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                        } else {
                            HttpCodeIm.getInstance().onCode(code);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailed(UpdateDeviceBean bean) {
                        dismissLoading();
                        // A failed request is reported to HttpCodeIm as code 400, the same path a
                        // server error code takes.
                        HttpCodeIm.getInstance().onCode(400);
                    }
                });
    }

    //删除设备弹窗
    private void delDevice() {
        // The ok slot carries the cancel label and does nothing. The cancel slot carries the ok
        // label in warning red, and its onCancelListener is what performs the delete.
        HintDataDialogFragment.newInstance()
                .setTitle(" ")
                .setContent(getString(R.string.delete_device_tips_title), true, 0)
                .setOk(getResources().getString(R.string.cancel_bt), getResources().getColor(R.color.public_white))
                .setCancel(getResources().getString(R.string.ok_bt), getResources().getColor(R.color.publicWarningRed)).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                    }

                    @Override
                    public void onCancelListener(View view) {
                        if (mDeviceHttpUtils == null) {
                            mDeviceHttpUtils = new DeviceHttpUtils();
                        }
                        // Unlike rename, deletion shows no loading dialog while the request runs.
                        mDeviceHttpUtils.postDeleteDevice(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mDevice.getDeviceId(), new DeviceHttpUtils.OnDeleteDeviceListener() {
                            @Override
                            public void onSuccess(DeleteDeviceBean bean) {
                                int code = bean.getCode();
                                // On 200 the local record is removed, listeners are told to
                                // refresh, and the /app/MainActivity route is opened through
                                // ARouter. This method itself does not call finish.
                                if (code == 200) {
                                    DBHelper.getInstance().deleteDevice(mDevice);
                                    LocalBroadcastManager.getInstance(AboutDeviceActivity.this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                                    ARouter.getInstance().build("/app/MainActivity").navigation();
                                } else {
                                    HttpCodeIm.getInstance().onCode(code);
                                }
                            }

                            @Override
                            public void onFailed(DeleteDeviceBean bean) {
                                // Transport failures are reported to HttpCodeIm as code 400,
                                // matching the rename path.
                                HttpCodeIm.getInstance().onCode(400);
                            }
                        });
                    }
                }).show(getSupportFragmentManager());
    }


    /**
     * There is no right-hand toolbar action on this screen; BaseActivity keeps that menu item
     * hidden.
     */
    @Override
    protected void onClickRight() {

    }

    /**
     * Nothing here posts to mHandler, so there are no messages to handle.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {

    }

}
