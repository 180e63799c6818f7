/*
 * Renders a list of measurement cards in a RecyclerView, in either a line layout (GridOrLine 1) or
 * a grid layout (GridOrLine 0). getItemViewType maps each bean's type code to a view type, and
 * onCreateViewHolder inflates a layout chosen by that view type and the current mode.
 * onBindViewHolder switches on the same type code and hands each row to one binder: general
 * values, weight or step line charts, body-index progress bars, or the latest sport record. The
 * mode, text size and no-data text are set in the constructor. The body-fat helper, the step
 * chart's reference lines and the sport logo map are created on first use and then reused for
 * every later bind. setUser should be called before the first body-index row is bound, because the
 * helper captures the user only once.
 */
package com.normevik.elink.activity.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.elink.R;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.elink.utils.UserDataBodyfatUtil;
import com.normevik.elink.views.linechart.LineChart;
import com.normevik.elink.views.linechart.LineChartBean;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.userdata.SportDataConfig;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.MyProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserDataAdapter extends RecyclerView.Adapter<UserDataAdapter.UserDataViewHolder> {
    /**
     * View-type codes returned by getItemViewType. HEADER_VIEW, FOOTER_VIEW and any unmatched code
     * share the general layout in onCreateViewHolder.
     */
    private final int FOOTER_VIEW = 99;    // 当前为底部布局
    private final int HEADER_VIEW = -1; // 当前为头布局
    private final int TITLE_VIEW = 1;   // 标题布局
    private final int DATA_VIEW = 0;    // 通用布局
    private final int DATA_VIEW_LINE_WEIGHT = 2;  // 体重的折线图
    private final int DATA_VIEW_BMI = 3;  // 身体指标
    private final int DATA_VIEW_LINE_SPORT = 4;  // 日常运动
    private OnItemClickListener listener;  // item的点击监听接口
    private Context mContext;
    private List<UserMeasuringDataBean> mList;
    private int GridOrLine = 1; //1为折线,0为网格
    /**
     * Size of the main number passed to TextUtils.setTitleText: 20 in line mode and raised to 25
     * by the constructor in grid mode.
     */
    private int textSize = 20;
    /**
     * Shown when a row has no value: empty in line mode, and the no_data string in grid mode.
     */
    private String nodataString = "";
    /**
     * Created on the first bind of a body-index row, with that row's weight unit and the user set
     * at that moment, then reused for all later rows.
     */
    private UserDataBodyfatUtil userDataBodyfatUtil;
    /**
     * Shared by setBfr and setrom, which overwrite it on each call: 15 in line mode and 10 in grid
     * mode.
     */
    private int progressSize = 15;
    /**
     * Reference lines for the step chart. They are computed from the first chart drawn in line
     * mode and reused afterwards, even when later data have a different maximum.
     */
    private List<Integer> standardlinelist;
    /**
     * Maps sport type ids to logo drawables. It is loaded from SportDataConfig on the first call
     * to getImageRes.
     */
    private Map<Integer, Integer> mSportTypeLogoMap;
    private User user;

    /**
     * Text size and no-data text depend on the mode given here, so a later setMode call does not
     * change them.
     */
    public UserDataAdapter(Context mContext, List<UserMeasuringDataBean> mList, int gridOrLine, OnItemClickListener listener) {
        this.mList = mList;
        this.listener = listener;
        this.mContext = mContext;
        GridOrLine = gridOrLine;
        if (gridOrLine == 0) {
            textSize = 25;
        }
        if (gridOrLine == 1) {
            nodataString = "";
        } else {
            nodataString = mContext.getResources().getString(R.string.no_data);
        }
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public int getItemViewType(int position) {
        // Type -1 is a title and -2 a footer. Types 7 (weight) and 8 (steps) share the line-chart
        // view type, 9 is the body-index view and 10 the sport view. Every other code gets the
        // general data view.
        switch (mList.get(position).getType()) {
            case -1:
                return TITLE_VIEW;
            case -2:
                return FOOTER_VIEW;
            case 7: // 体重
            case 8: // 步数
                return DATA_VIEW_LINE_WEIGHT;
            case 9: // 身体指标
                return DATA_VIEW_BMI;
            case 10: // 日常运动
                return DATA_VIEW_LINE_SPORT;
            default:
                return DATA_VIEW;
        }
    }

    @Override
    public UserDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Each layout must hold the view ids that the matching binder uses, because
        // UserDataViewHolder looks up every id in every layout.
        switch (viewType) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            default:
                if (GridOrLine == 1) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.item_user_data_card, parent, false);
                } else {
                    v = LayoutInflater.from(mContext).inflate(R.layout.item_data_grid_general_data, parent, false);
                }
                break;
            case DATA_VIEW_LINE_WEIGHT:
                if (GridOrLine == 1) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.item_user_data_line_chart, parent, false);
                } else {
                    v = LayoutInflater.from(mContext).inflate(R.layout.item_data_grid_weight_data, parent, false);
                }
                break;
            case DATA_VIEW_BMI:
                if (GridOrLine == 1) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.item_user_data_bodyfat, parent, false);
                } else {
                    v = LayoutInflater.from(mContext).inflate(R.layout.item_data_grid_bmi_data, parent, false);
                }
                break;
            // The title layout is the same in both modes, and onBindViewHolder binds no data to
            // it.
            case TITLE_VIEW:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_user_data_title, parent, false);
                break;
            case DATA_VIEW_LINE_SPORT:
                if (GridOrLine == 1) {
                    v = LayoutInflater.from(mContext).inflate(R.layout.item_user_data_sport, parent, false);
                } else {
                    v = LayoutInflater.from(mContext).inflate(R.layout.item_data_grid_sport, parent, false);
                }
                break;
        }
        return new UserDataViewHolder(v);
    }

    /**
     * Only switches GridOrLine. textSize and nodataString keep the values from the constructor,
     * and already created holders keep their inflated layout until they are recreated.
     */
    public void setMode(int line) {
        GridOrLine = line;
    }

    @Override
    public void onBindViewHolder(final UserDataViewHolder holder, final int position) {
        UserMeasuringDataBean bean = mList.get(position);
        // The dispatch uses the raw type code rather than the view type, so types 7 and 8 share a
        // layout but go to different binders. A footer (-2) falls through to publicItem.
        try {
            switch (bean.getType()) {
                case 7:
                    weightItem(holder, bean, position);
                    break;
                case 8:
                    stepItem(holder, bean, position);
                    break;
                case 10:
                    sportItem(holder, bean, position);
                    break;
                case 9:
                    bmiItem(holder, bean, position);
                    break;
                case -1:
                    // 标题不需要绑定数据
                    break;
                default:
                    publicItem(holder, bean, position);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.getMessage());
        }
    }

    /**
     * 通用
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void publicItem(final UserDataViewHolder holder, final UserMeasuringDataBean bean, final int position) {
        // The line and grid layouts use separate image resources, one from getImage and one from
        // getGridImage.
        if (GridOrLine == 1) {
            holder.img_item_user_data_ic.setImageResource(bean.getImage());
        } else {
            holder.img_item_user_data_ic.setImageResource(bean.getGridImage());
        }
        holder.tv_item_user_data_title.setText(bean.getTitle());
        holder.tv_item_user_data_hint.setText(bean.getTime());
        // Null or empty data shows nodataString. Otherwise the value is drawn at textSize,
        // followed by "/unit" in grey at size 12.
        if (bean.getData() == null || bean.getData().isEmpty()) {
            holder.tv_item_user_data_status.setText(nodataString);
        } else {
            SpannableString s = TextUtils.setTitleText(mContext, bean.getData(), mContext.getResources().getColor(R.color.blackTextColor)
                    , textSize, "/" + bean.getUnit(), mContext.getResources().getColor(R.color.grayTextColor), 12, true, false);
            holder.tv_item_user_data_status.setText(s);
        }
        // The position is captured at bind time and passed unchanged to the listener.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * 折线图
     *
     * @param holder
     * @param bean
     */
    private void weightItem(final UserDataViewHolder holder, final UserMeasuringDataBean bean, final int position) {
        // A line needs at least two points, so a null list or a list of size 0 or 1 hides the
        // chart.
        if (bean.getList() == null || bean.getList().size() <= 1) {
            holder.lineChart.setVisibility(View.GONE);
        } else {
            holder.lineChart.setVisibility(View.VISIBLE);
            // Weight charts are drawn without the target line, since showTargeLine is false.
            showWeightLineChart(bean.getList(), holder.lineChart, R.color.user_data_weight, false);
        }
        if (GridOrLine == 1) {
            holder.img_item_user_data_ic.setVisibility(View.VISIBLE);
            holder.img_item_user_data_ic.setImageResource(bean.getImage());
        } else {
            // In grid mode the icon is hidden but its source is still set, so a recycled view
            // shows the right image when it is visible again.
            holder.img_item_user_data_ic.setVisibility(View.GONE);
            holder.img_item_user_data_ic.setImageResource(bean.getGridImage());
        }
        holder.tv_item_user_data_title.setText(bean.getTitle());
        holder.tv_item_user_data_hint.setText(bean.getTime());
        // The value is drawn with "/unit" after it, the same way as in publicItem.
        if (bean.getData().isEmpty()) {
            holder.tv_item_user_data_status.setText(nodataString);
        } else {
            SpannableString s = TextUtils.setTitleText(mContext, bean.getData(), mContext.getResources().getColor(R.color.blackTextColor)
                    , textSize, "/" + bean.getUnit(), mContext.getResources().getColor(R.color.grayTextColor), 12, true, false);
            holder.tv_item_user_data_status.setText(s);
        }

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * 日常活动
     *
     * @param holder
     * @param bean
     */
    private void stepItem(final UserDataViewHolder holder, final UserMeasuringDataBean bean, final int position) {
        // Same visibility rule as weightItem: the chart needs two or more records.
        if (bean.getList() == null || bean.getList().size() <= 1) {
            holder.lineChart.setVisibility(View.GONE);
        } else {
            holder.lineChart.setVisibility(View.VISIBLE);
            // The list is read as WatchRecord entries here, whereas weightItem reads
            // UserDataWeight entries from the same getter. Step charts show reference lines.
            showStepLineChart(bean.getList(), holder.lineChart, R.color.user_data_step_count, true);
        }
        if (GridOrLine == 1) {
            holder.img_item_user_data_ic.setVisibility(View.VISIBLE);
            holder.img_item_user_data_ic.setImageResource(bean.getImage());
        } else {
            holder.img_item_user_data_ic.setVisibility(View.GONE);
            holder.img_item_user_data_ic.setImageResource(bean.getGridImage());
        }
        holder.tv_item_user_data_title.setText(bean.getTitle());
        holder.tv_item_user_data_hint.setText(bean.getTime());
        if (bean.getData().isEmpty()) {
            holder.tv_item_user_data_status.setText(nodataString);
        } else {
            // The suffix is the frame_data_step string rather than "/unit".
            SpannableString s = TextUtils.setTitleText(mContext, bean.getData(), mContext.getResources().getColor(R.color.blackTextColor)
                    , textSize, mContext.getResources().getString(R.string.frame_data_step), mContext.getResources().getColor(R.color.grayTextColor), 12, true, false);
            holder.tv_item_user_data_status.setText(s);
        }

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * 每日活动
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void sportItem(final UserDataViewHolder holder, final UserMeasuringDataBean bean, final int position) {
        if (GridOrLine == 1) {
            holder.img_item_user_data_ic.setImageResource(bean.getImage());
        } else {
            holder.img_item_user_data_ic.setImageResource(bean.getGridImage());
        }
        holder.tv_item_user_data_title.setText(bean.getTitle());
        WatchRecord data = bean.getWatchRecord();
        // A record shows two metric rows. Codes from getImageRes choose which fields fill them:
        // slot 1 picks the main metric, which also fills the large status text, and slot 2 picks
        // the second row.
        if (data != null) {  // 有运动数据
            holder.ll_step.setVisibility(View.VISIBLE);
            int[] resIds = getImageRes(data.getRunType());
            // getSportDataTypeImg returns 0 for codes outside 1 to 5, and passing 0 here removes
            // any start drawable.
            holder.tv_step_1.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(resIds[1]), 0, 0, 0);
            if (resIds[1] == 2) {
                // Distance is stored so that dividing by 1000 gives km. For example, "5234"
                // becomes 5.234, which getHoldDecimalNotRounding formats to 2 decimal places.
                String runLength = data.getRunLength();
                if (!android.text.TextUtils.isEmpty(runLength)) {
                    runLength = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(runLength) / 1000.0);
                    SpannableString s = TextUtils.setTitleText(mContext, runLength, mContext.getResources().getColor(R.color.blackTextColor)
                            , 24, "km", true);
                    holder.tv_item_user_data_status.setText(s);
                    holder.tv_step_1.setText(String.format("%skm", runLength));
                } else {
                    holder.tv_step_1.setText("--");
                }
            } else if (resIds[1] == 1) {
                if (!android.text.TextUtils.isEmpty(data.getRunCalories())) {
                    // Calories are divided by 1000 and formatted with 0 decimals. For example,
                    // "12500" gives 12.5 before formatting.
                    String RunCalories = UnitUtils.getHoldDecimalNotRounding(0, (Float.parseFloat(data.getRunCalories())/ 1000f));
                    SpannableString s = TextUtils.setTitleText(mContext, RunCalories, mContext.getResources().getColor(R.color.blackTextColor)
                            , 24, "Kcal", true);
                    holder.tv_item_user_data_status.setText(s);
                    holder.tv_step_1.setText(String.format("%s Kcal", RunCalories));
                } else {
                    holder.tv_step_1.setText("--");
                }
            } else if (resIds[1] == 3) {
                if (null != data.getHeartRate()) {
                    String heartRate = String.valueOf(data.getHeartRate());
                    SpannableString s = TextUtils.setTitleText(mContext, heartRate, mContext.getResources().getColor(R.color.blackTextColor)
                            , 24, "bpm", true);
                    holder.tv_item_user_data_status.setText(s);
                    holder.tv_step_1.setText(String.format("%s bpm", heartRate));
                } else {
                    holder.tv_step_1.setText("--");
                }
            } else if (resIds[1] == 4) {
                // Code 4 shows the step count with no unit. Code 5 below reads the same field but
                // adds the user_data_ge suffix.
                if (null != data.getStepNumber()) {
                    String setpCount = String.valueOf(data.getStepNumber());
                    SpannableString s = TextUtils.setTitleText(mContext, setpCount, mContext.getResources().getColor(R.color.blackTextColor)
                            , 24, "", true);
                    holder.tv_item_user_data_status.setText(s);
                    holder.tv_step_1.setText(String.format("%s", setpCount));
                } else {
                    holder.tv_step_1.setText("--");
                }
            } else if (resIds[1] == 5) {
                if (null != data.getStepNumber()) {
                    String setpCount = String.valueOf(data.getStepNumber());
                    String ge = mContext.getResources().getString(R.string.user_data_ge);
                    SpannableString s = TextUtils.setTitleText(mContext, setpCount, mContext.getResources().getColor(R.color.blackTextColor)
                            , 24, ge, true);
                    holder.tv_item_user_data_status.setText(s);
                    holder.tv_step_1.setText(String.format("%s %s", setpCount, ge));
                } else {
                    holder.tv_step_1.setText("--");
                }
            }
            // The second row gets only its own text and icon, never the large status text.
            holder.tv_step_2.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(resIds[2]), 0, 0, 0);
            if (resIds[2] == 2) {
                if (!android.text.TextUtils.isEmpty(data.getRunLength())) {
                    // Uses the same division by 1000 and 2-decimal formatting as the main distance
                    // above.
                    holder.tv_step_2.setText(String.format("%skm", UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(data.getRunLength()) / 1000.0)));
                } else {
                    holder.tv_step_2.setText("--");
                }
            } else if (resIds[2] == 1) {
                if (!android.text.TextUtils.isEmpty(data.getRunCalories())) {
                    // Uses the same division by 1000 and 0-decimal formatting as the main calories
                    // above.
                    String ageStr = UnitUtils.getHoldDecimalNotRounding(0, ((Float.parseFloat(data.getRunCalories()) / 1000)));
                    holder.tv_step_2.setText(String.format("%s Kcal", ageStr));
                } else {
                    holder.tv_step_2.setText("--");
                }
            } else if (resIds[2] == 3) {
                if (null != data.getHeartRate()) {
                    holder.tv_step_2.setText(String.format("%s bpm", data.getHeartRate()));
                } else {
                    holder.tv_step_2.setText("--");
                }
            } else if (resIds[2] == 4) {
                if (null != data.getStepNumber()) {
                    holder.tv_step_2.setText(String.format("%s", data.getStepNumber()));
                } else {
                    holder.tv_step_2.setText("--");
                }
            } else if (resIds[2] == 5) {
                if (null != data.getStepNumber()) {
                    holder.tv_step_2.setText(String.format("%s %s", data.getStepNumber(), mContext.getString(R.string.user_data_ge)));
                } else {
                    holder.tv_step_2.setText("--");
                }
            }
            holder.tv_item_user_data_hint.setText(bean.getTime() + " ");
            // A time unit of 0 (seconds, per the inline note) is the only case that writes the
            // duration. Any other unit leaves tv_step_time unchanged.
            int timeUnit = Integer.parseInt(data.getRunTimeUnit());   //0,秒
            if (timeUnit == 0) {
                float sportTime = Float.parseFloat(data.getRunTime());
                holder.tv_step_time.setText(TimeUtil.getSportTime(sportTime));
            }
            // In grid mode the status text drops its compound drawables.
            if (GridOrLine == 0) {
                holder.tv_item_user_data_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            // With no record, the sport tip replaces the time, the status shows nodataString with
            // no drawable, and the metric rows are hidden.
            holder.tv_item_user_data_hint.setText(mContext.getResources().getString(R.string.data_sport_tip));
            holder.tv_item_user_data_status.setText(nodataString);
            holder.tv_item_user_data_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.ll_step.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * BMI三项指标展示
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void bmiItem(final UserDataViewHolder holder, final UserMeasuringDataBean bean, final int position) {
        // With no body-index data, all three bars are hidden. The title, hint, status text and
        // click handling below are still bound.
        if (bean.getUserDataBodyindex() == null) {
            holder.rom.setVisibility(View.GONE);
            holder.bmi.setVisibility(View.GONE);
            holder.bfr.setVisibility(View.GONE);
        } else {
            holder.rom.setVisibility(View.VISIBLE);
            holder.bmi.setVisibility(View.VISIBLE);
            holder.bfr.setVisibility(View.VISIBLE);
            // The helper is built only once, so its weight unit and user come from the first
            // body-index row bound.
            if (userDataBodyfatUtil == null) {
                userDataBodyfatUtil = new UserDataBodyfatUtil(mContext, bean.getUserDataBodyindex().getWeightUnit(), user);
            }

            // Each bar's colour is chosen by passing the value and the list from
            // userDataBodyfatUtil.getList to ScheduleViewBeanUtil.getColor. getList is called with
            // indicator 3 for muscle rate, 1 for BMI and 2 for body fat, plus the interval parsed
            // by getSection. Muscle rate and body fat are capped at 100, BMI at 70.
            try {
                setrom(holder, bean.getUserDataBodyindex().getRom(), "%", 100, ScheduleViewBeanUtil.getInstance().
                        getColor(mContext, bean.getUserDataBodyindex().getRom(),
                                userDataBodyfatUtil.getList(3, 0, getSection(bean.getUserDataBodyindex().getRomInterval()))));
                setBmi(holder, bean.getUserDataBodyindex().getBmi(), " ", 70, ScheduleViewBeanUtil.getInstance().
                        getColor(mContext, bean.getUserDataBodyindex().getBmi(),
                                userDataBodyfatUtil.getList(1, 0, getSection(bean.getUserDataBodyindex().getBmiInterval()))));

                setBfr(holder, bean.getUserDataBodyindex().getBfr(), "%", 100, ScheduleViewBeanUtil.getInstance().
                        getColor(mContext, bean.getUserDataBodyindex().getBfr(),
                                userDataBodyfatUtil.getList(2, 0, getSection(bean.getUserDataBodyindex().getBfrInterval()))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Line mode shows nodataString in the status field. Grid mode shows the row's data
        // labelled "BMI".
        if (GridOrLine == 1) {
            holder.tv_item_user_data_status.setText(nodataString);
            holder.img_item_user_data_ic.setImageResource(bean.getImage());
        } else {
            SpannableString s = TextUtils.setTitleText(mContext, bean.getData(), mContext.getResources().getColor(R.color.blackTextColor)
                    , textSize, "BMI", mContext.getResources().getColor(R.color.grayTextColor), 12, true, false);
            holder.tv_item_user_data_status.setText(s);
            holder.img_item_user_data_ic.setImageResource(bean.getGridImage());
        }

        holder.tv_item_user_data_title.setText(bean.getTitle());
        holder.tv_item_user_data_hint.setText(bean.getTime());

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 设置bmi
     *
     * @param holder
     * @param value         值
     * @param unit          单位
     * @param max           最大值
     * @param progressColor 颜色
     */
    private void setBmi(final UserDataViewHolder holder, Float value, String unit, int max, int progressColor) {
        // The bar size is fixed at 15 in both modes, and this method does not call setLine.
        holder.bmi.set(mContext.getString(R.string.body_fat_scale_bmi_title), value, unit, 15,
                max, mContext.getResources().getColor(R.color.blackTextColor),
                progressColor, mContext.getResources().getColor(R.color.publicDividerBg), mContext.getResources().getColor(R.color.lightGrayTextColor));
    }

    /**
     * 设置体脂比
     *
     * @param holder
     * @param value
     * @param unit
     * @param max
     * @param progressColor
     */
    private void setBfr(final UserDataViewHolder holder, Float value, String unit, int max, int progressColor) {
        // Grid mode draws the bar with setLine(true) and size 10. Line mode uses setLine(false)
        // and size 15.
        if (GridOrLine == 1) {
            holder.bfr.setLine(false);
            progressSize = 15;
        } else {
            holder.bfr.setLine(true);
            progressSize = 10;
        }
        holder.bfr.set(mContext.getString(R.string.frame_data_body_index_bfr), value,
                unit, progressSize, max, mContext.getResources().getColor(R.color.blackTextColor), progressColor,
                mContext.getResources().getColor(R.color.publicDividerBg), mContext.getResources().getColor(R.color.lightGrayTextColor));
    }

    /**
     * 设置肌肉率
     *
     * @param holder
     * @param value
     * @param unit
     * @param max
     * @param progressColor
     */
    private void setrom(final UserDataViewHolder holder, Float value, String unit, int max, int progressColor) {
        // Same mode rule as setBfr: line style and size 10 in grid mode, size 15 otherwise.
        if (GridOrLine == 1) {
            holder.rom.setLine(false);
            progressSize = 15;
        } else {
            holder.rom.setLine(true);
            progressSize = 10;
        }
        holder.rom.set(mContext.getString(R.string.frame_data_body_index_muscle_rate), value,
                unit, progressSize, max, mContext.getResources().getColor(R.color.blackTextColor), progressColor,
                mContext.getResources().getColor(R.color.publicDividerBg), mContext.getResources().getColor(R.color.lightGrayTextColor));
    }

    /**
     * Parses a comma-separated list of numbers. For example, "18.5,24,28" becomes {18.5f, 24f,
     * 28f}. A null input returns null. An empty or non-numeric part throws NumberFormatException,
     * which bmiItem catches.
     */
    private float[] getSection(String str) {
        if (str != null) {
            String[] ss = str.split(",");
            float[] ret = new float[ss.length];
            for (int i = 0; i < ss.length; i++) {
                ret[i] = Float.valueOf(ss[i]);
            }
            return ret;
        } else {
            return null;
        }
    }

    /**
     * 显示折线图
     */
    private void showWeightLineChart(List<UserDataWeight> list, LineChart lineChart, int lineColor, boolean showTargeLine) {
        int lineColors = ContextCompat.getColor(mContext, lineColor); // 折线的颜色
        lineChart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), showTargeLine);
        lineChart.setPointColorBig(lineColors);
        lineChart.setPointColor(lineColors);
        lineChart.setLineColor(lineColors);

        lineChart.setPointRimColor(Color.WHITE);
        lineChart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));

        // Grid mode plots at most the first three entries. The `>= 3` check caps the count exactly
        // like `> 3` would.
        int linesize = list.size();
        if (GridOrLine == 1) {
            lineChart.setShowSize(7);
            lineChart.setDataTextSize(7);

            lineChart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.publicDividerBg));  // 底部线条的颜色
        } else {
            if (linesize >= 3) {
                linesize = 3;
            }
            lineChart.setDataTextSize(5);
            lineChart.setShowSize(3);

            lineChart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
        }
        List<LineChartBean> datalist = new ArrayList<>();

        int max = 0;
        for (int i = 0; i < linesize; i++) {
            // Each point is inserted at index 0, so the chart order is the reverse of the list. A
            // list [a, b, c] is plotted as [c, b, a].
            UserDataWeight weight = list.get(i);
            // The plotted value is the weight standard divided by 1000. For example, 65500 gives
            // 65.5, and max keeps its integer part, 65.
            float standard = weight.getWeightStandard() / 1000f;
            if (standard > max) {
                max = (int) standard;
            }
            datalist.add(0, new LineChartBean(weight.getUploadTime(), standard,
                    weight.getWeight(), UnitUtil.weightUnitToString(weight.getWeightUnit())));
        }

        // The top of the range is the largest integer value plus 30, for example 65 + 30 = 95. The
        // bottom is 0.
        max += 30;
        lineChart.setValueRange(max, 0);
        lineChart.setList(datalist);

    }

    /**
     * 显示折线图
     */
    private void showStepLineChart(List<WatchRecord> list, LineChart lineChart, int lineColor, boolean showTargeLine) {
        int lineColors = ContextCompat.getColor(mContext, lineColor); // 折线的颜色
        lineChart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), showTargeLine);
        lineChart.setPointColorBig(lineColors);
        lineChart.setPointColor(lineColors);
        lineChart.setLineColor(lineColors);

        lineChart.setPointRimColor(Color.WHITE);
        lineChart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));

        int linesize = list.size();
        if (GridOrLine == 1) {
            lineChart.setDataTextSize(7);
            lineChart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.publicDividerBg));
            lineChart.setShowSize(7);

        } else {
            // Grid mode caps the points at three and clears any reference lines left on a recycled
            // chart.
            if (linesize > 3) {
                linesize = 3;
            }
            lineChart.setDataTextSize(5);
            lineChart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
            lineChart.setShowSize(3);
            lineChart.setStandardLineList(null);

        }
        List<LineChartBean> datalist = new ArrayList<>();

        int max = 0;
        for (int i = 0; i < linesize; i++) {
            WatchRecord data = list.get(i);
            // Each step count is both the plotted value and its label, and it is inserted at index
            // 0 as in the weight chart, so the order is reversed.
            int setpCount = data.getStepNumber();
            if (setpCount > (max)) {
                max = setpCount;
            }
            datalist.add(0, new LineChartBean(data.getUploadTime(), setpCount, "" + setpCount, ""));
        }
        if (GridOrLine == 1) {
            // The lines are computed once, using integer division. For example, a max of 9000
            // gives x = 3000 and lines at 3000, 6000 and 9100. A max of 10 gives 3, 6 and 109.
            if (standardlinelist == null) {
                int x = max / 3;
                standardlinelist = new ArrayList<>();
                standardlinelist.add(x);
                standardlinelist.add(x * 2);
                standardlinelist.add(x * 3 + 100);
            }
            lineChart.setStandardLineList(standardlinelist);
        }
        // The range top is the largest count plus 100, for example 9000 becomes 9100.
        max += 100;
        lineChart.setValueRange(max, 0);
        lineChart.setList(datalist);

    }


    /**
     * [0] 运动类型图标, [1] 主要数据类型, [2] 次要数据类型 (见 getSportDataTypeImg)
     */
    private int[] getImageRes(int designId) {
        int[] imageRes = new int[3];
        // The logo map is fetched on the first call and kept in mSportTypeLogoMap. An id with no
        // entry falls back to the other-sport drawable.
        if (mSportTypeLogoMap == null) {
            mSportTypeLogoMap = SportDataConfig.getSportTypeLogoMap();
        }
        Integer logo = mSportTypeLogoMap.get(designId);
        imageRes[0] = logo == null ? R.drawable.watch_activity_allmotio_other_sport : logo;
        // Ids 1, 2 and 13 show distance then steps. Ids 4 and 15 show steps then calories, and 18
        // shows count then calories. Every other id, including unknown ones, shows calories then
        // heart rate.
        switch (designId) {
            case 1:
                imageRes[1] = 2;
                imageRes[2] = 4;
                break;
            case 2:
                imageRes[1] = 2;
                imageRes[2] = 4;
                break;
            case 3:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 4:
                imageRes[1] = 4;
                imageRes[2] = 1;
                break;
            case 5:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 6:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 7:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 8:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 9:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 10:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 11:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 12:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 13:
                imageRes[1] = 2;
                imageRes[2] = 4;
                break;
            case 14:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 15:
                imageRes[1] = 4;
                imageRes[2] = 1;
                break;
            case 16:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 17:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 18:
                imageRes[1] = 5;
                imageRes[2] = 1;
                break;
            case 19:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 20:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 21:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
            case 22:
            default:
                imageRes[1] = 1;
                imageRes[2] = 3;
                break;
        }
        return imageRes;
    }

    private String decimal(double d) {
        // Locale.US forces a dot decimal separator. The round trip through Float then drops
        // trailing zeros, so 3.1 becomes "3.10" and then "3.1", while 2 becomes "2.00" and then
        // "2.0".
        String v = String.format(Locale.US, "%.2f", d);
        Float aFloat = Float.parseFloat(v);
        return String.valueOf(aFloat);
    }

    /**
     * 0.没有该类型,1.卡路里,2.公里,3.心率,4.步数,5.次数
     *
     * @param type
     * @return
     */
    private int getSportDataTypeImg(int type) {
        // Any code outside 1 to 5 returns 0, which the callers pass on as "no drawable".
        switch (type) {
            case 1:
                return R.drawable.watch_activity_allmotion_kcal_ic;
            case 2:
                return R.drawable.watch_activity_allmotion_km_ic;
            case 3:
                return R.drawable.watch_activity_allmotion_hr_ic;
            case 4:
                return R.drawable.watch_activity_allmotion_steps_ic;
            case 5:
                return R.drawable.aicare_cid_0x003e_62_jump_pcs_ic;
        }
        return 0;
    }

    /**
     * Caches every view id used by any binder. findViewById returns null for ids missing from the
     * inflated layout, so each binder may only touch the views its layout contains.
     */
    static class UserDataViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_item_user_data_ic;
        private final TextView tv_item_user_data_title;
        private final TextView tv_item_user_data_hint;
        private final TextView tv_item_user_data_status;
        private final TextView tv_item_data_title;
        private final TextView tv_step_time;
        private final TextView tv_step_1;
        private final TextView tv_step_2;
        private final LineChart lineChart;
        private final LinearLayout ll_step;
        private MyProgressBar bmi;
        private MyProgressBar bfr;
        private MyProgressBar rom;

        UserDataViewHolder(View itemView) {
            super(itemView);
            img_item_user_data_ic = (ImageView) itemView.findViewById(R.id.img_item_user_data_ic);
            tv_item_user_data_title = (TextView) itemView.findViewById(R.id.tv_item_user_data_title);
            tv_item_user_data_hint = itemView.findViewById(R.id.tv_item_user_data_hint);
            tv_item_user_data_status = itemView.findViewById(R.id.tv_item_user_data_status);
            tv_item_data_title = itemView.findViewById(R.id.tv_item_data_title);
            tv_step_time = itemView.findViewById(R.id.tv_step_time);
            tv_step_1 = itemView.findViewById(R.id.tv_step_1);
            tv_step_2 = itemView.findViewById(R.id.tv_step_2);
            lineChart = itemView.findViewById(R.id.linechart);
            ll_step = itemView.findViewById(R.id.ll_step);
            bmi = itemView.findViewById(R.id.pb_item_user_data_bmi);
            bfr = itemView.findViewById(R.id.pb_item_user_data_bfr);
            rom = itemView.findViewById(R.id.pb_item_user_data_rom);
        }
    }

    /**
     * Receives the adapter position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
