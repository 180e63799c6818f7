/*
 * A plain Dialog holding a title, a single-line text field and cancel/confirm buttons built from
 * DialogViews. The constructor builds the views, wires both buttons and fills the field through
 * initData; onCreate only attaches the root and sizes the window. Both buttons close the dialog
 * first and then call the DialogListener, and confirm passes the field's trimmed text.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialog with one text field (e.g. a new name): the confirm button hands the text on.
 */
public class MoveDataDialog extends Dialog {

    /** 输入类型: 名称 */
    public static final int NAME = 1;
    /** 输入类型: 邮箱 */
    public static final int EMAIL = 2;
    /** 输入类型: 密码 */
    public static final int PAW = 3;

    private final DialogViews mViews;
    private final EditText mEtContent;
    private final DialogListener mDialogListener;

    public MoveDataDialog(Context context, DialogListener dialogListener, CharSequence title, CharSequence content) {
        // Shorthand with no hint and the NAME input type.
        this(context, dialogListener, title, "", content, NAME);
    }

    /**
     * @param hint    输入框提示
     * @param content 输入框当前的文字
     * @param type    {@link #NAME}, {@link #EMAIL} 或 {@link #PAW}
     */
    public MoveDataDialog(Context context, DialogListener dialogListener, CharSequence title, CharSequence hint,
                          CharSequence content, int type) {
        super(context);
        mDialogListener = dialogListener;
        mViews = new DialogViews(context);
        mEtContent = new EditText(context);
        mEtContent.setSingleLine(true);
        if (mDialogListener != null) {
            // Called before initData, so any limits the caller puts on the field, such as input
            // filters, already apply when the current text is set.
            mDialogListener.etModifyName(mEtContent);
        }
        mViews.root.removeView(mViews.content);
        // The field goes to index 1 of the root, the slot of the removed content view, and spans
        // the full width.
        mViews.root.addView(mEtContent, 1, new LinearLayout.LayoutParams(-1, -2));
        mViews.cancel.setOnClickListener(v -> {
            dismiss();
            if (mDialogListener != null) {
                mDialogListener.tvCancelListener(v);
            }
        });
        mViews.ok.setOnClickListener(v -> {
            dismiss();
            if (mDialogListener != null) {
                // The text is trimmed, so "  Anna " arrives as "Anna" and an all-space entry
                // arrives as an empty string.
                mDialogListener.tvSucceedListener(v, mEtContent.getText().toString().trim());
            }
        });
        initData(title, hint, content, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mViews.root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x0));
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80% of the screen width, so 1080 px gives 864 px.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    /**
     * Can be called again on a built dialog to refill it.
     */
    public void initData(CharSequence title, CharSequence hint, CharSequence content, int type) {
        DialogViews.apply(mViews.title, title);
        mEtContent.setHint(hint);
        mEtContent.setText(content);
        // Puts the cursor after the last character so typing appends.
        mEtContent.setSelection(mEtContent.getText().length());
        switch (type) {
            case EMAIL:
                mEtContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PAW:
                mEtContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            // Any type other than EMAIL or PAW, including NAME, gets plain text input.
            default:
                mEtContent.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    public interface DialogListener {
        default void tvCancelListener(android.view.View v) {
        }

        /**
         * 输入框建好后交给调用方 (可设置输入限制)
         */
        default void etModifyName(EditText editText) {
        }

        void tvSucceedListener(android.view.View v, String content);
    }
}
