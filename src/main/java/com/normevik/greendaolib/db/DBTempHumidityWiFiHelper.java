/*
 * Stores TempHumidityWiFi rows through mDao, reports the highest MaxId stored for a device, and
 * deletes a device's rows.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.TempHumidityWiFi;
import com.normevik.greendaolib.dao.TempHumidityWiFiDao;

import java.util.List;

public class DBTempHumidityWiFiHelper extends BaseDBHelper<TempHumidityWiFiDao> {
    public DBTempHumidityWiFiHelper(TempHumidityWiFiDao dao) {
        super(dao);
    }

    public void addRecord(List<TempHumidityWiFi> list) {
        mDao.insertOrReplaceInTx(list);
    }

    public long getMaxId(long deviceId) {
        // Descending MaxId order with limit 1 yields the highest value. The method returns 0 when
        // the device has no rows.
        List<TempHumidityWiFi> list = mDao
                .queryBuilder()
                .where(TempHumidityWiFiDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(TempHumidityWiFiDao.Properties.MaxId)
                .limit(1)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0).getMaxId();
        }
        return 0;
    }

    public void delRecord(long deviceId) {
        // Deletes all of the device's rows in SQL, without detaching entities already loaded by
        // the DAO.
        mDao.queryBuilder().where(TempHumidityWiFiDao.Properties.DeviceId.eq(deviceId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
