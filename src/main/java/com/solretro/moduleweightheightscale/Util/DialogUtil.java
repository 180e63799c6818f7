/*
 * Builds and shows small themed dialogs for picking a weight unit or a device mode, and for age,
 * measurement and height warnings, and reports the results through DialogListener callbacks. Each
 * public show method calls build to create a fresh dialog from a layout. It then wires click
 * listeners, seeds the initial selection and calls show to display the dialog at three quarters of
 * the screen width. Only one dialog is held, in a static field, and building a new one first
 * dismisses any dialog still on screen. The selection state in unitType, mInt and mBool is also
 * static, and each show method resets it before the dialog appears.
 */
package com.solretro.moduleweightheightscale.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solretro.moduleweightheightscale.R;

public class DialogUtil {
    /**
     * dismissAllDialog and isDialogShow act on whichever dialog was built last.
     */
    private static Dialog mDialog;

    /**
     * Toggle state of the measurement warning dialog; it is set from isNotRemind when the dialog
     * opens and flipped on each tap.
     */
    private static boolean mBool;
    /**
     * Mode chosen in the mode dialog; it is seeded with the current mode so that the initial
     * highlight click reports nothing.
     */
    private static int mInt;

    /**
     * Unit index chosen in the unit dialog (0 kg, 1 jin, 2 lb, 3 st); it is compared with the
     * starting unit when the dialog closes.
     */
    private static int unitType;

    /**
     * A null activity returns early without touching mDialog.
     */
    private static void build(Activity activity, int layoutResID) {
        if (activity == null) {
            return;
        }
        // The earlier dialog is dismissed before the reference is replaced; otherwise it would
        // stay on screen out of reach of dismissAllDialog. Dismissing it also runs its dismiss
        // listener.
        if (mDialog != null && mDialog.isShowing()) {
            dismissAllDialog();
        }
        mDialog = new Dialog(activity);
        mDialog.setContentView(layoutResID);

        // Looks up the platform title divider by resource name and makes it transparent; the null
        // check covers systems where no such view is found.
        int id = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View titleDivider = mDialog.findViewById(id);
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        if (null != mDialog.getWindow()) {
            mDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        }
    }

    /**
     * Shows the dialog only if the activity is not destroyed, then sets the window width from the
     * screen metrics.
     */
    private static void show(Activity activity) {
        if (mDialog != null) {
            if (null != activity && !activity.isDestroyed()) {
                mDialog.show();
                mDialog.setCanceledOnTouchOutside(true);
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                if (null != wm && null != mDialog.getWindow()) {
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                    // Three quarters of the screen width, truncated to int; for example, a 1080 px
                    // screen gives 810 px.
                    params.width = (int) (dm.widthPixels * 0.75d);
                    mDialog.getWindow().setAttributes(params);
                }
            }
        }
    }


    /**
     * 自动打开键盘
     *
     * @param activity
     * @param editText
     */
    private static void openKeyboard(Activity activity, EditText editText) {
        // Replaces the show listener so that, once the dialog appears, the focus and soft keyboard
        // request are posted to the EditText's queue. It must run after build and before show,
        // because build creates a new dialog without this listener.
        if (mDialog != null) {
            mDialog.setOnShowListener(dialogInterface -> editText.post(() -> {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }));
        }
    }


