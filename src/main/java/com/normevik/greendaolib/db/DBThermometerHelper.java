/*
 * Stores thermometer readings in one greenDAO DAO and keeps each device's home-screen value
 * current. addThermometerData and updateThermometerDataId write, then call saveLastRecord, which
 * takes the newest record for that device from getNewData and passes its last reading and unit to
 * DBHelper.saveDeviceHomeData; the delete methods do not refresh it. Queries filter by sub-user,
 * device or app user, sort newest first by CreateTime and can page with limit and offset. A TempId
 * of -1 marks records not yet uploaded, and the max methods return the largest TempId through raw
 * SQL.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.dao.ThermometerRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 额温枪的数据存储
 */

public class DBThermometerHelper {

    private ThermometerRecordDao mThermometerRecordDao;

    private static String TAG = DBThermometerHelper.class.getName();

    public DBThermometerHelper(ThermometerRecordDao thermometerRecordDao) {
        this.mThermometerRecordDao = thermometerRecordDao;
    }

    /**
     * 添加数据 TODO 线程操作
     */
    public void addThermometerData(ThermometerRecord data) {
        // insertOrReplace returns the row id, which is only logged.
        long insert = mThermometerRecordDao.insertOrReplace(data);
        DbLog.i(TAG, "DbHelper 添加数据到本地 insert " + insert);
        // The home data is refreshed from the newest record by CreateTime, so an inserted reading
        // older than the stored ones leaves the home value unchanged.
        saveLastRecord(data.getDeviceId());
    }

    /**
     * 添加数据 TODO 线程操作
     */
    public void addThermometerData(List<ThermometerRecord> data) {
        DbLog.i(TAG, "DbHelper 添加从服务器下载数据到本地 ");
        mThermometerRecordDao.insertOrReplaceInTx(data);
        // Only the first element's device is refreshed; an empty list skips the refresh, and other
        // devices in a mixed list keep their old home value.
        if (!data.isEmpty()) {
            saveLastRecord(data.get(0).getDeviceId());
        }
    }

    /**
     * 更新数据id ,
     */
    public void updateThermometerDataId(ThermometerRecord record) {
        DbLog.i(TAG, "DbHelper 更新数据 Id " + record.getTempId());
        // update matches the stored row by primary key and rewrites all its columns.
        mThermometerRecordDao.update(record);
        saveLastRecord(record.getDeviceId());
    }

    /**
     * 删除数据
     *
     * @param key
     */
    public void deleteThermometerData(List<ThermometerRecord> key) {
        // Deletions do not call saveLastRecord, so the home data can still hold a reading that has
        // been removed.
        mThermometerRecordDao.deleteInTx(key);
    }

    /**
     * 删除数据
     *
     * @param key this
     */
    public void deleteThermometerData(ThermometerRecord key) {
        mThermometerRecordDao.delete(key);
    }


    /**
     * 删除所有数据 根据子用户和设备
     */
    public void deleteAllThermometerData(long appUserId, long deviceId) {
        // The two values are bound to the placeholders in order: the first to the SubUserId
        // column, the second to DeviceId.
        mThermometerRecordDao.getDatabase().execSQL("delete from " + ThermometerRecordDao.TABLENAME + " where " +
                ThermometerRecordDao.Properties.SubUserId.columnName + " = ? and " +
                ThermometerRecordDao.Properties.DeviceId.columnName + " = ?", new Object[]{appUserId, deviceId});
    }

