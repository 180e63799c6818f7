package cn.net.zalvotia.modulebodyfatscale.Util;

import android.content.Context;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;
import cn.net.zalvotia.modulebodyfatscale.R;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The standard bands (name, colour, range) of each body metric for one family member, and a
 * record's metrics as rows of a result list. Metrics are named as in R.array.history_type_name:
 * weight, BMI, body fat, muscle rate, water, bone mass, BMR, protein, body age, visceral fat,
 * subcutaneous fat, weight control, fat mass, lean mass, muscle mass, protein mass.
 */
public class HealthStatusUtils {
    /** Shown for a metric that was not measured. */
    public static final String nodata = "--";
    private final Context context;
    private User user;
    private int weightUnit;
    /** kg of the record whose bands are asked for; the mass bands depend on it. */
    private float weightKg;
    private final String[] names;

    public HealthStatusUtils(Context context) {
        this.context = context;
        names = context.getResources().getStringArray(R.array.history_type_name);
    }

    public HealthStatusUtils(Context context, User user, int weightUnit) {
        this(context);
        this.user = user;
        this.weightUnit = weightUnit;
    }

    public void setWeightKg(float weightKg) {
        this.weightKg = weightKg;
    }

    /**
     * The bands of the metric with this name; empty for a metric without standard (weight
     * control, lean mass) or when the family member's data is missing.
     */
    public List<ScheduleViewBean> getList(String name) {
        List<ScheduleViewBean> list = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                index = i;
            }
        }
        ScheduleViewBeanUtil util = ScheduleViewBeanUtil.getInstance();
        String[] four = context.getResources().getStringArray(R.array.body_fat_scale_status_four);
        String[] three = context.getResources().getStringArray(R.array.body_fat_scale_status_three);
        try {
            switch (index) {
                case 0:
                    return util.getweight(context, list, null, user, weightUnit, context.getResources().getStringArray(R.array.body_fat_scale_weight_status));
                case 1:
                    return util.getBmi(context, list, null, context.getResources().getStringArray(R.array.body_fat_scale_weight_status));
                case 2:
                    return util.getBfrlist(context, list, null, user, four);
                case 3:
                    return util.getMR(context, list, null, user, three);
                case 4:
                    return util.getWater(context, list, null, user, three);
                case 5:
                    return util.getBm(context, list, null, user, weightKg, weightUnit, three);
                case 6:
                    return util.getBmr(context, list, null, user, weightKg, context.getResources().getStringArray(R.array.body_fat_scale_bmr_status));
                case 7:
                    return util.getproteinrate(context, list, null, user, three);
                case 8:
                    return util.getBodyAge(context, list, null, user, context.getResources().getStringArray(R.array.body_fat_scale_body_age_status));
                case 9:
                    return util.getVisceralfatindex(context, list, null, context.getResources().getStringArray(R.array.visceralfat_status));
                case 10:
                    return util.getSubcutaneousfat(context, list, null, user, three);
                case 12:
                    return util.getfatmass(context, list, user, weightKg, weightUnit, context.getResources().getStringArray(R.array.body_fat_scale_status_five));
                case 14:
                    return util.getmusclemass(context, list, user, weightKg, weightUnit, three);
                case 15:
                    return util.getproteinmass(context, list, user, weightKg, weightUnit, three);
                default:
                    return list;
            }
        } catch (Exception e) {
            // a family member without sex, birthday or height has no standard
            return list;
        }
    }

    /**
     * The measured metrics of a record as result rows (name, value, unit, band name and colour);
     * body composition only when the scale measured it.
     */
    public List<HistoryTypeBean> getDataList(BodyFatRecord record, User user) {
        this.user = user;
        this.weightUnit = record.getWeightUnit() == null ? 0 : record.getWeightUnit();
        String unit = " " + UnitUtil.weightUnitToString(weightUnit);
        weightKg = UnitUtil.getKg(record.getWeight(), weightUnit);
        List<HistoryTypeBean> rows = new ArrayList<>();
        add(rows, 0, record.getWeight(), unit, weightKg);
        add(rows, 1, record.getBmi(), "", record.getBmi());
        if (record.getBfr() == null || record.getBfr() == 0) {
            return rows;
        }
        add(rows, 2, record.getBfr(), " %", record.getBfr());
        add(rows, 3, record.getRom(), " %", record.getRom());
        add(rows, 4, record.getVwc(), " %", record.getVwc());
        add(rows, 5, record.getBm(), unit, kg(record.getBm()));
        add(rows, 6, record.getBmr(), " Kcal", record.getBmr());
        add(rows, 7, record.getPp(), " %", record.getPp());
        add(rows, 8, record.getBodyAge(), "", record.getBodyAge());
        add(rows, 9, record.getUvi(), "", record.getUvi());
        add(rows, 10, record.getSfr(), " %", record.getSfr());
        add(rows, 11, record.getWeightControl(), unit, kg(record.getWeightControl()));
        add(rows, 12, record.getFatMass(), unit, kg(record.getFatMass()));
        add(rows, 13, record.getWeightWithoutFat(), unit, kg(record.getWeightWithoutFat()));
        add(rows, 14, record.getMusleMass(), unit, kg(record.getMusleMass()));
        add(rows, 15, record.getProteinMass(), unit, kg(record.getProteinMass()));
        return rows;
    }

    private Float kg(String value) {
        if (value == null || value.isEmpty() || value.equals("0")) {
            return null;
        }
        return UnitUtil.getKg(value, weightUnit);
    }

    private void add(List<HistoryTypeBean> rows, int index, Object value, String unit, Float standardValue) {
        boolean none = value == null || value.toString().isEmpty() || value.toString().equals("0") || value.toString().equals("0.0");
        HistoryTypeBean bean = new HistoryTypeBean();
        bean.setTitle(names[index]);
        bean.setValue(none ? nodata : value.toString());
        bean.setUnit(none ? "" : unit);
        List<ScheduleViewBean> bands = getList(names[index]);
        bean.setStatus(none ? "" : ScheduleViewBeanUtil.getInstance().getValue(standardValue, bands));
        bean.setColor(ScheduleViewBeanUtil.getInstance().getColor(context, none ? null : standardValue, bands));
        rows.add(bean);
    }
}
