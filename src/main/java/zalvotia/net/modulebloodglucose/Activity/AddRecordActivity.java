/*
 * Lets the user enter one blood-glucose reading by hand, with unit, date, time and measuring
 * period, then stores it, uploads it and closes. initData fills the fields from the current time,
 * each picker writes its choice back to a field and its label, and save checks the value, builds a
 * BloodSugarRecord, writes it to the database, sends it to the server, passes it to UserDataHelper
 * and returns ADDRECORD to the caller.
 */
package zalvotia.net.modulebloodglucose.Activity;

import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.AddBloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.BgluHttpUtils;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.BaseConfig;
import zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard;
import zalvotia.net.modulebloodglucose.Utils.BloodUnit;
import zalvotia.net.modulebloodglucose.Utils.DialogUtil;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;

/**
 * 功能：手动添加一条血糖记录（值、单位、日期、时间、测量时段），保存后上传并返回 ADDRECORD
 */
public class AddRecordActivity extends BaseActivity {
    private EditText et_value;
    private TextView tv_unit, tv_date, tv_time, tv_type;
    /**
     * Unit code, starting at 1 and toggled between 1 and 2 by tapping the unit label.
     */
    private int mUnit = 1;
    /**
     * Index into the bloodglucose_test_time string array, used directly to pick the label.
     */
    private int mTimeType;
    private String mDate;
    private String mTime;

    @Override
    protected int getLayoutId() {
        return R.layout.blood_glucosr_activity_add_record;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.bloodsugar_add_record), getResources().getColor(R.color.public_white),
                getResources().getColor(R.color.bloodglucos_them), false);
        setBackIcon(R.drawable.back_white);
        et_value = findViewById(R.id.et_value);
        tv_unit = findViewById(R.id.tv_unit);
        tv_date = findViewById(R.id.tv_date);
        tv_time = findViewById(R.id.tv_time);
        tv_type = findViewById(R.id.tv_type);
        tv_unit.setOnClickListener(v -> {
            mUnit = mUnit == 1 ? 2 : 1;
            tv_unit.setText(BloodUnit.unitToString(mUnit));
        });
        tv_date.setOnClickListener(v -> DialogUtil.showDateDialog(this, mDate, new DialogUtil.DialogListener() {
            @Override
            public void onString(String data) {
                mDate = data;
                tv_date.setText(mDate);
            }
        }));
        tv_time.setOnClickListener(v -> DialogUtil.showTimeDialog(this, mTime, "23:59", new DialogUtil.DialogListener() {
            @Override
            public void onString(String data) {
                mTime = data;
                tv_time.setText(mTime);
            }
        }));
        tv_type.setOnClickListener(v -> DialogUtil.showTimeTypeDialog(this, mTimeType, new DialogUtil.DialogListener() {
            @Override
            public void onInteger(int data) {
                mTimeType = data;
                tv_type.setText(getResources().getStringArray(R.array.bloodglucose_test_time)[mTimeType]);
            }
        }));
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
        long now = System.currentTimeMillis();
        // Locale.US keeps the digits ASCII so the joined date and time parse back with the same
        // patterns in save.
        mDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        mTime = new SimpleDateFormat("HH:mm", Locale.US).format(now);
        // The measuring period defaults to the one BloodGlucoseStandard picks for the current
        // time.
        mTimeType = BloodGlucoseStandard.getTimeType(now);
        tv_unit.setText(BloodUnit.unitToString(mUnit));
        tv_date.setText(mDate);
        tv_time.setText(mTime);
        tv_type.setText(getResources().getStringArray(R.array.bloodglucose_test_time)[mTimeType]);
    }

    private void save() {
        String text = et_value.getText().toString().trim();
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            // Non-numeric input becomes 0, which the check below rejects along with empty text, a
            // missing sub-user or no device.
            value = 0;
        }
        User user = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
        if (value <= 0 || TextUtils.isEmpty(text) || user == null || mDevice == null) {
            Toast.makeText(this, getString(R.string.bloodsugar_input_value), Toast.LENGTH_SHORT).show();
            return;
        }
        long time = TimeUtils.strToLong(mDate + " " + mTime, "yyyy-MM-dd HH:mm");
        // Counts the digits typed after the decimal point: "5.62" gives 4 - 1 - 1 = 2, "6" gives
        // 0.
        int point = text.contains(".") ? text.length() - text.indexOf('.') - 1 : 0;
        BloodSugarRecord record = new BloodSugarRecord();
        // -1 stands for a record with no server id yet; it is set to the id the upload returns.
        record.setBsId(-1L);
        record.setCreateTime(time);
        record.setUploadTime(time);
        record.setAppUserId(user.getAppUserId());
        record.setSubUserId(user.getSubUserId());
        record.setDeviceId(mDevice.getDeviceId());
        record.setDataFrom(1);
        record.setBsValue(value);
        record.setBsUnit(mUnit);
        record.setBsPoint(point);
        record.setTimeType(mTimeType);
        record.setGluFastingResult(BloodGlucoseStandard.getStandardText(0, mTimeType, value, mUnit));
        // The value converted to unit 1 and multiplied by 1000.
        record.setBsStandard(BloodUnit.unitConvert(mUnit, 1, value) * 1000);
        record.setGluFastingInterval(BloodGlucoseStandard.getRangeStr(0, mUnit));
        record.setTimeDate(TimeUtils.longtoYM(time));
        record.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(time)));
        // timeAllDate joins the month string and the day number with a dash.
        record.setTimeAllDate(record.getTimeDate() + "-" + record.getTimeDay());
        record.setIsOffline(false);
        // Saved before the upload so the record exists locally even if the request fails; onFailed
        // leaves it with id -1.
        DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(record);
        String token = SP.getInstance().getToken();
        BgluHttpUtils.getInstance().addBloodSugarData(user.getAppUserId(), token, mDevice.getDeviceId(), user.getSubUserId(), time,
                value + "", record.getBsStandard() + "", mUnit, mTimeType, record.getGluFastingResult(), record.getGluFastingInterval(),
                point, 1, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T t) {
                        AddBloodsugarBean bean = (AddBloodsugarBean) t;
                        if (bean != null && bean.getData() != null) {
                            record.setBsId(bean.getData().getId());
                            // Written again, now carrying the server id.
                            DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(record);
                        }
                    }

                    @Override
                    public <T> void onFailed(T t) {
                    }
                });
        UserDataHelper.getInstance().saveGlu(user.getAppUserId(), token, user.getSubUserId(), mDevice.getDeviceId(), record);
        // Result and finish run at once without waiting for the upload, so the success callback
        // may run after the screen has closed.
        setResult(BaseConfig.ADDRECORD);
        finish();
    }

    @Override
    protected void onClickRight() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
