/*
 * Base for the scale module's screens. onCreate sets the layout, loads the current device record
 * from the database by the id saved in SPHBFS, and picks the theme colour. It then locks portrait,
 * styles the toolbar and status bar, calls the subclass's initView and then initData, and
 * registers a theme-change receiver. Because of this order, subclasses can rely on the layout,
 * Theme_color and the toolbar fields inside both hooks, with mDevice set unless the lookup found
 * no record. The back key and the toolbar home button go through myFinish, the right menu item
 * goes through onClickRight, and messages posted to mHandler reach uiHandlerMessage.
 */
package com.solretro.moduleweightheightscale.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.HBFSConfig;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.utils.LeafUtil;

import java.lang.ref.WeakReference;
import com.normevik.modulebase.utils.AppUtils;

//基类activity，作用为实体的基类
public abstract class BaseActivity extends BaseLanguageActivity {
    protected MenuItem item;
    protected int[] mycolor;
    protected int Theme_color;
    /**
     * Null when no database record matches the saved device id; the subclass here checks it before
     * use.
     */
    public Device mDevice;
    private LoadingIosDialogFragment mDialogFragment;
    protected Toolbar tb_public_title;
    protected TextView tv_public_title;
    protected Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Loaded before initView and initData so that both hooks can read it.
        mDevice = DBHelper.getInstance().findDevice(SPHBFS.getInstance().getDeviceId());
        mycolor = getResources().getIntArray(R.array.theme_color);
        // The saved theme index must lie within the theme_color array; the theme receiver repeats
        // the same lookup.
        Theme_color = mycolor[SPHBFS.getInstance().getThemeColor()];
        initWindows();
        findTopView();
        initView();
        initData();
        registerBroadcast();

    }

    /**
     * The layout returned by getLayoutId must contain tb_public_title and tv_public_title, since
     * both are dereferenced here.
     */
    private void findTopView() {
        tb_public_title = findViewById(R.id.tb_public_title);
        tv_public_title = findViewById(R.id.tv_public_title);
        tv_public_title.setText("");
        tb_public_title.setTitle("");
        if (tb_public_title != null) {
            setSupportActionBar(tb_public_title);
            tb_public_title.setNavigationIcon(R.drawable.back_white);
        }
        tb_public_title.setBackgroundColor(Theme_color);
        changstatusBar(Theme_color);
    }

    public void setTitle(String titleTxt, int txtColor, int backgroundColor) {
        tv_public_title.setText(titleTxt);
        // A zero colour or an empty title leaves the current text colour. The background is always
        // applied, and the status bar is recoloured to match.
        if (!TextUtils.isEmpty(titleTxt) && txtColor != 0)
            tv_public_title.setTextColor(txtColor);
        tb_public_title.setBackgroundColor(backgroundColor);
        changstatusBar(backgroundColor);
    }

    public void setTitle(String titleTxt, int txtColor, int txtSize, int backgroundColor) {
        tv_public_title.setText(titleTxt);
        if (txtColor != 0)
            tv_public_title.setTextColor(txtColor);
        // The size is converted from dp to pixels before setTextSize, which is told the value is
        // in pixels.
        tv_public_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, LeafUtil.dp2px(this, txtSize));
        tb_public_title.setBackgroundColor(backgroundColor);
        changstatusBar(backgroundColor);
    }

    //设置状态栏颜色
    public void changstatusBar(int backgroundColor) {
        Window window = this.getWindow();
        // Clearing the translucent flag and enabling system-bar background drawing are needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            //设置透明度
            int transparent2 = 221;
            // The value is added as a plain int, not blended. For an opaque colour 0xFFRRGGBB the
            // sum overflows to 0xDCRRGGBB, so the RGB is kept and the alpha becomes 0xDC.
            int color2 = Color.argb(transparent2, 0, 0, 0);
            window.setStatusBarColor(backgroundColor + color2);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            myFinish();
            return true;
        }
        if (menuItem.getItemId() == R.id.img_public_right) {
            onClickRight();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled; auto-repeated events fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void onClickRight();

    protected abstract void uiHandlerMessage(Message msg);

    /**
     * Single exit point for the back key and the home button, so a subclass can override it to add
     * work before closing.
     */
    protected void myFinish() {
        finish();
    }

    private BroadcastReceiver chageThemeBroadcast;

    /**
     * The receiver object is built once and reused. It only refreshes Theme_color and calls
     * changeTheme, which does nothing unless a subclass overrides it, so without an override the
     * toolbar keeps its old colour.
     */
    private void registerBroadcast() {
        if (chageThemeBroadcast == null) {
            chageThemeBroadcast = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Theme_color = mycolor[SPHBFS.getInstance().getThemeColor()];
                    changeTheme(Theme_color);
                }
            };
        }
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(HBFSConfig.Broad_THEME_COLOR_CHAGE);
        // This receiver is registered on every onCreate and removed in onDestroy. The action is
        // the app's own, so from Android 13 it is registered not exported.
        AppUtils.registerAppReceiver(this, chageThemeBroadcast, filter2);
    }

    protected void changeTheme(int color) {

    }

    private void unregisterBroadcast() {
        unregisterReceiver(chageThemeBroadcast);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
    }

    /**
     * Holds the activity weakly so that queued messages do not keep a destroyed screen in memory.
     * Messages that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BaseActivity> mActivity;

        MyHandler(BaseActivity activity) {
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

    protected void initWindows() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 手机竖屏
        // From API 23, requests dark status-bar icons so they stay readable on light bars such as
        // the white one AboutDeviceActivity sets.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * A single loading dialog is reused. dismissLoading does nothing when it is not showing, so
     * each exit path of a request can call it safely.
     */
    protected void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    protected void dismissLoading() {
        if (mDialogFragment != null && mDialogFragment.isShow()) {
            mDialogFragment.dismiss();
        }
    }

    //初始化menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        // The right-hand item starts hidden. Subclasses can show it through the item field, which
        // is null until the menu has been created.
        item = menu.findItem(R.id.img_public_right);
        item.setVisible(false);
        return true;
    }

}
