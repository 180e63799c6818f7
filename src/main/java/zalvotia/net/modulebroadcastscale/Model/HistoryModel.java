/*
 * Loads a sub-user's body-fat scale records from the local database and turns them into two things
 * for a history screen: a trend chart for one chosen metric, and a detail list of every metric for
 * one record. getAllData reads the records on a new thread and keeps one record per run of
 * same-day records in weeklylist. It then reports the first record's time and detail rows, and
 * ends with downDataSuccess, or with the NoData event when no record exists. getItemData then
 * plots, from weeklylist, the metric whose localized title matches the given type, so it sends
 * nothing until weeklylist has been filled. getTodayDetailsData and the first loaded record both
 * go through createAdapterList, which builds the detail rows in the order of the
 * broad_history_type_name array; all results reach the listener through baseModel.showData, tagged
 * with the event codes declared below.
 */
package zalvotia.net.modulebroadcastscale.Model;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;
import zalvotia.net.modulebroadcastscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import android.content.Context;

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
 * The type History scale model.
 */
public class HistoryModel extends ModelBase {

    /**
     * Used for every resource lookup, and also handed to HealthStatusUtils and to the color
     * lookup; getweek_monthData reads each metric title from it again on every call to match the
     * type argument.
     */
    private Context context;
    /**
     * Detail row titles, read by fixed index 0 to 15 in createAdapterList; the same title also
     * picks the status range list from HealthStatusUtils, so the array order must match the order
     * in which rows are built.
     */
    private String[] nameList;
    /**
     * Null until getAllData finds at least one record, and kept in the order the database query
     * returned; getweek_monthData returns early while it is still null.
     */
    private List<BodyFatRecord> weeklylist;// 每天最新一条的历史数据集合
    //当日详情数据
    private List<HistoryTypeBean> historyTypeBeans;
    //当前选中的位置
    private int currentSelectPosition = 0;
    //日期000-000
    private String time;
    /**
     * 周月数据
     */
    public static final int WEEK_MONTH = 1;
    /**
     * 历史数据事件
     */
    public static final int HISTORY_TYPE = 2;
    /**
     * 最后总的一个时间
     */
    public static final int HISTORY_LAST_TIME = 3;

    /**
     * 更新选择的时间
     */
    public static final int UPDATA_TIME = 4;
    /**
     * 当前没数据
     */
    public static final int NoData = 5;

    /**
     * The title array is read once here, so nameList stays fixed for the life of the model;
     * listener goes to the ModelBase constructor, and the callbacks below go through the inherited
     * baseModel field.
     */
    public HistoryModel(Context context, BaseModel listener) {
        super(listener);
        this.context = context;
        nameList = context.getResources().getStringArray(R.array.broad_history_type_name);

    }

