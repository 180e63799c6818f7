/*
 * A dialog with a wheel of weights in half-kilogram steps, preset from setWeight. On OK it passes
 * the chosen row, turned back into kilograms, to the listener; Cancel only closes. The setters are
 * read in onCreateView, so they take effect only when set before the view is made.
 */
package com.solretro.moduleleapwatch.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.moduleleapwatch.R;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks the user's weight on a wheel (10 to 200 kg in 0.5 kg) and hands it to the listener on OK.
 */
public class SetWeightDialogFragment extends DialogFragment {
    private static final float MIN = 10f;
    private static final float MAX = 200f;
    /**
     * 0.5 is exact in binary floating point, so adding it 380 times from 10 lands exactly on 200
     * and the row loop keeps its last row.
     */
    private static final float STEP = 0.5f;
    private String mTitle;
    /**
     * Preset used when setWeight is never called or gets a value out of range; 60 is row (60 - 10)
     * / 0.5 = 100.
     */
    private float mValue = 60f;
    private OnChangeListener mOnChangeListener;
    private WheelView mWheelView;

    public interface OnChangeListener {
        void onChanged(float weight);
    }

    public static SetWeightDialogFragment newInstance() {
        return new SetWeightDialogFragment();
    }

    public SetWeightDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public SetWeightDialogFragment setWeight(float value) {
        // Values outside 10 to 200 are ignored, e.g. setWeight(5) keeps the previous preset.
        if (value >= MIN && value <= MAX) {
            mValue = value;
        }
        return this;
    }

    public SetWeightDialogFragment setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_watch_set_value, container, false);
        ((TextView) view.findViewById(R.id.tv_watch_set_value_title)).setText(mTitle);
        ((TextView) view.findViewById(R.id.tv_watch_set_value_unit)).setText("kg");
        List<String> list = new ArrayList<>();
        // 381 rows, 10.0 to 200.0, each with one decimal so half kilograms show.
        for (float v = MIN; v <= MAX; v += STEP) {
            list.add(String.format(Locale.US, "%.1f", v));
        }
        // A preset between steps snaps to the nearest row: 65.3 gives round(110.6) = 111, shown as
        // 65.5.
        int index = Math.round((mValue - MIN) / STEP);
        mWheelView = view.findViewById(R.id.wv_watch_set_value);
        mWheelView.setViewAdapter(new WheelTextAdapter(requireContext(), list, index, R.color.watch_text_dark, R.color.watch_text_light));
        mWheelView.setCurrentItem(index);
        view.findViewById(R.id.tv_watch_set_value_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_watch_set_value_ok).setOnClickListener(v -> {
            if (mOnChangeListener != null) {
                // Row 111 gives 10 + 111 * 0.5 = 65.5. Only the number is passed, with no unit.
                mOnChangeListener.onChanged(MIN + mWheelView.getCurrentItem() * STEP);
            }
            dismiss();
        });
        return view;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
