package com.normevik.modulebase.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.normevik.modulebase.R;
import com.normevik.modulebase.config.ActivityConfig;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.SP;

/**
 * Shown when the server says the session is no longer valid (HttpCodeIm, codes 20998/20999):
 * tells the user (extras "title" and "content", the expired-login message when there is none),
 * and on confirm clears the login, tells the app (APP_LOGIN_OUT) and opens the login screen.
 */
@Route(path = ActivityConfig.HintExitUserActivity)
public class HintExitUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        HintDataDialogFragment.newInstance()
                .setTitle(title == null ? "" : title)
                .setContent(content == null || content.isEmpty() ? getString(R.string.login_expired_tips) : content, true)
                .setCancel(null, 0)
                .setOk("", 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View v) {
                        exitUser();
                    }
                })
                .show(getSupportFragmentManager());
    }

    /** 退出登录, 回到登录页面 */
    void exitUser() {
        SP.getInstance().clear();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.APP_LOGIN_OUT));
        AppStart.login();
        finish();
    }

    @Override
    public void onBackPressed() {
        // 必须确认退出
    }
}