    /**
     * 获取全部数据
     *
     * @param type 数据类型
     */
    public void getAllData(final String type) {
        // Database work runs on a new thread, so this method returns at once, and every callback
        // below, including showData and downDataSuccess, is made from that thread rather than the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Device id and sub-user id are read from SPBroadCastBodyFat when the thread runs,
                // not when getAllData is called, so a change made before then changes what is
                // loaded.
                List<BodyFatRecord> listtemp = DBHelper.getInstance().getBodyFat().getBabyDataByDeviceAndSubUserId(
                        SPBroadCastBodyFat.getInstance().getDeviceId(), SPBroadCastBodyFat.getInstance().getDataSubUserId(), 1000, 0);
                // A null or empty result goes to the NoData event; weeklylist is then left
                // untouched, so a list from an earlier load stays usable by getItemData.
                if (listtemp != null && listtemp.size() > 0) {
                    // A new list replaces any earlier one, so a reload never merges with old
                    // records.
                    weeklylist = new ArrayList<>();
                    // A record is kept only when its day text from Tools.longtoDate differs from
                    // the day of the last kept record, so each run of adjacent same-day records
                    // keeps its first member. Example: days A, A, B, A keep the 1st, 3rd and 4th
                    // records, since each record is compared only with the last kept one.
                    for (int i = 0; i < listtemp.size(); i++) {
                        // Index 0 is handled apart: its create time and its detail rows are sent
                        // before the rest of the list is scanned.
                        if (i == 0) {
                            // A failure while sending the time or building the detail rows is only
                            // printed; the record is still added below and the scan continues.
                            try {
                                //只取第一条的时间
                                baseModel.showData(HISTORY_LAST_TIME, listtemp.get(0).getCreateTime());
                                //每天最新的一条
                                createAdapterList(listtemp.get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Added outside the try, so the first record always starts weeklylist
                            // and gives the day comparison its first reference.
                            weeklylist.add(listtemp.get(i));
                        } else if (!Tools.longtoDate(listtemp.get(i).getCreateTime()).equals(Tools.longtoDate(weeklylist.get(weeklylist.size() - 1).getCreateTime()))) {
                            //每天最新的一条
                            weeklylist.add(listtemp.get(i));
                        }
                    }

                    // Carries no payload; it only tells the listener that weeklylist is ready, and
                    // the chart is built only when getItemData is called after this.
                    baseModel.downDataSuccess();
                } else {
                    // The payload for this event is null.
                    baseModel.showData(NoData, null);
                }

            }
        }).start();

    }

    /**
     * 获取选中的item数据
     */
    public void getItemData(String type, long itemTime) {
        // Runs on the caller's thread and reads weeklylist as getAllData left it; itemTime marks
        // the chart point whose create time equals it exactly.
        getweek_monthData(type, itemTime);
    }


    /**
     * 获取详情
     */
    public void getTodayDetailsData(long time) {
        // Looks up one record by sub-user id, device id and the given time, then builds its rows
        // on the caller's thread; a null record sends nothing, and any exception is printed rather
        // than passed on.
        try {
            createAdapterList(DBHelper.getInstance().getBodyFat().
                    getDatabyId(SPBroadCastBodyFat.getInstance().getDataSubUserId(), SPBroadCastBodyFat.getInstance().getDeviceId(), time));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each branch compares type with one localized metric title and, on a match, walks weeklylist
     * in order, building one AxisValue per usable record before sending the selection index and
     * then the Axis. Every branch skips records whose metric is null and, except the weight
     * branch, records whose metric is zero. A type that matches no title sends nothing, but
     * currentSelectPosition is still reset to 0.
     */
    private void getweek_monthData(String type, long itemTime) {
        // Points are appended in weeklylist order, so point i is the i-th kept record, not the
        // i-th record overall.
        List<AxisValue> valuetemp = new ArrayList<>();//设置x轴的数据集合
        // 根据不同类型显示不同数据类型

        if (weeklylist == null) {
            return;
        }
        // Reset before the scan so a selection from an earlier metric or time does not carry over.
        currentSelectPosition = 0;
        SPBroadCastBodyFat.getInstance().getWeightUnit();


        // Bone mass is stored as text, so only the exact text "0" is skipped; the plotted value is
        // converted to kg, while value_1 keeps the recorded number followed by its unit name.
        if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_bone_mass_title))) {
            //骨量
            for (int i = 0; i < weeklylist.size(); i++) {
                if (weeklylist.get(i).getBm() == null) {
                    continue;
                }
                if (weeklylist.get(i).getBm().equals("0")) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(UnitUtil.getKg(weeklylist.get(i).getBm(), weeklylist.get(i).getWeightUnit()));

                int weightUnit1 = weeklylist.get(i).getWeightUnit();
                av.setValue_1(weeklylist.get(i).getBm() + UnitUtil.weightUnitToString(weightUnit1));
                valuetemp.add(av);
                // When several points share itemTime, the last one found becomes the selection.
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    // If itemTime matches no point, the index stays 0.
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            // The range text is the last point's date, a dash, then the first point's date, both
            // from Tools.longtoDate_1; with no points it becomes empty.
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            // Sends the selection counted from the other end of the axis. For example, with 5
            // points and selected index 1, the value sent is 5-1-1 = 3. With no points and an
            // index of 0, the value sent is -1.
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            // The mirrored index is sent before the Axis, so the receiver gets the selection
            // first.
            baseModel.showData(WEEK_MONTH, axis);

        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_body_water_title))) {
            //身体水分
            for (int i = 0; i < weeklylist.size(); i++) {
                // Body water is numeric, so a zero is skipped by value; it is plotted as stored,
                // with the percent sign only in value_1.
                if (weeklylist.get(i).getVwc() == null) {
                    continue;
                }
                if (weeklylist.get(i).getVwc() == 0) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(weeklylist.get(i).getVwc());
                av.setValue_1(weeklylist.get(i).getVwc() + "%");
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            // Same mirrored index as in the bone mass branch: point count minus one minus the
            // selected position.
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);

        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_bmi_title))) {
            //bmi
            for (int i = 0; i < weeklylist.size(); i++) {
                // BMI has no unit, so value_1 is just the number as text.
                if (weeklylist.get(i).getBmi() == null) {
                    continue;
                }
                if (weeklylist.get(i).getBmi() == 0) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(weeklylist.get(i).getBmi());
                av.setValue_1(weeklylist.get(i).getBmi() + "");
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_weight))) {
            //体重
            for (int i = 0; i < weeklylist.size(); i++) {
                // Weight skips only null records; unlike every other metric, a zero weight is
                // still plotted.
                if (weeklylist.get(i).getWeight() == null) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                // The kg value is rounded to a whole number for the chart, so 65.4 kg plots as 65
                // and 65.5 kg as 66, while value_1 keeps the recorded figure and its unit.
                av.setValue(Math.round(UnitUtil.getKg(weeklylist.get(i).getWeight(), weeklylist.get(i).getWeightUnit())));
                av.setValue_1(weeklylist.get(i).getWeight() + UnitUtil.weightUnitToString(weeklylist.get(i).getWeightUnit()));
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_bfr_title))) {
            //脂肪率
            for (int i = 0; i < weeklylist.size(); i++) {
                // Body fat rate is plotted as stored, with a percent sign in value_1.
                if (weeklylist.get(i).getBfr() == null) {
                    continue;
                }
                if (weeklylist.get(i).getBfr() == 0) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(weeklylist.get(i).getBfr());
                av.setValue_1(weeklylist.get(i).getBfr() + "%");
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_bmr_title))) {
            //基础代谢率
            for (int i = 0; i < weeklylist.size(); i++) {
                // Basal metabolism is plotted as the raw number; value_1 gets a Kcal suffix with
                // no space.
                if (weeklylist.get(i).getBmr() == null) {
                    continue;
                }
                if (weeklylist.get(i).getBmr() == 0) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue_1(weeklylist.get(i).getBmr() + "Kcal");
                av.setValue(weeklylist.get(i).getBmr());
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_proteinrate_title))) {
            //蛋白率
            for (int i = 0; i < weeklylist.size(); i++) {
                // Protein rate is plotted as stored, with a percent sign in value_1.
                if (weeklylist.get(i).getPp() == null) {
                    continue;
                }
                if (weeklylist.get(i).getPp() == 0) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(weeklylist.get(i).getPp());
                av.setValue_1(weeklylist.get(i).getPp() + "%");
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_proteinmass_title))) {
            //蛋白质重量
            for (int i = 0; i < weeklylist.size(); i++) {
                // Protein mass is text, so only the exact text "0" is skipped; the record's unit
                // drives both the kg conversion and the unit name in value_1.
                String weight = weeklylist.get(i).getProteinMass();
                int w_type = weeklylist.get(i).getWeightUnit();
                if (weight == null) {
                    continue;
                }
                if (weight.equals("0")) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(UnitUtil.getKg(weight, w_type));
                av.setValue_1(weight + UnitUtil.weightUnitToString(w_type));
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);

        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_bodyage_title))) {
            //身体年龄
            for (int i = 0; i < weeklylist.size(); i++) {
                // Body age is plotted as a bare number with no unit text.
                if (weeklylist.get(i).getBodyAge() == null) {
                    continue;
                }
                if (weeklylist.get(i).getBodyAge() == 0) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(weeklylist.get(i).getBodyAge());
                av.setValue_1(weeklylist.get(i).getBodyAge() + "");
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);

        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_fatmass_title))) {
            //脂肪重量
            for (int i = 0; i < weeklylist.size(); i++) {
                // Fat mass follows the same text, unit and kg pattern as protein mass.
                String weight = weeklylist.get(i).getFatMass();
                int w_type = weeklylist.get(i).getWeightUnit();
                if (weight == null) {
                    continue;
                }
                if (weight.equals("0")) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(UnitUtil.getKg(weight, w_type));
                av.setValue_1(weight + UnitUtil.weightUnitToString(w_type));
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);

        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_muscle_mass_title))) {
            //肌肉重量
            for (int i = 0; i < weeklylist.size(); i++) {
                // Muscle mass follows the same text, unit and kg pattern, read through
                // getMusleMass.
                int w_type = weeklylist.get(i).getWeightUnit();
                String weight = weeklylist.get(i).getMusleMass();
                if (weight == null) {
                    continue;
                }
                if (weight.equals("0")) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(UnitUtil.getKg(weight, w_type));
                av.setValue_1(weight + UnitUtil.weightUnitToString(w_type));
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);

        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_muscale_rate_title))) {
            //肌肉率
            for (int i = 0; i < weeklylist.size(); i++) {
                // Muscle rate is plotted as stored, with a percent sign in value_1.
                if (weeklylist.get(i).getRom() == null) {
                    continue;
                }
                if (weeklylist.get(i).getRom() == 0) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(weeklylist.get(i).getRom());
                av.setValue_1(weeklylist.get(i).getRom() + "%");
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);

        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_weight_without_title))) {
            //去脂体重
            for (int i = 0; i < weeklylist.size(); i++) {
                // Lean mass follows the same text, unit and kg pattern; kg is computed once and
                // then used as the plotted value.
                String weight = weeklylist.get(i).getWeightWithoutFat();
                int w_type = weeklylist.get(i).getWeightUnit();
                if (weight == null) {
                    continue;
                }
                if (weight.equals("0")) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                float kg = UnitUtil.getKg(weight, w_type);
                av.setValue_1(weight + UnitUtil.weightUnitToString(w_type));
                av.setValue(kg);
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);

        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_weight_control_title))) {
            //体重控制
            for (int i = 0; i < weeklylist.size(); i++) {
                int w_type = weeklylist.get(i).getWeightUnit();
                // Weight control is text, so only the exact text "0" is skipped.
                String weight = weeklylist.get(i).getWeightControl();
                if (weight == null) {
                    continue;
                }
                if (weight.equals("0")) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                float kg = UnitUtil.getKg(weight, w_type);
                // The chart uses the absolute kg value, so a control of -3 kg plots at 3, while
                // value_1 keeps the minus sign in the recorded text.
                av.setValue(Math.abs(kg));
                av.setValue_1(weight + UnitUtil.weightUnitToString(w_type));
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);

        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_subcutaneous_fat_title))) {
            //皮下脂肪
            for (int i = 0; i < weeklylist.size(); i++) {
                // Subcutaneous fat is plotted as stored, with a percent sign in value_1.
                if (weeklylist.get(i).getSfr() == null) {
                    continue;
                }
                if (weeklylist.get(i).getSfr() == 0) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(weeklylist.get(i).getSfr());
                av.setValue_1(weeklylist.get(i).getSfr() + "%");
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);
        } else if (type.equals(context.getResources().getString(R.string.broad_body_fat_scale_visceral_fat_index_title))) {
            //内脏脂肪指数
            for (int i = 0; i < weeklylist.size(); i++) {
                // The visceral fat index has no unit, so value_1 is the bare number.
                if (weeklylist.get(i).getUvi() == null) {
                    continue;
                }
                if (weeklylist.get(i).getUvi() == 0) {
                    continue;
                }
                AxisValue av = new AxisValue();
                av.setLabel(Tools.longtomonth_day(weeklylist.get(i).getCreateTime()));
                av.setTime(weeklylist.get(i).getCreateTime());
                av.setShowLabel(false);
                av.setValue(weeklylist.get(i).getUvi());
                av.setValue_1(weeklylist.get(i).getUvi() + "");
                valuetemp.add(av);
                if (weeklylist.get(i).getCreateTime() == itemTime) {
                    currentSelectPosition = valuetemp.size() - 1;
                }
            }
            if (valuetemp.size() > 0) {
                time = Tools.longtoDate_1(valuetemp.get(valuetemp.size() - 1).getTime()) + "-" + Tools.longtoDate_1(valuetemp.get(0).getTime());
            } else {
                time = "";
            }
            Axis axis = new Axis(valuetemp);
            baseModel.showData(UPDATA_TIME, axis.getValues().size() - 1 - currentSelectPosition);
            baseModel.showData(WEEK_MONTH, axis);

        }


    }

    /**
     * 获取list
     *
     * @param bean 消息包内容
     * @throws Exception 异常
     */
    private void createAdapterList(BodyFatRecord bean) throws Exception {
        // A null record sends nothing, so the listener keeps the rows it last received.
        if (bean == null) {
            return;
        }
        // A new list is made on each call, so the list a listener already shows is not changed
        // while it is laid out.
        historyTypeBeans = new ArrayList<>();
        // The user is found from the currently selected data sub-user, not from the record, so the
        // status ranges follow whoever is selected now.
        long dataSubUserId = SPBroadCastBodyFat.getInstance().getDataSubUserId();
        User user = DBHelper.getInstance().findUserId(dataSubUserId);
        // Weight is converted to kg only for the status lookup; the row shows the recorded text,
        // and unit starts with a space so it reads apart from the number.
        float kg = UnitUtil.getKg(bean.getWeight(), bean.getWeightUnit());
        String unit = " " + UnitUtil.weightUnitToString(bean.getWeightUnit());
        HealthStatusUtils healthStatusUtils = new HealthStatusUtils(context, user, bean.getWeightUnit());
        HistoryTypeBean historyTypeBean2;
        //体重
        HistoryTypeBean historyTypeBean = new HistoryTypeBean();
        historyTypeBean.setTitle(nameList[0]);
        historyTypeBean.setTime(bean.getCreateTime());
        historyTypeBean.setValue(bean.getWeight());
        historyTypeBean.setUnit(unit);
        // Each row's range list is looked up by the row's title, and status text and color are
        // both taken from that list for the same value.
        List<ScheduleViewBean> list = healthStatusUtils.getList(nameList[0]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(kg, list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, kg, list));
        historyTypeBeans.add(historyTypeBean);

        //BMI
        if (bean.getBmi() == null || bean.getBmi() == 0) {
            // A null or zero BMI ends the list after the weight row; the partial list is still
            // sent so the listener is updated.
            baseModel.showData(HISTORY_TYPE, historyTypeBeans);
            return;
        }
        historyTypeBean2 = new HistoryTypeBean();
        historyTypeBean2.setTitle(nameList[1]);
        historyTypeBean2.setTime(bean.getCreateTime());
        historyTypeBean2.setValue(bean.getBmi() + "");
        // BMI has no unit, so the unit text is a single space.
        historyTypeBean2.setUnit(" ");
        list = healthStatusUtils.getList(nameList[1]);
        historyTypeBean2.setStatus(ScheduleViewBeanUtil.getInstance().getValue(bean.getBmi(), list));
        historyTypeBean2.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, bean.getBmi(), list));
        historyTypeBeans.add(historyTypeBean2);
