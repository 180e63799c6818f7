/*
 * A two-entry menu that passes a fixed code to its listener: 0 for the card entry and 3 for the
 * type entry. show stores the vertical offset and shows the dialog only when it is not already
 * added. onStart then pins the window to the top end corner at that offset.
 */
package com.normevik.elink.activity.data.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.elink.R;

/**
 * 数据页 (旧版) 的显示方式菜单: 0 卡片, 3 数据类型设置; 显示在给定高度 (窗口坐标)
 */
public class StyleDialog extends DialogFragment {
    private OnItemClick mOnItemClick;
    private int mY;

    /**
     * Without a listener, taps on the entries do nothing.
     */
    public StyleDialog() {
    }

    public StyleDialog(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * mY is stored before showing because onStart reads it later; a second call while the dialog
     * is added only updates mY and does not move the shown window.
     */
    public void show(FragmentManager manager, int y) {
        mY = y;
        if (!isAdded()) {
            show(manager, "StyleDialog");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_style, container, false);
        view.findViewById(R.id.tv_style_card).setOnClickListener(v -> onItem(0));
        view.findViewById(R.id.tv_style_type).setOnClickListener(v -> onItem(3));
        return view;
    }

    private void onItem(int position) {
        if (mOnItemClick != null) {
            mOnItemClick.onItem(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog or getWindow can be null, in which case the default position is kept.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.END;
            // With TOP gravity, y is the distance from the top edge; for example, mY 200 places
            // the menu 200 px down.
            params.y = mY;
            window.setAttributes(params);
        }
    }

    public interface OnItemClick {
        void onItem(int position);
    }
}
