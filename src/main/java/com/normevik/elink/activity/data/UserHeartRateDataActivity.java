/*
 * Builds up to MAX_ROWS heart rate rows for the ids from the intent, each showing the upload time
 * and the rate.
 */
package com.normevik.elink.activity.data;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.modulebase.userdata.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率记录
 */
public class UserHeartRateDataActivity extends UserTypeDataActivity {

    @Override
    protected int getTitleId() {
        return R.string.heart_rate_result;
    }

    @Override
    protected List<String[]> getRows() {
        List<String[]> rows = new ArrayList<>();
        for (UserDataHeartRate data : UserDataHelper.getInstance().getUserHearRate(mAppUserId, mSubUserId, MAX_ROWS)) {
            // The value reads like "72 bpm".
            rows.add(row(data.getUploadTime(), data.getHrValue() + " bpm"));
        }
        return rows;
    }
}
