/*
 * Shows year, month and day wheels side by side in the shared PopupViews frame, with the year
 * wheel twice as wide. Wheel positions map to the calendar by offset: year item i is mStartYear +
 * i, month item i is month i + 1, and day item i is day i + 1. Changing the year or month rebuilds
 * the day list through refreshDays, so it always fits the chosen month. OK dismisses, formats the
 * three positions in getBirthday and hands the string to the listener.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.normevik.modulebase.R;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom pop-up to pick a birthday on three wheels (year, month, day), from 100 years ago to this
 * year. OK hands on "yyyy-MM-dd".
 */
public class SetBirthPopupWindow_Body extends PopupWindow {

    private static final int YEARS = 100;
    private final Context mContext;
    private final WheelView mYear;
    private final WheelView mMonth;
    private final WheelView mDay;
    private final int mStartYear;

    /**
     * @param date  yyyy-MM-dd, 打开时选中
     * @param color 选中的颜色, 0 为默认
     */
    public SetBirthPopupWindow_Body(Context context, String date, String title, int color, OnBirthChangeListener listener) {
        super(context);
        mContext = context;
        // The first selectable year. The year list has YEARS + 1 entries, so it runs through the
        // current year.
        mStartYear = Calendar.getInstance().get(Calendar.YEAR) - YEARS;
        PopupViews views = new PopupViews(context, title, color);
        mYear = new WheelView(context);
        mMonth = new WheelView(context);
        mDay = new WheelView(context);
        views.body.addView(mYear, new LinearLayout.LayoutParams(0, -2, 2));
        views.body.addView(mMonth, new LinearLayout.LayoutParams(0, -2, 1));
        views.body.addView(mDay, new LinearLayout.LayoutParams(0, -2, 1));
        // Months are listed as 1 to 12, while the wheel index matches Calendar.MONTH, which counts
        // from 0.
        mYear.setViewAdapter(adapter(numbers(mStartYear, YEARS + 1)));
        mMonth.setViewAdapter(adapter(numbers(1, 12)));
        for (WheelView wheel : new WheelView[]{mYear, mMonth, mDay}) {
            // 选中的文字跟着当前项
            wheel.addChangingListener((w, oldValue, newValue) ->
                    w.getViewAdapter().setSelectedText(w.getViewAdapter().getItemText(newValue).toString()));
        }
        // The day count depends on both the year (leap Februaries) and the month, so either change
        // rebuilds the day wheel.
        mYear.addChangingListener((wheel, oldValue, newValue) -> refreshDays());
        mMonth.addChangingListener((wheel, oldValue, newValue) -> refreshDays());
        views.cancel.setOnClickListener(v -> dismiss());
        views.ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onBirthChanged(getBirthday());
            }
        });
        initData(date);
        setContentView(views.root);
        setBackgroundDrawable(new ColorDrawable(0x0));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.BottomDialogAnimation);
    }

    /** 选中 yyyy-MM-dd; 无法解析时选中今天 */
    public void initData(String date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date == null ? 0 : com.normevik.modulebase.utils.TimeUtils.strToLong(date, "yyyy-MM-dd"));
        // A parse result of 0 is taken as no date, and the current date is used instead.
        if (date == null || c.getTimeInMillis() == 0) {
            c = Calendar.getInstance();
        }
        mYear.setCurrentItem(c.get(Calendar.YEAR) - mStartYear);
        mYear.getViewAdapter().setCurrentIndex(mYear.getCurrentItem());
        mMonth.setCurrentItem(c.get(Calendar.MONTH));
        mMonth.getViewAdapter().setCurrentIndex(mMonth.getCurrentItem());
        // The day list must fit the chosen year and month before the day item is set.
        refreshDays();
        mDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** 选中的生日 yyyy-MM-dd */
    public String getBirthday() {
        // Locale.US keeps the digits ASCII whatever the device language.
        return String.format(Locale.US, "%04d-%02d-%02d", mStartYear + mYear.getCurrentItem(),
                mMonth.getCurrentItem() + 1, mDay.getCurrentItem() + 1);
    }

    private void refreshDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mStartYear + mYear.getCurrentItem(), mMonth.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the day in range when the month gets shorter: the 31st, at index 30, becomes index
        // 29 in a 30-day month.
        int day = Math.min(mDay.getCurrentItem(), days - 1);
        WheelTextAdapter dayAdapter = adapter(numbers(1, days));
        dayAdapter.setCurrentIndex(day);
        // The new adapter is installed before setCurrentItem, so the index refers to the new list.
        mDay.setViewAdapter(dayAdapter);
        mDay.setCurrentItem(day);
    }

    private WheelTextAdapter adapter(List<String> list) {
        return new WheelTextAdapter(mContext, list, 0, R.color.blackTextColor, R.color.grayTextColor);
    }

    private static List<String> numbers(int from, int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.valueOf(from + i));
        }
        return list;
    }

    public interface OnBirthChangeListener {
        void onBirthChanged(String birth);
    }
}
