package cn.net.zalvotia.modulebodyfatscale.Wifi.Base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyfatbleUtils;

import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.utils.ChangeIconColorUtil;

import java.lang.ref.WeakReference;

/**
 * Base of the Wi-Fi set-up screens of the Wi-Fi+BLE scale: the layout from getLayoutId, the
 * title bar (title_back, title_tv), the device id of the intent ("device_id"), the scale's link
 * (bodyfatbleUtils, set by each screen) and a handler whose messages go to uiHandlerMessage.
 * Clicks on views given this as listener go to onClick(id).
 */
public abstract class WifiBaseActivity extends BaseLanguageActivity implements View.OnClickListener {
    protected Handler mHandler = new MyHandler(this);
    protected BodyfatbleUtils bodyfatbleUtils;
    protected long deviceid;
    protected int Theme_color;
    protected ImageView title_back;
    protected TextView mTvTopTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceid = getIntent().getLongExtra("device_id", 0);
        Theme_color = ThemeManager.getInstance().getThemeColor(this);
        setContentView(getLayoutId());
        title_back = findViewById(R.id.title_back);
        mTvTopTitle = findViewById(R.id.title_tv);
        if (title_back != null) {
            title_back.setOnClickListener(this);
        }
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void onClick(int id);

    protected abstract void uiHandlerMessage(Message msg);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
            return;
        }
        onClick(v.getId());
    }

    protected void myFinish() {
        finish();
    }

    public void setTitle(String title) {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(title);
        }
    }

    /**
     * Title text, bar colour, text colour, back arrow colour (0: as it is) and text size in sp.
     */
    public void setTitle(String title, int bgColor, int textColor, int backColor, int textSizeSp) {
        if (mTvTopTitle == null) {
            return;
        }
        mTvTopTitle.setText(title);
        mTvTopTitle.setBackgroundColor(bgColor);
        mTvTopTitle.setTextColor(textColor);
        mTvTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        if (backColor != 0 && title_back != null) {
            title_back.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.back, backColor));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<WifiBaseActivity> mActivity;

        MyHandler(WifiBaseActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiBaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.uiHandlerMessage(msg);
            }
        }
    }
}
