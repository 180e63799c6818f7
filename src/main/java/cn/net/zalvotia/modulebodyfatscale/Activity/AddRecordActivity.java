/*
 * Lets the user enter a body-weight record by hand, with an optional body-fat percentage, for the
 * sub-user and device stored in preferences. initView binds the views and loads that sub-user, and
 * initData seeds the weight ruler from the last stored record before initWeightRs builds it, so
 * the views must already be bound. Ruler listeners keep the weight and bfr fields in step with the
 * selection. On confirm, saveDB builds a BodyFatRecord from those fields and the picked date and
 * time, stores it, shares it with Google Fit or Fitbit if enabled, and uploads it; the screen
 * closes when the upload answers.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.bodyfatView.SetDatePopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetTimePopupWindow_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.RulerSelectView;
import com.normevik.modulethird.GoogleFitUtil;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;

import java.util.Calendar;

public class AddRecordActivity extends BaseActivity {

    private View date_view;
    private TextView date_tv;
    private View time_view;
    private TextView time_tv;
    private ImageView add_bfr_tv;
    private TextView add_weight_value_tv;
    private RulerSelectView add_weight_rs;
    private RulerSelectView add_bfr_rs;
    private TextView add_weight_unit;
    private TextView add_bfr_value_tv;
    private TextView add_bfr_name;
    private TextView add_bfr_ubit_tv;
    private Button add_confirm;
    /**
     * Unit from the current weight-unit preference; the ruler range, label and text format all
     * follow it, while weightUnit keeps the unit of the last stored record.
     */
    private int UserWeightUnit;
    private float weight_kg;
    /**
     * Weight as display text in UserWeightUnit, taken from the last record and then replaced by
     * the ruler text on each change; saveDB stores it as it stands.
     */
    private String weight;
    private int weightUnit;
    /**
     * Stays 0 when there is no earlier record, and is then used as the precision in every unit
     * conversion.
     */
    private int weightPoint;
    /**
     * Set only by the body-fat ruler listener, so it stays 0 until that ruler reports a change.
     */
    private float bfr = 0F;
    /**
     * Start position of the body-fat ruler: 16 by default, or the last record's non-zero bfr.
     */
    private float bfr_value = 16F;

    /**
     * True while the button offers to add body fat; each tap on it flips the value and swaps the
     * icon.
     */
    private boolean isadd = true;
    private User user;

    @Override
    protected int setLayout() {
        return R.layout.activity_addrecord;
    }

    @Override
    protected void initView() {
        date_view = findViewById(R.id.add_data_view);
        time_view = findViewById(R.id.add_time_view);
        date_tv = findViewById(R.id.add_data_tv);
        time_tv = findViewById(R.id.add_time_tv);
        add_weight_value_tv = findViewById(R.id.add_weight_value_tv);
        add_bfr_tv = findViewById(R.id.add_brf_tv);
        add_confirm = findViewById(R.id.add_confirm);
        add_weight_unit = findViewById(R.id.add_weight_unit);
        add_weight_rs = findViewById(R.id.add_weight_rs);
        date_tv.setText(Tools.getdatestr());
        time_tv.setText(Tools.gettimestr());
        date_view.setOnClickListener(this);
        time_view.setOnClickListener(this);
        add_bfr_tv.setOnClickListener(this);
        add_confirm.setOnClickListener(this);

        add_weight_value_tv.setTextColor(Theme_color);
        add_confirm.setBackground(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color));
        // With no stored sub-user the method returns early and the body-fat button keeps its
        // untinted icon; saveDB later reads this user's mode, height and sex.
        user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        if (user == null) {
            return;
        }
        try {
            // Mode type 3 hides the body-fat button, so body fat can never be entered for such
            // users.
            if (user.getModeType() != null && user.getModeType() == 3) {
                add_bfr_tv.setVisibility(View.GONE);
            } else {
                add_bfr_tv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.mipmap.bodyfat_scale_add_bfr_bt), Theme_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        UserWeightUnit = SPbodyfat.getInstance().getWeightUnit();
        // Looks up the last record for this sub-user, device and app user; when there is none,
        // weight stays null and the ruler opens at 50 kg.
        BodyFatRecord data = DBHelper.getInstance().getBodyFat().getlastData(SPbodyfat.getInstance().getDataSubUserId(),
                SPbodyfat.getInstance().getDeviceId(), SP.getInstance().getAppUserId());
        if (null != data) {
            weightUnit = data.getWeightUnit();
            weight = data.getWeight();
            weightPoint = data.getWeightPoint();
            weight_kg = UnitUtil.getKg(weight, weightUnit, weightPoint);
            // A bfr of null or 0 is treated as missing and keeps the default of 16.
            if (data.getBfr() != null && data.getBfr() != 0F) {
                bfr_value = data.getBfr();
            }
        }
        initWeightRs();
    }

    private void initWeightRs() {
        setThemetopbar(false,Theme_color, getResources().getString(R.string.body_fat_scale_wifi_manual_input),
                getResources().getColor(R.color.white), 0);
        add_weight_unit.setText(UnitUtil.weightUnitToString(UserWeightUnit));
        // unit 4 is stone
        if (UserWeightUnit == 4) {
            add_weight_rs.setRulerRange(1F, UnitUtil.KgtoOther_float(180, UserWeightUnit, weightPoint), 14, 2);
        } else {
            add_weight_rs.setRulerRange(UnitUtil.KgtoOther_float(6, UserWeightUnit), UnitUtil.KgtoOther_float(180, UserWeightUnit, weightPoint), 10, 1);
        }

        // weight_kg is only set when a last record exists, which is why this branch checks the
        // text weight.
        if (weight == null || weight.isEmpty()) {
            add_weight_rs.setSelectedValue(UnitUtil.KgtoOther_float(50, UserWeightUnit, weightPoint));
        } else {
            add_weight_rs.setSelectedValue(UnitUtil.KgtoOther_float(weight_kg, UserWeightUnit, weightPoint));
        }
        add_weight_rs.setScaleLineHeight(140, 100, 100);
        add_weight_rs.setScaleLineColor(getResources().getColor(R.color.borde));
        add_weight_rs.setSelectedColor(Theme_color);
        add_weight_rs.setRulerSelectChangeListener(new RulerSelectView.RulerSelectChangeListener() {
            @Override
            public void onChange(RulerSelectView v, int tag, float value) {
                // In stone the value is shown as stone and pounds text, so weight then holds that
                // formatted string, not a plain number.
                if (UserWeightUnit == 4) {
                    add_weight_value_tv.setText(UnitUtil.STtoSTlb(value));
                } else {
                    add_weight_value_tv.setText("" + value);
                }
                // The field is read back from the label, so whatever was shown is exactly what
                // saveDB stores.
                weight = add_weight_value_tv.getText().toString().trim();
            }
        });
    }

    private void initBfrRS() {
        // Built lazily on the first add tap and kept afterwards; later taps only show or hide it,
        // so the selection survives a hide and re-show.
        if (add_bfr_rs == null) {
            add_bfr_rs = findViewById(R.id.add_brf_rs);
            add_bfr_value_tv = findViewById(R.id.add_bfr_value_tv);
            add_bfr_name = findViewById(R.id.add_bfr_name);
            add_bfr_ubit_tv = findViewById(R.id.add_bfr_ubit_tv);
            add_bfr_value_tv.setTextColor(Theme_color);
            // Body-fat percentage is limited to 5 to 70, starting at bfr_value.
            add_bfr_rs.setRulerRange(5F, 70F);
            add_bfr_rs.setSelectedValue(bfr_value);
            add_bfr_rs.setScaleLineHeight(140, 100, 100);
            add_bfr_rs.setScaleLineColor(getResources().getColor(R.color.borde));
            add_bfr_rs.setSelectedColor(Theme_color);
            add_bfr_rs.setRulerSelectChangeListener(new RulerSelectView.RulerSelectChangeListener() {
                @Override
                public void onChange(RulerSelectView v, int tag, float value) {
                    bfr = value;
                    add_bfr_value_tv.setText("" + value);
                }
            });
        }
    }

    @Override
    protected void onclickEvent(int id) {
        // Checks are separate ifs, not else-ifs, but each id matches at most one of them.
        if (id == R.id.title_back) {
            finish();
        }
        if (id == R.id.add_data_view) {
            initSelectDate();
        }
        if (id == R.id.add_time_view) {
            initSelectTime();
        }
        if (id == R.id.add_brf_tv) {
            if (isadd) {
                initBfrRS();
                // Order matters: initBfrRS must run before showBfr, because showBfr uses views
                // that are found only on the first call.
                add_bfr_tv.setImageResource(R.mipmap.bodyfat_scale_delete_bfr_bt);
                showBfr();
                isadd = false;
            } else {
                add_bfr_tv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.mipmap.bodyfat_scale_add_bfr_bt), Theme_color));
                hideBfr();
                isadd = true;
            }
        }
        if (id == R.id.add_confirm) {
            // The loading view is hidden here only when saveDB throws; otherwise the upload
            // callback hides it and closes the screen.
            showloading();
            try {
                saveDB();
            } catch (Exception e) {
                e.printStackTrace();
                hiedloading();
            }
        }
    }

    private void showBfr() {
        add_bfr_value_tv.setVisibility(View.VISIBLE);
        add_bfr_name.setVisibility(View.VISIBLE);
        add_bfr_rs.setVisibility(View.VISIBLE);
        add_bfr_ubit_tv.setVisibility(View.VISIBLE);
    }

    private void hideBfr() {
        add_bfr_value_tv.setVisibility(View.GONE);
        add_bfr_name.setVisibility(View.GONE);
        add_bfr_rs.setVisibility(View.GONE);
        add_bfr_ubit_tv.setVisibility(View.GONE);
    }

    private void saveDB() throws Exception {
        long time = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int sec = calendar.get(Calendar.SECOND);
        int secMils = calendar.get(Calendar.MILLISECOND);
        // The first currentTimeMillis value is overwritten; the time comes from the date and time
        // labels, parsed as yyyy-MM-dd HH:mm.
        time = Tools.strdateTolong(date_tv.getText().toString() + " " + time_tv.getText().toString(), "yyyy-MM-dd HH:mm");
        // the picker has minute precision; take seconds and millis from now
        time = time + sec * 1000 + secMils;
        BodyFatRecord record = new BodyFatRecord();
        record.setAppUserId(SP.getInstance().getAppUserId());
        record.setDeviceId(SPbodyfat.getInstance().getDeviceId());
        record.setSubUserId(SPbodyfat.getInstance().getDataSubUserId());
        record.setIsofflineRecord(0);
        // -1 marks a record with no server id; the upload callback replaces it through
        // updateBabyDataId.
        record.setBodyFatId(-1L);
        record.setCreateTime(time);
        record.setDataFrom(2);
        record.setDataMode(user.getModeType());//设置用户的模式
        // Unit from the preference at save time, which is also the unit the ruler text was shown
        // in.
        int weightU = SPbodyfat.getInstance().getWeightUnit();
        // Body fat and the weight-control value below are worked out in kilograms, then converted
        // back to the user's unit for storage.
        float kg = UnitUtil.getKg(weight, weightU, weightPoint);
        record.setWeight(weight);
        record.setWeightUnit(weightU);
        record.setWeightPoint(1);
        record.setBmi(HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), record.getWeight(), record.getWeightUnit()));
        record.setStandardWeight(UnitUtil.KgtoOther(HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(),
                user.getHeightUnit()), weightU, weightPoint));
        String WeightControl = UnitUtil.KgtoOther(HealthyStatusUtil.getWeightContol(user.getSex(), user.getHeight(),
                user.getHeightUnit(), kg, weightU), weightU, weightPoint);
        record.setFatLevel(HealthyStatusUtil.ObesitylevelsStatus(record.getWeight(), record.getWeightUnit(),
                HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit())));
        // Any minus sign anywhere in the text is removed and one is put in front, so "3.2-"
        // becomes "-3.2" and "-3.2" stays the same.
        if (WeightControl.contains("-")) {
            record.setWeightControl("-" + WeightControl.replace("-", ""));
        } else {
            record.setWeightControl(WeightControl);
        }
        // Body fat is saved only while its ruler is showing; a ruler that was opened and then
        // hidden again saves no body fat, fat mass or fat-free weight.
        if (add_bfr_rs != null && add_bfr_rs.getVisibility() == View.VISIBLE) {
            record.setBfr(bfr);
            record.setFatMass(UnitUtil.KgtoOther(HealthyStatusUtil.getFatMass(kg, record.getBfr()), weightU, weightPoint));
            record.setWeightWithoutFat(UnitUtil.KgtoOther(HealthyStatusUtil.getWeightWithout(bfr, kg), weightU, weightPoint));
        }
        // The record is stored locally before the upload starts, so it is kept even if the request
        // then fails.
        DBHelper.getInstance().getBodyFat().addBabyData(record);
        UserDataHelper.getInstance().saveUserBodyFat(record, user);
        shareThird(record);
        // Local broadcast that tells other screens to reload device data.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
        HttpUtil.getHttpUtil().addHistoryRecord(user, SPbodyfat.getInstance().getDeviceId(),
                record, SP.getInstance().getToken(), new HttpUtil.ResultCallback<AddHistoryBean>() {
                    @Override
                    public void onSuccess(AddHistoryBean response) {
                        if (null != response.getData()) {
                            response.getData().setIsofflineRecord(0);
                            // The server copy is marked online and passed to updateBabyDataId, so
                            // the stored record gets its server id.
                            DBHelper.getInstance().getBodyFat().updateBabyDataId(response.getData());
                        }
                        // Success and failure both close the screen; a failed upload leaves only
                        // the local copy with id -1.
                        hiedloading();
                        finish();
                    }

                    @Override
                    public void onFailed() {
                        hiedloading();
                        finish();
                    }
                });
    }

    private void shareThird(BodyFatRecord record) {
        // Each service is checked separately per sub-user and device, so a record can go to both,
        // one or neither.
        if (SPThird.getInstance().IsOpenHealthkit(SPbodyfat.getInstance().getDataSubUserId(), SPbodyfat.getInstance().getDeviceId())) {
            // Google Fit gets the weight in kilograms, stamped with the time of sharing rather
            // than the record's own create time.
            GoogleFitUtil.getInstance().addWeightData(this, UnitUtil.getKg(record.getWeight(), record.getWeightUnit(), weightPoint),
                    System.currentTimeMillis());
        }
        if (SPThird.getInstance().IsOpenFitBit(SPbodyfat.getInstance().getDataSubUserId(), SPbodyfat.getInstance().getDeviceId())) {
            FitbitToken token  = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(),FitbitToken.class);
            // A missing or unparsable Fitbit token skips only the Fitbit step; Google Fit has
            // already run by this point.
            if(token == null){
                return;
            }
            // Fitbit gets the record's own date and time, the weight in kilograms as text, and the
            // record's bfr.
            FitbitUtils.logData(Tools.longtoDate(record.getCreateTime()), Tools.longtotime_1(record.getCreateTime()),
                    "" + UnitUtil.getKg(record.getWeight(), record.getWeightUnit(), weightPoint), record.getBfr(), token);
        }
    }

    private void initSelectDate() {
        // Starts at today's date; the chosen text goes straight into date_tv, which saveDB later
        // parses.
        SetDatePopupWindow_Body setDatePopupWindow = new SetDatePopupWindow_Body(AddRecordActivity.this,
                Tools.getdatestr(), "2018-01-01",
                new SetDatePopupWindow_Body.OnBirthChangeListener() {
                    @Override
                    public void onBirthChanged(String data) {
                        date_tv.setText(data);
                    }
                },"", ThemeManager.getInstance().getThemeColorResId(this));
        showPopup(setDatePopupWindow);
    }

    private void initSelectTime() {
        // Starts at the current time; the picked text replaces time_tv and must stay in HH:mm form
        // for saveDB to parse it.
        SetTimePopupWindow_Body setTimePopupWindow = new SetTimePopupWindow_Body(AddRecordActivity.this,
                new SetTimePopupWindow_Body.OnChangeListener() {
                    @Override
                    public void onChanged(String data) {
                        time_tv.setText(data);
                    }
                }, Tools.gettimestr(), "", true,
                ThemeManager.getInstance().getThemeColorResId(this));
        showPopup(setTimePopupWindow);
    }

    private void showPopup(PopupWindow pop) {
        // Turned on before the popup shows and turned off only by the dismiss listener, so every
        // popup shown here must be dismissed to reset the flag.
        isShowPop(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        // The weight ruler view is only used to reach the window; the popup itself is centred on
        // screen.
        pop.showAtLocation(add_weight_rs, Gravity.CENTER, 0, 0);
    }

    private void falsedata() {
        DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        BodyFatRecord record = new BodyFatRecord();
        record.setDeviceId(SPbodyfat.getInstance().getDeviceId());
        record.setSubUserId(1L);
        record.setIsofflineRecord(0);
        record.setCreateTime(System.currentTimeMillis());
        record.setWeight(weight);
        record.setWeightUnit(SPbodyfat.getInstance().getWeightUnit());
        record.setWeightPoint(1);
        record.setAdc(Float.parseFloat(520 + ""));
    }

}
