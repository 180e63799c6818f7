/*
 * Common base for the app's activities. onCreate takes a layout resource from getLayoutId, or a
 * view from getLayoutView when that id is 0; when neither is given, nothing is set up. Otherwise
 * it sets up the window, sets the content, hands the saved state to SaveActivityData and then runs
 * init. init finds the shared toolbar and title views and then calls addInit, initView, initData
 * and initListener in that fixed order, so subclasses can use mToolbar, mTvTopTitle and mContext
 * in those steps. The back key and the toolbar up arrow both go to myFinish, and mHandler passes
 * messages to uiHandlerMessage.
 */
package com.normevik.elink.activity.base;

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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.normevik.elink.R;
import com.normevik.modulebase.BaseLanguageActivity;

import java.lang.ref.WeakReference;

/**
 * App 的 activity 基类: 布局、状态栏颜色、标题栏 (tb_public_title / tv_public_title)、返回键、UI 线程 Handler
 */
public abstract class AppBaseActivity extends BaseLanguageActivity {

    protected Toolbar mToolbar;
    protected TextView mTvTopTitle;
    /**
     * getClass() returns the runtime subclass, so each subclass logs under its own full class
     * name.
     */
    protected String TAG = getClass().getName();
    /**
     * Null until onCreate sets it just before init; onTouchEvent checks for that.
     */
    protected Context mContext;
    /**
     * Created while the activity is constructed, so it is bound to the looper of the constructing
     * thread.
     */
    protected Handler mHandler = new MyHandler(this);
    /**
     * 状态栏颜色(颜色资源 id), 子类在构造方法里设置
     */
    protected int mStatusBarColor = R.color.app_white;

    /**
     * Layout resource; returning 0 makes onCreate fall back to getLayoutView.
     */
    protected abstract int getLayoutId();

    /**
     * Used only when getLayoutId returns 0; if this also returns null, the activity gets no
     * content and init never runs.
     */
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
        // getLayoutId is called twice here, so it must return the same value each time.
        if (getLayoutId() != 0) {
            initWindows();
            setContentView(getLayoutId());
            // Runs after the content is set and before init, so a subclass can restore fields from
            // the saved state before its init steps read them.
            SaveActivityData(savedInstanceState);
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

    protected void SaveActivityData(Bundle savedInstanceState) {

    }

    /**
     * 设置屏幕: 竖屏, 状态栏颜色和浅色状态栏文字
     */
    protected void initWindows() {
        // Locks portrait and replaces a translucent status bar with an opaque one in
        // mStatusBarColor; setStatusBarColor only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, mStatusBarColor));
        // The light status bar flag, which draws dark icons, exists only from API 23; older
        // versions keep their default icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    //初始化
    protected final void init() {
        // findTopView runs first so mTvTopTitle is ready when a subclass sets the title in
        // initData.
        findTopView();
        addInit();
        initView();
        initData();
        initListener();
    }

    protected void findTopView() {
        // In layouts without these ids both fields stay null, which is why subclasses null-check
        // mTvTopTitle.
        mToolbar = findViewById(R.id.tb_public_title);
        mTvTopTitle = findViewById(R.id.tv_public_title);
        if (mToolbar != null) {
            // The toolbar's own title is cleared so that only tv_public_title shows text; the up
            // arrow sends android.R.id.home to onOptionsItemSelected.
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through myFinish, the same as the back key, and the right item goes to
        // onClickRight; other items keep the default handling.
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
        // A repeat count of 0 reacts only to the first event of a press, so holding the key does
        // not call myFinish again; returning true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Default is to finish at once; subclasses override this to step back inside the page first.
     */
    protected void myFinish() {
        finish();
    }

    /**
     * Empty hook for the toolbar item img_public_right.
     */
    protected void onClickRight() {

    }

    //    隐藏键盘
    protected void onTriggerHideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // mContext is this activity, so the cast holds; with no focused view there is no window
        // token and nothing is hidden.
        View focus = ((Activity) mContext).getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so a tap on empty
        // space hides the keyboard; the mContext check skips touches that arrive before onCreate.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mContext != null) {
            onTriggerHideKeyBoard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback, so none reach uiHandlerMessage
        // after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Ui线程更新数据
     */
    protected abstract void uiHandlerMessage(Message msg);

    /**
     * The weak reference keeps a queued message from holding a destroyed activity in memory;
     * messages that arrive after the activity has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AppBaseActivity> mActivity;

        MyHandler(AppBaseActivity activity) {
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
}
