/*
 * Shows a small modal spinner as a DialogFragment and can close it on a timer. show() marks the
 * fragment as showing, adds it and, when setTimeOut gave a positive number of seconds, posts a
 * dismiss to the main thread. dismiss(), onDestroyView and the timer share the mShow flag and the
 * pending runnable. setTimeOut must be called before show() for the timer to be armed.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Modal loading spinner. show() adds it once; with a time-out set it closes itself after that
 * many seconds, so a request that never answers cannot block the screen.
 */
public class LoadingIosDialogFragment extends DialogFragment {

    /**
     * True from show() until dismiss or view destruction. It covers the gap where the add
     * transaction is still queued and isAdded() is false, so two quick show() calls add the
     * fragment only once.
     */
    private boolean mShow;
    private int mTimeOut;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks can find and cancel the posted time-out.
     */
    private final Runnable mTimeOutRunnable = this::dismiss;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // Neither the back key nor a tap outside closes it; only dismiss() or the time-out does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // 90 dp in pixels. At density 3 this is 270 px, with a 135 px spinner and a corner radius
        // of 33.75 px.
        int size = (int) (90 * inflater.getContext().getResources().getDisplayMetrics().density);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(size / 8f);
        frame.setBackground(bg);
        frame.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        frame.addView(progressBar, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        frame.setMinimumWidth(size);
        frame.setMinimumHeight(size);
        return frame;
    }

    /**
     * @param timeOut 秒, 到时自动关闭; 0 为不自动关闭
     */
    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }

    public boolean isShow() {
        return mShow;
    }

    public void show(FragmentManager manager) {
        try {
            if (!mShow && !isAdded()) {
                mShow = true;
                super.show(manager, "LoadingIosDialogFragment");
                if (mTimeOut > 0) {
                    mHandler.removeCallbacks(mTimeOutRunnable);
                    // Seconds become milliseconds as a long, so 15 gives 15000 ms. Any earlier
                    // timer is removed first, so only one is ever pending.
                    mHandler.postDelayed(mTimeOutRunnable, mTimeOut * 1000L);
                }
            }
        } catch (Exception e) {
            // The show failed, so the flag is cleared to let a later show() try again.
            mShow = false;
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mTimeOutRunnable);
        // shown but not added yet (show()'s add is still queued): the removal queues after it
        boolean shown = mShow;
        mShow = false;
        try {
            if (shown || isAdded()) {
                // The state-loss variant does not throw when it is called after the host has saved
                // its state.
                super.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(mTimeOutRunnable);
        // Reset so the same instance can be shown again after the system has taken its view down.
        mShow = false;
    }
}
