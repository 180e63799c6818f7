/*
 * Shows a friend's friend id and member id, read as long extras from the launching intent under
 * the FriendConfig keys. Each value is prefixed with a label taken from string resources.
 */
package com.normevik.elink.activity.friend;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;

/**
 * 好友 (非主成员) 的资料: 好友 ID 和成员 ID
 */
public class FriendDetailActivity extends AppBaseActivity {
    private TextView mTvName;
    private TextView mTvInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void initView() {
        mTvName = findViewById(R.id.tv_friend_detail_name);
        mTvInfo = findViewById(R.id.tv_friend_detail_info);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.friend_title_friend);
        }
        Intent intent = getIntent();
        // A missing extra falls back to 0, so the row reads as the label followed by ": 0" rather
        // than failing.
        mTvName.setText(getString(R.string.friend_friend_id) + ": " + intent.getLongExtra(FriendConfig.ACTIVITY_APPID, 0));
        mTvInfo.setText(getString(R.string.user_id) + ": " + intent.getLongExtra(FriendConfig.ACTIVITY_SUDID, 0));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
