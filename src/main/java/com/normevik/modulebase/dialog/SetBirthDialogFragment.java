/*
 * Builds the dialog body in code from DialogViews, with a DatePicker in place of the content view.
 * The builder setters only store values; onCreateView reads them when the dialog is shown, so they
 * must be called before show(). The picker is limited to the start date and today and opens on the
 * stored birthday or today. OK closes the dialog before passing the picked date on.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.R;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog to pick a birthday between a first date and today; OK hands on "yyyy-MM-dd".
 */
public class SetBirthDialogFragment extends DialogFragment {

    private CharSequence mTitle = "";
    private CharSequence mCancel = "";
    /**
     * 0 keeps the button's own color; the same holds for mOkColor.
     */
    private int mCancelColor;
    private CharSequence mOk = "";
    private int mOkColor;
    private String mBirthday;
    private String mStart;
    private OnBirthChangeListener mListener;

    public static SetBirthDialogFragment newInstance() {
        return new SetBirthDialogFragment();
    }

    public SetBirthDialogFragment setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    /** "" 默认文字, 颜色 0 默认 */
    public SetBirthDialogFragment setCancel(CharSequence cancel, int color) {
        mCancel = cancel;
        mCancelColor = color;
        return this;
    }

    public SetBirthDialogFragment setOk(CharSequence ok, int color) {
        mOk = ok;
        mOkColor = color;
        return this;
    }

    /**
     * @param birthday yyyy-MM-dd, 打开时选中
     * @param start    yyyy-MM-dd, 可选的第一天
     */
    public SetBirthDialogFragment setTime(String birthday, String start) {
        mBirthday = birthday;
        mStart = start;
        return this;
    }

    public SetBirthDialogFragment setOnBirthChangeListener(OnBirthChangeListener listener) {
        mListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext(), R.style.MyDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogViews views = new DialogViews(inflater.getContext());
        DialogViews.apply(views.title, mTitle);
        DialogViews.apply(views.cancel, mCancel);
        DialogViews.apply(views.ok, mOk);
        if (mCancelColor != 0) {
            views.cancel.setTextColor(mCancelColor);
        }
        if (mOkColor != 0) {
            views.ok.setTextColor(mOkColor);
        }
        views.root.removeView(views.content);
        DatePicker picker = new DatePicker(inflater.getContext());
        // A null start, or one that parses to 0, leaves the picker without a lower limit.
        long start = mStart == null ? 0 : TimeUtils.strToLong(mStart, "yyyy-MM-dd");
        if (start != 0) {
            picker.setMinDate(start);
        }
        // Today is the last day that can be picked, so a future birthday cannot be chosen.
        picker.setMaxDate(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        long birthday = mBirthday == null ? 0 : TimeUtils.strToLong(mBirthday, "yyyy-MM-dd");
        // Without a usable birthday the calendar stays on the current date.
        if (birthday != 0) {
            c.setTimeInMillis(birthday);
        }
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        views.root.addView(picker, 1, new LinearLayout.LayoutParams(-1, -2));
        views.cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        views.ok.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                // getMonth is 0-based, so March (2) becomes "03" and a picked 5 March 1990 yields
                // "1990-03-05". Locale.US keeps the digits ASCII whatever the device language is.
                mListener.onBirthChanged(String.format(Locale.US, "%04d-%02d-%02d",
                        picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
            }
        });
        return views.root;
    }

    public void show(FragmentManager manager) {
        // Skips a second add while this instance is already attached.
        if (!isAdded()) {
            show(manager, "SetBirthDialogFragment");
        }
    }

    public interface OnBirthChangeListener {
        void onBirthChanged(String birthday);
    }
}
