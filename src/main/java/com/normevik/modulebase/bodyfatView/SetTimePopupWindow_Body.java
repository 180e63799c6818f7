package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.normevik.modulebase.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bottom pop-up to pick a time of day on two wheels (hour, minute). OK hands on "HH:mm", or "H:mm"
 * (the reminders' form, hour not padded) from the five-argument constructor.
 */
public class SetTimePopupWindow_Body extends PopupWindow {

    private final WheelView mHour;
    private final WheelView mMinute;
    private boolean mPadHour = true;

    /**
     * @param time  HH:mm, 打开时选中
     * @param is24  true: 0-23 时
     * @param color 颜色值或颜色资源 id
     */
    public SetTimePopupWindow_Body(Context context, OnChangeListener listener, String time, String title, boolean is24, int color) {
        super(context);
        PopupViews views = new PopupViews(context, title, PopupViews.color(context, color));
        int hour = 0;
        int minute = 0;
        try {
            String[] parts = time.split(":");
            hour = Integer.parseInt(parts[0].trim());
            minute = Integer.parseInt(parts[1].trim());
        } catch (Exception e) {
            // 无法解析时选中 00:00
        }
        mHour = new WheelView(context);
        mMinute = new WheelView(context);
        mHour.setViewAdapter(PopupViews.adapter(context, numbers(is24 ? 24 : 12, is24 ? 0 : 1), 0));
        mMinute.setViewAdapter(PopupViews.adapter(context, numbers(60, 0), 0));
        PopupViews.followSelection(mHour);
        PopupViews.followSelection(mMinute);
        mHour.setCurrentItem(is24 ? hour : (hour + 11) % 12);
        mMinute.setCurrentItem(minute);
        views.body.addView(mHour, new LinearLayout.LayoutParams(0, -2, 1));
        views.body.addView(mMinute, new LinearLayout.LayoutParams(0, -2, 1));
        views.cancel.setOnClickListener(v -> dismiss());
        views.ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onChanged(getTime(is24));
            }
        });
        PopupViews.setUp(this, views.root);
    }

    /** A 24-hour picker handing on "H:mm", as the reminders (AlarmclockFragment) write and compare it. */
    public SetTimePopupWindow_Body(Context context, OnChangeListener listener, String time, String title, int color) {
        this(context, listener, time, title, true, color);
        mPadHour = false;
    }

    private String getTime(boolean is24) {
        int hour = is24 ? mHour.getCurrentItem() : mHour.getCurrentItem() + 1;
        return String.format(Locale.US, mPadHour ? "%02d:%02d" : "%d:%02d", hour, mMinute.getCurrentItem());
    }

    private static List<String> numbers(int count, int from) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format(Locale.US, "%02d", from + i));
        }
        return list;
    }

    public interface OnChangeListener {
        void onChanged(String time);
    }
}