//        脂肪率
        if (bean.getBfr() == null || bean.getBfr() == 0) {
            // With no body fat rate, the list stops at the weight and BMI rows.
            baseModel.showData(HISTORY_TYPE, historyTypeBeans);
            return;
        }
        historyTypeBean = new HistoryTypeBean();
        historyTypeBean.setTitle(nameList[2]);
        historyTypeBean.setValue(bean.getBfr() + "");
        // This row gets no time, unlike the rows before and after it.
        historyTypeBean.setUnit(" %");
        list = healthStatusUtils.getList(nameList[2]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(bean.getBfr(), list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, bean.getBfr(), list));
        historyTypeBeans.add(historyTypeBean);
//            肌肉率
        if (bean.getRom() == null || bean.getRom() == 0) {
            // With no muscle rate, the list stops after three rows.
            baseModel.showData(HISTORY_TYPE, historyTypeBeans);
            return;
        }
        historyTypeBean = new HistoryTypeBean();
        historyTypeBean.setTitle(nameList[3]);
        historyTypeBean.setTime(bean.getCreateTime());
        historyTypeBean.setValue(bean.getRom() + "");
        historyTypeBean.setUnit(" %");
        list = healthStatusUtils.getList(nameList[3]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(bean.getRom(), list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, bean.getRom(), list));
        historyTypeBeans.add(historyTypeBean);
