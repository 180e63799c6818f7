/*
 * Fills the report's fat distribution card from the inherited reportEightBodyFatRecord. Total fat
 * mass gets a status badge whose colour and label come from ranges built by ScheduleViewBeanUtil,
 * which use the user and the body weight in kilograms. The five segment values are shown as
 * stored, each followed by the record's unit name. All of this runs once in initData, inside one
 * try block.
 */
package zalvotia.net.eightscale.ReporeFragment;

import zalvotia.net.eightscale.Fragment.BaseFragment;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.Utils.UnitUtil;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.ArrayList;
import java.util.List;

//脂肪分析
public class ReportBodyFatFatAnalyzeFragment extends BaseFragment {


    private TextView tv_fat_mass;
    private TextView tv_fat_mass_status;

    private TextView muscle_tv_top_r;
    private TextView muscle_tv_top_l;
    private TextView muscle_tv_center_r;
    private TextView muscle_tv_bottom_r;
    private TextView muscle_tv_bottom_l;

    public ReportBodyFatFatAnalyzeFragment() {
        this.LayoutId = R.layout.fragment_eight_report_body_fat_fat;
    }

    @Override
    protected void findView(View view) {
        muscle_tv_top_r = view.findViewById(R.id.muscle_tv_top_r);
        muscle_tv_top_l = view.findViewById(R.id.muscle_tv_top_l);
        muscle_tv_center_r = view.findViewById(R.id.muscle_tv_center_r);
        muscle_tv_bottom_r = view.findViewById(R.id.muscle_tv_bottom_r);
        muscle_tv_bottom_l = view.findViewById(R.id.muscle_tv_bottom_l);
        tv_fat_mass = view.findViewById(R.id.tv_fat_mass);
        tv_fat_mass_status = view.findViewById(R.id.tv_fat_mass_status);

    }

    @Override
    protected void initData() {
        try {
            if (reportEightBodyFatRecord == null) {
                return;
            }
            // The unit local holds the decimal-point value and weightUnit holds the unit code.
            // getWeightToKg takes the unit code first, then the value, then the decimal-point
            // value.
            int unit = reportEightBodyFatRecord.getWeightPoint();
            int weightUnit = reportEightBodyFatRecord.getWeightUnit();
            float weightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit, reportEightBodyFatRecord.getWeight(), unit));
            String weightUnit1 = UnitUtil.weightUnitToString(weightUnit);

            // Skipped when fat mass is null or exactly "0". The segment values below are still
            // shown.
            if (!(reportEightBodyFatRecord.getFatMass() == null || reportEightBodyFatRecord.getFatMass().equals("0"))) {
                float weightfatKg = Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit, reportEightBodyFatRecord.getFatMass(), unit));
                tv_fat_mass.setText(getString(R.string.eight_body_fat_scale_fatmass_title) + reportEightBodyFatRecord.getFatMass() + weightUnit1);

                // The ranges depend on the total weight in kilograms, and the fat mass in
                // kilograms is then placed among them to choose the badge colour and label.
                List<ScheduleViewBean> mFatMassscheduleViewList = ScheduleViewBeanUtil.getInstance().getfatmass(getContext(), new ArrayList<ScheduleViewBean>(), reportUser, weightKg, weightUnit, getContext().getResources().getStringArray(R.array.eight_weight_status_1));
                int fatcolor = ScheduleViewBeanUtil.getInstance().getColor(getContext(), weightfatKg, mFatMassscheduleViewList);
                String fatvalue = ScheduleViewBeanUtil.getInstance().getValue(weightfatKg, mFatMassscheduleViewList);
                tv_fat_mass_status.setBackground(ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.drawable.bg_btn_rectangle_green), fatcolor));
                tv_fat_mass_status.setText(fatvalue);
            }


            // The segment texts are shown without unit conversion. They are set only if everything
            // above succeeded, because an exception jumps straight to the catch block.
            muscle_tv_top_r.setText(reportEightBodyFatRecord.getFatMassRightTop()+weightUnit1);
            muscle_tv_top_l.setText(reportEightBodyFatRecord.getFatMassLeftTop()+weightUnit1);
            muscle_tv_bottom_r.setText(reportEightBodyFatRecord.getFatMassRightBottom()+weightUnit1);
            muscle_tv_bottom_l.setText(reportEightBodyFatRecord.getFatMassLeftBottom()+weightUnit1);
            muscle_tv_center_r.setText(reportEightBodyFatRecord.getFatMassBody()+weightUnit1);

        } catch (Exception e) {
            e.printStackTrace();
        }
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
