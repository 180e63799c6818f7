/*
 * Shows a two-column picker dialog. The left column lists whole numbers 3 to 12 under a "." label.
 * The right column lists one digit whose range depends on the left value: 3 allows 8 or 9, 12
 * allows only 0, and any other value allows 0 to 9. The right list is swapped on every left
 * scroll, and confirm parses both current texts as ints for the listener. Cancel only dismisses
 * the dialog. Call show after construction to display it at 85% of the screen width.
 */
package com.solretro.moduleleapwatch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.view.TextScrollView;

import java.util.ArrayList;

/**
 * Describe: 二精度选择框
 */
public class SecondSelectDialog {

    private Dialog mDialog;
    private Context mContext;
    private Activity mActivity;

    /**
     * Right choices when the left value is "3": only 8 and 9.
     */
    private ArrayList<Pair<Integer, String>> firstRightList = new ArrayList<Pair<Integer, String>>() {{
        add(new Pair<>(0, "8"));
        add(new Pair<>(1, "9"));
    }};


    /**
     * Right digits 0 to 9 for left values 4 to 11; its size of 10 is also the yardstick for
     * spotting a shorter right list.
     */
    private ArrayList<Pair<Integer, String>> secondRightList = new ArrayList<Pair<Integer, String>>() {{
        for (int i = 0; i < 10; i++) {
            add(new Pair<>(i, "" + i));
        }
    }};

    /**
     * Only 0 when the left value is "12", which caps the pair at 12 and 0.
     */
    private ArrayList<Pair<Integer, String>> thirdRightList = new ArrayList<Pair<Integer, String>>() {{
        add(new Pair<>(0, "0"));
    }};


    /**
     * fitRightList compares against the first and last texts of this list, so reordering it
     * changes which right list applies.
     */
    private ArrayList<Pair<Integer, String>> leftList = new ArrayList<Pair<Integer, String>>() {{
        for (int i = 0; i < 10; i++) {
            add(new Pair<>(i, "" + (i + 3)));//3 ~ 12
        }
    }};

    /**
     * The two default arguments are turned into strings for moveTo(String), and fitRightList
     * matches them as text, so they act as shown values, not indexes; e.g. 3 selects the 8-or-9
     * list.
     */
    public SecondSelectDialog(Activity mActivity, String title, int leftDefPositions, int rightDefPositions, String centerText, String leftTitle, OnSelectListener onSelectListener) {
        this.mActivity = mActivity;
        this.mContext = mActivity;
        mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.dialog_second_select);
        //隐藏原生标题分割线
        View dividerView = mDialog.findViewById(mContext.getResources().getIdentifier(
                "android:id/titleDivider", null, null));
        // Null when the platform has no such divider view, in which case nothing is changed.
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        }

        TextView tv_title = mDialog.findViewById(R.id.tv_title);
        TextView tv_confirm = mDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
        TextView tv_tips = mDialog.findViewById(R.id.tv_tips);

        TextScrollView text_scroll_left = mDialog.findViewById(R.id.text_scroll_left);
        TextScrollView text_scroll_right = mDialog.findViewById(R.id.text_scroll_right);

        text_scroll_left.setText(".");
        text_scroll_left.setTextSize(20);
        text_scroll_left.setRightTextInEnd(true);
        text_scroll_left.setLine(3);
        text_scroll_right.setLine(3);

        text_scroll_right.setText(centerText);
        text_scroll_right.setTextPadding(16);
        text_scroll_right.setTextSize(14);

        tv_title.setText(title);
        tv_tips.setText(leftTitle);
        text_scroll_left.setList(leftList);

        //初始化时滚动到默认值
        text_scroll_left.setOnInitListener(() -> {
            text_scroll_left.moveTo(String.valueOf(leftDefPositions));
            text_scroll_left.refresh();
        });
        text_scroll_left.setOnScrollListener((position, s) -> {
            //左列表滚动刷新后，把刷新的数据给右列表用
            text_scroll_right.setList(fitRightList(text_scroll_left.getCurText()));
            // A list shorter than 10 (for 3 or 12) resets the right selection to index 0 so it
            // cannot point past its end; a return to the full list keeps the position.
            if (text_scroll_right.getListSize() < secondRightList.size()) {
                //右列表数据变少时回到第一项
                text_scroll_right.moveTo(0);
            }

            text_scroll_right.postInvalidate();
        });


        //右列表初始数据
        text_scroll_right.setList(fitRightList(String.valueOf(leftDefPositions)));
        text_scroll_right.setOnInitListener(() -> {
            text_scroll_right.moveTo(String.valueOf(rightDefPositions));
            text_scroll_right.refresh();
        });


        tv_confirm.setOnClickListener(view -> {
            if (onSelectListener != null) {
                // Both values come from Integer.parseInt on the current texts; e.g. "4" and "7"
                // give onSelect(4, 7).
                onSelectListener.onSelect(Integer.parseInt(text_scroll_left.getCurText()), Integer.parseInt(text_scroll_right.getCurText()));
                mDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(view -> mDialog.dismiss());
    }

    /**
     * Chooses by text, not index: the first left text gives firstRightList, the last gives
     * thirdRightList, and any other gives secondRightList. The same list instances are returned
     * every time.
     */
    private ArrayList<Pair<Integer, String>> fitRightList(String text) {
        if (text.equals(leftList.get(0).second)) {//数据是3
            return firstRightList;
        } else if (text.equals(leftList.get(leftList.size() - 1).second)) {//数据是12
            return thirdRightList;
        }
        return secondRightList;
    }

    public void show() {
        mDialog.show();
        // Width is 85% of the screen width, e.g. a 1080 px screen gives 918 px; outside touches do
        // not cancel the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && mDialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            layoutParams.width = (int) (dm.widthPixels * 0.85);
            mDialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Receives the left whole number and the right digit as ints parsed from the selected texts.
     */
    public interface OnSelectListener {
        void onSelect(int left, int right);
    }
}
