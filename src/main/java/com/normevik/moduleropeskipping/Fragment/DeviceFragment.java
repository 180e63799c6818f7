package com.normevik.moduleropeskipping.Fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;

/**
 * 设置里的设备页: 名称、MAC、固件版本, 有新固件时显示新版本 (OtaNetUtil 查到的)
 */
public class DeviceFragment extends BaseFragment {
    private TextView tv_rope_setting_info;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rope_skipping_setting_item;
    }

    @Override
    protected void initView(View view) {
        tv_rope_setting_info = view.findViewById(R.id.tv_rope_setting_info);
        view.findViewById(R.id.sw_rope_setting).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        showDevice();
    }

    private void showDevice() {
        if (device == null || tv_rope_setting_info == null) {
            return;
        }
        String text = getString(R.string.rope_skipping_device_info, device.getDeviceName(), device.getMac(),
                device.getVersion() == null ? "--" : device.getVersion());
        if (SPropeSkipping.getInstance().getNeedUpData() && !TextUtils.isEmpty(SPropeSkipping.getInstance().getNewVersion())) {
            text += "\n" + getString(R.string.rope_skipping_new_version, SPropeSkipping.getInstance().getNewVersion());
        }
        tv_rope_setting_info.setText(text);
    }

    @Override
    public void setDevice(Device device) {
        super.setDevice(device);
        showDevice();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
