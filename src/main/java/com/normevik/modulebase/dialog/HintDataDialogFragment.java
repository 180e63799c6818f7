/*
 * Hosts the same card as HintDataDialog in a DialogFragment, with every setting stored in fields
 * so a setter works whether or not the views exist yet. Each setter stores its value and also
 * applies it once onCreateView has built the views, and onCreateView replays all stored values.
 * Placement, dimming and width are applied on each onStart, while cancelling on an outside tap is
 * read when the dialog is created. mShow tracks a show that is in flight, so quick repeated show
 * calls add the fragment only once.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Hint dialog with a title, a message and cancel / confirm buttons, set up by chained setters
 * before or after show(). For texts, "" keeps the default and null hides the view; a colour of 0
 * keeps the default colour (white on an OK background handed in). OK words too light for the white
 * card (e.g. white) with no background handed in sit on the default green button.
 */
public class HintDataDialogFragment extends DialogFragment {

    /**
     * Null until onCreateView runs; each setter checks it to decide whether to apply a value now
     * or only store it.
     */
    private DialogViews mViews;
    private OnDialogListener mOnDialogListener;
    private CharSequence mTitle = "";
    /**
     * For this and the other colour and size fields, 0 keeps the card's default.
     */
    private int mTitleColor;
    private int mTitleSize;
    private CharSequence mContent = "";
    private boolean mContentCenter = true;
    private int mContentColor;
    private CharSequence mCancel = "";
    private int mCancelColor;
    private CharSequence mOk = "";
    private int mOkColor;
    private Drawable mOkBackground;
    private boolean mBottom = false;
    private boolean mBackground = true;
    private boolean mCancelBlank = false;
    /**
     * Set before the fragment is added, because isAdded stays false until the show transaction
     * runs; this blocks a second show in that gap.
     */
    private boolean mShow;

    public static HintDataDialogFragment newInstance() {
        return new HintDataDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // Also covers the back key: with mCancelBlank false, neither the back key nor an outside
        // tap closes the dialog.
        setCancelable(mCancelBlank);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new card is built each time the view is created, and the stored settings below give it
        // the same state after a re-creation.
        mViews = new DialogViews(inflater.getContext());
        mViews.cancel.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onCancelListener(v);
            }
        });
        mViews.ok.setOnClickListener(v -> {
            dismiss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onSucceedListener(v);
            }
        });
        setTitle(mTitle, mTitleColor, mTitleSize);
        setContent(mContent, mContentCenter, mContentColor);
        setCancel(mCancel, mCancelColor);
        setOk(mOk, mOkColor, mOkBackground);
        return mViews.root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // Transparent, so only the rounded card shows and not the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = mBackground ? 0.5f : 0f;
        if (mBottom) {
            lp.gravity = Gravity.BOTTOM;
            lp.y = 10;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is 80% of the screen, 864 pixels on a screen 1080 pixels wide, and the height
        // wraps the card.
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public HintDataDialogFragment setTitle(CharSequence title) {
        return setTitle(title, mTitleColor, mTitleSize);
    }

    public HintDataDialogFragment setTitle(CharSequence title, @ColorInt int color) {
        return setTitle(title, color, mTitleSize);
    }

    /**
     * @param size 字号 sp, 0 为默认
     */
    public HintDataDialogFragment setTitle(CharSequence title, @ColorInt int color, int size) {
        mTitle = title;
        mTitleColor = color;
        mTitleSize = size;
        // Before onCreateView only the fields change; onCreateView later calls this again with
        // them.
        if (mViews != null) {
            DialogViews.apply(mViews.title, title);
            if (color != 0) {
                mViews.title.setTextColor(color);
            }
            // A size of 0 or less keeps the card's 17sp.
            if (size > 0) {
                mViews.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
        return this;
    }

    public HintDataDialogFragment setContent(CharSequence content, boolean isCenter) {
        return setContent(content, isCenter, mContentColor);
    }

    public HintDataDialogFragment setContent(CharSequence content, boolean isCenter, @ColorInt int color) {
        mContent = content;
        mContentCenter = isCenter;
        mContentColor = color;
        if (mViews != null) {
            DialogViews.apply(mViews.content, content);
            mViews.content.setGravity(isCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            if (color != 0) {
                mViews.content.setTextColor(color);
            }
        }
        return this;
    }

    public HintDataDialogFragment setCancel(CharSequence cancel, @ColorInt int cancelColor) {
        mCancel = cancel;
        mCancelColor = cancelColor;
        if (mViews != null) {
            DialogViews.apply(mViews.cancel, cancel);
            if (cancelColor != 0) {
                mViews.cancel.setTextColor(cancelColor);
            }
        }
        return this;
    }

    public HintDataDialogFragment setOk(CharSequence ok, @ColorInt int okColor) {
        return setOk(ok, okColor, mOkBackground);
    }

    public HintDataDialogFragment setOk(CharSequence ok, @ColorInt int okColor, Drawable okBackground) {
        mOk = ok;
        mOkColor = okColor;
        mOkBackground = okBackground;
        if (mViews != null) {
            DialogViews.apply(mViews.ok, ok);
            // Text colour is the given colour if set, otherwise white when a background is given,
            // otherwise the card's green.
            if (okColor != 0) {
                mViews.ok.setTextColor(okColor);
            } else if (okBackground != null) {
                mViews.ok.setTextColor(Color.WHITE);
            }
            if (okBackground != null) {
                mViews.ok.setBackground(okBackground);
            } else if (okColor != 0 && ColorUtils.calculateContrast(okColor, Color.WHITE) < 3) {
                mViews.ok.setBackground(DialogViews.rounded(DialogViews.OK_GREEN, 6 * mViews.ok.getResources().getDisplayMetrics().density));
            }
        }
        return this;
    }

    /** 显示在底部 */
    public HintDataDialogFragment setBottom(boolean bottom) {
        // Read in onStart, so a change takes effect at the next start.
        mBottom = bottom;
        return this;
    }

    /** 背景是否变暗 */
    public HintDataDialogFragment setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    /** 点击外部或返回键是否关闭 */
    public HintDataDialogFragment setCancelBlank(boolean cancelBlank) {
        // Read only when the dialog is created, so set it before show.
        mCancelBlank = cancelBlank;
        return this;
    }

    public HintDataDialogFragment setOnDialogListener(OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
        return this;
    }

    public boolean isShow() {
        // True from a show call until dismiss or onDismiss, including the time before the fragment
        // is actually added.
        return mShow;
    }

    public void show(FragmentManager manager) {
        show(manager, "HintDataDialogFragment");
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Skipped when a show is already under way or the fragment is attached.
            if (!mShow && !isAdded()) {
                mShow = true;
                super.show(manager, tag);
            }
        } catch (Exception e) {
            // Cleared on failure, for example when the host already saved its state, so a later
            // show can try again.
            mShow = false;
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Cleared even when the fragment was never added.
        mShow = false;
        try {
            if (isAdded()) {
                // Allows state loss, so dismissing after the host saved its state does not throw.
                super.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also reached when the dialog closes by the back key or an outside tap, so mShow and the
        // listener's onDismiss cover every way of closing.
        mShow = false;
        if (mOnDialogListener != null) {
            mOnDialogListener.onDismiss();
        }
    }

    public interface OnDialogListener {
        /** 点击取消 */
        default void onCancelListener(View v) {
        }

        /** 点击确定 */
        default void onSucceedListener(View v) {
        }

        /** 对话框关闭 */
        default void onDismiss() {
        }
    }
}
