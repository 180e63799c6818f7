/*
 * Shows one stored blood glucose reading for the current sub-user and lets the user delete it.
 * initData finds the user by the stored sub-user id. It then loads the record by device id, app
 * user id, sub-user id and the record id passed in the intent, and fills the time, value, progress
 * bar and advisory text. A delete icon is placed on the toolbar's right menu item, and
 * onClickRight removes the record locally, asks the server to delete it and closes with a result
 * code. bloodSugarRecord is shared by initData and onClickRight, so delete does nothing when no
 * record was loaded.
 */
package zalvotia.net.modulebloodglucose.Activity;

import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.BaseConfig;
import zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard;
import zalvotia.net.modulebloodglucose.Utils.BloodUnit;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;
import zalvotia.net.modulebloodglucose.View.ProgressBarView;

import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.BgluHttpUtils;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;

/**
 * 功能：血糖数据记录详情
 **/
public class HistoryDetailActivity extends BaseActivity {

    private TextView tv_time;
    private TextView tv_test_time;
    private TextView tv_test_value;
    private TextView tv_standard_tip;
    private ProgressBarView pb_value;
    private MenuItem item;
    /**
     * Loaded in initData and read again by onClickRight; stays null when the user or the record is
     * not found.
     */
    private BloodSugarRecord bloodSugarRecord;
    /**
     * Indexed by the record's time type, both for the time label and inside the tip sentence.
     */
    private String[] testTimes;
    /**
     * Indexed by the value returned from BloodGlucoseStandard.getStandardText.
     */
    private String[] testStandards;
    private User mUser;
    private long recordId;

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.blood_glucosr_activity_history_detail;
    }

    @Override
    protected void initView() {
        tv_time = findViewById(R.id.tv_time);
        tv_test_time = findViewById(R.id.tv_test_time);
        tv_test_value = findViewById(R.id.tv_test_value);
        tv_standard_tip = findViewById(R.id.tv_standard_tip);
        pb_value = findViewById(R.id.pb_value);
        // Labels the bar's three bands in the order low, normal, high.
        pb_value.setText(new String[]{getString(R.string.bloodsugar_low),
                getString(R.string.bloodsugar_normal), getString(R.string.bloodsugar_high)});

    }

    @Override
    protected void initData() {
        setTitle(getResources().getString(R.string.bloodsugar_data_record),
                getResources().getColor(R.color.public_white), getResources().getColor(R.color.bloodglucos_them), false);
        setBackIcon(R.mipmap.back_white);
        testTimes = getResources().getStringArray(R.array.bloodglucose_test_time);
        testStandards = getResources().getStringArray(R.array.bloodglucose_test_standard);
        DBHelper mDBhelper = DBHelper.getInstance();
        mUser = mDBhelper.findUserId(SPGlucose.getInstance().getSubUserId());
        // Without a user there are no owner ids to query, so the page stays empty and
        // bloodSugarRecord remains null.
        if (mUser == null) {
            return;
        }
        // A missing extra yields 0, which is then used as the record id in the lookup.
        recordId = getIntent().getLongExtra(BaseConfig.RECORDDATAID, 0);
        bloodSugarRecord = DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(SPGlucose.getInstance().getDeviceeId(), mUser.getAppUserId(), mUser.getSubUserId(), recordId);
        if (bloodSugarRecord != null) {
            tv_time.setText(TimeUtils.getTimeMinuteAll(bloodSugarRecord.getUploadTime()));
            int unit = bloodSugarRecord.getBsUnit();
            // A null decimal-point flag is treated as 0 and written back to the record so the
            // comparison below can unbox it.
            if (bloodSugarRecord.getBsPoint() == null) {
                bloodSugarRecord.setBsPoint(0);
            }
            // With a point flag of 0 the value is truncated to its integer part, e.g. 6.7 shows as
            // "6"; otherwise the full number is shown, e.g. "6.7".
            String valueStr = (bloodSugarRecord.getBsPoint() == 0 ? "" + bloodSugarRecord.getBsValue().intValue() : "" + bloodSugarRecord.getBsValue());
            // Color is chosen from this record's own time type, unit and raw value.
            int valueColor = BloodGlucoseStandard.getColor(bloodSugarRecord.getTimeType(), 0, unit, bloodSugarRecord.getBsValue());
            tv_test_value.setText(TextUtils.setTextbignadsmall(this, valueStr, getResources().getColor(valueColor), 20, BloodUnit.unitToString(unit)));
            // The bar receives the value converted from the record's stored unit to unit code 1,
            // so its position is computed on one scale whatever unit the reading was saved in.
            pb_value.setValue(BloodUnit.unitConvert(bloodSugarRecord.getBsUnit(), 1, bloodSugarRecord.getBsValue()));
            // The returned index picks the advisory wording from testStandards; the tip sentence
            // also names the user and the time type.
            int standardTip = BloodGlucoseStandard.getStandardText(0, bloodSugarRecord.getTimeType(), bloodSugarRecord.getBsValue(), unit);
            tv_standard_tip.setText(getResources().getString(R.string.bloodsugar_standard_tip, mUser.getNickname(), testTimes[bloodSugarRecord.getTimeType()], testStandards[standardTip]));

            tv_test_time.setText(testTimes[bloodSugarRecord.getTimeType()]);
        }

    }

    @Override
    protected void onClickRight() {
        if (bloodSugarRecord != null) {
            // The local row is removed before the server call, and both server callbacks are
            // empty, so the network outcome does not change what the page does next.
            DBHelper.getInstance().getBloodSugar().delRecord(bloodSugarRecord);
            BgluHttpUtils.getInstance().deleteBloodSugarData(bloodSugarRecord.getBsId(), new OnHttpNewListener() {
                @Override
                public <T> void onSuccess(T data) {

                }

                @Override
                public <T> void onFailed(T error) {

                }
            });
            // Result code DELRECORD is returned to the caller, which can use it to refresh its list.
            setResult(BaseConfig.DELRECORD);
            Toast.makeText(this, getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();

            myFinish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        // The null check covers a menu that lacks the right-hand item.
        item = menu.findItem(R.id.img_public_right);
        if (item != null) {
            item.setIcon(R.mipmap.bloodsugar_date_delete_ic);
            item.setVisible(true);
        }
        return true;
    }
}
