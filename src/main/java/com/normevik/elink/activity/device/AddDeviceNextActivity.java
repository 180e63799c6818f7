/*
 * Shows a device found by scanning and forwards its details to the next binding step. initData
 * reads the cid, the serial and optional server device JSON from the intent, then parses the JSON
 * into an HttpDevice. It shows the product name, falling back to the name bound to the cid, and
 * the device image. The next button builds the intent for the next screen. Cid 25 goes to
 * InputWifiPawActivity with the serial; other cids go to BindDeviceOkActivity with a chip id.
 * Server vid, pid, name and icons are copied when present.
 */
package com.normevik.elink.activity.device;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.httplib.app.bean.HttpDevice;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.lang.ref.WeakReference;

/**
 * 扫码找到的设备 (未绑定或可加到自己账号): 显示设备, 下一步去给设备命名、选房间并绑定;
 * WiFi 体脂秤 (cid 25) 先输入 WiFi 密码配网 (InputWifiPawActivity, 配网成功后再绑定)
 * 收到 deviceCid, device_sn (IMEI), devicestr (服务器上的设备, 可无)
 */
public class AddDeviceNextActivity extends AppBaseActivity {
    private int mCid;
    private String mDeviceSn;
    private String mDeviceStr;
    private HttpDevice mHttpDevice;
    private ImageView mIvDevice;
    private TextView mTvName;
    private TextView mTvNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_next;
    }

    @Override
    protected void initView() {
        // Registering lets AddDeviceManageUtil.exitActivity close this screen when the flow ends.
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));
        mIvDevice = findViewById(R.id.iv_add_device_next);
        mTvName = findViewById(R.id.tv_add_device_next_name);
        mTvNext = findViewById(R.id.tv_add_device_next);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.add_device);
        }
        mCid = getIntent().getIntExtra("deviceCid", 0);
        mDeviceSn = getIntent().getStringExtra("device_sn");
        mDeviceStr = getIntent().getStringExtra("devicestr");
        // devicestr is optional. Without it mHttpDevice stays null, so the name and icon fall back
        // and the vid, pid, name and icon extras are left out.
        if (mDeviceStr != null) {
            mHttpDevice = new Gson().fromJson(mDeviceStr, HttpDevice.class);
        }
        // An empty product name from the server also falls back to the name derived from the cid.
        String name = mHttpDevice != null && !TextUtils.isEmpty(mHttpDevice.getProductName())
                ? mHttpDevice.getProductName() : DeviceTypeUtils.getDeviceBindName(mContext, mCid);
        // The serial is shown on a second line under the name only when it is present.
        mTvName.setText(mDeviceSn == null ? name : name + "\n" + mDeviceSn);
        // The cid's bundled image is the default. The server bind icon URL, if any, is passed in
        // as well.
        GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(mCid),
                mHttpDevice == null ? null : mHttpDevice.getBingIconUrl(), mIvDevice);
    }

    @Override
    protected void initListener() {
        mTvNext.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, mCid == 25 ? InputWifiPawActivity.class : BindDeviceOkActivity.class);
            intent.putExtra("deviceCid", mCid);
            // Cid 25 gets the raw serial. Other cids need a serial of at least 12 characters, and
            // only its last 12 are used: a 15-character serial keeps characters 4 to 15. A shorter
            // or null serial sends no deviceMac.
            if (mCid == 25) {
                intent.putExtra("device_sn", mDeviceSn);
            } else if (mDeviceSn != null && mDeviceSn.length() >= 12) {
                // 设备以芯片 id 登记在服务器 (IMEI 后 12 位)
                intent.putExtra("deviceMac", DeviceTypeUtils.imeiToChipId(mDeviceSn.substring(mDeviceSn.length() - 12)));
            }
            if (mHttpDevice != null) {
                // A null vid or pid from the server is sent as 0.
                intent.putExtra("deviceVid", mHttpDevice.getVid() == null ? 0 : mHttpDevice.getVid());
                intent.putExtra("devicePid", mHttpDevice.getPid() == null ? 0 : mHttpDevice.getPid());
                intent.putExtra("device_name", mHttpDevice.getProductName());
                intent.putExtra("BingIconUrl", mHttpDevice.getBingIconUrl());
                intent.putExtra("IconUrl", mHttpDevice.getIconUrl());
            }
            // The raw JSON is forwarded unchanged alongside the fields taken from it.
            if (mDeviceStr != null) {
                intent.putExtra("devicestr", mDeviceStr);
            }
            startActivity(intent);
        });
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
