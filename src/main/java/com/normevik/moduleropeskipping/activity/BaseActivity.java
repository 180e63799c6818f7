package com.normevik.moduleropeskipping.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;

import java.lang.ref.WeakReference;

/**
 * 跳绳页面的基类: 设备和用户取自 SPropeSkipping 保存的 id (主页面设置), 标题栏 (rope_skipping_title),
 * 依次 initView, initData, initListener; myHandler 的消息交给 uiHandlerMessage.
 */
public abstract class BaseActivity extends BaseLanguageActivity {
    private static final int PERMISSION_CODE = 101;
    protected Device mDevice;
    protected String mMac;
    protected User mUser;
    protected Typeface typeface;
    protected ImageView iv_left;
    protected TextView tv_title;
    protected ImageView iv_right;
    protected Handler myHandler = new MyHandler(this);
    private LoadingIosDialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        typeface = Typeface.createFromAsset(getAssets(), "Oswald-Regular.ttf");
        mDevice = DBHelper.getInstance().findDevice(SPropeSkipping.getInstance().getDeviceId());
        if (mDevice != null) {
            mMac = mDevice.getMac();
        }
        mUser = DBHelper.getInstance().findUserId(SPropeSkipping.getInstance().getUserId());
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        iv_right = findViewById(R.id.iv_right);
        if (iv_left != null) {
            iv_left.setOnClickListener(v -> {
                onClickFinish();
                finish();
            });
            iv_right.setOnClickListener(v -> onClickRight());
            tv_title.setOnClickListener(v -> onClickTittle());
        }
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void onClickFinish();

    protected abstract void onClickRight();

    protected abstract void onClickTittle();

    protected abstract void uiHandlerMessage(Message msg);

    /**
     * 标题栏: 背景色, 左图标, 左文字(未用), 标题, 标题颜色, 右图标, 右文字(未用); 0 为不显示
     */
    protected void setTitle(int bgColor, int leftImg, int leftText, String title, int titleColor, int rightImg, int rightText) {
        View bar = findViewById(R.id.rope_title_bar);
        if (bar == null) {
            return;
        }
        bar.setBackgroundColor(getResources().getColor(bgColor));
        iv_left.setVisibility(leftImg == 0 ? View.INVISIBLE : View.VISIBLE);
        if (leftImg != 0) {
            iv_left.setImageResource(leftImg);
        }
        tv_title.setText(title);
        tv_title.setTextColor(getResources().getColor(titleColor));
        iv_right.setVisibility(rightImg == 0 ? View.INVISIBLE : View.VISIBLE);
        if (rightImg != 0) {
            iv_right.setImageResource(rightImg);
        }
    }

    protected void changeBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    protected void setTextTypeface(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * 搜索时转动的图标
     */
    protected Animation getAnimationProgress() {
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * 蓝牙搜索连接需要的权限, 有了就调 onPermissionsOk
     */
    protected void initBleLocationPermissions() {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE);
                return;
            }
        }
        onPermissionsOk(PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (requestCode == PERMISSION_CODE) {
            onPermissionsOk(requestCode);
        }
    }

    protected void onPermissionsOk(int requestCode) {
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingIosDialogFragment();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager());
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        MyHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (mActivity.get() != null) {
                mActivity.get().uiHandlerMessage(msg);
            }
        }
    }
}
