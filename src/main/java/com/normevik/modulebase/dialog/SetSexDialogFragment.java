/*
 * Builds a male/female radio-button choice in place of the DialogViews content view. The setters
 * store the title, starting choice and listener for onCreateView, which runs when the dialog is
 * shown. OK closes the dialog and reports 0 for female and 1 for anything else.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.R;

/**
 * Dialog to pick the sex (1 male, 0 female); OK hands the choice on.
 */
public class SetSexDialogFragment extends DialogFragment {

    private CharSequence mTitle = "";
    /**
     * Defaults to male until setGender is called.
     */
    private int mGender = 1;
    private OnSexChangedListener mListener;

    public static SetSexDialogFragment newInstance() {
        return new SetSexDialogFragment();
    }

    public SetSexDialogFragment setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    /** 1 男, 0 女 */
    public SetSexDialogFragment setGender(int gender) {
        mGender = gender;
        return this;
    }

    public SetSexDialogFragment setOnSexChangedListener(OnSexChangedListener listener) {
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
        views.root.removeView(views.content);
        RadioGroup group = new RadioGroup(inflater.getContext());
        group.setOrientation(LinearLayout.HORIZONTAL);
        RadioButton male = new RadioButton(inflater.getContext());
        // Each button needs its own id for the RadioGroup to track which one is checked; generated
        // ids do not clash with ids from resources.
        male.setId(View.generateViewId());
        male.setText(R.string.modulebase_male);
        RadioButton female = new RadioButton(inflater.getContext());
        female.setId(View.generateViewId());
        female.setText(R.string.modulebase_female);
        // Width 0 with weight 1 splits the row into two equal halves.
        group.addView(male, new RadioGroup.LayoutParams(0, -2, 1));
        group.addView(female, new RadioGroup.LayoutParams(0, -2, 1));
        // Only 0 selects female; 1 or any other value selects male.
        group.check(mGender == 0 ? female.getId() : male.getId());
        views.root.addView(group, 1, new LinearLayout.LayoutParams(-1, -2));
        views.cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        views.ok.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                // The check compares against the female id, so a checked male button, or no
                // checked button, reports 1.
                mListener.onSexListener(group.getCheckedRadioButtonId() == female.getId() ? 0 : 1);
            }
        });
        return views.root;
    }

    public void show(FragmentManager manager) {
        // Guards against adding the same instance twice.
        if (!isAdded()) {
            show(manager, "SetSexDialogFragment");
        }
    }

    public interface OnSexChangedListener {
        void onSexListener(int sex);
    }
}
