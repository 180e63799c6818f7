/*
 * Fills the report's body analysis card from the inherited reportEightBodyFatRecord and
 * reportUser. Each metric follows the same steps: build a list of ranges with
 * ScheduleViewBeanUtil, let getColor and getValue choose a colour and label for the measured
 * value, then show the value and tint its status badge with that colour. Weight, fat mass and bone
 * mass are converted to kilograms for the range check, but shown in the record's own unit. Water
 * and protein are compared and shown as they are stored, with a percent sign.
 */
package zalvotia.net.eightscale.ReporeFragment;

import zalvotia.net.eightscale.Fragment.BaseFragment;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.Utils.UnitUtil;
import zalvotia.net.eightscale.view.MeterView;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 体脂分析
 */
public class ReportBodyFatAnalyzeFragment extends BaseFragment {
    private TextView tv_weight_start;
    private TextView tv_fat_mass;
    private TextView tv_weight;
    private TextView tv_fat_mass_status;
    private TextView tv_water_status;
    private TextView tv_water;
    private TextView tv_pp_status;
    private TextView tv_pp;
    private TextView tv_bm_status;
    private TextView tv_bm;

    private MeterView mv;

    /**
     * Sets the layout id before the fragment's view is created.
     */
    public ReportBodyFatAnalyzeFragment() {
        this.LayoutId = R.layout.fragment_eight_report_body_fat_analyze;
    }

    @Override
    protected void findView(View view) {
        tv_weight = view.findViewById(R.id.tv_weight);

        tv_weight_start = view.findViewById(R.id.tv_weight_start);
        tv_fat_mass = view.findViewById(R.id.tv_fat_mass);
        tv_fat_mass_status = view.findViewById(R.id.tv_fat_mass_status);
        tv_water_status = view.findViewById(R.id.tv_water_status);
        tv_water = view.findViewById(R.id.tv_water);
        tv_pp_status = view.findViewById(R.id.tv_pp_status);
        tv_pp = view.findViewById(R.id.tv_pp);
        tv_bm_status = view.findViewById(R.id.tv_bm_status);
        tv_bm = view.findViewById(R.id.tv_bm);
        mv = view.findViewById(R.id.mv);

    }

