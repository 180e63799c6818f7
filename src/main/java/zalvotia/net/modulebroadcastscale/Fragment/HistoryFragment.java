/*
 * Shows the scale's measurement history: a line chart of records over time, plus a three-column
 * grid of measured items for the chosen record. initData fixes the chart's Y axis and asks
 * HistoryModel for all data of the current type. The model is given this fragment as its BaseModel
 * and reports back through showData with a type code; downDataSuccess then asks for item data at
 * lastDataTime. Chart taps load one record's details and grid taps switch datatype and reload.
 * Returning from the calendar screen with request code 1 resets everything to weight and loads it
 * again.
 */
package zalvotia.net.modulebroadcastscale.Fragment;

import zalvotia.net.modulebroadcastscale.Activity.HistoryCalendarActivity;
import zalvotia.net.modulebroadcastscale.Adapter.HistoryTypeAdapter;
import zalvotia.net.modulebroadcastscale.Adapter.OnItemClickListener;
import zalvotia.net.modulebroadcastscale.Bean.BroadcastThemeBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;
import zalvotia.net.modulebroadcastscale.Model.BaseModel;
import zalvotia.net.modulebroadcastscale.Model.HistoryModel;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.LineChart.Axis;
import com.normevik.modulebase.LineChart.AxisValue;
import com.normevik.modulebase.LineChart.OnItemEventListener;
import com.normevik.modulebase.LineChart.OutsideLineChart;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */
public class HistoryFragment extends BaseFragment implements OnItemEventListener, BaseModel, OnItemClickListener {
    private Typeface typeface;
    private RecyclerView history_rv;
    private View history_view;
    private int themeColor;
    private TextView textView2;
    private TextView history_tip_tv;
    private ImageView history_calendar_iv;
    private TextView tv_click;
    /**
     * Time of the first entry in the latest list, shown in tv_current_time and passed to the
     * calendar when tv_click is tapped.
     */
    private long selectTime;

    private BroadcastThemeBean themeBean;
    private TextView tv_current_time;
    private TextView tv_current_value;
    private TextView tv_current_unit;
    private TextView tv_current_status;
    /**
     * Item type sent to the model; null until initData defaults it to the weight string, and
     * replaced by each grid tap.
     */
    private String datatype;
    private int TimeType = 1;
    private OutsideLineChart outsideLineChart;
    private HistoryTypeAdapter historyTypeAdapter;
    /**
     * Chart index to select; -1 means the next X axis that arrives selects its last point, and any
     * other value leaves the chart selection alone.
     */
    private int setSelectPoint = -1;
    private HistoryModel historyModel;
    /**
     * Newest record time, set by showData type 3; downDataSuccess loads items at this time, and
     * the calendar icon opens on it.
     */
    private long lastDataTime;
    private String value;

    public HistoryFragment() {
        LayoutId = R.layout.fragment_bodyfat_broad_history;
    }


    @Override
    protected void findView(View view) {
        // The font is used for the big value text and is also handed to the grid adapter.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "Oswald-Light-TTF.sfd.ttf");
        themeColor = BroadCastThemeManager.getInstance().getThemeColor(getContext());
        history_rv = view.findViewById(R.id.history_rv);
        history_view = view.findViewById(R.id.history_view);
        history_view.setBackgroundColor(themeColor);
        history_tip_tv = view.findViewById(R.id.history_tips_tv);
        history_calendar_iv = view.findViewById(R.id.history_calendar_iv);
        this.tv_current_time = view.findViewById(R.id.tv_current_time);
        tv_current_value = view.findViewById(R.id.tv_current_value);
        tv_current_unit = view.findViewById(R.id.tv_current_unit);
        tv_current_status = view.findViewById(R.id.tv_current_status);
        tv_click = view.findViewById(R.id.tv_click);
        history_calendar_iv.setOnClickListener(this);
        tv_click.setOnClickListener(this);
        // Three columns per row for the item grid.
        history_rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        outsideLineChart = view.findViewById(R.id.outsideLineChart);
        outsideLineChart.setOnItemEventListener(this);
        tv_current_value.setTypeface(typeface);
        textView2 = view.findViewById(R.id.textView2);
        // Views are bound by this point, so the theme colours can be applied at once.
        chageTheme(themeColor);
    }

