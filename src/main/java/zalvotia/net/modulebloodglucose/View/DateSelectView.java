/*
 * Three equal-width scroll columns pick year, month and day, and mYear, mMonth and mDay hold the
 * choice that the getters return and the listener receives. A year or month change rebuilds the
 * day column for that month, clamping the day, before the listener is told. The month list is
 * filled in the constructor, but the year list only when setDateLimit runs, so that call is needed
 * before years can be picked.
 */
package zalvotia.net.modulebloodglucose.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年、月、日三列滚动选择。setDateLimit(type, years)：年份从 2018 起共 years + 1 年；type 2 只选年月
 * （不显示日列），其它类型选年月日。
 */
public class DateSelectView extends LinearLayout {
    private static final int START_YEAR = 2018;
    private final TextScrollView mYearView;
    private final TextScrollView mMonthView;
    private final TextScrollView mDayView;
    private int mYear, mMonth, mDay;
    private OnScrollListener mOnScrollListener;

    public DateSelectView(Context context) {
        this(context, null);
    }

    public DateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mYearView = addColumn(context);
        mMonthView = addColumn(context);
        mDayView = addColumn(context);
        Calendar calendar = Calendar.getInstance();
        // Starts on today's date; Calendar months run 0-11, so one is added to get 1-12.
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mYearView.setOnScrollListener((data, text) -> {
            mYear = data;
            refreshDays();
            notifyScroll();
        });
        mMonthView.setOnScrollListener((data, text) -> {
            mMonth = data;
            refreshDays();
            notifyScroll();
        });
        mDayView.setOnScrollListener((data, text) -> {
            mDay = data;
            notifyScroll();
        });
        mMonthView.setList(numbers(1, 12));
        refreshDays();
    }

    private TextScrollView addColumn(Context context) {
        TextScrollView view = new TextScrollView(context);
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    private static List<Pair<Integer, String>> numbers(int from, int to) {
        List<Pair<Integer, String>> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Labels are zero-padded to two digits, e.g. 5 gives 05 and 2018 stays 2018; the
            // Integer is the value passed to the listener.
            list.add(new Pair<>(i, i < 10 ? "0" + i : String.valueOf(i)));
        }
        return list;
    }

    private void refreshDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear drops the current time fields, then day 1 of the 1-based month is set, so
        // getActualMaximum gives that month's length.
        calendar.set(mYear, mMonth - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A day past the month's end is pulled back, e.g. the 31st moved to February 2023 becomes
        // the 28th, or the 29th in 2024.
        if (mDay > max) {
            mDay = max;
        }
        mDayView.setList(numbers(1, max));
        mDayView.moveTo(mDay);
        mDayView.refresh();
    }

    private void notifyScroll() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(mYear, mMonth, mDay);
        }
    }

    public void setDateLimit(int type, int years) {
        // years 5 gives 2018 to 2023, six entries.
        mYearView.setList(numbers(START_YEAR, START_YEAR + years));
        // Type 2 only hides the day column; mDay is still tracked and reported.
        mDayView.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
    }

    public void setCenterTextColor(int color) {
        mYearView.setCenterTextColor(color);
        mMonthView.setCenterTextColor(color);
        mDayView.setCenterTextColor(color);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * 滚到某日；day 为 0 时保留当前日
     */
    public void moveDateTo(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        if (day > 0) {
            mDay = day;
        }
        refreshDays();
        // The day list is rebuilt at once, but the year and month positions are applied through
        // each column's init listener rather than now, and no scroll notice is sent.
        mYearView.setOnInitListener(() -> {
            mYearView.moveTo(mYear);
            mYearView.refresh();
        });
        mMonthView.setOnInitListener(() -> {
            mMonthView.moveTo(mMonth);
            mMonthView.refresh();
        });
        mDayView.setOnInitListener(() -> {
            mDayView.moveTo(mDay);
            mDayView.refresh();
        });
    }

    public int getCurYear() {
        return mYear;
    }

    public int getCurMonth() {
        return mMonth;
    }

    public int getCurDay() {
        return mDay;
    }

    public interface OnScrollListener {
        void onScroll(int year, int month, int day);
    }
}
