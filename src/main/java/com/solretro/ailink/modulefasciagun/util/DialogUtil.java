/*
 * Static helpers that show one dialog at a time for input, confirmation, picker and info screens,
 * all sharing the single static mDialog. Each showX method first calls build, which returns false
 * for a missing or closing activity, dismisses any dialog already showing and creates a new one
 * with a transparent background. The method then finds its views, wires listeners that call
 * DialogListener methods, and ends with show, which sets the width to 85 % of the screen. The
 * picker and massage-head dialogs then widen themselves to 90 % and move to the bottom. Callers
 * implement only the DialogListener callbacks they need, because all of them default to doing
 * nothing.
 */
package com.solretro.ailink.modulefasciagun.util;

import android.annotation.SuppressLint;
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

import androidx.core.content.ContextCompat;

import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.config.MassageHeadConfig;
import com.solretro.ailink.modulefasciagun.view.TextScrollView;

import java.util.ArrayList;

public class DialogUtil {

    /**
     * The one current dialog. Each build replaces it, and dismissAllDialog and isDialogShow act
     * only on the latest one.
     */
    private static Dialog mDialog;

    private static boolean build(Activity activity, int layoutId) {
        // Builds nothing for a missing or closing activity and returns false, so the callers stop.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        // Dismisses a visible dialog first, because the field is about to be overwritten and
        // nothing else would be able to close the old one.
        if (mDialog != null && mDialog.isShowing()) {
            dismissAllDialog();
        }
        mDialog = new Dialog(activity);
        mDialog.setContentView(layoutId);
        // Looks up the platform title-divider id by name and makes it transparent only when that
        // view exists in this dialog.
        int titleDividerId = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View titleDivider = mDialog.findViewById(titleDividerId);
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        // Replaces the window's default background with transparent, so only what the layout draws
        // is visible.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        }
        return true;
    }

