/*
 * Builds and shows one modal picker or prompt at a time over an Activity, and returns the user's
 * choice through a DialogListener callback. Every public show method first calls build, which
 * dismisses any visible dialog and inflates a new layout into the shared static mDialog. It then
 * wires the buttons and calls show, and most methods afterwards restyle the window as a full-width
 * sheet at the bottom of the screen. Picker values live in static fields that scroll listeners
 * update and confirm taps read, so only the current dialog's values mean anything. The member
 * picker reads users from the database and the stored current sub-user id from SPGlucose.
 */
package zalvotia.net.module4GBloodGlucose.Utils;

import zalvotia.net.modulebloodglucose.Adapter.Bean.MemberBean;
import zalvotia.net.module4GBloodGlucose.Adapter.MemberAdapter;
import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.modulebloodglucose.View.DateSelectView;
import zalvotia.net.modulebloodglucose.View.TextScrollView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
     * The one dialog that every public method builds into. It is replaced on each build and read
     * by dismissAllDialog, so opening a second dialog closes the first.
     */
    private static Dialog mDialog;
    /**
     * Index chosen in the time-type picker. Its scroll and init listeners write it, and confirm
     * reports it.
     */
    private static int mInteger;
    /**
     * Date picker state. It is seeded from the initial date string, overwritten by scroll events,
     * and zero-padded when formatted on confirm.
     */
    private static int mYear;
    private static int mMonth;
    private static int mDay;
    /**
     * Time picker state. mHour decides the range of the minute column, and mMinute is clamped when
     * the hour reaches the limit.
     */
    private static int mHour;
    private static int mMinute;

    /**
     * Does nothing for a null activity. Otherwise it dismisses any visible dialog and inflates
     * layoutId into a fresh mDialog with a transparent window background, so no default frame
     * shows around the layout.
     */
    private static void build(Activity activity, int layoutId) {
        if (activity == null) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            dismissAllDialog();
        }
        mDialog = new Dialog(activity);
        mDialog.setContentView(layoutId);
        // Make the title divider transparent
        int dividerId = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = mDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        }
    }

    /**
     * Shows mDialog only when one exists and the activity is not destroyed, then sets the width to
     * 85% of the screen, e.g. 1080 px becomes 918. Callers that want another size set the
     * attributes again after this returns, so their values win.
     */
    private static void show(Activity activity) {
        if (mDialog == null) {
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        mDialog.show();
        // Tapping outside cancels the dialog without calling any listener.
        mDialog.setCanceledOnTouchOutside(true);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || mDialog.getWindow() == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = (int) (displayMetrics.widthPixels * 0.85);
        mDialog.getWindow().setAttributes(lp);
    }

    /**
     * Close dialog box
     */
    public static void dismissAllDialog() {
        // Does nothing when no dialog exists or it is already hidden. mDialog keeps pointing at
        // the dismissed dialog until the next build.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Time type
     */
    public static void showTimeTypeDialog(Activity activity, int timeType, DialogListener listener) {
        // Builds a bottom sheet that lists the test-time names from a string array, each paired
        // with its index. Confirm reports the selected index through onInteger.
        DialogUtil.build(activity, R.layout.blood_glucosr_4g_dialog_timetype);
        ImageView ivCancel = (ImageView) mDialog.findViewById(R.id.iv_cancel);
        ImageView ivConfirm = (ImageView) mDialog.findViewById(R.id.iv_confirm);
        TextScrollView textScrollView = (TextScrollView) mDialog.findViewById(R.id.text_scroll);
        ivCancel.setOnClickListener(v -> DialogUtil.dismissAllDialog());
        // Reports mInteger, which holds the last scrolled index or, once the view has initialised,
        // the timeType passed in.
        ivConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInteger(mInteger);
            }
            DialogUtil.dismissAllDialog();
        });
        textScrollView.setCenterTextColor(activity.getResources().getColor(R.color.bloodglucos_them));
        String[] timeTypes = activity.getResources().getStringArray(R.array.bloodglucose_test_time);
        textScrollView.setList(new ArrayList<Pair<Integer, String>>() {
            {
                // Pair keys are array positions 0..n-1, so the reported integer is a position in
                // bloodglucose_test_time.
                for (int i = 0; i < timeTypes.length; i++) {
                    String str = timeTypes[i];
                    add(new Pair<Integer, String>(i, str));
                }
            }
        });
        //Setting up scrollbar listeners
        textScrollView.setOnScrollListener((integer, string) -> mInteger = integer);
        // Preselection runs in the init callback rather than at once, and sets both the reported
        // index and the visible row to timeType.
        textScrollView.setOnInitListener(() -> {
            mInteger = timeType;
            textScrollView.moveTo(timeType);
            textScrollView.refresh();
        });
        // show() applies the 85% width first. The lines below replace it with full width, bottom
        // gravity and the slide animation.
        DialogUtil.show(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || mDialog.getWindow() == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // Full screen width with bottom gravity makes the sheet span the whole bottom edge.
        lp.width = displayMetrics.widthPixels;
        lp.y = 0;  // Adjust the dialog box to the bottom of the screen horizontally
        // Setting the location of a window at the bottom
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setAttributes(lp);
        // Set the bottom slide-in animation
        mDialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimation);
    }

    /**
     * Date of choice
     */
    public static void showDateDialog(Activity activity, String date, DialogListener listener) {
        // Expects date as "yyyy-MM-dd" with numeric parts; fewer than three parts or a non-number
        // throws before the dialog is shown. Confirm reports the picked date in the same form
        // through onString.
        DialogUtil.build(activity, R.layout.blood_glucosr_4g_dialog_date);
        ImageView ivCancel = (ImageView) mDialog.findViewById(R.id.iv_cancel);
        ImageView ivConfirm = (ImageView) mDialog.findViewById(R.id.iv_confirm);
        DateSelectView dateSelectView = (DateSelectView) mDialog.findViewById(R.id.date_select);
        ivCancel.setOnClickListener(v -> DialogUtil.dismissAllDialog());
        ivConfirm.setOnClickListener(v -> {
            if (listener != null) {
                // Month and day are padded to two digits, e.g. month 3 and day 7 give "-03-07"
                // after the year.
                listener.onString(mYear + "-" + (mMonth < 10 ? ("0" + mMonth) : ("" + mMonth)) + "-"
                        + (mDay < 10 ? ("0" + mDay) : ("" + mDay)));
            }
            DialogUtil.dismissAllDialog();
        });
        dateSelectView.setCenterTextColor(activity.getResources().getColor(R.color.bloodglucos_them));
        int startYear = 0;
        // Read from the device clock each time the dialog opens.
        int endYear = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.US).format(System.currentTimeMillis())) - 2018;
        dateSelectView.setDateLimit(startYear, endYear);
        dateSelectView.setOnScrollListener((year, month, day) -> {
            mYear = year;
            mMonth = month;
            mDay = day;
        });
        // Initial date in "yyyy-MM-dd" form
        String[] arr = date.split("-");
        int oriYear = Integer.parseInt(arr[0]);
        int oriMonth = Integer.parseInt(arr[1]);
        int oriDay = Integer.parseInt(arr[2]);
        // Seeding these fields means a confirm without scrolling returns the initial date and not
        // values left over from an earlier dialog.
        mYear = oriYear;
        mMonth = oriMonth;
        mDay = oriDay;
        dateSelectView.moveDateTo(oriYear, oriMonth, oriDay);
        DialogUtil.show(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || mDialog.getWindow() == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = displayMetrics.widthPixels;
        lp.y = 0;  // Adjust the dialog box to the bottom of the screen horizontally
        // Setting the location of a window at the bottom
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setAttributes(lp);
        // Set the bottom slide-in animation
        mDialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimation);
    }

    /**
     * Choose the time
     */
    public static void showTimeDialog(Activity activity, String time, String testTime, DialogListener listener) {
        // time is the initial "HH:mm" and testTime the latest allowed "HH:mm"; both need a colon
        // between numeric parts or parsing throws. Confirm reports the picked time zero-padded,
        // e.g. hour 9 and minute 5 give "09:05".
        DialogUtil.build(activity, R.layout.blood_glucosr_4g_dialog_time);
        ImageView ivCancel = (ImageView) mDialog.findViewById(R.id.iv_cancel);
        ImageView ivConfirm = (ImageView) mDialog.findViewById(R.id.iv_confirm);
        TextScrollView hourTextScrollView = (TextScrollView) mDialog.findViewById(R.id.text_scroll_hour);
        TextScrollView minuteTextScrollView = (TextScrollView) mDialog.findViewById(R.id.text_scroll_minute);
        ivCancel.setOnClickListener(v -> DialogUtil.dismissAllDialog());
        ivConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onString((mHour < 10 ? ("0" + mHour) : ("" + mHour)) + ":" + (mMinute < 10 ? ("0" + mMinute) : ("" + mMinute)));
            }
            DialogUtil.dismissAllDialog();
        });

        int testHour = Integer.parseInt(testTime.split(":")[0]);
        int testMinute = Integer.parseInt(testTime.split(":")[1]);
        hourTextScrollView.setCenterTextColor(activity.getResources().getColor(R.color.bloodglucos_them));
        minuteTextScrollView.setCenterTextColor(activity.getResources().getColor(R.color.bloodglucos_them));
        hourTextScrollView.setList(new ArrayList<Pair<Integer, String>>() {
            {
                // Hours run from 0 up to and including testHour, so later hours are not offered.
                for (int i = 0; i <= testHour; i++) {
                    String str = i < 10 ? ("0" + i) : ("" + i);
                    add(new Pair<>(i, str));
                }
            }
        });
        //Setting up scrollbar listeners
        hourTextScrollView.setOnScrollListener((integer, string) -> {
            mHour = integer;
            // At the limit hour, minutes only go up to the limit minute
            if (integer == testHour) {
                minuteTextScrollView.setList(new ArrayList<Pair<Integer, String>>() {
                    {
                        for (int i = 0; i <= testMinute; i++) {
                            String str = i < 10 ? ("0" + i) : ("" + i);
                            add(new Pair<Integer, String>(i, str));
                        }
                    }
                });
                if (mMinute > testMinute) {
                    mMinute = testMinute;
                    minuteTextScrollView.moveTo(testMinute);
                }
            } else {
                minuteTextScrollView.setList(new ArrayList<Pair<Integer, String>>() {
                    {
                        for (int i = 0; i <= 59; i++) {
                            String str = i < 10 ? ("0" + i) : ("" + i);
                            add(new Pair<Integer, String>(i, str));
                        }
                    }
                });
            }
            // Stops any scroll still running on the minute column before it is redrawn with the
            // new list.
            minuteTextScrollView.mScroller.forceFinished(true);
            minuteTextScrollView.refresh();
        });
        minuteTextScrollView.setOnScrollListener((integer, string) -> mMinute = integer);
        String hour = time.split(":")[0];
        String minute = time.split(":")[1];
        // Seeded from time so that a confirm without scrolling returns the initial value. The init
        // listeners move each column using the original text, such as "08".
        mHour = Integer.parseInt(hour);
        mMinute = Integer.parseInt(minute);
        hourTextScrollView.setOnInitListener(() -> {
            hourTextScrollView.moveTo(hour);
            hourTextScrollView.refresh();
        });
        minuteTextScrollView.setOnInitListener(() -> {
            minuteTextScrollView.moveTo(minute);
            minuteTextScrollView.refresh();
        });
        DialogUtil.show(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || mDialog.getWindow() == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = displayMetrics.widthPixels;
        lp.y = 0;  // Adjust the dialog box to the bottom of the screen horizontally
        // Setting the location of a window at the bottom
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setAttributes(lp);
        // Set the bottom slide-in animation
        mDialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimation);
    }

    /**
     * Date of choice (year and month)
     */
    public static void showDateSelectDialog(Activity activity, String date, DialogListener listener) {
        // Year-month variant: expects date as "yyyy-MM" and reports "yyyy-MM" on confirm, with the
        // month zero-padded, e.g. 4 becomes "04".
        DialogUtil.build(activity, R.layout.blood_glucosr_4g_dialog_date_select);
        ImageView ivCancel = (ImageView) mDialog.findViewById(R.id.iv_cancel);
        ImageView ivConfirm = (ImageView) mDialog.findViewById(R.id.iv_confirm);
        DateSelectView dateSelectView = (DateSelectView) mDialog.findViewById(R.id.date_select);
        ivCancel.setOnClickListener(v -> DialogUtil.dismissAllDialog());
        ivConfirm.setOnClickListener(v -> {
            if (listener != null) {
                // Takes the year and month from the view at confirm time, because this dialog
                // registers no scroll listener.
                mYear = dateSelectView.getCurYear();
                mMonth = dateSelectView.getCurMonth();
                listener.onString(mYear + "-" + (mMonth < 10 ? ("0" + mMonth) : ("" + mMonth)));
            }
            DialogUtil.dismissAllDialog();
        });
        dateSelectView.setCenterTextColor(activity.getResources().getColor(R.color.bloodglucos_them));
        int startYear = 2;
        int endYear = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.US).format(System.currentTimeMillis()))-2018;
        dateSelectView.setDateLimit(startYear, endYear);
        // Initial date in "yyyy-MM" form
        String[] arr = date.split("-");
        int oriYear = Integer.parseInt(arr[0]);
        int oriMonth = Integer.parseInt(arr[1]);
        mYear = oriYear;
        mMonth = oriMonth;
        // Day is fixed at 0 because only the year and month are chosen, and the view is moved with
        // day 0 as well.
        mDay = 0;
        dateSelectView.moveDateTo(oriYear, oriMonth, 0);
        DialogUtil.show(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        if (wm == null || mDialog.getWindow() == null) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = displayMetrics.widthPixels;
        lp.y = 0;  // Adjust the dialog box to the bottom of the screen horizontally
        // Set the location of a window at the bottom
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setAttributes(lp);
        // Set the bottom slide-in animation
        mDialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimation);
    }

    /**
     * Choose member
     */
    public static void showClaimDialog(Activity activity, DialogListener listener) {
        // Lists the stored users as selectable members. The user whose sub-user id equals the id
        // saved in SPGlucose is preselected and marked current. Confirm reports the chosen
        // sub-user id through onLong.
        DialogUtil.build(activity, R.layout.blood_glucosr_4g_dialog_claim);
        RecyclerView rvMember = (RecyclerView) mDialog.findViewById(R.id.rv_member);
        TextView tvAddMember = (TextView) mDialog.findViewById(R.id.tv_add_member);
        TextView tvConfirm = (TextView) mDialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        List<MemberBean> memberBeans = new ArrayList<>();
        MemberAdapter adapter = new MemberAdapter(activity, memberBeans);
        rvMember.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvMember.setAdapter(adapter);

        // Keeps a single selection: tapping a row marks that position as chosen, clears all
        // others, then redraws the list.
        adapter.setOnSelectListener(position -> {
            for (int i = 0; i < memberBeans.size(); i++) {
                memberBeans.get(i).setChoose(i == position);
            }
            adapter.notifyDataSetChanged();
        });

        List<User> users = DBHelper.getInstance().findUser();
        for (User user : users) {
            MemberBean bean = new MemberBean();
            bean.setUser(user);
            bean.setChoose(user.getSubUserId() == SPGlucose.getInstance().getSubUserId());
            bean.setCurUser(user.getSubUserId() == SPGlucose.getInstance().getSubUserId());
            memberBeans.add(bean);
        }
        adapter.notifyDataSetChanged();
        // With more than four members the list height is fixed at 4.5 rows of 50 dp; at density
        // 2.0 that is 100 px × 4.5 = 450 px.
        if (memberBeans.size() > 4) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rvMember.getLayoutParams();
            layoutParams.height = (int) (dp2px(activity, 50) * 4.5f);
            rvMember.setLayoutParams(layoutParams);
        }

        tvAddMember.setOnClickListener(v -> {
            if (listener != null) {
                // Sends -1 rather than a sub-user id, so the caller can tell this button apart
                // from confirm.
                listener.onLong(-1);
            }
            dismissAllDialog();
        });

        tvConfirm.setOnClickListener(v -> {
            // When no entry is chosen, the first member is returned. With an empty user list,
            // nothing is returned and the dialog just closes.
            int choose = 0;
            for (int i = 0; i < memberBeans.size(); i++) {
                if (memberBeans.get(i).isChoose()) {
                    choose = i;
                    break;
                }
            }
            if (listener != null && !memberBeans.isEmpty()) {
                listener.onLong(memberBeans.get(choose).getUser().getSubUserId());
            }
            dismissAllDialog();
        });
        tvCancel.setOnClickListener(v -> {
            dismissAllDialog();
        });
        DialogUtil.show(activity);
    }

    /**
     * Input text box
     */
    public static void showInputDialog(Activity activity, String title, String name, String hint, DialogListener listener) {
        // Title, initial text and hint are each optional and stay as laid out when null. Confirm
        // with empty text keeps the dialog open and calls nothing; otherwise the text goes to
        // onString.
        DialogUtil.build(activity, R.layout.blood_glucosr_4g_dialog_input);
        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        EditText etInput = (EditText) mDialog.findViewById(R.id.et_input);
        TextView tvConfirm = (TextView) mDialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        if (title != null) {
            tvTitle.setText(title);
        }
        if (name != null) {
            etInput.setText(name);
            try {
                // Puts the cursor after the preset text, and any error from the selection call is
                // ignored.
                etInput.setSelection(name.length());
            } catch (Exception e) {
            }
        }
        if (hint != null) {
            etInput.setHint(hint);
        }
        tvConfirm.setOnClickListener(v -> {
            String content = etInput.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (listener != null) {
                listener.onString(content);
            }
            dismissAllDialog();
        });
        tvCancel.setOnClickListener(v -> DialogUtil.dismissAllDialog());
        // Registered before show() because it hooks the dialog's show listener, which would miss
        // the show event if added afterwards.
        openKeyboard(activity, etInput);
        DialogUtil.show(activity);
    }

    /**
     * Camera dialog box
     */
    public static void showCameraDialog(Activity activity, DialogListener listener) {
        // Gallery and take-photo taps report 0 and 1 through onInteger and leave the dialog open,
        // so the caller decides when to dismiss it. Only cancel closes it here.
        DialogUtil.build(activity, R.layout.blood_glucosr_4g_dialog_camera);
        TextView tvGallery = (TextView) mDialog.findViewById(R.id.tv_gallery);
        TextView tvTakePhoto = (TextView) mDialog.findViewById(R.id.tv_take_phone);
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        tvGallery.setOnClickListener(v -> listener.onInteger(0));

        tvTakePhoto.setOnClickListener(v -> listener.onInteger(1));
        tvCancel.setOnClickListener(v -> DialogUtil.dismissAllDialog());

        DialogUtil.show(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || mDialog.getWindow() == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // 95% of the screen width, e.g. 1080 px becomes 1026, and with bottom gravity lp.y lifts
        // the sheet 20 dp above the bottom edge.
        lp.width = (int) (displayMetrics.widthPixels * 0.95);
        lp.y = dp2px(activity, 20);  // Adjust the dialog box to the bottom of the screen horizontally
        // Set the location of a window at the bottom
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setAttributes(lp);
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest one by adding 0.5 before the cast, e.g.
     * 50 dp at density 2.75 gives 137.5 + 0.5 = 138.
     */
    private static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Calling up keyboard
     */
    private static void openKeyboard(Activity activity, EditText edittext) {
        // Does nothing if no dialog has been built. The focus and keyboard request is posted after
        // the dialog appears, since the input method can attach only to a visible window, and it
        // replaces any earlier show listener on mDialog.
        if (mDialog != null) {
            mDialog.setOnShowListener(dialog -> edittext.post(() -> {
                edittext.requestFocus();
                InputMethodManager imShow = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imShow != null) {
                    imShow.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
                }
            }));
        }
    }

    /**
     * All callbacks default to no-ops, so each caller overrides only the one its dialog uses:
     * onInteger for time type and camera, onString for date, time, year-month and input, and
     * onLong for member choice.
     */
    public interface DialogListener {
        default void onInteger(int i) {
        }

        default void onString(String s) {
        }

        default void onLong(long l) {
        }

        default void onDate(int year, int months, int day) {
        }
    }
}
