/*
 * Shows a user's blood pressure history as a scrollable chart with a detail panel for the reading
 * at the chart's center. initView binds the widgets and initData loads the readings, converts kPa
 * values to whole mmHg for the chart and builds one LineBean per reading. Scrolling calls
 * refreshData with the centered index, which fills the value, unit, date and evaluation texts and
 * the block view from the matching mList entry. getStandard sorts a systolic/diastolic pair into a
 * category string.
 */
package com.normevik.elink.activity.data;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.utils.ScreenUtil;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.elink.views.NewUserDataBloodPressureLineView;
import com.normevik.elink.views.blood.BloodBlockView;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewUserDataBloodPressureActivity extends AppBaseActivity {
    private ImageView iv_back;
    private TextView tv_date;
    private TextView tv_blood_pressure;
    private TextView tv_blood_pressure_unit;
    private TextView tv_eva;
    private TextView tv_value;
    private TextView tv_tip;
    private NewUserDataBloodPressureLineView view_data;
    private BloodBlockView view_blood;

    /**
     * Readings in chart order: the LineBean built at index i in initData stands for mList.get(i),
     * and refreshData relies on this when the chart reports a centered index.
     */
    private List<UserDataBPM> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_data_blood_pressure;
    }

    @Override
    protected void initListener() {
        // The index reported here is the LineBean index, so it is used directly as a position in
        // mList.
        view_data.setOnScrollListener(new NewUserDataBloodPressureLineView.OnScrollListener() {
            @Override
            public void onScrollCenter(int index) {
                refreshData(index);
            }
        });


        iv_back.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // Loads at most 1200 readings for the current app user and the card's sub-user, then reverses their
        // order so the chart index and mList index refer to the same reading.
        mList = UserDataHelper.getInstance().getUserBPM(SP.getInstance().getAppUserId(), getIntent().getLongExtra("subUserId", -1), 1200);

        Collections.reverse(mList);

        // Returning here leaves the chart empty and the labels unset, so refreshData never runs on
        // an empty list.
        if (mList == null || mList.size() == 0) {
            return;
        }

        List<NewUserDataBloodPressureLineView.LineBean> list = new ArrayList<>();

        float sbp, dbp;
        for (int i = 0; i < mList.size(); i++) {
            UserDataBPM bpm = mList.get(i);

            sbp = Float.parseFloat(bpm.getSbp());// higher pressure
            dbp = Float.parseFloat(bpm.getDbp());

            // A missing unit is treated as code 0, and only code 1 is converted from kPa.
            Integer unit = bpm.getBpUnit();
            if (unit == null) {
                unit = 0;
            }
            if (unit == 1) {
                // The int cast truncates toward zero after conversion: a result of 120.9 becomes
                // 120, so the chart always gets whole mmHg values for kPa readings.
                sbp = (int) UnitUtils.kpaToMmhg(sbp);
                dbp = (int) UnitUtils.kpaToMmhg(dbp);
            }
            // The chart gets the converted mmHg values, while the detail texts later show the
            // stored strings.
            list.add(new NewUserDataBloodPressureLineView.LineBean(i, bpm.getUploadTime(), sbp, dbp));
        }

        // Deferred with post so setList and refresh run later on the main thread, after the view
        // has been laid out, rather than during initData.
        view_data.post(() -> {
            view_data.setList(list);
            view_data.refresh();

        });

        view_blood.setXYTtitle(getResources().getString(R.string.frame_data_blood_pressure_diastolic), getResources().getString(R.string.frame_data_blood_pressure_systolic));

        // The first reading in mList is shown before any scroll event arrives.
        refreshData(0);
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_date = findViewById(R.id.tv_date);
        tv_blood_pressure = findViewById(R.id.tv_blood_pressure);
        tv_blood_pressure_unit = findViewById(R.id.tv_blood_pressure_unit);
        tv_eva = findViewById(R.id.tv_eva);
        tv_value = findViewById(R.id.tv_value);
        tv_tip = findViewById(R.id.tv_tip);
        view_data = findViewById(R.id.view_data);
        view_blood = findViewById(R.id.view_blood);
        ScreenUtil.changeBar(getWindow(), Color.parseColor("#FD7251"));
        ScreenUtil.setWhiteStateBar(getWindow(), false);
        //换字体
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "Oswald-Light-TTF.sfd.ttf");
        tv_blood_pressure.setTypeface(fontFace);//字体样式

    }

    /**
     * The same unit handling as initData runs again here. The converted mmHg values feed the
     * evaluation and the block view, while tv_blood_pressure and tv_value show the stored sbp/dbp
     * strings unchanged next to the label for the stored unit.
     */
    private void refreshData(int index) {
        UserDataBPM bpm = mList.get(index);

        float sbp = Float.parseFloat(bpm.getSbp());// higher pressure
        float dbp = Float.parseFloat(bpm.getDbp());

        Integer unit = bpm.getBpUnit();
        if (unit == null) {
            unit = 0;
        }
        if (unit == 1) {
            sbp = (int) UnitUtils.kpaToMmhg(sbp);
            dbp = (int) UnitUtils.kpaToMmhg(dbp);
        }
        // The label comes from the stored unit code, so it matches the unconverted text set just
        // below.
        String unitStr = SphyUnitUtil.getBloodPressureUnitStr(unit);
        tv_blood_pressure_unit.setText(unitStr);

        String text = bpm.getSbp() + "/" + bpm.getDbp();

        tv_blood_pressure.setText(text);
        // The evaluation always receives mmHg values, so kPa readings are judged on the same
        // thresholds.
        tv_eva.setText(getStandard(sbp, dbp));//evaluate
        tv_eva.setTextColor(getBpColor(sbp, dbp));
        tv_value.setText(text);

        // Both values are truncated to int again before drawing, and the stored unit code is
        // passed along.
        view_blood.refresh((int) sbp, (int) dbp, unit);

        // The date shown comes from the reading's upload time, the same value given to the chart
        // bean.
        String time = TimeUtil.getDateDefaultTime(bpm.getUploadTime());
        tv_date.setText(time);

    }

    /**
     * judge
     */
    private String getStandard(float fSbp, float fDbp) {
        // The fractional part is dropped before comparing, so 139.9 counts as 139. The result is
        // the more severe of two bands: systolic <120 ideal, 120-129 normal, 130-139 a little
        // higher, 140-159 mild, 160-179 moderate, >=180 severe; diastolic <80 ideal, 80-84 normal,
        // 85-89 a little higher, 90-99 mild, 100-109 moderate, >=110 severe. For example, 135/92
        // falls in the 130 branch, where dbp is below 100 but not below 90, giving mild
        // hypertension. Every path overwrites the initial normal value.
        int sbp = (int) fSbp;
        int dbp = (int) fDbp;

        String eva = getResources().getString(R.string.frame_data_blood_pressure_judge_normal);
        // A systolic value of 180 or more gives severe hypertension whatever the diastolic value
        // is.
        if (sbp < 180) {
            if (sbp >= 160) {
                if (dbp < 110) {
                    eva = getResources().getString(R.string.frame_data_blood_pressure_judge_moderate_hypertension);//moderate hypertension
                } else {
                    eva = getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);//severe hypertension
                }
            } else if (sbp >= 140) {
                if (dbp < 110) {
                    if (dbp < 100) {
                        eva = getResources().getString(R.string.frame_data_blood_pressure_judge_mild_hypertension);//mild hypertension
                    } else {
                        eva = getResources().getString(R.string.frame_data_blood_pressure_judge_moderate_hypertension);//moderate hypertension
                    }
                } else {
                    eva = getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);//severe hypertension
                }
            } else if (sbp >= 130) {
                if (dbp < 110) {
                    if (dbp < 100) {
                        if (dbp < 90) {
                            eva = getResources().getString(R.string.frame_data_blood_pressure_judge_a_little_higher);//a little higher
                        } else {
                            eva = getResources().getString(R.string.frame_data_blood_pressure_judge_mild_hypertension);//mild hypertension
                        }
                    } else {
                        eva = getResources().getString(R.string.frame_data_blood_pressure_judge_moderate_hypertension);//moderate hypertension
                    }
                } else {
                    eva = getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);//severe hypertension
                }
            } else if (sbp >= 120) {
                if (dbp < 110) {
                    if (dbp < 100) {
                        if (dbp < 90) {
                            if (dbp < 85) {
                                eva = getResources().getString(R.string.frame_data_blood_pressure_judge_normal);//normal
                            } else {
                                eva = getResources().getString(R.string.frame_data_blood_pressure_judge_a_little_higher);//a little higher
                            }
                        } else {
                            eva = getResources().getString(R.string.frame_data_blood_pressure_judge_mild_hypertension);//mild hypertension
                        }
                    } else {
                        eva = getResources().getString(R.string.frame_data_blood_pressure_judge_moderate_hypertension);//moderate hypertension
                    }
                } else {
                    eva = getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);//severe hypertension
                }
            } else {
                // Only this branch, systolic below 120, can return ideal, and only when diastolic
                // is also below 80; for 110/82 it returns normal.
                if (dbp < 110) {
                    if (dbp < 100) {
                        if (dbp < 90) {
                            if (dbp < 85) {
                                if (dbp < 80) {
                                    eva = getResources().getString(R.string.frame_data_blood_pressure_judge_ideal);//ideal
                                } else {
                                    eva = getResources().getString(R.string.frame_data_blood_pressure_judge_normal);//normal
                                }
                            } else {
                                eva = getResources().getString(R.string.frame_data_blood_pressure_judge_a_little_higher);//a little higher
                            }
                        } else {
                            eva = getResources().getString(R.string.frame_data_blood_pressure_judge_mild_hypertension);//mild hypertension
                        }
                    } else {
                        eva = getResources().getString(R.string.frame_data_blood_pressure_judge_moderate_hypertension);//moderate hypertension
                    }
                } else {
                    eva = getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);//severe hypertension
                }
            }
        } else {
            eva = getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);//severe hypertension
        }
        return eva;
    }


    /**
     * The color resolves to the black text color through the activity context, and the pressures
     * passed in do not change the result.
     */
    private int getBpColor(float sbp, float dbp) {
        int color = R.color.blackTextColor;

        return ContextCompat.getColor(mContext, color);
    }

    /**
     * No handler messages are processed by this screen.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {

    }
}
