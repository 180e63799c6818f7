/*
 * Binds a list of FriendList records into a RecyclerView, one row per friend with avatar, remark
 * name and the latest reading of one measurement kind. Each record's data type serves as the view
 * type, which picks one of three layouts, and also picks the bind branch. That branch parses the
 * record's JSON payload into a type-specific bean and writes its value, unit and upload time.
 * Sport records split into step rows and workout rows; workout rows go through showSport, which
 * takes two metric codes from getImageRes and their icons from getSportDataTypeImg. Row clicks
 * pass the bound FriendList to the listener given at construction, and a body-fat helper and the
 * sport logo map are built lazily and kept across binds.
 */
package com.normevik.elink.activity.friend.Adapter;

import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.elink.R;
import com.normevik.elink.activity.data.bean.BloodOxygenBean;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.elink.utils.UserDataBodyfatUtil;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.httplib.device.Bloodglucose.BloodsugarBean;
import com.normevik.httplib.userdata.bean.SleepBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.modulebase.userdata.SportDataConfig;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.MyProgressBar;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;
import com.normevik.moduleheightmeter.util.HeightMeterUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The adapter holds the caller's list by reference, so the caller must notify the adapter after
 * changing that list's contents.
 */
public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {

    private Context mContext;
    private List<FriendList> friendLists;
    /**
     * Data-type codes from FriendList.getDataType. They are used unchanged as RecyclerView view
     * types and again to choose the bind branch. 0x0a has no constant here: it gets the no-data
     * layout, and binding sets only its avatar and nickname, leaving tv_time untouched.
     */
    private final int NODATA = 0x00;
    private final int BMI = 0x01;
    private final int BP = 0x02;
    private final int BG = 0x03;
    private final int Height = 0x04;
    private final int HR = 0x05;
    private final int SPORTS = 0x06;
    private final int SLEEP = 0x07;
    private final int TEMP = 0x08;
    private final int WEIGHT = 0x09;
    private final int BLOOD_OXYGEN = 0x0b;
    /**
     * Built on the first BMI bind from that record's weight unit and then reused. Every later BMI
     * row gets its range lists from a helper built with the first row's unit.
     */
    private UserDataBodyfatUtil userDataBodyfatUtil;
    private OnItemClickListener onItemClickListener;
    /**
     * Filled from SportDataConfig on the first getImageRes call and kept for the adapter's
     * lifetime.
     */
    private Map<Integer, Integer> mSportTypeLogoMap;
    private Typeface typeface;

    /**
     * The typeface is loaded from the app assets once per adapter; each ViewHolder applies it to
     * its value text views.
     */
    public FriendListAdapter(Context context, List<FriendList> datas, OnItemClickListener itemClickListener) {
        this.friendLists = datas;
        this.mContext = context;
        this.onItemClickListener = itemClickListener;
        typeface = Typeface.createFromAsset(context.getAssets(), "Oswald-Regular.ttf");
    }

    /**
     * No range check is made: the raw data type becomes the view type, and values without a case
     * fall to the default branch in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return friendLists.get(position).getDataType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Three layouts serve all types. NODATA and unknown types get the no-data layout, BMI gets
        // the body-fat layout with three progress bars, SPORTS gets the step layout, and the eight
        // other types share the weight layout.
        switch (viewType) {
            case NODATA://无数据
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_friendlist_nodata, parent, false));
            case BMI://体脂
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_friendlist_bmi, parent, false));
            case HR://心率
            case Height://身高
            case BP://血压
            case BG://血糖
            case SLEEP://睡眠
            case TEMP://体温
            case WEIGHT://体重
            case BLOOD_OXYGEN://血氧
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_friendlist_weight, parent, false));
            case SPORTS://运动
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_friendlist_step, parent, false));
            default://无数据
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_friendlist_nodata, parent, false));
        }
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only Resources.NotFoundException is caught here. Any other runtime exception escaping
        // the inner try blocks propagates out of the bind.
        try {
            //数据
            FriendList friendList = friendLists.get(position);
            try {
                // Wrapped on its own so that any exception from the avatar or age lookup is logged
                // and the nickname and reading are still bound.
                AvatarUtils.showAvatarNoFlash(mContext, holder.roundBgTextView, 50, friendList.getSubUserPhoto(), friendList.getSubUserSex(), TimeUtils.getAge(friendList.getSubUserBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //昵称
            holder.tv_nickname.setText(friendList.getRemarkName());
            // NODATA has no case in the switch below, so this tip is the only text it sets besides
            // the nickname.
            if (friendList.getDataType() == NODATA) {//无数据
                holder.tv_time.setText(mContext.getString(R.string.friend_item_no_data_tip));
            }
            // Each case parses getDataJson into a bean of its own type. When the result is null,
            // that row's type, time and value views are left as they were.
            switch (friendList.getDataType()) {
                case BMI://体脂秤
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_weight_ic, "", holder.iv_icon);
                    UserDataBodyindex userDataBodyindex = JsonHelper.transToObject(friendList.getDataJson(), UserDataBodyindex.class);
                    if (userDataBodyindex != null) {
                        // Created once and shared by all BMI rows; see the field note on how the
                        // first row's weight unit is used.
                        if (userDataBodyfatUtil == null) {
                            userDataBodyfatUtil = new UserDataBodyfatUtil(mContext, userDataBodyindex.getWeightUnit(), null);
                        }
                        holder.tv_type.setText(mContext.getString(R.string.friend_item_weight));
                        // The formatted upload date is substituted into the string resource as its
                        // format argument. The same pattern is used by every branch below.
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(userDataBodyindex.getUploadTime())));
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, userDataBodyindex.getWeight(),
                                mContext.getResources().getColor(R.color.blackTextColor), 24,
                                "/" + UnitUtil.weightUnitToString(userDataBodyindex.getWeightUnit()), true));

                        // One try covers all three bars, so a failure while building one bar stops
                        // the bars after it. For example, a non-numeric interval entry makes
                        // getSection throw and skips the later bars. Each bar gets its colour from
                        // the reading and a range list; the first argument to getList is 3, 1 and
                        // 2 for the three bars. The bar maximums passed are 100, 70 and 100.
                        try {
                            setrom(holder, userDataBodyindex.getRom(), "%", 100,
                                    ScheduleViewBeanUtil.getInstance().getColor(mContext, userDataBodyindex.getRom(),
                                            userDataBodyfatUtil.getList(3, 0, getSection(userDataBodyindex.getRomInterval()))));
                            setBmi(holder, userDataBodyindex.getBmi(), " ", 70,
                                    ScheduleViewBeanUtil.getInstance().getColor(mContext, userDataBodyindex.getBmi(),
                                            userDataBodyfatUtil.getList(1, 0, getSection(userDataBodyindex.getBmiInterval()))));
                            setBfr(holder, userDataBodyindex.getBfr(), "%", 100,
                                    ScheduleViewBeanUtil.getInstance().getColor(mContext, userDataBodyindex.getBfr(),
                                            userDataBodyfatUtil.getList(2, 0, getSection(userDataBodyindex.getBfrInterval()))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case WEIGHT://体重秤
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_weight_ic, "", holder.iv_icon);
                    UserDataWeight userDataWeight = JsonHelper.transToObject(friendList.getDataJson(), UserDataWeight.class);
                    if (userDataWeight != null) {
                        holder.tv_type.setText(mContext.getString(R.string.friend_item_weight));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(userDataWeight.getUploadTime())));
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, userDataWeight.getWeight(),
                                mContext.getResources().getColor(R.color.blackTextColor), 24,
                                "/" + UnitUtil.weightUnitToString(userDataWeight.getWeightUnit()), true));

                    }
                    break;
                case BP://血压
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_blood_pressure_ic, "", holder.iv_icon);
                    // The parse has its own try, so a parse exception leaves userDataBPM null and
                    // the row is skipped like a null result.
                    UserDataBPM userDataBPM = null;
                    try {
                        userDataBPM = JsonHelper.transToObject(friendList.getDataJson(), UserDataBPM.class);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    if (userDataBPM != null) {
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(userDataBPM.getUploadTime())));
                        holder.tv_type.setText(mContext.getString(R.string.data_blood_pressure_title));
                        // Systolic and diastolic are joined with a slash before the unit suffix,
                        // so 120 and 80 display as "120/80" followed by "/" and the unit string.
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, userDataBPM.getSbp() + "/" + userDataBPM.getDbp(),
                                mContext.getResources().getColor(R.color.blackTextColor), 24,
                                "/" + SphyUnitUtil.getBloodPressureUnitStr(userDataBPM.getBpUnit()), true));

                    }
                    break;
                case BG://血糖
                    // The whole branch is in a try because getGluUnit is passed through
                    // Integer.parseInt. A non-numeric unit throws after the time and type texts
                    // have already been set, so the value text is not updated.
                    try {
                        BloodsugarBean bloodsugarBean = JsonHelper.transToObject(friendList.getDataJson(), BloodsugarBean.class);
                        if (bloodsugarBean != null) {
                            holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(bloodsugarBean.getUploadTime())));
                            holder.tv_type.setText(mContext.getString(R.string.data_blood_sugar_title));
                            holder.tv_value.setText(TextUtils.setTitleText(mContext, bloodsugarBean.getGluFasting() + "",
                                    mContext.getResources().getColor(R.color.blackTextColor), 24,
                                    "/" + BloodUnit.unitToString(Integer.parseInt(bloodsugarBean.getGluUnit())), true));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case BLOOD_OXYGEN://血氧
                    try {
                        BloodOxygenBean bloodOxygenBean = JsonHelper.transToObject(friendList.getDataJson(), BloodOxygenBean.class);
                        if (bloodOxygenBean != null) {
                            // This branch takes its time from getEndTime, not from an upload time,
                            // and uses a fixed percent suffix.
                            holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(bloodOxygenBean.getEndTime())));
                            holder.tv_type.setText(mContext.getString(R.string.frame_data_center_oximeter_view_blood_oxygen));
                            holder.tv_value.setText(TextUtils.setTitleText(mContext, bloodOxygenBean.getSpo2() + "",
                                    mContext.getResources().getColor(R.color.blackTextColor), 24,
                                    "/%", true));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    break;
                case Height://身高
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_height_ic, "", holder.iv_icon);
                    UserDataHeight userDataHeight = JsonHelper.transToObject(friendList.getDataJson(), UserDataHeight.class);
                    if (userDataHeight != null) {
                        holder.tv_type.setText(mContext.getString(R.string.friend_item_height));

                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to,
                                TimeUtils.getTimeMD(userDataHeight.getUploadTime())));
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, userDataHeight.getHeight(),
                                mContext.getResources().getColor(R.color.blackTextColor), 24,
                                "/" + HeightMeterUtil.getInstance().getHeightUnitStr(userDataHeight.getHeightUnit()), true));
                    }
                    break;
                case HR://心率
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_hr_ic, "", holder.iv_icon);
                    UserDataHeartRate userDataHeartRate = JsonHelper.transToObject(friendList.getDataJson(), UserDataHeartRate.class);
                    if (userDataHeartRate != null) {
                        holder.tv_type.setText(mContext.getString(R.string.friend_item_heart));

                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to,
                                TimeUtils.getTimeMD(userDataHeartRate.getUploadTime())));
                        // The heart-rate suffix is the literal "bpm", with no unit lookup.
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, userDataHeartRate.getHrValue() + "",
                                mContext.getResources().getColor(R.color.blackTextColor), 24,
                                "/" + "bpm", true));
                    }
                    break;
                case TEMP://温度
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_temperature_ic, "", holder.iv_icon);
                    UserDataTemp userDataTemp = JsonHelper.transToObject(friendList.getDataJson(), UserDataTemp.class);
                    if (userDataTemp != null) {
                        holder.tv_type.setText(mContext.getString(R.string.friend_item_animal_heat));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to,
                                TimeUtils.getTimeMD(userDataTemp.getUploadTime())));
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, userDataTemp.getTemperatureValue() + "",
                                mContext.getResources().getColor(R.color.blackTextColor), 24,
                                "/" + TempGunUtil.getUnitString(userDataTemp.getTemperatureUnit()), true));

                    }
                    break;
                case SPORTS://运动
                    // Unlike the other types, the icon is chosen inside the branch because step
                    // rows and workout rows show different icons.
                    WatchRecord watchRecord = JsonHelper.transToObject(friendList.getDataJson(), WatchRecord.class);
                    if (watchRecord != null) {
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(watchRecord.getUploadTime())));
                        // A run type of 0 marks a step record shown in ll_step; any other run type
                        // is a workout and goes to showSport. A null step number shows as "--".
                        if (watchRecord.getRunType() == 0) {//步数
                            holder.ll_step.setVisibility(View.VISIBLE);
                            holder.ll_sport.setVisibility(View.GONE);

                            // showSport writes a headline value into tv_value for workout rows.
                            // Holders of this view type are reused, so step rows clear its
                            // drawable and text before showing their own three figures.
                            holder.tv_value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.tv_value.setText("");

                            GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_sport_ic, "", holder.iv_icon);
                            holder.tv_type.setText(mContext.getString(R.string.data_steps_title));

                            //步数
                            holder.tv_step.setText(TextUtils.setTitleText(mContext,
                                    watchRecord.getStepNumber() == null ? "--" : watchRecord.getStepNumber() + "",
                                    mContext.getResources().getColor(R.color.blackTextColor),
                                    16,
                                    mContext.getResources().getString(R.string.data_steps_title),
                                    true, true));
                            // 卡路里
                            String perMillion = android.text.TextUtils.isEmpty(watchRecord.getRunCalories()) ? "--"
                                    : UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(watchRecord.getRunCalories()) / 1000);
                            // The raw calories string is divided by 1000 before formatting with 0
                            // as the first argument, so "250000" becomes 250 before formatting. An
                            // empty string shows "--".
                            holder.tv_kcal.setText(TextUtils.setTitleText(mContext,
                                    perMillion,
                                    mContext.getResources().getColor(R.color.blackTextColor),
                                    16,
                                    mContext.getResources().getString(R.string.frame_data_sport_calories) + "/" + UserDataSportUtil.getCalorieUnitStr(watchRecord.getRunCaloriesUnit()),
                                    true, true));
                            //设置距离
                            String distance = "--";
                            // Distance is filled only when both unit and length are non-empty and
                            // the unit parses to 3. Any other unit, or a non-numeric unit or
                            // length, leaves "--".
                            if (!android.text.TextUtils.isEmpty(watchRecord.getRunLengthUnit()) && !android.text.TextUtils.isEmpty(watchRecord.getRunLength())) {
                                try {
                                    int unit = Integer.parseInt(watchRecord.getRunLengthUnit());
                                    if (unit == 3) {
                                        // The length is divided by 1000 and passed with 2 as the
                                        // first argument, so "2500" becomes 2.5 before formatting,
                                        // and the result is labelled in km.
                                        distance = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecord.getRunLength()) / 1000.0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            //距离
                            holder.tv_distance.setText(TextUtils.setTitleText(mContext,
                                    distance,
                                    mContext.getResources().getColor(R.color.blackTextColor),
                                    16,
                                    mContext.getResources().getString(R.string.frame_data_sport_distance) + "/Km",
                                    true, true));
                        } else {//运动
                            // ll_step and ll_sport are toggled on every bind because a recycled
                            // holder may last have shown the other kind of record.
                            holder.ll_step.setVisibility(View.GONE);
                            holder.ll_sport.setVisibility(View.VISIBLE);
                            showSport(watchRecord, holder);
                        }
                    }
                    break;
                case SLEEP://睡眠
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_sleep_ic, "", holder.iv_icon);
                    SleepBean sleepBean = JsonHelper.transToObject(friendList.getDataJson(), SleepBean.class);
                    if (sleepBean != null) {
                        holder.tv_type.setText(mContext.getString(R.string.data_sleep_title));

                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to,
                                TimeUtils.getTimeMD(sleepBean.getUploadTime())));
                        long time;
                        // Light sleep, deep sleep and awake time are summed, and a missing part
                        // counts as 0. An empty or non-numeric value also counts as 0.
                        time = sleepBean.getSleepLight() == null ? 0 : parseSleepPart(sleepBean.getSleepLight());
                        time += sleepBean.getSleepHeavy() == null ? 0 : parseSleepPart(sleepBean.getSleepHeavy());
                        time += sleepBean.getSleepUp() == null ? 0 : parseSleepPart(sleepBean.getSleepUp());
                        // The code reads the first two colon-separated fields of getSportTime's
                        // result as hours and minutes. For example, "7:30" gives 7 + 30/60 = 7.5,
                        // shown as "7.5".
                        String[] split = TimeUtil.getSportTime(time).split(":");
                        int hour = Integer.parseInt(split[0]);
                        int minute = Integer.parseInt(split[1]);
                        float time_f = hour + minute / 60f;
                        // Locale.US keeps a dot as the decimal separator whatever the device
                        // locale is.
                        String f_time = String.format(Locale.US, "%.1f", time_f);
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, f_time,
                                mContext.getResources().getColor(R.color.blackTextColor), 24,
                                "/" + mContext.getResources().getString(R.string.user_data_sleep_hour), true));
                    }
                    break;

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 转化成浮点型
     **/
    private String decimal(double decimal) {
        // The value is rounded to two places and then passed through Float, so trailing zeros
        // drop. 1.5 formats as "1.50" and returns "1.5", 1.234 returns "1.23", and 3 returns
        // "3.0".
        return String.valueOf(Float.parseFloat(String.format(Locale.US, "%.2f", decimal)));
    }

    /**
     * Long.parseLong also rejects decimal text such as "1.5", so such a part adds 0 to the sleep
     * total.
     */
    private long parseSleepPart(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 设置运动详情布局图标
     */
    private int getSportDataTypeImg(int type) {
        // Codes 1 to 5 are the metric codes produced by getImageRes. Any other code returns 0,
        // which setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
        switch (type) {
            case 1://卡路里
                return R.drawable.watch_activity_allmotion_kcal_ic;
            case 2://距离
                return R.drawable.watch_activity_allmotion_km_ic;
            case 3://心率
                return R.drawable.watch_activity_allmotion_hr_ic;
            case 4://步数
                return R.drawable.watch_activity_allmotion_steps_ic;
            case 5://跳绳
                return R.drawable.aicare_cid_0x003e_62_jump_pcs_ic;
            default:
                return 0;
        }
    }

    /**
     * 设置运动数据
     */
    private void showSport(WatchRecord data, ViewHolder holder) {
        // The headline metric, code [1] from getImageRes, goes both to tv_value and to tv_sport_1.
        // The detail metric, code [2], goes only to tv_sport_2. Each code selects which
        // WatchRecord field is read and how it is formatted; a missing field shows "--".
        GlideShowImgUtil.showDefaultImg(mContext, R.drawable.data_list_motion_ic_on, "", holder.iv_icon);
        int type = data.getRunType();
        String title = UserDataSportUtil.getRunTitle(mContext, data.getRunType());//运动名称
        holder.tv_type.setText(title);
        int[] image_type = getImageRes(type);

        //设置主页数据显示
        holder.tv_sport_1.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(image_type[1]), 0, 0, 0);
        // The length is divided by 1000 and trimmed through decimal, so "5230" shows "5.23km".
        if (image_type[1] == 2) {//距离
            if (!android.text.TextUtils.isEmpty(data.getRunLength())) {
                String trim2 = decimal(Float.parseFloat(data.getRunLength()) / 1000.0);
                SpannableString spannableString = TextUtils.setTitleText(mContext, trim2,
                        mContext.getResources().getColor(R.color.blackTextColor), 24,
                        "km", true);
                holder.tv_value.setText(spannableString);
                holder.tv_sport_1.setText(String.format("%s" + "km", trim2));
            } else {
                holder.tv_sport_1.setText("--");
            }
        } else if (image_type[1] == 1) {//卡路里
            // Calories are divided by 1000 as in the step row, so "320000" becomes 320 and is
            // shown with "Kcal".
            if (!android.text.TextUtils.isEmpty(data.getRunCalories())) {
                String perMillion = UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(data.getRunCalories()) / 1000);
                SpannableString spannableString = TextUtils.setTitleText(mContext, perMillion,
                        mContext.getResources().getColor(R.color.blackTextColor), 24,
                        "Kcal", true);
                holder.tv_value.setText(spannableString);
                holder.tv_sport_1.setText(String.format("%s Kcal", perMillion));
            } else {
                holder.tv_sport_1.setText("--");
            }
        } else if (image_type[1] == 3) {//心率
            // Heart rate is shown only when it is non-null, as its string form with "bpm".
            if (data.getHeartRate() != null) {
                String heart = data.getHeartRate() + "";
                SpannableString spannableString = TextUtils.setTitleText(mContext, heart,
                        mContext.getResources().getColor(R.color.blackTextColor), 24,
                        "bpm", true);
                holder.tv_value.setText(spannableString);
                holder.tv_sport_1.setText(String.format("%s bpm", heart));
            } else {
                holder.tv_sport_1.setText("--");
            }
        } else if (image_type[1] == 4 || image_type[1] == 5) {//步数 跳绳
            if (data.getStepNumber() != null) {
                String num = data.getStepNumber() + "";
                String ge = mContext.getResources().getString(R.string.user_data_ge);
                SpannableString spannableString = TextUtils.setTitleText(mContext, num,
                        mContext.getResources().getColor(R.color.blackTextColor), 24,
                        "/" + ge, true);
                holder.tv_value.setText(spannableString);
                holder.tv_sport_1.setText(String.format("%s %s", num, ge));
            } else {
                holder.tv_sport_1.setText("--");
            }
        }

        //设置详情数据显示
        holder.tv_sport_2.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(image_type[2]), 0, 0, 0);
        // The detail slot uses the same field rules as the headline slot but writes only
        // tv_sport_2, never tv_value.
        if (image_type[2] == 2) {//距离
            if (!android.text.TextUtils.isEmpty(data.getRunLength())) {
                String trim2 = decimal(Float.parseFloat(data.getRunLength()) / 1000.0);
                holder.tv_sport_2.setText(String.format("%s" + "km", trim2));
            } else {
                holder.tv_sport_2.setText("--");
            }
        } else if (image_type[2] == 1) {//卡路里
            if (!android.text.TextUtils.isEmpty(data.getRunCalories())) {
                String perMillion = UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(data.getRunCalories()) / 1000);
                holder.tv_sport_2.setText(String.format("%s Kcal", perMillion));
            } else {
                holder.tv_sport_2.setText("--");
            }
        } else if (image_type[2] == 3) {//心率
            if (data.getHeartRate() != null) {
                String heart = data.getHeartRate() + "";
                holder.tv_sport_2.setText(String.format("%s bpm", heart));
            } else {
                holder.tv_sport_2.setText("--");
            }
        } else if (image_type[2] == 4) {//步数
            if (data.getStepNumber() != null) {
                holder.tv_sport_2.setText(String.format("%s", data.getStepNumber()));
            } else {
                holder.tv_sport_2.setText("--");
            }
        } else if (image_type[2] == 5) {//跳绳
            if (data.getStepNumber() != null) {
                String ge = mContext.getResources().getString(R.string.user_data_ge);
                holder.tv_sport_2.setText(String.format("%s %s", data.getStepNumber(), ge));
            } else {
                holder.tv_sport_2.setText("--");
            }
        }
        holder.tv_type.setText(title);
        // Elapsed time is shown only when the time unit is 0; any other unit leaves tv_sport_0
        // with whatever the recycled holder showed before. A null or non-numeric unit or time is
        // logged and leaves tv_sport_0 as it was.
        try {
            if (Integer.parseInt(data.getRunTimeUnit()) == 0) {//运动时间
                float times = Float.parseFloat(data.getRunTime());
                holder.tv_sport_0.setText(TimeUtil.getSportTime(times));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计步图片和单位
     */
    private int[] getImageRes(int genre) {
        // Index 0 holds a logo drawable from the cached map, falling back to the other-sport
        // drawable when the run type has no entry. Indexes 1 and 2 hold the headline and detail
        // metric codes used by showSport.
        int[] ints = new int[3];
        if (mSportTypeLogoMap == null) {
            mSportTypeLogoMap = SportDataConfig.getSportTypeLogoMap();
        }
        Integer integer = mSportTypeLogoMap.get(genre);
        ints[0] = integer == null ? R.drawable.watch_activity_allmotio_other_sport : integer;
        // Run types 1, 2 and 13 give distance then steps; 4 and 15 give steps then calories; 18
        // gives jump rope then calories. Every other run type, including unlisted ones, gives
        // calories then heart rate.
        switch (genre) {
            case 1:
                ints[1] = 2;
                ints[2] = 4;
                break;
            case 2:
                ints[1] = 2;
                ints[2] = 4;
                break;
            case 3:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 4:
                ints[1] = 4;
                ints[2] = 1;
                break;
            case 5:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 6:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 7:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 8:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 9:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 10:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 11:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 12:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 13:
                ints[1] = 2;
                ints[2] = 4;
                break;
            case 14:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 15:
                ints[1] = 4;
                ints[2] = 1;
                break;
            case 16:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 17:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 18:
                ints[1] = 5;
                ints[2] = 1;
                break;
            case 19:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 20:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 21:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 22:
                ints[1] = 1;
                ints[2] = 3;
                break;
            case 23:
                ints[1] = 1;
                ints[2] = 3;
                break;
            default:
                ints[1] = 1;
                ints[2] = 3;
        }
        return ints;
    }

    @Override
    public int getItemCount() {
        // The count reads the live list, so it follows whatever the caller has put in it since the
        // last notify.
        return friendLists.size();
    }

    /**
     * Declared as an inner class so it can read the adapter's typeface, list and click listener
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout cl_adapter;
        private RoundBgTextView roundBgTextView;
        private TextView tv_nickname;
        private TextView tv_time;
        private TextView tv_type;
        private TextView tv_value;
        private ImageView iv_icon;
        private MyProgressBar bmi, bfr, rom;//体脂秤
        private TextView tv_step, tv_kcal, tv_distance, tv_sport_0, tv_sport_1, tv_sport_2;//运动
        private LinearLayout ll_step, ll_sport;

        public ViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for ids missing from the inflated layout, so which fields
            // are non-null depends on the view type. Each bind branch touches only the fields of
            // its own layout.
            cl_adapter = itemView.findViewById(R.id.cl_adapter);
            roundBgTextView = itemView.findViewById(R.id.roundBgTextView);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_value = itemView.findViewById(R.id.tv_value);
            iv_icon = itemView.findViewById(R.id.iv_icon);

            // These bars are used only by the BMI branch, through setBmi, setBfr and setrom.
            bmi = itemView.findViewById(R.id.pb_item_user_data_bmi);
            bfr = itemView.findViewById(R.id.pb_item_user_data_bfr);
            rom = itemView.findViewById(R.id.pb_item_user_data_rom);

            tv_step = itemView.findViewById(R.id.tv_step);
            tv_kcal = itemView.findViewById(R.id.tv_kcal);
            tv_sport_0 = itemView.findViewById(R.id.tv_sport_0);
            // The field names sit one below the ids they hold: tv_sport_1 reads R.id.tv_sport_2,
            // and tv_sport_2 reads R.id.tv_sport_3.
            tv_sport_1 = itemView.findViewById(R.id.tv_sport_2);
            tv_sport_2 = itemView.findViewById(R.id.tv_sport_3);
            ll_sport = itemView.findViewById(R.id.ll_sport);
            ll_step = itemView.findViewById(R.id.ll_step);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            // tv_step is checked as a marker for the step layout. tv_kcal and tv_distance are then
            // used without their own checks, so any layout containing tv_step must also contain
            // both.
            if (tv_step != null) {
                tv_step.setTypeface(typeface);
                tv_kcal.setTypeface(typeface);
                tv_distance.setTypeface(typeface);
            }
            if (tv_value != null) {
                tv_value.setTypeface(typeface);
            }
            // cl_adapter is used with no null check, so each of the three inflated layouts must
            // contain that id.
            cl_adapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size check skips clicks whose layout position is past the end of the
                    // list, for example after items were removed before layout caught up.
                    if (friendLists != null && friendLists.size() > getLayoutPosition()) {
                        FriendList friendList = friendLists.get(getLayoutPosition());
                        onItemClickListener.onItemClick(friendList);
                    }
                }
            });
        }
    }

    /**
     * 设置体脂秤bmi数据
     */
    private void setBmi(ViewHolder holder, Float data, String unit, int max, int color) {
        // setBmi, setBfr and setrom share one shape and differ only in the progress bar and title
        // resource. Each turns the line off and passes the reading, unit, maximum and range
        // colour, plus fixed text, divider and grey colours.
        holder.bmi.setLine(false);
        holder.bmi.set(mContext.getString(R.string.body_fat_scale_bmi_title),
                data, unit, 15,
                max, mContext.getResources().getColor(R.color.blackTextColor),
                color,
                mContext.getResources().getColor(R.color.publicDividerBg),
                mContext.getResources().getColor(R.color.lightGrayTextColor)
        );
    }

    private void setBfr(ViewHolder holder, Float data, String unit, int max, int color) {
        holder.bfr.setLine(false);
        holder.bfr.set(mContext.getString(R.string.frame_data_body_index_bfr),
                data, unit, 15,
                max, mContext.getResources().getColor(R.color.blackTextColor),
                color,
                mContext.getResources().getColor(R.color.publicDividerBg),
                mContext.getResources().getColor(R.color.lightGrayTextColor)
        );
    }

    private void setrom(ViewHolder holder, Float data, String unit, int max, int color) {
        holder.rom.setLine(false);
        holder.rom.set(mContext.getString(R.string.frame_data_body_index_muscle_rate),
                data, unit, 15,
                max, mContext.getResources().getColor(R.color.blackTextColor),
                color,
                mContext.getResources().getColor(R.color.publicDividerBg),
                mContext.getResources().getColor(R.color.lightGrayTextColor)
        );
    }

    /**
     * Parses a comma-separated interval string into floats, so "18.5,24,28" becomes {18.5, 24.0,
     * 28.0}. A null string returns null, and a non-numeric entry throws NumberFormatException to
     * the caller.
     */
    private float[] getSection(String bmiInterval) {
        float[] s = null;
        if (bmiInterval != null) {
            String[] split = bmiInterval.split(",");
            s = new float[split.length];
            for (int i = 0; i < split.length; i++) {
                s[i] = Float.valueOf(split[i]);
            }
        }
        return s;
    }

    /**
     * Receives the FriendList at the clicked row's position, looked up from the adapter's list
     * when the click happens.
     */
    public interface OnItemClickListener {
        public void onItemClick(FriendList friendList);
    }
}
