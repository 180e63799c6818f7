/*
 * Shows the stored body fat measurement named by the "share_data_id" extra as a vertical list of
 * result rows. Its top bar can open a share screen for the same record. The record is looked up by
 * current sub-user id, device id and record id, and HealthStatusUtils turns the record and the
 * user into the adapter's list.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.TestResultAdapter;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TextUtils;

public class RecordDetailActivity extends BaseActivity {
    private RecyclerView history_detail_rv;
    private TestResultAdapter testResultAdapter;
    private User mUser;
    private HealthStatusUtils healthStatusUtils;
    private BodyFatRecord bodyFatRecord;
    private boolean isCanShow;
    private long recordId;

    @Override
    protected int setLayout() {
        return R.layout.activity_bodyfat_record_detail;
    }

    @Override
    protected void initView() {
        history_detail_rv = findViewById(R.id.history_detail_rv);
        history_detail_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        recordId = getIntent().getLongExtra("share_data_id", 0);
        // Read from "iscanshare" and passed as the top bar's first argument, alongside the share
        // icon.
        isCanShow = getIntent().getBooleanExtra("iscanshare", false);
        mUser= DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        // Without a current user or a matching record the method stops, leaving the top bar unset
        // and the list without an adapter.
        if (mUser==null)return;
        bodyFatRecord= DBHelper.getInstance().getBodyFat().getDatabyId(mUser.getSubUserId(),SPbodyfat.getInstance().getDeviceId(),recordId);
        if (bodyFatRecord==null)return;

        // The title combines the history title, in black at size 15, with the record's creation
        // time as formatted by Tools.longtostr.
        setThemetopbar(isCanShow, getResources().getColor(R.color.public_white), TextUtils.setTitleText(this,getResources().getString(R.string.body_fat_scale_history_title), getResources().getColor(R.color.black), 15, Tools.longtostr(bodyFatRecord.getCreateTime())), getResources().getColor(R.color.font_2), R.mipmap.body_fat_share_ic2, getResources().getColor(R.color.blackTextColor));
        // Any failure while building the rows is printed, and the list stays empty.
        try {
            healthStatusUtils = new HealthStatusUtils(this);
            testResultAdapter = new TestResultAdapter(this);
            testResultAdapter.setList(healthStatusUtils.getDataList(bodyFatRecord, mUser));
            history_detail_rv.setAdapter(testResultAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_right) {
            // 0 is the default when the extra is absent, so the share screen opens only for a real
            // record id.
            if (recordId != 0) {
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("share_data_id", recordId);
                startActivity(intent);
            }
        }
    }
}
