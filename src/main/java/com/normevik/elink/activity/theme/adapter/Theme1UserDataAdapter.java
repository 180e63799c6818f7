/*
 * Binds the home-screen measurement cards for the first theme on top of ThemeBaseAdapter. The
 * overrides choose this theme's item layouts, its per-type card icons and a black default text
 * colour. The sport and body-index cards are rebuilt entirely here instead of calling the base
 * versions. Each init method reads its row from mList by position, writes the title, time and icon
 * into the ViewHolderTheme, then formats the value text through getColorStr with dp2px sizes and
 * the shared typefaces. A global AppConfig flag can collapse the step card, the heart card hides
 * its value view once a positive reading is present, and the body-fat helper is created on first
 * use and kept for later rows.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.UserDataBodyfatUtil;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.List;

public class Theme1UserDataAdapter extends ThemeBaseAdapter {
    public Theme1UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int themeType) {
        super(context, list, themeType);

        // Replaces the base text colour with black; initBodyIndex applies it to the title and to
        // both spans of the value text.
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);

    }


    @Override
    protected int getStepLayout() {
        return R.layout.item_theme1_user_data_step;
    }

    @Override
    protected int getSportLayout() {

        return R.layout.item_theme1_user_data_sport;
    }

    @Override
    protected int getWeightLayout() {
        return R.layout.item_theme1_user_data_weight;
    }


    @Override
    protected int getBodyIndexLayout() {
        return R.layout.item_theme1_user_data_body_index;
    }


    @Override
    protected int getSleepLayout() {
        return R.layout.item_theme1_user_data_sleep;
    }


    @Override
    protected int getHeartLayout() {
        return R.layout.item_theme1_user_data_heart;
    }


    /**
     * Blood oxygen, height, blood sugar, temperature and blood pressure all share the default item
     * layout in this theme, while body index gets its own layout with progress bars.
     */
    @Override
    protected int getBloodOxygenLayout() {
        return R.layout.item_theme1_user_data_default;
    }


    @Override
    protected int getHeightLayout() {
        return R.layout.item_theme1_user_data_default;
    }


    @Override
    protected int getBloodSugarLayout() {
        return R.layout.item_theme1_user_data_default;
    }


    @Override
    protected int getTemperatureLayout() {
        return R.layout.item_theme1_user_data_default;
    }


    @Override
    protected int getBloodPressureLayout() {
        return R.layout.item_theme1_user_data_default;
    }

    //背景
    @Override
    protected Drawable getBgByType(int type) {
        // Codes 7 and 9 share one icon here, and any code not listed returns null, which
        // initBodyIndex treats as the cue to use the item's grid image instead.
        Drawable drawable = null;
        switch (type) {
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_weight_ic);
                break;
            case 9:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_weight_ic);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_height_ic);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_sp_ic);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ealinkhealth_home_hr_ic);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_activity_ic);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_sleep_ic);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_tem_ic);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.date_oximeter_icon);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_blood_sugar_ic);
                break;
        }
        return drawable;
    }

    @Override
    protected Drawable getContentBgByType(int type) {
        // No content background in this theme, so initBodyIndex leaves cons_content with the
        // background its layout already has.
        return null;
    }

    @Override
    protected void initStep(ViewHolderTheme holder, int position) {
        super.initStep(holder, position);
        // When the flag is off, the card is collapsed to zero height rather than removed, so the
        // row keeps its place in mList; the base binding above has already run.
        if (!AppConfig.INSTANCE.getSHOW_STEP_CARD()) {
            holder.itemView.getLayoutParams().height = 0;
        }
    }

    @Override
    protected void initSport(ViewHolderTheme holder, int position) {
        //更新高度
        updateHeight(holder, position);
        // Sport binding is done entirely here without calling the base initSport. The values start
        // as zero placeholders, so a row with no WatchRecord still shows 0.00 km, 0 kcal and 0
        // with the minute string.
        UserMeasuringDataBean itemData = mList.get(position);
        holder.tv_title.setText(itemData.getTitle());
        holder.tv_sub_title.setText(itemData.getTime());
        holder.iv_bg.setImageResource(itemData.getGridImage());
        int runTime = 0;
        String runLength = "0.00 km";
        int calories = 0;
        Drawable drawable = null;

        WatchRecord watchRecordBean = itemData.getWatchRecord();
        if (watchRecordBean != null) {
            try {
                String runName = UserDataSportUtil.getRunTitle(mContext, watchRecordBean.getRunType());
                // The time set just above is read back, so the subtitle becomes two lines: the run
                // name, then the measurement time.
                String time = holder.tv_sub_title.getText().toString().trim();

                //设置监测时间和运动类型
                holder.tv_sub_title.setText(runName + "\n" + time);
                //运动类型等于跳绳时显示计量单位：个，否则显示公里
                if (18 == watchRecordBean.getRunType()) {
                    int stepNumber = 0;
                    // The step count is a boxed value and may be null; the count then stays 0.
                    if (watchRecordBean.getStepNumber() != null) {
                        stepNumber = watchRecordBean.getStepNumber();
                    }
                    runLength = stepNumber + " " + mContext.getResources().getString(R.string.user_data_ge);
                    //设置图片
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_sport_record_jump_rope_ic);
                } else {
                    // The stored length is divided by 1000 and passed to the helper with 2
                    // decimals, e.g. "5234" gives 5.234 before formatting; a null or non-numeric
                    // string throws and is caught below.
                    runLength = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecordBean.getRunLength()) / 1000.0) + " km";
                    //设置图片
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_distance_ic);
                }
                // The int cast truncates: "123456" / 1000 gives 123.456 and shows 123 kcal. The
                // run time below is divided by 60 and rounded, e.g. "150" gives 2.5 and shows 3.
                calories = (int) (Float.parseFloat(watchRecordBean.getRunCalories()) / 1000);
                //四舍五入
                runTime = Math.round(Float.parseFloat(watchRecordBean.getRunTime()) / 60);
            } catch (Exception e) {
                // A parse failure stops the remaining steps, but values already assigned are kept.
                // For example, a bad calories string leaves the distance and icon set, while
                // calories and minutes stay at 0.
                L.i(e.toString());
            }
        }

        // The start drawable is replaced only when a record supplied one; otherwise the view keeps
        // whatever start drawable it already has.
        if (drawable != null) {
            holder.tv_distance.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
        holder.tv_distance.setText(getColorStr(
                new String[]{runLength},
                new int[]{ContextCompat.getColor(mContext, R.color.colorElinkBlackText)},
                new int[]{dp2px(13)},
                new Typeface[]{mTypefaceDefault, mTypefaceDefault}));

        holder.tv_cal.setText(getColorStr(
                new String[]{calories + " kcal"},
                new int[]{ContextCompat.getColor(mContext, R.color.colorElinkBlackText)},
                new int[]{dp2px(13)},
                new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        holder.tv_time.setText(getColorStr(
                new String[]{runTime + " " + mContext.getString(R.string.user_data_minute_full)},
                new int[]{ContextCompat.getColor(mContext, R.color.colorElinkBlackText)},
                new int[]{dp2px(13)},
                new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
    }

    @Override
    protected void initWeight(ViewHolderTheme holder, int position) {
        super.initWeight(holder, position);
    }

    @Override
    protected void initBodyIndex(ViewHolderTheme holder, int position) {
        // A null holder returns before anything is bound.
        if (holder == null) {
            return;
        }
        //更新高度
        updateHeight(holder, position);

        UserMeasuringDataBean itemData = mList.get(position);
        holder.tv_title.setText(itemData.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        holder.tv_sub_title.setText(itemData.getTime());
        // A theme icon for the type takes precedence; if there is none, the item's grid image
        // resource is shown.
        if (getBgByType(itemData.getType()) != null) {
            holder.iv_bg.setImageDrawable(getBgByType(itemData.getType()));
        } else {
            holder.iv_bg.setImageResource(itemData.getGridImage());
        }
        if (getContentBgByType(itemData.getType()) != null) {
            holder.cons_content.setBackground(getContentBgByType(itemData.getType()));
        }
        UserDataBodyindex bean = itemData.getUserDataBodyindex();
        if (bean != null) {


            holder.pb_bfr.setVisibility(View.VISIBLE);
            holder.pb_rom.setVisibility(View.VISIBLE);
            holder.pb_bfr.setLine(true);
            holder.pb_rom.setLine(true);



            // Created once with the first body-index row's weight unit and mUser, then reused for
            // every later row this adapter binds.
            if (userDataBodyfatUtil == null) {
                userDataBodyfatUtil = new UserDataBodyfatUtil(mContext, bean.getWeightUnit(), mUser);
            }
            try {
                //体脂率
                float[] sectionBfr = getSection(bean.getBfrInterval());
                // The bar colour comes from where the body-fat value falls in the section list
                // built from the row's stored interval string.
                int bfrColor = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getBfr(),
                        userDataBodyfatUtil.getList(2, 0,sectionBfr));
                holder.pb_bfr.set(mContext.getString(R.string.frame_data_body_index_bfr), bean.getBfr(),
                        "%" , 10, 100,
                         ContextCompat.getColor(mContext, R.color.blackTextColor),
                        bfrColor,
                        ContextCompat.getColor(mContext, R.color.publicDividerBg),
                        ContextCompat.getColor(mContext, R.color.lightGrayTextColor)
                );
                //肌肉率
                int romColor = ScheduleViewBeanUtil.getInstance().getColor(mContext, bean.getRom(),
                        userDataBodyfatUtil.getList(3, 0,getSection(bean.getRomInterval())));
                holder.pb_rom.set(mContext.getString(R.string.frame_data_body_index_muscle_rate), bean.getRom(),
                        "%", 10, 100,
                         ContextCompat.getColor(mContext, R.color.blackTextColor),
                        romColor,
                        ContextCompat.getColor(mContext, R.color.publicDividerBg),
                        ContextCompat.getColor(mContext, R.color.lightGrayTextColor)

                );




                // The BMI value is drawn in the numeric typeface at 30dp, followed by a 12dp "BMI"
                // label, and both spans use the theme text colour.
                holder.tv_value.setText(getColorStr(new String[]{itemData.getData(), "BMI"},
                        new int[]{mTextColorDefault,mTextColorDefault},
                        new int[]{dp2px(30), dp2px(12)},
                        new Typeface[]{mTypefaceNum, mTypefaceDefault}));

            } catch (Exception e) {
                // If anything above throws, the trace is printed, tv_value keeps the text the view
                // held before, and both bars stay visible.
                e.printStackTrace();
            }


        } else {
            // INVISIBLE keeps the bars' space, so the card layout does not shift between rows with
            // and without data.
            holder.pb_rom.setVisibility(View.INVISIBLE);
            holder.pb_bfr.setVisibility(View.INVISIBLE);

            //无数据
            holder.tv_value.setText(getColorStr(new String[]{"--", itemData.getUnit()},
                    new int[]{mTextColorDefault, mTextColorDefault},
                    new int[]{dp2px(30), dp2px(12)},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }

    }

    @Override
    protected void initSleep(ViewHolderTheme holder, int position) {
        super.initSleep(holder, position);
    }

    @Override
    protected void initHeart(ViewHolderTheme holder, int position) {
        super.initHeart(holder, position);
        // The heart layout may lack tv_value, so it is touched only when present.
        if (holder.tv_value != null) {
            UserMeasuringDataBean itemData = mList.get(position);
            int value = 0;
            try {
                // Empty or non-numeric data leaves the value at 0: "72" hides the view with GONE,
                // while "" or "abc" keeps it VISIBLE.
                if (!TextUtils.isEmpty(itemData.getData())) {
                    value = Integer.parseInt(itemData.getData());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder.tv_value.setVisibility(value > 0 ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    protected void initDefault(ViewHolderTheme holder, int position) {
        super.initDefault(holder, position);
    }
}
