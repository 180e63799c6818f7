/*
 * Lets the user pick a whole-number height on one wheel under a cm/inch switch. mUnit selects the
 * row of RANGE that fill lists and that getHeight maps back from. Wheel index i means
 * RANGE[mUnit][0] + i, so each unit switch reads the height in the old unit first, then refills
 * the wheel with the converted value.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.normevik.modulebase.widget.UnitSwitchView;
import com.normevik.modulebase.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom pop-up to set the height: cm or inch, and the value on a wheel (50-250 cm, 20-98 inch).
 * OK hands on the height and its unit ("cm" or "inch"); switching the unit converts the picked value.
 */
public class SetHeightPopupWindow_Body extends PopupWindow {

    private static final int CM = 0;
    private static final int INCH = 1;
    private static final int[][] RANGE = {{50, 250}, {20, 98}};
    private final Context mContext;
    private final WheelView mWheel;
    private int mUnit;

    /**
     * @param height 打开时选中的身高 (单位 unit)
     * @param unit   "0"/"cm" 厘米, "1"/"inch" 或 "2"/"feet" 英寸
     * @param tips   标题下的提示, 可为空
     * @param color  颜色值或颜色资源 id
     */
    public SetHeightPopupWindow_Body(Context context, OnChangeListener listener, String height, String unit, String title, String tips, int color) {
        super(context);
        mContext = context;
        int c = PopupViews.color(context, color);
        PopupViews views = new PopupViews(context, title, c);
        views.tips(context, tips);
        // Null, empty, "0" or any case of "cm" means centimetres; every other string means inches.
        mUnit = unit == null || unit.equals("0") || unit.equalsIgnoreCase("cm") || unit.isEmpty() ? CM : INCH;
        float value;
        try {
            value = Float.parseFloat(height);
        } catch (Exception e) {
            // A null or unparsable height falls back to 170 cm or 67 inches.
            value = mUnit == CM ? 170 : 67;
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        UnitSwitchView unitView = new UnitSwitchView(context);
        List<Pair<Integer, String>> units = new ArrayList<>();
        units.add(new Pair<>(CM, "cm"));
        units.add(new Pair<>(INCH, "inch"));
        unitView.setUnits(units);
        unitView.setColorBgSelect(c);
        unitView.setSelectValue(mUnit);
        mWheel = new WheelView(context);
        PopupViews.followSelection(mWheel);
        fill(Math.round(value));
        unitView.setOnSwitchListener((index, newUnit) -> {
            // The height is read with the old unit before mUnit is replaced, because fill builds
            // the new list from mUnit.
            int current = getHeight(mUnit);
            mUnit = newUnit;
            // Example: 170 cm becomes round(66.93) = 67 inches, and 67 inches converts back to
            // round(170.18) = 170 cm.
            fill(newUnit == CM ? Math.round(current * 2.54f) : Math.round(current / 2.54f));
        });
        column.addView(unitView, new LinearLayout.LayoutParams(-1, -2));
        column.addView(mWheel, new LinearLayout.LayoutParams(-1, -2));
        views.body.addView(column, new LinearLayout.LayoutParams(-1, -2));
        views.cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        views.ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // The reported height is the wheel's value in whichever unit is shown when OK is
                // pressed.
                listener.onChanged(String.valueOf(getHeight(mUnit)), mUnit == CM ? "cm" : "inch");
            }
        });
        PopupViews.setUp(this, views.root);
    }

    private int getHeight(int unit) {
        // Example: index 120 in cm gives 50 + 120 = 170.
        return RANGE[unit][0] + mWheel.getCurrentItem();
    }

    private void fill(int value) {
        int[] range = RANGE[mUnit];
        List<String> list = new ArrayList<>();
        for (int i = range[0]; i <= range[1]; i++) {
            list.add(String.valueOf(i));
        }
        // Out-of-range values clamp to the ends: 300 cm selects 250, and 10 inches selects 20.
        int index = Math.max(0, Math.min(list.size() - 1, value - range[0]));
        mWheel.setViewAdapter(PopupViews.adapter(mContext, list, index));
        mWheel.setCurrentItem(index);
    }

    public interface OnChangeListener {
        void onChanged(String height, String unit);

        void onCancel();
    }
}
