/*
 * Binds a list of measurement beans to themed dashboard cards in a RecyclerView laid out by a
 * StaggeredGridLayoutManager. Each bean's integer type picks two things: the layout, from a map
 * that subclasses fill through abstract layout getters during construction, and the init method
 * that fills the card in onBindViewHolder. Most init methods follow one pattern: size the card
 * with updateHeight, then set title, time and background from the bean or from the subclass's
 * drawables. They then build the value text with getColorStr, which joins the parts and styles
 * each one separately. Missing or unparsable data shows "--", and taps reach an optional
 * OnSelectListener by adapter position.
 */
package com.normevik.elink.activity.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.elink.R;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.UserDataBodyfatUtil;
import com.normevik.elink.utils.UserSleepUtils;
import com.normevik.elink.views.CustomTypefaceSpan;
import com.normevik.elink.views.linechart.LineChartBean;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the layout ids and background drawables for each card type. Binding per type
 * lives here and can be replaced by overriding the protected init methods.
 */
public abstract class ThemeBaseAdapter extends RecyclerView.Adapter<ViewHolderTheme> {


    //最小高度
    private final int MIN_HEIGHT = 480;

    protected Context mContext;

    /**
     * Reassigned on every bind to whichever holder was bound last, so it does not stay tied to any
     * one card.
     */
    protected ViewHolderTheme mViewHolder;

    protected List<UserMeasuringDataBean> mList;

    /**
     * Both typefaces are static, so all adapter instances share them; each constructor call
     * reloads the numeric font from assets and replaces the value every instance uses.
     */
    protected static Typeface mTypefaceDefault;

    protected static Typeface mTypefaceNum;
    private OnSelectListener mOnSelectListener;

    /**
     * Black from resources, used for the card titles and for every styled part of the value text.
     */
    protected int mTextColorDefault;

    /**
     * Maps an item type code to the layout resource inflated for it. initLayout fills it once and
     * onCreateViewHolder reads it; a type with no entry gets a bare TextView.
     */
    private Map<Integer, Integer> mMapLayout = new HashMap<>();

    protected User mUser;

    /**
     * Daily step goal handed to the step view as its target, applied only when a step record is
     * present.
     */
    protected int mStepTarget;

    protected UserDataBodyfatUtil userDataBodyfatUtil;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setUser(User user) {
        mUser = user;
    }

    /**
     * The list is kept by reference, so a caller that changes it must notify this adapter for the
     * cards to update.
     */
    public ThemeBaseAdapter(Context context, List<UserMeasuringDataBean> list, int stepTarget) {
        this.mContext = context;
        this.mStepTarget = stepTarget;
        this.mList = list;
        mTypefaceDefault = Typeface.DEFAULT;
        mTypefaceNum = Typeface.createFromAsset(context.getAssets(), "Oswald-Regular.ttf");
        // Runs inside the base constructor, so the subclass's layout getters are called before the
        // subclass's own fields are initialised; they must return ids without relying on those
        // fields.
        initLayout();
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    }

