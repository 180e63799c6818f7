/*
 * Manages reminder alarms stored per device, keyed for replacement by device and hour-minute time.
 * Saving removes the entry at the old time before inserting, so editing an alarm replaces it.
 * Reads return alarms for one device or for all devices, sorted by timeHm ascending.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.AlarmData;
import com.normevik.greendaolib.dao.AlarmDataDao;

import java.util.List;

/**
 * 安防系列（提醒闹钟）数据库管理类
 */
public class DBAlarmHelper extends BaseDBHelper<AlarmDataDao> {
    public DBAlarmHelper(AlarmDataDao dao) {
        super(dao);
    }

    /**
     * 保存提醒时间，同一设备同一时间只保存一条
     *
     * @param timeHm 提醒原来的时分（被替换的那一条）
     */
    public void addBabyData(AlarmData alarmData, long timeHm) {
        // Deletes by the alarm's device and the old timeHm first, so an edited alarm does not
        // leave its previous entry behind.
        delAlarmData(alarmData.getDeviceId(), timeHm);
        mDao.insert(alarmData);
    }

    /**
     * 删除设备某个时间的提醒
     */
    public void delAlarmData(long deviceId, long timeHm) {
        // The bulk delete bypasses greenDAO's identity scope, so cached entities are cleared right
        // after to stop stale objects being returned by later loads.
        mDao.queryBuilder().where(AlarmDataDao.Properties.DeviceId.eq(deviceId),
                AlarmDataDao.Properties.TimeHm.eq(timeHm))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDao.detachAll();
    }

    /**
     * 设备的提醒，按时间排序
     */
    public List<AlarmData> getAlarmData(long deviceId) {
        return mDao.queryBuilder().where(AlarmDataDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(AlarmDataDao.Properties.TimeHm)
                .list();
    }

    /**
     * 所有提醒
     */
    public List<AlarmData> getAlarmData() {
        return mDao.queryBuilder().orderAsc(AlarmDataDao.Properties.TimeHm).list();
    }
}
