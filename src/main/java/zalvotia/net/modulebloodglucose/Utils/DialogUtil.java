/*
 * Shows one picker or member-choice dialog at a time over an Activity and reports the choice
 * through DialogListener. Every show method first calls build, which closes any dialog still
 * showing and creates a new one. It then wires the views and calls show, and the picker dialogs
 * then stretch the window to full width at the bottom with a slide animation. Wheel scroll and
 * init listeners write the chosen values into static fields, and the confirm handlers read them
 * back. Because both the dialog and the selection fields are static, each new dialog replaces the
 * previous one and overwrites its state.
 */
package zalvotia.net.modulebloodglucose.Utils;

import zalvotia.net.modulebloodglucose.Adapter.Bean.MemberBean;
import zalvotia.net.modulebloodglucose.Adapter.MemberAdapter;
import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.View.DateSelectView;
import zalvotia.net.modulebloodglucose.View.TextScrollView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DialogUtil {

    /**
     * Only the most recently built dialog is kept, so dismissAllDialog can close only this one.
     */
    private static Dialog mDialog;

    /**
     * Selection state shared by every picker. Listeners write it and confirm handlers read it, so
     * opening another dialog overwrites it.
     */
    private static int mInteger;
    private static int mYear;
    private static int mMonth;
    private static int mDay;
    private static int mHour;
    private static int mMinute;

    private static void build(Activity activity, int UiResId) {
        if (activity == null) {
            return;
        }
        // An old dialog still on screen is closed before its reference is replaced, so its window
        // is not left showing with nothing tracking it.
        if (mDialog != null && mDialog.isShowing()) {
            dismissAllDialog();
        }
        mDialog = new Dialog(activity);
        mDialog.setContentView(UiResId);
        //设置Dialog的背景色为空
        int dividerId = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = mDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mDialog.getWindow() != null) {
            // A transparent window background lets the layout's own background and shape show,
            // instead of the default dialog frame.
            mDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(
                    android.R.color.transparent));
        }
    }

    private static void show(Activity activity) {
        // Showing a dialog on a destroyed activity would fail, so the call does nothing in that
        // case.
        if (mDialog == null ||
                (activity == null || activity.isDestroyed())) {
            return;
        }
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);

        WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE); // 为获取屏幕宽、高
        if (m == null || mDialog.getWindow() == null) {
            return;
        }
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        android.view.WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        // The dialog is 85% of the screen width, so a 1080 px wide screen gives 918 px. The picker
        // methods later replace this with the full width.
        p.width = (int) (metrics.widthPixels * 0.85);
        mDialog.getWindow().setAttributes(p);     //设置生效
    }

    public static void dismissAllDialog() {
        // The reference is kept after dismissing, and the next build replaces it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    //测试时间类型
    public static void showTimeTypeDialog(Activity context, final int start, final DialogListener listener) {
        build(context, R.layout.blood_glucosr_dialog_timetype);
        ImageView iv_cancel = mDialog.findViewById(R.id.iv_cancel);
        ImageView iv_confirm = mDialog.findViewById(R.id.iv_confirm);
        TextScrollView textScroll = mDialog.findViewById(R.id.text_scroll);
        iv_cancel.setOnClickListener(v -> DialogUtil.dismissAllDialog());
        iv_confirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onInteger(mInteger);
            }
            DialogUtil.dismissAllDialog();

        });
        textScroll.setCenterTextColor(context.getResources().getColor(R.color.bloodglucos_them));
        final String[] timeTypes = context.getResources().getStringArray(R.array.bloodglucose_test_time);
        // Each row pairs its array index with its label, so the value reported on confirm is the
        // index, not the text.
        final List<Pair<Integer, String>> list = new ArrayList<Pair<Integer, String>>() {{
            for (int i = 0; i < timeTypes.length; i++) {
                String number = timeTypes[i];
                Pair<Integer, String> integerStringPair = new Pair<>(i, number);
                add(integerStringPair);
            }
        }};
        textScroll.setList(list);
        textScroll.setOnScrollListener((data, text) -> mInteger = data);
        // mInteger is seeded with start only when the wheel initialises, so confirming without
        // scrolling reports start.
        textScroll.setOnInitListener(() -> {
            mInteger = start;
            textScroll.moveTo(start);
            textScroll.refresh();
        });
        show(context);


        // After show, the window is resized to the full screen width and pinned to the bottom
        // edge, overriding the 85% width set in show.
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 为获取屏幕宽、高
        if (m == null || mDialog.getWindow() == null) {
            return;
        }
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        android.view.WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = metrics.widthPixels;
        p.y = 0;
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setAttributes(p);     //设置生效
        mDialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimation);
    }


    //显示日期Dialog
    public static void showDateDialog(Activity context, String date, final DialogListener listener) {
        build(context, R.layout.blood_glucosr_dialog_date);
        ImageView iv_cancel = mDialog.findViewById(R.id.iv_cancel);
        ImageView iv_confirm = mDialog.findViewById(R.id.iv_confirm);
        DateSelectView dateSelectView = mDialog.findViewById(R.id.date_select);
        iv_cancel.setOnClickListener(v -> DialogUtil.dismissAllDialog());
        iv_confirm.setOnClickListener(view -> {
            if (listener != null) {
                // Month and day are padded to two digits and joined as year-month-day, so month 3
                // and day 7 become "03" and "07".
                String year = "" + mYear;
                String month = (mMonth < 10 ? "0" + mMonth : "" + mMonth);
                String day = (mDay < 10 ? "0" + mDay : "" + mDay);
                listener.onString(year + "-" + month + "-" + day);
            }

            DialogUtil.dismissAllDialog();

        });
        dateSelectView.setCenterTextColor(context.getResources().getColor(R.color.bloodglucos_them));
        String strYear = new SimpleDateFormat("yyyy", Locale.US).format(System.currentTimeMillis());
        // This is the number of years from 2018 up to the current year, passed to the view as a
        // limit.
        int year = Integer.parseInt(strYear) - 2018;
        dateSelectView.setDateLimit(0, year);
        dateSelectView.setOnScrollListener((year1, month, day) -> {
            mYear = year1;
            mMonth = month;
            mDay = day;
        });
        // date must be three numeric parts separated by "-". Otherwise split or parseInt throws
        // here.
        int initYear = Integer.parseInt(date.split("-")[0]);
        int initMonth = Integer.parseInt(date.split("-")[1]);
        int initDay = Integer.parseInt(date.split("-")[2]);
        // The fields are seeded from the input, so confirming without scrolling returns the same
        // date.
        mYear = initYear;
        mMonth = initMonth;
        mDay = initDay;
        dateSelectView.moveDateTo(initYear, initMonth, initDay);
        show(context);

        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 为获取屏幕宽、高
        if (m == null || mDialog.getWindow() == null) {
            return;
        }
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        android.view.WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = metrics.widthPixels;
        p.y = 0;
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setAttributes(p);     //设置生效
        mDialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimation);
    }


    //显示时间Dialog
    public static void showTimeDialog(Activity context, final String date, String max, final DialogListener listener) {
        build(context, R.layout.blood_glucosr_dialog_time);
        ImageView iv_cancel = mDialog.findViewById(R.id.iv_cancel);
        ImageView iv_confirm = mDialog.findViewById(R.id.iv_confirm);
        TextScrollView textScrollHour = mDialog.findViewById(R.id.text_scroll_hour);
        TextScrollView textScrollMinute = mDialog.findViewById(R.id.text_scroll_minute);
        iv_cancel.setOnClickListener(v -> DialogUtil.dismissAllDialog());
        iv_confirm.setOnClickListener(view -> {
            if (listener != null) {
                // The reply is two-digit hour and minute joined by ":", for example hour 9 and
                // minute 5 give "09:05".
                String hour = (mHour < 10 ? "0" + mHour : "" + mHour);
                String minute = (mMinute < 10 ? "0" + mMinute : "" + mMinute);
                listener.onString(hour + ":" + minute);
            }

            DialogUtil.dismissAllDialog();

        });

        // max must be "H:M". The hour wheel lists 0 through maxHour, so "14:30" gives the hours 00
        // to 14.
        final int maxHour = Integer.parseInt(max.split(":")[0]);
        final int maxMinute = Integer.parseInt(max.split(":")[1]);
        textScrollHour.setCenterTextColor(context.getResources().getColor(R.color.bloodglucos_them));
        textScrollMinute.setCenterTextColor(context.getResources().getColor(R.color.bloodglucos_them));
        final List<Pair<Integer, String>> list = new ArrayList<Pair<Integer, String>>() {{
            for (int i = 0; i <= maxHour; i++) {
                Pair<Integer, String> integerStringPair = new Pair<>(i, (i < 10 ? "0" : "") + i);
                add(integerStringPair);
            }
        }};
        textScrollHour.setList(list);
        textScrollHour.setOnScrollListener((data, text) -> {
            mHour = data;
            // 选中最大小时时，分钟列表只到最大分钟
            if (data == maxHour) {
                List<Pair<Integer, String>> listMinute = new ArrayList<Pair<Integer, String>>() {{
                    for (int i = 0; i <= maxMinute; i++) {
                        Pair<Integer, String> integerStringPair = new Pair<>(i, (i < 10 ? "0" : "") + i);
                        add(integerStringPair);
                    }
                }};
                textScrollMinute.setList(listMinute);
                if (mMinute > maxMinute) {
                    mMinute = maxMinute;
                    textScrollMinute.moveTo(maxMinute);
                }
            } else {
                // Any other hour restores the full 0 to 59 minute list.
                List<Pair<Integer, String>> listMinute = new ArrayList<Pair<Integer, String>>() {{
                    for (int i = 0; i <= 59; i++) {
                        Pair<Integer, String> integerStringPair = new Pair<>(i, (i < 10 ? "0" : "") + i);
                        add(integerStringPair);
                    }
                }};
                textScrollMinute.setList(listMinute);
            }
            // Any fling still running on the minute wheel is stopped, so it does not keep
            // scrolling over the list that was just replaced.
            textScrollMinute.mScroller.forceFinished(true);
            textScrollMinute.refresh();
        });
        textScrollMinute.setOnScrollListener((data, text) -> mMinute = data);
        // date must also be "H:M", and its hour seeds mHour so confirming without scrolling
        // returns it.
        final String hour = date.split(":")[0];
        mHour = Integer.parseInt(hour);
        // This local shadows the static mMinute, so the init listener below moves to the string
        // minute. The static field is seeded through the class name from the given time.
        final String mMinute = date.split(":")[1];
        DialogUtil.mMinute = Integer.parseInt(mMinute);
        textScrollHour.setOnInitListener(() -> {
            // The wheel is moved by the hour text taken from the input string, not by a number.
            textScrollHour.moveTo(hour);
            textScrollHour.refresh();
        });
        textScrollMinute.setOnInitListener(() -> {
            textScrollMinute.moveTo(mMinute);
            textScrollMinute.refresh();
        });
        show(context);

        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 为获取屏幕宽、高
        if (m == null || mDialog.getWindow() == null) {
            return;
        }
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        android.view.WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = metrics.widthPixels;
        p.y = 0;
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setAttributes(p);     //设置生效
        mDialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimation);
    }


    //显示年月Dialog
    public static void showDateSelectDialog(Activity context, String date, final DialogListener listener) {
        // This is a year-and-month variant of the date picker, and it reports only year and month.
        build(context, R.layout.blood_glucosr_dialog_date_select);
        ImageView iv_cancel = mDialog.findViewById(R.id.iv_cancel);
        ImageView iv_confirm = mDialog.findViewById(R.id.iv_confirm);
        DateSelectView dateSelectView = mDialog.findViewById(R.id.date_select);
        iv_cancel.setOnClickListener(v -> DialogUtil.dismissAllDialog());
        iv_confirm.setOnClickListener(view -> {
            if (listener != null) {
                // The year and month are read from the view at confirm time instead of from a
                // scroll listener. The fields are updated only when a listener is given.
                mYear = dateSelectView.getCurYear();
                mMonth = dateSelectView.getCurMonth();
                String year = "" + mYear;
                String month = (mMonth < 10 ? "0" + mMonth : "" + mMonth);
                listener.onString(year + "-" + month);
            }

            DialogUtil.dismissAllDialog();

        });
        dateSelectView.setCenterTextColor(context.getResources().getColor(R.color.bloodglucos_them));
        String strYear = new SimpleDateFormat("yyyy", Locale.US).format(System.currentTimeMillis());
        int year = Integer.parseInt(strYear) - 2018;
        // The year span is the same as in showDateDialog, but with a first argument of 2 instead
        // of 0.
        dateSelectView.setDateLimit(2, year);
        // date must have at least two numeric parts separated by "-". Any day part is ignored.
        int initYear = Integer.parseInt(date.split("-")[0]);
        int initMonth = Integer.parseInt(date.split("-")[1]);
        mYear = initYear;
        mMonth = initMonth;
        // The day is set to 0 because this dialog has no day selection, and 0 is also passed to
        // moveDateTo.
        mDay = 0;
        dateSelectView.moveDateTo(initYear, initMonth, 0);
        show(context);

        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 为获取屏幕宽、高
        if (m == null || mDialog.getWindow() == null) {
            return;
        }
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        android.view.WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = metrics.widthPixels;
        p.y = 0;
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setAttributes(p);     //设置生效
        mDialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimation);
    }


    //显示创建或选择用户界面
    public static void showClaimDialog(Activity context, final DialogListener listener) {
        build(context, R.layout.blood_glucosr_dialog_claim);
        RecyclerView memberView = mDialog.findViewById(R.id.rv_member);
        TextView addMember = mDialog.findViewById(R.id.tv_add_member);
        TextView confirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        List<MemberBean> dataBeen = new ArrayList<>();
        MemberAdapter adapter = new MemberAdapter(context, dataBeen);
        memberView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        memberView.setAdapter(adapter);
        // Tapping a row marks only that position as chosen, so at most one member is selected.
        adapter.setOnSelectListener(position -> {
            for (int i = 0; i < dataBeen.size(); i++) {
                dataBeen.get(i).setChoose(i == position);
            }
            adapter.notifyDataSetChanged();
        });

        // Every stored user becomes a row, and the one whose sub-user id matches the id in
        // SPGlucose starts selected and flagged as current.
        List<User> users = DBHelper.getInstance().findUser();
        for (User user : users) {
            MemberBean memberBean = new MemberBean();
            memberBean.setUser(user);
            memberBean.setChoose((user.getSubUserId() == SPGlucose.getInstance().getSubUserId()));
            memberBean.setCurUser((user.getSubUserId() == SPGlucose.getInstance().getSubUserId()));
            dataBeen.add(memberBean);
        }
        adapter.notifyDataSetChanged();
        // With more than four members, the list height is capped at 4.5 rows of 50 dp. At density
        // 2 that is 4.5 * 100 = 450 px, and the half row shows there is more to scroll.
        if (dataBeen.size() > 4) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) memberView.getLayoutParams();
            layoutParams.height = (int) (4.5f * dp2px(context, 50));
            memberView.setLayoutParams(layoutParams);
        }
        addMember.setOnClickListener(v -> {
            if (listener != null) {
                // -1 tells the listener that the user asked to add a member rather than chose an
                // existing id.
                listener.onLong(-1L);
            }

            DialogUtil.dismissAllDialog();

        });
        confirm.setOnClickListener(v -> {


            // The first chosen row wins. If no row is chosen, index 0 is reported.
            int selectIndex = 0;
            for (int i = 0; i < dataBeen.size(); i++) {
                if (dataBeen.get(i).isChoose()) {
                    selectIndex = i;
                    break;
                }
            }
            if (listener != null && !dataBeen.isEmpty()) {
                // An empty user list has no member to report.
                listener.onLong(dataBeen.get(selectIndex).getUser().getSubUserId());
            }
            DialogUtil.dismissAllDialog();


        });
        textCancel.setOnClickListener(v -> DialogUtil.dismissAllDialog());
        show(context);
    }


    /**
     * Every callback defaults to a no-op, so callers override only the one their dialog uses.
     * onInteger is for the time-type dialog, onString for the date, time and year-month dialogs,
     * and onLong for the member dialog.
     */
    public interface DialogListener {
        default void onDate(int year, int month, int day) {
        }

        default void onInteger(int data) {
        }

        default void onString(String data) {
        }

        default void onLong(long data) {
        }

    }


    private static int dp2px(Context context, float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 50 dp at density 1.5
        // gives 75.5, which becomes 75.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
