/*
 * Applies a second theme to the same health-data cards, mostly reusing ThemeBaseAdapter's binding
 * and adjusting it afterwards. The constructor makes white the default text colour. initSport and
 * initWeight call the base first and then recolour the text or the weight chart, and initStep
 * calls it and then collapses the step card when it is switched off. updateHeight sizes every
 * card's content area with one width ratio, and two type switches pick the card image and content
 * background. The layout getters send six card kinds to a shared default layout and give heart,
 * sport, step, weight and sleep their own.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;

import java.util.List;

/**
 * User data
 */
public class Theme5UserDataAdapter extends ThemeBaseAdapter {


    public Theme5UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int viewType) {
        super(context, list, viewType);
        // mTextColorDefault is white for this theme. It is assigned after super so that mContext
        // is already set.
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.white);
    }

    @Override
    protected void initSport(ViewHolderTheme holder, int position) {
        // The base binds first, and the white colours are set afterwards so they replace any title
        // and subtitle colours the base applied.
        super.initSport(holder, position);
        holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        holder.tv_sub_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    protected void initStep(ViewHolderTheme holder, int position) {
        super.initStep(holder, position);
        // When AppConfig turns the step card off, its height is set to 0, so unlike an invisible
        // view it takes no space in the list.
        if (!AppConfig.INSTANCE.getSHOW_STEP_CARD()) {
            holder.itemView.getLayoutParams().height = 0;
        }
    }

    @Override
    protected void initWeight(ViewHolderTheme holder, int position) {
        // The base binds the chart first. Then the big points, points and line are set to white
        // and the standard line to gray.
        super.initWeight(holder, position);
        final int colorNormal = ContextCompat.getColor(mContext, R.color.white);
        holder.line_chart.setStandardLineColor(ContextCompat.getColor(mContext, R.color.grayTextColor), false);
        holder.line_chart.setPointColorBig(colorNormal);
        holder.line_chart.setPointColor(colorNormal);
        holder.line_chart.setLineColor(colorNormal);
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
    protected void initDefault(ViewHolderTheme holder, int position) {
        super.initDefault(holder, position);
    }

    /**
     * Unlike the per-type switch in the other theme, every card here gets the same height ratio.
     */
    @Override
    protected void updateHeight(ViewHolderTheme holder, int position) {
        if (holder.cons_content != null) {
            // post waits until layout so that itemView.getWidth() is the measured width and not 0.
            // The cast needs cons_content's parent to be a FrameLayout.
            holder.cons_content.post(() -> {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) holder.cons_content.getLayoutParams();
                // Ratio 41/33: an item 330 px wide gives a content area 410 px tall.
                frameLayoutParams.height = (int) ((float) holder.itemView.getWidth() / 33f * 41f);
                holder.cons_content.setLayoutParams(frameLayoutParams);
            });

        }
    }

    /**
     * Maps a card type to this theme's card image. Unlisted types return null without logging.
     */
    @Override
    protected Drawable getBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_heart_rate_ic4);
                break;
            case 9:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme_5_body_index_ic);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_height_ic4);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodpressure_ic4);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_spo2_ic4);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sports_ic4);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_weight_ic4);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bloodsugar_ic4);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_sleep_ic4);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.zalvotia_healthy_bodytemperature_ic4);
                break;
            default:
                break;

        }
        return drawable;
    }

    /**
     * There is no default case, so any type other than the ten listed returns null. Several types
     * share a drawable: 9, 6 and 10 share one, as do 2, 1 and 4, and 7 and 3.
     */
    @Override
    protected Drawable getContentBgByType(int type) {
        Drawable drawable = null;
        switch (type) {
            case 9:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_blue);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_red);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_blue);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_red);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_pink);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_blue);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_green);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_red);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_purple);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_theme5_green);
                break;

        }
        return drawable;
    }

    @Override
    public int getHeartLayout() {
        return R.layout.item_theme5_user_data_heart;
    }


    @Override
    public int getBloodOxygenLayout() {
        return R.layout.item_theme5_user_data_default;
    }

    @Override
    public int getSportLayout() {
        return R.layout.item_theme5_user_data_sport;
    }

    @Override
    public int getStepLayout() {
        return R.layout.item_theme5_user_data_step;
    }

    @Override
    public int getBloodPressureLayout() {
        return R.layout.item_theme5_user_data_default;
    }

    @Override
    public int getHeightLayout() {
        return R.layout.item_theme5_user_data_default;
    }

    /**
     * getBodyIndexLayout stays protected, while the other layout getters here are declared public.
     */
    @Override
    protected int getBodyIndexLayout() {
        return R.layout.item_theme5_user_data_default;
    }

    @Override
    public int getWeightLayout() {
        return R.layout.item_theme5_user_data_weight;
    }

    @Override
    public int getBloodSugarLayout() {
        return R.layout.item_theme5_user_data_default;
    }

    @Override
    public int getSleepLayout() {
        return R.layout.item_theme5_user_data_sleep;
    }

    @Override
    public int getTemperatureLayout() {
        return R.layout.item_theme5_user_data_default;
    }
}
