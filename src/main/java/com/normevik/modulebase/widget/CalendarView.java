/*
 * Draws one month as a grid and maps taps back onto the same grid. mMonth always stands on the
 * first day of the shown month, and mSelectDay is a day number within it. Drawing and touch both
 * use 40 dp rows: row 0 holds the arrows and title, row 1 the week names, and rows 2 to 7 the
 * weeks. The month changes only through setDate; arrow taps just report a time in the adjacent
 * month to the listener.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar: the title "yyyy-MM" between a left and a right arrow, the week days, and the
 * days of the month, the selected day filled in the theme colour and the days with records
 * marked with a dot. Taps go to the OnCalendarClickListener (the arrows hand on a time in the
 * previous or next month).
 */
public class CalendarView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * Index 0 is the first column, which the day offset taken from DAY_OF_WEEK (Sunday = 1) treats
     * as Sunday.
     */
    private String[] WEEK_STR = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private final Calendar mMonth = Calendar.getInstance();
    private int mSelectDay;
    private int mColor = 0xFF22A06B;
    private final Set<Integer> mRecordDays = new HashSet<>();
    private OnCalendarClickListener mListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The text size uses scaledDensity, so it follows the user's font size setting.
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        setDate(System.currentTimeMillis(), mColor);
    }

    /** 日 (1-31) */
    public static String longtoDay(long time) {
        return new SimpleDateFormat("d", Locale.US).format(new Date(time));
    }

    public void setWEEK_STR(String[] week) {
        // Exactly seven names are required, since drawing and touch index them by column 0 to 6.
        if (week != null && week.length == 7) {
            WEEK_STR = week;
            invalidate();
        }
    }

    /** 显示 time 所在的月, 选中那一天 */
    public void setDate(long time, int color) {
        mMonth.setTimeInMillis(time);
        // The day is read before the calendar moves to the 1st, where mMonth then stays.
        mSelectDay = mMonth.get(Calendar.DAY_OF_MONTH);
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mColor = color;
        // Record marks belong to the previous month, so they are cleared here; setDayhasRecord has
        // to be called after setDate.
        mRecordDays.clear();
        invalidate();
    }

    /** 有记录的日子 */
    public void setDayhasRecord(Integer[] days) {
        mRecordDays.clear();
        if (days != null) {
            for (Integer day : days) {
                mRecordDays.add(day);
            }
        }
        invalidate();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mListener = listener;
    }

    private String title() {
        return String.format(Locale.US, "%04d-%02d", mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1);
    }

    private float rowHeight() {
        return 40 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is eight rows: title, week names and up to six weeks.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * 8), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float cell = getWidth() / 7f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent plus descent is negative, so half of it, negated, lowers the baseline and centres
        // the text on a row's middle.
        float textOffset = -(fm.ascent + fm.descent) / 2;
        mPaint.setColor(0xFF333333);
        canvas.drawText("<", cell / 2, row / 2 + textOffset, mPaint);
        canvas.drawText(title(), getWidth() / 2f, row / 2 + textOffset, mPaint);
        canvas.drawText(">", getWidth() - cell / 2, row / 2 + textOffset, mPaint);
        mPaint.setColor(0xFF767676);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_STR[i], cell * i + cell / 2, row * 1.5f + textOffset, mPaint);
        }
        // The offset counts the blank cells before the 1st. A month starting on Saturday has
        // offset 6, so day 31 gets index 36 and lands in the sixth week row (row 7), the last row
        // the height allows.
        int offset = mMonth.get(Calendar.DAY_OF_WEEK) - 1;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            float cx = cell * (index % 7) + cell / 2;
            float cy = row * (2 + index / 7) + row / 2;
            if (day == mSelectDay) {
                mPaint.setColor(mColor);
                canvas.drawCircle(cx, cy, Math.min(cell, row) * 0.4f, mPaint);
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setColor(0xFF333333);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, mPaint);
            if (mRecordDays.contains(day)) {
                // The record dot turns white on the selected day so that it shows on the filled
                // circle.
                mPaint.setColor(day == mSelectDay ? Color.WHITE : mColor);
                canvas.drawCircle(cx, cy + row * 0.3f, 2.5f * mDensity, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move events are consumed so that the up event reaches this view.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        performClick();
        if (mListener == null) {
            return true;
        }
        float row = rowHeight();
        float cell = getWidth() / 7f;
        // The column is clamped so that a tap at the right edge, where x equals the width, stays
        // in column 6.
        int column = Math.max(0, Math.min(6, (int) (event.getX() / cell)));
        int line = (int) (event.getY() / row);
        if (line == 0) {
            if (column == 0 || column == 6) {
                // A clone is moved, so the shown month stays until the listener calls setDate with
                // the time it receives, the 1st of the adjacent month.
                Calendar c = (Calendar) mMonth.clone();
                c.add(Calendar.MONTH, column == 0 ? -1 : 1);
                if (column == 0) {
                    mListener.onLeftRowClick(c.getTimeInMillis());
                } else {
                    mListener.onRightRowClick(c.getTimeInMillis());
                }
            } else {
                mListener.onTitleClick(title(), mMonth.getTime());
            }
        } else if (line == 1) {
            mListener.onWeekClick(column, WEEK_STR[column]);
        } else {
            int day = (line - 2) * 7 + column - (mMonth.get(Calendar.DAY_OF_WEEK) - 1) + 1;
            if (day >= 1 && day <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                // The selection changes here, before the listener runs; the shown month stays the
                // same.
                mSelectDay = day;
                invalidate();
                mListener.onDayClick(day, String.format(Locale.US, "%s-%02d", title(), day));
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnCalendarClickListener {
        /** 上一个月 */
        void onLeftRowClick(long time);

        /** 下一个月 */
        void onRightRowClick(long time);

        /** @param date yyyy-MM-dd */
        void onDayClick(int day, String date);

        void onWeekClick(int week, String weekString);

        /** @param date yyyy-MM */
        void onTitleClick(String date, Date clickDate);
    }
}
