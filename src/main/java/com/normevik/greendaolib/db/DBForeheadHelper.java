/*
 * Wraps two greenDAO DAOs, one for ForeHeadRecord and one for TempBodyRecord, without the shared
 * base class. Several writes end in saveLastRecord, which always reads the newest ForeHeadRecord
 * of the device. It passes that record's temperature and unit to DBHelper.saveDeviceHomeData, so
 * the home value comes from the ForeHeadRecord table even after a TempBodyRecord write.
 * getLocalData and getLocalDataDevice collect the rows whose TempId is -1. The raw SQL in the
 * delete and max queries names the FORE_HEAD_RECORD table directly.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.ForeHeadRecord;
import com.normevik.greendaolib.bean.TempBodyRecord;
import com.normevik.greendaolib.dao.ForeHeadRecordDao;
import com.normevik.greendaolib.dao.TempBodyRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

/**
 * 额温枪
 */

public class DBForeheadHelper {

    private static String TAG = DBForeheadHelper.class.getName();

    private ForeHeadRecordDao mForeHeadRecordDao;
    private TempBodyRecordDao mTempBodyRecordDao;

    public DBForeheadHelper(ForeHeadRecordDao foreHeadRecordDao, TempBodyRecordDao tempBodyRecordDao) {
        mForeHeadRecordDao = foreHeadRecordDao;
        mTempBodyRecordDao = tempBodyRecordDao;
    }

    /**
     * 额温枪,添加数据
     *
     * @param foreHeadRecord
     */
    public void addForeheadData(ForeHeadRecord foreHeadRecord) {
        long l = mForeHeadRecordDao.insertOrReplace(foreHeadRecord);
        DbLog.i(TAG, "DbHelper 添加数据到本地 insert " + l);
        // This runs after the insert, so the new row can become the home value if its CreateTime
        // is the newest for the device.
        saveLastRecord(foreHeadRecord.getDeviceId());
    }

    /**
     * 测温仪,添加数据
     * @param tempBodyRecord
     */
    public void addTempBodyData(TempBodyRecord tempBodyRecord) {
         mTempBodyRecordDao.insertOrReplace(tempBodyRecord);
        // saveLastRecord looks only at ForeHeadRecord rows. This write changes the home value only
        // if that table holds rows for the device, and even then it shows the newest forehead
        // reading, not this record.
        saveLastRecord(tempBodyRecord.getDeviceId());
    }

    /**
     * 额温枪,添加服务器下载的数据
     *
     * @param foreHeadRecordList
     */
    public void addForeheadData(List<ForeHeadRecord> foreHeadRecordList) {
        DbLog.i("TAG", "DbHelper 添加从服务器下载数据到本地 ");
        // The list is written in one transaction and only the first record's device is refreshed.
        // The empty check keeps get(0) from throwing.
        mForeHeadRecordDao.insertOrReplaceInTx(foreHeadRecordList);
        if (!foreHeadRecordList.isEmpty()) {
            saveLastRecord(foreHeadRecordList.get(0).getDeviceId());
        }
    }

    /**
     * 额温枪,更新数据
     *
     * @param record
     */
    public void updateForeheadDataId(ForeHeadRecord record) {
        DbLog.i("TAG", "DbHelper 更新数据 " + " " + record.getTempId());
        // Unlike the other writes, this update is not followed by a home-value refresh.
        mForeHeadRecordDao.update(record);
    }

    /**
     * 测温仪,更新数据
     * @param record
     */
    public void updateTempBodyData(TempBodyRecord record){
        mTempBodyRecordDao.update(record);
        saveLastRecord(record.getDeviceId());
    }

    /**
     * 批量删除数据
     *
     * @param datas
     */
    public void deleteForeheadData(List<ForeHeadRecord> datas) {
        mForeHeadRecordDao.deleteInTx(datas);
        // After the batch delete, only the first record's device is refreshed.
        if (!datas.isEmpty()) {
            saveLastRecord(datas.get(0).getDeviceId());
        }
    }

