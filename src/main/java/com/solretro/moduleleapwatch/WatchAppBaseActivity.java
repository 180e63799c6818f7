/*
 * Sets up the watch screens that need no Bluetooth. onCreate fixes portrait and the status bar,
 * sets the layout, lets SaveActivityData restore state, and then init looks up the shared title
 * bar and runs the subclass's init steps. The toolbar's back arrow and the back key both end in
 * myFinish.
 */
package com.solretro.moduleleapwatch;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;


import java.lang.ref.WeakReference;

/**
 * Base of the watch screens that need no Bluetooth: layout, title bar, the init order (views,
 * data, listeners) and a UI-thread handler.
 */
public abstract class WatchAppBaseActivity extends AppCompatActivity {

    protected String TAG = this.getClass().getName();
    protected Context mContext;
    protected Handler mHandler = new MyHandler(this);
    protected Toolbar mToolbar;
    protected TextView mTvTopTitle;

    /**
     * Holds the activity through a WeakReference so queued messages don't keep a closed screen in
     * memory; messages for a collected activity are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WatchAppBaseActivity> mActivity;

        MyHandler(WatchAppBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().uiHandlerMessage(msg);
        }
    }

    /**
     * Ui线程更新数据
     */
    protected abstract void uiHandlerMessage(Message msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips all of this, including mContext and init, leaving the subclass to
        // set up its own content.
        if (getLayoutId() != 0) {
            initWindows();
            setContentView(getLayoutId());
            SaveActivityData(savedInstanceState);
            mContext = this;
            init();
        }
    }

    protected void initWindows() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up this flag gives dark status-bar icons. It replaces any other system
            // UI flags on the decor view.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * This method is final, so subclasses can't change the order. The title views are found before
     * initView, and listeners are added only after initData has set the first values.
     */
    protected final void init() {
        findTopView();
        initView();
        initData();
        initListener();
    }

    protected void findTopView() {
        mToolbar = findViewById(R.id.tb_public_title);
        mTvTopTitle = findViewById(R.id.tv_public_title);
        // Layouts without the shared toolbar are allowed. mTvTopTitle may then be null too, which
        // is why subclasses check it.
        if (mToolbar != null) {
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.back);
            mToolbar.setNavigationOnClickListener(v -> myFinish());
        }
    }

    protected abstract int getLayoutId();

    /**
     * Restores saved state after the view exists and before initView/initData.
     */
    protected void SaveActivityData(Bundle savedInstanceState) {
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first key-down of a held back key closes the screen.
        // The event is consumed so the default back handling doesn't also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both the back key and the toolbar arrow end here, so overriding this one method changes
     * both.
     */
    protected void myFinish() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
