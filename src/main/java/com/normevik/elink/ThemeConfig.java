/*
 * Describes the selectable themes: getThemeList builds one ThemeBean per theme from drawables,
 * colours and strings resolved against the given context, and the THEME_ constants are the ids
 * those beans carry. sCurrentThemeBean is a static slot for one ThemeBean that any code can read
 * or replace; nothing in this class assigns it.
 */
package com.normevik.elink;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.bean.ThemeBean;
import com.normevik.elink.bean.UserMeasuringDataBean;

import java.util.ArrayList;
import java.util.List;

public class ThemeConfig {

    public static ThemeBean sCurrentThemeBean;

    public static final int THEME_1 = 0x00;
    public static final int THEME_2 = 0x01;
    public static final int THEME_3 = 0x02;
    public static final int THEME_4 = 0x03;
    public static final int THEME_5 = 0x04;
    /**
     * The default is THEME_5 (0x04), which is the id of the first entry returned by getThemeList.
     */
    public static final int THEME_DEFAULT = THEME_5;//默认主题

    /**
     * Builds a fresh list of five beans on each call, so callers may change it freely. List
     * position and id do not match: positions 0 to 4 carry ids 4, 1, 2, 3, 0, so look a theme up
     * by id rather than by index. Names use app_theme_name with the position plus one, so the
     * entry carrying THEME_1 shows number 5.
     */
    public static List<ThemeBean> getThemeList(Context context){
        List<ThemeBean > themeBeans = new ArrayList<>();
        themeBeans.add(ThemeBean.newBuilder()
                .setDrawablePreview( ContextCompat.getDrawable(context,R.drawable.zalvotia_theme_05) )
                .setThemeName( context.getString(R.string.app_theme_name,1) )
                .setThemeMenuColor( ContextCompat.getColor(context,R.color.white))
                .setThemeBgColor( ContextCompat.getColor(context,R.color.colorBgTheme1))
                .setThemeTextColor(ContextCompat.getColor(context,R.color.blackTextColor))
                .build(THEME_5));
        // The only entry with white text, and its menu colour is the same as its background
        // colour.
        themeBeans.add(ThemeBean.newBuilder()
                .setDrawablePreview( ContextCompat.getDrawable(context,R.drawable.zalvotia_theme_02) )
                .setThemeName( context.getString(R.string.app_theme_name,2) )
                .setThemeMenuColor( ContextCompat.getColor(context,R.color.colorBgTheme2))
                .setThemeBgColor( ContextCompat.getColor(context,R.color.colorBgTheme2))
                .setThemeTextColor(ContextCompat.getColor(context,R.color.white))
                .build(THEME_2));

        // From here on each entry also sets a background image; the two entries above use colours
        // only.
        themeBeans.add(ThemeBean.newBuilder()
                .setDrawablePreview( ContextCompat.getDrawable(context,R.drawable.zalvotia_theme_03) )
                .setThemeBgImage( ContextCompat.getDrawable(context,R.drawable.zalvotia_healthy_banner_pic) )
                .setThemeName( context.getString(R.string.app_theme_name,3) )
                .setThemeMenuColor( ContextCompat.getColor(context,R.color.white))
                .setThemeBgColor( ContextCompat.getColor(context,R.color.colorBgTheme3))
                .setThemeTextColor(ContextCompat.getColor(context,R.color.blackTextColor))
                .build(THEME_3));
        themeBeans.add(ThemeBean.newBuilder()
                .setDrawablePreview( ContextCompat.getDrawable(context,R.drawable.zalvotia_theme_04) )
                .setThemeBgImage( ContextCompat.getDrawable(context,R.drawable.zalvotia_healthy_banner_pic2) )
                .setThemeName( context.getString(R.string.app_theme_name,4) )
                .setThemeMenuColor( ContextCompat.getColor(context,R.color.white))
                .setThemeBgColor( ContextCompat.getColor(context,R.color.colorBgTheme4))
                .setThemeTextColor(ContextCompat.getColor(context,R.color.blackTextColor))
                .build(THEME_4));

        themeBeans.add(ThemeBean.newBuilder()
                .setDrawablePreview( ContextCompat.getDrawable(context,R.drawable.zalvotia_theme_default_01) )
                .setThemeBgImage( ContextCompat.getDrawable(context,R.drawable.elinkhealth_home_yuga_bg) )
                .setThemeName( context.getString(R.string.app_theme_name,5) )
                .setThemeMenuColor( ContextCompat.getColor(context,R.color.white))
                .setThemeBgColor( ContextCompat.getColor(context,R.color.colorBgTheme5))
                .setThemeTextColor(ContextCompat.getColor(context,R.color.blackTextColor))
                .build(THEME_1));

        return themeBeans;
    }
    public static ThemeBaseAdapter getThemeAdapter(Context context, List<UserMeasuringDataBean> list, int id){
        return null;
    }
}
