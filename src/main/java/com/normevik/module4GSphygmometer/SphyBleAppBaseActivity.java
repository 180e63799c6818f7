/*
 * Base activity that runs a fixed start-up sequence for its subclasses and passes UI messages on
 * to them. onCreate sets up the window and inflates either a layout id or a supplied view. It then
 * hands over the saved state and runs init, which calls findTopView, addInit, initView, initData
 * and initListener in that order. Messages posted to mHandler reach the subclass through
 * uiHandlerMessage on the main thread, and onDestroy clears that queue. The class also turns the
 * back key into myFinish, hides the keyboard on a touch down and offers a Bluetooth permission
 * check that reports back through onPermissionsOk.
 */
package com.normevik.module4GSphygmometer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.mbluetoothlib.BleBaseActivity;
import com.normevik.modulebase.utils.KeyBoardUtils;

import java.lang.ref.WeakReference;

/**
 * 自定义一层App的paren
 */
public abstract class SphyBleAppBaseActivity extends BleBaseActivity {

    /**
     * getClass() gives the runtime subclass, so each subclass logs under its own full class name.
     */
    protected String TAG = this.getClass().getName();
    protected Context mContext;
    /**
     * Created with the instance on the creating thread's looper, which is the main thread for an
     * activity, so it exists before onCreate runs.
     */
    protected Handler mHandler = new MyHandler(this);
    protected Toolbar mToolbar;
    protected TextView mTvTopTitle;

    /**
     * Static, so it holds no hidden link to the activity; the weak reference lets a finished
     * activity be collected while messages are still queued.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SphyBleAppBaseActivity> mActivity;

        MyHandler(SphyBleAppBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity was collected is dropped.
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().uiHandlerMessage(msg);
        }
    }

    /**
     * Ui线程更新数据
     *
     * @param msg
     */
    protected abstract void uiHandlerMessage(Message msg);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-zero layout id wins, and getLayoutView is asked only when the id is 0. If that
        // also returns null, no content is set and init never runs.
        if (getLayoutId() != 0) {
            initWindows();
            setContentView(getLayoutId());
            SaveActivityData(savedInstanceState);
            // Set before init so the subclass hooks can already use mContext.
            mContext = this;
            init();
        } else if (getLayoutView() != null) {
            initWindows();
            setContentView(getLayoutView());
            SaveActivityData(savedInstanceState);
            mContext = this;
            init();
        }
    }

    protected void initWindows() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }



    /**
     * Final so the order holds: views are found in initView before initData fills them and
     * initListener wires them up.
     */
    protected final void init() {
        findTopView();
        addInit();
        initView();
        initData();
        initListener();
    }


    protected void findTopView() {
        mToolbar = findViewById(R.id.tb_public_title);
        mTvTopTitle = findViewById(R.id.tv_public_title);
        if (mToolbar != null) {
            // The empty title keeps the action bar from showing the activity label, leaving the
            // text to tv_public_title.
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
        }
    }

    protected View getLayoutView() {
        return null;
    }

    protected abstract int getLayoutId();


    protected void SaveActivityData(Bundle savedInstanceState) {

    }

    protected void addInit() {
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();


    protected void initPermissions() {
        // The lambda does not read granted, so onPermissionsOk runs whenever the check calls back.
        new CheckBluetoothPermissionUtils(this).checkPermissions(granted -> {
            onPermissionsOk();
        });
    }

    protected void onPermissionsOk() {

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is taken; repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void myFinish() {
        finish();
    }

    protected void onTriggerHideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // mContext is this activity once onCreate has set it, which makes the cast hold.
        KeyBoardUtils.hide(imm, (Activity) mContext);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only touches that no child view consumes reach here, so a tap outside the inputs hides
        // the keyboard.
        if (action == MotionEvent.ACTION_DOWN) {
            onTriggerHideKeyBoard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback, so no uiHandlerMessage runs
        // after destruction.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }
}