//        身体水分
        historyTypeBean = new HistoryTypeBean();
        // From here on no field is checked, so once muscle rate is present, rows 4 to 15 are all
        // added unless a call throws, giving 16 rows in total.
        historyTypeBean.setTitle(nameList[4]);
        historyTypeBean.setTime(bean.getCreateTime());
        historyTypeBean.setValue(bean.getVwc() + "");
        historyTypeBean.setUnit(" %");
        list = healthStatusUtils.getList(nameList[4]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(bean.getVwc(), list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, bean.getVwc(), list));
        historyTypeBeans.add(historyTypeBean);
//        骨量
        historyTypeBean = new HistoryTypeBean();
        // Bone mass text is converted to kg for the status lookup, while the row shows the
        // recorded text and unit.
        float kg2 = UnitUtil.getKg(bean.getBm(), bean.getWeightUnit());
        historyTypeBean.setTitle(nameList[5]);
        historyTypeBean.setTime(bean.getCreateTime());
        historyTypeBean.setValue(bean.getBm());
        historyTypeBean.setUnit(unit);
        list = healthStatusUtils.getList(nameList[5]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(kg2, list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, kg2, list));
        historyTypeBeans.add(historyTypeBean);
//        基础代谢率
        historyTypeBean = new HistoryTypeBean();
        historyTypeBean.setTitle(nameList[6]);
        historyTypeBean.setTime(bean.getCreateTime());
        historyTypeBean.setValue(bean.getBmr() + "");
        // Basal metabolism is shown with a " Kcal" unit, and the raw number is used for status.
        historyTypeBean.setUnit(" Kcal");
        list = healthStatusUtils.getList(nameList[6]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(bean.getBmr(), list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, bean.getBmr(), list));
        historyTypeBeans.add(historyTypeBean);
