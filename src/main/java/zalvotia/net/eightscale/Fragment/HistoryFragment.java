/*
 * Shows a user's stored body-composition history as a grid of metric cards plus a line chart of
 * one metric over time. On load or refresh, a background thread reads the current device's and
 * sub-user's records from the database. Then, on the UI thread, it keeps one record per calendar
 * day, splits each kept record's metrics into seventeen point lists, and builds the cards from the
 * record at index 0. Handler messages NoData and REFRESHUI switch between the empty-history tip
 * and the chart, whose x axis is pointed at the list chosen by selectData. Tapping a card changes
 * selectData, tapping a chart point rebuilds the cards from that record, and returning from the
 * record screen with result 9 reloads everything.
 */
package zalvotia.net.eightscale.Fragment;

import zalvotia.net.eightscale.Activity.HistoryRecordActivity;
import zalvotia.net.eightscale.Adapter.HistoryTypeAdapter;
import zalvotia.net.eightscale.Bean.HistoryTypeBean;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.UnitUtil;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.LineChart.Axis;
import com.normevik.modulebase.LineChart.AxisValue;
import com.normevik.modulebase.LineChart.OnItemEventListener;
import com.normevik.modulebase.LineChart.OutsideLineChart;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Despciption Data fragment history
 */

public class HistoryFragment extends BaseFragment implements HistoryTypeAdapter.OnItemClickListener, OnItemEventListener {
    /**
     * Handler message code that hides the list and chart and shows the empty-history tip. It is
     * sent when the query gives no records or record 0 yields no day string.
     */
    private final int NoData = -1;
    /**
     * Handler message code that shows the list and chart and points the chart's x axis at the
     * point list for selectData.
     */
    private final int REFRESHUI = 0;
    private TextView history_tip_tv;
    private OutsideLineChart outsideLineChart;
    private TextView tv_current_time;
    private TextView tv_current_value;
    private TextView tv_current_status;
    private TextView tv_current_unit;
    private TextView tv_click;
    private View history_view;
    /**
     * Cards shown in the grid, in metric order. The adapter is built on this list object, and
     * createAdapterList clears and refills it in place.
     */
    private List<HistoryTypeBean> historyTypeBeans;
    private ImageView history_calendar_iv;
    private RecyclerView history_rv;
    private HistoryTypeAdapter historyTypeAdapter;
    /**
     * Creation time of the record behind the current cards, taken from the weight card in
     * showAdapter. It is passed to the record screen when tv_click is tapped.
     */
    private long selectTime;
    /**
     * Creation time of the record at index 0 of the last query. It is passed to the record screen
     * from the calendar icon.
     */
    private long lastTime;
    /**
     * Day string of the last record added to the chart lists. getAllData compares each following
     * record's day with it to keep one point per day.
     */
    private String daytime;
    /**
     * Theme color in use. It is first read from the theme_color array at the index stored in
     * preferences, and chageTheme replaces it later.
     */
    private int color_2;
    /**
     * One point list per metric, created once and then only cleared by initList on each reload.
     * The shared Axis holds a reference to one of these objects, so refilling them changes what
     * the chart draws.
     */
    private List<AxisValue> axisValuesWeight;
    private List<AxisValue> axisValuesRom;
    private List<AxisValue> axisValuesBfr;
    private List<AxisValue> axisValuesBmi;
    private List<AxisValue> axisValuesVwc;
    private List<AxisValue> axisValuesBm;
    private List<AxisValue> axisValuesMm;
    private List<AxisValue> axisValuesPp;
    private List<AxisValue> axisValuesPm;
    private List<AxisValue> axisValuesBmr;
    private List<AxisValue> axisValuesWF;
    private List<AxisValue> axisValuesBodyAge;
    private List<AxisValue> axisValuesUvi;
    private List<AxisValue> axisValuesSfr;
    private List<AxisValue> axisValuesCl;
    private List<AxisValue> axisValuesFm;
    private List<AxisValue> axisValuesLmi;
    /**
     * Single x axis reused for every metric; getAxis only swaps which point list it holds.
     */
    private Axis axis;
    /**
     * Card titles, read once from resources. createAdapterList indexes them 0 to 16, so the array
     * needs at least seventeen entries.
     */
    private String[] nameList;
    /**
     * Metric whose point list the chart shows, one of the constants below. Card clicks set it, and
     * refresh resets it to WEIGHT.
     */
    private int selectData = 0;//Default display weight
    /**
     * Index of the chart's selected point, where -1 means not yet set. uiHandlerMessage replaces
     * it with the last index only while it is still -1, so later reloads keep the earlier index.
     */
    private int selectPoint = -1;

    /**
     * Metric ids 0 to 16. createAdapterList appends cards in this same order with typeIds 0 to 16,
     * so a card's position and typeId both equal its constant, and getAxis maps each constant to
     * its point list.
     */
    private final static int WEIGHT = 0;
    private final static int BMI = 1;
    private final static int BFR = 2;
    private final static int ROM = 3;
    private final static int VWC = 4;
    private final static int BM = 5;
    private final static int BMR = 6;
    private final static int PR = 7;
    private final static int AGE = 8;
    private final static int UVI = 9;
    private final static int SFR = 10;
    private final static int WC = 11;
    private final static int FM = 12;
    private final static int WWF = 13;
    private final static int MM = 14;
    private final static int LMI = 15;
    private final static int PM = 16;
    /**
     * Font loaded from the app assets in findView and shared with the adapter and the current
     * value text.
     */
    private Typeface typeface;


    public HistoryFragment() {
        // Only stores the layout resource id in the inherited LayoutId field; no views exist yet.
        LayoutId = R.layout.fragment_eight_history;
    }

