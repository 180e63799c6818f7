/*
 * Helpers for watch sport data: a calorie unit label, a localized sport-type title, and a merge
 * that adds up records sharing one time. A fourth helper builds a daily WatchRecord of run type 0
 * from step, calorie and distance totals, stamping the current sports goal from SP and day and
 * month fields from TimeUtils.
 */
package com.normevik.elink.utils;

import android.content.Context;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.userdata.SportDataConfig;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.List;

public class UserDataSportUtil {
    /**
     * Always returns "Kcal". The parse result is ignored, so a non-numeric or null unit only logs
     * a stack trace.
     */
    public static String getCalorieUnitStr( String unit) {
        String units = "Kcal";
        try {
            Integer.parseInt(unit);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return units;
    }

    public static String getRunTitle(Context mContext, int runType) {
        String other = mContext.getString(R.string.user_data_sport_other);
        // Sport types missing from the map keep the generic "other" title.
        Integer stringId = SportDataConfig.getSportTypeNameMap().get(runType);
        if (stringId != null) {
            other = mContext.getString(stringId);
        }
        return other;
    }

    /**
     * 相同时间下的所有手表数据
     *
     * @return
     */
    public static WatchRecord getWatchRecordAll(List<WatchRecord> lists) {
        // Returns null for a null or empty list. Otherwise it removes the first record from the
        // caller's list, adds the remaining records into it, and returns that same object changed
        // in place. Steps of 100 and 250 give 350.
        WatchRecord dayRecord = null;
        if (lists != null && lists.size() > 0) {//相同时间的数据
            //构造一个包含所有运动数据的对象
            dayRecord = lists.remove(0);
            int stepNum = dayRecord.getStepNumber();//步数
            // Distance and calories must be integer strings. A value such as "1.5" throws
            // NumberFormatException out of this method.
            long stepLength = Long.parseLong(dayRecord.getRunLength());//距离
            long stepCalory = Long.parseLong(dayRecord.getRunCalories());//卡路里
            for (WatchRecord wr : lists) {
                int stepNum1 = wr.getStepNumber();//步数
                long stepLength1 = Long.parseLong(wr.getRunLength());//距离
                long stepCalory1 = Long.parseLong(wr.getRunCalories());//卡路里
                stepNum += stepNum1;
                stepLength += stepLength1;
                stepCalory += stepCalory1;
            }
            dayRecord.setStepNumber(stepNum);
            dayRecord.setRunLength(String.valueOf(stepLength));
            dayRecord.setRunCalories(String.valueOf(stepCalory));
        }
        return dayRecord;
    }

    /**
     * 获取自己构造的一个 跑步类型为0的对象
     * @param stepNumber
     * @param stepCalories
     * @param stepLength
     * @return
     */
    public static WatchRecord getWatchRecordDay(long stepNumber, long stepCalories,
                                                long stepLength,long time) {
        String date1 = TimeUtils.getTimeDayAll(time);
        //把运动信息构造成数据库对象
        WatchRecord watchRecord = new WatchRecord();
        watchRecord.setCreateTime(time);//创建时间
        watchRecord.setUploadTime(time);//上传时间
        watchRecord.setWatchId(-1L);
        watchRecord.setRunResult("1");//出结果
        // Narrowed to int, so counts above Integer.MAX_VALUE wrap.
        watchRecord.setStepNumber((int) stepNumber);//步数
        watchRecord.setStepNumberTarget(SP.getInstance().getSportsGoal());//步数目标
        watchRecord.setRunLength(String.valueOf(stepLength));//距离
        watchRecord.setRunLengthUnit(String.valueOf(3));//距离单位
        watchRecord.setRunCalories(String.valueOf(stepCalories));//卡
        watchRecord.setRunCaloriesUnit(String.valueOf(0));//卡单位
        watchRecord.setTimeDate(TimeUtils.getTimeMonthAll(time));//时间格式 按月显示数据
        watchRecord.setTimeAllDate(date1);//所有时间格式 按天显示数据
        watchRecord.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(time)));//时间戳格式 按天显示数据
        watchRecord.setRunType(0);//运动类型
        return watchRecord;
    }
}
