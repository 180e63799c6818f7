/*
 * Prints five further readings from reportEightBodyFatRecord: bmr, uvi, sfr, pp and
 * musleMassLimbs. Each is shown beside a reference text derived from StandardHealthUtil for
 * reportUser. Unlike the other report pages, nothing here is graded or tinted: the status views
 * show the reference boundaries themselves, as a single value or as an "a-b" range. findView must
 * run first because initData writes into the cached TextViews.
 */
package zalvotia.net.eightscale.ReporeFragment;

import zalvotia.net.eightscale.Fragment.BaseFragment;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.Utils.UnitUtil;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;

public class ReportBodyFatOtherFragment extends BaseFragment {

    private TextView tv_bmr;
    private TextView tv_bmr_status;
    private TextView tv_vfi;
    private TextView tv_vfi_status;
    private TextView tv_sft;
    private TextView tv_sft_status;
    private TextView tv_pp;
    private TextView tv_pp_status;
    private TextView tv_muscle_index;
    private TextView tv_muscle_index_status;

    public ReportBodyFatOtherFragment() {
        LayoutId = R.layout.fragment_eight_report_body_fat_other;
    }

    @Override
    protected void findView(View views) {
        tv_bmr = views.findViewById(R.id.tv_bmr);
        tv_bmr_status = views.findViewById(R.id.tv_bmr_status);

        tv_vfi = views.findViewById(R.id.tv_vfi);
        tv_vfi_status = views.findViewById(R.id.tv_vfi_status);

        tv_sft = views.findViewById(R.id.tv_sft);
        tv_sft_status = views.findViewById(R.id.tv_sft_status);

        tv_pp = views.findViewById(R.id.tv_pp);
        tv_pp_status = views.findViewById(R.id.tv_pp_status);

        tv_muscle_index = views.findViewById(R.id.tv_muscle_index);
        tv_muscle_index_status = views.findViewById(R.id.tv_muscle_index_status);

    }

    @Override
    protected void initData() {
        try {
            if (reportEightBodyFatRecord != null) {

                int weightPoint = reportEightBodyFatRecord.getWeightPoint();
                int weightUnit = reportEightBodyFatRecord.getWeightUnit();
                // Weight is converted to kilograms because the bmr reference below takes it. A
                // parse failure here aborts before any text is set.
                float currentWeightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit, reportEightBodyFatRecord.getWeight(), weightPoint));

                UnitUtil.weightUnitToString(weightUnit);

                // Values are printed raw, with a literal suffix or none.
                tv_bmr.setText(reportEightBodyFatRecord.getBmr() + "kcal");
                tv_vfi.setText(reportEightBodyFatRecord.getUvi() + "");
                tv_sft.setText(reportEightBodyFatRecord.getSfr() + "");
                tv_pp.setText(reportEightBodyFatRecord.getPp() + "%");
                tv_muscle_index.setText(reportEightBodyFatRecord.getMusleMassLimbs() + "");


                // Only index 1 of the bmr array is shown, as a single reference value computed
                // from sex, age from the birthday and kilogram weight.
                float[] bmr = StandardHealthUtil.getInstance().getBmrStandardSection(reportUser.getSex(), TimeUtils.getAge(reportUser.getBirthday()), currentWeightKg);
                tv_bmr_status.setText(bmr[1] + "");

                // This reference is a fixed string, independent of the user and the record.
                tv_vfi_status.setText("<9");

                // Range texts join indices 1 and 2 of each boundary array with a hyphen. Float
                // concatenation prints whole numbers with a trailing ".0", as in 7.0-15.0.
                float[] sfr = StandardHealthUtil.getInstance().getSubcutaneousFatStandardSection(reportUser.getSex());
                tv_sft_status.setText(sfr[1] + "-" + sfr[2]);

                float[] pp = StandardHealthUtil.getInstance().getProteinRateStandardSection(reportUser.getSex());
                tv_pp_status.setText(pp[1] + "-" + pp[2]);

                // reportUser keeps the height unit as a String, which is parsed to int before the
                // height is converted to centimeters with 1 as the last argument. A non-numeric
                // unit or height throws here and leaves only this last status unset.
                float[] muscleIndex = StandardHealthUtil.getInstance().getLimbMuscleIndex(reportUser.getSex(), Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(reportUser.getHeightUnit()), reportUser.getHeight(), 1)));
                tv_muscle_index_status.setText(muscleIndex[1] + "-" + muscleIndex[2]);
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a failing lookup shows as a partly filled page
            // rather than a crash.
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
