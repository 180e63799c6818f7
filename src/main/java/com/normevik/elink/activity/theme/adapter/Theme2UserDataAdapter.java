/*
 * Second-theme variant of ThemeBaseAdapter that swaps in this theme's item layouts, its per-type
 * card icons and its title colour. Apart from initStep, every init override only defers to the
 * base class. The step card is collapsed to zero height when the AppConfig flag turns it off.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;

import java.util.List;

public class Theme2UserDataAdapter extends ThemeBaseAdapter {

    public Theme2UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int themeType) {
        super(context, list, themeType);
        // Title colour for this theme, assigned after super so it replaces any value the base
        // constructor left.
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.colorTextTitleTheme2);
    }


    @Override
    protected int getStepLayout() {
        return R.layout.item_theme2_user_data_step;
    }

    @Override
    protected int getSportLayout() {

        return R.layout.item_theme2_user_data_sport;
    }

    @Override
    protected int getWeightLayout() {
        return R.layout.item_theme2_user_data_weight;
    }


    @Override
    protected int getBodyIndexLayout() {
        // Unlike the first theme, body index uses the shared default layout here, alongside blood
        // oxygen, height, blood sugar, temperature and blood pressure.
        return R.layout.item_theme2_user_data_default;
    }


    @Override
    protected int getSleepLayout() {
        return R.layout.item_theme2_user_data_sleep;
    }


    @Override
    protected int getHeartLayout() {
        return R.layout.item_theme2_user_data_heart;
    }


    @Override
    protected int getBloodOxygenLayout() {
        return R.layout.item_theme2_user_data_default;
    }


    @Override
    protected int getHeightLayout() {
        return R.layout.item_theme2_user_data_default;
    }


    @Override
    protected int getBloodSugarLayout() {
        return R.layout.item_theme2_user_data_default;
    }


    @Override
    protected int getTemperatureLayout() {
        return R.layout.item_theme2_user_data_default;
    }


    @Override
    protected int getBloodPressureLayout() {
        return R.layout.item_theme2_user_data_default;
    }

    //背景
    @Override
    protected Drawable getBgByType(int type) {
        // Each of the ten listed type codes maps to its own icon, unlike the first theme where 7
        // and 9 share one; any unlisted code returns null.
        Drawable drawable = null;
        switch (type) {
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_weight_ic);
                break;
            case 9:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme2_body_index_ic2);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_height_ic);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodpressure_ic);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_heart_rate_ic);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sports_ic);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sleep_ic);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bodytemperature_ic);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_spo2_ic);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodsugar_ic);
                break;
        }
        return drawable;
    }

    @Override
    protected Drawable getContentBgByType(int type) {
        // No content background is supplied for any type in this theme.
        return null;
    }
    @Override
    protected void initStep(ViewHolderTheme holder, int position) {
        super.initStep(holder, position);
        // With the flag off, the step row is collapsed to zero height after the base binding has
        // run, and it stays at its position in the list.
        if (!AppConfig.INSTANCE.getSHOW_STEP_CARD()) {
            holder.itemView.getLayoutParams().height = 0;
        }
    }

    @Override
    protected void initSport(ViewHolderTheme holder, int position) {
        // Sport is bound by ThemeBaseAdapter unchanged, unlike the first theme, which rebuilds
        // this card itself.
        super.initSport(holder, position);
    }

    @Override
    protected void initWeight(ViewHolderTheme holder, int position) {
        super.initWeight(holder, position);
    }

    @Override
    protected void initBodyIndex(ViewHolderTheme holder, int position) {
       // Body index also goes through the base binding rather than the progress-bar binding used
       // by the first theme.
       super.initBodyIndex(holder, position);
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
    protected void initDefault(ViewHolderTheme holder, int position) {
        super.initDefault(holder, position);
    }
}
