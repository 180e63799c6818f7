/*
 * Fills each health-data card in a list for one visual theme. The default text colour is black,
 * and the sport, body-index and default cards use white text. Each bind method reads the
 * UserMeasuringDataBean at the given position from mList and sets the title and time. It then
 * picks a card image with getBgByType, or the bean's grid image when that returns null, and a
 * content background with getContentBgByType. Last, it builds the value text through getColorStr
 * from matching arrays of strings, colours, sizes and typefaces. Each custom bind calls
 * updateHeight first, which sizes the content area after layout.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.List;

/**
 * User data
 */
public class Theme4UserDataAdapter extends ThemeBaseAdapter {

    /**
     * super runs first so mContext is set before it is read. mTextColorDefault is black for this
     * theme, and initBloodSugar (and initTemperature, which calls it) colours its text with it.
     */
    public Theme4UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int viewType) {
        super(context, list, viewType);
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    }

    @Override
    protected void initStep(ViewHolderTheme holder, int position) {
        super.initStep(holder, position);
        // INVISIBLE hides the step card but keeps the space it takes in the list, so the other
        // cards do not shift when AppConfig turns the step card off.
        holder.itemView.setVisibility(AppConfig.INSTANCE.getSHOW_STEP_CARD() ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Sport card: shows the watch record's distance in km, or a step count for run type 18, in
     * white text. With no watch record the value reads "--" with an empty unit.
     */
    @Override
    protected void initSport(ViewHolderTheme holder, int position) {
        if (holder == null) {
            return;
        }
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        holder.tv_sub_title.setText(bean.getTime());
        holder.tv_sub_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        // A null from getBgByType means this theme has no image for the type, so the bean's grid
        // image is shown instead.
        if (getBgByType(bean.getType()) != null) {
            holder.iv_bg.setImageDrawable(getBgByType(bean.getType()));
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }

        // When getContentBgByType returns null the background is not touched, so a recycled holder
        // keeps the background from its previous bind.
        if (getContentBgByType(bean.getType()) != null) {
            holder.cons_content.setBackground(getContentBgByType(bean.getType()));
        }

        // This is the fallback when there is no record or when reading it throws. The slots are
        // filled in order, so a throw while computing values[0] leaves "--" and an empty unit.
        final String[] values = {"--", ""};

        if (bean.getWatchRecord() != null) {
            try {
                WatchRecord watchRecord = bean.getWatchRecord();
                // run type 18 is shown as a step count instead of a distance
                if (18 == watchRecord.getRunType()) {
                    values[0] = String.valueOf(watchRecord.getStepNumber() == null ? 0 : watchRecord.getStepNumber());
                    values[1] = " " + mContext.getResources().getString(R.string.user_data_ge);
                } else {
                    // runLength is a string, parsed and divided by 1000 to give km. For example,
                    // "5234" gives 5.234, which is then passed to getHoldDecimalNotRounding with
                    // 2. A null or non-numeric string makes Float.parseFloat throw, and the catch
                    // below handles it.
                    values[0] = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecord.getRunLength()) / 1000.0);
                    values[1] = " " + "km";
                }
            } catch (Exception e) {
                // The failure is only logged. The card still shows whatever values holds at that
                // point.
                L.i(e.toString());
            }
            // With a record present, the number uses mTypefaceNum even if it stayed "--". The
            // number is 30dp and the unit 12dp.
            holder.tv_distance.setText(getColorStr(values,
                    new int[]{ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white)},
                    new int[]{dp2px(30), dp2px(12)},
                    new Typeface[]{mTypefaceNum, mTypefaceDefault}));


        } else {
            // With no record, both parts use mTypefaceDefault, so the placeholder is drawn in the
            // normal face.
            holder.tv_distance.setText(getColorStr(values,
                    new int[]{ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white)},
                    new int[]{dp2px(30), dp2px(12)},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}));

        }
    }

    @Override
    protected void initWeight(ViewHolderTheme holder, int position) {
        super.initWeight(holder, position);


    }

    /**
     * Body-index card: shows the BMI value next to a status label, chosen by comparing the BMI
     * with the bean's interval bounds.
     */
    @Override
    protected void initBodyIndex(ViewHolderTheme holder, int position) {
        if (holder == null) {
            return;
        }
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        // When the time text equals the no_data string, " BMI" is not appended. Any other time T
        // is shown as "T BMI".
        boolean isNoData = mContext.getResources().getString(R.string.no_data).equals(bean.getTime());
        holder.tv_sub_title.setText(isNoData ? bean.getTime() : bean.getTime() + " BMI");
        holder.tv_sub_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        if (getBgByType(bean.getType()) != null) {
            holder.iv_bg.setImageDrawable(getBgByType(bean.getType()));
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }

        if (getContentBgByType(bean.getType()) != null) {
            holder.cons_content.setBackground(getContentBgByType(bean.getType()));
        }
        final int colorNormal = ContextCompat.getColor(mContext, R.color.white);

        if (bean.getUserDataBodyindex() != null) {
            UserDataBodyindex userDataBodyindex = bean.getUserDataBodyindex();
            // Status labels come from the frame_weight_status array, and the bounds come from
            // getSection applied to getBmiInterval. A null result skips the loop and leaves index
            // at 0, the first label.
            String[] status = mContext.getResources().getStringArray(R.array.frame_weight_status);
            float[] BmiIntervals = getSection(userDataBodyindex.getBmiInterval());
            int index = 0;
            if (BmiIntervals != null) {
                // A missing BMI counts as 0, which lies below any positive first bound and so
                // yields index -1.
                float bmi = userDataBodyindex.getBmi() == null ? 0 : userDataBodyindex.getBmi();
                // The start value comes from the label count, not the bound count, so bounds and
                // labels must line up for the result to name the matching label.
                index = status.length - 1;
                for (int j = 0; j < BmiIntervals.length; j++) {
                    // Example with bounds {0, 18.5, 24, 28} and a BMI of 22: the first bound above
                    // 22 is 24 at j=2, so the index is 1. A BMI below the first bound gives -1. A
                    // BMI at or above every bound gives the last status.
                    if (bmi < BmiIntervals[j]) {
                        index = (j - 1);
                        break;
                    }
                }
            }
            String bodyindex = "";
            // An index out of range, such as -1 from a BMI under the first bound or one past the
            // label array, falls back to the first label instead of throwing.
            if (index >= 0 && index < status.length) {
                bodyindex = status[index];
            } else {
                bodyindex = status[0];
            }

            // The second slot holds the status label, not bean.getUnit(). Only the no-record
            // branch pairs the placeholder with the unit.
            holder.tv_value.setText(getColorStr(
                    new String[]{bean.getData(), bodyindex},
                    new int[]{colorNormal, colorNormal},
                    new int[]{dp2px(30), dp2px(12)},
                    new Typeface[]{mTypefaceNum, mTypefaceDefault}
            ));
        } else {
            holder.tv_value.setText(getColorStr(
                    new String[]{"--", bean.getUnit()},
                    new int[]{colorNormal, colorNormal},
                    new int[]{dp2px(30), dp2px(12)},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}
            ));
        }


    }

    @Override
    protected void initSleep(ViewHolderTheme holder, int position) {
        super.initSleep(holder, position);
    }

    @Override
    protected void initHeart(ViewHolderTheme holder, int position) {
        super.initHeart(holder, position);
    }

    @Override
    protected void initBloodOxygen(ViewHolderTheme holder, int position) {
        super.initBloodOxygen(holder, position);
    }

    @Override
    protected void initHeight(ViewHolderTheme holder, int position) {
        super.initHeight(holder, position);
    }

    /**
     * Blood-sugar card, also used for temperature. Title, time and value use mTextColorDefault
     * (black here). The number is 24dp for type 1 and 30dp for any other type.
     */
    @Override
    protected void initBloodSugar(ViewHolderTheme holder, int position) {
        if (holder == null) {
            return;
        }
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        holder.tv_sub_title.setText(bean.getTime());
        holder.tv_sub_title.setTextColor(mTextColorDefault);
        final Drawable drawableByType = getBgByType(bean.getType());
        if (drawableByType != null) {
            holder.iv_bg.setImageDrawable(drawableByType);
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }

        final Drawable drawableContentByType = getContentBgByType(bean.getType());
        if (drawableContentByType != null) {
            holder.cons_content.setBackground(drawableContentByType);
        }

        int textSize = bean.getType() == 1 ? dp2px(24) : dp2px(30);
        // An empty or null data string shows "--" in the default typeface. The unit is shown in
        // both cases.
        if (!TextUtils.isEmpty(bean.getData())) {
            holder.tv_value.setText(getColorStr(
                    new String[]{bean.getData(), bean.getUnit()},
                    new int[]{mTextColorDefault, mTextColorDefault},
                    new int[]{textSize, dp2px(12)},
                    new Typeface[]{mTypefaceNum, mTypefaceDefault}
            ));
        } else {
            holder.tv_value.setText(getColorStr(
                    new String[]{"--", bean.getUnit()},
                    new int[]{mTextColorDefault, mTextColorDefault},
                    new int[]{textSize, dp2px(12)},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}
            ));
        }

    }

    @Override
    protected void initTemperature(ViewHolderTheme holder, int position) {
        // Temperature reuses the blood-sugar binding, so any change there changes both cards.
        initBloodSugar(holder, position);
    }

    @Override
    protected void initBloodPressure(ViewHolderTheme holder, int position) {
        super.initBloodPressure(holder, position);
    }

    /**
     * Same steps as initBloodSugar, but title, time and value text are white instead of
     * mTextColorDefault.
     */
    @Override
    protected void initDefault(ViewHolderTheme holder, int position) {
        if (holder == null) {
            return;
        }
        updateHeight(holder, position);
        UserMeasuringDataBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        holder.tv_sub_title.setText(bean.getTime());
        holder.tv_sub_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        final Drawable drawableByType = getBgByType(bean.getType());
        if (drawableByType != null) {
            holder.iv_bg.setImageDrawable(drawableByType);
        } else {
            holder.iv_bg.setImageResource(bean.getGridImage());
        }

        final Drawable drawableContentByType = getContentBgByType(bean.getType());
        if (drawableContentByType != null) {
            holder.cons_content.setBackground(drawableContentByType);
        }

        int textSize = bean.getType() == 1 ? dp2px(24) : dp2px(30);
        if (!TextUtils.isEmpty(bean.getData())) {
            holder.tv_value.setText(getColorStr(
                    new String[]{bean.getData(), bean.getUnit()},
                    new int[]{ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white)},
                    new int[]{textSize, dp2px(12)},
                    new Typeface[]{mTypefaceNum, mTypefaceDefault}
            ));
        } else {
            holder.tv_value.setText(getColorStr(
                    new String[]{"--", bean.getUnit()},
                    new int[]{ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white)},
                    new int[]{textSize, dp2px(12)},
                    new Typeface[]{mTypefaceDefault, mTypefaceDefault}
            ));
        }

    }

    /**
     * Sets the content area's height to a fixed fraction of the item's width, with the fraction
     * chosen by card type.
     */
    @Override
    protected void updateHeight(ViewHolderTheme holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder.cons_content != null) {
            // post defers the work until the view has been laid out, so itemView.getWidth()
            // returns the measured width rather than 0 on a first bind. The type is read from
            // mList when the runnable runs.
            holder.cons_content.post(() -> {
                // The cast needs cons_content's parent to be a FrameLayout. Any other parent type
                // makes it throw ClassCastException.
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) holder.cons_content.getLayoutParams();
                int type = mList.get(position).getType();
                int width = holder.itemView.getWidth();
                holder.itemView.getHeight();
                switch (type) {
                    case 1: // blood pressure
                    case 6: // height
                    case 9: // body index
                    case 10: // sport
                    case 11: // blood oxygen
                        // Ratio 20/25: an item 500 px wide gives a content area 400 px tall.
                        frameLayoutParams.height = (int) ((float) width / 25f * 20f);
                        break;
                    case 2: // heart rate
                    case 3: // temperature
                    case 4: // blood sugar
                    case 5: // sleep
                    case 7: // weight
                        // Ratio 35/33: an item 330 px wide gives a content area 350 px tall.
                        frameLayoutParams.height = (int) ((float) width / 33f * 35f);
                        break;
                    // Any other type only logs the type. The height keeps its current value, but
                    // the params are still applied below.
                    default:
                        L.i("\u672a\u8bc6\u522b\u7684\u6307\u4ee4:" + type);
                        break;
                }
                holder.cons_content.setLayoutParams(frameLayoutParams);
            });

        }
    }

    /**
     * Maps a card type to this theme's card image. An unlisted type is logged and returns null,
     * and the bind methods above then fall back to the bean's grid image.
     */
    @Override
    protected Drawable getBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_heart_rate_ic2);
                break;
            case 9:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme_4_body_index_ic4);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_height_ic3);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodpressure_ic3);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_spo2_ic3);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sports_ic3);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_weight_ic2);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodsugar_ic2);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sleep_ic2);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bodytemperature_ic2);
                break;
            default:
                L.i("\u672a\u8bc6\u522b\u7684\u6307\u4ee4:" + type);
                break;
        }
        return drawable;
    }

    /**
     * Maps a card type to the content background. Some types share a drawable: 9 and 10, 1 and 11,
     * and 2 and 4. An unlisted type is logged and returns null.
     */
    @Override
    protected Drawable getContentBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 9:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_drak_blue);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_light_red);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_drak_green);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_drak_red);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_drak_red);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_drak_blue);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_light_blue);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_light_red);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_light_purple);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme4_light_yellow);
                break;
            default:
                L.i("\u672a\u8bc6\u522b\u7684\u6307\u4ee4:" + type);
                break;
        }
        return drawable;
    }

    /**
     * Blood oxygen, blood pressure, height, body index, blood sugar and temperature share the
     * default item layout. Sport, step, heart, weight and sleep each have their own.
     */
    @Override
    protected int getBloodOxygenLayout() {
        return R.layout.item_theme4_user_data_default;
    }

    @Override
    protected int getSportLayout() {
        return R.layout.item_theme4_user_data_sport;
    }

    @Override
    protected int getStepLayout() {
        return R.layout.item_theme4_user_data_step;
    }

    @Override
    protected int getBloodPressureLayout() {
        return R.layout.item_theme4_user_data_default;
    }

    @Override
    protected int getHeightLayout() {
        return R.layout.item_theme4_user_data_default;
    }

    @Override
    protected int getBodyIndexLayout() {
        return R.layout.item_theme4_user_data_default;
    }

    @Override
    protected int getHeartLayout() {
        return R.layout.item_theme4_user_data_heart;
    }

    @Override
    protected int getWeightLayout() {
        return R.layout.item_theme4_user_data_weight;
    }

    @Override
    protected int getBloodSugarLayout() {
        return R.layout.item_theme4_user_data_default;
    }

    @Override
    protected int getSleepLayout() {
        return R.layout.item_theme4_user_data_sleep;
    }

    @Override
    protected int getTemperatureLayout() {
        return R.layout.item_theme4_user_data_default;
    }
}