    /**
     * 关闭当前显示的对话框
     */
    public static void dismissAllDialog() {
        // Does nothing if there is no dialog or it is already hidden. Dismissing runs the dialog's
        // dismiss listener, which is where the unit dialog reports its result.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 判断对话框是否正在显示
     *
     * @return
     */
    public static boolean isDialogShow() {
        return null != mDialog && mDialog.isShowing();
    }


    /**
     * Converts dp to pixels with the screen density and adds 0.5 to round to the nearest pixel;
     * for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    private static int dp2px(Activity activity, float dpValue) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 选择某一项单位
     *
     * @param activity 参数Context上下文
     */
    public static void showSelectUnitDialog(Activity activity, int unit, int color, DialogUtil.DialogListener listener) {
        // Row clicks only record the index, move the check mark and close the dialog; the result
        // is reported later, from the dismiss listener. The matching row is then clicked in code
        // to paint the starting check.
        build(activity, R.layout.hbfs_dialog_select_unit);
        ConstraintLayout consKg = mDialog.findViewById(R.id.cons_metric_kg);
        ConstraintLayout consLb = mDialog.findViewById(R.id.cons_imperial_lb);
        ConstraintLayout consSt = mDialog.findViewById(R.id.cons_imperial_st);
        ConstraintLayout consJin = mDialog.findViewById(R.id.cons_metric_jin);
        ImageView ivKg = mDialog.findViewById(R.id.iv_metric_kg);
        ImageView ivJin = mDialog.findViewById(R.id.iv_metric_jin);
        ImageView ivLb = mDialog.findViewById(R.id.iv_imperial_lb);
        ImageView ivSt = mDialog.findViewById(R.id.iv_imperial_st);
        ConstraintLayout consContent = mDialog.findViewById(R.id.cons_content);
        //这个是选中icon
        Drawable selectDrawable = ContextCompat.getDrawable(activity, R.mipmap.height_body_fat_scale_unit_on);
        // SRC_ATOP tints the selected icon with the theme colour; the unselected icon is left as
        // it is.
        selectDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        //这个是没有选中icon
        Drawable normalDrawable = ContextCompat.getDrawable(activity, R.mipmap.height_body_fat_scale_unit_off);
        //公斤
        consKg.setOnClickListener(view1 -> {
            unitType = 0;
            ivKg.setImageDrawable(selectDrawable);
            ivJin.setImageDrawable(normalDrawable);
            ivLb.setImageDrawable(normalDrawable);
            ivSt.setImageDrawable(normalDrawable);
            dismissAllDialog();
        });
        //斤
        consJin.setOnClickListener(view1 -> {
            unitType = 1;
            ivJin.setImageDrawable(selectDrawable);
            ivKg.setImageDrawable(normalDrawable);
            ivLb.setImageDrawable(normalDrawable);
            ivSt.setImageDrawable(normalDrawable);
            dismissAllDialog();
        });
        //磅
        consLb.setOnClickListener(view1 -> {
            unitType = 2;
            ivSt.setImageDrawable(normalDrawable);
            ivKg.setImageDrawable(normalDrawable);
            ivJin.setImageDrawable(normalDrawable);
            ivLb.setImageDrawable(selectDrawable);
            dismissAllDialog();
        });
        //英石
        consSt.setOnClickListener(view1 -> {
            unitType = 3;
            ivSt.setImageDrawable(selectDrawable);
            ivKg.setImageDrawable(normalDrawable);
            ivJin.setImageDrawable(normalDrawable);
            ivLb.setImageDrawable(normalDrawable);
            dismissAllDialog();
        });


        // Closing from the content area leaves unitType unchanged, so no callback fires.
        consContent.setOnClickListener(view1 -> dismissAllDialog());

        // The listener detaches itself, then calls onInteger only if the final unitType differs
        // from unit. For example, opening with 0 and tapping lb gives onInteger(2), while tapping
        // kg again gives nothing.
        mDialog.setOnDismissListener(dialogInterface -> {
            mDialog.setOnDismissListener(null);
            if (unitType != unit) {
                listener.onInteger(unitType);
            }
        });


        // This must come before the switch: the simulated click writes the same value, and its
        // dismissAllDialog does nothing because the dialog is not showing yet.
        unitType = unit;

        // A unit outside 0 to 3 highlights no row, and unitType keeps that value, so only a real
        // row tap leads to a callback.
        switch (unit) {
            case 0:
                consKg.callOnClick();
                break;
            case 1:
                consJin.callOnClick();
                break;
            case 2:
                consLb.callOnClick();
                break;
            case 3:
                consSt.callOnClick();
                break;
        }

        show(activity);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * 选择某一项模式
     *
     * @param activity 参数Context上下文
     */
    public static void showSelectModeDialog(Activity activity, int modeType, int color, DialogUtil.DialogListener listener) {

        // Mode codes are the BodyFatDataUtil MODE_ constants. Unlike the unit dialog, the listener
        // is called from the row click itself, and the dialog closes only after that.
        build(activity, R.layout.hbfs_dialog_select_mode);
        ConstraintLayout consWeight = mDialog.findViewById(R.id.cons_weight);
        ConstraintLayout consFat = mDialog.findViewById(R.id.cons_fat);
        ConstraintLayout consBaby = mDialog.findViewById(R.id.cons_baby);
        ConstraintLayout consHW = mDialog.findViewById(R.id.cons_height_weight);
        ImageView ivWeight = mDialog.findViewById(R.id.iv_weight);
        ImageView ivFat = mDialog.findViewById(R.id.iv_fat);
        ImageView ivBaby = mDialog.findViewById(R.id.iv_baby);
        ImageView ivHW = mDialog.findViewById(R.id.iv_height_weight);
        ConstraintLayout consContent = mDialog.findViewById(R.id.cons_content);
        //这个是选中icon
        Drawable selectDrawable = ContextCompat.getDrawable(activity, R.mipmap.height_body_fat_scale_unit_on);
        selectDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        //这个是没有选中icon
        Drawable normalDrawable = ContextCompat.getDrawable(activity, R.mipmap.height_body_fat_scale_unit_off);

        //体重模式
        consWeight.setOnClickListener(view1 -> {
            mInt = 0x03;
            ivWeight.setImageDrawable(selectDrawable);
            ivFat.setImageDrawable(normalDrawable);
            ivBaby.setImageDrawable(normalDrawable);
            ivHW.setImageDrawable(normalDrawable);
            // This is skipped when the tapped mode equals modeType, so tapping the current mode
            // leaves the dialog open and the initial simulated click neither reports nor closes.
            if (mInt != modeType) {
                listener.onInteger(mInt);
                dismissAllDialog();
            }

        });
        //身高体脂模式
        consFat.setOnClickListener(view1 -> {
            mInt = 0x01;

            ivFat.setImageDrawable(selectDrawable);
            ivWeight.setImageDrawable(normalDrawable);
            ivBaby.setImageDrawable(normalDrawable);
            ivHW.setImageDrawable(normalDrawable);
            if (mInt != modeType) {
                listener.onInteger(mInt);
                dismissAllDialog();
            }
        });
        //身高体重模式
        consHW.setOnClickListener(view1 -> {
            mInt = 0x04;
            ivHW.setImageDrawable(selectDrawable);
            ivFat.setImageDrawable(normalDrawable);
            ivBaby.setImageDrawable(normalDrawable);
            ivWeight.setImageDrawable(normalDrawable);
            if (mInt != modeType) {
                listener.onInteger(mInt);
                dismissAllDialog();
            }
        });
        //婴儿模式
        consBaby.setOnClickListener(view1 -> {
            mInt = 0x02;
            ivBaby.setImageDrawable(selectDrawable);
            ivWeight.setImageDrawable(normalDrawable);
            ivFat.setImageDrawable(normalDrawable);
            ivHW.setImageDrawable(normalDrawable);
            if (mInt != modeType) {
                listener.onInteger(mInt);
                dismissAllDialog();
            }
        });


        consContent.setOnClickListener(view1 -> dismissAllDialog());

        // This listener only clears itself, because results are delivered from the row clicks.
        mDialog.setOnDismissListener(dialogInterface -> mDialog.setOnDismissListener(null));

        // Seeded before the switch so the highlight click sees no change; an unknown modeType
        // highlights no row.
        mInt = modeType;

        switch (modeType) {
            case BodyFatDataUtil.MODE_HEIGHT_BODY_FAT:
                consFat.callOnClick();
                break;
            case BodyFatDataUtil.MODE_WEIGHT:
                consWeight.callOnClick();
                break;
            case BodyFatDataUtil.MODE_BABY:
                consBaby.callOnClick();
                break;
            case BodyFatDataUtil.MODE_HEIGHT_WEIGHT:
                consHW.callOnClick();
                break;
        }

        show(activity);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * 18岁以下，弹窗提示
     *
     * @param activity 参数Context上下文
     */
    public static void showAgeLessDialog(Activity activity, int color, DialogUtil.DialogListener listener) {
        // The confirm button calls onConfirm and the other button calls onCancel, each after
        // dismissing. Cancelling is turned off, so the back key and outside taps cannot close the
        // dialog.
        build(activity, R.layout.hbfs_dialog_age_less);
        TextView tvChange = mDialog.findViewById(R.id.tv_change);
        TextView tvNotChange = mDialog.findViewById(R.id.tv_not_change);
        //圆角按钮
        Drawable drawableRound = ContextCompat.getDrawable(activity, R.drawable.hbfs_btn_round_theme);
        // With DST_IN the drawable keeps its own colours and takes only the alpha of color, unlike
        // the SRC_ATOP tint used for the check icons.
        drawableRound.setColorFilter(color, PorterDuff.Mode.DST_IN);
        tvChange.setBackground(drawableRound);


        tvChange.setOnClickListener(view1 -> {
            dismissAllDialog();
            listener.onConfirm();
        });
        tvNotChange.setOnClickListener(view1 -> {
            dismissAllDialog();
            listener.onCancel();
        });
        show(activity);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }




    /**
     * 不正常测量提示
     *
     * @param activity 参数Context上下文
     */
    public static void showNoBfrDialog(Activity activity, boolean isNotRemind, int color, DialogUtil.DialogListener listener) {
        // The reminder toggle starts from isNotRemind, and each tap flips mBool and swaps the
        // icon. Because the dialog cannot be cancelled, onBool is reached only through tv_known,
        // which passes the final toggle value.
        build(activity, R.layout.hbfs_dialog_no_bfr);
        ConstraintLayout consNotRemind = mDialog.findViewById(R.id.cons_not_remind);
        ImageView ivNotRemind = mDialog.findViewById(R.id.iv_not_remind);
        TextView tvKnown = mDialog.findViewById(R.id.tv_known);
        //圆角按钮
        Drawable drawableRound = ContextCompat.getDrawable(activity, R.drawable.hbfs_btn_round_theme);
        drawableRound.setColorFilter(color, PorterDuff.Mode.DST_IN);
        tvKnown.setBackground(drawableRound);

        //这个是选中icon
        Drawable selectDrawable = ContextCompat.getDrawable(activity, R.mipmap.height_body_fat_scale_erro_on);
        selectDrawable.setColorFilter(color, PorterDuff.Mode.DST_IN);
        //这个是没有选中icon
        Drawable normalDrawable = ContextCompat.getDrawable(activity, R.mipmap.height_body_fat_scale_erro_off);

        consNotRemind.setOnClickListener(v -> {
            mBool = !mBool;
            if (mBool) {
                ivNotRemind.setImageDrawable(selectDrawable);
            } else {
                ivNotRemind.setImageDrawable(normalDrawable);
            }
        });

        tvKnown.setOnClickListener(view1 -> {
            dismissAllDialog();
            listener.onBool(mBool);
        });
        // The initial state is set after the listeners are wired and before show.
        mBool = isNotRemind;
        if (isNotRemind) {
            ivNotRemind.setImageDrawable(selectDrawable);
        } else {
            ivNotRemind.setImageDrawable(normalDrawable);
        }

        show(activity);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }



    /**
     * 不正常身高提示
     *
     * @param activity 参数Context上下文
     */
    public static void showNoBfrHeightDialog(Activity activity, int color, DialogUtil.DialogListener listener) {
        // Single-button notice: tv_known dismisses and then calls onConfirm, and the back key and
        // outside taps are disabled.
        build(activity, R.layout.hbfs_dialog_no_bfr_height);
        TextView tvKnown = mDialog.findViewById(R.id.tv_known);
        //圆角按钮
        Drawable drawableRound = ContextCompat.getDrawable(activity, R.drawable.hbfs_btn_round_theme);
        drawableRound.setColorFilter(color, PorterDuff.Mode.DST_IN);
        tvKnown.setBackground(drawableRound);


        tvKnown.setOnClickListener(v -> {
            dismissAllDialog();
            listener.onConfirm();
        });

        show(activity);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }




    /**
     * Every callback has an empty default, so callers override only the ones their dialog uses:
     * onInteger for unit and mode, onBool for the reminder toggle, and onConfirm and onCancel for
     * the warning buttons.
     */
    public interface DialogListener {


        //String
        default void onString(String s) {
        }

        //Boolean
        default void onBool(boolean b) {
        }

        //Float
        default void onFloat(float f) {
        }

        default void onDate(int year, int month, int day) {
        }

        default void onDate2(int year, int month, int day, int hour, int minute, int s) {
        }

        default void onInteger(int i) {

        }

        default void onCancel() {
        }

        default void onConfirm() {
        }

        default void onDismiss() {

        }

        default void onDynamicRecord() {

        }

    }
}
