package com.normevik.moduleropeskipping.Fragment;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;

/**
 * 设置里的用户页: 用户和每日目标, 跳绳时的背景音乐开关
 */
public class UserFragment extends BaseFragment {
    private TextView tv_rope_setting_info;
    private CompoundButton sw_rope_setting;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rope_skipping_setting_item;
    }

    @Override
    protected void initView(View view) {
        tv_rope_setting_info = view.findViewById(R.id.tv_rope_setting_info);
        sw_rope_setting = view.findViewById(R.id.sw_rope_setting);
        sw_rope_setting.setText(R.string.rope_skipping_bg_music);
    }

    @Override
    protected void initListener() {
        sw_rope_setting.setOnCheckedChangeListener((buttonView, isChecked) -> SPropeSkipping.getInstance().setBgMusicStatus(isChecked));
    }

    @Override
    protected void initData() {
        sw_rope_setting.setChecked(SPropeSkipping.getInstance().isOpenBgMusic());
        showUser();
    }

    private void showUser() {
        if (mUser == null || tv_rope_setting_info == null) {
            return;
        }
        int goal = mUser.getSkipRopeTargetNum() == null ? 800 : mUser.getSkipRopeTargetNum();
        tv_rope_setting_info.setText(getString(R.string.rope_skipping_user_info, mUser.getNickname(), goal));
    }

    @Override
    public void setUser(com.normevik.greendaolib.bean.User user) {
        super.setUser(user);
        showUser();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