    @Override
    protected void initData() {
        // Any exception in data() is only printed, so the metrics after the failing step keep
        // their layout defaults.
        try {
            data();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void data() throws Exception {
        // With no record attached nothing is filled in and the views keep their layout defaults.
        if (reportEightBodyFatRecord == null) {
            return;
        }
        // The weightUnit local holds the record's decimal-point value and unit holds its unit
        // code. Both are passed to getWeightToKg, which returns a string that is parsed as a
        // float.
        int weightUnit = reportEightBodyFatRecord.getWeightPoint();
        int unit = reportEightBodyFatRecord.getWeightUnit();
        float weightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(unit, reportEightBodyFatRecord.getWeight(), weightUnit));
        String weightUnit1 = UnitUtil.weightUnitToString(unit);
        // The displayed weight is the raw stored string plus the unit name, for example "65.2"
        // with the unit's string appended; it is not the kilogram value.
        tv_weight.setText(reportEightBodyFatRecord.getWeight()+weightUnit1);

        List<ScheduleViewBean> scheduleViewBeans1 = ScheduleViewBeanUtil.getInstance().getweight(getContext(), new ArrayList<ScheduleViewBean>(), null, reportUser, reportEightBodyFatRecord.getWeightUnit(), getContext().getResources().getStringArray(R.array.eight_weight_status));
        // The kilogram weight picks the colour used for the weight badge and for the MeterView.
        int color = ScheduleViewBeanUtil.getInstance().getColor(getContext(), weightKg, scheduleViewBeans1);
        String value = ScheduleViewBeanUtil.getInstance().getValue(weightKg, scheduleViewBeans1);
        tv_weight_start.setBackground(ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.drawable.bg_body_btn_rectangle_white), color));
        tv_weight_start.setText(value);
        mv.setColor(color);
        // The fat mass section is skipped when the stored value is null or exactly the string "0".
        // In that case the fat mass views keep their layout text.
        if (!(reportEightBodyFatRecord.getFatMass() == null || reportEightBodyFatRecord.getFatMass().equals("0"))) {
            float weightfatKg = Float.parseFloat(AllUnitUtils.getWeightToKg(unit, reportEightBodyFatRecord.getFatMass(), weightUnit));
            tv_fat_mass.setText(reportEightBodyFatRecord.getFatMass()+weightUnit1);

            // The fat mass ranges are built from the user and the total kilogram weight, and then
            // checked against the fat mass in kilograms.
            List<ScheduleViewBean> mFatMassscheduleViewList = ScheduleViewBeanUtil.getInstance().getfatmass(getContext(), new ArrayList<ScheduleViewBean>(), reportUser, weightKg, unit, getContext().getResources().getStringArray(R.array.eight_weight_status_1));
            int fatcolor = ScheduleViewBeanUtil.getInstance().getColor(getContext(), weightfatKg, mFatMassscheduleViewList);
            String fatvalue = ScheduleViewBeanUtil.getInstance().getValue(weightfatKg, mFatMassscheduleViewList);
            tv_fat_mass_status.setBackground(ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.drawable.bg_body_btn_rectangle_white), fatcolor));
            tv_fat_mass_status.setText(fatvalue);
        }
        // Water ranges depend only on the user, and the stored vwc value is compared with them
        // directly.
        List<ScheduleViewBean> mWaterscheduleViewList = ScheduleViewBeanUtil.getInstance().getWater(getContext(), new ArrayList<ScheduleViewBean>(), null, reportUser, getResources().getStringArray(R.array.eight_water_status));
        int watercolor = ScheduleViewBeanUtil.getInstance().getColor(getContext(), reportEightBodyFatRecord.getVwc(), mWaterscheduleViewList);
        String waterValue = ScheduleViewBeanUtil.getInstance().getValue(reportEightBodyFatRecord.getVwc(), mWaterscheduleViewList);
        tv_water.setText(reportEightBodyFatRecord.getVwc()+"%");
        tv_water_status.setBackground(ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.drawable.bg_body_btn_rectangle_white), watercolor));
        tv_water_status.setText(waterValue);


        // Protein uses the same steps as water, comparing the stored pp value directly.
        List<ScheduleViewBean> protscheduleViewBeans1 = ScheduleViewBeanUtil.getInstance().getproteinrate(getContext(), new ArrayList<ScheduleViewBean>(), null, reportUser, getResources().getStringArray(R.array.eight_rom_status));
        int protcolor = ScheduleViewBeanUtil.getInstance().getColor(getContext(), reportEightBodyFatRecord.getPp(), protscheduleViewBeans1);
        String protvalue = ScheduleViewBeanUtil.getInstance().getValue(reportEightBodyFatRecord.getPp(), protscheduleViewBeans1);
        tv_pp.setText(reportEightBodyFatRecord.getPp()+"%");
        tv_pp_status.setBackground(ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.drawable.bg_body_btn_rectangle_white), protcolor));
        tv_pp_status.setText(protvalue);

        // Bone mass is converted to kilograms with the same unit and decimal-point value as the
        // weight, before it is checked against ranges built from the user and the total weight.
        float bm = Float.parseFloat(AllUnitUtils.getWeightToKg(unit,reportEightBodyFatRecord.getBm(),reportEightBodyFatRecord.getWeightPoint()));
        List<ScheduleViewBean> bmschedule = ScheduleViewBeanUtil.getInstance().getBm(getContext(), new ArrayList<ScheduleViewBean>(), null, reportUser, weightKg, unit, getResources().getStringArray(R.array.eight_water_status));
        int bmcolor = ScheduleViewBeanUtil.getInstance().getColor(getContext(), bm, bmschedule);
        String bmvalue = ScheduleViewBeanUtil.getInstance().getValue(bm, bmschedule);
        tv_bm.setText(reportEightBodyFatRecord.getBm()+weightUnit1);
        tv_bm_status.setBackground(ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.drawable.bg_body_btn_rectangle_white), bmcolor));
        tv_bm_status.setText(bmvalue);

    }



    @Override
    protected void OnclickEvent(int id) {

    }

    @Override
    public void chageTheme(int color) {

    }


    @Override
    protected void uiHandlerMessage(Message message) {

    }
}
