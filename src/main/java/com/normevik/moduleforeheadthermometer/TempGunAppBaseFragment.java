package com.normevik.moduleforeheadthermometer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Base of the forehead thermometer's fragments: layout, then initView, initData and initListener; handler
 * messages go to uiHandlerMessage.
 */
public abstract class TempGunAppBaseFragment extends Fragment {
    protected String TAG = this.getClass().getName();
    protected Context mContext;
    protected Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mHandler = new MyHandler(this);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void uiHandlerMessage(Message msg);

    private static class MyHandler extends Handler {
        private final WeakReference<TempGunAppBaseFragment> mFragment;

        MyHandler(TempGunAppBaseFragment fragment) {
            super(Looper.getMainLooper());
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TempGunAppBaseFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.uiHandlerMessage(msg);
            }
        }
    }
}
