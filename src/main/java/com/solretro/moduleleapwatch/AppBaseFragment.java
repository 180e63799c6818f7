/*
 * Gives the watch's fragments one setup path. onAttach keeps the context in mContext. onCreateView
 * inflates getLayoutId and runs the three init steps on that view. Messages posted to mHandler
 * reach the subclass through uiHandlerMessage until onDestroyView drops them.
 */
package com.solretro.moduleleapwatch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Base of the watch's fragments: inflates getLayoutId, then initView, initData and initListener in
 * that order, with a UI-thread handler.
 */
public abstract class AppBaseFragment extends Fragment {
    protected String TAG = this.getClass().getName();
    protected Context mContext;
    protected Handler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private final WeakReference<AppBaseFragment> mFragment;

        MyHandler(AppBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message still queued after the fragment has been collected is dropped here instead
            // of reaching uiHandlerMessage.
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().uiHandlerMessage(msg);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to container here because the fragment manager attaches the
        // returned view. getView() is not set until this method returns, which is why initView is
        // handed the view.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message, so none reaches
        // uiHandlerMessage once the views are gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    protected abstract void uiHandlerMessage(Message msg);

    protected abstract int getLayoutId();

    protected abstract void initView(View mView);

    protected abstract void initData();

    protected abstract void initListener();
}
