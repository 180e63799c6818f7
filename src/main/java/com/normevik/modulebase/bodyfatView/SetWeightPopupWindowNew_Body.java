package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevik.modulebase.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bottom pop-up to set the goal weight: the graded weight bands with a marker and a wheel of
 * weights (0.1 steps, 0 to the maximum, in the display unit). OK hands on the weight (one decimal)
 * and the unit code.
 */
public class SetWeightPopupWindowNew_Body extends PopupWindow {

    private final WheelView mWheel;

    /**
     * @param goal      现在的目标 (显示单位)
     * @param unit      体重单位代码
     * @param goalKg    现在的目标 (kg)
     * @param unitStr   单位名称
     * @param max       最大值 (显示单位)
     * @param select    打开时选中的值 (显示单位)
     * @param schedules 体重分段 (界限用 kg 比较)
     */
    public SetWeightPopupWindowNew_Body(Context context, String goal, int unit, float goalKg, String title, int color,
                                        String unitStr, float max, float select, List<ScheduleViewBean> schedules,
                                        OnChangeListener listener) {
        super(context);
        PopupViews views = new PopupViews(context, title, PopupViews.color(context, color));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        ScheduleGradeView_Body grade = new ScheduleGradeView_Body(context);
        grade.setList(schedules);
        grade.setValue(goalKg);
        TextView unitText = PopupViews.text(context, unitStr, 0xFF333333);
        int count = Math.max(1, Math.round(max * 10)) + 1;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format(Locale.US, "%.1f", i / 10f));
        }
        int index = Math.max(0, Math.min(count - 1, Math.round(select * 10)));
        mWheel = new WheelView(context);
        mWheel.setViewAdapter(PopupViews.adapter(context, list, index));
        mWheel.setCurrentItem(index);
        PopupViews.followSelection(mWheel);
        // 标记跟着选中的值 (换算回 kg 的比例与打开时相同)
        final float kgPerUnit = select > 0 ? goalKg / select : 1;
        mWheel.addChangingListener((wheel, oldValue, newValue) -> grade.setValue(newValue / 10f * kgPerUnit));
        if (schedules != null && !schedules.isEmpty()) {
            column.addView(grade, new LinearLayout.LayoutParams(-1, -2));
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        row.addView(mWheel, new LinearLayout.LayoutParams(0, -2, 1));
        row.addView(unitText, new LinearLayout.LayoutParams(-2, -2));
        column.addView(row, new LinearLayout.LayoutParams(-1, -2));
        views.body.addView(column, new LinearLayout.LayoutParams(-1, -2));
        views.cancel.setOnClickListener(v -> dismiss());
        views.ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onChanged(String.format(Locale.US, "%.1f", mWheel.getCurrentItem() / 10f), String.valueOf(unit));
            }
        });
        PopupViews.setUp(this, views.root);
    }

    public interface OnChangeListener {
        /**
         * @param weight 目标体重 (显示单位, 一位小数)
         * @param unit   单位代码
         */
        void onChanged(String weight, String unit);
    }
}
