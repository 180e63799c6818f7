/*
 * Shows a temporary notice pinned by the base dialog settings chosen in the constructor, with a
 * single content text. The text is stored first and shown once views exist, in initData. Each time
 * content is displayed a five-second timer is restarted through MHandler, which dismisses the
 * dialog when it fires. Dismissal clears any pending timer so no late dismiss runs.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.normevik.modulebase.R;

import java.lang.ref.WeakReference;

public class  WarmNotificationDialog extends BaseDialogFragment {

    private float temp;
    private float humidity;
    private String deviceName;
    private String text;
    private String unit;
    private TextView tv_content;
    private MHandler mHandler;

    public WarmNotificationDialog() {
        // These base-class flags are set in the constructor, so they are in place before any
        // lifecycle callback runs.
        this.mTop = true;
        this.mBackground = false;
        this.mCancelBlank = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_warm_notification;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        tv_content = view.findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        // The handler is created before setContent, because setContent uses it once tv_content is
        // present.
        mHandler = new WeakReference<>(new MHandler()).get();
        setContent(text);
    }

    public void setContent(String text) {
        this.text = text;
        if (tv_content != null && getContext() != null) {
            tv_content.setText(text);
            // Clearing pending messages first restarts the 5000 ms countdown; content set at 0 s
            // and again at 3 s dismisses at 8 s, not 5 s.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    public class MHandler extends Handler {

        public MHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 1 acts, which matches what setContent sends.
            if (msg.what == 1) {
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Removing queued messages stops a pending timed dismiss from firing after the dialog is
        // already gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDismiss(dialogInterface);
    }


    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity()!=null){
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow()!=null){
                    // The window spans the full width and wraps its height.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }
}
