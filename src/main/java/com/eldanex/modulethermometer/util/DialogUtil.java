/*
 * Builds the thermometer's pickers and confirmation dialogs and shows each one through show. show
 * records every dialog in a static list so dismissAllDialog can close any that are still open.
 * Results reach the caller through a DialogListener whose callbacks do nothing by default, so each
 * caller overrides only the callbacks its dialog fires.
 */
package com.eldanex.modulethermometer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.eldanex.modulethermometer.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 体温计的对话框: time, event type, the member measured, the continuous-mode confirmation.
 */
public class DialogUtil {

    /**
     * Shared by all activities; a dialog that closes by itself stays in this list until
     * dismissAllDialog clears it.
     */
    private static final List<Dialog> sDialogs = new ArrayList<>();

    /** 选择时间: a date, then a time of day; the listener gets the stamp (onLong). */
    public static void showTimeDialog(Activity activity, long stamp, DialogListener listener) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(stamp);
        // The same Calendar is changed first by the chosen date and then by the chosen time, so
        // seconds and milliseconds keep their values from stamp.
        DatePickerDialog date = new DatePickerDialog(activity, (view, year, month, day) -> {
            c.set(year, month, day);
            // The time picker opens only after a date is picked and starts at stamp's hour and
            // minute in 24-hour form; cancelling either picker sends nothing.
            TimePickerDialog time = new TimePickerDialog(activity, (v, hour, minute) -> {
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                listener.onLong(c.getTimeInMillis());
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
            show(time);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        show(date);
    }

    /** 选择事件: the listener gets the type (onInteger). */
    public static void showEventDialog(Activity activity, int event, DialogListener listener) {
        String[] items = new String[EventUtil.EVENTS.length];
        // If event is not found in EVENTS, the first item is preselected.
        int checked = 0;
        for (int i = 0; i < items.length; i++) {
            items[i] = EventUtil.getEventStr(activity, EventUtil.EVENTS[i]);
            if (EventUtil.EVENTS[i] == event) {
                checked = i;
            }
        }
        show(new AlertDialog.Builder(activity)
                .setTitle(R.string.thermometer_event)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    // The dialog is closed before the callback, so one tap both picks an item and
                    // closes the dialog.
                    dialog.dismiss();
                    listener.onInteger(EventUtil.EVENTS[which]);
                }).create());
    }

    /** 选择测量的成员: onLong with the sub-user id, or -1 for adding one; onCancel when dismissed. */
    public static void showSelectUserDialog(Activity activity, DialogListener listener) {
        List<User> users = DBHelper.getInstance().findUser();
        String[] items = new String[users.size() + 1];
        for (int i = 0; i < users.size(); i++) {
            items[i] = users.get(i).getNickname();
        }
        // The extra last item stands for adding a member; e.g. with two users, tapping index 2
        // gives onLong(-1).
        items[users.size()] = activity.getString(R.string.thermometer_add_user);
        // Picking an item dismisses the dialog rather than cancelling it, so onCancel comes only
        // from the back key or a tap outside the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.thermometer_select_user)
                .setItems(items, (d, which) -> listener.onLong(which < users.size() ? users.get(which).getSubUserId() : -1))
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        show(dialog);
    }

    /** 连续测温确认 */
    public static void showTempMeasureDialog(Activity activity, int color, DialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.thermometer_continued_tips)
                .setNegativeButton(R.string.cancel_bt, null)
                .setPositiveButton(R.string.ok_bt, (d, which) -> listener.onConfirm())
                .create();
        show(dialog);
        // getButton returns the button only once the dialog is shown, so the colour is set after
        // show; a color of 0 keeps the default colour.
        if (color != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        }
    }

    public static void dismissAllDialog() {
        for (Dialog dialog : sDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // The list is cleared whether or not each dialog was still showing.
        sDialogs.clear();
    }

    private static void show(Dialog dialog) {
        sDialogs.add(dialog);
        dialog.show();
    }

    public abstract static class DialogListener {
        public void onLong(long value) {
        }

        public void onInteger(int value) {
        }

        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
