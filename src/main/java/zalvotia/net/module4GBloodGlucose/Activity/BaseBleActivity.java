/*
 * Gives the 4G meter's home pages the same base as the Bluetooth meter, but first records the
 * device id passed in by the caller.
 */
package zalvotia.net.module4GBloodGlucose.Activity;

import android.os.Bundle;

import zalvotia.net.module4GBloodGlucose.Utils.SPGlucose;

/**
 * 4G 血糖仪主页的基类：标题栏、底部页签与蓝牙连接同蓝牙血糖仪（modulebloodglucose 的 BaseBleActivity），
 * 另把外壳传入的 device_id 记到本模块的存储（"BloodGlucose4G"），本模块的页面从那里读当前设备。
 */
public abstract class BaseBleActivity extends zalvotia.net.modulebloodglucose.Activity.BaseBleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate, so the id is saved before the parent's setup runs. A
        // missing extra stores 0.
        SPGlucose.getInstance().setDeviceId(getIntent().getLongExtra("device_id", 0));
        super.onCreate(savedInstanceState);
    }
}
