package com.normevik.elink.activity.device;

/**
 * 跳绳的绑定界面: 同连接设备的绑定 (搜索、连接, 再去命名、选房间并上传)
 */
public class BindDeviceRopeSkippingActivity extends BindDeviceNewActivity {
}
