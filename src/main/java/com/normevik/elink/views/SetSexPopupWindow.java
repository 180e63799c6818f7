/*
 * Popup that lets the user pick male (1) or female (0); tapping either option reports it to the
 * listener and closes the popup. The current value is shown by coloring its option with the
 * primary color.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevik.elink.R;

/**
 * 选择性别的弹出框: 1 男, 0 女
 */
public class SetSexPopupWindow extends PopupWindow {

    public interface OnSexChangedListener {
        void onSexListener(int mSex);
    }

    public SetSexPopupWindow(Context context, int sex, OnSexChangedListener listener, String title) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_app_set_sex, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        ((TextView) view.findViewById(R.id.tv_popup_title)).setText(title);
        TextView male = view.findViewById(R.id.tv_sex_male);
        TextView female = view.findViewById(R.id.tv_sex_female);
        int selected = ContextCompat.getColor(context, R.color.colorPrimary);
        // A value other than 0 or 1 highlights neither option.
        if (sex == 1) {
            male.setTextColor(selected);
        } else if (sex == 0) {
            female.setTextColor(selected);
        }
        // The listener may be null; the popup still closes.
        male.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSexListener(1);
            }
            dismiss();
        });
        female.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSexListener(0);
            }
            dismiss();
        });
        // Cancel closes without calling the listener.
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> dismiss());
    }
}
