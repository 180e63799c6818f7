/*
 * Shows a text-input dialog on a scan screen and reports the entered text through a callback,
 * keeping one shared dialog in a static field. The public input method builds the dialog from a
 * layout, fills title, text and hint, wires confirm and cancel, then shows it at 85% of screen
 * width and registers a keyboard request. Building always dismisses any dialog still showing
 * before replacing the reference, and every dismissal goes through the shared field.
 */
package com.normevik.elink.utils.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.normevik.elink.R;

public class ScanDialogUtil {

    /**
     * The only dialog reference all methods use, so only the most recently built dialog can be
     * dismissed through this class.
     */
    private static Dialog mDialog;

    private static void build(final Activity activity, int layout) {
        if(activity==null) {
            return;
        }
        try {
            // Dismissing before replacing matters, because the old dialog would otherwise lose its
            // only reference while still on screen.
            if (mDialog != null && mDialog.isShowing()) {
                dismissAllDialog();
            }

            mDialog = new Dialog(activity);
            mDialog.setContentView(layout);

            //去除标题下分割线
            int textViewId = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = mDialog.findViewById(textViewId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }

            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void show(Activity activity) {
        // A destroyed activity is skipped, since a dialog window cannot be attached to it.
        if (mDialog == null || activity == null || activity.isDestroyed()) {
            return;
        }
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && mDialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            // For example, a 1080 px wide display gives a 918 px dialog.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);
            mDialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * 去除扫描页面的所有dialog
     */
    public static void dismissAllDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 展示输入窗 确认或者取消
     */
    public static void showInputDialog(Activity activity, String title, String content, String hint, final DialogListener dialogListener) {
        build(activity, R.layout.dialog_scan_device_input);

        TextView mDialogTitle = mDialog.findViewById(R.id.tv_title);
        final EditText mDialogInput = mDialog.findViewById(R.id.et_input);
        TextView mDialogConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView mDialogCancel = mDialog.findViewById(R.id.tv_cancel);

        if (title != null) {
            mDialogTitle.setText(title);
        }

        if (content != null) {
            mDialogInput.setText(content);
            // Puts the cursor after the prefilled text; any failure is ignored and leaves the
            // default cursor position.
            try {
                mDialogInput.setSelection(content.length());
            } catch (Exception e) {
            }
        }

        if (hint != null) {
            mDialogInput.setHint(hint);
        }

        mDialogConfirm.setOnClickListener(v -> {
            String data = mDialogInput.getText().toString();
            // Empty input keeps the dialog open and the listener is not called.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (dialogListener != null) {
                dialogListener.onString(data);
            }
            dismissAllDialog();
        });
        mDialogCancel.setOnClickListener(v -> dismissAllDialog());
        show(activity);
        openKeyboard(activity, mDialogInput);
    }

    private static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5,
        // which truncates to 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 打开软键盘
     */
    private static void openKeyboard(Activity activity, final EditText mEtText) {
        if (mDialog != null) {
            // Posting to the view defers the focus and keyboard request until the view's message
            // queue runs.
            mDialog.setOnShowListener(dialog -> mEtText.post(() -> {
                mEtText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm!=null){
                    imm.showSoftInput(mEtText, InputMethodManager.SHOW_IMPLICIT);
                }
            }));
        }
    }

    /**
     * All callbacks default to doing nothing, so a caller overrides only the one it needs; the
     * input dialog only calls onString.
     */
    public interface DialogListener {
        default void onDate(int year, int month, int day) {
        }

        /**
         * 整型
         */
        default void onInteger(int data) {
        }

        default void onString(String data) {
        }

        default void onLong(long data) {
        }
    }
}
