package com.normevik.moduleropeskipping.Fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

/**
 * 跳绳页面的基类: 布局由 getLayoutId 给出, 依次 initView, initListener, initData; mHandler 的消息交给
 * uiHandlerMessage. 宿主给出设备、用户和事件接收者 (FragmentToActivity).
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Device device;
    protected User mUser;
    protected FragmentToActivity fragmentToActivity;
    private LoadingIosDialogFragment loadingDialog;
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (isAdded()) {
                uiHandlerMessage(msg);
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 数字用的字体
     */
    protected void setTextTypeface(TextView... textViews) {
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "Oswald-Regular.ttf");
        for (TextView textView : textViews) {
            textView.setTypeface(typeface);
        }
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public void setFragmentToActivity(FragmentToActivity fragmentToActivity) {
        this.fragmentToActivity = fragmentToActivity;
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingIosDialogFragment();
        }
        if (!loadingDialog.isAdded() && isAdded()) {
            loadingDialog.show(getChildFragmentManager());
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void uiHandlerMessage(Message msg);
}
