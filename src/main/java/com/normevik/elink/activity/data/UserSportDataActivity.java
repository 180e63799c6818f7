package com.normevik.elink.activity.data;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动记录 (距离, 热量), 同数据卡片 (ThemeBaseAdapter.initStep) 的格式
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
            String unitDistance = " " + getString(R.string.watch_unit_km);
            String distance = "0";
            int calorie = 0;
            try {
                //设置卡路里
                calorie = (int) (Float.parseFloat(data.getRunCalories()) / 1000);
                // 3 表示公制单位, 其他按英制显示
                int runLengthUnit = data.getRunLengthUnit() == null ? 3 : Integer.parseInt(data.getRunLengthUnit());
                if (runLengthUnit != 3) {
                    distance = UnitUtils.getHoldDecimalNotRounding(2, UnitUtils.yardToMi(UnitUtils.mToYard(Float.parseFloat(data.getRunLength()))));
                    unitDistance = " " + getString(R.string.watch_unit_mi);
                } else {
                    distance = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(data.getRunLength()) / 1000.0);
                }
            } catch (Exception e) {
                L.i(e.toString());
            }
            rows.add(row(data.getUploadTime(), distance + unitDistance + "  " + calorie + " kcal"));
        }
        return rows;
    }
}
