/*
 * A DialogFragment that lists rows in a RecyclerView with a title and a cancel button, anchored to
 * the bottom of the screen. The builder setters fill fields that onCreateView turns into views and
 * onStart applies to the window, so they take effect only if called before show(). Tapping a row
 * closes the dialog and then passes the row's adapter position to the listener.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list to pick one entry from: a title, the rows and a cancel button. Picking a row closes
 * the list and hands its position on.
 */
public class ShowListDialogFragment extends DialogFragment {

    private CharSequence mTitle = "";
    private CharSequence mCancel = "";
    private int mCancelColor;
    private boolean mBackground = true;
    /**
     * Never null: setList stores a copy, or an empty list for null, so later changes to the
     * caller's list do not reach the rows.
     */
    private List<DialogStringImageAdapter.DialogStringImageBean> mList = new ArrayList<>();
    private onDialogListener mOnDialogListener;

    public static ShowListDialogFragment newInstance() {
        return new ShowListDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogViews views = new DialogViews(inflater.getContext());
        DialogViews.apply(views.title, mTitle);
        // An empty title hides the title row; a null title leaves it shown.
        if (mTitle != null && mTitle.length() == 0) {
            views.title.setVisibility(View.GONE);
        }
        views.root.removeView(views.content);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        DialogStringImageAdapter adapter = new DialogStringImageAdapter(inflater.getContext(), mList);
        adapter.setOnItemClickListener(position -> {
            // Dismiss comes first, then the position goes to the listener. With no listener set, a
            // tap only closes the list.
            dismissAllowingStateLoss();
            if (mOnDialogListener != null) {
                mOnDialogListener.onItemListener(position);
            }
        });
        recyclerView.setAdapter(adapter);
        views.root.addView(recyclerView, 1, new LinearLayout.LayoutParams(-1, -2));
        // Only cancel is shown, since a choice is made by tapping a row.
        views.ok.setVisibility(View.GONE);
        DialogViews.apply(views.cancel, mCancel);
        if (mCancelColor != 0) {
            views.cancel.setTextColor(mCancelColor);
        }
        views.cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        return views.root;
    }

    /**
     * Window changes are made here, once the dialog exists and is about to show. Without a window,
     * the defaults stay.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // When mBackground is true, what is behind is dimmed by half; when false, it is not
        // dimmed.
        lp.dimAmount = mBackground ? 0.5f : 0f;
        window.setAttributes(lp);
    }

    public ShowListDialogFragment setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public ShowListDialogFragment setCancel(CharSequence cancel, int cancelColor) {
        mCancel = cancel;
        mCancelColor = cancelColor;
        return this;
    }

    public ShowListDialogFragment setList(List<? extends DialogStringImageAdapter.DialogStringImageBean> list) {
        mList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        return this;
    }

    /** 背景是否变暗 */
    public ShowListDialogFragment setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    public ShowListDialogFragment setOnDialogListener(onDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        try {
            // Adding an instance that is already attached is skipped. An exception from the add,
            // for example after the host has saved its state, is printed rather than thrown.
            if (!isAdded()) {
                show(manager, "ShowListDialogFragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface onDialogListener {
        void onItemListener(int position);
    }
}
