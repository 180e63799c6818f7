/*
 * Abstract base for this module's non-Bluetooth screens. onCreate inflates the subclass layout and
 * reads the current device id from SPToothbrush. It then locks portrait with dark status-bar
 * icons, sets up the optional shared toolbar and the status-bar colour, and calls initView before
 * initData. Toolbar home and the first Back key press both go through myFinish, and the toolbar
 * right icon goes through onClickRight. Messages posted to mHandler reach uiHandlerMessage only
 * while the activity is still reachable, and getToothConfigBean builds the shared ToothConfigBle
 * instance on first use.
 */
package zalvotia.net.modulebletoothbrush.Activity;

import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfigBle;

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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.modulebase.BaseLanguageActivity;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends BaseLanguageActivity {

    /**
     * Created in the constructor, so the no-argument Handler binds to the Looper of the thread
     * that constructs the activity. Subclasses post UI messages here.
     */
    protected Handler mHandler;


    protected Toolbar tb_public_title;
    protected TextView tv_public_title;
    protected long deviceId;

    /**
     * Needs deviceId, so call it only after onCreate. The database lookup runs only while no
     * ToothConfigBle instance exists; after that, the existing instance's config is returned
     * whatever deviceId holds.
     */
    protected ToothBrushConfigBean getToothConfigBean() {
        if (ToothConfigBle.getInstance() == null){
            ToothConfigBle.init(DBHelper.getInstance().findDevice(deviceId));
        }
        return ToothConfigBle.getInstance().getToothBrushConfigBean();
    }


    public BaseActivity() {
        mHandler = new MyHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findTopView and initView, because both rely on
        // findViewById.
        setContentView(getLayoutId());
        // Read before initView and initData so subclasses can use deviceId there.
        deviceId = SPToothbrush.getInstance().getDeviceId();
        initWindows();
        findTopView();
        initView();
        initData();

    }

    private void findTopView() {
        tb_public_title = findViewById(R.id.tb_public_title);
        tv_public_title = findViewById(R.id.tv_public_title);
        // Toolbar setup runs only when the layout contains the title text view; the status-bar
        // colour below is applied either way.
        if (null != tv_public_title) {
            tv_public_title.setText("");
            tb_public_title.setTitle("");
            setSupportActionBar(tb_public_title);
            tb_public_title.setNavigationIcon(R.drawable.back);
            tb_public_title.setBackgroundColor(getResources().getColor(R.color.public_white));
        }
        int statusColor = getResources().getColor(R.color.public_white);
        changstatusBar(statusColor);

    }

    public void changstatusBar(int color) {
        Window window = getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int alpha = 221;
            // Adds 0xDD000000 (alpha 221, black) to the colour by plain integer addition; for
            // example, 0x00FFFFFF becomes 0xDDFFFFFF.
            color = Color.argb(alpha, 0, 0, 0) + color;
            window.setStatusBarColor(color);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            myFinish();
        } else if (item.getItemId() == R.id.img_public_right) {
            onClickRight();
            // The right-icon branch returns false after running the handler, while the home branch
            // reports the event as consumed.
            ret = false;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    protected abstract void onClickRight();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Only the first Back event is consumed and sent to myFinish; auto-repeated key events
        // fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            myFinish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Single exit hook shared by toolbar home and the Back key; a subclass override changes both
     * paths at once.
     */
    protected void myFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void initWindows() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // --------------更改状态栏字体颜色
        if (Build.VERSION.SDK_INT >= 23) {
            // Dark status-bar icons match the light status-bar colour set in findTopView; the flag
            // exists from API 23.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    private static class MyHandler extends Handler {
        private WeakReference<BaseActivity> mActivity;

        MyHandler(BaseActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a finished activity be garbage-collected while messages are
            // still queued; such messages are then dropped.
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().uiHandlerMessage(msg);
        }
    }

    protected abstract void uiHandlerMessage(Message msg);

}
