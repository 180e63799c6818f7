package com.normevik.moduleropeskipping.Fragment;

import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.moduleropeskipping.R;

public class SettingFragment extends BaseFragment implements FragmentToActivity {
    private RadioGroup rg;
    private UserFragment userFragment;
    private DeviceFragment deviceFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rope_skipping_setting;
    }

    @Override
    protected void initData() {
        int defaultCheck = rg.getCheckedRadioButtonId();
        whocheck(defaultCheck);
    }

    @Override
    protected void initListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                whocheck(checkedId);
            }
        });
    }

    private void whocheck(int checkedId) {
        if (checkedId == R.id.rb_user) {
            if (userFragment == null) {
                userFragment = new UserFragment();
                userFragment.setFragmentToActivity(this);

                userFragment.setUser(mUser);
            }
            addUserFragment();
        } else {
            if (deviceFragment == null) {
                deviceFragment = new DeviceFragment();
                deviceFragment.setFragmentToActivity(this);
                deviceFragment.setDevice(device);
            }
            addDeviceFragment();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void setDevice(Device device) {
        super.setDevice(device);
        if (deviceFragment != null) {
            deviceFragment.setDevice(device);
        }
    }

    @Override
    public void setUser(User user) {
        super.setUser(user);
        if (userFragment != null) {
            userFragment.setUser(user);
        }
    }

    @Override
    protected void initView(View view) {
        rg = view.findViewById(R.id.rg);
    }

    protected void addUserFragment() {
        if (!userFragment.isAdded()) {
            getFragmentManager().beginTransaction().add(R.id.setting_fl, userFragment).commit();
        } else {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.rope_skipping_left_in, R.anim.rope_skipping_left_out)
                    .show(userFragment)
                    .commit();
        }

        if (deviceFragment != null) {
            getFragmentManager().beginTransaction()
                    .hide(deviceFragment)
                    .commit();
        }
    }

    protected void addDeviceFragment() {
        if (!deviceFragment.isAdded()) {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.rope_skipping_right_in, R.anim.rope_skipping_right_out)
                    .add(R.id.setting_fl, deviceFragment)
                    .commit();
        } else {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.rope_skipping_right_in, R.anim.rope_skipping_right_out)
                    .show(deviceFragment)
                    .commit();
        }

        if (userFragment != null) {
            getFragmentManager().beginTransaction()
                    .hide(userFragment)
                    .commit();
        }
    }

    @Override
    public void onEvent(int code, Object value) {
        fragmentToActivity.onEvent(code,value);
    }
}
