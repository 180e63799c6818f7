/*
 * Highlights one of nine body-type tiles chosen from two readings of reportEightBodyFatRecord. bfr
 * picks the row by comparison with the user's bfr boundaries at indices 1 and 2. rom picks the
 * column the same way, against the muscle-rate boundaries. The chosen tile gets the green
 * background, white text and a left icon, while the other eight are left as they are. The
 * boundaries depend on reportUser's sex, and the bfr ones also on age. findView must run before
 * initData, and the remaining overrides are empty.
 */
package zalvotia.net.eightscale.ReporeFragment;

import zalvotia.net.eightscale.Fragment.BaseFragment;
import zalvotia.net.eightscale.R;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;

public class ReportBodyFatTypeFragment extends BaseFragment {

    private TextView tv_thin;//轻体
    private TextView tv_thin_muscle;//苗条肌肉
    private TextView tv_jiangmei_muscle;//匠魅肌肉
    private TextView tv_quefa_muscle;//缺乏肌肉
    private TextView tv_stand;//标准
    private TextView tv_stand_muscle;//标准肌肉
    private TextView tv_hide_fat;//隐形脂肪
    private TextView tv_fat_fat;//脂肪型PP
    private TextView tv_keep_fit;//健康型

    public ReportBodyFatTypeFragment() {
        LayoutId = R.layout.fragment_eight_report_body_type;
    }

    @Override
    protected void findView(View views) {
        tv_thin = views.findViewById(R.id.tv_thin);
        tv_thin_muscle = views.findViewById(R.id.tv_thin_muscle);
        tv_jiangmei_muscle = views.findViewById(R.id.tv_jiangmei_muscle);
        tv_quefa_muscle = views.findViewById(R.id.tv_quefa_muscle);
        tv_stand = views.findViewById(R.id.tv_stand);
        tv_stand_muscle = views.findViewById(R.id.tv_stand_muscle);
        tv_hide_fat = views.findViewById(R.id.tv_hide_fat);
        tv_fat_fat = views.findViewById(R.id.tv_fat_fat);
        tv_keep_fit = views.findViewById(R.id.tv_keep_fit);
    }

    @Override
    protected void initData() {

        try {
            if (reportEightBodyFatRecord != null) {
                // One Drawable is loaded and given to the single tile chosen, since exactly one of
                // the nine branches runs per call.
                Drawable drawable_ps = getContext().getResources().getDrawable(R.drawable.bg_btn_green_rectangle);
                // Only indices 1 and 2 of each array are read below, which splits each reading
                // into three bands.
                float[] bfrStandardSection = StandardHealthUtil.getInstance().getBFRStandardSection(reportUser.getSex(), TimeUtils.getAge(reportUser.getBirthday()));
                float[] muscleRateStandardSection = StandardHealthUtil.getInstance().getMuscleRateStandardSection(reportUser.getSex());

                float bdr = reportEightBodyFatRecord.getBfr();
                float rom = reportEightBodyFatRecord.getRom();
                // Comparisons are strict, so a value equal to a boundary moves to the higher band.
                // For example, take bfr boundaries 10 and 21 and muscle-rate boundaries 40 and 50.
                // A bfr of 21 skips this row and lands in the last one, and with a rom of 45 it
                // selects tv_fat_fat.
                if (bdr < bfrStandardSection[1]) {//轻体&轻体肌肉&匠魅肌肉
                    // Inside each row the rom test picks the column: below [1] the first tile,
                    // below [2] the second, otherwise the third.
                    if (rom < muscleRateStandardSection[1]) {//轻体
                        tv_thin.setBackground(drawable_ps);
                        tv_thin.setTextColor(getContext().getResources().getColor(R.color.public_white));
                        // Passing 0 for top, right and bottom places only a left icon, at its
                        // intrinsic size.
                        tv_thin.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.eight_body_fat__type_ps_2, 0, 0, 0);
                    } else if (rom < muscleRateStandardSection[2]) {//苗条肌肉
                        tv_thin_muscle.setBackground(drawable_ps);
                        tv_thin_muscle.setTextColor(getContext().getResources().getColor(R.color.public_white));
                        tv_thin_muscle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.eight_body_fat__type_psjr_2, 0, 0, 0);
                    } else {//匠魅肌肉
                        tv_jiangmei_muscle.setBackground(drawable_ps);
                        tv_jiangmei_muscle.setTextColor(getContext().getResources().getColor(R.color.public_white));
                        tv_jiangmei_muscle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.eight_body_fat__type_jmjr_2, 0, 0, 0);
                    }
                } else if (bdr < bfrStandardSection[2]) {//缺乏肌肉&标准&标准肌肉
                    if (rom < muscleRateStandardSection[1]) {//缺乏肌肉
                        tv_quefa_muscle.setBackground(drawable_ps);
                        tv_quefa_muscle.setTextColor(getContext().getResources().getColor(R.color.public_white));
                        tv_quefa_muscle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.eight_body_fat__type_qfjr_2, 0, 0, 0);
                    } else if (rom < muscleRateStandardSection[2]) {//标准
                        tv_stand.setBackground(drawable_ps);
                        tv_stand.setTextColor(getContext().getResources().getColor(R.color.public_white));
                        tv_stand.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.eight_body_fat__type_bz_2, 0, 0, 0);
                    } else {//标准肌肉
                        tv_stand_muscle.setBackground(drawable_ps);
                        tv_stand_muscle.setTextColor(getContext().getResources().getColor(R.color.public_white));
                        tv_stand_muscle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.eight_body_fat__type_bzjr_2, 0, 0, 0);
                    }
                } else {//隐形脂肪&脂肪&健康型
                    if (rom < muscleRateStandardSection[1]) {//隐形脂肪
                        tv_hide_fat.setBackground(drawable_ps);
                        tv_hide_fat.setTextColor(getContext().getResources().getColor(R.color.public_white));
                        tv_hide_fat.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.eight_body_fat__type_yxfp_2, 0, 0, 0);
                    } else if (rom < muscleRateStandardSection[2]) {//脂肪
                        tv_fat_fat.setBackground(drawable_ps);
                        tv_fat_fat.setTextColor(getContext().getResources().getColor(R.color.public_white));
                        tv_fat_fat.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.eight_body_fat__type_pp_2, 0, 0, 0);
                    } else {//健康型
                        tv_keep_fit.setBackground(drawable_ps);
                        tv_keep_fit.setTextColor(getContext().getResources().getColor(R.color.public_white));
                        tv_keep_fit.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.eight_body_fat__type_jsxfp_2, 0, 0, 0);
                    }
                }
            }
        } catch (Exception e) {
            // If a lookup throws before the branch, no tile is highlighted at all.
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
