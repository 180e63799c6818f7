/*
 * Base activity for the broadcast body-fat scale screens: it inflates the subclass layout, wires a
 * shared title bar and a three-tab bottom bar, and applies a theme color to both. onCreate reads
 * the device id, registers a theme-change receiver, then calls the subclass hooks in a fixed
 * order: initView, initData, initListener, and finally initfragment. Bottom-tab clicks recolor the
 * tabs and hand off to abstract callbacks; any other click goes to onClick(int). When the screen
 * stops, body-fat records that still need uploading are posted to the server on a worker thread.
 * onDestroy stops scanning, disconnects Bluetooth, unregisters the receiver and drops pending
 * handler messages.
 */
package zalvotia.net.modulebroadcastscale.Activity;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import zalvotia.net.modulebroadcastscale.Bean.BroadcastThemeBean;
import zalvotia.net.modulebroadcastscale.Broadcast.ChageThemeBroadcast;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import com.normevik.modulebase.widget.AnimationTextView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.mbluetoothlib.BleBaseActivity;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.KeyBoardUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.listener.PlatformActionListener;

import java.lang.ref.WeakReference;
import java.util.List;
import com.normevik.modulebase.utils.AppUtils;

/**
 * 封装一些常用功能
 */
public abstract class BodyFatBleAppBaseActivity extends BleBaseActivity implements View.OnClickListener {
    /**
     * Uses the runtime class, so each subclass logs under its own name.
     */
    protected String TAG = getClass().getName();
    protected Context mContext;
    /**
     * Read from the theme manager in onCreate and re-read in chagnethem; it tints the selected
     * bottom tab.
     */
    protected int Theme_color;
    /**
     * A MyHandler built during construction, so it is bound to the thread that creates the
     * activity; messages reach uiHandlerMessage.
     */
    protected Handler mHandler = new MyHandler(this);

    protected LinearLayout tab_bottom_history_ll;
    protected LinearLayout tab_bottom_measure_ll;
    protected LinearLayout tab_bottom_personal_ll;
    protected ImageView title_back;
    protected AnimationTextView mTvTopTitle;
    protected ImageView title_right;
    protected FrameLayout title_fl;
    /**
     * Taken from the "device_id" intent extra, 0 when absent, and copied into SPBroadCastBodyFat,
     * where the upload in onStop reads it.
     */
    protected long deviceid;
    public String mac = "00:00:00:00:00";
    protected boolean IsNeedScan = true;
    private ImageView tab_bottom_history_iv;
    private ImageView tab_bottom_measure_iv;
    private ImageView tab_bottom_personal_iv;
    private TextView tab_bottom_history_tv;
    private TextView tab_bottom_measure_tv;
    private TextView tab_bottom_personal_tv;
    /**
     * Selected bottom tab: 0 is measure, 1 is history, 2 is personal. It starts at 0 to match the
     * measure tab tinted in onCreate.
     */
    private int whoselect = 0;
    private ChageThemeBroadcast chageThemeBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read and stored before the layout is built, so subclass hooks called from init already
        // see the stored id.
        deviceid = getIntent().getLongExtra("device_id", 0);
        //接受改色广播
        registerBroadcast();
        SPBroadCastBodyFat.getInstance().setDeviceId(deviceid);
        Theme_color = BroadCastThemeManager.getInstance().getThemeColor(this);
        // A non-zero layout id wins; getLayoutView is consulted only when getLayoutId returns 0.
        if (getLayoutId() != 0) {
            initWindows();
            setContentView(getLayoutId());
            // Runs after setContentView and before init, with the restore bundle, which is null on
            // a fresh start.
            SaveActivityData(savedInstanceState);
            mContext = this;
            init();
        } else {
            if (getLayoutView() != null) {
                initWindows();
                setContentView(getLayoutView());
                SaveActivityData(savedInstanceState);
                mContext = this;
                init();
            }
        }

