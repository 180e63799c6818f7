/*
 * Shows one stored height and body-fat record for the current user. initData reads the record's
 * creation time from the launching intent, loads the user and then the record from the database,
 * and fills a vertical list through MainAdapter with rows built by HealthStatusUtils. The
 * toolbar's right icon opens ShareRecordActivity with the same time, so both screens locate the
 * record by that value.
 */
package com.solretro.moduleweightheightscale.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleweightheightscale.Adapter.MainAdapter;
import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.HBFSConfig;
import com.solretro.moduleweightheightscale.Util.HealthStatusUtils;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TimeUtils;

/**
 * 记录详细
 */
public class RecordDetailActivity extends BaseActivity {
    private TextView tv_time;
    private RecyclerView main_rl;
    private User mUser;
    private MainAdapter mainAdapter;
    private Typeface typeface;
    /**
     * Creation time of the record, used as its lookup key and forwarded to the share screen; 0
     * when the intent carries no such extra.
     */
    private long createTime;

    @Override
    protected int getLayoutId() {
        return R.layout.hbfs_activity_record_detail;
    }

    @Override
    protected void initView() {
        tv_time = findViewById(R.id.tv_time);
        main_rl = findViewById(R.id.main_rl);
        main_rl.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        setTitle(getString(R.string.hbfs_history_title_1), getResources().getColor(R.color.blackTextColor),
                getResources().getColor(R.color.public_white));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        createTime = intent.getLongExtra(HBFSConfig.TIME, 0);
        mUser = DBHelper.getInstance().findUserId(SPHBFS.getInstance().getUserId());
        // Without a stored user nothing is shown: the time label and the list stay empty.
        if (mUser == null) {
            return;
        }
        tv_time.setText(TimeUtils.getTimeMinuteAll(createTime));
        // The record is matched on sub-user id, device id and creation time together; with no
        // match the list stays empty.
        HeightBodyFatRecord databyId = DBHelper.getInstance().getDbHeightBodyFatHelper().getDatabyId(mUser.getSubUserId(), mDevice.getDeviceId(), createTime);
        if (databyId == null) {
            return;
        }
        typeface = Typeface.createFromAsset(getAssets(), "Oswald-Light-TTF.sfd.ttf");
        HealthStatusUtils healthStatusUtils = new HealthStatusUtils(this);
        // If building the rows fails, the error is only printed and the list keeps no adapter.
        try {
            mainAdapter = new MainAdapter(this, Theme_color, healthStatusUtils.getDataList(databyId,mUser),typeface);
            main_rl.setAdapter(mainAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        item = menu.findItem(R.id.img_public_right);
        // Swaps the generic right toolbar icon for a share icon; taps reach onClickRight.
        item.setIcon(R.drawable.baby_scale_share_bt);
        return true;
    }

    @Override
    protected void onClickRight() {
        Intent intent = new Intent(RecordDetailActivity.this, ShareRecordActivity.class);
        // Passes the same creation time so the share screen can look up the same record.
        intent.putExtra(HBFSConfig.TIME, createTime);
        startActivity(intent);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

}
