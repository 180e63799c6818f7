/*
 * Base activity for the scale screens. onCreate loads the device named by the "device_id" extra
 * and picks the theme colour from a resource array, indexed by the stored theme setting. It then
 * wires the toolbar and the three bottom tabs, registers a theme-change receiver, and calls the
 * subclass hooks getLayoutId, initView and initData in that order. Tab clicks recolour the chosen
 * tab and call one of the three bottom*Click hooks; whoselect remembers which tab is lit, so
 * repeat clicks and theme changes act on the right tab. A weakly held handler forwards messages to
 * uiHandlerMessage, and onDestroy disconnects Bluetooth and unregisters the receiver.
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
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.HBFSConfig;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.BleBaseActivity;
import com.normevik.modulebase.utils.ChangeIconColorUtil;

import java.lang.ref.WeakReference;
import com.normevik.modulebase.utils.AppUtils;

public abstract class BaseBleActivity extends BleBaseActivity implements View.OnClickListener {
    /**
     * Keeps this initial value when no stored device matches deviceid.
     */
    protected String mMac = "00:00:00:00:00:00";//mac地址
    public Device mDevice;
    /**
     * Read from the "device_id" extra, and 0 when the extra is missing.
     */
    protected long deviceid;
    /**
     * Passed to startScanBle by onPermissionsOk once the permission check reports success.
     */
    private long mTimeOut=30_000;//扫描超时
    /**上方属性**/
    private Toolbar tb_public_title;//顶部标题栏,Toolbar
    //底部
    /**
     *     tab_bottom_*_iv ;底部Image
     *     tab_bottom_*_tv
     *     tab_bottom_*_ll
     *
     * **/
    protected LinearLayout tab_bottom_history_ll,tab_bottom_personal_ll
            , tab_bottom_measure_ll;
    private ImageView tab_bottom_history_iv,tab_bottom_measure_iv,tab_bottom_personal_iv;
    private TextView tab_bottom_history_tv,tab_bottom_measure_tv,tab_bottom_personal_tv;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the activity; subclasses post to it from worker threads to reach
     * uiHandlerMessage.
     */
    protected Handler mHandler=new MyHandler(this);//ui主线程handler

    private BroadcastReceiver chageThemeBroadcast;
    /**
     * Index of the lit bottom tab: 0 measure, 1 history, 2 personal. It starts at 0 because
     * findBottomView lights the measure tab.
     */
    private int whoselect=0;

    protected int Theme_color;
    /**
     * Theme palette from R.array.hbfs_theme_color; the stored theme setting is used as an index
     * into it, so a stored index past its length throws ArrayIndexOutOfBoundsException.
     */
    protected int[] mycolor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below and must contain the
        // toolbar and all nine bottom-tab views, otherwise the lookups return null and the setters
        // that follow throw.
        setContentView(getLayoutId());
        deviceid=getIntent().getLongExtra("device_id",0);
        // When no device matches, mDevice stays null, mMac keeps its initial value and the stored
        // device id is not overwritten, so subclasses must null-check mDevice.
        mDevice=DBHelper.getInstance().findDevice(deviceid);
        if (mDevice!=null){
            mMac=mDevice.getMac();
            SPHBFS.getInstance().setDeviceId(deviceid);
        }
        initWindows();
        mycolor=getResources().getIntArray(R.array.hbfs_theme_color);
        // Must be computed before findTopView and findBottomView, which tint the toolbar, the
        // status bar and the measure tab with it.
        Theme_color=mycolor[SPHBFS.getInstance().getThemeColor()];
        findTopView();//初始化上部toolbar
        // Runs after findTopView because it sets the navigation icon on tb_public_title.
        findBottomView();//初始化下部底部view
        //初始化界面
        initView();

        registerBroadcast();

        //初始化数据
        initData();
    }



    private void findTopView() {
        tb_public_title=findViewById(R.id.tb_public_title);
        tb_public_title.setTitle("");
        setSupportActionBar(tb_public_title);

        tb_public_title.setBackgroundColor(Theme_color);
        changstatusBar(Theme_color);
    }

    private void findBottomView() {
        tab_bottom_history_ll=(LinearLayout) findViewById(R.id.tab_bottom_history_ll);
        tab_bottom_personal_ll=(LinearLayout) findViewById(R.id.tab_bottom_personal_ll);
        tab_bottom_measure_ll=(LinearLayout) findViewById(R.id.tab_bottom_measure_ll);
        tab_bottom_history_iv=(ImageView) findViewById(R.id.tab_bottom_history_iv);
        tab_bottom_measure_iv=(ImageView) findViewById(R.id.tab_bottom_measure_iv);
        tab_bottom_personal_iv=(ImageView) findViewById(R.id.tab_bottom_personal_iv);
        tab_bottom_history_tv=(TextView) findViewById(R.id.tab_bottom_history_tv);
        tab_bottom_measure_tv=(TextView)findViewById(R.id.tab_bottom_measure_tv);
        tab_bottom_personal_tv=(TextView) findViewById(R.id.tab_bottom_personal_tv);
        tab_bottom_measure_ll.setOnClickListener(this);
        tab_bottom_personal_ll.setOnClickListener(this);
        tab_bottom_history_ll.setOnClickListener(this);
        tb_public_title.setNavigationIcon(R.drawable.back_white);
        tab_bottom_measure_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.height_body_fat_scale_measure_on,Theme_color));
        tab_bottom_measure_tv.setTextColor(Theme_color);
    }


    @Override
    public void onClick(View v) {

        // Each branch returns early when its tab is already lit, so the subclass hook fires only
        // on a real tab change. Otherwise all tabs are greyed, the chosen one is tinted, and
        // whoselect is updated after the hook runs.
        if(v.getId()==R.id.tab_bottom_measure_ll){//首页点击事件
            if(whoselect==0){
                return;
            }
            this.initBottom();
            // Only the measure tab shows the back arrow; the history and personal branches remove
            // it.
            tb_public_title.setNavigationIcon(R.drawable.back_white);
            tab_bottom_measure_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.height_body_fat_scale_measure_on,Theme_color));
            tab_bottom_measure_tv.setTextColor(Theme_color);
            bottomMeasureClick();
            whoselect=0;
        }else if(v.getId()==R.id.tab_bottom_history_ll){//历史点击事件
            if(whoselect==1){
                return;
            }
            this.initBottom();
            tb_public_title.setNavigationIcon(null);
            tab_bottom_history_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.height_body_fat_scale_history_on,Theme_color));
            tab_bottom_history_tv.setTextColor(Theme_color);
            bottomHistoryClick();
            whoselect=1;
        }else if(v.getId()==R.id.tab_bottom_personal_ll) {//个人设置点击事件
            if(whoselect==2){
                return;
            }
            this.initBottom();
            tb_public_title.setNavigationIcon(null);
            tab_bottom_personal_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.height_body_fat_scale_setting_on,Theme_color));
            tab_bottom_personal_tv.setTextColor(Theme_color);
            bottomPersonalClick();
            whoselect=2;
        }
    }

    /**
     * 底部按钮点击
     */
    protected abstract void bottomHistoryClick();
    protected abstract void bottomMeasureClick();
    protected abstract void bottomPersonalClick();

    /**
     * Resets all three tabs to their off icons and grey text; callers then tint the one they want.
     */
    private void initBottom(){
        tab_bottom_personal_iv.setImageResource(R.mipmap.height_body_fat_scale_setting_off);
        tab_bottom_history_iv.setImageResource(R.mipmap.height_body_fat_scale_history_off);
        tab_bottom_measure_iv.setImageResource(R.mipmap.height_body_fat_scale_measure_off);

        tab_bottom_measure_tv.setTextColor(getResources().getColor(R.color.grayTextColor));
        tab_bottom_history_tv.setTextColor(getResources().getColor(R.color.grayTextColor));
        tab_bottom_personal_tv.setTextColor(getResources().getColor(R.color.grayTextColor));
    }
    //设置状态栏颜色
    public void changstatusBar(int color) {
        // 清除透明状态栏
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置颜色
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            int translucentWhite = Color.argb(221, 0, 0, 0);
            window.setStatusBarColor(color + translucentWhite);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's navigation arrow arrives as android.R.id.home. It and the back key both go
        // through myFinish, so a subclass can override that one method to change how the screen is
        // left.
        if (itemId == android.R.id.home) {
            myFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount()==0 acts only on the first press and ignores auto-repeat events while
        // the key is held.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void myFinish() {
        finish();
    }

    /**
     * 【阐述】初始化入口
     */
    protected abstract int getLayoutId();

    /**
     * 【阐述】初始化UI
     */
    protected abstract void initView();

    /**
     * 【阐述】初始化数据
     */
    protected abstract void initData();
    protected abstract void uiHandlerMessage(Message msg);
    /**
     * Static and holding the activity through a WeakReference, so queued messages do not keep the
     * activity reachable; once the activity has been collected, incoming messages are dropped.
     */
    private static class MyHandler extends Handler{
        private WeakReference<BaseBleActivity> mActivity=null;
        MyHandler(BaseBleActivity activity){
            mActivity=new WeakReference<BaseBleActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get()==null){
                return;
            }
            mActivity.get().uiHandlerMessage(msg);
        }
    }

    /**
     * 接受更改主题广播
     */
    private void registerBroadcast(){
        // Reuses the receiver if one was already built, so repeated calls do not create new
        // instances.
        if (chageThemeBroadcast==null){
            chageThemeBroadcast=new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Rereads the stored theme index on every broadcast, so the sender must save
                    // the new setting before broadcasting. The recolouring in changeTheme runs
                    // before the subclass hook themeColor.
                    Theme_color=mycolor[SPHBFS.getInstance().getThemeColor()];
                    changeTheme(Theme_color);
                    themeColor(Theme_color);
                }
            };
        }
        IntentFilter filter=new IntentFilter();
        filter.addAction(HBFSConfig.Broad_THEME_COLOR_CHAGE);
        AppUtils.registerAppReceiver(this, chageThemeBroadcast, filter);
    }
    protected abstract void themeColor(int Theme_color);

    private void unregisterBroadcast(){
        unregisterReceiver(chageThemeBroadcast);
    }

    /**
     * Greys all tabs, then tints the tab whoselect points to; any other value leaves every tab
     * grey. The toolbar and status bar are recoloured as well.
     */
    protected void changeTheme(int color){
        initBottom();
        //改变底部颜色
        switch (whoselect) {
            case 0:
                tab_bottom_measure_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.height_body_fat_scale_measure_on, color));
                tab_bottom_measure_tv.setTextColor(color);
                break;
            case 1:
                tab_bottom_history_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.height_body_fat_scale_history_on, color));
                tab_bottom_history_tv.setTextColor(color);
                break;
            case 2:
                tab_bottom_personal_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.height_body_fat_scale_setting_on, color));
                tab_bottom_personal_tv.setTextColor(color);
                break;
        }

        tb_public_title.setBackgroundColor(color);
        changstatusBar(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The inherited Bluetooth service is null-checked; when it is present, all its connections
        // are closed as the activity is destroyed.
        if (mBluetoothService!=null){
            mBluetoothService.disconnectAll();
        }

        this.unregisterBroadcast();
    }

    protected void initWindows() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//锁定竖屏
        // Dark status bar icons need API 23 (M); older versions keep the default icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏黑色字体图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected void initPermissions(){
        // When the permission helper reports success through checkOk, scanning starts with
        // mTimeOut; no callback here handles a refusal.
        CheckBluetoothPermissionUtils utils = new CheckBluetoothPermissionUtils(BaseBleActivity.this);
        utils.checkPermissions(new CheckBluetoothPermissionUtils.OnCheckPermissionsBackListener() {
            @Override
            public void checkOk(String[] per) {
                onPermissionsOk();
            }
        });
    }
    private void onPermissionsOk(){
        startScanBle(mTimeOut);
    }



}
