package com.normevik.modulebase.widget.wheel.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts of a wheel. The selected text is drawn larger and in the selected colour; colours and
 * sizes are resource ids (R.color, R.dimen).
 */
public class WheelTextAdapter {

    private final Context mContext;
    private final List<String> mList;
    private int mCurrentIndex;
    private String mSelectedText;
    private final int mSelectedColor;
    private final int mUnselectedColor;
    private float mMaxTextSize;
    private float mMinTextSize;

    public WheelTextAdapter(Context context, List<String> list, int currentIndex, int selectedColorRes, int unselectedColorRes) {
        mContext = context;
        mList = list == null ? new ArrayList<>() : list;
        mSelectedColor = ContextCompat.getColor(context, selectedColorRes);
        mUnselectedColor = ContextCompat.getColor(context, unselectedColorRes);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        mMaxTextSize = 22 * density;
        mMinTextSize = 16 * density;
        setCurrentIndex(currentIndex);
    }

    public int getItemsCount() {
        return mList.size();
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < mList.size() ? mList.get(index) : "";
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
        mSelectedText = getItemText(currentIndex).toString();
    }

    public void setSelectedText(String selectedText) {
        mSelectedText = selectedText;
    }

    /** 选中和未选中的字号 (R.dimen) */
    public void setTextSize(int maxSizeRes, int minSizeRes) {
        mMaxTextSize = mContext.getResources().getDimension(maxSizeRes);
        mMinTextSize = mContext.getResources().getDimension(minSizeRes);
    }

    public boolean isSelected(int index) {
        return getItemText(index).toString().equals(mSelectedText);
    }

    public int getTextColor(int index) {
        return isSelected(index) ? mSelectedColor : mUnselectedColor;
    }

    public float getTextSize(int index) {
        return isSelected(index) ? mMaxTextSize : mMinTextSize;
    }
}
