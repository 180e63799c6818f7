/*
 * Assigns the current device's offline glucose readings to a family member. initData loads the
 * device's offline records into mRecords and builds the display list mClaimBeans at the same
 * indices for the adapter. Row taps toggle selection or change the time period, which also
 * recolors the row. The claim button opens a member picker. Choosing a member runs claim, which
 * updates, saves and uploads each selected record, then broadcasts REFRESH_CLAIM and rebuilds the
 * list.
 */
package zalvotia.net.modulebloodglucose.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.AddBloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.BgluHttpUtils;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

import zalvotia.net.modulebloodglucose.Adapter.Bean.ClaimBean;
import zalvotia.net.modulebloodglucose.Adapter.ClaimAdapter;
import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.BaseConfig;
import zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard;
import zalvotia.net.modulebloodglucose.Utils.BloodUnit;
import zalvotia.net.modulebloodglucose.Utils.DialogUtil;

/**
 * 功能：认领离线数据。列出本设备的离线记录，选中若干条（可改测量时段），认领给一位成员：
 * 记录归到该成员名下、上传并存入用户数据，然后通知主页刷新。
 */
public class ClaimActivity extends BaseActivity {
    /**
     * Entry i describes mRecords.get(i); claim relies on this pairing.
     */
    private final List<ClaimBean> mClaimBeans = new ArrayList<>();
    private final List<BloodSugarRecord> mRecords = new ArrayList<>();
    private ClaimAdapter mAdapter;
    private TextView tv_claim;

