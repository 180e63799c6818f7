/*
 * Lets the user enter a body-fat record by hand. A date and a time come from popups and a weight
 * from a ruler. A button shows or hides a second ruler for an optional body fat rate. initData
 * preselects both rulers from the last stored record for the current sub-user and device, and the
 * ruler listeners keep weight and bfr in step with the screen. On confirm, saveDB builds the
 * record with derived values and stores it locally. It then hands the record to user data, and to
 * Google Fit and Fitbit when enabled, sends a refresh broadcast, uploads it, and closes the screen
 * when the request ends.
 */
package zalvotia.net.modulebroadcastscale.Activity;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

import java.util.Calendar;

/**
 * BaseActivity calls initView before initData, and this class depends on that order: initView
 * binds the weight ruler and unit text and loads user, which initData and saveDB then read.
 */
public class AddRecordActivity extends BaseActivity {

    private ImageView add_bfr_tv;
    private TextView date_tv;
    private TextView time_tv;
    private View date_view;
    private View time_view;

    private RulerSelectView add_bfr_rs;
    private RulerSelectView add_weight_rs;
    private TextView add_bfr_value_tv;
    private TextView add_weight_value_tv;
    private TextView add_bfr_name, add_bfr_ubit_tv, add_weight_unit;

    private Button add_confirm;
    /**
     * Body fat rate saved when the bfr ruler is shown; only that ruler's listener sets it, so it
     * stays 0 until the ruler is first built.
     */
    private float bfr = 0;
    /**
     * Value the bfr ruler preselects: 16 unless the last record has a nonzero bfr.
     */
    private float bfr_value = 16;

    /**
     * The weight fields start from the last record: weight is its text in weightUnit with
     * weightPoint, and weight_kg is its kg value. With no record, weight stays null and
     * weightPoint stays 0. Once the weight ruler listener runs, weight holds the shown text in
     * UserWeightUnit instead.
     */
    private float weight_kg;

    private String weight;
    private int weightUnit;
    private int weightPoint;

    private User user;
    /**
     * Weight unit from settings; both the ruler and the saved record use it, not the last record's
     * unit.
     */
    private int UserWeightUnit;

    @Override
    protected int setLayout() {
        return R.layout.activity_bodyfat_broad_addrecord;
    }

