/*
 * Builds the weight history screen for the parent data screen, which supplies the user ids and row
 * limit and asks for a title resource and rows. Each row pairs an upload time with the weight
 * converted to kilograms.
 */
package com.normevik.elink.activity.data;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AllUnitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重记录
 */
public class UserWeightDataActivity extends UserTypeDataActivity {

    @Override
    protected int getTitleId() {
        return R.string.data_weight_title;
    }

    @Override
    protected List<String[]> getRows() {
        List<String[]> rows = new ArrayList<>();
        for (UserDataWeight data : UserDataHelper.getInstance().getUserWeightdata(mAppUserId, mSubUserId, MAX_ROWS)) {
            // A null weight unit is passed to the converter as 0. The converter also gets the
            // stored weight and 1, and " kg" is appended to its result.
            rows.add(row(data.getUploadTime(), AllUnitUtils.getWeightToKg(data.getWeightUnit() == null ? 0 : data.getWeightUnit(), data.getWeight(), 1) + " kg"));
        }
        return rows;
    }
}
