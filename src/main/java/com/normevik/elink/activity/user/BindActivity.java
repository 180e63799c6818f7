/*
 * Shows the account email stored in SP on a reused friend-detail layout, under the personal-center
 * title.
 */
package com.normevik.elink.activity.user;

import android.os.Message;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.modulebase.utils.SP;

/**
 * 账号绑定的邮箱 (或手机号)
 */
public class BindActivity extends AppBaseActivity {

    @Override
    protected int getLayoutId() {
        // Borrows the friend-detail layout; only its name text view is used, and it shows the
        // email.
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.personal_center_txt);
        }
        ((TextView) findViewById(R.id.tv_friend_detail_name)).setText(SP.getInstance().getEmail());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
