/*
 * Fills a report page with muscle-mass figures from reportEightBodyFatRecord. findView caches the
 * seven TextViews, and initData writes into them, so findView must run first. In initData, the
 * whole-body muscle mass is converted to kilograms and graded against bands built for reportUser
 * and the record's weight. It is then shown with a tinted status label. The five segment values
 * are printed as stored, with the record's unit suffix. The remaining overrides are empty, so the
 * page does nothing on handler messages, theme changes or clicks.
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

public class ReportBodyFatMuscleAnalyzeFragment extends BaseFragment {

    private TextView muscle_tv_top_r;
    private TextView muscle_tv_top_l;
    private TextView muscle_tv_center_r;
    private TextView muscle_tv_bottom_r;
    private TextView muscle_tv_bottom_l;
    private TextView tv_fat_mass;
    private TextView tv_fat_mass_status;

    public ReportBodyFatMuscleAnalyzeFragment() {
        LayoutId = R.layout.fragment_eight_report_body_fat_muscle;
    }

    @Override
    protected void findView(View views) {
        muscle_tv_top_r = views.findViewById(R.id.muscle_tv_top_r);
        muscle_tv_top_l = views.findViewById(R.id.muscle_tv_top_l);
        muscle_tv_center_r = views.findViewById(R.id.muscle_tv_center_r);
        muscle_tv_bottom_r = views.findViewById(R.id.muscle_tv_bottom_r);
        muscle_tv_bottom_l = views.findViewById(R.id.muscle_tv_bottom_l);
        tv_fat_mass = views.findViewById(R.id.tv_fat_mass);
        tv_fat_mass_status = views.findViewById(R.id.tv_fat_mass_status);

    }

    @Override
    protected void initData() {
        try {
            if (reportEightBodyFatRecord != null) {
                int weightPoint = reportEightBodyFatRecord.getWeightPoint();
                int weightUnit = reportEightBodyFatRecord.getWeightUnit();
                // The record keeps weight in its own unit together with weightPoint. getWeightToKg
                // returns a String, which is parsed so the bands can be built from a kilogram
                // weight. A non-numeric result throws NumberFormatException here, before any view
                // has been written.
                float currentWeightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit, reportEightBodyFatRecord.getWeight(), weightPoint));
                String weightUnitStr = UnitUtil.weightUnitToString(weightUnit);
                // Muscle mass is a String here. A null value or exactly "0" skips the graded
                // block, while the segment lines below still run. A value such as "0.0" does not
                // equal "0" and is still graded.
                if (reportEightBodyFatRecord.getMusleMass() != null && !reportEightBodyFatRecord.getMusleMass().equals("0")) {
                    float mr = Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit, reportEightBodyFatRecord.getMusleMass(), weightPoint));
                    // The bands depend on reportUser and on total weight in kilograms, with labels
                    // from eight_rom_status. getColor and getValue both look up mr in this same
                    // list, so the tint and the label are chosen from the same bands.
                    List<ScheduleViewBean> viewBeans = ScheduleViewBeanUtil.getInstance().getmusclemass(getContext(), new ArrayList<>(), reportUser, currentWeightKg, weightUnit, getContext().getResources().getStringArray(R.array.eight_rom_status));
                    int color = ScheduleViewBeanUtil.getInstance().getColor(getContext(), mr, viewBeans);
                    String value = ScheduleViewBeanUtil.getInstance().getValue(mr, viewBeans);
                    // The title shows the stored muscle-mass string in the record's own unit, not
                    // the kilogram value mr used for grading.
                    tv_fat_mass.setText(getString(R.string.eight_body_fat_scale_muscle_mass_title)
                            + reportEightBodyFatRecord.getMusleMass() + weightUnitStr);
                    tv_fat_mass_status.setBackground(ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.drawable.bg_btn_rectangle_green), color));
                    tv_fat_mass_status.setText(value);
                }

                // These five lines sit outside the muscle-mass guard, so the segment values appear
                // even when the whole-body value is absent or "0". Each value is concatenated as
                // it is with the unit suffix.
                muscle_tv_top_r.setText(reportEightBodyFatRecord.getMusleMassRightTop() + weightUnitStr);
                muscle_tv_top_l.setText(reportEightBodyFatRecord.getMusleMassLeftTop() + weightUnitStr);
                muscle_tv_bottom_r.setText(reportEightBodyFatRecord.getMusleMassRightBottom() + weightUnitStr);
                muscle_tv_bottom_l.setText(reportEightBodyFatRecord.getMusleMassLeftBottom() + weightUnitStr);
                muscle_tv_center_r.setText(reportEightBodyFatRecord.getMusleMassBody() + weightUnitStr);

            }
        } catch (Exception e) {
            // Any exception stops filling at that point, and views set before it keep their new
            // text.
            e.printStackTrace();
        }
    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void chageTheme(int themeValues) {

    }

    @Override
    protected void OnclickEvent(int id) {

    }


}
