/*
 * Builds up to MAX_ROWS step count rows for the ids from the intent, each showing the upload time
 * and the step number.
 */
package com.normevik.elink.activity.data;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.userdata.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 步数记录
 */
public class UserStepCountDataActivity extends UserTypeDataActivity {

    @Override
    protected int getTitleId() {
        return R.string.data_steps_title;
    }

    @Override
    protected List<String[]> getRows() {
        List<String[]> rows = new ArrayList<>();
        for (WatchRecord data : UserDataHelper.getInstance().getUserStep(mAppUserId, mSubUserId, MAX_ROWS)) {
            // The step number is shown with no unit.
            rows.add(row(data.getUploadTime(), String.valueOf(data.getStepNumber())));
        }
        return rows;
    }
}
