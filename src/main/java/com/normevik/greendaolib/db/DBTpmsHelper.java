/*
 * Holds the tyre-pressure setting and record DAOs from the caller and reads a device's latest
 * record.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.TpmsRecord;
import com.normevik.greendaolib.dao.TpmsRecordDao;
import com.normevik.greendaolib.dao.TpmsSettingDao;

import java.util.List;

/**
 * 胎压表数据库管理类
 */
public class DBTpmsHelper {
    private TpmsSettingDao mTpmsSettingDao;
    private TpmsRecordDao mTpmsRecordDao;

    public DBTpmsHelper(TpmsSettingDao tpmsSettingDao, TpmsRecordDao tpmsRecordDao) {
        mTpmsSettingDao = tpmsSettingDao;
        mTpmsRecordDao = tpmsRecordDao;
    }

    /**
     * 获取设备最新的一条数据
     */
    public TpmsRecord getNewData(long deviceId) {
        // The newest record is chosen by the Id column, not a timestamp, so it is the row with the
        // highest id.
        List<TpmsRecord> data = mTpmsRecordDao.queryBuilder().where(TpmsRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(TpmsRecordDao.Properties.Id)
                .limit(1).list();
        // Returns null when the device has no record.
        if (data != null && !data.isEmpty()) {
            return data.get(0);
        }
        return null;
    }
}
