/*
 * Builds up to MAX_ROWS sport rows for the ids from the intent, formatted by the same helper as
 * the data card.
 */
package com.normevik.elink.activity.data;

import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.userdata.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动记录 (距离, 热量), 同数据卡片 (ThemeBaseAdapter.distanceAndCalorie) 的格式
 */
public class UserSportDataActivity extends UserTypeDataActivity {

    @Override
    protected int getTitleId() {
        return R.string.frame_data_sport_record;
    }

    @Override
    protected List<String[]> getRows() {
        List<String[]> rows = new ArrayList<>();
        for (WatchRecord data : UserDataHelper.getInstance().getUserSport(mAppUserId, mSubUserId, MAX_ROWS)) {
            // The two strings the helper returns are joined with two spaces, matching the data
            // card text.
            String[] distanceAndCalorie = ThemeBaseAdapter.distanceAndCalorie(this, data);
            rows.add(row(data.getUploadTime(), distanceAndCalorie[0] + "  " + distanceAndCalorie[1]));
        }
        return rows;
    }
}
