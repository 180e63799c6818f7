/*
 * Builds the main page's result rows for one record, in the order of the names array, so that
 * array needs at least ten entries. Weight, BMI, body fat and names[3] are graded by
 * ScheduleViewBeanUtil against a fresh band list for the user, which supplies the status text and
 * colour. Later rows carry no grade. A row is added only when its field is non-null. Weight is
 * always added, BMI only when non-zero, and a null or zero body fat ends the list after those
 * rows.
 */
package zalvotia.net.eightscale.Utils;

import android.content.Context;
import android.graphics.Typeface;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.ArrayList;
import java.util.List;

import zalvotia.net.eightscale.Bean.HistoryTypeBean;
import zalvotia.net.eightscale.R;

/**
 * The rows of the main page's result list for one record: its name, value, unit and, where a
 * standard applies, the grade and the grade's colour. A record without body values gives the
 * weight and BMI rows only.
 */
public class MainTestUtils {

    public List<HistoryTypeBean> getList(Context context, User user, Typeface typeface, EightBodyFatRecord record) {
        List<HistoryTypeBean> list = new ArrayList<>();
        String[] names = context.getResources().getStringArray(R.array.eight_history_type_name);
        ScheduleViewBeanUtil util = ScheduleViewBeanUtil.getInstance();
        // A missing unit is treated as 0, which weightUnitToString labels kg.
        int unit = record.getWeightUnit() == null ? 0 : record.getWeightUnit();
        String unitName = " " + UnitUtil.weightUnitToString(unit);
        // Grading compares in kg while the row shows the record's own value and unit. For example,
        // a record in unit 6 displays " lb" but is graded on its kg equivalent.
        float weightKg = UnitUtil.getKg(record.getWeight(), unit);
        List<ScheduleViewBean> beans = util.getweight(context, new ArrayList<>(), null, user, unit,
                context.getResources().getStringArray(R.array.eight_weight_status));
        list.add(row(names[0], record.getWeight(), unitName, util.getValue(weightKg, beans), util.getColor(context, weightKg, beans)));
        if (record.getBmi() != null && record.getBmi() != 0) {
            beans = util.getBmi(context, new ArrayList<>(), null, context.getResources().getStringArray(R.array.eight_weight_status));
            list.add(row(names[1], record.getBmi() + "", "", util.getValue(record.getBmi(), beans), util.getColor(context, record.getBmi(), beans)));
        }
        // Zero or null body fat marks a weighing without body values, so only the rows above are
        // returned.
        if (record.getBfr() == null || record.getBfr() == 0) {
            return list;
        }
        // If building the body-fat bands throws, only that row is lost and the remaining rows are
        // still added.
        try {
            beans = util.getBfrlist(context, new ArrayList<>(), null, user, context.getResources().getStringArray(R.array.eight_bfr_status));
            list.add(row(names[2], record.getBfr() + "", " %", util.getValue(record.getBfr(), beans), util.getColor(context, record.getBfr(), beans)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (record.getRom() != null) {
            beans = util.getMR(context, new ArrayList<>(), null, user, context.getResources().getStringArray(R.array.eight_rom_status));
            list.add(row(names[3], record.getRom() + "", " %", util.getValue(record.getRom(), beans), util.getColor(context, record.getRom(), beans)));
        }
        if (record.getVwc() != null) {
            // Ungraded rows use an empty status and colour 0.
            list.add(row(names[4], record.getVwc() + "", " %", "", 0));
        }
        if (record.getBm() != null) {
            // This value is shown with the same unit text as the weight row.
            list.add(row(names[5], record.getBm(), unitName, "", 0));
        }
        if (record.getBmr() != null) {
            list.add(row(names[6], record.getBmr() + "", " kcal", "", 0));
        }
        if (record.getPp() != null) {
            list.add(row(names[7], record.getPp() + "", " %", "", 0));
        }
        if (record.getBodyAge() != null) {
            // Body age is truncated to a whole number, so 35.8 shows as "35".
            list.add(row(names[8], (int) (float) record.getBodyAge() + "", "", "", 0));
        }
        if (record.getUvi() != null) {
            list.add(row(names[9], record.getUvi() + "", "", "", 0));
        }
        return list;
    }

    private HistoryTypeBean row(String title, String value, String unit, String status, int color) {
        HistoryTypeBean bean = new HistoryTypeBean();
        bean.setTitle(title);
        bean.setValue(value);
        bean.setUnit(unit);
        bean.setStatus(status);
        bean.setColor(color);
        return bean;
    }
}