//        蛋白率
        historyTypeBean = new HistoryTypeBean();
        historyTypeBean.setTitle(nameList[7]);
        historyTypeBean.setValue(bean.getPp() + "");
        historyTypeBean.setTime(bean.getCreateTime());
        historyTypeBean.setUnit(" %");
        list = healthStatusUtils.getList(nameList[7]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(bean.getPp(), list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, bean.getPp(), list));
        historyTypeBeans.add(historyTypeBean);
//        身体年龄
        historyTypeBean = new HistoryTypeBean();
        historyTypeBean.setTitle(nameList[8]);
        historyTypeBean.setValue(bean.getBodyAge() + "");
        // Body age and the visceral fat index below both use two spaces as their unit text.
        historyTypeBean.setUnit("  ");
        historyTypeBean.setTime(bean.getCreateTime());
        list = healthStatusUtils.getList(nameList[8]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(bean.getBodyAge(), list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, bean.getBodyAge(), list));
        historyTypeBeans.add(historyTypeBean);
//      内脏脂肪指数
        historyTypeBean = new HistoryTypeBean();
        historyTypeBean.setTitle(nameList[9]);
        historyTypeBean.setValue(bean.getUvi() + "");
        historyTypeBean.setTime(bean.getCreateTime());
        historyTypeBean.setUnit("  ");
        list = healthStatusUtils.getList(nameList[9]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(bean.getUvi(), list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, bean.getUvi(), list));
        historyTypeBeans.add(historyTypeBean);

