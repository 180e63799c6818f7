/*
 * Shows three graded readings from reportEightBodyFatRecord: BMI, bfr and rom. Each appears as a
 * number, a tinted status label and a ProgressRightCirView. For each reading, initData builds a
 * list of ScheduleViewBean bands and uses it to pick both the color and the status text for the
 * record's value. It then picks a progress maximum from a StandardHealthUtil boundary array, so
 * the ring is scaled to the band the value falls in. The bfr and rom bands and boundaries depend
 * on reportUser's sex, and bfr also on age. findView must have cached the views before initData
 * writes to them, and the other overrides do nothing.
 */
package zalvotia.net.eightscale.ReporeFragment;

import zalvotia.net.eightscale.Fragment.BaseFragment;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.view.ProgressRightCirView;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportBodyFatObesityFragment extends BaseFragment {

    private TextView tv_bmi;
    private TextView tv_bmi_status;
    private TextView tv_rom;
    private TextView tv_rom_status;
    private TextView tv_bfr;
    private TextView tv_bfr_status;


    private ProgressRightCirView prc_bmi;
    private ProgressRightCirView prc_bfr;
    private ProgressRightCirView prc_rom;

    public ReportBodyFatObesityFragment() {
        LayoutId = R.layout.fragment_eight_report_body_fat_obesity_analyze;
    }

    @Override
    protected void findView(View views) {
        tv_bmi = views.findViewById(R.id.tv_bmi);
        tv_bmi_status = views.findViewById(R.id.tv_bmi_status);
        tv_bfr = views.findViewById(R.id.tv_bfr);
        tv_bfr_status = views.findViewById(R.id.tv_bfr_status);
        tv_rom = views.findViewById(R.id.tv_rom);
        tv_rom_status = views.findViewById(R.id.tv_rom_status);
        prc_bmi = views.findViewById(R.id.prc_bmi);
        prc_bfr = views.findViewById(R.id.prc_bfr);
        prc_rom = views.findViewById(R.id.prc_rom);

    }

    @Override
    protected void initData() {
        try {
            if (reportEightBodyFatRecord != null) {

                // Unlike the bfr and rom lists below, the BMI list is built without reportUser:
                // null goes in the third argument, and the labels come from eight_weight_status.
                // The color and the status text that follow are both looked up in this list with
                // the same value.
                List<ScheduleViewBean> bmiViewBeans = ScheduleViewBeanUtil.getInstance().getBmi(getContext(), new ArrayList<>(), null, getResources().getStringArray(R.array.eight_weight_status));
                int bmiColor = ScheduleViewBeanUtil.getInstance().getColor(getContext(), reportEightBodyFatRecord.getBmi(), bmiViewBeans);
                String bmiStatus = ScheduleViewBeanUtil.getInstance().getValue(reportEightBodyFatRecord.getBmi(), bmiViewBeans);
                float bmiValue = reportEightBodyFatRecord.getBmi();
                tv_bmi.setText(bmiValue + "");
                tv_bmi_status.setBackground(ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.drawable.bg_btn_rectangle_green), bmiColor));
                tv_bmi_status.setText(bmiStatus);

                float[] bmiStandardSection = StandardHealthUtil.getInstance().getBMIStandardSection();
                // The ring maximum is the first of boundaries [1], [2] and [3] that the value is
                // strictly below, else [4]; index 0 is not read. For example, with 18.5, 24, 28
                // and 32 at indices 1 to 4, a BMI of 25 gives 28. A BMI of 24 also gives 28,
                // because equality moves up a band, and a BMI of 30 gives 32.
                float BMIProgressMax = bmiValue < bmiStandardSection[1] ? bmiStandardSection[1] : (bmiValue < bmiStandardSection[2] ? bmiStandardSection[2] : (bmiValue < bmiStandardSection[3] ? bmiStandardSection[3] : bmiStandardSection[4]));

                prc_bmi.setColor(bmiColor, BMIProgressMax, bmiValue);

                // The bfr bands are built from reportUser with eight_bfr_status labels. The
                // displayed figure is the raw record value with a literal percent sign appended.
                List<ScheduleViewBean> bfrViewBeans = ScheduleViewBeanUtil.getInstance().getBfrlist(getContext(), new ArrayList<>(), null, reportUser, getResources().getStringArray(R.array.eight_bfr_status));
                int bfrColor = ScheduleViewBeanUtil.getInstance().getColor(getContext(), reportEightBodyFatRecord.getBfr(), bfrViewBeans);
                String bfrStatus = ScheduleViewBeanUtil.getInstance().getValue(reportEightBodyFatRecord.getBfr(), bfrViewBeans);
                tv_bfr.setText(reportEightBodyFatRecord.getBfr() + "%");
                tv_bfr_status.setBackground(ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.drawable.bg_btn_rectangle_green), bfrColor));
                tv_bfr_status.setText(bfrStatus);
                // Age comes from the birthday through TimeUtils, so the same bfr can fall in a
                // different band for users of a different sex or age.
                float[] bfrStandardSection = StandardHealthUtil.getInstance().getBFRStandardSection(reportUser.getSex(), TimeUtils.getAge(reportUser.getBirthday()));
                float bfrValue = reportEightBodyFatRecord.getBfr();
                // This uses the same selection as for BMI, over indices 1 to 4 of the bfr
                // boundaries.
                float BFRProgressMax = bfrValue < bfrStandardSection[1] ? bfrStandardSection[1] : (bfrValue < bfrStandardSection[2] ? bfrStandardSection[2] : (bfrValue < bfrStandardSection[3] ? bfrStandardSection[3] : bfrStandardSection[4]));
                prc_bfr.setColor(bfrColor, BFRProgressMax, bfrValue);

                // The rom bands use reportUser and the eight_rom_status labels, the same label
                // array the muscle page grades with.
                List<ScheduleViewBean> mrViewBeans = ScheduleViewBeanUtil.getInstance().getMR(getContext(), new ArrayList<>(), null, reportUser, getResources().getStringArray(R.array.eight_rom_status));
                int romColor = ScheduleViewBeanUtil.getInstance().getColor(getContext(), reportEightBodyFatRecord.getRom(), mrViewBeans);
                String romStatus = ScheduleViewBeanUtil.getInstance().getValue(reportEightBodyFatRecord.getRom(), mrViewBeans);
                tv_rom.setText(reportEightBodyFatRecord.getRom() + "%");

                tv_rom_status.setBackground(ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.drawable.bg_btn_rectangle_green), romColor));
                tv_rom_status.setText(romStatus);
                float[] muscleRateStandardSection = StandardHealthUtil.getInstance().getMuscleRateStandardSection(reportUser.getSex());
                float romValue = reportEightBodyFatRecord.getRom();
                // The muscle-rate boundaries are read only up to index 3: a rom below [1] gives
                // [1], below [2] gives [2], and otherwise [3]. For example, with 40, 50 and 60 at
                // indices 1 to 3, a rom of 52 gives 60.
                float RomProgressMax = romValue < muscleRateStandardSection[1] ? muscleRateStandardSection[1] : (romValue < muscleRateStandardSection[2] ? muscleRateStandardSection[2] : muscleRateStandardSection[3]);
                prc_rom.setColor(romColor, RomProgressMax, romValue);

            }
        } catch (Exception e) {
            // The three blocks run in order inside one try, so an exception leaves every reading
            // after it unfilled.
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
