package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Hint dialog (a plain Dialog) with a title, a message and cancel / confirm buttons. For texts,
 * "" keeps the default and null hides the view.
 */
public class HintDataDialog extends Dialog {

    private final DialogViews mViews;
    private final DialogListener mDialogListener;
    private boolean mBottom;

    public HintDataDialog(Context context, CharSequence title, CharSequence content, boolean isCenter,
                          CharSequence cancel, CharSequence ok, DialogListener dialogListener) {
        super(context);
        mDialogListener = dialogListener;
        mViews = new DialogViews(context);
        mViews.cancel.setOnClickListener(v -> {
            dismiss();
            if (mDialogListener != null) {
                mDialogListener.tvCancelListener(v);
            }
        });
        mViews.ok.setOnClickListener(v -> {
            dismiss();
            if (mDialogListener != null) {
                mDialogListener.tvSucceedListener(v);
            }
        });
        initData(title, content, isCenter, cancel, ok);
    }

    /** 同上, 另给取消按钮的文字颜色和确定按钮的背景色 */
    public HintDataDialog(Context context, CharSequence title, CharSequence content, boolean isCenter,
                          CharSequence cancel, CharSequence ok, DialogListener dialogListener,
                          int cancelTextColor, int okBackgroundColor) {
        this(context, title, content, isCenter, cancel, ok, dialogListener);
        mViews.cancel.setTextColor(cancelTextColor);
        mViews.ok.setBackgroundColor(okBackgroundColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mViews.root);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x0));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            if (mBottom) {
                lp.gravity = Gravity.BOTTOM;
                lp.y = 10;
            }
            window.setAttributes(lp);
        }
    }

    /** 标题, 内容, 是否居中, 取消和确定按钮的文字 */
    public void initData(CharSequence title, CharSequence content, boolean isCenter, CharSequence cancel, CharSequence ok) {
        DialogViews.apply(mViews.title, title);
        DialogViews.apply(mViews.content, content);
        mViews.content.setGravity(isCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        DialogViews.apply(mViews.cancel, cancel);
        DialogViews.apply(mViews.ok, ok);
    }

    /** 显示在底部 */
    public void setBottom(boolean bottom) {
        mBottom = bottom;
    }

    public interface DialogListener {
        default void tvCancelListener(View v) {
        }

        default void tvSucceedListener(View v) {
        }
    }
}