    @Override
    protected void initView() {
        date_view = findViewById(R.id.add_data_view);
        time_view = findViewById(R.id.add_time_view);
        date_tv = (TextView) findViewById(R.id.add_data_tv);
        time_tv = (TextView) findViewById(R.id.add_time_tv);
        add_weight_value_tv = (TextView) findViewById(R.id.add_weight_value_tv);
        add_bfr_tv = (ImageView) findViewById(R.id.add_brf_tv);
        add_confirm = (Button) findViewById(R.id.add_confirm);
        add_weight_unit = (TextView) findViewById(R.id.add_weight_unit);
        add_weight_rs = (RulerSelectView) findViewById(R.id.add_weight_rs);
        date_tv.setText(Tools.getdatestr());
        time_tv.setText(Tools.gettimestr());
        date_view.setOnClickListener(this);
        time_view.setOnClickListener(this);
        add_bfr_tv.setOnClickListener(this);
        add_confirm.setOnClickListener(this);
        add_weight_value_tv.setTextColor(Theme_color);
        add_confirm.setBackground(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color));
        user = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
        add_bfr_tv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.mipmap.bodyfat_scale_add_bfr_bt), Theme_color));
    }

    @Override
    protected void initData() {
        UserWeightUnit = SPBroadCastBodyFat.getInstance().getWeightUnit();
        // The last record is looked up by sub-user, device and app user. If none exists, the
        // ruler defaults to 50 kg.
        BodyFatRecord bodyFatRecord = DBHelper.getInstance().getBodyFat().getlastData(SPBroadCastBodyFat.getInstance().getDataSubUserId(), SPBroadCastBodyFat.getInstance().getDeviceId(), SP.getInstance().getAppUserId());
        if (bodyFatRecord != null) {
            weightUnit = bodyFatRecord.getWeightUnit();
            weight = bodyFatRecord.getWeight();
            weightPoint = bodyFatRecord.getWeightPoint();
            // Going through kg lets a last record stored in another unit still preselect the right
            // point on a ruler drawn in UserWeightUnit.
            weight_kg = UnitUtil.getKg(weight, weightUnit, weightPoint);
            if (bodyFatRecord.getBfr() != null && bodyFatRecord.getBfr() != 0) {
                bfr_value = bodyFatRecord.getBfr();
            }
        }
        initWeightRs();
    }

    private void initWeightRs() {
        setThemetopbar(false, Theme_color, getResources().getString(R.string.broad_body_fat_scale_add_create_record), getResources().getColor(R.color.white), 0);
        add_weight_unit.setText(UnitUtil.weightUnitToString(UserWeightUnit));
        // The unit 4 branch starts the ruler at 1 and uses its own scale arguments; other units
        // start at 6 kg converted. Both end at 180 kg converted.
        if (UserWeightUnit == 4) {
            add_weight_rs.setRulerRange(1, UnitUtil.KgtoOther_float(180, UserWeightUnit, weightPoint), 14, 2);
        } else {
            add_weight_rs.setRulerRange(UnitUtil.KgtoOther_float(6, UserWeightUnit), UnitUtil.KgtoOther_float(180, UserWeightUnit, weightPoint), 10, 1);
        }
        // weight is null only when no last record exists, so the ruler then starts at 50 kg in the
        // current unit.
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
            public void onChange(RulerSelectView rulerView, int position, float v) {
                if (UserWeightUnit == 4) {
                    add_weight_value_tv.setText(UnitUtil.STtoSTlb(v));
                } else {
                    add_weight_value_tv.setText(v + "");
                }
                // The ruler hands its starting value here when the listener is set, so the saved
                // weight starts as the preselected value in the current unit. The saved weight is
                // the text shown, not the raw ruler value. For unit 4 this is the STtoSTlb form,
                // and saveDB passes that string on to getKg.
                weight = add_weight_value_tv.getText().toString().trim();
            }
        });
    }

    /**
     * True while the bfr ruler is hidden or not yet built; each tap on add_bfr_tv flips it and
     * swaps the icon.
     */
    private boolean isadd = true;

    /**
     * Builds the bfr views only once; later calls do nothing, so a ruler that is hidden and shown
     * again keeps the value the user last chose. Its range is 5 to 70.
     */
    private void initBfrRS() {
        if (add_bfr_rs == null) {
            add_bfr_rs = (RulerSelectView) findViewById(R.id.add_brf_rs);
            add_bfr_value_tv = (TextView) findViewById(R.id.add_bfr_value_tv);
            add_bfr_name = (TextView) findViewById(R.id.add_bfr_name);
            add_bfr_ubit_tv = (TextView) findViewById(R.id.add_bfr_ubit_tv);
            add_bfr_value_tv.setTextColor(Theme_color);
            add_bfr_rs.setRulerRange(5, 70);
            add_bfr_rs.setSelectedValue(bfr_value);
            add_bfr_rs.setScaleLineHeight(140, 100, 100);
            add_bfr_rs.setScaleLineColor(getResources().getColor(R.color.borde));
            add_bfr_rs.setSelectedColor(Theme_color);
            add_bfr_rs.setRulerSelectChangeListener(new RulerSelectView.RulerSelectChangeListener() {
                @Override
                public void onChange(RulerSelectView rulerView, int position, float v) {
                    // The ruler hands its starting value here when the listener is set, so bfr
                    // starts as the preselected bfr_value and follows each change.
                    bfr = v;
                    add_bfr_value_tv.setText(v + "");
                }
            });
        }

    }

    @Override
    protected void onclickEvent(int Id) {
        if (Id == R.id.title_back) {
            finish();
        }
        if (Id == R.id.add_data_view) {
            initSelectDate();
            return;
        }
        if (Id == R.id.add_time_view) {
            initSelectTime();
            return;
        }
        if (Id == R.id.add_brf_tv) {
            if (isadd) {
                initBfrRS();
                add_bfr_tv.setImageResource(R.mipmap.bodyfat_scale_delete_bfr_bt);
                showBfr();
                isadd = false;
            } else {
                add_bfr_tv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.mipmap.bodyfat_scale_add_bfr_bt), Theme_color));
                hideBfr();
                isadd = true;
            }
            return;
        }
        // If saveDB throws before the upload starts, only the loading dialog is closed and the
        // screen stays open; otherwise the upload callback closes both.
        if (Id == R.id.add_confirm) {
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
        System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int seconds = calendar.get(Calendar.SECOND);
        int MILLISECOND = calendar.get(Calendar.MILLISECOND);
        // The chosen date and time carry only minutes, so the current second and millisecond are
        // added. Picking 08:30 while the clock reads 42.350 s gives that minute's time plus 42350
        // ms, so records saved for the same chosen minute usually differ in createTime.
        long setTime = Tools.strdateTolong(date_tv.getText().toString() + " " + time_tv.getText().toString(), "yyyy-MM-dd HH:mm") + seconds * 1000 + MILLISECOND;
        BodyFatRecord record = new BodyFatRecord();
        record.setAppUserId(SP.getInstance().getAppUserId());
        record.setDeviceId(SPBroadCastBodyFat.getInstance().getDeviceId());
        record.setSubUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
        record.setIsofflineRecord(0);
        // -1 marks the row as not yet known to the server; onSuccess replaces it through
        // updateBabyDataId with the server's data.
        record.setBodyFatId(-1l);
        record.setCreateTime(setTime);
        record.setDataFrom(51);
        record.setDataMode(user.getModeType());
        int weUnit = SPBroadCastBodyFat.getInstance().getWeightUnit();
        // weight is the ruler's text in the current unit, and the kg value from it feeds every
        // derived value below.
        float kgweight = UnitUtil.getKg(weight, weUnit, weightPoint);
        record.setWeight(weight);
        record.setWeightUnit(weUnit);
        record.setWeightPoint(1);
        record.setBmi(HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), record.getWeight(), record.getWeightUnit()));
        record.setStandardWeight(UnitUtil.KgtoOther(HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit()), weUnit, weightPoint));
        String WightCon = UnitUtil.KgtoOther(HealthyStatusUtil.getWeightContol(user.getSex(), user.getHeight(), user.getHeightUnit(), kgweight, weUnit), weUnit, weightPoint);
        record.setFatLevel(HealthyStatusUtil.ObesitylevelsStatus(record.getWeight(), record.getWeightUnit(), HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit())));
        // Any value with a minus sign is rewritten with all its minus signs removed and one put in
        // front, so "-2.4" stays "-2.4" and no minus can remain inside the number.
        if (WightCon.contains("-")) {
            record.setWeightControl("-" + WightCon.replace("-", ""));
        } else {
            record.setWeightControl(WightCon);
        }
        // Body fat values are saved only while the bfr ruler exists and is shown; after the user
        // hides it, the record gets no bfr, fat mass or fat-free weight.
        if (add_bfr_rs != null && add_bfr_rs.getVisibility() == View.VISIBLE) {
            record.setBfr(bfr);
            record.setFatMass(UnitUtil.KgtoOther(HealthyStatusUtil.getFatMass(kgweight, record.getBfr()), weUnit, weightPoint));
            record.setWeightWithoutFat(UnitUtil.KgtoOther(HealthyStatusUtil.getWeightWithout(bfr, kgweight), weUnit, weightPoint));
        }
        // The record is stored, shared and broadcast before the upload, so it stays on the device
        // and in refreshed lists even when the request fails; onFailed only closes the screen.
        DBHelper.getInstance().getBodyFat().addBabyData(record);
        UserDataHelper.getInstance().saveUserBodyFat(record, user);
        shareThird(record);
        Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        HttpUtil.getHttpUtil().addHistoryRecord(user, SPBroadCastBodyFat.getInstance().getDeviceId(), record, SP.getInstance().getToken(), new HttpUtil.ResultCallback<AddHistoryBean>() {
            @Override
            public void onSuccess(AddHistoryBean historyBean) {
                if (historyBean.getData() != null) {
                    historyBean.getData().setIsofflineRecord(0);
                    DBHelper.getInstance().getBodyFat().updateBabyDataId(historyBean.getData());
                }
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

    /**
     * Google Fit gets the kg weight stamped with the current time, not the chosen createTime;
     * Fitbit gets the record's own date and time.
     */
    private void shareThird(BodyFatRecord bodyFatRecord) {
        if (SPBroadCastBodyFat.getInstance().IsOpenHealthkit()) {
            GoogleFitUtil.getInstance().addWeightData(this, UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit(), weightPoint), System.currentTimeMillis());
        }
        if (SPBroadCastBodyFat.getInstance().IsOpenFitBit()) {
            FitbitToken fitbitToken = null;
            String token = SPBroadCastBodyFat.getInstance().getString("bitfittoken");
            fitbitToken = JsonHelper.transToObject(token, FitbitToken.class);
            // If the stored token string does not parse to a token, Fitbit is skipped without
            // notice.
            if (fitbitToken == null) {
                return;
            }
            FitbitUtils.logData(Tools.longtoDate(bodyFatRecord.getCreateTime()), Tools.longtotime_1(bodyFatRecord.getCreateTime()), "" + UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit(), weightPoint), bodyFatRecord.getBfr(), fitbitToken);

        }
    }

    /**
     * saveDB parses date_tv and time_tv, joined by a space, with the pattern yyyy-MM-dd HH:mm, so
     * the text these popups write must fit that pattern.
     */
    private void initSelectDate() {
        SetDatePopupWindow_Body setBirayPopupWindow_body = new SetDatePopupWindow_Body(this, Tools.getdatestr(), "2019-01-01",
                new SetDatePopupWindow_Body.OnBirthChangeListener() {
                    @Override
                    public void onBirthChanged(String data) {
                        date_tv.setText(data);
                    }
                }
                , "", BroadCastThemeManager.getInstance().getThemeColorResId(this));

        showPopup(setBirayPopupWindow_body);
    }

    private void initSelectTime() {
        SetTimePopupWindow_Body
                setTimePopupWindow_body = new SetTimePopupWindow_Body(this, new SetTimePopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String data) {
                time_tv.setText(data);
            }
        }, Tools.gettimestr(), "", true, BroadCastThemeManager.getInstance().getThemeColorResId(this));
        showPopup(setTimePopupWindow_body);
    }

    /**
     * Dims the window while a popup is open and restores it on dismiss; add_weight_rs serves only
     * as the view the popup is centered over.
     */
    private void showPopup(PopupWindow popupWindow) {
        isShowPop(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        popupWindow.showAtLocation(add_weight_rs, Gravity.CENTER, 0, 0);
    }
}
