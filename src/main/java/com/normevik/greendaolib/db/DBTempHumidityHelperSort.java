/*
 * Stores batches of TempHumidityNew rows and reads or deletes them per device through mDao.
 * Nothing here updates the home summary.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.dao.TempHumidityNewDao;

import java.util.List;

public class DBTempHumidityHelperSort extends BaseDBHelper<TempHumidityNewDao> {
    public DBTempHumidityHelperSort(TempHumidityNewDao dao) {
        super(dao);
    }

    public void addTempHumidityRecord(List<TempHumidityNew> tempHumidity) {
        // Inserts or replaces the whole batch in one transaction, with no summary refresh.
        mDao.insertOrReplaceInTx(tempHumidity);
    }

    public List<TempHumidityNew> getAllList(long deviceId, long time) {
        // Returns every device record at or after time, newest first, with no row cap or grouping.
        List<TempHumidityNew> list = mDao.queryBuilder().orderDesc(TempHumidityNewDao.Properties.CreateTime).where(TempHumidityNewDao.Properties.DeviceId.eq(deviceId),
                TempHumidityNewDao.Properties.CreateTime.ge(time)
        ).list();
        return list;
    }
    /**
     * 删除所有数据
     */
    public void deleteAllData(long appDeviceId) {
        // Deletes the device's rows in SQL, without detaching entities already loaded by the DAO.
        mDao.queryBuilder().where(TempHumidityNewDao.Properties.DeviceId.eq(appDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


}
