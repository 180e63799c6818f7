/*
 * A PopupWindow built entirely in code: one row per enabled share target, then a cancel row,
 * stacked in a white vertical layout that spans the screen width. Each target row closes the
 * pop-up and then passes its fixed code to the OnItemListener; cancel only closes it.
 */
package com.normevik.modulebase.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevik.modulebase.R;

/**
 * Bottom pop-up of the share targets: WeChat (1), Facebook (2) and save to the phone (3), each
 * shown when allowed, and cancel. A tap closes it and hands the target on.
 */
public class SharePopDialog extends PopupWindow {

    public static final int WECHAT = 1;
    public static final int FACE_BOOK = 2;
    public static final int SAVE = 3;

    public SharePopDialog(Context context, boolean wechat, boolean faceBook, boolean save, OnItemListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Rows appear in the order WeChat, Facebook, save, and a disabled target has no row.
        if (wechat) {
            root.addView(row(context, context.getString(R.string.modulebase_share_wechat), WECHAT, listener));
        }
        if (faceBook) {
            root.addView(row(context, context.getString(R.string.modulebase_share_facebook), FACE_BOOK, listener));
        }
        if (save) {
            root.addView(row(context, context.getString(R.string.modulebase_share_save), SAVE, listener));
        }
        // Always present and always last, with a grey text color set over the default.
        TextView cancel = text(context, context.getString(android.R.string.cancel));
        cancel.setTextColor(0xFF767676);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(0x0));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable so the pop-up takes key input and the back key closes it.
        setFocusable(true);
        setAnimationStyle(R.style.BottomDialogAnimation);
    }

    private TextView row(Context context, String name, int position, OnItemListener listener) {
        TextView tv = text(context, name);
        tv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Passes the fixed code, not the row index. With WeChat hidden, the Facebook row
                // is first but still passes 2.
                listener.onItem(position);
            }
        });
        return tv;
    }

    private static TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(-1,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
        return tv;
    }

    public interface OnItemListener {
        /** @param position 1 微信, 2 Facebook, 3 保存 */
        void onItem(int position);
    }

    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }
}
