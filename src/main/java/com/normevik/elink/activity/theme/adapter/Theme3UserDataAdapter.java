/*
 * Third-theme variant of ThemeBaseAdapter that supplies its own item layouts, its own set of
 * per-type card icons and black title text, and leaves all card binding to the base class. It
 * hides the step card with INVISIBLE rather than zero height. It also overrides the init methods
 * for blood oxygen, height, blood sugar, temperature and blood pressure, and each of these only
 * calls super.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;

import java.util.List;

public class Theme3UserDataAdapter extends ThemeBaseAdapter {
    public Theme3UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int themeType) {
        super(context, list, themeType);

        // Black title colour, assigned after super so it takes effect for this theme's cards.
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);

    }


    @Override
    protected int getStepLayout() {
        return R.layout.item_theme3_user_data_step;
    }

    @Override
    protected int getSportLayout() {

        return R.layout.item_theme3_user_data_sport;
    }

    @Override
    protected int getWeightLayout() {
        return R.layout.item_theme3_user_data_weight;
    }


    @Override
    protected int getBodyIndexLayout() {
        // Body index shares this theme's default layout with blood oxygen, height, blood sugar,
        // temperature and blood pressure; only step, sport, weight, sleep and heart get dedicated
        // layouts.
        return R.layout.item_theme3_user_data_default;
    }


    @Override
    protected int getSleepLayout() {
        return R.layout.item_theme3_user_data_sleep;
    }


    @Override
    protected int getHeartLayout() {
        return R.layout.item_theme3_user_data_heart;
    }


    @Override
    protected int getBloodOxygenLayout() {
        return R.layout.item_theme3_user_data_default;
    }


    @Override
    protected int getHeightLayout() {
        return R.layout.item_theme3_user_data_default;
    }


    @Override
    protected int getBloodSugarLayout() {
        return R.layout.item_theme3_user_data_default;
    }


    @Override
    protected int getTemperatureLayout() {
        return R.layout.item_theme3_user_data_default;
    }


    @Override
    protected int getBloodPressureLayout() {
        return R.layout.item_theme3_user_data_default;
    }

    //背景
    @Override
    protected Drawable getBgByType(int type) {
        // Ten type codes each map to a distinct icon, and any other code yields null, leaving the
        // base binding to decide what to show.
        Drawable drawable = null;
        switch (type) {
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_weight_ic2);
                break;
            case 9:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme3_body_index_ic3);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_height_ic2);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodpressure_ic2);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_heart_rate_ic2);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sports_ic2);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sleep_ic2);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bodytemperature_ic2);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_spo2_ic2);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodsugar_ic2);
                break;
        }
        return drawable;
    }

    @Override
    protected Drawable getContentBgByType(int type) {
        // No content background for any type in this theme.
        return null;
    }

    @Override
    protected void initStep(ViewHolderTheme holder, int position) {
        super.initStep(holder, position);
        // INVISIBLE keeps the step card's space in the list, so with the flag off an empty gap
        // remains. The first two themes instead shrink the row to zero height. Unlike them, this
        // line also restores VISIBLE when the flag is on.
        holder.itemView.setVisibility(AppConfig.INSTANCE.getSHOW_STEP_CARD() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void initSport(ViewHolderTheme holder, int position) {
        // Sport and every type below are bound by ThemeBaseAdapter without any theme-specific
        // change.
        super.initSport(holder, position);
    }

    @Override
    protected void initWeight(ViewHolderTheme holder, int position) {
        super.initWeight(holder, position);
    }

    @Override
    protected void initBodyIndex(ViewHolderTheme holder, int position) {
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
    protected void initBloodOxygen(ViewHolderTheme holder, int position) {
        // The five overrides from here to the end only delegate to the base binding for the types
        // that use the default layout.
        super.initBloodOxygen(holder, position);
    }

    @Override
    protected void initHeight(ViewHolderTheme holder, int position) {
        super.initHeight(holder, position);
    }

    @Override
    protected void initBloodSugar(ViewHolderTheme holder, int position) {
        super.initBloodSugar(holder, position);
    }

    @Override
    protected void initTemperature(ViewHolderTheme holder, int position) {
        super.initTemperature(holder, position);
    }

    @Override
    protected void initBloodPressure(ViewHolderTheme holder, int position) {
        super.initBloodPressure(holder, position);
    }
}
