/*
 * Shows the measurement history of a body-fat scale. It draws a line chart of one measurement type
 * over time, a three-column grid of the entries for a chosen day, and the current value, unit and
 * status. HistoryModel does the loading and reports back through showData (with a type code),
 * downDataSuccess and onSelectData. Taps on chart points and grid items call back into the model,
 * so data goes from the fragment to the model, through showData, and then to the views. datatype
 * and lastDataTime are state that these callbacks share. Returning from the calendar screen resets
 * the view to weight.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.HistoryCalendarActivity;
import cn.net.zalvotia.modulebodyfatscale.Adapter.HistoryTypeAdapter;
import cn.net.zalvotia.modulebodyfatscale.Adapter.OnItemClickListener;
import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.ThemeBean;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.HistoryModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;

import com.normevik.modulebase.LineChart.Axis;
import com.normevik.modulebase.LineChart.AxisValue;
import com.normevik.modulebase.LineChart.OnItemEventListener;
import com.normevik.modulebase.LineChart.OutsideLineChart;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements OnItemEventListener, BaseModel, OnItemClickListener {
    private int themeColor;
    private HistoryTypeAdapter historyTypeAdapter;
    private TextView history_tip_tv;
    private ImageView history_calendar_iv;
    private OutsideLineChart outsideLineChart;
    private Typeface typeface;
    /**
     * Time of the first entry in the latest single-day result. The tv_click link opens the
     * calendar at this time.
     */
    private long selectTime;
    private ThemeBean themeBean;

    public HistoryFragment() {
        //布局填充器
        LayoutId = R.layout.fragment_history;
    }

    private RecyclerView history_rv;
    private View history_view;
    private TextView tv_current_time;
    private TextView tv_current_value;
    private TextView tv_current_unit;
    private TextView tv_current_status;
    private TextView textView2;
    private ImageView iv_go;
    private TextView tv_click;

    @Override
    protected void findView(View view) {
        // Read before any view is themed, because chageTheme at the end of findView uses it.
        themeColor = ThemeManager.getInstance().getThemeColor(getContext());
        history_rv = (RecyclerView) view.findViewById(R.id.history_rv);

        history_view = view.findViewById(R.id.history_view);
        history_tip_tv = (TextView) view.findViewById(R.id.history_tips_tv);
        history_calendar_iv = (ImageView) view.findViewById(R.id.history_calendar_iv);

        tv_current_time = (TextView) view.findViewById(R.id.tv_current_time);
        tv_current_value = (TextView) view.findViewById(R.id.tv_current_value);
        tv_current_unit = (TextView) view.findViewById(R.id.tv_current_unit);
        tv_current_status = (TextView) view.findViewById(R.id.tv_current_status);

        tv_click = (TextView) view.findViewById(R.id.tv_click);

        // Both taps are handled in OnclickEvent by view id.
        history_calendar_iv.setOnClickListener(this);
        tv_click.setOnClickListener(this);

        history_rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        outsideLineChart = (OutsideLineChart) view.findViewById(R.id.outsideLineChart);
        outsideLineChart.setOnItemEventListener(this);
        // Holds whatever setTypeface supplied before the view was bound. If setTypeface was not
        // called yet, null is passed and the default face stays.
        tv_current_value.setTypeface(typeface);

        textView2 = (TextView) view.findViewById(R.id.textView2);
        iv_go = (ImageView) view.findViewById(R.id.iv_go);

        // Runs last because chageTheme touches most of the views bound above.
        chageTheme(themeColor);

    }

    @Override
    protected void initData() {
        // Keeps a type chosen earlier, such as by a grid tap, when the view is rebuilt. Only the
        // first load falls back to weight.
        if (datatype == null) {
            datatype = getResources().getString(R.string.body_fat_scale_weight);
        }
        // Eleven unlabeled Y values give white horizontal grid lines with no text.
        Axis axisY = new Axis(getAxisValuesY());
        axisY.setAxisColor(getResources().getColor(R.color.white)).setTextColor(getResources().getColor(R.color.white))
                .setHasLines(true).setShowText(false);
        outsideLineChart.setAxisY(axisY);

        // The model gets this fragment as its callback, so results come back through showData and
        // downDataSuccess.
        historyModel = new HistoryModel(getActivity(), this);
        historyModel.getAllData(datatype);
    }

    private HistoryModel historyModel;
    private long lastDataTime;

    @Override
    protected void OnclickEvent(int id) {
        if (R.id.history_calendar_iv == id) {
            // Example: before any type-3 result, lastDataTime is 0, so the calendar opens at the
            // current time.
            long time = lastDataTime == 0 ? System.currentTimeMillis() : lastDataTime;
            // Request code 1 is matched in onActivityResult.
            openActivity(HistoryCalendarActivity.class, time, 1);
            setSelectPoint = -1;
        } else if (R.id.tv_click == id) {
            openActivity(HistoryCalendarActivity.class, selectTime, 1);
            setSelectPoint = -1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the calendar triggers a refresh, including a cancel.
        if (requestCode == 1) {
            refreshUi();
        }

    }

    private void setViewVisble() {
        // Acts only when the grid is hidden, so repeated calls do nothing. setViewHide mirrors
        // this check.
        if ((history_rv.getVisibility() == View.GONE)) {
            history_tip_tv.setVisibility(View.GONE);
            history_rv.setVisibility(View.VISIBLE);
            outsideLineChart.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 设置View的隐藏
     */
    private void setViewHide() {
        if ((history_rv.getVisibility() == View.VISIBLE)) {
            history_tip_tv.setVisibility(View.VISIBLE);
            history_rv.setVisibility(View.GONE);
            // Clears the date so a stale day is not shown while there is no data.
            tv_current_time.setText("");
            outsideLineChart.setVisibility(View.GONE);

        }
    }


    @Override
    public void chageTheme(int color) {
        // Without an attached context, ThemeManager and ContextCompat cannot resolve colors, so
        // the theme is left unchanged.
        if (getContext() == null) {
            return;
        }
        this.themeColor = color;
        themeBean = ThemeManager.getInstance().getThemeBean(getContext());
        int color1;
        int color2;
        // The custom palette supplies text and background colors. Otherwise text is white on the
        // passed theme color.
        if (themeBean != null && themeBean.isUseCustomInfo()) {
            color1 = themeBean.getCustomTextColor();
            color2 = themeBean.getCustomThirdTextColor();
            history_view.setBackgroundColor(themeBean.getBackgroundColor());

            outsideLineChart.setBackgroundColor(themeBean.getBackgroundColor());
            outsideLineChart.setCirbg(themeColor);
            // The chart uses the theme color for the line, and the same color at alpha 128 of 255
            // (about half opacity) for the second color.
            outsideLineChart.setCustomColor(themeColor, ColorUtils.setAlphaComponent(themeColor, 128));
            outsideLineChart.postInvalidate();
        } else {
            color1 = ContextCompat.getColor(getContext(), R.color.public_white);
            color2 = ContextCompat.getColor(getContext(), R.color.public_white_t_80);
            history_view.setBackgroundColor(color);

            outsideLineChart.setBackgroundColor(color);
            outsideLineChart.setCirbg(color);
            // With the default palette, the chart line is white and its second color is
            // half-transparent white.
            outsideLineChart.setCustomColor(color1, ColorUtils.setAlphaComponent(color1, 128));
            outsideLineChart.postInvalidate();
        }

        DrawableCompat.setTint(iv_go.getDrawable(), color1);

        textView2.setTextColor(color1);
        tv_current_time.setTextColor(color1);
        tv_current_value.setTextColor(color1);
        tv_current_status.setTextColor(color1);
        tv_current_unit.setTextColor(color2);

        history_calendar_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.body_fat_scale_history_calendar_bt, color1));
        //tab标签的图片选中改变回色
        if (historyTypeAdapter != null) {
            historyTypeAdapter.setColorTheme(themeColor);
        }
    }

    @Override
    public void onItemClick(long time) {
        // A tapped chart point asks for that day's entries, which come back as a type-2 result.
        historyModel.getTodayDetailsData(time);
    }

    private int setSelectPoint = -1;
    private String datatype;

    @Override
    public void showData(int type, Object data) {
        // A detached fragment drops the result.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Views may only be touched on the UI thread, so each result is posted there whatever
        // thread the model calls from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type codes: 2 is a non-empty day list (its first entry's time is read), 4 is a
                // point index, 5 means no data, 3 is the last data time, and any other code is the
                // X axis.
                if (type == 2) {
                    //单天数据
                    List<HistoryTypeBean> historyTypeBeans = (List<HistoryTypeBean>) data;
                    //获取时间并赋值
                    selectTime = historyTypeBeans.get(0).getTime();
                    tv_current_time.setText(TimeUtils.getTimeMinuteAll(selectTime, "/"));
                    // The adapter is created on the first day result and reused with setList after
                    // that.
                    if (historyTypeAdapter == null) {
                        historyTypeAdapter = new HistoryTypeAdapter(getContext(), historyTypeBeans, typeface, HistoryFragment.this);
                        historyTypeAdapter.setColorTheme(themeColor);
                        history_rv.setAdapter(historyTypeAdapter);
                    } else {
                        historyTypeAdapter.setList(historyTypeBeans);
                        historyTypeAdapter.notifyDataSetChanged();
                    }
                } else if (type == 4) {
                    //选中的点
                    if (outsideLineChart != null) {
                        // For type 4, data is a boxed int index of the point to select.
                        outsideLineChart.setSelectPoint((int) data);
                    }
                } else if (type == 5) {
                    //暂无数据
                    setViewHide();

                } else if (type == 3) {
                    //最后一条数据的时间
                    lastDataTime = (long) data;
                } else {
                    //图表的坐标
                    setViewVisble();
                    if (outsideLineChart != null) {
                        // X labels are shown without grid lines, the opposite of the Y axis. They
                        // use the custom theme color, or white otherwise.
                        Axis axis1 = (Axis) data;
                        if (themeBean != null && themeBean.isUseCustomInfo()) {
                            axis1.setTextColor(themeBean.getThemeColor()).setHasLines(false).setShowText(true);
                        } else {
                            axis1.setTextColor(ContextCompat.getColor(getContext(), R.color.public_white)).setHasLines(false).setShowText(true);

                        }
                        outsideLineChart.setAxisX(axis1);
                    }

                }


            }
        });

    }


    public void refreshUi() {
        if (historyTypeAdapter != null){
            // Moves the selection back to the first grid item, matching the reset of datatype to
            // weight below.
            historyTypeAdapter.setCurrentSelect(0);
            history_rv.scrollToPosition(0);
        }
        setSelectPoint = -1;
        datatype = getResources().getString(R.string.body_fat_scale_weight);
        historyModel.getAllData(datatype);

    }

    @Override
    public void downDataSuccess() {

        // Loads the current type at whatever lastDataTime holds now, which is 0 if no type-3
        // result has arrived.
        historyModel.getItemData(datatype, lastDataTime);

    }


    /**
     * define Y axis data collection
     */
    private List<AxisValue> getAxisValuesY() {
        List<AxisValue> mAxisValuesY = new ArrayList<AxisValue>();
        // The count of 11 sets how many horizontal grid lines the Y axis draws.
        for (int i = 0; i < 11; i++) {
            AxisValue mAxisValue1 = new AxisValue();
            mAxisValue1.setShowLabel(false);
            mAxisValuesY.add(mAxisValue1);
        }
        return mAxisValuesY;
    }

    @Override
    public void onItemSlide(String s, String s1) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void onItemClick(int i, String s, long l) {
        // Stores the tapped type so that later downDataSuccess and initData calls load it too.
        datatype = s;
        historyModel.getItemData(s, l);
    }

    @Override
    public void onSelectData(HistoryTypeBean bean) {
        // Posted to the value view so the text updates on its UI thread.
        tv_current_value.post(() -> {
            tv_current_value.setText(bean.getValue());
            tv_current_unit.setText(bean.getUnit());
            // An empty status becomes three spaces, so the status line keeps some text.
            tv_current_status.setText(bean.getStatus().isEmpty() ? "   " : bean.getStatus());
        });
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }
}
