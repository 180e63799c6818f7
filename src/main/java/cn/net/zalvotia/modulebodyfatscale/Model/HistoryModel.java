/*
 * Loads one user's body-fat scale records from the local database and turns them into two kinds of
 * display data: cards for a single measurement, and chart points for one metric across many days.
 * Every result goes out through baseModel.showData, tagged with one of the integer codes below,
 * and no method returns data to its caller. getAllData runs on a new thread. It reports the time
 * and cards of the record at index 0, keeps the records in weeklylist after dropping those on the
 * same date as the record kept before them, and then calls downDataSuccess. getItemData reads
 * weeklylist to build the chart for one metric title, and sends nothing until a load has found
 * records. getTodayDetailsData rebuilds the cards for one record found by its creation time, and
 * every query takes the device id and data sub-user id from SPbodyfat.
 */
package cn.net.zalvotia.modulebodyfatscale.Model;

import android.content.Context;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.LineChart.Axis;
import com.normevik.modulebase.LineChart.AxisValue;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Results leave through baseModel, which comes from ModelBase. The receiver tells messages apart
 * only by the first showData argument, so each code below must keep its payload type.
 */
public class HistoryModel extends ModelBase {

    /**
     * Message codes for showData. WEEK_MONTH carries an Axis of chart points. HISTORY_TYPE carries
     * the card list. HISTORY_LAST_TIME carries the creation time of the first loaded record.
     * UPDATA_TIME carries the selected point index counted from the end of the axis. NODATA
     * carries null.
     */
    public static final int WEEK_MONTH = 1;
    public static final int HISTORY_TYPE = 2;
    public static final int HISTORY_LAST_TIME = 3;
    public static final int UPDATA_TIME = 4;
    public static final int NODATA = 5;

    /**
     * Index into the point list of the chart being built of the point whose time equals the
     * requested timestamp. It is reset to 0 at the start of each chart build, so a value never
     * carries over from one metric to the next.
     */
    private int currentSelectPosition = 0;
    private Context context;
    /**
     * Card titles, read in order from a string-array resource. A full card list uses indexes 0 to
     * 15, so the array needs at least 16 entries or the card build throws partway through.
     */
    private String[] nameList;
    /**
     * Replaced by a fresh list on every card build. The list already sent to the receiver is never
     * appended to afterwards.
     */
    private List<HistoryTypeBean> historyTypeBeans;
    /**
     * Records for the chart, in query order, with same-date neighbours removed. It stays null
     * until a getAllData call finds at least one record, and a later empty result leaves it as it
     * was.
     */
    private List<BodyFatRecord> weeklylist;
    /**
     * Date-range text of the chart last built: the date of its last point, a dash, then the date
     * of its first point. It is empty when that chart had no points.
     */
    private String time;

    /**
     * The title array is read once here, so cards use the resource text in effect when the model
     * is created.
     */
    public HistoryModel(Context context, BaseModel baseModel) {
        super(baseModel);
        this.context = context;
        nameList = context.getResources().getStringArray(R.array.history_type_name);
    }

