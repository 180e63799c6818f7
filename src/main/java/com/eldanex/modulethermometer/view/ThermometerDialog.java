/*
 * Shows two kinds of system AlertDialog and reports the user's choice through static listeners. A
 * listener must be set before the show call, because each show method reads its listener once at
 * the start and only tells that one. showTempDialog returns a typed temperature, clamped and
 * rounded. showAlertDialog returns which button closed it, and can tint the right button.
 */
package com.eldanex.modulethermometer.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.normevik.modulebase.utils.UnitUtils;
import com.eldanex.modulethermometer.R;
import com.eldanex.modulethermometer.util.ThermometerUtil;

/**
 * 体温计提示框: a title, a text and one or two buttons; the alert listener hears which (0 left, 1 right, 2 closed
 * without a choice).
 */
public class ThermometerDialog {
    /**
     * Both listeners are shared by every dialog. Setting one again replaces the earlier one for
     * dialogs shown after that.
     */
    private static OnAlertListener sOnAlertListener;
    private static OnTempListener sOnTempListener;

    public static void setOnTempListener(OnTempListener listener) {
        sOnTempListener = listener;
    }

    /**
     * 温度输入: value to start from, kept within min..max (in unit); the temp listener gets the value, or -1 when
     * cancelled.
     */
    public static void showTempDialog(Context context, int type, String title, float value, float min, float max, int unit) {
        // Read into a local so that setting another listener while the dialog is open does not
        // redirect this dialog's answer.
        OnTempListener listener = sOnTempListener;
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setText(UnitUtils.getHoldDecimal(1, value));
        new AlertDialog.Builder(context).setTitle(title + " (" + ThermometerUtil.getUnitString(unit) + ")").setView(editText)
                .setNegativeButton(R.string.cancel_bt, (dialog, which) -> {
                    if (listener != null) {
                        // -1 is the cancel signal, so a real input can never arrive as -1 once it
                        // has been clamped to a range above it.
                        listener.onTemp(-1);
                    }
                })
                .setPositiveButton(R.string.ok_bt, (dialog, which) -> {
                    float temp;
                    try {
                        temp = Float.parseFloat(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        // Empty or non-numeric input falls back to the starting value instead of
                        // failing.
                        temp = value;
                    }
                    // Clamps the value and then rounds it to one place. With min 34 and max 42, an
                    // input of 45.26 gives 42.0, and an input of 37.25 gives 37.3.
                    temp = ThermometerUtil.getPreFloat(Math.max(min, Math.min(max, temp)), 1);
                    if (listener != null) {
                        listener.onTemp(temp);
                    }
                }).show();
    }

    public static void setOnAlertListener(OnAlertListener listener) {
        sOnAlertListener = listener;
    }

    public static void showAlertDialog(Context context, String title, String tips, String btnLeft, String btnRight, int color) {
        OnAlertListener listener = sOnAlertListener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(tips)
                .setOnCancelListener(dialog -> {
                    if (listener != null) {
                        listener.onAlert(dialog, 2);
                    }
                });
        // A null label leaves that button out, so an alert can show only one button, or none.
        if (btnLeft != null) {
            builder.setNegativeButton(btnLeft, (dialog, which) -> {
                if (listener != null) {
                    listener.onAlert(dialog, 0);
                }
            });
        }
        if (btnRight != null) {
            builder.setPositiveButton(btnRight, (dialog, which) -> {
                if (listener != null) {
                    listener.onAlert(dialog, 1);
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog creates its buttons only when it is shown, so the tint must come after show.
        // The null check covers an alert without a right button. A color of 0 keeps the theme
        // colour.
        if (color != 0 && dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        }
    }

    public interface OnAlertListener {
        void onAlert(DialogInterface dialog, int which);
    }

    public interface OnTempListener {
        void onTemp(float temp);
    }
}
