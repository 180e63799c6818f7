/*
 * Sets up every thermometer screen in one fixed order in onCreate: the content view from
 * getLayoutId, the optional title bar, then initView, initData and initListener, so views found in
 * initView can be used by the later two. The back key and the title-bar home button both go
 * through myFinish, so a subclass that overrides it changes both exits. Messages posted to
 * mHandler run on the main thread and reach uiHandlerMessage only while the activity is still
 * referenced and not finishing.
 */
package com.eldanex.modulethermometer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.normevik.mbluetoothlib.BleBaseActivity;

import java.lang.ref.WeakReference;

/**
 * Base of the thermometer's screens: layout, title bar (its right button calls onClickRight), then initView,
 * initData and initListener in that order; handler messages go to uiHandlerMessage; the BLE service is bound by
 * BleBaseActivity.
 */
public abstract class ThermometerBleAppBaseActivity extends BleBaseActivity {
    protected String TAG = this.getClass().getName();
    protected Context mContext;
    protected Handler mHandler;
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created before setContentView and the init hooks, so those hooks can post to it straight
        // away.
        mHandler = new MyHandler(this);
        setContentView(getLayoutId());
        mToolbar = findViewById(R.id.tb_public_title);
        // Layouts without a tb_public_title view skip all title-bar setup, including the home
        // button.
        if (mToolbar != null) {
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void uiHandlerMessage(Message msg);

    protected void onClickRight() {
    }

    /** Leaving the screen (title-bar back, back key). */
    protected void myFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            myFinish();
            return true;
        } else if (item.getItemId() == R.id.img_public_right) {
            onClickRight();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and callback so none is delivered to this screen after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private static class MyHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a closed activity in memory; handleMessage
         * checks for a cleared reference before using it.
         */
        private final WeakReference<ThermometerBleAppBaseActivity> mActivity;

        MyHandler(ThermometerBleAppBaseActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ThermometerBleAppBaseActivity activity = mActivity.get();
            if (activity != null && !activity.isFinishing()) {
                activity.uiHandlerMessage(msg);
            }
        }
    }
}