    @Override
    protected void initData() {
        if (datatype == null) {
            datatype = getResources().getString(R.string.broad_body_fat_scale_weight);
        }
        // The Y axis has 11 unlabeled values and shows only grid lines with its text hidden; the X
        // axis arrives later from the model through showData.
        Axis axisY = new Axis(getAxisValuesY());
        axisY.setAxisColor(getResources().getColor(R.color.white)).setTextColor(getResources().getColor(R.color.white))
                .setHasLines(true).
                setShowText(false);
        outsideLineChart.setAxisY(axisY);


        historyModel = new HistoryModel(getContext(), this);
        // Starts the load chain; results come back through showData and downDataSuccess.
        historyModel.getAllData(datatype);
    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void OnclickEvent(int k) {
        if (R.id.history_calendar_iv == k) {
            // Request code 1 is the one onActivityResult handles; clearing setSelectPoint lets the
            // reloaded chart select its newest point.
            openActivity(HistoryCalendarActivity.class, lastDataTime, 1);
            setSelectPoint = -1;
        } else if (R.id.tv_click == k) {//带数字的日历按钮，用来显示目前选择的今天
            openActivity(HistoryCalendarActivity.class, selectTime, 1);
            setSelectPoint = -1;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 triggers a reload, and it runs whatever resultCode the calendar
        // returned.
        switch (requestCode) {
            case 1:
                refreshUi();
                break;
            default:
                break;
        }
    }

    //显示还是隐藏视图
    private void setViewVisble() {
        // Acts only when the grid is hidden, so repeated calls leave the views as they are.
        if (history_rv.getVisibility() == View.GONE) {
            history_tip_tv.setVisibility(View.GONE);
            history_rv.setVisibility(View.VISIBLE);
            outsideLineChart.setVisibility(View.VISIBLE);
        }
    }

    //显示还是隐藏视图
    private void setViewHide() {
        // Besides hiding the grid and chart, this clears the record time so no stale date stays on
        // screen.
        if (history_rv.getVisibility() == View.VISIBLE) {
            history_tip_tv.setVisibility(View.VISIBLE);
            history_rv.setVisibility(View.GONE);
            tv_current_time.setText("");
            outsideLineChart.setVisibility(View.GONE);
        }
    }


    @Override
    public void chageTheme(int color) {
        // With no attached context the colours can't be resolved, so the call does nothing.
        if (getContext() == null) {
            return;
        }
        this.themeColor = color;
        this.themeBean = BroadCastThemeManager.getInstance().getThemeBean(getContext());
        int textColor;
        int unitTextColor;
        // A custom theme takes its background and text colours from the bean and draws the line in
        // the theme colour; the default theme uses the theme colour as background and draws the
        // line in white.
        if (themeBean != null && themeBean.isUseCustomInfo()) {
            textColor = themeBean.getCustomTextColor();
            unitTextColor = themeBean.getCustomThirdTextColor();
            history_view.setBackgroundColor(themeBean.getBackgroundColor());
            outsideLineChart.setBackgroundColor(themeBean.getBackgroundColor());
            outsideLineChart.setCirbg(themeColor);
            // Alpha 128 of 255 gives a half-transparent copy of the line colour as the second
            // chart colour.
            outsideLineChart.setCustomColor(themeColor, ColorUtils.setAlphaComponent(themeColor, 128));
            outsideLineChart.postInvalidate();
        } else {
            textColor = ContextCompat.getColor(getContext(), R.color.public_white);
            unitTextColor = ContextCompat.getColor(getContext(), R.color.public_white_t_80);
            history_view.setBackgroundColor(themeColor);
            outsideLineChart.setBackgroundColor(themeColor);
            outsideLineChart.setCirbg(themeColor);
            outsideLineChart.setCustomColor(textColor, ColorUtils.setAlphaComponent(textColor, 128));
            outsideLineChart.postInvalidate();
        }

        textView2.setTextColor(textColor);
        tv_current_time.setTextColor(textColor);
        tv_current_value.setTextColor(textColor);
        tv_current_status.setTextColor(textColor);
        tv_current_unit.setTextColor(unitTextColor);
        history_calendar_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.body_fat_scale_history_calendar_bt, textColor));
        // Before the first list arrives there is no adapter; showData gives a new adapter the
        // colour when it creates one.
        if (historyTypeAdapter != null) {
            historyTypeAdapter.setColorTheme(themeColor);
        }
    }

    /*******************************测量体重项目**************************************************/
    @Override
    public void onItemClick(long time) {
        // A tapped chart point loads that record's details through the model.
        historyModel.getTodayDetailsData(time);
    }

