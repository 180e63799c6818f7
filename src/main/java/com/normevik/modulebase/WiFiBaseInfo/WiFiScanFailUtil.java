/*
 * Shows a failure screen for a device whose id arrives as DEVICE_ID in the launching intent, with
 * the device's bind image and retry and cancel buttons. initData loads the device through DBHelper
 * and uses a stored custom bind icon when one exists, else the built-in image for the device type.
 * Retry sends the same id on in tryIntent and finishes; cancel only finishes.
 */
package com.normevik.modulebase.WiFiBaseInfo;

import android.content.Intent;
import android.view.View;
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

public class WiFiScanFailUtil {

    private AppCompatActivity appCompatActivity;
    private TextView tv_public_title;
    private TextView tv_retry;
    private TextView tv_cancel;
    private Toolbar tb_public_title;//标题布局
    private Intent tryIntent;
    private ImageView iv_icon;
    private Device device;

    public WiFiScanFailUtil(AppCompatActivity appCompatActivity, Intent tryIntent) {
        this.tryIntent = tryIntent;
        this.appCompatActivity = appCompatActivity;

    }

    public int getViewId() {
        return R.layout.activity_base_wifi_scan_fail;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        tv_retry = appCompatActivity.findViewById(R.id.tv_retry);
        tv_public_title = appCompatActivity.findViewById(R.id.tv_public_title);
        tv_cancel = appCompatActivity.findViewById(R.id.tv_cancel);
        iv_icon = appCompatActivity.findViewById(R.id.iv_icon);
        tb_public_title = appCompatActivity.findViewById(R.id.tb_public_title);
        tv_public_title = appCompatActivity.findViewById(R.id.tv_public_title);
        if (tv_public_title != null) {
            tv_public_title.setText("");
            tb_public_title.setTitle("");
            appCompatActivity.setSupportActionBar(tb_public_title);
            tb_public_title.setBackgroundColor(appCompatActivity.getResources().getColor(R.color.public_white));
        }

        //设置
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫描失败
                tryIntent.putExtra("DEVICE_ID", device.getDeviceId());
                appCompatActivity.startActivity(tryIntent);
                appCompatActivity.finish();
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不重新配网
                appCompatActivity.finish();
            }
        });

        //数据
        initData();
    }


    //获取相关信息
    private void initData() {
        //根据设备ID找设备
        long deviceId = appCompatActivity.getIntent().getLongExtra("DEVICE_ID",0);
        // The id defaults to 0 when the extra is missing; the result is used below without a null
        // check, so the id must name a stored device.
        device = DBHelper.getInstance().findDevice(deviceId);
        CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(),device.getPid());
        // A custom icon is loaded through the Glide helper with the built-in image for the type
        // passed as its default; otherwise the built-in image is set directly.
        if(customizeInfo!=null&&customizeInfo.getBindIcon()!=null)
            GlideShowImgUtil.showDefaultImg(appCompatActivity, DeviceTypeUtils.getDeviceBindImage(device.getType()),customizeInfo.getBindIcon(),iv_icon);
        else
            iv_icon.setImageResource(DeviceTypeUtils.getDeviceBindImage(device.getType()));

    }


}