//          皮下脂肪率
        historyTypeBean = new HistoryTypeBean();
        historyTypeBean.setTitle(nameList[10]);
        historyTypeBean.setTime(bean.getCreateTime());
        historyTypeBean.setValue(bean.getSfr() + "");
        historyTypeBean.setUnit(" %");
        list = healthStatusUtils.getList(nameList[10]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(bean.getSfr(), list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, bean.getSfr(), list));
        historyTypeBeans.add(historyTypeBean);

//            体重控制量
        historyTypeBean = new HistoryTypeBean();
        // Unlike the chart, the status lookup here uses the signed kg value of the weight control.
        float kg3 = UnitUtil.getKg(bean.getWeightControl(), bean.getWeightUnit());
        historyTypeBean.setTitle(nameList[11]);
        historyTypeBean.setTime(bean.getCreateTime());
        historyTypeBean.setValue(bean.getWeightControl());
        historyTypeBean.setUnit(unit);
        list = healthStatusUtils.getList(nameList[11]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(kg3, list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, kg3, list));
        historyTypeBeans.add(historyTypeBean);
//           脂肪重量
        historyTypeBean = new HistoryTypeBean();
        // Fat mass, lean mass, muscle mass and protein mass all use the same pattern: the recorded
        // text and unit are shown, and the kg value drives status and color.
        float kg4 = UnitUtil.getKg(bean.getFatMass(), bean.getWeightUnit());
        historyTypeBean.setTitle(nameList[12]);
        historyTypeBean.setValue(bean.getFatMass());
        historyTypeBean.setTime(bean.getCreateTime());
        historyTypeBean.setUnit(unit);
        list = healthStatusUtils.getList(nameList[12]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(kg4, list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, kg4, list));
        historyTypeBeans.add(historyTypeBean);

