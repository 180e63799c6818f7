/*
 * Builds up to MAX_ROWS blood oxygen rows for the ids from the intent, each showing the stamp time
 * with the SpO2 and the pulse rate.
 */
package com.normevik.elink.activity.data;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.modulebase.userdata.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧记录 (血氧, 脉率)
 */
public class UserDataBloodOxygenDataActivity extends UserTypeDataActivity {

    @Override
    protected int getTitleId() {
        return R.string.frame_data_center_oximeter_title;
    }

    @Override
    protected List<String[]> getRows() {
        List<String[]> rows = new ArrayList<>();
        for (UserDataBloodOxygen data : UserDataHelper.getInstance().getUserDataBloodOxygenList(mAppUserId, mSubUserId, MAX_ROWS)) {
            // A null stamp is shown as time 0 instead of failing on unboxing; the value reads like
            // "98%  72 bpm".
            rows.add(row(data.getStamp() == null ? 0 : data.getStamp(), data.getSpo2() + "%  " + data.getPr() + " bpm"));
        }
        return rows;
    }
}
