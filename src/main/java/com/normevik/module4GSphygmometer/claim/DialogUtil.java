/*
 * Builds and shows a single static Android dialog that lets the user pick one family member to
 * claim blood-pressure records for. build() inflates a layout into a fresh Dialog and dismisses
 * any one still showing. show() displays it at 85% of the screen width. showClaimDialog() fills a
 * member list from the local user table and reports the outcome through DialogListener.onLong: a
 * member's subUserId on confirm, or -1 when the add-member entry is tapped. All methods share the
 * one mDialog field, so build() must run before show() or openKeyboard().
 */
package com.normevik.module4GSphygmometer.claim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.module4GSphygmometer.R;
import com.normevik.module4GSphygmometer.db.SPSphy;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {
    /**
     * The one dialog currently built; build() replaces it, and dismissAllDialog(), show() and
     * every click handler act on whatever it holds at that moment.
     */
    private static Dialog mDialog;

    private static int mInteger;
    private static int mYear;
    private static int mMonth;
    private static int mDay;
    private static int mHour;
    private static int mMinute;

    /**
     * 创建dialog
     */
    private static void build(Activity activity, int resLayout) {
        // A null activity leaves mDialog untouched, so callers that go on to use mDialog rely on a
        // non-null activity.
        if (activity == null) {
            return;
        }
        // Dismissing a dialog that is still showing before replacing the reference keeps its
        // window from staying on screen with nothing pointing at it.
        if (mDialog != null && mDialog.isShowing()) {
            dismissAllDialog();
        }
        mDialog = new Dialog(activity);
        mDialog.setContentView(resLayout);
        // The platform title divider is looked up by name; only when such a view exists in the
        // dialog is it made transparent.
        int divider = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View dividerView = mDialog.findViewById(divider);
        if (dividerView != null) {
            dividerView.setBackgroundColor(0);
        }
        // A transparent window background lets only the layout's own drawn shape show around the
        // content.
        if (null != mDialog.getWindow()) {
            mDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        }
    }

    /**
     * 消失dialog
     */
    public static void dismissAllDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /**
     * 显示dialog
     */
    private static void show(Activity activity) {
        // Does nothing unless build() has already set mDialog.
        if (mDialog != null && activity != null) {
            if (!activity.isDestroyed()) {//确保activity没被注销，否则dialog不显示
                mDialog.show();
                mDialog.setCanceledOnTouchOutside(true);
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                if (wm != null && mDialog.getWindow() != null) {
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    //设置dialog的宽
                    WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                    // The width is a fraction of the current screen width, truncated to int; for
                    // example, 1080 px wide gives 918 px.
                    params.width = (int) (dm.widthPixels * 0.85);
                    mDialog.getWindow().setAttributes(params);
                }

            }
        }
    }

    /**
     * 血压认领
     */
    public static void showClaimDialog(Activity activity, DialogListener listener) {
        // Each call builds a new dialog and a new list, so no selection carries over from one
        // opening to the next.
        build(activity, R.layout.sphymometer_4g_dialog_claim);

        RecyclerView rv_member = mDialog.findViewById(R.id.rv_member);
        TextView tv_add_member = mDialog.findViewById(R.id.tv_add_member);
        TextView tv_confirm = mDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
        // The adapter is attached while this list is still empty; it is filled below and then
        // refreshed with notifyDataSetChanged().
        List<MemberBean> mList = new ArrayList<>();
        MemberAdapter mAdapter = new MemberAdapter(activity, mList);
        rv_member.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rv_member.setAdapter(mAdapter);

        // Single choice: a tap sets choose on the tapped row only and clears it on every other
        // row, then redraws them all.
        mAdapter.setOnSelectListener(new MemberAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setChoose(i == position);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        List<User> list = DBHelper.getInstance().findUser();
        for (User user : list) {
            MemberBean bean = new MemberBean();
            bean.setUser(user);
            // The member whose subUserId matches the stored device user id starts out chosen and
            // is also marked as the current user.
            bean.setChoose(user.getSubUserId() == SPSphy.getInstance().getSphyId());
            bean.setCurUser(user.getSubUserId() == SPSphy.getInstance().getSphyId());
            mList.add(bean);
        }
        mAdapter.notifyDataSetChanged();

        // With more than four members the list is capped at three and a half times 50 dp; for
        // example, at density 2.0 that is 100 px × 3.5 = 350 px, so the list scrolls.
        if (mList.size() > 4) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rv_member.getLayoutParams();
            params.height = (int) (dp2px(activity, 50) * 3.5f);
            rv_member.setLayoutParams(params);
        }

        // The add-member entry is hidden from eight members up, the same limit the caller checks
        // before opening the add page.
        if (mList.size() >= 8) {
            tv_add_member.setVisibility(View.GONE);
        } else {
            tv_add_member.setVisibility(View.VISIBLE);
        }

        tv_add_member.setOnClickListener(v -> {
            if (listener != null) {
                // -1 is never a real subUserId here, so the caller treats it as a request to add a
                // member.
                listener.onLong(-1);
            }
            dismissAllDialog();
        });

        tv_confirm.setOnClickListener(v -> {
            // If nothing is chosen the first member is used. With an empty member list no
            // member is passed on.
            int chooseIndex = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isChoose()) {
                    chooseIndex = i;
                    break;
                }
            }
            if (listener != null && !mList.isEmpty()) {
                listener.onLong(mList.get(chooseIndex).getUser().getSubUserId());
            }
            dismissAllDialog();
        });


        // Cancel closes the dialog without calling the listener.
        tv_cancel.setOnClickListener(view -> {
            dismissAllDialog();
        });
        show(activity);
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel; for example, 50 dp at density
     * 2.75 gives 137.5 + 0.5, which becomes 138.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Replaces any show listener on the current dialog, so it must be called after build(). The
     * focus and keyboard request is posted to the field's message queue, so it runs after the show
     * callback returns.
     */
    private static void openKeyboard(Activity activity, EditText editText) {
        if (mDialog != null) {
            mDialog.setOnShowListener(dialog -> editText.post(() -> {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }));

        }
    }


    /**
     * Every method has an empty default body, so a caller overrides only the one it needs;
     * showClaimDialog calls only onLong.
     */
    public interface DialogListener {

        default void onString(String str) {

        }

        default void onInteger(int integer) {
        }

        default void onDate(int year, int month, int day) {
        }

        default void onLong(long id) {
        }
    }
}
