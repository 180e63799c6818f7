/*
 * Builds up to MAX_ROWS height rows for the ids from the intent, each showing the height converted
 * to centimetres.
 */
package com.normevik.elink.activity.data;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AllUnitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高记录
 */
public class UserHeightDataActivity extends UserTypeDataActivity {

    @Override
    protected int getTitleId() {
        return R.string.data_height_title;
    }

    @Override
    protected List<String[]> getRows() {
        List<String[]> rows = new ArrayList<>();
        for (UserDataHeight data : UserDataHelper.getInstance().getUserHeight(mAppUserId, mSubUserId, MAX_ROWS)) {
            // A null height unit is passed as 0 so the conversion never unboxes null; " cm" is
            // appended to the converted value.
            rows.add(row(data.getUploadTime(), AllUnitUtils.getHeightToCm(data.getHeightUnit() == null ? 0 : data.getHeightUnit(), data.getHeight(), 1) + " cm"));
        }
        return rows;
    }
}
