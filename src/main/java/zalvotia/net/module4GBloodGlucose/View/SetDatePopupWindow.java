/*
 * Month picker pop-up built around a DateSelectView. The year range runs from the year of
 * startTime to the current year, the picker opens at currentTime, and confirming reports the
 * chosen month as "yyyy-MM" before closing. Both startTime and currentTime must start with a
 * "yyyy-" year, and currentTime must also carry a month after the dash.
 */
package zalvotia.net.module4GBloodGlucose.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.modulebloodglucose.View.DateSelectView;

/**
 * 选择月份的弹窗（"yyyy-MM"）：从 startTime 那年到今年，确定后回调所选月份
 */
public class SetDatePopupWindow extends PopupWindow {

    public interface OnBirthChangeListener {
        void onBirthChanged(String date);
    }

    public SetDatePopupWindow(Context context, String currentTime, String startTime, OnBirthChangeListener listener,
                              String title, int colorRes) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.blood_glucosr_dialog_date_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let a tap outside the window close it without
        // choosing.
        setFocusable(true);
        setOutsideTouchable(true);
        // The title is only stored as the view's content description.
        view.setContentDescription(title);
        DateSelectView dateSelectView = view.findViewById(R.id.date_select);
        dateSelectView.setCenterTextColor(context.getResources().getColor(colorRes));
        // DateSelectView counts years from 2018
        int thisYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // For example, a startTime of "2020-05" in 2024 gives the limits 2 and 6.
        dateSelectView.setDateLimit(Integer.parseInt(startTime.split("-")[0]) - 2018, thisYear - 2018);
        String[] arr = currentTime.split("-");
        // The picker opens at the year and month of currentTime; the day argument is 0.
        dateSelectView.moveDateTo(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), 0);
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            int month = dateSelectView.getCurMonth();
            if (listener != null) {
                // Months below 10 get a leading zero, so March 2024 is reported as "2024-03".
                listener.onBirthChanged(dateSelectView.getCurYear() + "-" + (month < 10 ? "0" + month : "" + month));
            }
            dismiss();
        });
    }
}
