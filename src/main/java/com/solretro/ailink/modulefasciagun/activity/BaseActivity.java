/*
 * Base activity for the fascia gun pages, built on BleBaseActivity. It keeps this activity as both
 * Context and Activity for subclasses. On unbind it clears the Bluetooth service callback.
 * initPermissions runs the Bluetooth permission check and then calls onPermissionsOk, which
 * subclasses override.
 */
package com.solretro.ailink.modulefasciagun.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.normevik.mbluetoothlib.BleBaseActivity;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

/**
 * 筋膜枪页面的基类: 绑定蓝牙服务, 检查蓝牙权限
 */
public class BaseActivity extends BleBaseActivity {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so both fields are already set for any code that runs
        // during it.
        mContext = this;
        mActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onServiceSuccess() {
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        if (mBluetoothService != null) {
            // Only detaches the callback so the service stops reporting to this page; the field
            // itself is left as it is.
            mBluetoothService.setOnCallback(null);
        }
    }

    /**
     * 检查蓝牙权限, 成功后 onPermissionsOk
     */
    protected void initPermissions() {
        // The granted permission list is ignored; the hook takes no arguments.
        new CheckBluetoothPermissionUtils(this).checkPermissions(permissions -> onPermissionsOk());
    }

    /**
     * 权限获取成功后做什么事
     */
    protected void onPermissionsOk() {
    }
}
