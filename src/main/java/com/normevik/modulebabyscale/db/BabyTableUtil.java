/*
 * Maps server BabyBean objects onto BabyRecord rows field by field, with the list form calling the
 * single form for each bean.
 */
package com.normevik.modulebabyscale.db;

import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.httplib.device.baby.bean.BabyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's baby records into the local table's rows.
 */
public class BabyTableUtil {

    public static BabyRecord getBabyRecord(BabyBean bean) {
        if (bean == null) {
            return null;
        }
        // A missing create time becomes 0, and the bean's id is passed right after it; every other
        // field is copied as it comes, nulls included.
        return new BabyRecord(bean.getCreateTime() == null ? 0 : bean.getCreateTime(), bean.getId(), bean.getAppUserId(),
                bean.getDeviceId(), bean.getSubUserId(), bean.getWeight(), bean.getWeightUnit(), bean.getWeightPoint(),
                bean.getHeight(), bean.getHeightUnit(), bean.getHeightPoint(), bean.getHeadCirc(), bean.getHeadUnit(),
                bean.getHeadPoint());
    }

    public static List<BabyRecord> getBabyRecord(List<BabyBean> list) {
        // A null list gives an empty list and null beans are skipped, so the result is never null.
        List<BabyRecord> records = new ArrayList<>();
        if (list != null) {
            for (BabyBean bean : list) {
                BabyRecord record = getBabyRecord(bean);
                if (record != null) {
                    records.add(record);
                }
            }
        }
        return records;
    }
}
