/*
 * Builds up to MAX_ROWS body index rows for the ids read from the intent, each showing the upload
 * time, the BMI and the body fat percentage.
 */
package com.normevik.elink.activity.data;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.modulebase.userdata.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 身体指标 (BMI, 体脂率) 记录
 */
public class UserBodyfatDataActivity extends UserTypeDataActivity {

    @Override
    protected int getTitleId() {
        return R.string.user_data_bodyfat_item_title;
    }

    @Override
    protected List<String[]> getRows() {
        List<String[]> rows = new ArrayList<>();
        for (UserDataBodyindex data : UserDataHelper.getInstance().getUserUserDataBodyindex(mAppUserId, mSubUserId, MAX_ROWS)) {
            // The value reads like "BMI 22.5  " then the body fat label and "18.0%".
            rows.add(row(data.getUploadTime(), "BMI " + data.getBmi() + "  " + mContext.getString(R.string.frame_data_body_index_bfr) + " " + data.getBfr() + "%"));
        }
        return rows;
    }
}