        // Marks the measure tab as selected at start; the other tabs keep their untinted icons.
        tab_bottom_measure_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.bodyfat_scale_measure, Theme_color));
        tab_bottom_measure_tv.setTextColor(Theme_color);
        initfragment();
    }



    /**
     * Final so the order cannot change: the title and bottom views are found before the subclass
     * hooks, which may therefore use those fields.
     */
    protected final void init() {
        findTopView();
        findBottomView();
        initView();
        initData();
        initListener();
    }


    /**
     * 找到头部view
     */
    protected void findTopView() {
        title_back = findViewById(R.id.title_back);
        mTvTopTitle = findViewById(R.id.title_tv);
        title_right = findViewById(R.id.title_right);
        title_fl = findViewById(R.id.title_fl);
        // The right title icon starts visible; showrighticon later hides it or sets its image.
        title_right.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        mTvTopTitle.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    protected void findBottomView() {
        tab_bottom_history_ll = (LinearLayout) findViewById(R.id.tab_bottom_history_ll);
        tab_bottom_personal_ll = (LinearLayout) findViewById(R.id.tab_bottom_personal_ll);
        tab_bottom_measure_ll = (LinearLayout) findViewById(R.id.tab_bottom_measure_ll);
        tab_bottom_history_iv = (ImageView) findViewById(R.id.tab_bottom_history_iv);
        tab_bottom_measure_iv = (ImageView) findViewById(R.id.tab_bottom_measure_iv);
        tab_bottom_personal_iv = (ImageView) findViewById(R.id.tab_bottom_personal_iv);
        tab_bottom_history_tv = (TextView) findViewById(R.id.tab_bottom_history_tv);
        tab_bottom_measure_tv = (TextView) findViewById(R.id.tab_bottom_measure_tv);
        tab_bottom_personal_tv = (TextView) findViewById(R.id.tab_bottom_personal_tv);
        tab_bottom_measure_ll.setOnClickListener(this);
        tab_bottom_personal_ll.setOnClickListener(this);
        tab_bottom_history_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tab_bottom_measure_ll) {
            //底部菜单点击
            if (whoselect != 0) {
                // Resets all three icons to their untinted images before the chosen one is tinted,
                // so only one tab shows the theme color.
                initBottom();
                tab_bottom_measure_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.bodyfat_scale_measure, Theme_color));
                tab_bottom_measure_tv.setTextColor(Theme_color);
                tab_bottom_history_tv.setTextColor(getResources().getColor(R.color.font_2));
                tab_bottom_personal_tv.setTextColor(getResources().getColor(R.color.font_2));
                bottomMeasureClick();
                whoselect = 0;
            }
        } else if (view.getId() == R.id.tab_bottom_history_ll) {
            //历史菜单点击
            if (whoselect != 1) {
                initBottom();
                tab_bottom_history_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.bodyfat_scale_history, Theme_color));
                tab_bottom_history_tv.setTextColor(Theme_color);
                tab_bottom_measure_tv.setTextColor(getResources().getColor(R.color.font_2));
                tab_bottom_personal_tv.setTextColor(getResources().getColor(R.color.font_2));
                bottomHistoryClick();
                whoselect = 1;
            }
        } else if (view.getId() == R.id.tab_bottom_personal_ll) {
            //个人中心点击
            if (whoselect != 2) {
                initBottom();
                tab_bottom_personal_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.bodyfat_scale_personal_center, Theme_color));
                tab_bottom_personal_tv.setTextColor(Theme_color);
                tab_bottom_measure_tv.setTextColor(getResources().getColor(R.color.font_2));
                tab_bottom_history_tv.setTextColor(getResources().getColor(R.color.font_2));
                bottomPersonalClick();
                whoselect = 2;
            }
        } else {
            // Any view other than a bottom tab, including the title views, is passed on by id to
            // the subclass.
            onClick(view.getId());
        }

    }

    /**
     * Resets icons only; the text colors are reset separately in onClick.
     */
    private void initBottom() {
        tab_bottom_personal_iv.setImageResource(R.mipmap.bodyfat_scale_personal_center);
        tab_bottom_history_iv.setImageResource(R.mipmap.bodyfat_scale_history);
        tab_bottom_measure_iv.setImageResource(R.mipmap.bodyfat_scale_measure);
    }

    /**
     * 获得布局xml
     *
     * @return
     */
    protected abstract int getLayoutId();

    protected View getLayoutView() {
        return null;
    }

    protected void SaveActivityData(Bundle savedInstanceState) {
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * These overloads build an explicit intent; the result variants attach at most one int or
     * String extra under the given key.
     */
    public void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityforreslut(Class cls, int requese) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requese);
    }

    public void startActivityforreslut(Class cls, int requese, String tag, int data) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(tag, data);
        startActivityForResult(intent, requese);
    }

    public void startActivityforreslut(Class cls, int requese, String tag, String data) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(tag, data);
        startActivityForResult(intent, requese);
    }

    /**
     * 设置强制竖屏
     */
    protected void initWindows() {
        // 设置强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 这只状态栏字体颜色支持6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for dark status-bar icons, which is available only from API 23, hence the
            // version check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected void initPermissions() {
        // Whenever the permission checker calls back, onPermissionsOk runs; the isSuccess value is
        // not passed on to the hook.
        new CheckBluetoothPermissionUtils(this).checkPermissions(isSuccess -> onPermissionsOk());
    }

    /**
     * 权限获取成功后做什么事
     */
    protected void onPermissionsOk(){
    }

    /**
     * 初始化fragment
     */
    protected abstract void initfragment();

    /**
     * 点击事件
     *
     * @param id
     */
    protected abstract void onClick(int id);

    protected abstract void bottomMeasureClick();

    protected abstract void bottomHistoryClick();

    protected abstract void bottomPersonalClick();

    /**
     * 捕抓按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event goes through myFinish, which subclasses can override; repeats
        // from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出
     */
    protected void myFinish() {
        finish();
    }


    /**
     * 通知隐藏键盘
     */
    protected void onTriggerHideKeyBoard() {
        KeyBoardUtils.hide((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE), (Activity) mContext);
    }

    /**
     * 拦截触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent is reached only for touches no view consumed, so tapping empty
        // space hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTriggerHideKeyBoard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //把未存在服务器的数据上传
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread each time the screen stops. It selects records for the
                // stored device id; when there are none, it returns before any request is made.
                List<BodyFatRecord> records = DBHelper.getInstance().getBodyFat().getAllDataNeedUpDate(SPBroadCastBodyFat.getInstance().getDeviceId(), -1);
                if (records == null || records.size() <= 0) {
                    return;
                }
                for (BodyFatRecord record : records) {
                    // Records are posted one at a time with the current token, and each has its
                    // own callback.
                    HttpUtil.getHttpUtil().addHistoryRecord(record, SP.getInstance().getToken(), new HttpUtil.ResultCallback<AddHistoryBean>() {
                        @Override
                        public void onSuccess(AddHistoryBean bean) {
                            // A response with no data changes nothing locally.
                            if (bean.getData() != null) {
                                //更新babyid
                                DBHelper.getInstance().getBodyFat().updateBabyDataId(bean.getData());
                                UserDataHelper.getInstance().saveUserBodyFat(bean.getData(), DBHelper.getInstance().findUserId(bean.getData().getSubUserId()));
                            }
                        }

                        // A failed upload is not handled here.
                        @Override
                        public void onFailed() {
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void unbindServices() {
        // Nulling the service after disconnectAll makes any later call a no-op.
        if (mBluetoothService != null) {
            mBluetoothService.disconnectAll();
            mBluetoothService = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScanBle();
        unbindServices();
        unregisterBroadcast();
        if (mHandler != null) {
            // Clears every queued message and callback, so none reaches uiHandlerMessage after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Called by MyHandler on the handler's thread for each message, as long as the activity is
     * still referenced.
     */
    protected abstract void uiHandlerMessage(Message msg);

    // 定义自己的异步Handler类
    private static class MyHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding the activity alive; messages that
         * arrive after it is collected are dropped.
         */
        private WeakReference<BodyFatBleAppBaseActivity> mActivity;

        MyHandler(BodyFatBleAppBaseActivity activity) {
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
     * 设置title颜色和背景
     *
     * @param text
     * @param bkcolor
     * @param textcolor
     * @param imagecolor
     */
    public void setTitle(CharSequence text, int bkcolor, int textcolor, int imagecolor) {
        mTvTopTitle.setText(text);
        mTvTopTitle.setTextColor(textcolor);
        title_fl.setBackgroundColor(bkcolor);
        // Passing 0 leaves the back icon as it is; any other value re-tints it.
        if (imagecolor != 0) {
            title_back.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.back, imagecolor));
        }
        // The status bar follows the title background, darkened as in changstatusBar.
        changstatusBar(bkcolor);
    }

    public void showrighticon(boolean isshow, int resoure) {
        BroadcastThemeBean broadcastThemeBean;
        // White unless the theme bean asks for a custom text color. When isshow is false, the
        // color is ignored.
        int textColor = ContextCompat.getColor(this, R.color.white);
        if (isshow) {
            broadcastThemeBean = BroadCastThemeManager.getInstance().getThemeBean(BodyFatBleAppBaseActivity.this);
            if (broadcastThemeBean != null && broadcastThemeBean.isUseCustomInfo()) {
                //使用用户定义的颜色
                textColor = broadcastThemeBean.getCustomTextColor();
            }
        }
        showrighticon(isshow, resoure, textColor);
    }

    public void showrighticon(boolean isshow, int resoure, int textColor) {
        if (isshow) {
            title_right.setVisibility(View.VISIBLE);
            title_back.setVisibility(View.VISIBLE);
            title_right.setImageResource(resoure);
            // setImageResource(0) clears the image, so the tint is skipped when getDrawable would
            // have nothing to tint.
            if (resoure != 0) {
                Drawable paint = title_right.getDrawable();
                DrawableCompat.setTint(paint, textColor);
            }
        } else {
            // Hiding also removes the back icon, not just the right one.
            title_back.setVisibility(View.GONE);
            title_right.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the back icon; the right icon is left as it is.
     */
    public void showlighticon(boolean isshow) {
        if (isshow) {
            title_back.setVisibility(View.VISIBLE);
        } else {
            title_back.setVisibility(View.GONE);
        }
    }

    /**
     * The receiver's callback runs this. It re-reads the theme and clears the title text. The
     * title and status bar get the custom background when the bean enables custom info, and the
     * theme color otherwise.
     */
    protected void chagnethem() {
        BroadcastThemeBean broadcastThemeBean = BroadCastThemeManager.getInstance().getThemeBean(BodyFatBleAppBaseActivity.this);
        Theme_color = BroadCastThemeManager.getInstance().getThemeColor(BodyFatBleAppBaseActivity.this);
        int textcolor = ContextCompat.getColor(BodyFatBleAppBaseActivity.this, R.color.white);
        if (broadcastThemeBean != null && broadcastThemeBean.isUseCustomInfo()) {
            textcolor = broadcastThemeBean.getCustomTextColor();
            setTitle("", broadcastThemeBean.getBackgroundColor(), textcolor,
                    textcolor);
        } else {
            setTitle("", Theme_color, textcolor,
                    textcolor);
        }

        // Both title icons are hidden, and only the personal tab is re-tinted with the new color.
        showrighticon(false, 0, textcolor);
        tab_bottom_personal_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.bodyfat_scale_personal_center, Theme_color));
        tab_bottom_personal_tv.setTextColor(Theme_color);
    }

    /**
     * The receiver is created once, but a new filter is registered on every call. onDestroy
     * unregisters it. The action is the app's own, so from Android 13 it is registered not
     * exported.
     */
    private void registerBroadcast() {
        // Keeping one instance means unregisterBroadcast removes the same receiver that was
        // registered.
        if (chageThemeBroadcast == null) {
            chageThemeBroadcast = new ChageThemeBroadcast(new ChageThemeBroadcast.ChageThemeCallback() {
                @Override
                public void tochageTheme() {
                    BodyFatBleAppBaseActivity.this.chagnethem();
                }
            });
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.net.zalvotia.modulebodyfatscale.Broadcast.ChageTheme");
        AppUtils.registerAppReceiver(this, chageThemeBroadcast, intentFilter);
    }

    private void unregisterBroadcast() {
        // Removes the receiver for every filter it was registered with.
        unregisterReceiver(chageThemeBroadcast);
    }

    public void changstatusBar(int color) {
        final Window window = getWindow();
        // Translucent status must be cleared, and system bar backgrounds drawn, for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This is plain int addition, so 0xDD is added to the alpha byte modulo 256 and RGB is
            // unchanged: opaque 0xFF2196F3 becomes 0xDC2196F3.
            int statusBarColor = color + Color.argb(0xdd,0,0,0);
            window.setStatusBarColor(statusBarColor);
        }
    }

    /**
     * 检查第三方是否更新token
     */
    private void setRefreshThirdShard() {
        if (SPBroadCastBodyFat.getInstance().IsOpenFitBit()) {
            // The token is stored as a string under "bitfittoken". If it does not parse into a
            // token, nothing is refreshed.
            FitbitToken fitbitToken = JsonHelper.transToObject(SPBroadCastBodyFat.getInstance().getString("bitfittoken"), FitbitToken.class);
            if (fitbitToken == null) {
                return;
            }
            FitbitUtils.getInstance().refreshToken(fitbitToken.getRefresh_token(), new PlatformActionListener<FitbitToken>() {
                @Override
                public void onComplete(FitbitToken data) {
                    // A successful refresh re-enables the integration and stores the new token's
                    // string form under the same key.
                    SPBroadCastBodyFat.getInstance().saveIsOpenFitBit(true);
                    SPBroadCastBodyFat.getInstance().saveString("bitfittoken", data.toString());
                }

                @Override
                public void onError(int error) {
                    // An error, or a cancel below, turns the integration flag off, and the stored
                    // token is left in place.
                    SPBroadCastBodyFat.getInstance().saveIsOpenFitBit(false);
                }

                @Override
                public void onCancel(int code) {
                    SPBroadCastBodyFat.getInstance().saveIsOpenFitBit(false);
                }
            });
        }
    }
}