    /**
     * 获取所有数据
     */
    public void getAllData(String macID) {
        // The whole load runs on a new thread, so every showData and downDataSuccess call below
        // reaches the receiver on that thread, not on the caller's. Each call starts its own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取本地数据
                List<BodyFatRecord> bodyFatRecords = DBHelper
                        .getInstance().getBodyFat()
                        .getBabyDataByDeviceAndSubUserId(SPbodyfat.getInstance().getDeviceId(), SPbodyfat.getInstance().getDataSubUserId(), 1000, 0);
                // A null or empty query result skips all processing and sends only NODATA.
                if (bodyFatRecords != null && bodyFatRecords.size() > 0) {
                    // A new list is made only when records exist, so a chart request made before
                    // any successful load finds null and returns.
                    weeklylist = new ArrayList<>();
                    //获取最新数据
                    try {
                        // Index 0 is treated as the newest record: its time is sent first, then
                        // its cards are built from the same record.
                        baseModel.showData(HISTORY_LAST_TIME, bodyFatRecords.get(0).getCreateTime());
                        createAdapterList(bodyFatRecords.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //初始化历史数据
                    for (int i = 0; i < bodyFatRecords.size(); i++) {
                        // The first record is always kept, so the comparison below always has a
                        // previous entry to read.
                        if (i == 0) {
                            weeklylist.add(bodyFatRecords.get(i));
                        } else {//如果是同一天，不再添加
                            // Dates are compared as the text Tools.longtoDate produces, so two
                            // times fall on the same day exactly when that text is equal.
                            if (Tools.longtoDate(bodyFatRecords.get(i).getCreateTime()).equals(Tools.longtoDate(weeklylist.get(weeklylist.size() - 1).getCreateTime()))) {
                                continue;
                            } else {
                                weeklylist.add(bodyFatRecords.get(i));
                            }
                        }
                    }
                    // Sent only after weeklylist is complete, so a receiver that waits for it
                    // before calling getItemData sees the full list.
                    baseModel.downDataSuccess();
                } else {
                    // weeklylist is not cleared here, so charts can still be built from an earlier
                    // load.
                    baseModel.showData(NODATA, null);
                }
            }
        }).start();
    }

    /**
     * Builds the card list for one record, in the fixed order of nameList, and sends it as
     * HISTORY_TYPE. A null record sends nothing. A new card list is made on every call, so the
     * list a receiver already shows is not changed while it is laid out.
     */
    private void createAdapterList(BodyFatRecord bodyFatRecord) throws Exception {
        if (bodyFatRecord == null) {
            return;
        }
        // A fresh list, so an early return below sends only the cards added so far.
        historyTypeBeans = new ArrayList<>();

        // The user row is looked up by the data sub-user id and passed to HealthStatusUtils, which
        // supplies the status ranges for every card below.
        User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        // Status and colour are judged on the kilogram value, while the card shows the weight as
        // stored in the record's own unit.
        float weightKgValue = UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());

        // The leading space separates the unit from the number when the card joins them. Every
        // mass card below reuses this text.
        String weightUnitValue = " " + UnitUtil.weightUnitToString((bodyFatRecord.getWeightUnit()));
        // The helper is built with the record's weight unit, and one instance serves all 16 cards.
        HealthStatusUtils healthStatusUtils = new HealthStatusUtils(context, user, bodyFatRecord.getWeightUnit());

        HistoryTypeBean weightBean = new HistoryTypeBean();
        //体重
        weightBean.setTitle(nameList[0]);
        weightBean.setTime(bodyFatRecord.getCreateTime());
        weightBean.setValue(bodyFatRecord.getWeight());
        weightBean.setUnit(weightUnitValue);
        // Ranges are requested with the same title text the card shows, so the title resource and
        // the helper must agree on the text.
        List<ScheduleViewBean> weightData = healthStatusUtils.getList(nameList[0]);
        // getValue and getColor take the same value and the same range list, so the status text
        // and its colour always come from one lookup input.
        weightBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                weightKgValue, weightData));

        weightBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, weightKgValue
                , weightData));
        // Weight is always the first card. It has no zero check, so even a record without
        // body-composition data yields at least this one card.
        historyTypeBeans.add(weightBean);//体重(第一项)

        // This is the first of three early exits. With BMI null or 0 the list holds only the
        // weight card. With BMI set but body-fat rate 0 it holds two cards. With ROM 0 it holds
        // three cards. Otherwise all 16 cards are sent.
        if (bodyFatRecord.getBmi() == null || bodyFatRecord.getBmi() == 0) {
            baseModel.showData(HISTORY_TYPE, historyTypeBeans);
            return;
        }

        HistoryTypeBean bmiBean = new HistoryTypeBean();
        //BMI
        bmiBean.setTitle(nameList[1]);
        bmiBean.setTime(bodyFatRecord.getCreateTime());
        // Numeric fields become text by concatenation. For example, a BMI of 22.5 is shown as
        // "22.5" followed by the single-space unit.
        bmiBean.setValue(bodyFatRecord.getBmi() + "");
        bmiBean.setUnit(" ");
        List<ScheduleViewBean> bmiData = healthStatusUtils.getList(nameList[1]);
        bmiBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                bodyFatRecord.getBmi(), bmiData));
        bmiBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, bodyFatRecord.getBmi()
                , bmiData));
        historyTypeBeans.add(bmiBean);//BMI(第二项)

        // Body-fat rate gets the same null-or-zero test as BMI. Passing it allows the third card.
        if (bodyFatRecord.getBfr() == null || bodyFatRecord.getBfr() == 0) {
            baseModel.showData(HISTORY_TYPE, historyTypeBeans);
            return;
        }

        HistoryTypeBean bodyFatRateBean = new HistoryTypeBean();
        //BFR
        bodyFatRateBean.setTitle(nameList[2]);
        // Percent cards show the raw stored value with " %" added, so 18.2 is shown as "18.2 %".
        bodyFatRateBean.setValue(bodyFatRecord.getBfr() + "");
        bodyFatRateBean.setUnit(" %");
        List<ScheduleViewBean> bodyFatData = healthStatusUtils.getList(nameList[2]);
        bodyFatRateBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                bodyFatRecord.getBfr(), bodyFatData));
        bodyFatRateBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context
                , bodyFatRecord.getBfr(), bodyFatData));
        historyTypeBeans.add(bodyFatRateBean);//BFR(第三项)

        // This is the last zero test. After it, the remaining twelve cards are added with no
        // further check on their values.
        if (bodyFatRecord.getRom() == null || bodyFatRecord.getRom() == 0) {
            baseModel.showData(HISTORY_TYPE, historyTypeBeans);
            return;
        }

        HistoryTypeBean muscleRateHistoryTypeBean = new HistoryTypeBean();
        //ROM
        muscleRateHistoryTypeBean.setTitle(nameList[3]);
        muscleRateHistoryTypeBean.setTime(bodyFatRecord.getCreateTime());
        muscleRateHistoryTypeBean.setValue(bodyFatRecord.getRom() + "");
        muscleRateHistoryTypeBean.setUnit(" %");
        List<ScheduleViewBean> muscleRateData = healthStatusUtils.getList(nameList[3]);
        muscleRateHistoryTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                bodyFatRecord.getRom(), muscleRateData));
        muscleRateHistoryTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context
                , bodyFatRecord.getRom(), muscleRateData));
        historyTypeBeans.add(muscleRateHistoryTypeBean);//ROM(第四项)

        HistoryTypeBean vwcHistoryTypeBean = new HistoryTypeBean();
        //VWC
        vwcHistoryTypeBean.setTitle(nameList[4]);
        vwcHistoryTypeBean.setTime(bodyFatRecord.getCreateTime());
        // Water, BMR, protein rate, body age, visceral index and subcutaneous fat are passed to
        // the range lookup exactly as stored, with no unit conversion.
        vwcHistoryTypeBean.setValue(bodyFatRecord.getVwc() + "");
        vwcHistoryTypeBean.setUnit(" %");
        List<ScheduleViewBean> vwcData = healthStatusUtils.getList(nameList[4]);
        vwcHistoryTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                bodyFatRecord.getVwc(), vwcData));
        vwcHistoryTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context
                , bodyFatRecord.getVwc(), vwcData));
        historyTypeBeans.add(vwcHistoryTypeBean);//水分(第五项)

        HistoryTypeBean bmHistoryTypeBean = new HistoryTypeBean();
        //BM
        float bmKgValue = UnitUtil.getKg(bodyFatRecord.getBm(), bodyFatRecord.getWeightUnit());
        bmHistoryTypeBean.setTitle(nameList[5]);
        bmHistoryTypeBean.setTime(bodyFatRecord.getCreateTime());
        bmHistoryTypeBean.setValue(bodyFatRecord.getBm());
        bmHistoryTypeBean.setUnit(weightUnitValue);
        List<ScheduleViewBean> bmData = healthStatusUtils.getList(nameList[5]);
        bmHistoryTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                bmKgValue, bmData));
        bmHistoryTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context
                , bmKgValue, bmData));
        historyTypeBeans.add(bmHistoryTypeBean);//BM(第六项)

        HistoryTypeBean bmrHistoryTypeBean = new HistoryTypeBean();
        //BMR
        bmrHistoryTypeBean.setTitle(nameList[6]);
        bmrHistoryTypeBean.setTime(bodyFatRecord.getCreateTime());
        bmrHistoryTypeBean.setValue(bodyFatRecord.getBmr() + "");
        // BMR is the only card with an energy unit. Its value is judged as stored.
        bmrHistoryTypeBean.setUnit(" Kcal");
        List<ScheduleViewBean> bmrData = healthStatusUtils.getList(nameList[6]);
        bmrHistoryTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                bodyFatRecord.getBmr(), bmrData));
        bmrHistoryTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context
                , bodyFatRecord.getBmr(), bmrData));
        historyTypeBeans.add(bmrHistoryTypeBean);//BMR(第七项)

        HistoryTypeBean pHistoryTypeBean = new HistoryTypeBean();
        //蛋白质
        pHistoryTypeBean.setTitle(nameList[7]);
        pHistoryTypeBean.setValue(bodyFatRecord.getPp() + "");
        pHistoryTypeBean.setTime(bodyFatRecord.getCreateTime());
        pHistoryTypeBean.setUnit(" %");
        List<ScheduleViewBean> dataBMRProtein = healthStatusUtils.getList(nameList[7]);
        pHistoryTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                bodyFatRecord.getPp(), dataBMRProtein));
        pHistoryTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(
                context, bodyFatRecord.getPp(), dataBMRProtein));
        historyTypeBeans.add(pHistoryTypeBean);//蛋白质(第八项)

        HistoryTypeBean bodyAgeHistoryTypeBean = new HistoryTypeBean();
        //身体年龄
        bodyAgeHistoryTypeBean.setTitle(nameList[8]);
        bodyAgeHistoryTypeBean.setValue(bodyFatRecord.getBodyAge() + "");
        // Body age and the visceral index use a blank unit of two spaces, so their cards show the
        // bare number.
        bodyAgeHistoryTypeBean.setUnit("  ");
        bodyAgeHistoryTypeBean.setTime(bodyFatRecord.getCreateTime());
        List<ScheduleViewBean> dataBodyAge = healthStatusUtils.getList(nameList[8]);
        bodyAgeHistoryTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                bodyFatRecord.getBodyAge(), dataBodyAge));
        bodyAgeHistoryTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(
                context, bodyFatRecord.getBodyAge(), dataBodyAge));
        historyTypeBeans.add(bodyAgeHistoryTypeBean);//身体年龄(第九项)

        HistoryTypeBean uviHistoryTypeBean = new HistoryTypeBean();
        //内脏脂肪指数
        uviHistoryTypeBean.setTitle(nameList[9]);
        uviHistoryTypeBean.setValue(bodyFatRecord.getUvi() + "");
        uviHistoryTypeBean.setTime(bodyFatRecord.getCreateTime());
        uviHistoryTypeBean.setUnit("  ");
        List<ScheduleViewBean> dataUvi = healthStatusUtils.getList(nameList[9]);
        uviHistoryTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                bodyFatRecord.getUvi(), dataUvi));
        uviHistoryTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(
                context, bodyFatRecord.getUvi(), dataUvi));
        historyTypeBeans.add(uviHistoryTypeBean);//内脏脂肪指数(第十项)

        HistoryTypeBean sfrHistoryTypeBean = new HistoryTypeBean();
        //皮下脂肪
        sfrHistoryTypeBean.setTitle(nameList[10]);
        sfrHistoryTypeBean.setTime(bodyFatRecord.getCreateTime());
        sfrHistoryTypeBean.setValue(bodyFatRecord.getSfr() + "");
        sfrHistoryTypeBean.setUnit(" %");
        List<ScheduleViewBean> sfrData = healthStatusUtils.getList(nameList[10]);
        sfrHistoryTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                bodyFatRecord.getSfr(), sfrData));
        sfrHistoryTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context
                , bodyFatRecord.getSfr(), sfrData));
        historyTypeBeans.add(sfrHistoryTypeBean);//皮下脂肪(第十一项)

        HistoryTypeBean weightControlBean = new HistoryTypeBean();
        //体重控制
        float weightControlKgValue = UnitUtil.getKg(bodyFatRecord.getWeightControl(), bodyFatRecord.getWeightUnit());
        weightControlBean.setTitle(nameList[11]);
        weightControlBean.setTime(bodyFatRecord.getCreateTime());
        weightControlBean.setValue(bodyFatRecord.getWeightControl());
        weightControlBean.setUnit(weightUnitValue);
        List<ScheduleViewBean> weightControlData = healthStatusUtils.getList(nameList[11]);
        weightControlBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                weightControlKgValue, weightControlData));
        weightControlBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(
                context, weightControlKgValue, weightControlData));
        historyTypeBeans.add(weightControlBean);//体重控制(第十二项)

        HistoryTypeBean fatMassBean = new HistoryTypeBean();
        //脂肪量
        float fatMassKgValue = UnitUtil.getKg(bodyFatRecord.getFatMass(), bodyFatRecord.getWeightUnit());
        fatMassBean.setTitle(nameList[12]);
        fatMassBean.setValue(bodyFatRecord.getFatMass());
        fatMassBean.setTime(bodyFatRecord.getCreateTime());
        fatMassBean.setUnit(weightUnitValue);
        List<ScheduleViewBean> fatMassData = healthStatusUtils.getList(nameList[12]);
        fatMassBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                fatMassKgValue, fatMassData));
        fatMassBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, fatMassKgValue
                , fatMassData));
        historyTypeBeans.add(fatMassBean);//脂肪量(第十三项)

        HistoryTypeBean weightWithoutBean = new HistoryTypeBean();
        //去脂体重
        float weightWithoutKgValue = UnitUtil.getKg(bodyFatRecord.getWeightWithoutFat(),
                bodyFatRecord.getWeightUnit());
        weightWithoutBean.setTitle(nameList[13]);
        weightWithoutBean.setValue(bodyFatRecord.getWeightWithoutFat());
        weightWithoutBean.setUnit(weightUnitValue);
        weightWithoutBean.setTime(bodyFatRecord.getCreateTime());
        List<ScheduleViewBean> weightWithoutData = healthStatusUtils.getList(nameList[13]);
        weightWithoutBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                weightWithoutKgValue, weightWithoutData));
        weightWithoutBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, weightWithoutKgValue
                , weightWithoutData));
        historyTypeBeans.add(weightWithoutBean);//去脂体重(第十四项)

        HistoryTypeBean muscleHistoryTypeBean = new HistoryTypeBean();
        //肌肉量
        float musleMassKgValue = UnitUtil.getKg(bodyFatRecord.getMusleMass(), bodyFatRecord.getWeightUnit());
        muscleHistoryTypeBean.setTitle(nameList[14]);
        muscleHistoryTypeBean.setValue(bodyFatRecord.getMusleMass());
        muscleHistoryTypeBean.setTime(bodyFatRecord.getCreateTime());
        muscleHistoryTypeBean.setUnit(weightUnitValue);
        List<ScheduleViewBean> muscleData = healthStatusUtils.getList(nameList[14]);
        muscleHistoryTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                musleMassKgValue, muscleData));
        muscleHistoryTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(
                context, musleMassKgValue, muscleData));
        historyTypeBeans.add(muscleHistoryTypeBean);//肌肉量(第十五项)

        HistoryTypeBean proteinHistoryTypeBean = new HistoryTypeBean();
        //蛋白质量
        float proteinMassKgValue = UnitUtil.getKg(bodyFatRecord.getProteinMass(), bodyFatRecord.getWeightUnit());
        proteinHistoryTypeBean.setTitle(nameList[15]);
        proteinHistoryTypeBean.setValue(bodyFatRecord.getProteinMass());
        proteinHistoryTypeBean.setUnit(weightUnitValue);
        proteinHistoryTypeBean.setTime(bodyFatRecord.getCreateTime());
        List<ScheduleViewBean> dataProteinRate = healthStatusUtils.getList(nameList[15]);
        proteinHistoryTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(
                proteinMassKgValue, dataProteinRate));
        proteinHistoryTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, proteinMassKgValue
                , dataProteinRate));
        historyTypeBeans.add(proteinHistoryTypeBean);//蛋白质量(第十六项)
        // Reached only when all 16 cards were built. It is the only send that carries the full
        // list.
        baseModel.showData(HISTORY_TYPE, historyTypeBeans);
    }

    /**
     * Only delegates. Results arrive through showData, and nothing is sent until a getAllData call
     * has filled weeklylist.
     */
    public void getItemData(String title, long time1) {
        getweek_monthData(title, time1);
    }

    /**
     * Rebuilds the cards for one stored measurement, for example after a point on the chart is
     * picked.
     */
    public void getTodayDetailsData(long createTime) {
        try {
            // The argument order here is sub-user id, then device id, then time, the reverse of
            // the first two arguments of the query in getAllData.
            BodyFatRecord datab = DBHelper.getInstance().getBodyFat()
                    .getDatabyId(SPbodyfat.getInstance().getDataSubUserId(), SPbodyfat.getInstance().getDeviceId(), createTime);
            // A record that is not found reaches the card builder's null check, so no card list is
            // sent.
            createAdapterList(datab);
        } catch (Exception e) {
            // A failure in the lookup or the card build is only printed, and the receiver gets no
            // message for this call.
            e.printStackTrace();
        }
    }


    /* 折线图数据获取  */
    private void getweek_monthData(String title, long time1) {
        // The order of the points follows weeklylist. The first point is that list's first kept
        // record.
        List<AxisValue> axisValueList = new ArrayList<>();   //x轴坐标
        // Returns before any message when no load has succeeded, so the receiver keeps whatever
        // chart it had.
        if (weeklylist == null)
            return;
        // Reset before the branch runs. If no point has time1, the selection stays on the first
        // point.
        currentSelectPosition = 0;

        // The metric is picked by exact, case-sensitive equality with a resource string. A title
        // that matches no branch sends nothing, and a null title throws here.
        if (title.equals(context.getResources().getString(R.string.body_fat_scale_bone_mass_title))) {//骨量
            for (int i = 0; i < weeklylist.size(); i++) {
                // Bone mass alone also skips records whose data mode is 3, so its chart can have
                // fewer points than other metrics for the same days.
                if (weeklylist.get(i).getDataMode() != null && weeklylist.get(i).getDataMode() == 3) {
                    continue;
                }
                // The zero test is a text comparison, so "0" is skipped but "0.0" passes and is
                // plotted at 0.
                if (weeklylist.get(i).getBm() == null || weeklylist.get(i).getBm().equals("0")) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                long creatTime = weeklylist.get(i).getCreateTime();   //时间 x轴坐标
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                // The y value is in kilograms so that points recorded in different units share one
                // scale. The label keeps the stored text and unit.
                axisValue.setValue(UnitUtil.getKg(weeklylist.get(i).getBm(), weeklylist.get(i).getWeightUnit()));
                axisValue.setValue_1(weeklylist.get(i).getBm() + UnitUtil.weightUnitToString(weeklylist.get(i).getWeightUnit()));
                axisValueList.add(axisValue);
                // If several points share time1, the last one wins. If none matches, the index
                // stays 0, the newest point.
                if (creatTime == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                // The range text puts the last point's date first. With the newest record first in
                // weeklylist, it reads oldest to newest.
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            // The selection is sent mirrored, counted from the end. With 5 points and a match at
            // index 1 it is 5 - 1 - 1 = 3. With no match it is 4, and with no points it is -1. It
            // is sent before the axis itself.
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            // An Axis is sent even when no record qualified, so the receiver gets an empty chart
            // rather than nothing.
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_body_water_title))) {//身体水分

            for (int i = 0; i < weeklylist.size(); i++) {
                // Water and the other plain-number branches skip null or 0 and plot the value as
                // stored, with no unit conversion.
                if (weeklylist.get(i).getVwc() == null || weeklylist.get(i).getVwc() == 0) {
                    continue;
                }
                long creatTime = weeklylist.get(i).getCreateTime();   //时间 x轴坐标
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                axisValue.setValue(weeklylist.get(i).getVwc());//每个点的y轴坐标
                // The label adds "%" without a space, unlike the card unit " %".
                axisValue.setValue_1(weeklylist.get(i).getVwc() + "%");//显示在结果上的Y轴值
                axisValueList.add(axisValue);
                if (creatTime == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_bmi_title))) {//BMI
            for (int i = 0; i < weeklylist.size(); i++) {
                if (weeklylist.get(i).getBmi() == null || weeklylist.get(i).getBmi() == 0) {
                    continue;
                }
                long creatTime = weeklylist.get(i).getCreateTime();   //时间 x轴坐标
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                axisValue.setValue(weeklylist.get(i).getBmi());//每个点的y轴坐标
                axisValue.setValue_1(weeklylist.get(i).getBmi() + "");//显示在结果上的Y轴值
                axisValueList.add(axisValue);
                if (creatTime == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_weight))) {  //体重
            for (int i = 0; i < weeklylist.size(); i++) {
                // Weight skips only null, so a stored weight of "0" still becomes a point.
                if (weeklylist.get(i).getWeight() == null) {
                    continue;
                }
                long creatTime = weeklylist.get(i).getCreateTime();   //时间 x轴坐标
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                // The y value is rounded to whole kilograms: 70.6 kg plots at 71, 70.4 kg plots at
                // 70. The label keeps the exact stored weight.
                axisValue.setValue(Math.round(UnitUtil.getKg(weeklylist.get(i).getWeight(), weeklylist.get(i).getWeightUnit())));//每个点的y轴坐标
                axisValue.setValue_1(weeklylist.get(i).getWeight() + UnitUtil.weightUnitToString(weeklylist.get(i).getWeightUnit()));//显示在结果上的Y轴值
                axisValueList.add(axisValue);
                if (creatTime == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_bfr_title))) {  //体脂率
            for (int i = 0; i < weeklylist.size(); i++) {

                // The body-fat rate branch follows the water pattern: skip null or 0, plot as
                // stored, add "%" to the label.
                if (weeklylist.get(i).getBfr() == null || weeklylist.get(i).getBfr() == 0) {
                    continue;
                }
                long creatTime = weeklylist.get(i).getCreateTime();   //时间 x轴坐标
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                axisValue.setValue(weeklylist.get(i).getBfr());//每个点的y轴坐标
                axisValue.setValue_1(weeklylist.get(i).getBfr() + "%");//显示在结果上的Y轴值
                axisValueList.add(axisValue);
                if (creatTime == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_bmr_title))) {  //BMR
            for (int i = 0; i < weeklylist.size(); i++) {
                if (weeklylist.get(i).getBmr() == null || weeklylist.get(i).getBmr() == 0) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                long creatTime = weeklylist.get(i).getCreateTime();   //时间 x轴坐标
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                // The label adds "Kcal" with no space. The y value is the stored BMR.
                axisValue.setValue_1(weeklylist.get(i).getBmr() + "Kcal");//显示在结果上的Y轴值
                axisValue.setValue(weeklylist.get(i).getBmr());//每个点的y轴坐标
                axisValueList.add(axisValue);
                if (creatTime == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_proteinrate_title))) {  //蛋白质率
            for (int i = 0; i < weeklylist.size(); i++) {
                if (weeklylist.get(i).getPp() == null || weeklylist.get(i).getPp() == 0) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                axisValue.setValue(weeklylist.get(i).getPp());//每个点的y轴坐标
                axisValue.setValue_1(weeklylist.get(i).getPp() + "%");//显示在结果上的Y轴值
                axisValueList.add(axisValue);
                // Same selection rule as the other branches. It compares the record's time
                // directly and needs an exact millisecond match.
                if (weeklylist.get(i).getCreateTime() == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_proteinmass_title))) {  //蛋白质量
            for (int i = 0; i < weeklylist.size(); i++) {
                String proteinMass = weeklylist.get(i).getProteinMass();
                // The unit is read before the skip test, and both the kilogram value and the label
                // suffix use it.
                int weightUnit = weeklylist.get(i).getWeightUnit();
                // As with bone mass, only the exact text "0" counts as empty.
                if (proteinMass == null || proteinMass.equals("0")) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                // Converted to kilograms so that records stored in different units plot on one
                // scale.
                float proteinMassValue = UnitUtil.getKg(proteinMass, weightUnit);
                axisValue.setValue(proteinMassValue);
                axisValue.setValue_1(proteinMass + UnitUtil.weightUnitToString(weightUnit));
                axisValueList.add(axisValue);
                if (weeklylist.get(i).getCreateTime() == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_bodyage_title))) {  //体年龄
            for (int i = 0; i < weeklylist.size(); i++) {
                if (weeklylist.get(i).getBodyAge() == null || weeklylist.get(i).getBodyAge() == 0) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                axisValue.setValue(weeklylist.get(i).getBodyAge());//每个点的y轴坐标
                // Body age is labelled with the bare number and no unit.
                axisValue.setValue_1(weeklylist.get(i).getBodyAge() + "");//显示在结果上的Y轴值
                axisValueList.add(axisValue);
                if (weeklylist.get(i).getCreateTime() == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_fatmass_title))) {  //脂肪量
            for (int i = 0; i < weeklylist.size(); i++) {

                String fatMass = weeklylist.get(i).getFatMass();
                int weightUnit = weeklylist.get(i).getWeightUnit();
                // Fat mass, muscle mass and fat-free weight repeat the protein-mass pattern: text
                // "0" skipped, kilograms for y, stored text plus unit for the label.
                if (fatMass == null || fatMass.equals("0")) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                float fatMassValue = UnitUtil.getKg(fatMass, weightUnit);
                axisValue.setValue(fatMassValue);//每个点的y轴坐标
                axisValue.setValue_1(fatMass + UnitUtil.weightUnitToString(weightUnit));//显示在结果上的Y轴值
                axisValueList.add(axisValue);
                if (weeklylist.get(i).getCreateTime() == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_muscle_mass_title))) {  //肌肉量
            for (int i = 0; i < weeklylist.size(); i++) {
                int weightUnit = weeklylist.get(i).getWeightUnit();
                String musleMass = weeklylist.get(i).getMusleMass();
                if (musleMass == null || musleMass.equals("0")) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                float musleMassValue = UnitUtil.getKg(musleMass, weightUnit);
                axisValue.setValue(musleMassValue);//每个点的y轴坐标
                axisValue.setValue_1(musleMass + UnitUtil.weightUnitToString(weightUnit));//显示在结果上的Y轴值
                axisValueList.add(axisValue);
                if (weeklylist.get(i).getCreateTime() == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_muscale_rate_title))) {  //肌肉率
            for (int i = 0; i < weeklylist.size(); i++) {

                if (weeklylist.get(i).getRom() == null || weeklylist.get(i).getRom() == 0) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                axisValue.setValue(weeklylist.get(i).getRom());//每个点的y轴坐标
                axisValue.setValue_1(weeklylist.get(i).getRom() + "%");//显示在结果上的Y轴值
                axisValueList.add(axisValue);
                if (weeklylist.get(i).getCreateTime() == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_weight_without_title))) {  //去脂体重

            for (int i = 0; i < weeklylist.size(); i++) {
                String weightWithoutFat = weeklylist.get(i).getWeightWithoutFat();
                int weightUnit = weeklylist.get(i).getWeightUnit();
                if (weightWithoutFat == null || weightWithoutFat.equals("0")) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                float weightKG = UnitUtil.getKg(weightWithoutFat, weightUnit);
                axisValue.setValue_1(weightWithoutFat + UnitUtil.weightUnitToString(weightUnit));//显示在结果上的Y轴值
                axisValue.setValue(weightKG);//每个点的y轴坐标
                axisValueList.add(axisValue);
                if (weeklylist.get(i).getCreateTime() == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_weight_control_title))) {  //体重控制
            for (int i = 0; i < weeklylist.size(); i++) {
                int weightUnit = weeklylist.get(i).getWeightUnit();
                String weightControl = weeklylist.get(i).getWeightControl();
                // Weight control is also skipped only on the exact text "0".
                if (weightControl == null || weightControl.equals("0")) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                // The y value is the magnitude, so a stored "-2.5" in kilograms plots at 2.5 while
                // its label still reads "-2.5" with the unit text. Gains and losses of the same
                // size share a height.
                float weightControlKG = Math.abs(UnitUtil.getKg(weightControl, weightUnit));
                axisValue.setValue_1(weightControl + UnitUtil.weightUnitToString(weightUnit));//显示在结果上的Y轴值
                axisValue.setValue(weightControlKG);//每个点的y轴坐标
                axisValueList.add(axisValue);
                if (weeklylist.get(i).getCreateTime() == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_subcutaneous_fat_title))) {  //皮下脂肪
            for (int i = 0; i < weeklylist.size(); i++) {
                // Subcutaneous fat follows the percent pattern: skip null or 0, plot as stored.
                if (weeklylist.get(i).getSfr() == null || weeklylist.get(i).getSfr() == 0) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                axisValue.setValue(weeklylist.get(i).getSfr());//每个点的y轴坐标
                axisValue.setValue_1(weeklylist.get(i).getSfr() + "%");//显示在结果上的Y轴值
                axisValueList.add(axisValue);
                if (weeklylist.get(i).getCreateTime() == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (title.equals(context.getResources().getString(R.string.body_fat_scale_visceral_fat_index_title))) {  //内脏脂肪指数
            for (int i = 0; i < weeklylist.size(); i++) {
                // The visceral index skips null or 0 and is labelled with the bare number.
                if (weeklylist.get(i).getUvi() == null || weeklylist.get(i).getUvi() == 0) {
                    continue;
                }
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                axisValue.setTime(weeklylist.get(i).getCreateTime());
                axisValue.setShowLabel(false);
                axisValue.setValue(weeklylist.get(i).getUvi());//每个点的y轴坐标
                axisValue.setValue_1(weeklylist.get(i).getUvi() + "");//显示在结果上的Y轴值
                axisValueList.add(axisValue);
                if (weeklylist.get(i).getCreateTime() == time1) {
                    currentSelectPosition = axisValueList.size() - 1;
                }
            }
            if (axisValueList.size() > 0) {
                time = Tools.longtoDate_1(axisValueList.get(axisValueList.size() - 1).getTime()) + "-" + Tools.longtoDate_1(axisValueList.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(axisValueList);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            // Like every branch, it ends by sending the mirrored selection and then the axis, in
            // that order.
            baseModel.showData(WEEK_MONTH, axis);
        }
    }
}
