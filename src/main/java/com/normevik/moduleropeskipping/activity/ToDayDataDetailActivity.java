package com.normevik.moduleropeskipping.activity;

import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.normevik.greendaolib.bean.RopeSkipRecord;
import com.normevik.greendaolib.bean.RopeSkipStatistics;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.DataUtils;

import java.util.List;

/**
 * 一天的跳绳记录 (extra activity_data_timeday, "yyyy-MM-dd"): 当天合计和每一次; 长按一次删除它
 */
public class ToDayDataDetailActivity extends BaseActivity {
    private String timeDay;
    private TextView tv_rope_day_total;
    private LinearLayout ll_rope_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rope_skipping_list;
    }

    @Override
    protected void initView() {
        tv_rope_day_total = findViewById(R.id.tv_rope_list_head);
        ll_rope_list = findViewById(R.id.ll_rope_list);
    }

    @Override
    protected void initData() {
        timeDay = getIntent().getStringExtra("activity_data_timeday");
        setTitle(R.color.public_white, R.mipmap.back, 0, timeDay, R.color.blackTextColor, 0, 0);
        showData();
    }

    private void showData() {
        ll_rope_list.removeAllViews();
        RopeSkipStatistics statistics = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipStatisticsByOneDay(mDevice.getDeviceId(), mUser.getSubUserId(), timeDay);
        if (statistics == null) {
            tv_rope_day_total.setText(getString(R.string.rope_skipping_day_total, 0, TimeUtils.getTimeHMS(0), 0, 0));
            return;
        }
        tv_rope_day_total.setText(getString(R.string.rope_skipping_day_total, statistics.getJumpNumTotal(),
                TimeUtils.getTimeHMS(statistics.getTimeSecondTotal()), statistics.getCaloriesTotal(), statistics.getSportNum()));
        List<RopeSkipRecord> records = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipRecordsByTimeDay(mDevice.getDeviceId(), mUser.getSubUserId(), timeDay);
        for (RopeSkipRecord record : records) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_rope_skipping_line, ll_rope_list, false);
            int mode = record.getSkipModel() == null ? 1 : record.getSkipModel();
            String modeName = getString(mode == 2 ? R.string.rope_skipping_mode_timer : mode == 3 ? R.string.rope_skipping_mode_count_down : R.string.rope_skipping_mode_free);
            item.setText(getString(R.string.rope_skipping_record_line, TimeUtils.getTimeMin(record.getCreateTime(), ":"), modeName,
                    record.getTotalNum(), TimeUtils.getTimeMS(record.getTotalTime()), record.getTotalCal()));
            item.setOnLongClickListener(v -> {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.rope_skipping_delete_record)
                        .setPositiveButton(android.R.string.ok, (dialog, which) ->
                                DataUtils.getInstance().delRopeSkip(record, statistics, new DataUtils.OnDelListener() {
                                    @Override
                                    public void onSuccess() {
                                        showData();
                                    }

                                    @Override
                                    public void onFail() {
                                    }
                                }))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return true;
            });
            ll_rope_list.addView(item);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onClickFinish() {
    }

    @Override
    protected void onClickRight() {
    }

    @Override
    protected void onClickTittle() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
