/*
 * Builds a time picker dialog with two scrolling columns, hours 00 to 23 on the left and minutes
 * 00 to 59 on the right. Each column is moved to the starting hour or minute only once it reports
 * that it has initialised. Confirm hands both columns' current values to the listener and closes
 * the dialog, and cancel just closes it. The constructor wires everything, but nothing appears
 * until show is called, which also fixes the dialog width.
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

public class TimeSelectDialog {

    private Context mContext;
    private Activity mActivity;

    private Dialog mDialog;

    public TimeSelectDialog(Activity mActivity, String title, int curH, int curM, OnSelectListener l) {
        this.mActivity = mActivity;
        mContext = mActivity;

        mDialog = new Dialog(mActivity);
        mDialog.setContentView(R.layout.dialog_time_select);
        // The platform title divider is looked up by name and may not exist, so it is only made
        // transparent when the lookup finds a view.
        int mDividerId = mActivity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View mDivider = mDialog.findViewById(mDividerId);
        if (mDivider != null) {
            mDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(mActivity.getResources().getDrawable(android.R.color.transparent));
        }

        TextView tvTitle = mDialog.findViewById(R.id.tv_title);
        TextView tvConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
        TextScrollView leftTextScrollView = mDialog.findViewById(R.id.text_scroll_left);
        TextScrollView rightTextScrollView = mDialog.findViewById(R.id.text_scroll_right);


        tvTitle.setText(title);

        // Each entry pairs i with its two-digit label, so 7 becomes (7, "07"), and entry i
        // therefore sits at position i.
        leftTextScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            for (int i = 0; i < 24; i++) {
                String hour = (i < 10 ? "0" : "") + i;
                add(new Pair<Integer, String>(i, hour));
            }
        }});
        // Positioning waits for the column's init callback instead of running here; curH is passed
        // straight to moveTo, which matches the list because entry i holds value i.
        leftTextScrollView.setOnInitListener(() -> {
            leftTextScrollView.moveTo(curH);
            leftTextScrollView.refresh();
        });

        rightTextScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            for (int i = 0; i < 60; i++) {
                String hour = (i < 10 ? "0" : "") + i;
                add(new Pair<Integer, String>(i, hour));
            }
        }});
        rightTextScrollView.setOnInitListener(() -> {
            rightTextScrollView.moveTo(curM);
            rightTextScrollView.refresh();
        });

        // The listener receives the hour column's value first, then the minute column's.
        tvConfirm.setOnClickListener(v->{
            if (l != null){
                l.onSelect(leftTextScrollView.getCurValue(), rightTextScrollView.getCurValue());
                mDialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(v->mDialog.dismiss());

    }

    public void show() {
        mDialog.show();
        // This is applied after show, so the dialog ignores outside touches once visible.
        mDialog.setCanceledOnTouchOutside(false);

        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null && mDialog.getWindow() != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            // The width is 85% of the display width; for example, 1080 px gives (int) 918.0 = 918
            // px.
            params.width = (int) (outMetrics.widthPixels * 0.85);
            mDialog.getWindow().setAttributes(params);
        }
    }

    public interface OnSelectListener{
        void onSelect(int hour, int min);
    }

}
