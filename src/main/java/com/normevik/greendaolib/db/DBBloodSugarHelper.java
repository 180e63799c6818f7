/*
 * Saves and looks up blood-sugar records through the greenDAO DAO inherited as mDao. Writes use
 * insertOrReplace, so a record whose key matches a stored row overwrites it instead of adding a
 * second one. Reads filter by device, and usually also by app user and sub user. Most of them sort
 * by UploadTime descending, so index 0 is the newest. Single-record lookups limit the query to one
 * row and return null when nothing matches.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.dao.BloodSugarRecordDao;

import java.util.List;

/**
 * 血糖数据库管理类，主键为测量时间
 */
public class DBBloodSugarHelper extends BaseDBHelper<BloodSugarRecordDao> {
    public DBBloodSugarHelper(BloodSugarRecordDao dao) {
        super(dao);
    }

    public void addBloodSugarRecord(BloodSugarRecord record) {
        mDao.insertOrReplace(record);
    }

    public void addBloodSugarRecord(List<BloodSugarRecord> records) {
        // The whole list is written in one transaction, so a failure partway through leaves none
        // of it applied.
        mDao.insertOrReplaceInTx(records);
    }

    public void delRecord(BloodSugarRecord record) {
        mDao.delete(record);
    }

    /**
     * 用户在设备上的最近56条数据，从新到旧
     */
    public List<BloodSugarRecord> get56Record(long deviceId, long appUserId, long subUserId) {
        // Returns an empty list, not null, when the user has no records; with fewer than 56 rows
        // all of them come back.
        return mDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId),
                BloodSugarRecordDao.Properties.AppUserId.eq(appUserId),
                BloodSugarRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(BloodSugarRecordDao.Properties.UploadTime)
                .limit(56)
                .list();
    }

    /**
     * 用户在设备上最新的一条数据
     */
    public BloodSugarRecord getBloodSugarRecord(long deviceId, long appUserId, long subUserId) {
        List<BloodSugarRecord> list = mDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId),
                BloodSugarRecordDao.Properties.AppUserId.eq(appUserId),
                BloodSugarRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(BloodSugarRecordDao.Properties.UploadTime)
                .limit(1)
                .list();
        // Because of limit(1) the list holds at most one element, so an empty list is the only
        // no-match case and it maps to null.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 用户在设备上测量时间为 uploadTime 的数据
     */
    public BloodSugarRecord getBloodSugarRecord(long deviceId, long appUserId, long subUserId, long uploadTime) {
        // No sort is applied because every condition, including UploadTime, is an equality; if
        // several rows shared that time, the database decides which one is returned.
        List<BloodSugarRecord> list = mDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId),
                BloodSugarRecordDao.Properties.AppUserId.eq(appUserId),
                BloodSugarRecordDao.Properties.SubUserId.eq(subUserId),
                BloodSugarRecordDao.Properties.UploadTime.eq(uploadTime))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 设备最新的一条数据
     */
    public BloodSugarRecord getBloodSugarRecordNew(long deviceId) {
        // Filters on the device only, so the newest record of any user on that device is returned.
        List<BloodSugarRecord> list = mDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(BloodSugarRecordDao.Properties.UploadTime)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 设备的离线数据，从新到旧
     */
    public List<BloodSugarRecord> getOfflineBloodSugarRecordListDesc(long deviceId) {
        // IsOffline is compared with true, so rows whose flag is false or null are both left out.
        return mDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId),
                BloodSugarRecordDao.Properties.IsOffline.eq(true))
                .orderDesc(BloodSugarRecordDao.Properties.UploadTime)
                .list();
    }

    /**
     * 设备是否已有该测量时间的数据
     */
    public boolean hasData(long deviceId, long uploadTime) {
        // Counts rows instead of loading them; unlike the lookups above it ignores the user ids,
        // so a record from any user at that time counts.
        return mDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId),
                BloodSugarRecordDao.Properties.UploadTime.eq(uploadTime))
                .count() > 0;
    }

    /**
     * 用户在设备上某月（timeDate，如 2024-03）的数据，从新到旧
     */
    public List<BloodSugarRecord> getBloodSugarRecordList(long deviceId, long appUserId, long subUserId, String timeDate) {
        // timeDate must equal the stored TimeDate string exactly; any other format returns an
        // empty list.
        return mDao.queryBuilder().where(BloodSugarRecordDao.Properties.DeviceId.eq(deviceId),
                BloodSugarRecordDao.Properties.AppUserId.eq(appUserId),
                BloodSugarRecordDao.Properties.SubUserId.eq(subUserId),
                BloodSugarRecordDao.Properties.TimeDate.eq(timeDate))
                .orderDesc(BloodSugarRecordDao.Properties.UploadTime)
                .list();
    }
}
