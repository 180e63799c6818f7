/*
 * A base screen that builds its content from getLayoutId(), or from getLayoutView() when that id
 * is 0, and then runs a fixed setup order: findTopView, addInit, initView, initData, initListener.
 * The shared toolbar's back icon and the hardware back key both end in myFinish(), and a
 * right-hand menu item calls onClickRight(). A static handler holds the activity weakly and
 * forwards messages to uiHandlerMessage(); pending messages are cleared in onDestroy. A touch-down
 * that no view consumes hides the soft keyboard.
 */
package com.solretro.keepalivelib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solretro.keepalivelib.R;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.utils.KeyBoardUtils;

import java.lang.ref.WeakReference;

/**
 * activity基类
 */
public abstract class AppBaseActivity extends BaseLanguageActivity {


    protected Toolbar mToolbar;
    protected TextView mTvTopTitle;
    /**
     * Holds the runtime subclass's full class name, not AppBaseActivity's.
     */
    protected String TAG = getClass().getName();
    protected Context mContext;
    /**
     * Created with the field initializers, so messages can be posted before onCreate; they reach
     * uiHandlerMessage() only while the activity is still reachable.
     */
    protected Handler mHandler = new MyHandler(this);

    /**
     * Return 0 to make onCreate fall back to getLayoutView().
     */
    protected abstract int getLayoutId();

    protected View getLayoutView() {
        return null;
    }

    /**
     * 添加其他init
     */
    protected void addInit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id wins over getLayoutView(); when both give nothing, no content is set,
        // init() never runs and mContext stays null.
        if (getLayoutId() != 0) {
            // Window setup runs before setContentView in both branches.
            initWindows();
            setContentView(getLayoutId());
            SaveActivityData(savedInstanceState);
            // mContext is assigned only here, before init(), so every setup hook can use it.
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

    /**
     * Hook that receives the saved state after the content view exists but before init().
     */
    protected void SaveActivityData(Bundle savedInstanceState) {

    }

    /**
     * 设置屏幕
     */
    protected void initWindows() {
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The light status bar flag needs API 23 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    //初始化
    protected final void init() {
        // findTopView runs first so mToolbar and mTvTopTitle are already set when the subclass
        // hooks run.
        findTopView();
        addInit();
        initView();
        initData();
        initListener();
    }

    /**
     * A layout without these ids leaves both fields null, which is why subclasses null-check
     * mTvTopTitle.
     */
    protected void findTopView() {
        mToolbar = findViewById(R.id.tb_public_title);
        mTvTopTitle = findViewById(R.id.tv_public_title);
        if (mToolbar != null) {
            // Clears the toolbar's own title so only the separate title TextView shows text.
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.back);
        }
    }


    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar navigation (back) button.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 accepts only the first event of a press, so holding the key does not
        // finish twice.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Single exit point for the back key and the toolbar back button; subclasses override it to
     * change what leaving does.
     */
    protected void myFinish() {
        finish();
    }

    protected void onClickRight() {

    }

    //    隐藏键盘
    protected void onTriggerHideKeyBoard() {
        // Relies on mContext having been set in onCreate.
        KeyBoardUtils.hide((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE), (Activity) mContext);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN triggers it, once per gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTriggerHideKeyBoard();
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending callback and message, so none runs after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    protected abstract void uiHandlerMessage(Message msg);

    /**
     * Static with a WeakReference, so pending messages do not keep a destroyed activity in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AppBaseActivity> mActivity;

        MyHandler(AppBaseActivity activity) {
            mActivity = new WeakReference<AppBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().uiHandlerMessage(msg);
        }
    }
}
