/*
 * Finds, once per card view, every widget that any theme card may contain and exposes each one as
 * a public field for the binding code to fill. Every lookup uses the same ids across the card
 * layouts. When the inflated layout lacks an id, that field stays null, so callers must test a
 * field before using it.
 */
package com.normevik.elink.activity.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.views.BaseDataHeartThemeView;
import com.normevik.elink.views.BaseDataStepThemeView;
import com.normevik.elink.views.NewUserDataSleepView;
import com.normevik.elink.views.linechart.LineChart;
import com.normevik.modulebase.widget.MyProgressBar;

/**
 * 数据页主题卡片的 ViewHolder: 各主题的卡片布局用同一组 id, 布局里没有的控件为 null
 */
public class ViewHolderTheme extends RecyclerView.ViewHolder {
    public View cons_content;
    public ImageView iv_bg;
    public TextView tv_title;
    public TextView tv_sub_title;
    public TextView tv_value;
    public TextView tv_distance;
    public TextView tv_cal;
    public TextView tv_time;
    public LineChart line_chart;
    public BaseDataHeartThemeView view_heart;
    public NewUserDataSleepView view_sleep;
    public BaseDataStepThemeView view_step;
    public MyProgressBar pb_bfr;
    public MyProgressBar pb_rom;

    /**
     * All lookups happen here, so binding a recycled holder does no searching. findViewById
     * returns null for an id that is absent rather than throwing, which is why one holder class
     * can serve every card layout.
     */
    public ViewHolderTheme(@NonNull View itemView) {
        super(itemView);
        cons_content = itemView.findViewById(R.id.cons_content);
        iv_bg = itemView.findViewById(R.id.iv_bg);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
        tv_value = itemView.findViewById(R.id.tv_value);
        tv_distance = itemView.findViewById(R.id.tv_distance);
        tv_cal = itemView.findViewById(R.id.tv_cal);
        tv_time = itemView.findViewById(R.id.tv_time);
        line_chart = itemView.findViewById(R.id.line_chart);
        view_heart = itemView.findViewById(R.id.view_heart);
        view_sleep = itemView.findViewById(R.id.view_sleep);
        view_step = itemView.findViewById(R.id.view_step);
        pb_bfr = itemView.findViewById(R.id.pb_bfr);
        pb_rom = itemView.findViewById(R.id.pb_rom);
    }
}
