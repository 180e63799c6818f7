/*
 * Base for the glucose module's secondary screens: onCreate inflates the subclass layout, loads
 * the device whose id SPGlucose holds, installs the toolbar as action bar, then calls initView
 * before initData. The toolbar arrow and the back key both go through myFinish, and the right menu
 * item goes to onClickRight. Messages posted to mHandler run on the main thread and reach
 * uiHandlerMessage only while the activity is still reachable.
 */
package zalvotia.net.modulebloodglucose.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;

import java.lang.ref.WeakReference;

import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;

/**
 * 血糖仪二级页面的基类：标题栏（返回、标题、右侧按钮）、当前设备与 UI Handler
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar tb_public_title;
    protected TextView tv_public_title;
    protected MenuItem item;
    protected Device mDevice;
    /**
     * Created at field initialization, so subclasses can already post to it from initView or
     * initData.
     */
    protected Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The id is the one BaseBleActivity stored when the main page opened; if no device
        // matches, mDevice stays null and subclasses must check it.
        mDevice = DBHelper.getInstance().findDevice(SPGlucose.getInstance().getDeviceeId());
        tb_public_title = findViewById(R.id.tb_public_title);
        tv_public_title = findViewById(R.id.tv_public_title);
        // Layouts without a toolbar are allowed, which is why the title and icon setters also
        // check for null.
        if (tb_public_title != null) {
            tb_public_title.setTitle("");
            setSupportActionBar(tb_public_title);
        }
        // initView runs first so the views exist when initData fills them.
        initView();
        initData();
    }

    /**
     * 标题文字、文字颜色、标题栏颜色
     */
    public void setTitle(String title, int txtColor, int backgroundColor, boolean lightStatusBar) {
        if (tv_public_title != null) {
            tv_public_title.setText(title);
            tv_public_title.setTextColor(txtColor);
        }
        if (tb_public_title != null) {
            tb_public_title.setBackgroundColor(backgroundColor);
        }
        Window window = getWindow();
        window.setStatusBarColor(backgroundColor);
    }

    public void setBackIcon(int resId) {
        if (tb_public_title != null) {
            tb_public_title.setNavigationIcon(resId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bloodglucose_toolbar_menu, menu);
        // Stays null until the menu is created, so code touching it earlier must check for null.
        item = menu.findItem(R.id.img_public_right);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            myFinish();
            return true;
        } else if (menuItem.getItemId() == R.id.img_public_right) {
            onClickRight();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Back key and toolbar arrow share one path, so overriding myFinish changes both.
        myFinish();
    }

    protected void myFinish() {
        finish();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void onClickRight();

    protected abstract void uiHandlerMessage(Message msg);

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive; once it is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        MyHandler(BaseActivity activity) {
            // Bound to the main looper, so uiHandlerMessage runs on the UI thread whichever thread
            // sends.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                mActivity.get().uiHandlerMessage(msg);
            }
        }
    }
}