//           去脂体重
        historyTypeBean = new HistoryTypeBean();
        float kg5 = UnitUtil.getKg(bean.getWeightWithoutFat(), bean.getWeightUnit());
        historyTypeBean.setTitle(nameList[13]);
        historyTypeBean.setValue(bean.getWeightWithoutFat());
        historyTypeBean.setUnit(unit);
        historyTypeBean.setTime(bean.getCreateTime());
        list = healthStatusUtils.getList(nameList[13]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(kg5, list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, kg5, list));
        historyTypeBeans.add(historyTypeBean);
        //           肌肉重量
        historyTypeBean = new HistoryTypeBean();
        float kg6 = UnitUtil.getKg(bean.getMusleMass(), bean.getWeightUnit());
        historyTypeBean.setTitle(nameList[14]);
        historyTypeBean.setValue(bean.getMusleMass());
        historyTypeBean.setTime(bean.getCreateTime());
        historyTypeBean.setUnit(unit);
        list = healthStatusUtils.getList(nameList[14]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(kg6, list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, kg6, list));
        historyTypeBeans.add(historyTypeBean);
        //           蛋白质重量
        historyTypeBean = new HistoryTypeBean();
        float kg7 = UnitUtil.getKg(bean.getProteinMass(), bean.getWeightUnit());
        historyTypeBean.setTitle(nameList[15]);
        historyTypeBean.setValue(bean.getProteinMass());
        historyTypeBean.setUnit(unit);
        historyTypeBean.setTime(bean.getCreateTime());
        list = healthStatusUtils.getList(nameList[15]);
        historyTypeBean.setStatus(ScheduleViewBeanUtil.getInstance().getValue(kg7, list));
        historyTypeBean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, kg7, list));
        historyTypeBeans.add(historyTypeBean);
        // One event carries the full list, which stays in historyTypeBeans until the next call
        // replaces it with a new list.
        baseModel.showData(HISTORY_TYPE, historyTypeBeans);
    }
}
