/*
 * Shows at most one row, from the single sleep record returned for the ids; when there is none,
 * the list stays empty and the base page shows its no-data text.
 */
package com.normevik.elink.activity.data;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠 (最近一次)
 */
public class UserSleepDataActivity extends UserTypeDataActivity {

    @Override
    protected int getTitleId() {
        return R.string.data_sleep_title;
    }

    @Override
    protected List<String[]> getRows() {
        List<String[]> rows = new ArrayList<>();
        SleepRecord data = DBHelper.getInstance().getSleep().getSleepRecord(mAppUserId, mSubUserId);
        // Null light or deep sleep values are passed to the format string as 0.
        if (data != null) {
            // 浅睡, 深睡 (分钟)
            rows.add(row(data.getUploadTime(), mContext.getString(R.string.user_sleep_light_heavy_txt,
                    data.getSleepLight() == null ? 0 : data.getSleepLight(), data.getSleepHeavy() == null ? 0 : data.getSleepHeavy())));
        }
        return rows;
    }
}
