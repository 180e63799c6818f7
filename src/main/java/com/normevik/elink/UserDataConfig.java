/*
 * Supplies the fixed lists of measurement categories. getUserDataList gives one
 * UserMeasuringDataBean per category with a localized title and description, two icons and a
 * numeric type code, and getDataTypeOrder gives a sequence of categories as DataTypeBean entries.
 * The type code links the two lists; for example, weight uses 7 in both.
 */
package com.normevik.elink;

import android.content.Context;

import com.normevik.elink.activity.main.bean.DataTypeBean;
import com.normevik.elink.bean.UserMeasuringDataBean;

import java.util.ArrayList;
import java.util.List;

public class UserDataConfig {

    /**
     * Ten entries in display order with codes 8, 10, 2, 5, 7, 1, 3, 6, 4, 9; codes 8 and 9 have no
     * matching entry in getDataTypeOrder. Every call builds new beans with strings read from the
     * given context, so the text follows that context's current language.
     */
    public static List<UserMeasuringDataBean> getUserDataList(Context context){
        List<UserMeasuringDataBean > list = new ArrayList<>();
        list.add(new UserMeasuringDataBean(
                context.getResources().getString( R.string.data_steps_title),
                "",
                context.getResources().getString( R.string.frame_data_sport_directions),
                "",
                R.drawable.data_sport_ic_off,R.drawable.date_step_icon,
                8));
        // Uses the same string resource for both title and description.
        list.add(new UserMeasuringDataBean(
                context.getResources().getString( R.string.frame_data_sport_record ),
                "",
                context.getResources().getString( R.string.frame_data_sport_record),
                "",
                R.drawable.data_list_motion_ic,R.drawable.date_motion_walking2,
                10));
        list.add(new UserMeasuringDataBean(   context.getString( R.string.heart_rate_result),
                "",
                context.getResources().getString( R.string.user_data_hearth_item_tip),
                "",
                R.drawable.data_hr_ic_off,R.drawable.date_heartrate_icon2,
                2));
        list.add(new UserMeasuringDataBean(   context.getResources().getString( R.string.data_sleep_title),
                "",
                context.getResources().getString( R.string.frame_data_sleep_time_directions),
                "",
                R.drawable.data_sleep_ic_off,R.drawable.date_sleep_icon2,
                5));

        list.add(new UserMeasuringDataBean( context.getResources().getString( R.string.data_weight_title),
                "",
                context.getResources().getString( R.string.data_weight_txt),
                "",
                R.drawable.data_weight_ic_off,R.drawable.date_weight_icon2,
                7));
        // The title here comes from data_blood_pressure_title, while getDataTypeOrder labels code
        // 1 with blood_pressure_txt, so the two lists can show different text for the same
        // category.
        list.add(new UserMeasuringDataBean( context.getString( R.string.data_blood_pressure_title),
                "",
                context.getResources().getString( R.string.data_blood_pressure_txt),
                "",
                R.drawable.data_blood_pressure_ic_off,R.drawable.date_bloodpressure_icon2,
                1));
        list.add(new UserMeasuringDataBean( context.getResources().getString( R.string.data_body_temperature_title),
                "",
                context.getResources().getString( R.string.data_body_temperature_txt),
                "",
                R.drawable.data_temperature_ic_off,R.drawable.date_bodytemperature_icon2,
                3));
        list.add(new UserMeasuringDataBean( context.getResources().getString( R.string.data_height_title),
                "",
                context.getResources().getString( R.string.data_center_record_height_data),
                "",
                R.drawable.data_height_ic_off,R.drawable.date_height_icon2,
                6));
        list.add(new UserMeasuringDataBean( context.getResources().getString( R.string.data_blood_sugar_title),
                "",
                context.getResources().getString( R.string.frame_data_blood_sugar_directions),
                "",
                R.drawable.data_blood_sugar_ic_off,R.drawable.date_bloodsugar_icon2,
                4));
        list.add(new UserMeasuringDataBean( context.getResources().getString( R.string.user_data_bodyfat_item_title),
                "",
                context.getResources().getString( R.string.user_data_bodyfat_item_tips),
                "",
                R.drawable.data_body_index_ic_off,R.drawable.date_index_icon,
                9));
        return list;
    }

    /**
     * Nine entries with codes 1, 2, 11, 7, 3, 10, 5, 6, 4; this order differs from
     * getUserDataList, and code 11 exists only here. Each call returns a new list, so reordering
     * it does not affect the next call.
     */
    public static List<DataTypeBean> getDataTypeOrder(Context context){
        List<DataTypeBean> list = new ArrayList<>();
        list.add(new DataTypeBean( context.getString( R.string.blood_pressure_txt), 1));
        list.add(new DataTypeBean( context.getResources().getString( R.string.heart_rate_result), 2));
        list.add(new DataTypeBean( context.getResources().getString( R.string.frame_data_center_oximeter_title), 11));
        list.add(new DataTypeBean( context.getResources().getString( R.string.data_weight_title), 7));
        list.add(new DataTypeBean( context.getResources().getString( R.string.data_body_temperature_title), 3));
        list.add(new DataTypeBean( context.getResources().getString( R.string.frame_data_sport_record ), 10));
        list.add(new DataTypeBean( context.getResources().getString( R.string.data_sleep_title), 5));
        list.add(new DataTypeBean( context.getResources().getString( R.string.data_height_title), 6));
        list.add(new DataTypeBean( context.getResources().getString( R.string.data_blood_sugar_title), 4));
        return list;
    }

}
