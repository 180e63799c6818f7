/*
 * Stores baby-scale records keyed by measurement time. insertOrReplace overwrites a record with
 * the same time. After single or batch writes, the newest record for the device is looked up and
 * its weight and unit are pushed to the device home screen through DBHelper. A BabyDataId of -1
 * marks records not yet uploaded, and the largest uploaded id per app user can be queried.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.dao.BabyRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

/**
 * 婴儿秤数据库管理类，主键为测量时间；写入后刷新设备首页的最新数据
 */
public class DBBabyHelper extends BaseDBHelper<BabyRecordDao> {
    public DBBabyHelper(BabyRecordDao dao) {
        super(dao);
    }

    public void addBabyData(BabyRecord babyRecord) {
        // Replaces any existing row with the same measurement time, then refreshes the device home
        // data from the newest record, which may be a different record than this one.
        long insert = mDao.insertOrReplace(babyRecord);
        saveLastRecord(babyRecord.getDeviceId());
        DbLog.i(TAG, "DbHelper 添加数据到本地 insert " + insert);
    }

    /**
     * 批量添加从服务器下载的数据
     */
    public void addBabyData(List<BabyRecord> babyRecords) {
        // Runs in one transaction; only the first record's device gets its home data refreshed,
        // and an empty list skips the refresh.
        mDao.insertOrReplaceInTx(babyRecords);
        if (!babyRecords.isEmpty()) {
            saveLastRecord(babyRecords.get(0).getDeviceId());
        }
    }

    /**
     * 上传成功后写回服务器的记录ID（同一测量时间覆盖）
     */
    public void updateBabyDataId(BabyRecord babyRecord) {
        mDao.insertOrReplace(babyRecord);
        DbLog.i(TAG, "DbHelper 更新数据 Id " + babyRecord.getBabyDataId());
    }

    public void deleteBabyData(List<BabyRecord> babyRecords) {
        mDao.deleteInTx(babyRecords);
    }

    /**
     * 删除子用户的所有数据
     */
    public void deleteAllBabyData(long subUserId) {
        // Bulk delete skips the identity scope, so detachAll clears cached entities that might
        // still hold deleted rows.
        mDao.queryBuilder().where(BabyRecordDao.Properties.SubUserId.eq(subUserId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDao.detachAll();
    }

    /**
     * 设备和子用户的数据，按测量时间从旧到新
     */
    public List<BabyRecord> getAdultDataAsc(long deviceId, long subUserId) {
        return mDao.queryBuilder().where(BabyRecordDao.Properties.DeviceId.eq(deviceId),
                BabyRecordDao.Properties.SubUserId.eq(subUserId))
                .orderAsc(BabyRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 设备和子用户的数据，按测量时间从新到旧
     */
    public List<BabyRecord> getAdultDataDesc(long deviceId, long subUserId) {
        return mDao.queryBuilder().where(BabyRecordDao.Properties.DeviceId.eq(deviceId),
                BabyRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(BabyRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 根据 AppUserId 获取未上传（记录ID为-1）的数据
     */
    public List<BabyRecord> getLocalData(long appUserId) {
        return mDao.queryBuilder().where(BabyRecordDao.Properties.BabyDataId.eq(-1),
                BabyRecordDao.Properties.AppUserId.eq(appUserId)).list();
    }

    /**
     * 获取 <一个用户> 所有子用户的最大记录ID，没有数据为0
     */
    public long getMaxByUser(long appUserId) {
        // max() always yields one row; with no matching records its value is NULL, which getLong
        // reads as 0. For example, ids 5 and 9 give 9.
        Cursor c = mDao.getDatabase().rawQuery("select max(" + BabyRecordDao.Properties.BabyDataId.columnName + ") from "
                + BabyRecordDao.TABLENAME + " where " + BabyRecordDao.Properties.AppUserId.columnName + " = ?", new String[]{String.valueOf(appUserId)});
        long max = 0;
        if (c.moveToFirst()) {
            max = c.getLong(0);
        }
        c.close();
        DbLog.i(TAG, "getMaxByUser maxId: " + max);
        return max;
    }

    /**
     * 获取设备最新的一条数据
     */
    public BabyRecord getNewData(long deviceId) {
        List<BabyRecord> data = mDao.queryBuilder().where(BabyRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(BabyRecordDao.Properties.CreateTime)
                .limit(1).list();
        // Returns null when the device has no records, letting saveLastRecord skip the home-screen
        // update.
        if (data != null && !data.isEmpty()) {
            return data.get(0);
        }
        return null;
    }

    private void saveLastRecord(long deviceId) {
        //保存最新的数据到设备首页
        BabyRecord lastData = getNewData(deviceId);
        if (lastData == null) {
            return;
        }
        // The weight is turned into a string by concatenation before being stored as home data.
        DBHelper.getInstance().saveDeviceHomeData(deviceId, "" + lastData.getWeight(), lastData.getWeightUnit());
    }
}
