/*
 * Base for activities that use the service from BleBaseActivity, with the same window, toolbar,
 * back key, keyboard and handler setup as AppBaseActivity. attachBaseContext applies the language
 * id stored in SP before onCreate runs. onCreate continues only when getLayoutId is nonzero, then
 * runs findTopView, initView, initData and initListener in that order; there is no getLayoutView,
 * SaveActivityData or addInit step here. Checking the Bluetooth permission is left to the
 * subclass, which calls initPermissions and receives onPermissionsOk. The BleBaseActivity hooks
 * have empty defaults for subclasses to override.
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
import com.normevik.mbluetoothlib.BleBaseActivity;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

import java.lang.ref.WeakReference;

/**
 * 需要蓝牙服务的 activity 基类: 与 AppBaseActivity 相同的布局、标题栏和 Handler,
 * 加上蓝牙服务的绑定 (BleBaseActivity) 和蓝牙权限
 */
public abstract class BleAppBaseActivity extends BleBaseActivity {

    protected Toolbar mToolbar;
    protected TextView mTvTopTitle;
    /**
     * getClass() returns the runtime subclass, so each subclass logs under its own class name.
     */
    protected String TAG = getClass().getName();
    /**
     * Null until onCreate sets it just before init; onTouchEvent checks for that.
     */
    protected Context mContext;
    /**
     * Created during construction, so it uses the constructing thread's looper; it passes messages
     * on to uiHandlerMessage.
     */
    protected Handler mHandler = new MyHandler(this);
    /**
     * Colour resource id read once by initWindows in onCreate; set it in the subclass constructor
     * so it is in place in time.
     */
    protected int mStatusBarColor = R.color.app_white;

    /**
     * Returning 0 leaves the activity without content and skips init.
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Ui线程更新数据
     */
    protected abstract void uiHandlerMessage(Message msg);

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming context is wrapped by LanguageUtils with the language id saved in SP before
        // anything else uses it.
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase, SP.getInstance().getLanguageId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike AppBaseActivity, there is no view fallback: a layout id of 0 skips the window
        // setup, the content and init.
        if (getLayoutId() != 0) {
            initWindows();
            setContentView(getLayoutId());
            mContext = this;
            init();
        }
    }

    /**
     * 设置屏幕: 竖屏, 状态栏颜色
     */
    protected void initWindows() {
        // Locks portrait and makes the status bar opaque in mStatusBarColor;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, mStatusBarColor));
        // Dark status bar icons are available only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected final void init() {
        // findTopView runs first so the title view exists when initData sets it.
        findTopView();
        initView();
        initData();
        initListener();
    }

    protected void findTopView() {
        // Missing ids leave these fields null, so subclasses must null-check them.
        mToolbar = findViewById(R.id.tb_public_title);
        mTvTopTitle = findViewById(R.id.tv_public_title);
        if (mToolbar != null) {
            // The toolbar's own title is cleared so that only tv_public_title shows text, and the
            // up arrow reaches onOptionsItemSelected as android.R.id.home.
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * 检查蓝牙权限, 之后 onPermissionsOk
     */
    protected void initPermissions() {
        // The checker's granted value is not passed on; onPermissionsOk runs on each callback it
        // makes.
        new CheckBluetoothPermissionUtils(this).checkPermissions(granted -> onPermissionsOk());
    }

    /**
     * Hook for subclasses, called after the permission check.
     */
    protected void onPermissionsOk() {

    }

    @Override
    public void onServiceSuccess() {

    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; AppBaseActivity also routes the right item.
        if (item.getItemId() == android.R.id.home) {
            myFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts, and returning true leaves finishing to myFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void myFinish() {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down touch that no view consumed hides the keyboard when a view has focus; the
        // mContext check skips touches that arrive before onCreate.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mContext != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = ((Activity) mContext).getCurrentFocus();
            if (imm != null && focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and callback so none reach uiHandlerMessage after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; a message for an activity
     * that has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BleAppBaseActivity> mActivity;

        MyHandler(BleAppBaseActivity activity) {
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
