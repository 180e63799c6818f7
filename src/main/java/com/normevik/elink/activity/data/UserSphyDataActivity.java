/*
 * Builds up to MAX_ROWS blood pressure rows for the ids from the intent, each showing the upload
 * time and the two pressures.
 */
package com.normevik.elink.activity.data;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.modulebase.userdata.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压记录 (收缩压/舒张压)
 */
public class UserSphyDataActivity extends UserTypeDataActivity {

    @Override
    protected int getTitleId() {
        return R.string.data_blood_pressure_title;
    }

    @Override
    protected List<String[]> getRows() {
        List<String[]> rows = new ArrayList<>();
        for (UserDataBPM data : UserDataHelper.getInstance().getUserBPM(mAppUserId, mSubUserId, MAX_ROWS)) {
            // Systolic first, then diastolic; for example, 120 and 80 give "120/80".
            rows.add(row(data.getUploadTime(), data.getSbp() + "/" + data.getDbp()));
        }
        return rows;
    }
}
