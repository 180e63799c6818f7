/*
 * Deletes and reads height records through the DAO inherited from BaseDBHelper.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.HeightRecord;
import com.normevik.greendaolib.dao.HeightRecordDao;

import java.util.List;

/**
 * 身高尺数据库管理类
 */
public class DBHeightHelper extends BaseDBHelper<HeightRecordDao> {
    public DBHeightHelper(HeightRecordDao dao) {
        super(dao);
    }

    /**
     * 删除子用户的所有数据
     */
    public void deleteAllHeightData(long subUserId) {
        // The bulk delete skips the identity scope; detachAll then clears cached entities so later
        // loads can't return deleted rows.
        mDao.queryBuilder().where(HeightRecordDao.Properties.SubUserId.eq(subUserId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDao.detachAll();
    }

    /**
     * 获取设备最新的一条数据
     */
    public HeightRecord getNewData(long deviceId) {
        List<HeightRecord> data = mDao.queryBuilder().where(HeightRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(HeightRecordDao.Properties.CreateTime)
                .limit(1).list();
        // The newest record is picked by CreateTime, and null comes back when the device has none.
        if (data != null && !data.isEmpty()) {
            return data.get(0);
        }
        return null;
    }
}
