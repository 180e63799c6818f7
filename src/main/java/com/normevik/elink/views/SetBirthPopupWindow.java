/*
 * Shows year, month and day pickers in a full-width popup and reports the chosen date as text. The
 * constructor sets the year range, seeds the pickers from the given birthday, then keeps the day's
 * maximum in step with the chosen year and month through updateDays. Confirming formats the three
 * picker values and dismisses; cancelling or touching outside only dismisses.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevik.elink.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择生日的弹出框 (年、月、日), 确定后回调 "yyyy-MM-dd"
 */
public class SetBirthPopupWindow extends PopupWindow {

    public interface OnBirthChangeListener {
        void onBirthChanged(String mBirth);
    }

    private final NumberPicker mNpYear;
    private final NumberPicker mNpMonth;
    private final NumberPicker mNpDay;
    private final OnBirthChangeListener mListener;

    public SetBirthPopupWindow(Context context, String birthday, OnBirthChangeListener listener, String title) {
        // Passing no start time makes the earliest year 100 years before the current one.
        this(context, birthday, null, listener, title);
    }

    /**
     * @param startTime 可选的最早日期 ("yyyy" 开头), 为空时为今年往前 100 年
     */
    public SetBirthPopupWindow(Context context, String birthday, String startTime, OnBirthChangeListener listener, String title) {
        super(context);
        mListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_app_set_birth, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        ((TextView) view.findViewById(R.id.tv_popup_title)).setText(title);
        mNpYear = view.findViewById(R.id.np_birth_year);
        mNpMonth = view.findViewById(R.id.np_birth_month);
        mNpDay = view.findViewById(R.id.np_birth_day);

        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // Reads the first four characters as the year; a null, short or non-numeric start gives
        // thisYear - 100.
        int startYear = parse(startTime, 0, 4, thisYear - 100);
        // A start year later than the current one is capped, so min never exceeds max.
        mNpYear.setMinValue(Math.min(startYear, thisYear));
        mNpYear.setMaxValue(thisYear);
        mNpMonth.setMinValue(1);
        mNpMonth.setMaxValue(12);
        mNpDay.setMinValue(1);
        // The birthday year is clamped into the picker range; a year before the start shows the
        // start year, and an unreadable birthday shows the current year.
        mNpYear.setValue(Math.max(mNpYear.getMinValue(), Math.min(thisYear, parse(birthday, 0, 4, thisYear))));
        // Month comes from characters 5 to 7 of "yyyy-MM-dd"; values outside 1 to 12 are clamped.
        mNpMonth.setValue(Math.max(1, Math.min(12, parse(birthday, 5, 7, 1))));
        // The day maximum must be set from year and month before the day is seeded, so the clamp
        // on the next line uses the right month length.
        updateDays();
        // E.g. a birthday on the 31st in a 30-day month shows day 30.
        mNpDay.setValue(Math.max(1, Math.min(mNpDay.getMaxValue(), parse(birthday, 8, 10, 1))));

        // Changing year or month recomputes the day range; NumberPicker lowers the current day
        // itself when it exceeds the new maximum. The day picker needs no listener because it does
        // not affect the range.
        NumberPicker.OnValueChangeListener dayRange = (picker, oldVal, newVal) -> updateDays();
        mNpYear.setOnValueChangedListener(dayRange);
        mNpMonth.setOnValueChangedListener(dayRange);

        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_popup_ok).setOnClickListener(v -> {
            if (mListener != null) {
                // Locale.US keeps the digits ASCII whatever the device language, giving
                // zero-padded "yyyy-MM-dd".
                mListener.onBirthChanged(String.format(Locale.US, "%04d-%02d-%02d",
                        mNpYear.getValue(), mNpMonth.getValue(), mNpDay.getValue()));
            }
            dismiss();
        });
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only the set year and month decide the month
        // length; Calendar months start at 0, hence the -1. E.g. February of a leap year gives 29.
        calendar.clear();
        calendar.set(mNpYear.getValue(), mNpMonth.getValue() - 1, 1);
        mNpDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Any failure, including a null or too-short string or non-digits, returns def.
     */
    private static int parse(String date, int start, int end, int def) {
        try {
            return Integer.parseInt(date.substring(start, end));
        } catch (Exception e) {
            return def;
        }
    }
}
