/*
 * Shows bind progress for a device that is added without connecting to it. initData reads the
 * device extras, hands them to BindDeviceStatusFragment and schedules BIND_SUCCESS after one
 * second. That message shows success and schedules ADD_Device one second later, which forwards the
 * extras to BindDeviceOkActivity and closes this screen, about two seconds after initData.
 */
package com.normevik.elink.activity.device;

import android.content.Intent;
import android.os.Message;
import android.view.WindowManager;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;

//不连接设备的绑定状态界面
public class NotConnectBindDeviceActivity extends AppBaseActivity {
    private BindDeviceStatusFragment bindDeviceStatusFragment;
    private static final int ADD_Device = 300;
    private static final int BIND_SUCCESS = 301;
    private static final int BIND_FAIL = 302;

    private String mUnitStr = "";//单位值
    private String mVersion = "";//版本
    private int deviceType;
    private String mIconUrl;//图标地址
    private String mBindIconUrl;//绑定中状态图
    private String mDeviceName;

    private Intent intent;

    private int deviceVid;
    private int devicePid;
    private String mMac;

    @Override
    protected void initWindows() {
        super.initWindows();
        // The screen is kept on so it does not sleep during the timed bind sequence.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {

            case ADD_Device:
                intent = new Intent(mContext, BindDeviceOkActivity.class);
                intent.putExtra("deviceUnitAll", mUnitStr);
                intent.putExtra("device_version", mVersion);
                intent.putExtra("deviceCid", deviceType);
                intent.putExtra("deviceVid", deviceVid);
                intent.putExtra("devicePid", devicePid);
                intent.putExtra("deviceMac", mMac);
                intent.putExtra("IconUrl", mIconUrl);
                intent.putExtra("BingIconUrl", mBindIconUrl);
                intent.putExtra("device_name", mDeviceName);
                startActivity(intent);
                // Finishing after the start removes this progress screen from the back stack.
                finish();
                break;
            case BIND_SUCCESS:
                bindDeviceStatusFragment.bindSuccess();
                // This delay chains to ADD_Device, so the success state is visible for one second
                // before moving on.
                mHandler.sendEmptyMessageDelayed(ADD_Device, 1000);
                break;
            case BIND_FAIL:
                bindDeviceStatusFragment.bindFailWatch();
                break;

        }
    }


    @Override
    protected void initData() {
        // Missing extras leave the ints at 0 and the strings null.
        if (getIntent() != null) {
            deviceType = getIntent().getIntExtra("deviceCid", 0);
            mIconUrl = getIntent().getStringExtra("IconUrl");
            mBindIconUrl = getIntent().getStringExtra("BingIconUrl");
            mDeviceName = getIntent().getStringExtra("device_name");
            mMac = getIntent().getStringExtra("deviceMac");
            deviceVid= getIntent().getIntExtra("deviceVid",0);
            devicePid= getIntent().getIntExtra("devicePid",0);
        }

        if (bindDeviceStatusFragment == null) {
            bindDeviceStatusFragment = new BindDeviceStatusFragment();
        }
        // A null bind icon URL is passed as "" so the fragment gets no null.
        bindDeviceStatusFragment.setInit(deviceType,deviceVid,devicePid,mBindIconUrl == null ? "" : mBindIconUrl, mMac);

        // A fragment already attached is only shown; otherwise it is added to the bind_device_fl
        // container.
        if (bindDeviceStatusFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(bindDeviceStatusFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.bind_device_fl, bindDeviceStatusFragment).commit();
        }
        // This starts the timed sequence; the handler only moves from BIND_SUCCESS to ADD_Device.
        mHandler.sendEmptyMessageDelayed(BIND_SUCCESS, 1000);
    }
}