    private static void show(Activity activity) {
        // Shows the dialog only if the activity is not destroyed. Outside taps cancel it, and its
        // width becomes 85 % of the screen width, e.g. 1080 px gives 918.
        if (mDialog != null && activity != null && !activity.isDestroyed()) {
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(true);
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null && mDialog.getWindow() != null) {
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.width = (int) (outMetrics.widthPixels * 0.85);
                mDialog.getWindow().setAttributes(params);
            }
        }
    }

    /**
     * 打开输入框自动弹出输入法
     */
    private static void openKeyboard(Activity activity, EditText editText) {
        // Must run before show(), because it registers an OnShowListener. 50 ms after the dialog
        // appears, it focuses the field and asks "input_method" (the input method service) to show
        // the keyboard with flag 1, the implicit-show flag.
        if (mDialog != null) {
            mDialog.setOnShowListener(dialog -> editText.postDelayed(() -> {
                //获取焦点
                editText.requestFocus();
                @SuppressLint("WrongConstant") InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
                if (inputManager != null) {
                    inputManager.showSoftInput(editText, 1);
                }
            }, 50));
        }
    }

    /**
     * 关闭dialog
     */
    public static void dismissAllDialog() {
        // Any exception thrown while dismissing is swallowed, so callers never see it.
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reports only on the current mDialog; a dialog that has been replaced is not considered.
     */
    public static boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 根据dpi转换
     */
    public static int dp2px(Activity context, float dpValue) {
        // Adds 0.5 before truncating, to round positive values: density 3 and 16 dp give 48.5,
        // which becomes 48.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * 输入框
     */
    public static void showInputDialog(Activity activity, String title, String content, String hintText, DialogListener listener) {
        if (!build(activity, R.layout.fascia_dialog_input)) {
            return;
        }
        TextView tv_title = mDialog.findViewById(R.id.tv_title);
        TextView tv_confirm = mDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
        EditText et_text = mDialog.findViewById(R.id.et_text);
        if (title != null) {
            tv_title.setText(title);
        }
        if (content != null) {
            et_text.setText(content);
        }
        if (hintText != null) {
            et_text.setHint(hintText);
        }
        try {
            // Places the cursor after the pre-filled text. A null content throws here and is
            // caught, leaving the cursor where it is.
            et_text.setSelection(content.length()); //设置光标在最后
        } catch (Exception ignored) {
        }
        tv_confirm.setOnClickListener(v -> {
            // Blank or whitespace-only input keeps the dialog open without a callback. Otherwise
            // the listener receives the trimmed text, and the dialog then closes.
            String trim = et_text.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                return;
            }
            listener.onString(trim);
            dismissAllDialog();
        });
        tv_cancel.setOnClickListener(v -> dismissAllDialog());
        // Registered before show(), so the show listener fires on this dialog's first appearance.
        openKeyboard(activity, et_text);
        show(activity);
    }

    /**
     * 删除设备
     */
    public static void showRemoveDeviceDialog(Activity activity, DialogListener listener) {
        if (!build(activity, R.layout.fascia_dialog_remove_device)) {
            return;
        }
        TextView tv_confirm = mDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(v -> {
            // A null listener still lets confirm close the dialog; the callback runs before the
            // dismiss.
            if (listener != null) {
                listener.onConfirm();
            }
            dismissAllDialog();
        });
        tv_cancel.setOnClickListener(v -> dismissAllDialog());
        show(activity);
    }

    /**
     * 删除教程
     */
    public static void showRemoveTutorialDialog(Activity activity, String name, DialogListener listener) {
        if (!build(activity, R.layout.fascia_dialog_remove_tutorial)) {
            return;
        }
        TextView tv_text = mDialog.findViewById(R.id.tv_text);
        TextView tv_confirm = mDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
        String deleteTutorial = activity.getString(R.string.fascia_delete_tutorial);
        // Replaces every "%@" placeholder in the text with the tutorial name, and shows the text
        // unchanged when it has none.
        tv_text.setText(deleteTutorial.contains("%@") ? deleteTutorial.replace("%@", name) : deleteTutorial);
        tv_confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismissAllDialog();
        });
        tv_cancel.setOnClickListener(v -> dismissAllDialog());
        show(activity);
    }

    /**
     * 档位
     */
    public static void showGearDialog(Activity activity, int currentGear, int maxGear, DialogListener listener) {
        if (!build(activity, R.layout.fascia_dialog_scroll)) {
            return;
        }
        TextView tv_title = mDialog.findViewById(R.id.tv_title);
        ImageView iv_confirm = mDialog.findViewById(R.id.iv_confirm);
        ImageView iv_cancel = mDialog.findViewById(R.id.iv_cancel);
        TextScrollView textScrollView = mDialog.findViewById(R.id.text_scroll_view);
        tv_title.setText(activity.getString(R.string.fascia_gear));
        textScrollView.setCenterColorFont(activity.getResources().getColor(R.color.fascia_color_aqua));
        textScrollView.setLineColor(activity.getResources().getColor(R.color.fascia_color_font_b4));
        textScrollView.setTextColor(activity.getResources().getColor(R.color.fascia_color_font_9e));
        textScrollView.setLine(3);
        // Builds entries 0 through maxGear inclusive, each labelled with its own number; maxGear 3
        // gives four entries, 0–3.
        textScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            for (int i = 0; i <= maxGear; i++) {
                add(new Pair<>(i, String.valueOf(i)));
            }
        }});
        // Selects the entry whose label matches currentGear only once the scroll view reports it
        // is initialised, then redraws.
        textScrollView.setOnInitListener(() -> {
            textScrollView.moveTo(String.valueOf(currentGear));
            textScrollView.refresh();
        });
        textScrollView.setDialog(mDialog);
        iv_confirm.setOnClickListener(v -> {
            if (listener != null) {
                // The label is parsed back to an int. With a null listener, confirm does nothing
                // and the dialog stays open.
                int gear = Integer.parseInt(textScrollView.getCurText());
                listener.onInteger(gear);
                dismissAllDialog();
            }
        });
        iv_cancel.setOnClickListener(v -> dismissAllDialog());
        // show() first sets 85 % width; the block below then overrides it to 90 % and anchors to
        // the bottom, e.g. 1080 px gives 972.
        show(activity);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && mDialog.getWindow() != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = (int) (((float) outMetrics.widthPixels) * 0.9F);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setAttributes(params);
        }
    }

    /**
     * 倒计时
     */
    public static void showCountDownDialog(Activity activity, int curMinute, DialogListener listener) {
        if (!build(activity, R.layout.fascia_dialog_scroll)) {
            return;
        }
        TextView tv_title = mDialog.findViewById(R.id.tv_title);
        TextView tv_bottom = mDialog.findViewById(R.id.tv_bottom);
        ImageView iv_confirm = mDialog.findViewById(R.id.iv_confirm);
        ImageView iv_cancel = mDialog.findViewById(R.id.iv_cancel);
        TextScrollView textScrollView = mDialog.findViewById(R.id.text_scroll_view);
        tv_title.setText(activity.getString(R.string.fascia_countdown));
        tv_bottom.setText(activity.getString(R.string.fascia_countdown_tip));
        textScrollView.setCenterColorFont(activity.getResources().getColor(R.color.fascia_color_aqua));
        textScrollView.setRightColorFont(activity.getResources().getColor(R.color.fascia_color_aqua));
        textScrollView.setTextColor(activity.getResources().getColor(R.color.fascia_color_font_9e));
        textScrollView.setLineColor(activity.getResources().getColor(R.color.fascia_color_font_b4));
        textScrollView.setLine(3);
        String min = activity.getString(R.string.fascia_min);
        // Removes the "%@" placeholder from the minute unit, so the rest appears as a suffix next
        // to the numbers.
        textScrollView.setText(min.contains("%@") ? min.replace("%@", "") : min);
        textScrollView.setTextPadding(30f);
        textScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            // Fifteen entries with keys 0–14 and labels 1–15. moveTo matches the label, so
            // curMinute 5 selects the entry labelled 5, whose key is 4.
            for (int i = 0; i < 15; i++) {
                add(new Pair<>(i, String.valueOf(i + 1)));
            }
        }});
        textScrollView.setOnInitListener(() -> {
            textScrollView.moveTo(String.valueOf(curMinute));
            textScrollView.refresh();
        });
        textScrollView.setDialog(mDialog);
        iv_confirm.setOnClickListener(v -> {
            if (listener != null) {
                // Returns the label, so the listener receives minutes from 1 to 15, not the
                // 0-based key.
                int gear = Integer.parseInt(textScrollView.getCurText());
                listener.onInteger(gear);
                dismissAllDialog();
            }
        });
        iv_cancel.setOnClickListener(v -> dismissAllDialog());
        show(activity);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && mDialog.getWindow() != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = (int) (((float) outMetrics.widthPixels) * 0.9F);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setAttributes(params);
        }
    }

    /**
     * 按摩头
     */
    public static void showMassageHeadDialog(Activity activity, int currentPosition, DialogListener listener) {
        if (!build(activity, R.layout.fascia_dialog_massage_head)) {
            return;
        }
        TextView tv_title = mDialog.findViewById(R.id.tv_title);
        TextView tv_sub_title = mDialog.findViewById(R.id.tv_sub_title);
        TextView tv_text = mDialog.findViewById(R.id.tv_text);
        ImageView iv_img = mDialog.findViewById(R.id.iv_img);
        ImageView iv_cancel = mDialog.findViewById(R.id.iv_cancel);
        tv_title.setText(activity.getString(R.string.fascia_massage_head));
        // Defaults used when currentPosition matches none of the cases below.
        int name = R.string.fascia_buffer_head;
        int text = R.string.fascia_buffer_head_tip_full;
        int img = R.drawable.fasciagun_massage_hct_pic;
        switch (currentPosition) {
            case MassageHeadConfig.U_HEAD:
                name = R.string.fascia_u_head;
                text = R.string.fascia_u_head_tip;
                img = R.drawable.fasciagun_massage_uxt_pic;
                break;
            case MassageHeadConfig.BALL_HEAD:
                name = R.string.fascia_ball_head;
                text = R.string.fascia_ball_head_tip;
                img = R.drawable.fasciagun_massage_qxt_pic;
                break;
            case MassageHeadConfig.BULLET_HEAD:
                name = R.string.fascia_bullet_head;
                text = R.string.fascia_bullet_head_tip;
                img = R.drawable.fasciagun_massage_zdt_pic68;
                break;
            case MassageHeadConfig.FLAT_HEAD:
                name = R.string.fascia_flat_head;
                text = R.string.fascia_flat_head_tip;
                img = R.drawable.fasciagun_massage_bpt_pic;
                break;
            case MassageHeadConfig.CRESCENT_HEAD:
                name = R.string.fascia_crescent_head;
                text = R.string.fascia_crescent_head_tip;
                img = R.drawable.fasciagun_massage_yyt_pic;
                break;
        }
        tv_sub_title.setText(activity.getString(name));
        tv_text.setText(activity.getString(text));
        iv_img.setImageDrawable(ContextCompat.getDrawable(activity, img));
        iv_cancel.setOnClickListener(v -> dismissAllDialog());
        // Like the picker dialogs, this is re-sized after show() to 90 % width at the bottom of
        // the screen.
        show(activity);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && mDialog.getWindow() != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = (int) (((float) outMetrics.widthPixels) * 0.9F);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Every callback defaults to an empty body, so a caller overrides only the ones its dialog
     * uses. In this class, the input dialog calls onString, the remove dialogs call onConfirm, and
     * the gear and countdown dialogs call onInteger.
     */
    public interface DialogListener {
        default void onString(String string) {

        }

        default void onInteger(int integer) {

        }

        default void onFloat(float value) {

        }

        default void onDynamicRecord() {

        }

        default void onConfirm() {

        }

        default void onCancel() {

        }

        default void onDismiss() {

        }

        default void onDate(int year, int month, int day) {

        }

        default void onDate2(int year, int month, int day, int hour, int minute, int second) {

        }
    }
}
