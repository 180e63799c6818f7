/*
 * Shows a waiting screen for a device until a connect or disconnect broadcast arrives, then moves
 * on to a success or failure screen. initView stores the device, sets the title and icon, and
 * registers a receiver for two action strings. The first broadcast starts successIntent for the
 * connected action or failIntent for the other, adds DEVICE_ID when a device is known, unregisters
 * the receiver and finishes. onDestroy unregisters again, and both attempts swallow exceptions, so
 * a second unregister only prints a stack trace.
 */
package com.normevik.modulebase.WiFiBaseInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.R;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.lang.ref.WeakReference;
import com.normevik.modulebase.utils.AppUtils;

public class WifiScanDeviceUtil {


    private AppCompatActivity appCompatActivity;
    private Toolbar tb_public_title;//标题布局
    private TextView tv_public_title;//标题
    private Intent failIntent;
    private Intent successIntent;
    private ImageView iv_icon;
    private BroadcastReceiver broadcastReceiver;
    private Device device;

    //接受  Activity,连接成功与失败的跳转
    public WifiScanDeviceUtil(AppCompatActivity appCompatActivity, Intent failIntent, Intent successIntent) {
        this.appCompatActivity = new WeakReference<>(appCompatActivity).get();
        this.failIntent = failIntent;
        this.successIntent = successIntent;

    }

    public int getViewId() {
        return R.layout.activity_base_wifi_scan_device;
    }

    /**
     * 初始化控件
     */
    public void initView(Device device) {
        // The device may be null; initData and the receiver both check it before use.
        this.device = device;
        // title
        tv_public_title = appCompatActivity.findViewById(R.id.tv_public_title);
        iv_icon = appCompatActivity.findViewById(R.id.iv_icon);
        tb_public_title = appCompatActivity.findViewById(R.id.tb_public_title);
        tv_public_title = appCompatActivity.findViewById(R.id.tv_public_title);
        if (tv_public_title != null) {
            tv_public_title.setText("");
            tb_public_title.setTitle("");
            appCompatActivity.setSupportActionBar(tb_public_title);
            tb_public_title.setBackgroundColor(appCompatActivity.getResources().getColor(R.color.public_white));
        }
        initData();

    }


    private void initData() {
        CustomizeInfo customizeInfo = null;
        // A null device skips the lookup and keeps the layout's placeholder icon.
        if (device != null) {
            customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(), device.getPid());
        }
        // customizeInfo is non-null only when device was non-null, so device.getType() is reached
        // here only with a device.
        if (customizeInfo != null && customizeInfo.getBindIcon() != null)
            GlideShowImgUtil.showDefaultImg(appCompatActivity, DeviceTypeUtils.getDeviceBindImage(device.getType()), customizeInfo.getBindIcon(), iv_icon);
        else if (device != null)
            iv_icon.setImageResource(DeviceTypeUtils.getDeviceBindImage(device.getType()));
        // The receiver is registered only on this initView path, after the icon is set.
        registerBroadReceiver();
    }


    /**
     * 动态注册广播
     */
    private void registerBroadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only these two actions reach onReceive, so its else branch means the disconnect action.
        intentFilter.addAction("wifi_info_ble_Connected");
        intentFilter.addAction("wifi_info_ble_disConnect");


        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("wifi_info_ble_Connected")) {
                    // Without a device the next screen is started with no DEVICE_ID extra.
                    if (device != null) successIntent.putExtra("DEVICE_ID", device.getDeviceId());
                    appCompatActivity.startActivity(successIntent);
                } else {
                    if (device != null) failIntent.putExtra("DEVICE_ID", device.getDeviceId());
                    appCompatActivity.startActivity(failIntent);
                }
                // Unregistering at once stops a second broadcast from starting another screen
                // before the activity finishes.
                try {
                    //关闭动态广播
                    if (broadcastReceiver != null)
                        appCompatActivity.unregisterReceiver(broadcastReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appCompatActivity.finish();
            }
        };
        // Registration goes through the shared AppUtils helper with this filter.
        AppUtils.registerAppReceiver(appCompatActivity, broadcastReceiver, intentFilter);

    }

    /**
     * Runs even after onReceive has already unregistered; unregisterReceiver then throws
     * IllegalArgumentException, which is caught and printed here.
     */
    public void onDestroy() {
        //关闭动态广播
        try {

            if (broadcastReceiver != null)
                appCompatActivity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
