/*
 * Maps the dial element type and position constants from WatchDialConfig to localised labels, and
 * builds the palette of colour values offered for customisation. The class has no fields, so each
 * method depends only on its arguments and on the resources reached through the given Context. A
 * code outside the listed constants gives an empty string rather than an exception.
 */
package com.solretro.moduleleapwatch.activity.dial.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.config.WatchDialConfig;

import java.util.ArrayList;
import java.util.List;

public class WatchCustomizeUtils {

    /**
     * Looks up the string for a dial element type and appends a colon, so DIAL_STEP_ELEMENT yields
     * the step count label followed by ':'.
     */
    public String getElementName(Context context, int type) {
        String elementName;
        switch (type) {
            case WatchDialConfig.DIAL_POINTER_TIME_ELEMENT:
                elementName = context.getString(R.string.watch_pointer_time) + ":";
                break;
            case WatchDialConfig.DIAL_NUMBER_TIME_ELEMENT:
                elementName = context.getString(R.string.watch_digital_time) + ":";
                break;
            case WatchDialConfig.DIAL_STEP_ELEMENT:
                elementName = context.getString(R.string.watch_step_count) + ":";
                break;
            case WatchDialConfig.DIAL_HEART_RATE_ELEMENT:
                elementName = context.getString(R.string.watch_heart_rate) + ":";
                break;
            case WatchDialConfig.DIAL_DISTANCE_ELEMENT:
                elementName = context.getString(R.string.watch_distance) + ":";
                break;
            case WatchDialConfig.DIAL_KCAL_ELEMENT:
                elementName = context.getString(R.string.watch_unit_kcal) + ":";
                break;
            case WatchDialConfig.DIAL_WEATHER_ELEMENT:
                elementName = context.getString(R.string.watch_weather) + ":";
                break;
            case WatchDialConfig.DIAL_ELECTRICITY_ELEMENT:
                elementName = context.getString(R.string.watch_electricity) + ":";
                break;
            // An unknown type gives an empty string with no colon, so an empty result marks an
            // unlisted type.
            default:
                elementName = "";
                break;
        }
        return elementName;
    }


    /**
     * Turns a position constant into its label, with no colon appended. The ten cases cover the
     * empty position and a three by three grid: left, middle and right columns crossed with top,
     * middle and bottom rows.
     */
    public String getLocationName(Context context, int location) {
        String locationName;
        switch (location) {
            // DIAL_NULL_LOCATION still has a label, so an unplaced element shows the none text
            // instead of an empty string.
            case WatchDialConfig.DIAL_NULL_LOCATION:
                locationName = context.getString(R.string.watch_none);
                break;
            case WatchDialConfig.DIAL_TOP_LEFT_LOCATION:
                locationName = context.getString(R.string.watch_upper_left);
                break;
            case WatchDialConfig.DIAL_MIDDLE_LEFT_LOCATION:
                locationName = context.getString(R.string.watch_middle_left);
                break;
            case WatchDialConfig.DIAL_BOTTOM_LEFT_LOCATION:
                locationName = context.getString(R.string.watch_bottom_left);
                break;
            case WatchDialConfig.DIAL_TOP_RIGHT_LOCATION:
                locationName = context.getString(R.string.watch_top_right);
                break;
            case WatchDialConfig.DIAL_MIDDLE_RIGHT_LOCATION:
                locationName = context.getString(R.string.watch_middle_right);
                break;
            case WatchDialConfig.DIAL_BOTTOM_RIGHT_LOCATION:
                locationName = context.getString(R.string.watch_bottom_right);
                break;
            case WatchDialConfig.DIAL_TOP_MIDDLE_LOCATION:
                locationName = context.getString(R.string.watch_top_middle);
                break;
            case WatchDialConfig.DIAL_MIDDLE_MIDDLE_LOCATION:
                locationName = context.getString(R.string.watch_middle_middle);
                break;
            case WatchDialConfig.DIAL_BOTTOM_MIDDLE_LOCATION:
                locationName = context.getString(R.string.watch_bottom_middle);
                break;
            // Any other value, including one not defined in WatchDialConfig, yields an empty
            // label.
            default:
                locationName = "";
                break;
        }
        return locationName;
    }


    /**
     * Resolves twelve colour resources into ARGB ints through ContextCompat, which also works on
     * platform versions that lack the theme-aware Context.getColor. The list follows the resource
     * numbering 1 to 12, and each call returns a new mutable list.
     */
    public List<Integer> getColorList(Context context) {
        List<Integer> list = new ArrayList<>();
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_1));
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_2));
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_3));
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_4));
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_5));
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_6));
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_7));
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_8));
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_9));
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_10));
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_11));
        list.add(ContextCompat.getColor(context, R.color.watch_customize_color_12));
        return list;
    }
}
