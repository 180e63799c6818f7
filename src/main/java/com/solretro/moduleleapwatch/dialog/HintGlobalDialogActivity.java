/*
 * Runs as an activity styled as a modal dialog. It shows a title and message from its launch
 * intent and stays open until the user taps OK or a local TURN_UP_PHONE broadcast arrives. Both
 * paths call closeFindPhone, which tells the watch data singleton to stop find-phone, stops the
 * default sound player and finishes. Setup runs in a fixed order: route injection, then views,
 * then data, then listeners, then receiver. A relaunch goes through onNewIntent and only refreshes
 * the text, and onDestroy unregisters the receiver.
 */
package com.solretro.moduleleapwatch.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.ble.ZalvoTiaWatchData;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.PlayDefaultSoundUtils;

/**
 * 提示用户的弹框
 */
public class HintGlobalDialogActivity extends Activity {
    private TextView tv_hint_data_ok;
    private TextView tv_hint_data_title;
    private TextView tv_hint_data_context;
    private Context mContext;
    /**
     * Registered in initReceiver and unregistered in onDestroy; stays null if init never ran.
     */
    private ActivityReceiver mActivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup is gated on a layout id, and mContext must be set before init because init,
        // the views and the receiver use it.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            mContext = this;
            init();
        }
    }

    private void init() {
        ARouter.getInstance().inject(mContext);
        //加载view
        initView();
        // Must follow initView so the text lands in the found TextViews; run earlier, the null
        // checks would silently skip the text.
        initData();
        initListener();
        initReceiver();
    }


    /**
     * 注册广播通知
     */
    private void initReceiver() {
        // LocalBroadcastManager only delivers within this app's process, so only in-app senders of
        // TURN_UP_PHONE can close the dialog.
        final IntentFilter myIntentFilter = new IntentFilter();
        //找到手机
        myIntentFilter.addAction(BroadcastConfig.TURN_UP_PHONE);
        mActivityReceiver = new ActivityReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mActivityReceiver, myIntentFilter);
    }

    private int getLayoutId() {
        return R.layout.activity_global_dialog;
    }

    private void initListener() {
        tv_hint_data_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFindPhone();
            }
        });
    }

    /**
     * 广播 找到手机，关闭提示
     */
    private class ActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BroadcastConfig.TURN_UP_PHONE.equals(action)) {
                closeFindPhone();
            }
        }
    }


    /**
     * Shared by the OK button and the broadcast. If getInstance returns null the watch is not
     * told, but the sound still stops and the activity still finishes.
     */
    private void closeFindPhone() {
        L.i("找到手机,关闭音乐,关闭弹框提示");
        ZalvoTiaWatchData watchData = ZalvoTiaWatchData.getInstance();
        if (watchData != null) {
            watchData.appCloseFindPhone();
        }
        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();
        finish();
    }

    private void initData() {
        // A transparent background and no outside-touch dismissal make the window behave as a
        // modal dialog; a null intent closes it at once.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setFinishOnTouchOutside(false);
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The extra keys differ in case, "title" and "CONTENT", so senders must match both
        // exactly.
        initData(intent.getStringExtra("title"), intent.getStringExtra("CONTENT"));
    }

    /**
     * 接收到新的Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // An existing instance that gets a new launch intent updates its text in place instead of
        // being recreated.
        super.onNewIntent(intent);
        if (intent == null) {
            finish();
            return;
        }
        initData(intent.getStringExtra("title"), intent.getStringExtra("CONTENT"));
    }

    /**
     * 根据title、内容显示
     *
     * @param title   标题
     * @param content 内容
     */
    private void initData(String title, String content) {
        // Null or empty values keep the current text, so a missing title leaves the layout default
        // or the earlier title showing.
        if (tv_hint_data_title != null && title != null && !title.equals("")) {
            tv_hint_data_title.setText(title);
        }
        if (tv_hint_data_context != null && content != null && !content.equals("")) {
            tv_hint_data_context.setText(content);
        }
    }

    private void initView() {
        tv_hint_data_ok = findViewById(R.id.tv_hint_data_ok);
        tv_hint_data_title = findViewById(R.id.tv_hint_data_title);
        tv_hint_data_context = findViewById(R.id.tv_hint_data_context);

        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && getWindow() != null) {
            final Display display = wm.getDefaultDisplay();
            final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Width is 80% of the display width, e.g. a 1080 px screen gives 864 px; height is
            // left as the layout sets it.
            layoutParams.width = (int) (display.getWidth() * 0.80);
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * 屏蔽返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press skips super.onKeyDown, so default back handling does not start and
        // the dialog stays open; only repeat events reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        if (mActivityReceiver != null && mContext != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mActivityReceiver);
        }
    }
}
