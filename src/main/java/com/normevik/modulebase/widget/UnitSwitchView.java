package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of units (value, text) of which one is selected; a tap selects another and tells the
 * listener (index and value), unless selecting is switched off (then onCantSelect).
 */
public class UnitSwitchView extends LinearLayout {
    public interface OnSwitchListener {
        void onSwitch(int index, int value);

        default void onCantSelect() {
        }
    }

    private final List<Pair<Integer, String>> mUnits = new ArrayList<>();
    private int mSelectIndex = -1;
    private int mColorSelect = Color.WHITE;
    private int mColorUnSelect = Color.BLACK;
    private int mColorSelectBg = Color.rgb(0x2E, 0xB8, 0x72);
    private boolean mDrawLine = true;
    private boolean mCanSelect = true;
    private OnSwitchListener mOnSwitchListener;

    public UnitSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUnits(List<Pair<Integer, String>> units) {
        mUnits.clear();
        mUnits.addAll(units);
        removeAllViews();
        for (int i = 0; i < mUnits.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(mUnits.get(i).second);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(24, 12, 24, 12);
            final int index = i;
            tv.setOnClickListener(v -> select(index));
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    private void select(int index) {
        if (!mCanSelect) {
            if (mOnSwitchListener != null) {
                mOnSwitchListener.onCantSelect();
            }
            return;
        }
        if (index == mSelectIndex) {
            return;
        }
        mSelectIndex = index;
        refresh();
        if (mOnSwitchListener != null) {
            mOnSwitchListener.onSwitch(index, mUnits.get(index).first);
        }
    }

    /**
     * Selects the unit with this value, without telling the listener.
     */
    public void setSelectValue(Integer value) {
        mSelectIndex = -1;
        for (int i = 0; i < mUnits.size(); i++) {
            if (value != null && mUnits.get(i).first.intValue() == value) {
                mSelectIndex = i;
            }
        }
        refresh();
    }

    public int getSelectValue() {
        return mSelectIndex < 0 ? -1 : mUnits.get(mSelectIndex).first;
    }

    public void setColorTextSelect(int color) {
        mColorSelect = color;
        refresh();
    }

    public void setColorTextUnSelect(int color) {
        mColorUnSelect = color;
        refresh();
    }

    public void setDrawLine(boolean drawLine) {
        mDrawLine = drawLine;
        refresh();
    }

    public void setCanSelect(boolean canSelect) {
        mCanSelect = canSelect;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mOnSwitchListener = listener;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean selected = i == mSelectIndex;
            tv.setTextColor(selected ? mColorSelect : mColorUnSelect);
            tv.setBackgroundColor(selected ? mColorSelectBg : (mDrawLine ? Color.rgb(0xEE, 0xEE, 0xEE) : Color.TRANSPARENT));
        }
    }
}
