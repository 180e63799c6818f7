package com.normevik.moduleropeskipping.Dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.moduleropeskipping.R;

/**
 * 一次跳绳的报告: 图标、标题、个数、卡路里、时长、平均每分钟个数, 两个按钮 (再来一次 / 返回)
 */
public class ReportDialog extends DialogFragment {
    private final Typeface typeface;
    private final OnClickListener onClickListener;
    private int imgRes;
    private String title;
    private int titleColor;
    private String okText;
    private String cancelText;
    private int num;
    private int calories;
    private int time;
    private int avg;

    public ReportDialog(Typeface typeface, OnClickListener onClickListener) {
        this.typeface = typeface;
        this.onClickListener = onClickListener;
    }

    public void contentView(int imgRes, String title, int titleColor, String okText, String cancelText) {
        this.imgRes = imgRes;
        this.title = title;
        this.titleColor = titleColor;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public void setValue(Integer num, Integer calories, Integer time, Integer avg) {
        this.num = num == null ? 0 : num;
        this.calories = calories == null ? 0 : calories;
        this.time = time == null ? 0 : time;
        this.avg = avg == null ? 0 : avg;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rope_skipping_report, container, false);
        ((ImageView) view.findViewById(R.id.iv_rope_report)).setImageResource(imgRes);
        TextView tvTitle = view.findViewById(R.id.tv_rope_report_title);
        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);
        TextView tvNum = view.findViewById(R.id.tv_num);
        TextView tvCalories = view.findViewById(R.id.tv_calories);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvAvg = view.findViewById(R.id.tv_rope_report_avg);
        tvNum.setText(String.valueOf(num));
        tvCalories.setText(String.valueOf(calories));
        tvTime.setText(TimeUtils.getTimeMS(time));
        tvAvg.setText(String.valueOf(avg));
        if (typeface != null) {
            for (TextView tv : new TextView[]{tvNum, tvCalories, tvTime, tvAvg}) {
                tv.setTypeface(typeface);
            }
        }
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvOk.setText(okText);
        tvCancel.setText(cancelText);
        tvOk.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onClickListener.checkUp();
        });
        tvCancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onClickListener.cancel();
        });
        return view;
    }

    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, "ReportDialog");
        }
    }

    public interface OnClickListener {
        /**
         * 再来一次
         */
        void checkUp();

        void cancel();
    }
}