    /**
     * 删除所有数据 根据子用户
     *
     * @param subUserId
     */
    public void deleteAllThermometerData(long subUserId) {
        // Removes the sub-user's records on every device in one SQL delete.
        mThermometerRecordDao.queryBuilder().where(ThermometerRecordDao.Properties.SubUserId.eq(subUserId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询 额温枪数据 已经按日期逆序
     *
     * @param deviceId  设备id
     * @param subUserId
     * @param offset
     * @return
     */
    public List<ThermometerRecord> getThermometerDataByDeviceAndSubUserId(long deviceId, long subUserId, int limit, int offset) {
        // Pages newest first; with limit 20 and offset 40, rows 41 to 60 of the sorted result are
        // returned.
        List<ThermometerRecord> list = mThermometerRecordDao.queryBuilder().where(ThermometerRecordDao.Properties.SubUserId.eq(subUserId),
                ThermometerRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(ThermometerRecordDao.Properties.CreateTime)
                .limit(limit).offset(offset)
                .list();
        return list;
    }

    /**
     * 查询 额温枪数据 已经按日期逆序
     *
     * @param deviceId  设备id
     * @param subUserId
     * @return
     */
    public List<ThermometerRecord> getThermometerDataByDeviceAndSubUserId(long deviceId, long subUserId) {
        List<ThermometerRecord> list = mThermometerRecordDao.queryBuilder().where(ThermometerRecordDao.Properties.SubUserId.eq(subUserId),
                ThermometerRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(ThermometerRecordDao.Properties.CreateTime)
                .list();

        return list;
    }

    /**
     * 查询 额温枪数据 已经按日期逆序
     *
     * @param subUserId
     * @param offset
     * @return
     */
    public List<ThermometerRecord> getThermometerDataBySubUserId(long subUserId, int limit, int offset) {
        // Same paging as above, across all of the sub-user's devices.
        List<ThermometerRecord> list = mThermometerRecordDao.queryBuilder().where(ThermometerRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(ThermometerRecordDao.Properties.CreateTime)
                .limit(limit).offset(offset)
                .list();
        return list;
    }

    /**
     * 查询 额温枪数据 已经按日期逆序
     *
     * @param subUserId
     * @return
     */
    public List<ThermometerRecord> getThermometerDataBySubUserId(long subUserId) {
        List<ThermometerRecord> list = mThermometerRecordDao.queryBuilder().where(ThermometerRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(ThermometerRecordDao.Properties.CreateTime)
                .list();
        return list;
    }

    /**
     * 获取设备历史数据
     *
     * @param subUserId  子用户id 用户id
     * @param deviceId   设备id
     * @param createTime 0 为获取最新一条
     * @return
     */
    public ThermometerRecord getThermometerData(long subUserId, long deviceId, Long createTime) {
        QueryBuilder<ThermometerRecord> builder = mThermometerRecordDao.queryBuilder();
        // createTime is a Long compared to 0, so it is unboxed and a null value throws
        // NullPointerException; 0 selects the newest record instead of an exact match.
        if (createTime == 0) {
            List<ThermometerRecord> list = builder.where(ThermometerRecordDao.Properties.DeviceId.eq(deviceId),
                    ThermometerRecordDao.Properties.SubUserId.eq(subUserId)).orderDesc(ThermometerRecordDao.Properties.CreateTime).limit(1).list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        }
        // unique() returns null when no record matches and throws when several share the same
        // time, device and sub-user.
        return builder.where(ThermometerRecordDao.Properties.CreateTime.eq(createTime),
                ThermometerRecordDao.Properties.DeviceId.eq(deviceId),
                ThermometerRecordDao.Properties.SubUserId.eq(subUserId)).unique();
    }


    /**
     * 获取 <一个子用户> 的 最大id
     *
     * @param subUserId 子用户Id
     * @return
     */
    public long getMaxIdByUser(long subUserId) {
        // max(TempId) over the sub-user's rows; subUserId is written into the statement as a
        // number.
        Cursor c = mThermometerRecordDao.getDatabase().rawQuery("select max(" + ThermometerRecordDao.Properties.TempId.columnName + ") from " +
                ThermometerRecordDao.TABLENAME + " where " + ThermometerRecordDao.Properties.SubUserId.columnName + " = " + subUserId, null);

        long max;
        // The aggregate returns one row even with no matches, holding NULL in that case.
        if (c.moveToFirst()) {
            max = c.getLong(0);

        } else {
            max = 0;
        }

        c.close();

        DbLog.i("TAG", "getMaxIdByUser maxId: " + max);
        return max;
    }

    /**
     * 获取 <一个用户>  所有子用户的 最大id
     *
     * @param appUserId
     * @return
     */
    public long getMaxByUser(long appUserId) {
        // Same lookup across all sub-users of the app user.
        Cursor c = mThermometerRecordDao.getDatabase().rawQuery("select max(" + ThermometerRecordDao.Properties.TempId.columnName + ") from " +
                ThermometerRecordDao.TABLENAME + " where " + ThermometerRecordDao.Properties.AppUserId.columnName + " = " + appUserId, null);

        long max;
        if (c.moveToFirst()) {
            max = c.getLong(0);

        } else {
            max = 0;
        }

        c.close();

        DbLog.i(TAG, "getMaxByUser maxId: " + max);
        return max;
    }

    /**
     * 根据 AppUserId获取离线的数据,添加到服务器，需要先排序
     *
     * @param appUserId
     * @return
     */
    public List<ThermometerRecord> getLocalData(long appUserId) {
        // Unuploaded records of the user on every device, in no set order.
        List<ThermometerRecord> list1 = mThermometerRecordDao.queryBuilder().where(ThermometerRecordDao.Properties.TempId.eq(-1),
                ThermometerRecordDao.Properties.AppUserId.eq(appUserId)).list();
        return list1;
    }

    /**
     * 获取设备最新的一条数据
     *
     * @param deviceId
     * @return
     */
    public ThermometerRecord getNewData(long deviceId) {
        // Newest by CreateTime; null when the device has no records.
        List<ThermometerRecord> data = mThermometerRecordDao.queryBuilder().where(ThermometerRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(ThermometerRecordDao.Properties.CreateTime)
                .limit(1).offset(0).list();
        if (data != null && !data.isEmpty()) {
            return data.get(0);
        }
        return null;
    }

    /**
     * 根据 AppUserId 和设备id获取离线的数据,添加到服务器，需要先排序
     *
     * @param appUserId
     * @return
     */
    public List<ThermometerRecord> getLocalDataDevice(long appUserId, long deviceId) {
        // Same as getLocalData but narrowed to one device.
        List<ThermometerRecord> list1 = mThermometerRecordDao.queryBuilder().where(ThermometerRecordDao.Properties.TempId.eq(-1),
                ThermometerRecordDao.Properties.AppUserId.eq(appUserId), ThermometerRecordDao.Properties.DeviceId.eq(deviceId)).list();
        return list1;
    }


    /**
     * 保存最后一个额温枪测量数据
     *
     * @param deviceId
     */
    private void saveLastRecord(long deviceId) {
        ThermometerRecord lastData = getNewData(deviceId);
        if (lastData == null) {
            return;
        }
        String temp = lastData.getTemp();
        String value = "";
        // Temp may hold several comma-separated readings, in which case the last one is shown. A
        // value with no comma is saved as it is, and a null temp throws.
        if (temp.contains(",")) {
            // For example "36.5,36.7" saves "36.7"; split drops trailing empty parts, so "36.5,"
            // saves "36.5".
            String[] s = temp.split(",");
            value = s[s.length - 1];
        } else {
            value = temp;
        }

        // The chosen reading and the record's unit become the device's home data.
        DBHelper.getInstance().saveDeviceHomeData(deviceId, value, lastData.getTempUnit());
    }

}