    @Override
    protected int getLayoutId() {
        return R.layout.blood_glucosr_activity_claim;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.bloodsugar_claim_title), getResources().getColor(R.color.public_white),
                getResources().getColor(R.color.bloodglucos_them), false);
        setBackIcon(R.drawable.back_white);
        RecyclerView rv_claim = findViewById(R.id.rv_claim);
        tv_claim = findViewById(R.id.tv_claim);
        rv_claim.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClaimAdapter(this, mClaimBeans);
        rv_claim.setAdapter(mAdapter);
        mAdapter.setOnSelectListener(new ClaimAdapter.OnSelectListener() {
            @Override
            public void onSelectTime(int pos) {
                // pos is captured when the dialog opens and is read again on confirm.
                DialogUtil.showTimeTypeDialog(ClaimActivity.this, mClaimBeans.get(pos).getTimeType(), new DialogUtil.DialogListener() {
                    @Override
                    public void onInteger(int type) {
                        ClaimBean bean = mClaimBeans.get(pos);
                        bean.setTimeType(type);
                        // The color is recomputed for the new period with the same value and unit,
                        // so the row shows the status for that period.
                        bean.setColor(getResources().getColor(BloodGlucoseStandard.getColor(type, 0, bean.getUnit(), bean.getBsValue())));
                        mAdapter.notifyItemChanged(pos);
                    }
                });
            }

            @Override
            public void onChoose(int pos) {
                mClaimBeans.get(pos).setChoose(!mClaimBeans.get(pos).isChoose());
                mAdapter.notifyItemChanged(pos);
            }
        });
        tv_claim.setOnClickListener(v -> showClaimDialog());
    }

    @Override
    protected void initData() {
        // Both lists are cleared and refilled together so their indices stay aligned after each
        // claim.
        mClaimBeans.clear();
        mRecords.clear();
        if (mDevice != null) {
            mRecords.addAll(DBHelper.getInstance().getBloodSugar().getOfflineBloodSugarRecordListDesc(mDevice.getDeviceId()));
        }
        for (BloodSugarRecord record : mRecords) {
            ClaimBean bean = new ClaimBean();
            // Records without a stored period get one derived from their upload time.
            int timeType = record.getTimeType() == null ? BloodGlucoseStandard.getTimeType(record.getUploadTime()) : record.getTimeType();
            bean.setTimeType(timeType);
            bean.setStamp(record.getUploadTime());
            bean.setBsValue(record.getBsValue());
            bean.setUnit(record.getBsUnit());
            // A missing decimal count defaults to 0.
            bean.setDecimal(record.getBsPoint() == null ? 0 : record.getBsPoint());
            bean.setColor(getResources().getColor(BloodGlucoseStandard.getColor(timeType, 0, record.getBsUnit(), record.getBsValue())));
            mClaimBeans.add(bean);
        }
        mAdapter.notifyDataSetChanged();
        // The claim button is hidden when there is nothing to claim.
        tv_claim.setVisibility(mClaimBeans.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showClaimDialog() {
        boolean any = false;
        for (ClaimBean bean : mClaimBeans) {
            // The claim dialog needs at least one selected row; with none the tap does nothing.
            any |= bean.isChoose();
        }
        if (!any) {
            return;
        }
        DialogUtil.showClaimDialog(this, new DialogUtil.DialogListener() {
            @Override
            public void onLong(long subUserId) {
                // -1 from the dialog means add a member: OtherAcitvity type 5 opens the new-member
                // page, and nothing is claimed.
                if (subUserId == -1L) {
                    Intent intent = new Intent(ClaimActivity.this, OtherAcitvity.class);
                    intent.putExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, 5);
                    startActivity(intent);
                } else {
                    // An id with no matching user gives null, which claim ignores.
                    claim(DBHelper.getInstance().findUserId(subUserId));
                }
            }
        });
    }

    /**
     * 选中的记录归到 user 名下
     */
    void claim(User user) {
        // With a null user no record is changed or sent.
        if (user == null) {
            return;
        }
        String token = SP.getInstance().getToken();
        for (int i = 0; i < mClaimBeans.size(); i++) {
            ClaimBean bean = mClaimBeans.get(i);
            if (!bean.isChoose()) {
                continue;
            }
            // Same index as the bean, because initData built both lists in the same order.
            BloodSugarRecord record = mRecords.get(i);
            record.setAppUserId(user.getAppUserId());
            record.setSubUserId(user.getSubUserId());
            record.setTimeType(bean.getTimeType());
            record.setGluFastingResult(BloodGlucoseStandard.getStandardText(0, bean.getTimeType(), record.getBsValue(), record.getBsUnit()));
            // bsStandard is the value converted by BloodUnit.unitConvert with target 1, times
            // 1000; it is sent as text with the upload.
            record.setBsStandard(BloodUnit.unitConvert(record.getBsUnit(), 1, record.getBsValue()) * 1000);
            record.setGluFastingInterval(BloodGlucoseStandard.getRangeStr(0, record.getBsUnit()));
            record.setIsOffline(false);
            // Saved locally as no longer offline before any network call; the listener saves again
            // only to add the server id.
            DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(record);
            // A new listener is created for each record and captures that record, so each response
            // updates its own row.
            OnHttpNewListener listener = new OnHttpNewListener() {
                @Override
                public <T> void onSuccess(T t) {
                    AddBloodsugarBean bean = (AddBloodsugarBean) t;
                    if (bean != null && bean.getData() != null) {
                        record.setBsId(bean.getData().getId());
                        DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(record);
                    }
                }

                @Override
                public <T> void onFailed(T t) {
                }
            };
            int point = record.getBsPoint() == null ? 0 : record.getBsPoint();
            // A record that already has a server id is claimed on the server; one without an id is
            // uploaded as new data.
            if (record.getBsId() != null && record.getBsId() > 0) {
                BgluHttpUtils.getInstance().claimBloodSugarData(record.getBsId(), user.getAppUserId(), token, record.getDeviceId(), user.getSubUserId(),
                        record.getUploadTime(), record.getBsValue() + "", record.getBsStandard() + "", record.getBsUnit(), record.getTimeType(),
                        record.getGluFastingResult(), record.getGluFastingInterval(), point, listener);
            } else {
                BgluHttpUtils.getInstance().addBloodSugarData(user.getAppUserId(), token, record.getDeviceId(), user.getSubUserId(),
                        record.getUploadTime(), record.getBsValue() + "", record.getBsStandard() + "", record.getBsUnit(), record.getTimeType(),
                        record.getGluFastingResult(), record.getGluFastingInterval(), point, 0, listener);
            }
            // Runs straight away, without waiting for the upload result.
            UserDataHelper.getInstance().saveGlu(user.getAppUserId(), token, user.getSubUserId(), record.getDeviceId(), record);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BaseConfig.REFRESH_CLAIM));
        // Reloads the offline records; the claimed ones now have isOffline false.
        initData();
    }

    @Override
    protected void onClickRight() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
