/*
 * Picks, by indicator type, the ScheduleViewBeanUtil builder that fills the display list for one
 * body-fat metric. Each builder gets the context, the bodyfat values, and a status-label array
 * from resources. Most builders also get the user. Types 0 to 10 each map to one builder, and any
 * other type returns null.
 */
package com.normevik.elink.utils;

import android.content.Context;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按指标类型生成数据源
 */
public class UserDataBodyfatUtil {
    /**
     * Label for case 0. Cases 1 to 10 use bare numbers.
     */
    private final int WEIGHT = 0;
    private Context mContext;
    private User user;
    /**
     * Set by the constructor but overwritten by every getList call, so the unit passed to getList
     * is what the weight (0) and type 5 builders receive.
     */
    private int weightUnit;

    public UserDataBodyfatUtil(Context mContext, int commonWeightUnit, User user) {
        this.mContext = mContext;
        this.weightUnit = commonWeightUnit;
        this.user = user;
    }

    /**
     * A fresh empty list is made per call and handed to the builder. The method returns whatever
     * that builder returns, and any exception it throws propagates.
     */
    public List<ScheduleViewBean> getList(int type, int unit, float[] bodyfat) throws Exception {
        ArrayList<ScheduleViewBean> scheduleViewBeans = new ArrayList<>();
        weightUnit = unit;
        switch (type) {
            /**
             * 体重
             */
            case WEIGHT:
                return ScheduleViewBeanUtil.getInstance().getweight(mContext, scheduleViewBeans, bodyfat, user, weightUnit, mContext.getResources().getStringArray(R.array.frame_weight_status));
            case 1:
                return ScheduleViewBeanUtil.getInstance().getBmi(mContext, scheduleViewBeans, bodyfat, mContext.getResources().getStringArray(R.array.frame_weight_status));
            case 2:
                return ScheduleViewBeanUtil.getInstance().getBfrlist(mContext, scheduleViewBeans, bodyfat, user, mContext.getResources().getStringArray(R.array.frame_bfr_status));
            case 3:
                return ScheduleViewBeanUtil.getInstance().getMR(mContext, scheduleViewBeans, bodyfat, user, mContext.getResources().getStringArray(R.array.frame_rom_status));

            case 4:
                return ScheduleViewBeanUtil.getInstance().getWater(mContext, scheduleViewBeans, bodyfat, user, mContext.getResources().getStringArray(R.array.frame_rom_status));

            case 5:
                return ScheduleViewBeanUtil.getInstance().getBm(mContext, scheduleViewBeans, bodyfat, user, 0, weightUnit, mContext.getResources().getStringArray(R.array.frame_rom_status));

            case 6:
                return ScheduleViewBeanUtil.getInstance().getBmr(mContext, scheduleViewBeans, bodyfat, user, 0, mContext.getResources().getStringArray(R.array.frame_bfr_status));


            case 7:
                return ScheduleViewBeanUtil.getInstance().getproteinrate(mContext, scheduleViewBeans, bodyfat, user, mContext.getResources().getStringArray(R.array.frame_rom_status));

            case 8:
                return ScheduleViewBeanUtil.getInstance().getBodyAge(mContext, scheduleViewBeans, bodyfat, user, mContext.getResources().getStringArray(R.array.frame_bodyage_status));

            case 9:
                return ScheduleViewBeanUtil.getInstance().getVisceralfatindex(mContext, scheduleViewBeans, bodyfat, mContext.getResources().getStringArray(R.array.frame_Subcutaneousfat_status));

            case 10:
                return ScheduleViewBeanUtil.getInstance().getSubcutaneousfat(mContext, scheduleViewBeans, bodyfat, user, mContext.getResources().getStringArray(R.array.frame_visceralfat_status));
        }
        // Reached only for types outside 0 to 10, so callers must handle null.
        return null;
    }
}