    /**
     * 每一项top数据改变
     */
    @Override
    public void onSelectData(HistoryTypeBean historyTypeBean) {
        //正确状态
        this.tv_current_value.post(() -> {
            this.tv_current_value.setText(historyTypeBean.getValue());
            this.tv_current_unit.setText(historyTypeBean.getUnit());
            this.tv_current_status.setText(historyTypeBean.getStatus().isEmpty() ? "   " : historyTypeBean.getStatus());
        });

    }

    @Override
    public void onItemSlide(String paramString, String item) {

    }

    /**
     * 显示列表数据
     */
    @Override
    public void showData(int Type, Object obj) {
        // Model results may arrive off the main thread, so all view work is moved onto it.
        Activity activity = getActivity();
        // A fragment detached from its activity drops the result.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Codes: 2 is the item list, 3 the newest record time, 4 and 5 carry no view data
                // (5 hides the views), and every other code is an X axis for the chart.
                switch (Type) {
                    case 2:
                        //显示列表
                        List<HistoryTypeBean> historyTypeBeans = (List<HistoryTypeBean>) obj;
                        // The first entry's time stands for the whole record; an empty list can't
                        // be handled here.
                        selectTime = historyTypeBeans.get(0).getTime();
                        tv_current_time.setText(TimeUtils.getTimeMinuteAll(selectTime, "/"));
                        // The first list creates the adapter; later lists reuse it and only swap
                        // its data.
                        if (historyTypeAdapter == null) {
                            historyTypeAdapter = new HistoryTypeAdapter(getContext(), historyTypeBeans, typeface, HistoryFragment.this);
                            historyTypeAdapter.setColorTheme(themeColor);
                            history_rv.setAdapter(historyTypeAdapter);
                        } else {
                            historyTypeAdapter.setList(historyTypeBeans);
                            historyTypeAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        // obj must be a boxed Long here; any other type fails the cast.
                        lastDataTime = (long) obj;
                        break;
                    case 4:
                        break;
                    case 5://没有数据
                        //隐藏列表
                        setViewHide();
                        break;
                    default:
                        // Any unlisted code makes the views visible again and treats obj as an
                        // Axis.
                        setViewVisble();
                        if (outsideLineChart != null) {
                            Axis axisX = (Axis) obj;
                            if (setSelectPoint == -1) {
                                // Example: an axis with 7 values selects index 6, the newest
                                // point; that index is kept until a calendar visit or refreshUi
                                // sets it back to -1.
                                setSelectPoint = axisX.getValues().size() - 1;
                                outsideLineChart.setSelectPoint(setSelectPoint);
                            }
                            // X labels use the custom theme colour or white, with text shown and
                            // grid lines hidden.
                            if (themeBean != null && themeBean.isUseCustomInfo()) {
                                axisX.setTextColor(themeBean.getThemeColor()).setHasLines(false).
                                        setShowText(true);
                            } else {
                                axisX.setTextColor(ContextCompat.getColor(getContext(), R.color.public_white)).setHasLines(false).
                                        setShowText(true);
                            }
                            outsideLineChart.setAxisX(axisX);
                        }
                        break;
                }

            }
        });

    }

    @Override
    public void downDataSuccess() {

        // Once the download finishes, the grid is filled for the current type at the newest record
        // time.
        historyModel.getItemData(datatype, lastDataTime);
    }

    private List<AxisValue> getAxisValuesY() {
        List<AxisValue> mAxisValues = new ArrayList<>();
        // Eleven blank values give the chart ten bands of horizontal grid lines.
        for (int i = 0; i < 11; ++i) {
            AxisValue axisValue = new AxisValue();
            axisValue.setShowLabel(false);
            mAxisValues.add(axisValue);
        }
        return mAxisValues;
    }

    //左边表格的点击事件
    @Override
    public void onItemClick(int position, String type, long item) {
        // Storing the type makes later downDataSuccess calls reload this type instead of weight.
        datatype = type;
        historyModel.getItemData(type, item);

    }


    //刷新列表数据
    public void refreshUi() {
        // Puts the grid selection back on the first item and scrolls to the top before the reload.
        if (historyTypeAdapter != null) {
            historyTypeAdapter.setCurrentSelect(0);
            history_rv.scrollToPosition(0);
        }
        setSelectPoint = -1;
        // A refresh always goes back to the weight item, the same default initData uses.
        datatype = getResources().getString(R.string.broad_body_fat_scale_weight);
        historyModel.getAllData(datatype);
    }

}