    /**
     * 批量删除某个设备的数据
     *
     * @param subUserId
     * @param deviceId
     */
    public void deleteAllForeheadData(long subUserId, long deviceId) {
        // Raw SQL with bound arguments goes around the DAO. Entities already held in its identity
        // scope are not removed, and the home value is not refreshed.
        mForeHeadRecordDao.getDatabase().execSQL("delete from FORE_HEAD_RECORD"
                + " where " + ForeHeadRecordDao.Properties.SubUserId.columnName + " = ?"
                + " and " + ForeHeadRecordDao.Properties.DeviceId.columnName + " = ?", new Object[]{subUserId, deviceId});
    }

    /**
     * 删除某个子用户的全部数据
     *
     * @param subUserId
     */
    public void deleteAllForeheadData(long subUserId) {
        // This removes the sub-user's rows on every device, and no home-value refresh follows.
        mForeHeadRecordDao.queryBuilder()
                .where(ForeHeadRecordDao.Properties.SubUserId.eq(subUserId)
                )
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据 设备id 子用户id 分页查询数据
     *
     * @param deviceId
     * @param subUserId
     * @param limit
     * @param offset
     * @return
     */
    public List<ForeHeadRecord> getForeheadDataByDeviceAndSubUserId(long deviceId, long subUserId, int limit, int offset) {
        return mForeHeadRecordDao.queryBuilder()
                .where(ForeHeadRecordDao.Properties.SubUserId.eq(subUserId)
                        , ForeHeadRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(ForeHeadRecordDao.Properties.CreateTime)
                .limit(limit).offset(offset)
                .list();
    }

    /**
     * This is the unpaged form of the query above and returns every matching row newest-first.
     */
    public List<ForeHeadRecord> getForeheadDataByDeviceAndSubUserId(long deviceId, long subUserId) {
        return mForeHeadRecordDao.queryBuilder()
                .where(ForeHeadRecordDao.Properties.SubUserId.eq(subUserId)
                        , ForeHeadRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(ForeHeadRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 根据 子用户id 分页查询数据
     *
     * @param subUserId
     * @param limit
     * @param offset
     * @return
     */
    public List<ForeHeadRecord> getForeheadDataBySubUserId(long subUserId, int limit, int offset) {
        return mForeHeadRecordDao.queryBuilder()
                .where(ForeHeadRecordDao.Properties.SubUserId.eq(subUserId)
                )
                .orderDesc(ForeHeadRecordDao.Properties.CreateTime)
                .limit(limit).offset(offset)
                .list();
    }

    /**
     * 根据 创建时间，子用户id 查询数据
     *
     * @param subUserId
     * @param createTime
     * @return
     */
    public ForeHeadRecord getForeheadData(long subUserId, Long createTime) {
        // unique() returns null when nothing matches and throws if more than one row has this
        // CreateTime for the sub-user.
        return mForeHeadRecordDao.queryBuilder()
                .where(ForeHeadRecordDao.Properties.CreateTime.eq(createTime)
                        , ForeHeadRecordDao.Properties.SubUserId.eq(subUserId)
                )
                .unique();
    }


    /************************************测温仪*****************************************/

    /**
     * 根据 设备 分页查询数据
     *
     * @param deviceId
     * @param limit
     * @param offset
     * @return
     */
    public List<TempBodyRecord> getTempBodyData(long deviceId, int limit, int offset) {
        // Rows are paged newest-first by CreateTime, and offset counts the rows to skip. Offset 0
        // with limit 10 gives the ten newest.
        return mTempBodyRecordDao.queryBuilder()
                .where(TempBodyRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(TempBodyRecordDao.Properties.CreateTime)
                .limit(limit).offset(offset)
                .list();
    }

    public List<TempBodyRecord> getTempBodyData(long deviceId) {
        return mTempBodyRecordDao.queryBuilder()
                .where(TempBodyRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(TempBodyRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 根据 子用户Id 查询 本地数据的最大 TempId
     *
     * @param subUserId
     */
    public long getMaxIdByUser(long subUserId) {
        // The id is a long and goes into the SQL as digits rather than as a bound argument. MAX
        // over no rows still yields one row, holding NULL. For TempId values 5, 9 and -1 the
        // result is 9.
        Cursor cursor = mForeHeadRecordDao.getDatabase().rawQuery(
                "select max(" + ForeHeadRecordDao.Properties.TempId.columnName + ")"
                        + " from FORE_HEAD_RECORD"
                        + " where " + ForeHeadRecordDao.Properties.SubUserId.columnName + " = " + subUserId, null);
        long maxId = 0;
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        }
        cursor.close();
        DbLog.i(TAG, "getMaxIdByUser maxId: " + maxId);
        return maxId;
    }

    /**
     * 根据 app用户Id 查询 本地数据的最大 TempId
     *
     * @param appUserId
     * @return
     */
    public long getMaxByUser(long appUserId) {
        // This is the same lookup keyed on AppUserId instead of SubUserId, so it spans every
        // sub-user of that app user.
        Cursor cursor = mForeHeadRecordDao.getDatabase().rawQuery(
                "select max(" + ForeHeadRecordDao.Properties.TempId.columnName + ")"
                        + " from FORE_HEAD_RECORD"
                        + " where " + ForeHeadRecordDao.Properties.AppUserId.columnName + " = " + appUserId, null);
        long maxId = 0;
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        }
        cursor.close();
        DbLog.i(TAG, "getMaxByUser maxId: " + maxId);
        return maxId;
    }

    /**
     * 查询离线数据（TempId 为 -1）
     *
     * @param userId 手机用户id
     */
    public List<ForeHeadRecord> getLocalData(long userId) {
        // This spans every device and sub-user of the app user. getLocalDataDevice narrows it to
        // one device.
        return mForeHeadRecordDao.queryBuilder()
                .where(ForeHeadRecordDao.Properties.TempId.eq(-1)
                        , ForeHeadRecordDao.Properties.AppUserId.eq(userId)
                )
                .list();
    }

    public ForeHeadRecord getNewData(long deviceId) {
        // This returns the newest forehead row of the device across all sub-users, and
        // saveLastRecord depends on it.
        List<ForeHeadRecord> list = mForeHeadRecordDao.queryBuilder()
                .where(ForeHeadRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(ForeHeadRecordDao.Properties.CreateTime)
                .limit(1)
                .offset(0)
                .list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        ForeHeadRecord foreHeadRecord = list.get(0);
        return foreHeadRecord;
    }

    public List<ForeHeadRecord> getLocalDataDevice(long userId, long deviceId) {
        return mForeHeadRecordDao.queryBuilder()
                .where(ForeHeadRecordDao.Properties.TempId.eq(-1)
                        , ForeHeadRecordDao.Properties.AppUserId.eq(userId)
                        , ForeHeadRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .list();
    }


    private void saveLastRecord(long deviceId) {
        //保存最新的数据到设备首页
        ForeHeadRecord lastData = getNewData(deviceId);
        if (lastData == null) {
            return;
        }
        // When the device has no forehead rows, the return above leaves the stored home value
        // untouched.
        DBHelper.getInstance().saveDeviceHomeData(deviceId, lastData.getTemp(), lastData.getTempUnit());

    }

    /**
     * 查询某设备测温仪数据条数
     *
     * @param deviceId
     * @return
     */
    public long getTempBodyDataCount(long deviceId) {
        // The ordering has no effect on the count, which covers every TempBodyRecord row of the
        // device.
        return mTempBodyRecordDao.queryBuilder()
                .where(TempBodyRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(TempBodyRecordDao.Properties.CreateTime)
                .count();
    }
}
