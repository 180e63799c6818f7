/*
 * Shows two rows, service agreement and privacy policy, and each opens its page through
 * AppStart.startWebPrivacy with a URL from AppConfig. Setup follows the help screen: initItem
 * titles a reused item_me row, hides its logo and sets this activity as the listener.
 */
package com.normevik.elink.activity.user;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.utils.AppStart;

/**
 * 设置: 服务协议, 隐私政策
 */
public class MeSettingActivity extends AppBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_setting;
    }

    @Override
    protected void initView() {
        initItem(R.id.ll_setting_service, R.string.setting_service_agreement_txt);
        initItem(R.id.ll_setting_privacy, R.string.setting_privacy_policy_txt);
    }

    private void initItem(int id, int title) {
        View view = findViewById(id);
        ((TextView) view.findViewById(R.id.tv_item_me_title)).setText(title);
        // The logo image of the shared row layout is hidden on these rows.
        view.findViewById(R.id.img_item_me_logo).setVisibility(View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_setting_service) {
            // startWebPrivacy is used here instead of the plain startWeb of the help screen; the
            // row title doubles as the page title.
            AppStart.startWebPrivacy(mContext, getString(R.string.setting_service_agreement_txt), AppConfig.INSTANCE.getSERVICE_URL());
        } else if (v.getId() == R.id.ll_setting_privacy) {
            AppStart.startWebPrivacy(mContext, getString(R.string.setting_privacy_policy_txt), AppConfig.INSTANCE.getPRIVACY_URL());
        }
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.setting_txt);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
