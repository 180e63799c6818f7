/*
 * Builds up to MAX_ROWS blood sugar rows for the ids from the intent, each showing the upload time
 * and the stored value.
 */
package com.normevik.elink.activity.data;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.modulebase.userdata.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖记录
 */
public class UserGluDataActivity extends UserTypeDataActivity {

    @Override
    protected int getTitleId() {
        return R.string.data_blood_sugar_title;
    }

    @Override
    protected List<String[]> getRows() {
        List<String[]> rows = new ArrayList<>();
        for (UserDataGlu data : UserDataHelper.getInstance().getUserGlu(mAppUserId, mSubUserId, MAX_ROWS)) {
            // The stored number is shown as it is, with no unit added.
            rows.add(row(data.getUploadTime(), String.valueOf(data.getBsValue())));
        }
        return rows;
    }
}
