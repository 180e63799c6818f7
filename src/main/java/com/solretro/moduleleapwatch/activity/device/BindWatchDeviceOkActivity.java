/*
 * Shown after a watch is paired, this activity builds a default device name from intent extras and
 * the MAC, lets the user rename it, and on "next" registers the device with the server. On success
 * it saves the device to the local database, acknowledges the binding to the watch and broadcasts
 * a list refresh. After a one-second delay it stores the MAC, resets watch status and opens the
 * watch home screen for a result. A RESULT_OK from that screen finishes this activity. The name
 * hint is filled only once initView has found its view.
 */
package com.solretro.moduleleapwatch.activity.device;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.activity.WatchHomeActivity;
import com.solretro.moduleleapwatch.ble.ZalvoTiaWatchData;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.HttpDevice;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.db.DeviceTableUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyTextHintImage;

public class BindWatchDeviceOkActivity extends WatchBleAppBaseActivity implements View.OnClickListener{

    /**
     * Set only in onServiceSuccess when the Bluetooth service exists. While it is null, the bind
     * ack is skipped and myFinish falls back to disconnecting by MAC.
     */
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private ImageView img_bind_device_ok_logo;
    private MyTextHintImage ll_bind_device_name;
    private TextView tv_add_device_next;

    private LoadingIosDialogFragment mDialogFragment;
    private MoveDataDialogFragment mMoveDataDialogFragment;
    private String mac;//设备MAC
    private int deviceType;//设备类型
    private int deviceVid;//设备VID
    private int devicePid;//设备PID
    private String mSupportUnit;
    private String mVersion;
    private String mBindIconUrl;
    private String iconUrl;
    /**
     * Read from SP in initData together with toKen. addDevice does nothing while this is 0 or the
     * token is empty.
     */
    private long appUserId;
    private String toKen;
    private DeviceHttpUtils mDeviceHttpUtils;
    /**
     * 房间号
     */
    private long mRoomId = 0;
    /**
     * Request code for the home screen, checked in onActivityResult. It shares the value 200 with
     * the HTTP success code but is used only as a request code.
     */
    private static final int BIND_SUCCESS = 200;
    private String mDeviceName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_bind_device_ok;
    }

    @Override
    protected void initListener() {
        ll_bind_device_name.setOnClickListener(this);
        tv_add_device_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id==R.id.ll_bind_device_name){
            String text = ll_bind_device_name.getText();
            // Opens the rename dialog prefilled with the name currently shown.
            showMoveDeviceName(text);
        }else if (id==R.id.tv_add_device_next){
            // Sends whatever name the widget holds now, either the generated hint or the renamed
            // value. The room id is the main room of the selected home, or 0 if none was found.
            addDevice(mRoomId, mac, ll_bind_device_name.getText(), deviceType,
                    deviceVid,devicePid,mSupportUnit,mVersion);
        }
    }


    /**
     * 重命名设备
     */
    private void showMoveDeviceName(String name) {
        mMoveDataDialogFragment = MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.rename_input), null)
                .setContent(name, "", 1)
                .setCancel("", 0)
                .setOk("", 0);
        mMoveDataDialogFragment.setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
            @Override
            public void tvSucceedListener(View view, String s) {
                //是否为空
                if (TextUtils.isEmpty(s)) {
                    if (mMoveDataDialogFragment != null) {
                        mMoveDataDialogFragment.dismiss();
                    }
                    return;
                }
                if (mMoveDataDialogFragment != null) {
                    mMoveDataDialogFragment.dismiss();
                }
                ll_bind_device_name.setTextHint(s);
            }
        });
        mMoveDataDialogFragment.show(getSupportFragmentManager());
    }

    private void addDevice(long roomId, String mac, String deviceName, int deviceCid,
                           int deviceVid, int devicePid, String deviceUnitAll, String deviceVersion) {
        // Returns silently without showing the loading dialog when the user id, token or name is
        // missing, so a tap then has no visible effect.
        if (appUserId == 0 || TextUtils.isEmpty(toKen) || TextUtils.isEmpty(deviceName)) {
            return;
        }
        // Created on first use and reused for later taps.
        if (mDeviceHttpUtils == null) {
            mDeviceHttpUtils = new DeviceHttpUtils();
        }
        // Shown before the request. Every later path is expected to dismiss it.
        showLoading();

        mDeviceHttpUtils.postAddDevice(appUserId, toKen, roomId, deviceName, mac,
                deviceCid, deviceVid, devicePid, deviceUnitAll, deviceVersion, new DeviceHttpUtils.OnAddDeviceListener() {
                    @Override
                    public void onSuccess(AddDeviceBean bean) {
                        int code = bean.getCode();
                        // Only code 200 with the device counts as success. Any other answer is
                        // passed to the shared HTTP code handler, and the loading dialog is
                        // dismissed only on that path. On success, selectActivity dismisses it later.
                        if (code == 200 && bean.getData() != null) {
                            HttpDevice httpDevice = bean.getData();
                            L.i("添加设备成功" + JsonHelper.toJsonString(httpDevice));
                            L.i("房间号" + roomId);
                            // The bind icon, icon URL from the intent and the chosen room are set
                            // on the returned device before it is converted and stored locally.
                            httpDevice.setBingIconUrl(mBindIconUrl);
                            httpDevice.setIconUrl(iconUrl);
                            httpDevice.setRoomId(roomId);
                            //添加设备成功
                            DBHelper.getInstance().addDevice(DeviceTableUtils.getDevice(httpDevice));
                            selectActivity(bean);
                        } else {
                            HttpCodeIm.getInstance().onCode(code);
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFailed(AddDeviceBean bean) {
                        dismissLoading();
                        // A transport failure is reported to the shared handler as code 400.
                        HttpCodeIm.getInstance().onCode(400);
                    }
                });
    }

    /**
     * 上传成功，跳转到主页
     */
    public void selectActivity(AddDeviceBean bean) {
        HttpDevice httpDevice = bean.getData();
        // A public entry point, so the device is checked again here. A bean without a device is
        // only logged.
        if (httpDevice == null) {
            L.e("绑定失败:" + bean.toString());
            return;
        }
        // The watch is told the binding succeeded only when the watch data handle exists.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appBindAck();
        }

        // This refresh broadcast goes out at once, before the delayed steps below.
        Intent bintent = new Intent(BroadcastConfig.REFRESH_DEVICE_LIST);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(bintent);

        // The remaining steps run 1000 ms later on mHandler. They dismiss the loading dialog,
        // persist the MAC, reset watch status, broadcast the add result and open the home screen.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                String readDeviceMac = httpDevice.getMac();
                // Stores the MAC returned by the server, not the mac field taken from the intent.
                SPWatch.getInstance().setDeviceMac(readDeviceMac);
                mBluetoothService.initWatchStatus();
                Intent bintent = new Intent("add_device_broadcast");
                bintent.putExtra("add_device_broadcast_status", true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(bintent);
                Intent intent1 = new Intent(mContext, WatchHomeActivity.class);
                intent1.putExtra("device_id", httpDevice.getDeviceId());
                intent1.putExtra("device_name", httpDevice.getDeviceName());
                //是否是首次启动
                intent1.putExtra("module_first_start", true);
                // The result comes back to onActivityResult, which finishes this activity on
                // RESULT_OK.
                startActivityForResult(intent1, BIND_SUCCESS);
            }
        }, 1000);

    }

    private void showLoading() {
        // One loading dialog instance is kept and shown again on each request.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (null != mDialogFragment) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void myFinish() {
        // Prefers disconnecting through the watch data handle. Otherwise it disconnects by MAC
        // through the service. If both are null, it only finishes.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.disconnect();
        } else if (mBluetoothService != null) {
            mBluetoothService.disconnect(mac);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so initData reads the new extras. The name, room and image
        // are then rebuilt from scratch.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        appUserId = SP.getInstance().getAppUserId();
        toKen = SP.getInstance().getToken();
        Intent intent = getIntent();
        if (null != intent) {
            // Missing extras leave the ids at 0 and the strings null.
            deviceType = intent.getIntExtra("deviceCid", 0);//设备设备类型
            deviceVid = intent.getIntExtra("deviceVid", 0);//设备设备VID
            devicePid = intent.getIntExtra("devicePid", 0);//设备设备PID
            mac = intent.getStringExtra("deviceMac");
            mSupportUnit = intent.getStringExtra("deviceUnitAll");
            mVersion = intent.getStringExtra("device_version");
            mBindIconUrl = intent.getStringExtra("BingIconUrl");
            iconUrl = intent.getStringExtra("IconUrl");
            mDeviceName = intent.getStringExtra("device_name");

        }
        if (ll_bind_device_name != null) {
            if (mDeviceName == null || mDeviceName.isEmpty()) {
                // With no name passed in, a default bind name is chosen by device type.
                mDeviceName = DeviceTypeUtils.getDeviceBindName(mContext, deviceType);
            }
            if (!TextUtils.isEmpty(mac)) {
                String macString = mac.replaceAll(":", "");
                // Appends the last four MAC characters without colons. For example,
                // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", which adds "EEFF". The stripped MAC
                // must have at least four characters, or substring throws.
                mDeviceName = mDeviceName + macString.substring(macString.length() - 4);
            }
            // Line breaks and the connection-type labels (BLE, Wi-Fi, Wi-Fi+BLE, 4G) are removed
            // before the name is shown as the hint.
            String hintName = mDeviceName.replaceAll("\n", "");
            hintName = hintName.replace(getResources().getString(R.string.device_property_ble), "");
            hintName = hintName.replace(getResources().getString(R.string.device_property_wifi), "");
            hintName = hintName.replace(getResources().getString(R.string.device_property_wifi_ble), "");
            hintName = hintName.replace(getResources().getString(R.string.device_property_4g), "");
            ll_bind_device_name.setTextHint(hintName);
        }

        // mRoomId stays 0 when the selected home has no main room.
        long homeId = SP.getInstance().getSelectedHomeId();
        Room room = DBHelper.getInstance().findRoomMain(homeId);
        if (room != null) {
            mRoomId = room.getRoomId();
        }
        // Loads the device image from the bind icon URL, with the type's default image as
        // fallback.
        GlideShowImgUtil.showDefaultImgDevice(mContext,
                DeviceTypeUtils.getDeviceBindImage(deviceType), mBindIconUrl, img_bind_device_ok_logo);
    }

    @Override
    protected void initView() {
        img_bind_device_ok_logo = findViewById(R.id.img_bind_device_ok_logo);
        ll_bind_device_name = findViewById(R.id.ll_bind_device_name);
        tv_add_device_next = findViewById(R.id.tv_add_device_next);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored, so this screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case BIND_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = ZalvoTiaWatchData.getInstance();
        }
        // Marks this activity's own result OK once the service is connected, for the screen that
        // started it.
        setResult(RESULT_OK);
    }

    @Override
    public void unbindServices() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
    }


}