    @Override
    protected void findView(View view) {
        // The theme index stored in preferences selects an entry of the theme_color array. The
        // same color is applied to the header view and to the chart background and circle
        // background.
        color_2 = getResources().getIntArray(R.array.theme_color)[SPEightbodyfat.getInstance().getThemeColor()];
        history_rv = (RecyclerView) view.findViewById(R.id.history_rv);
        history_view = view.findViewById(R.id.history_view);
        history_view.setBackgroundColor(color_2);
        //Set font
        typeface = Typeface.createFromAsset(getContext().getAssets(), "Oswald-Light-TTF.sfd.ttf");
        history_tip_tv = (TextView) view.findViewById(R.id.history_tips_tv);
        history_calendar_iv = (ImageView) view.findViewById(R.id.history_calendar_iv);
        tv_current_time = (TextView) view.findViewById(R.id.tv_current_time);
        tv_current_value = (TextView) view.findViewById(R.id.tv_current_value);
        tv_current_unit = (TextView) view.findViewById(R.id.tv_current_unit);
        tv_current_status = (TextView) view.findViewById(R.id.tv_current_status);
        tv_click = view.findViewById(R.id.tv_click);
        // The fragment itself is the click listener for both views; OnclickEvent tells them apart
        // by view id.
        history_calendar_iv.setOnClickListener(this);
        tv_click.setOnClickListener(this);
        history_calendar_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.body_fat_scale_history_calendar_bt, getResources().getColor(R.color.public_white)));
        // Cards are laid out three per row.
        history_rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        outsideLineChart = (OutsideLineChart) view.findViewById(R.id.outsideLineChart);
        // Taps on chart points come back through onItemClick(long).
        outsideLineChart.setOnItemEventListener(this);
        outsideLineChart.setBackgroundColor(color_2);
        outsideLineChart.setCirbg(color_2);
        tv_current_value.setTypeface(typeface);
    }

    @Override
    protected void initData() {
        // Starts the asynchronous load first. The y axis is set at once, but the x axis is set
        // only when REFRESHUI arrives after the data is in.
        getAllData();
        Axis axisY = new Axis(getAxisValuesY());
        // The y axis draws white guide lines from eleven blank entries and shows no text.
        axisY.setAxisColor(getResources().getColor(R.color.public_white)).setTextColor(getResources().getColor(R.color.public_white)).setHasLines(true).setShowText(false);
        //Set the y-axis data
        outsideLineChart.setAxisY(axisY);
    }

    /**
     * Display adapter
     */
    private void showAdapter() {
        // The adapter is created once around historyTypeBeans. Later calls only notify it, which
        // works because createAdapterList refills that same list object instead of replacing it.
        if (historyTypeAdapter == null) {
            historyTypeAdapter = new HistoryTypeAdapter(getContext(), historyTypeBeans, typeface, this);
            historyTypeAdapter.setColorTheme(color_2);
            history_rv.setAdapter(historyTypeAdapter);
        } else {
            historyTypeAdapter.notifyDataSetChanged();
        }
        //Record default select time
        selectTime = historyTypeBeans.get(0).getTime();
        tv_current_time.setText(TimeUtils.getTimeMinuteAll(selectTime, "/"));
    }

    @Override
    protected void OnclickEvent(int id) {
        // Both views open the record screen with request code 67, which onActivityResult checks.
        // The calendar passes the time of query record 0, and tv_click passes the time of the
        // record whose cards are shown.
        if (id == R.id.history_calendar_iv) {
            openActivity(HistoryRecordActivity.class, lastTime, 67);
        } else if (R.id.tv_click == id) {
            openActivity(HistoryRecordActivity.class, selectTime, 67);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case NoData:
                setViewHide();
                break;
            case REFRESHUI:
                // Showing the views first means a REFRESHUI that follows a NoData brings the list
                // and chart back.
                setViewVisble();
                if (outsideLineChart != null) {
                    // getAxis first swaps the shared axis' values to the list for selectData.
                    Axis axis = getAxis(selectData);
                    // Example: with five daily points the selected point becomes index 4, the last
                    // one. That point came from query record 0, because classificationData inserts
                    // each point at the front. With an empty list the index would stay -1, and the
                    // check repeats on the next REFRESHUI.
                    if (selectPoint == -1) {
                        selectPoint = axis.getValues().size() - 1;
                        outsideLineChart.setSelectPoint(selectPoint);
                    }
                    outsideLineChart.setAxisX(axis);
                }
                break;
        }
    }

    @Override
    public void chageTheme(int color) {
        // Applies a new theme color to the same views findView colored and to the adapter.
        // history_view and outsideLineChart must already be bound, so findView has to have run
        // first.
        color_2 = color;
        history_view.setBackgroundColor(color);
        outsideLineChart.setBackgroundColor(color);
        outsideLineChart.setCirbg(color);
        if (historyTypeAdapter != null) {
            historyTypeAdapter.setColorTheme(color);
            historyTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * History of switching data drawing charts
     *
     * @param select
     */
    @Override
    public void onItemClick(int select, String singer) {
        // select is used directly as a metric constant, which matches because card positions and
        // typeIds both run 0 to 16 in constant order. REFRESHUI then re-points the x axis; the
        // cards and selectPoint stay as they are.
        this.selectData = select;
        mHandler.sendEmptyMessage(REFRESHUI);
    }

    @Override
    public void onItemSlide(String sliding, String selectSlideData) {

    }

    /**
     * History selection point data
     *
     * @param data
     */
    @Override
    public void onSelectData(HistoryTypeBean data) {
        // Fills the summary row from the bean the adapter reports. Value, unit and status are the
        // texts built in createAdapterList.
        tv_current_value.setText(data.getValue());
        tv_current_unit.setText(data.getUnit());
        tv_current_status.setText(data.getStatus());
    }


    /**
     * Chart point clicked: show the details of that record
     *
     * @param time
     */
    @Override
    public void onItemClick(long time) {
        // Rebuilds only the cards, for the record saved at that time; the chart lists and selected
        // metric stay unchanged. The database read runs on the calling thread.
        getTodayDetailsData(time);
    }


    /**
     * Refresh the default select weight card
     */
    public void refresh() {
        // Resets both the chart metric and the adapter's highlighted card to weight before the
        // reload, so chart and cards agree again. selectPoint is not reset.
        selectData = WEIGHT;
        // The load is asynchronous. The notify below only redraws the current cards, and the new
        // ones arrive when getAllData's UI runnable runs.
        getAllData();
        if (historyTypeAdapter != null) {
            historyTypeAdapter.setCurrentSelect(0);
            historyTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * Check history data delete or not
         */
        if (requestCode == 67 && resultCode == 9) {
            refresh();
            if (toRefreshActivity != null) {
                toRefreshActivity.refreshfromFragment(9, HistoryFragment.this, null);
            }
        }
    }


    /**
     * The data needed for the acquisition of each chart
     */
    private void getAllData() {
        // Only the database query runs on this thread; list changes and view updates all happen in
        // the UI runnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads records for the stored device id and current sub-user with the arguments
                // 1200 and 0. The result is held in a final local so the UI runnable can read it.
                final List<EightBodyFatRecord> bodyDataByDeviceAndSubUserId = DBHelper.getInstance().getEightBodyFat().getBodyDataByDeviceAndSubUserId(
                        SPEightbodyfat.getInstance().getDeviceId(),
                        SPEightbodyfat.getInstance().getCurrenSubUserId(), 1200, 0);

                try {
                    // The chart lists are cleared and refilled on the UI thread, the same thread
                    // that draws them.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                    // A null or empty result hides the list and chart and leaves the earlier point
                    // lists and cards untouched.
                    if (bodyDataByDeviceAndSubUserId == null || bodyDataByDeviceAndSubUserId.size() == 0) {
                        mHandler.sendEmptyMessage(NoData);
                        return;
                    }
                    // Cleared before the loop so a reload does not append to the previous points.
                    initList();
                    // Keeps one point set per day by adding a record only when its day string
                    // differs from the day of the last added record. Example: days A, A, B, B, C
                    // in query order add records 0, 2 and 4. Because only the last added day is
                    // compared, records of one day must sit next to each other in the result to
                    // collapse into one point.
                    for (int i = 0; i < bodyDataByDeviceAndSubUserId.size(); i++) {
                        if (i == 0) {
                            // lastTime and the first daytime both come from record 0, which is
                            // also the record the cards are built from below.
                            lastTime = bodyDataByDeviceAndSubUserId.get(i).getCreateTime();
                            daytime = TimeUtils.getTimeDayAll(lastTime, "/");
                            classificationData(bodyDataByDeviceAndSubUserId.get(i));
                        } else {
                            if (!TimeUtils.getTimeDayAll(bodyDataByDeviceAndSubUserId.get(i).getCreateTime(), "/").equals(daytime)) {
                                daytime = TimeUtils.getTimeDayAll(bodyDataByDeviceAndSubUserId.get(i).getCreateTime(), "/");
                                classificationData(bodyDataByDeviceAndSubUserId.get(i));
                            }
                        }

                    }
                    // daytime is the TimeUtils text for record 0; if that text is empty, the
                    // result is treated like no data.
                    if (TextUtils.isEmpty(daytime)) {
                        mHandler.sendEmptyMessage(NoData);
                        return;
                    }
                    // REFRESHUI is handled after this runnable returns, so the card list below is
                    // rebuilt before the chart redraws.
                    mHandler.sendEmptyMessage(REFRESHUI);
                    // An exception from createAdapterList is caught below after REFRESHUI was
                    // already sent. The chart still updates, but the adapter is not notified of
                    // the partly rebuilt card list.
                    createAdapterList(bodyDataByDeviceAndSubUserId.get(0));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Creates each of the seventeen point lists on first use and clears it on later calls. Keeping
     * the same objects matters because the shared axis may already reference one of them.
     */
    private void initList() {

        if (axisValuesWeight == null) {
            axisValuesWeight = new ArrayList<>();
        } else {
            axisValuesWeight.clear();
        }
        //BMI data
        if (axisValuesBmi == null) {
            axisValuesBmi = new ArrayList<>();
        } else {
            axisValuesBmi.clear();
        }
        //Data of body fat rate
        if (axisValuesBfr == null) {
            axisValuesBfr = new ArrayList<>();
        } else {
            axisValuesBfr.clear();
        }

        if (axisValuesRom == null) {
            axisValuesRom = new ArrayList<>();
        } else {
            axisValuesRom.clear();
        }
        if (axisValuesVwc == null) {
            axisValuesVwc = new ArrayList<>();
        } else {
            axisValuesVwc.clear();
        }

        if (axisValuesBm == null) {
            axisValuesBm = new ArrayList<>();
        } else {
            axisValuesBm.clear();
        }

        if (axisValuesBmr == null) {
            axisValuesBmr = new ArrayList<>();
        } else {
            axisValuesBmr.clear();
        }

        if (axisValuesPp == null) {
            axisValuesPp = new ArrayList<>();
        } else {
            axisValuesPp.clear();
        }

        if (axisValuesBodyAge == null) {
            axisValuesBodyAge = new ArrayList<>();
        } else {
            axisValuesBodyAge.clear();
        }
        if (axisValuesUvi == null) {
            axisValuesUvi = new ArrayList<>();
        } else {
            axisValuesUvi.clear();
        }
        if (axisValuesSfr == null) {
            axisValuesSfr = new ArrayList<>();
        } else {
            axisValuesSfr.clear();
        }
        if (axisValuesCl == null) {
            axisValuesCl = new ArrayList<>();
        } else {
            axisValuesCl.clear();
        }
        if (axisValuesFm == null) {
            axisValuesFm = new ArrayList<>();
        } else {
            axisValuesFm.clear();
        }
        if (axisValuesWF == null) {
            axisValuesWF = new ArrayList<>();
        } else {
            axisValuesWF.clear();
        }
        if (axisValuesMm == null) {
            axisValuesMm = new ArrayList<>();
        } else {
            axisValuesMm.clear();
        }
        if (axisValuesPm == null) {
            axisValuesPm = new ArrayList<>();
        } else {
            axisValuesPm.clear();
        }
        if (axisValuesLmi == null) {
            axisValuesLmi = new ArrayList<>();
        } else {
            axisValuesLmi.clear();
        }
    }

    /**
     * The x-axis for the selected data type
     *
     * @return
     */
    private Axis getAxis(int selectData) {
        // Created lazily on the first REFRESHUI, with white text, no grid lines and visible
        // labels.
        if (axis == null) {
            axis = new Axis();
            axis.setTextColor(getResources().getColor(R.color.public_white)).setHasLines(false).setShowText(true);
        }
        // An id outside 0 to 16 matches no case and leaves the axis on the list it had before.
        switch (selectData) {
            case WEIGHT:
                axis.setValues(axisValuesWeight);
                break;
            case BMI:
                axis.setValues(axisValuesBmi);
                break;
            case BFR:
                axis.setValues(axisValuesBfr);
                break;
            case ROM:
                axis.setValues(axisValuesRom);
                break;
            case VWC:
                axis.setValues(axisValuesVwc);
                break;
            case BM:
                axis.setValues(axisValuesBm);
                break;
            case BMR:
                axis.setValues(axisValuesBmr);
                break;
            case PR:
                axis.setValues(axisValuesPp);
                break;
            case AGE:
                axis.setValues(axisValuesBodyAge);
                break;
            case UVI:
                axis.setValues(axisValuesUvi);
                break;
            case SFR:
                axis.setValues(axisValuesSfr);
                break;
            case WC:
                axis.setValues(axisValuesCl);
                break;
            case FM:
                axis.setValues(axisValuesFm);
                break;
            case WWF:
                axis.setValues(axisValuesWF);
                break;
            case MM:
                axis.setValues(axisValuesMm);
                break;
            case LMI:
                axis.setValues(axisValuesLmi);
                break;
            case PM:
                axis.setValues(axisValuesPm);
                break;

        }
        return axis;
    }


    /**
     * Classify the list of data obtained
     *
     * @param record
     */
    private void classificationData(EightBodyFatRecord record) {
        // Each metric becomes one AxisValue labeled with the record's day and carrying its
        // creation time. Null metrics are skipped, and every metric except weight and BMI is also
        // skipped when zero, so the lists can differ in length. Unit and decimal settings are read
        // once here for the mass conversions further down.
        int weightUnit = record.getWeightUnit();
        int weightPoint = record.getWeightPoint();
        //Weight value
        if (record.getWeight() != null) {
            AxisValue weightAxisValue = new AxisValue();
            weightAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
            weightAxisValue.setTime(record.getCreateTime());
            weightAxisValue.setShowLabel(false);
            // The weight is plotted in kilograms rounded to a whole number, while value_1 keeps
            // the stored text plus unit name for display. Every point is inserted at index 0, so
            // each list ends up in reverse query order.
            weightAxisValue.setValue(Math.round(UnitUtil.getKg(record.getWeight(), record.getWeightUnit())));
            weightAxisValue.setValue_1(record.getWeight() + UnitUtil.weightUnitToString(record.getWeightUnit()));
            axisValuesWeight.add(0, weightAxisValue);
        }
        //BMI data
        if (record.getBmi() != null) {
            AxisValue bmiAxisValue = new AxisValue();
            bmiAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
            bmiAxisValue.setTime(record.getCreateTime());
            bmiAxisValue.setShowLabel(false);
            bmiAxisValue.setValue(record.getBmi());
            bmiAxisValue.setValue_1(record.getBmi() + "");
            axisValuesBmi.add(0, bmiAxisValue);
        }


        if (record.getBfr() != null) {
            if (record.getBfr() != 0) {
                AxisValue bfrAxisValue = new AxisValue();
                bfrAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                bfrAxisValue.setTime(record.getCreateTime());
                bfrAxisValue.setShowLabel(false);
                bfrAxisValue.setValue(record.getBfr());
                bfrAxisValue.setValue_1(record.getBfr() + "%");
                axisValuesBfr.add(0, bfrAxisValue);
            }
        }

        if (record.getRom() != null) {
            if (record.getRom() != 0) {
                AxisValue romAxisValue = new AxisValue();
                romAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                romAxisValue.setTime(record.getCreateTime());
                romAxisValue.setShowLabel(false);
                romAxisValue.setValue(record.getRom());
                romAxisValue.setValue_1(record.getRom() + "%");
                axisValuesRom.add(0, romAxisValue);
            }
        }

        if (record.getVwc() != null) {
            if (record.getVwc() != 0) {
                AxisValue vwcAxisValue = new AxisValue();
                vwcAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                vwcAxisValue.setTime(record.getCreateTime());
                vwcAxisValue.setShowLabel(false);
                vwcAxisValue.setValue(record.getVwc());
                vwcAxisValue.setValue_1(record.getVwc() + "%");
                axisValuesVwc.add(0, vwcAxisValue);
            }
        }

        if (record.getBm() != null) {
            // String metrics skip only the exact text "0". Other values are converted to
            // kilograms, then parsed; an unparseable result makes Float.parseFloat throw
            // NumberFormatException, which ends the whole loop in getAllData.
            if (!record.getBm().equals("0")) {
                AxisValue bmAxisValue = new AxisValue();
                bmAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                bmAxisValue.setTime(record.getCreateTime());
                bmAxisValue.setShowLabel(false);
                float toKg = Float.parseFloat(AllUnitUtils.getWeightToKg(record.getWeightUnit(), record.getBm(), record.getWeightPoint()));
                bmAxisValue.setValue(toKg);
                bmAxisValue.setValue_1(record.getBm() + UnitUtil.weightUnitToString(record.getWeightUnit()));
                axisValuesBm.add(0, bmAxisValue);
            }
        }


        if (record.getBmr() != null) {
            if (record.getBmr() != 0) {
                AxisValue bmrAxisValue = new AxisValue();
                bmrAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                bmrAxisValue.setTime(record.getCreateTime());
                bmrAxisValue.setShowLabel(false);
                bmrAxisValue.setValue_1(record.getBmr() + "Kcal");
                bmrAxisValue.setValue(record.getBmr());
                axisValuesBmr.add(0, bmrAxisValue);
            }
        }

        if (record.getPp() != null) {
            if (record.getPp() != 0) {
                AxisValue ppAxisValue = new AxisValue();
                ppAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                ppAxisValue.setTime(record.getCreateTime());
                ppAxisValue.setShowLabel(false);
                ppAxisValue.setValue(record.getPp());
                ppAxisValue.setValue_1(record.getPp() + "%");
                axisValuesPp.add(0, ppAxisValue);
            }
        }

        if (record.getBodyAge() != null) {
            if (record.getBodyAge() != 0) {
                AxisValue ageAxisValue = new AxisValue();
                ageAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                ageAxisValue.setTime(record.getCreateTime());
                ageAxisValue.setShowLabel(false);
                ageAxisValue.setValue(record.getBodyAge());
                // Body age is labeled as a whole number truncated by intValue, while the plotted
                // value keeps any fraction.
                ageAxisValue.setValue_1(record.getBodyAge().intValue() + "");
                axisValuesBodyAge.add(0, ageAxisValue);
            }
        }

        if (record.getUvi() != null) {
            if (record.getUvi() != 0) {
                AxisValue uviAxisValue = new AxisValue();
                uviAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                uviAxisValue.setTime(record.getCreateTime());
                uviAxisValue.setShowLabel(false);
                uviAxisValue.setValue(record.getUvi());
                uviAxisValue.setValue_1(record.getUvi() + "");
                axisValuesUvi.add(0, uviAxisValue);
            }
        }

        if (record.getSfr() != null) {
            if (record.getSfr() != 0) {
                AxisValue sfrAxisValue = new AxisValue();
                sfrAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                sfrAxisValue.setTime(record.getCreateTime());
                sfrAxisValue.setShowLabel(false);
                sfrAxisValue.setValue(record.getSfr());
                sfrAxisValue.setValue_1(record.getSfr() + "%");
                axisValuesSfr.add(0, sfrAxisValue);
            }
        }



        if (record.getWeightControl() != null) {
            if (!record.getWeightControl().equals("0")) {
                AxisValue clAxisValue = new AxisValue();
                clAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                clAxisValue.setTime(record.getCreateTime());
                clAxisValue.setShowLabel(false);

                float toKg = Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit, record.getWeightControl(), weightPoint));

                // The absolute value is plotted, so a negative control amount appears as its
                // positive size. The label keeps the stored text, sign included, followed by the
                // unit name.
                clAxisValue.setValue(Math.abs(toKg));
                clAxisValue.setValue_1(record.getWeightControl() + UnitUtil.weightUnitToString(record.getWeightUnit()));
                axisValuesCl.add(0, clAxisValue);
            }
        }


        if (record.getFatMass() != null) {
            if (!record.getFatMass().equals("0")) {
                AxisValue fmAxisValue = new AxisValue();
                fmAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                fmAxisValue.setTime(record.getCreateTime());
                fmAxisValue.setShowLabel(false);
                float toKg = Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit, record.getFatMass(), weightPoint));

                fmAxisValue.setValue(toKg);
                fmAxisValue.setValue_1(record.getFatMass() + UnitUtil.weightUnitToString(weightUnit));
                axisValuesFm.add(0, fmAxisValue);
            }
        }

        if (record.getWeightWithoutFat() != null) {
            if (!record.getWeightWithoutFat().equals("0")) {
                AxisValue wWFAxisValue = new AxisValue();
                wWFAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                wWFAxisValue.setTime(record.getCreateTime());
                wWFAxisValue.setShowLabel(false);
                float toKg = Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit, record.getWeightWithoutFat(), weightPoint));
                wWFAxisValue.setValue_1(record.getWeightWithoutFat() + UnitUtil.weightUnitToString(weightUnit));
                wWFAxisValue.setValue(toKg);
                axisValuesWF.add(0, wWFAxisValue);
            }
        }

        if (record.getMusleMass() != null) {
            if (!record.getMusleMass().equals("0")) {
                AxisValue mMAxisValue = new AxisValue();
                mMAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                mMAxisValue.setTime(record.getCreateTime());
                mMAxisValue.setShowLabel(false);
                float toKg = Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit, record.getMusleMass(), weightPoint));

                mMAxisValue.setValue(toKg);
                mMAxisValue.setValue_1(record.getMusleMass() + UnitUtil.weightUnitToString(weightUnit));
                axisValuesMm.add(0, mMAxisValue);
            }
        }

        if (record.getProteinMass() != null) {
            if (!record.getProteinMass().equals("0")) {
                AxisValue pMAxisValue = new AxisValue();
                pMAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                pMAxisValue.setTime(record.getCreateTime());
                pMAxisValue.setShowLabel(false);

                float toKg = Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit, record.getProteinMass(), weightPoint));

                pMAxisValue.setValue(toKg);
                pMAxisValue.setValue_1(record.getProteinMass() + UnitUtil.weightUnitToString(weightUnit));
                axisValuesPm.add(0, pMAxisValue);
            }
        }


        if (record.getMusleMassLimbs() != null) {
            if (record.getMusleMassLimbs() != 0) {
                AxisValue lMIAxisValue = new AxisValue();
                lMIAxisValue.setLabel(TimeUtils.getTimeDay(record.getCreateTime(), "/"));
                lMIAxisValue.setTime(record.getCreateTime());
                lMIAxisValue.setShowLabel(false);
                // Plotted as stored, with no unit in the label.
                lMIAxisValue.setValue(record.getMusleMassLimbs());
                lMIAxisValue.setValue_1(record.getMusleMassLimbs() + "");
                axisValuesLmi.add(0, lMIAxisValue);
            }
        }
    }


    /**
     * Build the history card list for a record
     *
     * @param record
     */
    private void createAdapterList(EightBodyFatRecord record) throws Exception {
        // A null record, which getOneData can return, leaves the cards unchanged.
        if (record == null) return;
        if (historyTypeBeans == null) {
            historyTypeBeans = new ArrayList<>();
            // Titles are loaded only when the list is first created.
            nameList = getContext().getResources().getStringArray(R.array.eight_history_type_name);
        } else {
            historyTypeBeans.clear();
        }
        // The current sub-user's profile is passed to most of the range builders below.
        User user = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
        // Weight in kilograms grades the weight card and feeds several other range builders. The
        // card itself shows the stored weight text, with the unit name after a space.
        float weightKg = UnitUtil.getKg(record.getWeight(), record.getWeightUnit());
        int weightUnit = record.getWeightUnit();
        String weight = " " + UnitUtil.weightUnitToString(weightUnit);
        //Weight
        HistoryTypeBean weightTypeBean = new HistoryTypeBean();
        weightTypeBean.setTitle(nameList[0]);
        weightTypeBean.setTypeId(0);
        weightTypeBean.setTime(record.getCreateTime());
        weightTypeBean.setValue(record.getWeight());
        weightTypeBean.setUnit(weight);
        // Each card's status text and color come from a range list. The list is built first, then
        // getValue and getColor take the value and that list, using kilograms for mass metrics.
        List<ScheduleViewBean> scheduleViewBeans_Weight = ScheduleViewBeanUtil.getInstance().getweight(getContext(), new ArrayList<ScheduleViewBean>(), null, user, record.getWeightUnit(), getContext().getResources().getStringArray(R.array.eight_weight_status));
        weightTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(weightKg, scheduleViewBeans_Weight));
        weightTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), weightKg, scheduleViewBeans_Weight));
        historyTypeBeans.add(weightTypeBean);
        // Stops after the weight card when BMI is missing or zero, and after the BMI card when
        // body fat rate is missing or zero; otherwise all seventeen cards are built. In every case
        // card positions match their typeIds.
        if (record.getBmi() == null || record.getBmi() == 0) {
            showAdapter();
            return;
        }

        //Bmi
        HistoryTypeBean bmiBean = new HistoryTypeBean();
        bmiBean.setTitle(nameList[1]);
        bmiBean.setTypeId(1);
        bmiBean.setValue(record.getBmi() + "");
        bmiBean.setUnit(" ");
        List<ScheduleViewBean> scheduleViewBeans_Bmi = ScheduleViewBeanUtil.getInstance().getBmi(getContext(), new ArrayList<ScheduleViewBean>(), null, getContext().getResources().getStringArray(R.array.eight_weight_status));
        bmiBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(record.getBmi(), scheduleViewBeans_Bmi));
        bmiBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), record.getBmi(), scheduleViewBeans_Bmi));
        historyTypeBeans.add(bmiBean);

        // From here on every metric is read without a null test. A null BMR or body age throws on
        // unboxing, the exception reaches the caller's catch, and showAdapter is not reached.
        if (record.getBfr() == null || record.getBfr() == 0) {
            showAdapter();
            return;
        }

        //Body fat bfr
        HistoryTypeBean bfrTypeBean = new HistoryTypeBean();
        bfrTypeBean.setTitle(nameList[2]);
        bfrTypeBean.setTypeId(2);
        bfrTypeBean.setValue(record.getBfr() + "");
        bfrTypeBean.setUnit(" %");
        List<ScheduleViewBean> scheduleViewBeans_BFR = ScheduleViewBeanUtil.getInstance().getBfrlist(getContext(), new ArrayList<ScheduleViewBean>(), null, user, getContext().getResources().getStringArray(R.array.eight_bfr_status));
        bfrTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(record.getBfr(), scheduleViewBeans_BFR));
        bfrTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), record.getBfr(), scheduleViewBeans_BFR));
        historyTypeBeans.add(bfrTypeBean);
        //Muscle rate
        HistoryTypeBean romTypeBean = new HistoryTypeBean();
        romTypeBean.setTitle(nameList[3]);
        romTypeBean.setTypeId(3);
        romTypeBean.setValue(record.getRom() + "");
        romTypeBean.setUnit(" %");
        List<ScheduleViewBean> scheduleViewBeans_ROM = ScheduleViewBeanUtil.getInstance().getMR(getContext(), new ArrayList<ScheduleViewBean>(), null, user, getContext().getResources().getStringArray(R.array.eight_rom_status));
        romTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(record.getRom(), scheduleViewBeans_ROM));
        romTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), record.getRom(), scheduleViewBeans_ROM));
        historyTypeBeans.add(romTypeBean);
        //The rate of water
        HistoryTypeBean vwcTypeBean = new HistoryTypeBean();
        vwcTypeBean.setTitle(nameList[4]);
        vwcTypeBean.setTypeId(4);
        vwcTypeBean.setValue(record.getVwc() + "");
        vwcTypeBean.setUnit(" %");
        List<ScheduleViewBean> scheduleViewBeans_VWC = ScheduleViewBeanUtil.getInstance().getWater(getContext(), new ArrayList<ScheduleViewBean>(), null, user, getContext().getResources().getStringArray(R.array.eight_water_status));
        vwcTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(record.getVwc(), scheduleViewBeans_VWC));
        vwcTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), record.getVwc(), scheduleViewBeans_VWC));
        historyTypeBeans.add(vwcTypeBean);
        //Bone mass
        HistoryTypeBean bmTypeBean = new HistoryTypeBean();
        float bmKg = UnitUtil.getKg(record.getBm(), record.getWeightUnit());
        bmTypeBean.setTitle(nameList[5]);
        bmTypeBean.setTypeId(5);
        bmTypeBean.setValue(record.getBm());
        bmTypeBean.setUnit(weight);
        List<ScheduleViewBean> scheduleViewBeans_BM = ScheduleViewBeanUtil.getInstance().getBm(getContext(), new ArrayList<ScheduleViewBean>(), null, user, weightKg, weightUnit, getContext().getResources().getStringArray(R.array.eight_water_status));
        bmTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(bmKg, scheduleViewBeans_BM));
        bmTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), bmKg, scheduleViewBeans_BM));
        historyTypeBeans.add(bmTypeBean);
        //Basal Metabolism BMR
        HistoryTypeBean bmrTypeBean = new HistoryTypeBean();
        bmrTypeBean.setTitle(nameList[6]);
        bmrTypeBean.setTypeId(6);
        // BMR and body age cards show values rounded to whole numbers.
        bmrTypeBean.setValue(Math.round(record.getBmr()) + "");
        bmrTypeBean.setUnit(" Kcal");
        List<ScheduleViewBean> scheduleViewBeans_BMR = ScheduleViewBeanUtil.getInstance().getBmr(getContext(), new ArrayList<ScheduleViewBean>(), null, user, weightKg, getContext().getResources().getStringArray(R.array.eight_bfr_status));
        bmrTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(record.getBmr(), scheduleViewBeans_BMR));
        bmrTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), record.getBmr(), scheduleViewBeans_BMR));
        historyTypeBeans.add(bmrTypeBean);
        //Protein ratio
        HistoryTypeBean ppTypeBean = new HistoryTypeBean();
        ppTypeBean.setTitle(nameList[7]);
        ppTypeBean.setTypeId(7);
        ppTypeBean.setValue(record.getPp() + "");
        ppTypeBean.setUnit(" %");
        List<ScheduleViewBean> scheduleViewBeans_PP = ScheduleViewBeanUtil.getInstance().getproteinrate(getContext(), new ArrayList<ScheduleViewBean>(), null, user, getContext().getResources().getStringArray(R.array.eight_rom_status));
        ppTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(record.getPp(), scheduleViewBeans_PP));
        ppTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), record.getPp(), scheduleViewBeans_PP));
        historyTypeBeans.add(ppTypeBean);
        //Body Age
        HistoryTypeBean bodyAgeTypeBen = new HistoryTypeBean();
        bodyAgeTypeBen.setTitle(nameList[8]);
        bodyAgeTypeBen.setTypeId(8);
        bodyAgeTypeBen.setValue(Math.round(record.getBodyAge()) + "");
        bodyAgeTypeBen.setUnit("  ");
        List<ScheduleViewBean> scheduleViewBeans_bodyass = ScheduleViewBeanUtil.getInstance().getBodyAge(getContext(), new ArrayList<ScheduleViewBean>(), null, user, getContext().getResources().getStringArray(R.array.eight_bodyage_status));
        bodyAgeTypeBen.setStatus(ScheduleViewBeanUtil.getInstance().getValue(record.getBodyAge(), scheduleViewBeans_bodyass));
        bodyAgeTypeBen.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), record.getBodyAge(), scheduleViewBeans_bodyass));
        historyTypeBeans.add(bodyAgeTypeBen);
        //Visceral fat index
        HistoryTypeBean uviAgeTypeBen = new HistoryTypeBean();
        uviAgeTypeBen.setTitle(nameList[9]);
        uviAgeTypeBen.setTypeId(9);
        uviAgeTypeBen.setValue(record.getUvi() + "");
        uviAgeTypeBen.setUnit("  ");
        List<ScheduleViewBean> scheduleViewBeans_UVI = ScheduleViewBeanUtil.getInstance().getVisceralfatindex(getContext(), new ArrayList<ScheduleViewBean>(), null, getContext().getResources().getStringArray(R.array.eight_visceralfat_status));
        uviAgeTypeBen.setStatus(ScheduleViewBeanUtil.getInstance().getValue(record.getUvi(), scheduleViewBeans_UVI));
        uviAgeTypeBen.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), record.getUvi(), scheduleViewBeans_UVI));
        historyTypeBeans.add(uviAgeTypeBen);
        //SFR
        HistoryTypeBean sfrAgeTypeBen = new HistoryTypeBean();
        sfrAgeTypeBen.setTitle(nameList[10]);
        sfrAgeTypeBen.setTypeId(10);
        sfrAgeTypeBen.setValue(record.getSfr() + "");
        sfrAgeTypeBen.setUnit(" %");
        List<ScheduleViewBean> scheduleViewBeans_SFR = ScheduleViewBeanUtil.getInstance().getSubcutaneousfat(getContext(), new ArrayList<ScheduleViewBean>(), null, user, getContext().getResources().getStringArray(R.array.eight_Subcutaneousfat_status));
        sfrAgeTypeBen.setStatus(ScheduleViewBeanUtil.getInstance().getValue(record.getSfr(), scheduleViewBeans_SFR));
        sfrAgeTypeBen.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), record.getSfr(), scheduleViewBeans_SFR));
        historyTypeBeans.add(sfrAgeTypeBen);
        //Control weight
        HistoryTypeBean wtTypeBean = new HistoryTypeBean();
        wtTypeBean.setTitle(nameList[11]);
        wtTypeBean.setTypeId(11);
        wtTypeBean.setValue(record.getWeightControl());
        wtTypeBean.setUnit(weight);
        // Weight control and lean weight cards get no range lookup, only a blank status and a
        // fixed black text color.
        wtTypeBean.setStatus("     ");
        wtTypeBean.setColor(getContext().getResources().getColor(com.normevik.modulebase.R.color.blackTextColor));
        historyTypeBeans.add(wtTypeBean);
        //Fat quantity
        HistoryTypeBean fmTypeBean = new HistoryTypeBean();
        // Mass cards show the stored text and unit but are graded on the kilogram value.
        float fmKg = UnitUtil.getKg(record.getFatMass(), record.getWeightUnit());
        fmTypeBean.setTitle(nameList[12]);
        fmTypeBean.setTypeId(12);
        fmTypeBean.setValue(record.getFatMass());
        fmTypeBean.setUnit(weight);
        List<ScheduleViewBean> scheduleViewBeans_FM = ScheduleViewBeanUtil.getInstance().getfatmass(getContext(), new ArrayList<ScheduleViewBean>(), user, weightKg, weightUnit, getContext().getResources().getStringArray(R.array.eight_weight_status_1));
        fmTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(fmKg, scheduleViewBeans_FM));
        fmTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), fmKg, scheduleViewBeans_FM));
        historyTypeBeans.add(fmTypeBean);

        //Lean body weight
        HistoryTypeBean wwfTypeBean = new HistoryTypeBean();
        wwfTypeBean.setTitle(nameList[13]);
        wwfTypeBean.setTypeId(13);
        wwfTypeBean.setValue(record.getWeightWithoutFat());
        wwfTypeBean.setUnit(weight);
        wwfTypeBean.setStatus("    ");
        wwfTypeBean.setColor(getContext().getResources().getColor(com.normevik.modulebase.R.color.blackTextColor));
        historyTypeBeans.add(wwfTypeBean);

        //Muscle mass
        HistoryTypeBean mmTypeBean = new HistoryTypeBean();
        float mmKg = UnitUtil.getKg(record.getMusleMass(), record.getWeightUnit());
        mmTypeBean.setTitle(nameList[14]);
        mmTypeBean.setTypeId(14);
        mmTypeBean.setValue(record.getMusleMass());
        mmTypeBean.setUnit(weight);
        List<ScheduleViewBean> scheduleViewBeans_MM = ScheduleViewBeanUtil.getInstance().getmusclemass(getContext(), new ArrayList<ScheduleViewBean>(), user, weightKg, weightUnit, getContext().getResources().getStringArray(R.array.eight_rom_status));
        mmTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(mmKg, scheduleViewBeans_MM));
        mmTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), mmKg, scheduleViewBeans_MM));
        historyTypeBeans.add(mmTypeBean);
        //LMI
        HistoryTypeBean lmiTypeBean = new HistoryTypeBean();
        lmiTypeBean.setTitle(nameList[15]);
        lmiTypeBean.setTypeId(15);
        lmiTypeBean.setValue(record.getMusleMassLimbs() + "");
        lmiTypeBean.setUnit(" ");
        List<ScheduleViewBean> scheduleViewBeans_LMI = ScheduleViewBeanUtil.getInstance().getLimbMuscleIndex(getContext(), new ArrayList<ScheduleViewBean>(), user, getContext().getResources().getStringArray(R.array.eight_rom_status));
        lmiTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(record.getMusleMassLimbs(), scheduleViewBeans_LMI));
        lmiTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), record.getMusleMassLimbs(), scheduleViewBeans_LMI));
        historyTypeBeans.add(lmiTypeBean);
        //Protein content
        HistoryTypeBean pmTypeBean = new HistoryTypeBean();
        float pmKg = UnitUtil.getKg(record.getProteinMass(), record.getWeightUnit());
        pmTypeBean.setTitle(nameList[16]);
        pmTypeBean.setTypeId(16);
        pmTypeBean.setValue(record.getProteinMass());
        pmTypeBean.setUnit(weight);
        List<ScheduleViewBean> scheduleViewBeans_PM = ScheduleViewBeanUtil.getInstance().getproteinmass(getContext(), new ArrayList<ScheduleViewBean>(), user, weightKg, weightUnit, getContext().getResources().getStringArray(R.array.eight_rom_status));
        pmTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(pmKg, scheduleViewBeans_PM));
        pmTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(getContext(), pmKg, scheduleViewBeans_PM));
        historyTypeBeans.add(pmTypeBean);

        // Reached only when all seventeen cards were added.
        showAdapter();
    }

    /**
     * Refresh data
     *
     * @param time Time
     */
    public void getTodayDetailsData(long time) {
        try {
            // Looks up the record of the current sub-user on the stored device at that time.
            // Failures are only printed, leaving the previous cards in place.
            EightBodyFatRecord oneRecord = DBHelper.getInstance().getEightBodyFat().getOneData(SPEightbodyfat.getInstance().getCurrenSubUserId(), SPEightbodyfat.getInstance().getDeviceId(), time);
            createAdapterList(oneRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setViewVisble() {
        // Acts only when the list is hidden, so repeated REFRESHUI messages leave the views alone.
        if (history_rv.getVisibility() == View.GONE) {
            history_tip_tv.setVisibility(View.GONE);
            history_rv.setVisibility(View.VISIBLE);
            outsideLineChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No data: show the tip and hide the list and chart
     */
    private void setViewHide() {
        // Acts only when the list is shown. It also blanks the time text, which showAdapter sets
        // again when data returns.
        if (history_rv.getVisibility() == View.VISIBLE) {
            history_tip_tv.setVisibility(View.VISIBLE);
            history_rv.setVisibility(View.GONE);
            tv_current_time.setText("");
            outsideLineChart.setVisibility(View.GONE);
        }
    }

    private List<AxisValue> getAxisValuesY() {
        // Eleven entries with no label or value. All are identical, so inserting each at the front
        // gives the same list as appending.
        List<AxisValue> axisValuesY = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            AxisValue axisValue = new AxisValue();
            axisValue.setShowLabel(false);
            axisValuesY.add(0, axisValue);
        }
        return axisValuesY;
    }

}
