/*
 * Opens the app. The first time, it shows the service and privacy terms and waits for a choice. On
 * a later launch, or right after the user agrees, it sends the user to the main screen when logged
 * in, or otherwise to login, and then closes. The agreement is saved and the app is set up only on
 * agree. Declining just closes the screen, so the terms appear again next time.
 */
package com.normevik.elink.activity;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.elink.AppConfig;
import com.normevik.elink.MyApplication;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.modulebase.config.ActivityConfig;
import com.normevik.modulebase.utils.SP;

/**
 * 启动页: 未同意隐私政策时显示服务协议和隐私政策, 同意后初始化 App (MyApplication.init),
 * 然后未登录进入登录页, 已登录进入主界面
 */
public class SplashActivity extends AppBaseActivity implements View.OnClickListener {

    private View mLayoutPolicy;
    private TextView mTvPolicyContent;
    private TextView mTvAgree;
    private TextView mTvDisagree;

    public SplashActivity() {
        // Chosen in the constructor, before any lifecycle callback runs.
        mStatusBarColor = R.color.app_white;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initView() {
        mLayoutPolicy = findViewById(R.id.layout_splash_policy);
        mTvPolicyContent = findViewById(R.id.tv_splash_policy_content);
        mTvAgree = findViewById(R.id.tv_splash_policy_agree);
        mTvDisagree = findViewById(R.id.tv_splash_policy_disagree);
    }

    @Override
    protected void initData() {
        // The saved agreement decides whether the terms panel appears at all.
        if (SP.getInstance().isAgreePolicy()) {
            mLayoutPolicy.setVisibility(View.GONE);
            // goNext finishes this activity, so on this path the splash is never seen for long.
            goNext();
        } else {
            mLayoutPolicy.setVisibility(View.VISIBLE);
            initPrivacy();
        }
    }

    @Override
    protected void initListener() {
        mTvAgree.setOnClickListener(this);
        mTvDisagree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_splash_policy_agree) {
            // Saved before init and navigation, so that the next launch goes straight to goNext.
            SP.getInstance().setIsAgreePolicy(true);
            // 同意隐私政策后才初始化推送、蓝牙、定位等
            MyApplication.getInstance().init();
            goNext();
        } else if (id == R.id.tv_splash_policy_disagree) {
            // Nothing is saved and init is never called, so the app stays set up as before the
            // terms were accepted.
            finish();
        }
    }

    /**
     * 已登录(有用户id和token)进入主界面, 否则进入登录页
     */
    private void goNext() {
        SP sp = SP.getInstance();
        // Both a real user id and a token are needed. An id with an empty token still goes to
        // login.
        if (sp.getAppUserId() != SP.APP_USER_ID_DEFAULT && !TextUtils.isEmpty(sp.getToken())) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // The login page is opened by its ARouter path and not by class, so the login module
            // does not need to be on this module's classpath.
            ARouter.getInstance().build(ActivityConfig.SelectLoginRegisteredActivity).navigation(this);
        }
        // Finishing here means Back from the next screen does not return to the splash.
        finish();
    }

    /**
     * 隐私政策说明, 服务协议和隐私政策可点击打开
     */
    private void initPrivacy() {
        String content = getString(R.string.splash_policy_content);
        String service = getString(R.string.service_agreemen);
        String and = getString(R.string.and_txt);
        String privacy = getString(R.string.privacy_policy);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Each offset is read from the builder's length right before or after an append, so each
        // span covers exactly the appended text. With content of 10 characters and a service label
        // of 4, the service span runs from 10 to 14.
        int serviceStart = builder.length();
        builder.append(service);
        int serviceEnd = builder.length();
        builder.append(and);
        int privacyStart = builder.length();
        builder.append(privacy);
        int privacyEnd = builder.length();
        builder.setSpan(new WebSpan(service, AppConfig.INSTANCE.getSERVICE_URL()), serviceStart, serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new WebSpan(privacy, AppConfig.INSTANCE.getPRIVACY_URL()), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps on to the clickable spans.
        mTvPolicyContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPolicyContent.setText(builder);
    }

    /**
     * A clickable stretch of text that opens WebViewActivity with its own title and address.
     */
    private class WebSpan extends ClickableSpan {
        private final String mTitle;
        private final String mUrl;

        WebSpan(String title, String url) {
            mTitle = title;
            mUrl = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
            intent.putExtra("title", mTitle);
            intent.putExtra("url", mUrl);
            intent.putExtra("jsCode", 1);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // The underline is removed and the text is tinted with the primary colour, so the link
            // is marked by colour alone.
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(SplashActivity.this, R.color.colorPrimary));
        }
    }
}
