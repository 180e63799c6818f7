/*
 * Offers year, month and day wheels whose years run from the start date's year, capped at this
 * year, through the current year. Construction fills the year and month lists and hooks selection
 * tracking and day-list rebuilding onto the wheels. It then selects the given date, clamping its
 * year into the list. getDate rebuilds a Calendar from the three positions and replaces any future
 * date with the present moment before formatting.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom pop-up to pick a date (year, month, day) from a first date up to today. OK hands on
 * "yyyy-MM-dd"; a date after today becomes today.
 */
public class SetDatePopupWindow_Body extends PopupWindow {

    private final Context mContext;
    private final WheelView mYear;
    private final WheelView mMonth;
    private final WheelView mDay;
    private final int mStartYear;

    /**
     * @param date      yyyy-MM-dd, 打开时选中
     * @param startDate yyyy-MM-dd, 可选的第一天
     */
    public SetDatePopupWindow_Body(Context context, String date, String startDate, OnBirthChangeListener listener, String title, int color) {
        super(context);
        mContext = context;
        // A null or unreadable start date yields the current time, so the list then holds only
        // this year.
        Calendar start = calendar(startDate);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The min keeps a start date in a later year from producing an empty year list.
        mStartYear = Math.min(start.get(Calendar.YEAR), thisYear);
        PopupViews views = new PopupViews(context, title, PopupViews.color(context, color));
        mYear = new WheelView(context);
        mMonth = new WheelView(context);
        mDay = new WheelView(context);
        List<String> years = new ArrayList<>();
        for (int y = mStartYear; y <= thisYear; y++) {
            years.add(String.valueOf(y));
        }
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            // Months and days are zero-padded to two digits.
            months.add(String.format(Locale.US, "%02d", m));
        }
        mYear.setViewAdapter(PopupViews.adapter(context, years, 0));
        mMonth.setViewAdapter(PopupViews.adapter(context, months, 0));
        PopupViews.followSelection(mYear);
        PopupViews.followSelection(mMonth);
        PopupViews.followSelection(mDay);
        mYear.addChangingListener((wheel, oldValue, newValue) -> refreshDays());
        mMonth.addChangingListener((wheel, oldValue, newValue) -> refreshDays());
        views.body.addView(mYear, new LinearLayout.LayoutParams(0, -2, 2));
        views.body.addView(mMonth, new LinearLayout.LayoutParams(0, -2, 1));
        views.body.addView(mDay, new LinearLayout.LayoutParams(0, -2, 1));
        Calendar c = calendar(date);
        // A date outside the list clamps to its first or last year.
        mYear.setCurrentItem(Math.max(0, Math.min(years.size() - 1, c.get(Calendar.YEAR) - mStartYear)));
        mMonth.setCurrentItem(c.get(Calendar.MONTH));
        refreshDays();
        mDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        views.cancel.setOnClickListener(v -> dismiss());
        views.ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onBirthChanged(getDate());
            }
        });
        PopupViews.setUp(this, views.root);
    }

    /** 选中的日期 yyyy-MM-dd, 不晚于今天 */
    public String getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mStartYear + mYear.getCurrentItem(), mMonth.getCurrentItem(), mDay.getCurrentItem() + 1);
        // The candidate is at midnight, so today itself stays; only later days fall back to the
        // current moment.
        if (c.getTimeInMillis() > System.currentTimeMillis()) {
            c = Calendar.getInstance();
        }
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private void refreshDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mStartYear + mYear.getCurrentItem(), mMonth.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamps the old day to the new month's length: the 31st becomes the 28th in a 28-day
        // February.
        int day = Math.min(mDay.getCurrentItem(), days - 1);
        List<String> list = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            list.add(String.format(Locale.US, "%02d", d));
        }
        // The adapter receives the clamped index as its current item before the wheel moves to it.
        mDay.setViewAdapter(PopupViews.adapter(mContext, list, day));
        mDay.setCurrentItem(day);
    }

    private static Calendar calendar(String date) {
        Calendar c = Calendar.getInstance();
        long time = date == null ? 0 : TimeUtils.strToLong(date, "yyyy-MM-dd");
        // A parse result of 0 leaves the calendar at the current time.
        if (time != 0) {
            c.setTimeInMillis(time);
        }
        return c;
    }

    public interface OnBirthChangeListener {
        void onBirthChanged(String date);
    }
}