    private void initLayout() {
        // Keys here must match the cases in onBindViewHolder: for example, type 8 inflates
        // getStepLayout() and is bound through initStep.
        mMapLayout.put(8, getStepLayout());
        mMapLayout.put(10, getSportLayout());
        mMapLayout.put(2, getHeartLayout());
        mMapLayout.put(5, getSleepLayout());
        mMapLayout.put(7, getWeightLayout());
        mMapLayout.put(11, getBloodOxygenLayout());
        mMapLayout.put(6, getHeightLayout());
        mMapLayout.put(4, getBloodSugarLayout());
        mMapLayout.put(3, getTemperatureLayout());
        mMapLayout.put(1, getBloodPressureLayout());
        mMapLayout.put(9, getBodyIndexLayout());
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type doubles as the view type, so holders are only recycled between items of
        // the same card kind.
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolderTheme onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ViewHolderTheme themeViewHolder;
        // A type missing from mMapLayout yields null here; the check keeps a null id from being
        // unboxed for inflate.
        Integer itemL = mMapLayout.get(viewType);
        if (itemL != null) {
            themeViewHolder = new ViewHolderTheme(LayoutInflater.from(mContext).inflate(itemL, viewGroup, false));
            ViewHolderTheme holder = themeViewHolder;
            //设置 item的点击事件
            themeViewHolder.itemView.setOnClickListener(v -> {
                // The position is looked up at click time rather than at creation, so it stays
                // correct after inserts, moves or removals. NO_POSITION means the item is gone or
                // a change is pending, and the tap is dropped.
                int layoutPosition = holder.getAdapterPosition();
                if (layoutPosition != RecyclerView.NO_POSITION && mOnSelectListener != null) {
                    mOnSelectListener.onSelect(layoutPosition);
                }
            });
        } else {
            // Items of unknown type get a plain TextView with no click listener, so tapping them
            // reports nothing.
            themeViewHolder = new ViewHolderTheme(new TextView(mContext));
        }
        return themeViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderTheme viewHolder, int position) {
        // This field only ever points at the latest holder passed in.
        mViewHolder = viewHolder;
        // 第一个item跨整行
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        if (lp == null) {
            return;
        }
        // Set on every bind, not only for position 0, because a recycled holder that was once
        // first would otherwise keep spanning the whole row.
        lp.setFullSpan(position == 0);

        // Types with no case of their own fall through to initDefault, and so do the types whose
        // init methods here only delegate to it.
        switch (getItemViewType(position)) {
            case 5:
                initSleep(viewHolder, position);
                break;
            case 8:
                initStep(viewHolder, position);
                break;
            case 7:
                initWeight(viewHolder, position);
                break;
            case 6:
                initHeight(viewHolder, position);
                break;
            case 2:
                initHeart(viewHolder, position);
                break;
            case 11:
                initBloodOxygen(viewHolder, position);
                break;
            case 10:
                initSport(viewHolder, position);
                break;
            case 9:
                initBodyIndex(viewHolder, position);
                break;
            case 4:
                initBloodSugar(viewHolder, position);
                break;
            case 1:
                initBloodPressure(viewHolder, position);
                break;
            case 3:
                initTemperature(viewHolder, position);
                break;
            default:
                initDefault(viewHolder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * 体温
     */
    protected void initTemperature(ViewHolderTheme viewHolder, int position) {
        // Temperature, blood pressure, blood sugar, height and blood oxygen cards all fall back to
        // the default card in this class; override one of these methods to give that card its own
        // binding.
        initDefault(viewHolder, position);
    }


    /**
     * 血压
     */
    protected void initBloodPressure(ViewHolderTheme viewHolder, int position) {
        initDefault(viewHolder, position);
    }

    /**
     * 血糖
     */
    protected void initBloodSugar(ViewHolderTheme viewHolder, int position) {
        initDefault(viewHolder, position);
    }

    /**
     * 步数
     */
    protected void initStep(ViewHolderTheme viewHolder, int position) {

        // Unlike the other cards, the step card does not call updateHeight, so its size comes from
        // its layout alone.
        if (viewHolder == null) {
            return;
        }
        UserMeasuringDataBean item = mList.get(position);
        if (viewHolder.tv_title != null) {
            viewHolder.tv_title.setText(item.getTitle());
        }
        String data = "0";
        int stepNumber = 0;
        int stepTarget = 0;
        String[] distanceAndCalorie = {"0 " + mContext.getString(R.string.watch_unit_km), "0 kcal"};
        // Only the first element of the bean's list is read, and it must be a WatchRecord.
        // Anything else, or a null step count, throws inside the try; the catch logs it and the
        // zero values stay.
        if (item.getList() != null && item.getList().size() > 0) {
            try {
                WatchRecord watchRecord = (WatchRecord) item.getList().get(0);
                //步数
                stepNumber = watchRecord.getStepNumber();
                // The goal is applied only together with a record, so an empty list draws a
                // progress of 0 against a target of 0.
                stepTarget = mStepTarget;
                data = String.valueOf(stepNumber);
                // distanceAndCalorie catches its own parse failures, so this call does not end the
                // try early.
                distanceAndCalorie = distanceAndCalorie(mContext, watchRecord);
            } catch (Exception e) {
                L.i(e.toString());
            }
        }
        if (viewHolder.view_step != null) {
            viewHolder.view_step.setValue(stepNumber, stepTarget, data);
            viewHolder.view_step.invalidate();
        }
        // view_step and tv_value are optional in step layouts; each is filled only when the
        // subclass layout provides it.
        if (viewHolder.tv_value != null) {
            viewHolder.tv_value.setText(String.valueOf(stepNumber));
            viewHolder.tv_value.setTypeface(mTypefaceNum);
        }
        viewHolder.tv_distance.setText(distanceAndCalorie[0]);
        viewHolder.tv_cal.setText(distanceAndCalorie[1]);
    }

    /**
     * A walk's distance and calories as the step card shows them (the sport record screen's rows too),
     * e.g. "3.10 km" and "230 kcal". A value that doesn't parse leaves the ones after it at 0.
     */
    public static String[] distanceAndCalorie(Context context, WatchRecord watchRecord) {
        // Starts with the km label and switches to miles only after the imperial distance has been
        // computed, so a parse failure in that branch leaves "0 km".
        String unitDistance = " " + context.getString(R.string.watch_unit_km);
        String distance = "0";
        int calorie = 0;
        try {
            //设置卡路里
            calorie = (int) (Float.parseFloat(watchRecord.getRunCalories()) / 1000);
            // 3 表示公制单位, 其他按英制显示
            int runLengthUnit = watchRecord.getRunLengthUnit() == null ? 3 : Integer.parseInt(watchRecord.getRunLengthUnit());
            if (runLengthUnit != 3) {
                // The stored length goes through mToYard and then yardToMi, and the result is kept
                // to two decimals.
                distance = UnitUtils.getHoldDecimalNotRounding(2, UnitUtils.yardToMi(UnitUtils.mToYard(Float.parseFloat(watchRecord.getRunLength()))));
                unitDistance = " " + context.getString(R.string.watch_unit_mi);
            } else {
                // Metric path: a run length of "3105" becomes 3.105 after dividing by 1000 and is
                // then cut to two decimals.
                distance = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecord.getRunLength()) / 1000.0);
            }
        } catch (Exception e) {
            L.i(e.toString());
        }
        return new String[]{distance + unitDistance, calorie + " kcal"};
    }

    protected void initSport(ViewHolderTheme viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        updateHeight(viewHolder, position);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        int type = userMeasuringDataBean.getType();
        viewHolder.tv_title.setText(userMeasuringDataBean.getTitle());
        viewHolder.tv_title.setTextColor(mTextColorDefault);
        viewHolder.tv_sub_title.setText(userMeasuringDataBean.getTime());
        if (getBgByType(type) != null) {
            viewHolder.iv_bg.setImageDrawable(getBgByType(type));
        } else {
            viewHolder.iv_bg.setImageResource(userMeasuringDataBean.getGridImage());
        }
        if (getContentBgByType(type) != null) {
            viewHolder.cons_content.setBackground(getContentBgByType(type));
        }

        // These defaults stay when the record is missing or the try fails: a null run type, a null
        // run length or a length that does not parse leaves "--" with an empty unit.
        String value = "--";
        String unit = "";
        Integer runType = 0;
        if (userMeasuringDataBean.getWatchRecord() != null) {
            try {
                WatchRecord watchRecord = userMeasuringDataBean.getWatchRecord();
                // 运动类型 18 按个数计
                if (18 == watchRecord.getRunType()) {
                    int stepNumber = 0;
                    if (watchRecord.getStepNumber() != null) {
                        stepNumber = watchRecord.getStepNumber();
                    }
                    value = String.valueOf(stepNumber);
                    unit = " " + mContext.getResources().getString(R.string.user_data_ge);
                } else {
                    // Other run types show the run length divided by 1000 and labelled km, so
                    // "5230" becomes "5.23 km"; the record's length unit is not read here.
                    double distance = Float.parseFloat(watchRecord.getRunLength()) / 1000.0;
                    value = UnitUtils.getHoldDecimalNotRounding(2, distance);
                    unit = " km";
                }
            } catch (Exception e) {
                L.i(e.toString());
            }
            // With a record, the value uses the numeric font even if the "--" default survived;
            // without one, both parts use the default typeface.
            String[] str_items = {value, unit};
            int[] colors = {mTextColorDefault, mTextColorDefault};
            int[] textSizes = {dp2px(30), dp2px(12)};
            Typeface[] typeFaces = {mTypefaceNum, mTypefaceDefault};
            viewHolder.tv_distance.setText(getColorStr(str_items, colors, textSizes, typeFaces));
        } else {
            String[] str_items = {value, unit};
            int[] colors = {mTextColorDefault, mTextColorDefault};
            int[] textSizes = {dp2px(30), dp2px(12)};
            Typeface[] typeFaces = {mTypefaceDefault, mTypefaceDefault};
            viewHolder.tv_distance.setText(getColorStr(str_items, colors, textSizes, typeFaces));
        }
    }

    /**
     * 体重
     *
     * @param viewHolder
     * @param position
     */
    protected void initWeight(ViewHolderTheme viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        updateHeight(viewHolder, position);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        viewHolder.tv_title.setText(userMeasuringDataBean.getTitle());
        viewHolder.tv_title.setTextColor(mTextColorDefault);
        viewHolder.tv_sub_title.setText(userMeasuringDataBean.getTime());
        if (getBgByType(userMeasuringDataBean.getType()) != null) {
            viewHolder.iv_bg.setImageDrawable(getBgByType(userMeasuringDataBean.getType()));
        } else {
            viewHolder.iv_bg.setImageResource(userMeasuringDataBean.getGridImage());
        }
        if (getContentBgByType(userMeasuringDataBean.getType()) != null) {
            viewHolder.cons_content.setBackground(getContentBgByType(userMeasuringDataBean.getType()));
        }
        List userDataList = userMeasuringDataBean.getList();

        // An empty but non-null list still takes this branch: the chart is shown with no points,
        // and the header value comes from the bean.
        if (userDataList != null) {
            int blueColor = ContextCompat.getColor(mContext, R.color.user_data_weight);
            viewHolder.line_chart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), false);
            viewHolder.line_chart.setPointColorBig(blueColor);
            viewHolder.line_chart.setPointColor(blueColor);
            viewHolder.line_chart.setLineColor(blueColor);
            viewHolder.line_chart.setPointRimColor(Color.WHITE);
            viewHolder.line_chart.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
            int size = userDataList.size();
            //最多显示3条
            if (size >= 3) {
                size = 3;
            }
            viewHolder.line_chart.setDataTextSize(5);
            viewHolder.line_chart.setShowSize(3);
            viewHolder.line_chart.setBottomlineColor(ContextCompat.getColor(mContext, R.color.white));
            List<LineChartBean> list = new ArrayList<>();
            // max tracks the largest weight truncated to an int and then gets 30 added as
            // headroom. Weights 62.5 and 70.3 give max 70, so the chart range runs from 100 down
            // to 0.
            int max = 0;
            for (int i = 0; i < size; i++) {
                // Each element must be a UserDataWeight; any other type throws ClassCastException,
                // and nothing in this method catches it.
                UserDataWeight userDataWeight = (UserDataWeight) userDataList.get(i);
                // The stored weight is divided by 1000 for display, so 70300 is plotted as 70.3.
                float value = userDataWeight.getWeightStandard() / 1000f;
                if (value > max) {
                    max = (int) value;
                }
                // Inserting at index 0 reverses the order, so the first entry of the source list
                // ends up as the last chart point.
                list.add(0, new LineChartBean(userDataWeight.getUploadTime(), value, "", UnitUtil.weightUnitToString(userDataWeight.getWeightUnit())));
            }
            max += 30;
            viewHolder.line_chart.setValueRange(max, 0);
            viewHolder.line_chart.setList(list);
            viewHolder.line_chart.setVisibility(View.VISIBLE);

            // The header text is the bean's preformatted data and unit; it is not derived from the
            // chart points.
            String[] str_items = {userMeasuringDataBean.getData(), userMeasuringDataBean.getUnit()};
            int[] colors = {mTextColorDefault, mTextColorDefault};
            int[] textSizes = {dp2px(30), dp2px(12)};
            Typeface[] typeFaces = {mTypefaceNum, mTypefaceDefault};
            viewHolder.tv_value.setText(getColorStr(str_items, colors, textSizes, typeFaces));
        } else {
            // INVISIBLE rather than GONE keeps the chart's space reserved, so the card keeps its
            // layout when there is no data.
            viewHolder.line_chart.setVisibility(View.INVISIBLE);
            String[] str_items = {"--", userMeasuringDataBean.getUnit()};
            int[] colors = {mTextColorDefault, mTextColorDefault};
            int[] textSizes = {dp2px(30), dp2px(12)};
            Typeface[] typeFaces = {mTypefaceDefault, mTypefaceDefault};
            viewHolder.tv_value.setText(getColorStr(str_items, colors, textSizes, typeFaces));
        }
    }

    /**
     * 身材指数
     *
     * @param viewHolder
     * @param position
     */
    protected void initBodyIndex(ViewHolderTheme viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        updateHeight(viewHolder, position);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        viewHolder.tv_title.setText(userMeasuringDataBean.getTitle());
        viewHolder.tv_title.setTextColor(mTextColorDefault);
        // The time field doubles as the no-data marker: when it equals the no_data string it is
        // shown unchanged, otherwise " BMI" is appended.
        boolean noData = mContext.getResources().getString(R.string.no_data).equals(userMeasuringDataBean.getTime());
        viewHolder.tv_sub_title.setText(noData ? userMeasuringDataBean.getTime() : userMeasuringDataBean.getTime() + " BMI");
        if (getBgByType(userMeasuringDataBean.getType()) != null) {
            viewHolder.iv_bg.setImageDrawable(getBgByType(userMeasuringDataBean.getType()));
        } else {
            viewHolder.iv_bg.setImageResource(userMeasuringDataBean.getGridImage());
        }
        if (getContentBgByType(userMeasuringDataBean.getType()) != null) {
            viewHolder.cons_content.setBackground(getContentBgByType(userMeasuringDataBean.getType()));
        }
        if (userMeasuringDataBean.getUserDataBodyindex() != null) {
            UserDataBodyindex data = userMeasuringDataBean.getUserDataBodyindex();
            String[] stringArray = mContext.getResources().getStringArray(R.array.frame_weight_status);
            // The bounds come from the record's comma-separated bmiInterval. Null or unparsable
            // bounds leave sectionPos at 0, which is the first status.
            float[] section = getSection(data.getBmiInterval());

            int sectionPos = 0;
            if (section != null) {
                // A null BMI is compared as 0, which falls under any positive first bound.
                float bmiValues = data.getBmi() == null ? 0 : data.getBmi();
                // Worked example with bounds 18.5,24,28: a BMI of 22 first falls under 24 at i = 1
                // and gets status index 0. A BMI of 26 gets index 1, and 30 passes every bound and
                // keeps the last index.
                sectionPos = stringArray.length - 1;
                for (int i = 0; i < section.length; i++) {
                    if (bmiValues < section[i]) {
                        // The status index is the slot just below the first bound the BMI falls
                        // under. A BMI under the first bound gives -1, which ends up on the first
                        // status string; a BMI above every bound keeps the last status.
                        sectionPos = i - 1;
                        break;
                    }
                }
            }
            // The range check also covers a status array shorter than the bounds; any index
            // outside the array shows the first string.
            String status = (sectionPos < 0 || sectionPos >= stringArray.length) ? stringArray[0] : stringArray[sectionPos];

            // The status string fills the small trailing part where other cards show a unit.
            String[] str_items = {userMeasuringDataBean.getData(), status};
            int[] colors = {mTextColorDefault, mTextColorDefault};
            int[] textSizes = {dp2px(30), dp2px(12)};
            Typeface[] typeFaces = {mTypefaceNum, mTypefaceDefault};
            viewHolder.tv_value.setText(getColorStr(str_items, colors, textSizes, typeFaces));
        } else {
            // Without a body-index record, the bean's unit is shown in place of a status.
            String[] str_items = {"--", userMeasuringDataBean.getUnit()};
            int[] colors = {mTextColorDefault, mTextColorDefault};
            int[] textSizes = {dp2px(30), dp2px(12)};
            Typeface[] typeFaces = {mTypefaceDefault, mTypefaceDefault};
            viewHolder.tv_value.setText(getColorStr(str_items, colors, textSizes, typeFaces));
        }
    }

    /**
     * Parses "18.5,24,28" into {18.5, 24, 28}. Any entry that is not a number, such as the empty
     * one in "18.5,,24", makes the whole result null rather than a partial array. Bounds are used
     * in the given order, so they must ascend for the status lookup to work.
     */
    protected float[] getSection(String bmiInterval) {
        if (bmiInterval != null) {
            try {
                String[] split = bmiInterval.split(",");
                float[] section = new float[split.length];
                for (int i = 0; i < split.length; i++) {
                    section[i] = Float.parseFloat(split[i]);
                }
                return section;
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * 身高
     */
    protected void initHeight(ViewHolderTheme viewHolder, int position) {
        initDefault(viewHolder, position);
    }

    /**
     * 血氧
     */
    protected void initBloodOxygen(ViewHolderTheme viewHolder, int position) {
        initDefault(viewHolder, position);
    }

    /**
     * 睡眠
     *
     * @param viewHolder
     * @param position
     */
    protected void initSleep(ViewHolderTheme viewHolder, int position) {

        if (viewHolder == null) {
            return;
        }
        updateHeight(viewHolder, position);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        SleepRecord data = mList.get(position).getSleepRecord();

        viewHolder.tv_title.setText(userMeasuringDataBean.getTitle());
        viewHolder.tv_title.setTextColor(mTextColorDefault);
        viewHolder.tv_sub_title.setText(userMeasuringDataBean.getTime());
        if (getBgByType(userMeasuringDataBean.getType()) != null) {
            viewHolder.iv_bg.setImageDrawable(getBgByType(userMeasuringDataBean.getType()));
        } else {
            viewHolder.iv_bg.setImageResource(userMeasuringDataBean.getGridImage());
        }
        if (getContentBgByType(userMeasuringDataBean.getType()) != null) {
            viewHolder.cons_content.setBackground(getContentBgByType(userMeasuringDataBean.getType()));
        }
        String hour = mContext.getString(R.string.user_data_hour);
        String minute = mContext.getString(R.string.user_data_minute_full);
        if (data != null) {
            // Missing phase durations count as 0, so a record with all three null shows 0 hours 0
            // minutes with the sleep view visible.
            long heavy = data.getSleepHeavy() == null ? 0 : data.getSleepHeavy();
            long light = data.getSleepLight() == null ? 0 : data.getSleepLight();
            long small = data.getSleepUp() == null ? 0 : data.getSleepUp();
            long sleepTimeMin = UserSleepUtils.getSleepSizeTimeMin(heavy, light, small);
            viewHolder.view_sleep.setVisibility(View.VISIBLE);
            // The view receives 0 as its first value plus the light and heavy durations; the awake
            // duration is used only in the total above.
            viewHolder.view_sleep.setValue(0, light, heavy);
            viewHolder.view_sleep.invalidate();

            //时
            int hourTime = ((int) sleepTimeMin / 60);
            //分
            int minuteTime = ((int) sleepTimeMin % 60);
            String[] str_items = {String.valueOf(hourTime), hour, String.valueOf(minuteTime), minute};
            int[] colors = {mTextColorDefault, mTextColorDefault, mTextColorDefault, mTextColorDefault};
            int[] textSizes = {dp2px(30), dp2px(12), dp2px(30), dp2px(12)};
            Typeface[] typeFaces = {mTypefaceNum, mTypefaceDefault, mTypefaceNum, mTypefaceDefault};
            viewHolder.tv_value.setText(getColorStr(str_items, colors, textSizes, typeFaces));
        } else {
            viewHolder.view_sleep.setVisibility(View.GONE);
            // The "--" parts carry their own spaces because the unit strings are placed directly
            // after them.
            String[] str_items = {"-- ", hour, " -- ", minute};
            int[] colors = {mTextColorDefault, mTextColorDefault, mTextColorDefault, mTextColorDefault};
            int[] textSizes = {dp2px(30), dp2px(12), dp2px(30), dp2px(12)};
            Typeface[] typeFaces = {mTypefaceDefault, mTypefaceDefault, mTypefaceDefault, mTypefaceDefault};
            viewHolder.tv_value.setText(getColorStr(str_items, colors, textSizes, typeFaces));
        }
    }

    /**
     * 心率
     *
     * @param viewHolder
     * @param position
     */
    protected void initHeart(ViewHolderTheme viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        updateHeight(viewHolder, position);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        viewHolder.tv_title.setText(userMeasuringDataBean.getTitle());
        viewHolder.tv_title.setTextColor(mTextColorDefault);
        viewHolder.tv_sub_title.setText(userMeasuringDataBean.getTime());
        Drawable bg = getBgByType(userMeasuringDataBean.getType());
        if (bg != null) {
            viewHolder.iv_bg.setImageDrawable(bg);
        } else {
            viewHolder.iv_bg.setImageResource(userMeasuringDataBean.getGridImage());
        }

        Drawable bgByType = getContentBgByType(userMeasuringDataBean.getType());
        if (bgByType != null) {
            viewHolder.cons_content.setBackground(bgByType);
        }
        try {
            // A blank or non-numeric data string throws NumberFormatException here and takes the
            // catch path, which shows "--" and hides the heart view.
            int heartRateValue = Integer.parseInt(userMeasuringDataBean.getData());
            // The age comes from the current sub-user in the database (-1 is the main user), not
            // from mUser. A missing user throws and falls into the catch below.
            long subUserId = SP.getInstance().getDataSubUserId();
            User user = subUserId == -1 ? DBHelper.getInstance().findUserMain() : DBHelper.getInstance().findUserId(subUserId);
            // The age is computed before the rate is checked, so a failed lookup hides the heart
            // view even when the rate itself is valid.
            int age = TimeUtils.getAge(user.getBirthday());

            // A rate of zero or less is treated as no reading.
            if (heartRateValue > 0) {
                if (viewHolder.view_heart != null) {
                    viewHolder.view_heart.setVisibility(View.VISIBLE);
                    viewHolder.view_heart.setValue(heartRateValue, age);
                    viewHolder.view_heart.setCircleColor(Color.parseColor("#FF4821"));
                    viewHolder.view_heart.invalidate();
                }
                if (viewHolder.tv_value != null) {
                    String[] str_items = {userMeasuringDataBean.getData(), " bpm"};
                    int[] colors = {mTextColorDefault, mTextColorDefault};
                    int[] textSizes = {dp2px(30), dp2px(12)};
                    Typeface[] typeFaces = {mTypefaceNum, mTypefaceDefault};
                    viewHolder.tv_value.setText(getColorStr(str_items, colors, textSizes, typeFaces));
                }
            } else {
                if (viewHolder.view_heart != null) {
                    viewHolder.view_heart.setVisibility(View.GONE);
                }
                if (viewHolder.tv_value != null) {
                    String[] str_items = {"--", ""};
                    int[] colors = {mTextColorDefault, mTextColorDefault};
                    int[] textSizes = {dp2px(30), dp2px(12)};
                    Typeface[] typeFaces = {mTypefaceDefault, mTypefaceDefault};
                    viewHolder.tv_value.setText(getColorStr(str_items, colors, textSizes, typeFaces));
                }
            }
        } catch (Exception e) {
            if (viewHolder.view_heart != null) {
                viewHolder.view_heart.setVisibility(View.GONE);
            }
            if (viewHolder.tv_value != null) {
                String[] str_items = {"--", ""};
                int[] colors = {mTextColorDefault, mTextColorDefault};
                int[] textSizes = {dp2px(30), dp2px(12)};
                Typeface[] typeFaces = {mTypefaceDefault, mTypefaceDefault};
                viewHolder.tv_value.setText(getColorStr(str_items, colors, textSizes, typeFaces));
            }
        }
    }

    /**
     * 默认
     *
     * @param viewHolder
     * @param position
     */
    protected void initDefault(ViewHolderTheme viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        updateHeight(viewHolder, position);
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        viewHolder.tv_title.setText(userMeasuringDataBean.getTitle());
        viewHolder.tv_title.setTextColor(mTextColorDefault);
        viewHolder.tv_sub_title.setText(userMeasuringDataBean.getTime());
        Drawable bg = getBgByType(userMeasuringDataBean.getType());
        if (bg != null) {
            viewHolder.iv_bg.setImageDrawable(bg);
        } else {
            viewHolder.iv_bg.setImageResource(userMeasuringDataBean.getGridImage());
        }

        Drawable bgByType = getContentBgByType(userMeasuringDataBean.getType());
        if (bgByType != null) {
            viewHolder.cons_content.setBackground(bgByType);
        }

        // Worked sizes: at a density of 3.0 the value is 90 px, or 72 px for type 1, and the unit
        // is 36 px.
        int dataFontSize = dp2px(30);
        // 血压数值较长, 使用较小字号
        if (userMeasuringDataBean.getType() == 1) {
            dataFontSize = dp2px(24);
        }
        // Empty or null data shows "--" in the default typeface and keeps the bean's unit after
        // it.
        if (!TextUtils.isEmpty(userMeasuringDataBean.getData())) {
            String[] strItems = {userMeasuringDataBean.getData(), userMeasuringDataBean.getUnit()};
            int[] colors = {mTextColorDefault, mTextColorDefault};
            int[] textSizes = {dataFontSize, dp2px(12)};
            Typeface[] typeFaces = {mTypefaceNum, mTypefaceDefault};
            viewHolder.tv_value.setText(getColorStr(strItems, colors, textSizes, typeFaces));
        } else {
            String[] strItems = {"--", userMeasuringDataBean.getUnit()};
            int[] colors = {mTextColorDefault, mTextColorDefault};
            int[] textSizes = {dataFontSize, dp2px(12)};
            Typeface[] typeFaces = {mTypefaceDefault, mTypefaceDefault};
            viewHolder.tv_value.setText(getColorStr(strItems, colors, textSizes, typeFaces));
        }
    }


    /**
     * Each layout getter returns the layout resource for one card type. They are read only once,
     * from the constructor through initLayout.
     */
    protected abstract int getSleepLayout();

    protected abstract int getStepLayout();

    protected abstract int getBodyIndexLayout();

    protected abstract int getWeightLayout();

    protected abstract int getHeightLayout();

    protected abstract int getHeartLayout();

    protected abstract int getBloodOxygenLayout();

    protected abstract int getSportLayout();

    protected abstract int getBloodSugarLayout();

    protected abstract int getTemperatureLayout();

    protected abstract int getBloodPressureLayout();

    /**
     * Returns the card background for a type, or null to fall back to the bean's grid image
     * resource.
     */
    protected abstract Drawable getBgByType(int type);

    /**
     * Returns the content area background for a type; null leaves the view's current background as
     * it is.
     */
    protected abstract Drawable getContentBgByType(int type);

    /**
     * Joins the parts in order, then styles each part's range: part i gets colors[i], the absolute
     * pixel size textSizes[i] and typeFaces[i]. If the string, color or size array is null, or
     * their lengths differ, the result is an empty string.
     */
    protected SpannableString getColorStr(String[] str_items, int[] colors, int[] textSizes, Typeface[] typeFaces) {
        if (str_items == null || colors == null || textSizes == null) {
            return new SpannableString("");
        }
        if (str_items.length != colors.length || str_items.length != textSizes.length) {
            return new SpannableString("");
        }
        StringBuilder s = new StringBuilder();
        for (String str_item : str_items) {
            s.append(str_item);
        }
        SpannableString ss = new SpannableString(s.toString());
        int lastIndexOf = 0;
        for (int i = 0; i < colors.length; i++) {
            // Searching from the end of the previous part keeps repeated text apart: for {"7", " h
            // ", "7", " min"}, the second "7" is found at index 4, not 0.
            int indexOf = s.indexOf(str_items[i], lastIndexOf);
            int end = indexOf + str_items[i].length();
            lastIndexOf = end;
            //前景关联
            ss.setSpan(new ForegroundColorSpan(colors[i]), indexOf, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //字号关联
            ss.setSpan(new AbsoluteSizeSpan(textSizes[i]), indexOf, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //字体类型
            ss.setSpan(new CustomTypefaceSpan(typeFaces[i]), indexOf, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 设置item 高度
     *
     * @param viewHolder
     */
    protected void updateHeight(ViewHolderTheme viewHolder, int position) {
        // The resize runs in a posted runnable so that it happens after layout, when itemView has
        // a width. The cast requires cons_content to sit inside a FrameLayout.
        if (viewHolder.cons_content != null) {
            viewHolder.cons_content.post(() -> {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.cons_content.getLayoutParams();
                int v = viewHolder.itemView.getWidth();
                // Height is the width times 35/33, truncated: a 540 px wide item gets 572 px,
                // while 300 px gives 318 and is raised to the 480 px floor.
                int h = (int) ((float) v / 33f * 35);
                if (h < MIN_HEIGHT) {
                    h = MIN_HEIGHT;
                }
                params.height = h;
                viewHolder.cons_content.setLayoutParams(params);
            });
        }
    }

    /**
     * 设置显示宽度
     *
     * @param viewHolder
     */
    protected void updateWeight(ViewHolderTheme viewHolder, int position) {
        // Posted so that the item has been laid out. The title is set to six tenths of the item
        // width (500 px gives 300 px), and its params must be ConstraintLayout ones.
        if (viewHolder.tv_title != null) {
            viewHolder.tv_title.post(() -> {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.tv_title.getLayoutParams();
                params.width = (int) ((float) viewHolder.itemView.getWidth() / 10f * 6);
                viewHolder.tv_title.setLayoutParams(params);
            });

        }
    }


    /**
     * Receives the adapter position of the tapped item, already checked not to be NO_POSITION.
     */
    public interface OnSelectListener {
        /**
         * 选择
         *
         * @param i 下标
         */
        void onSelect(int i);
    }

    /**
     * Converts dp to pixels using the context's display density and truncates the result, so 12 dp
     * at a density of 2.75 gives 33 px.
     */
    protected int dp2px(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, mContext.getResources().getDisplayMetrics());
    }

}
