/*
 * Keeps per-reading temperature records and per-day reports in two greenDAO DAOs, and runs
 * inserts, deletes, counts and lookups on them by device id, app user id, date, temperature type
 * and status. Both DAOs come in through the constructor and are used for the object's whole life,
 * and every call runs synchronously on the caller's thread. Writes use insertOrReplace, so a row
 * with an existing key is overwritten. Deleting a day report also deletes that day's records.
 * Several reads treat a TempId of -1 as marking records not yet uploaded, and the max-id methods
 * read the largest TempId through raw SQL.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.TempInstrumentRecordDayReportTable;
import com.normevik.greendaolib.bean.TempInstrumentRecordTable;
import com.normevik.greendaolib.dao.TempInstrumentRecordDayReportTableDao;
import com.normevik.greendaolib.dao.TempInstrumentRecordTableDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @Description 体温仪数据CRUD
 */
public class DBTempInstrumentHelper {
    /**
     * Record DAO used by nearly every method; the report DAO below is used only by the report
     * methods.
     */
    private TempInstrumentRecordTableDao mTempInstrumentRecordTableDao;
    private TempInstrumentRecordDayReportTableDao mTempInstrumentRecordDayReportTableDao;

    /**
     * Log tag passed to DbLog by the max-id lookups.
     */
    private static String TAG = DBTempInstrumentHelper.class.getName();

    /**
     * Both DAOs are kept as given with no null check, so a null DAO only fails when a method that
     * uses it is called.
     */
    public DBTempInstrumentHelper(TempInstrumentRecordTableDao tempInstrumentRecordTableDao, TempInstrumentRecordDayReportTableDao tempInstrumentRecordDayReportTableDao) {
        this.mTempInstrumentRecordTableDao = tempInstrumentRecordTableDao;
        this.mTempInstrumentRecordDayReportTableDao = tempInstrumentRecordDayReportTableDao;
    }

    /**
     * 添加数据到本地
     *
     * @param localData TODO 线程操作
     */
    public void addRecord(TempInstrumentRecordTable localData) {
        // insertOrReplace overwrites a row that has the same primary key instead of failing on the
        // duplicate.
        mTempInstrumentRecordTableDao.insertOrReplace(localData);
    }


    /**
     * 批量添加 TODO 线程操作
     */
    public void addRecord(List<TempInstrumentRecordTable> dataList) {
        // All rows are written in one transaction, so a failure partway leaves none of the batch
        // stored.
        mTempInstrumentRecordTableDao.insertOrReplaceInTx(dataList);
    }

    /**
     * 添加报告
     */
    public void addRecordDayReport(TempInstrumentRecordDayReportTable data) {
        // A report with an existing key replaces the stored one.
        mTempInstrumentRecordDayReportTableDao.insertOrReplace(data);
    }


    /**
     * 删除多条数据
     */
    public void deleteRecord(List<TempInstrumentRecordTable> key) {
        // The given entities are deleted by their keys inside one transaction.
        mTempInstrumentRecordTableDao.deleteInTx(key);
    }

    /**
     * 删除一条数据
     */
    public void deleteRecord(TempInstrumentRecordTable key) {
        mTempInstrumentRecordTableDao.delete(key);
    }

    /**
     * 删除一天数据
     */
    public void deleteRecord(String date) {
        // Removes the date's records for every device and user in one SQL delete; entities already
        // loaded into the DAO session stay attached.
        mTempInstrumentRecordTableDao.queryBuilder().where(TempInstrumentRecordTableDao.
                Properties.Date.eq(date)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 删除所有本地数据 根据设备id
     */
    public void deleteAllData(long deviceId) {
        // Clears the device's records across all dates and users; its day reports are left in
        // place.
        mTempInstrumentRecordTableDao.queryBuilder().where(TempInstrumentRecordTableDao.Properties.DeviceId.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除一天报告
     */
    public void deleteRecordDayReport(TempInstrumentRecordDayReportTable data) {
        // The report row is removed by its primary key before the matching records are deleted.
        mTempInstrumentRecordDayReportTableDao.delete(data);
        // Removing a day report also removes that day's records for the report's device only.
        mTempInstrumentRecordTableDao.queryBuilder().where(TempInstrumentRecordTableDao.Properties.DeviceId.eq(data.getDeviceId()),
                TempInstrumentRecordTableDao.Properties.Date.eq(data.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除一天报告和数据
     */
    public void deleteRecordDayReport(String date) {
        // Deletes the date's reports for all devices, and deleteRecord(date) then deletes the
        // date's records for all devices, unlike the entity overload, which is limited to one
        // device.
        mTempInstrumentRecordDayReportTableDao.queryBuilder().where(TempInstrumentRecordDayReportTableDao.Properties.Date.eq(date))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        deleteRecord(date);
    }

    /**
     * Returns the device's records whose TempId is still -1, using the same marker as getLocalData
     * but filtering by device instead of app user.
     */
    public List<TempInstrumentRecordTable> getLocalDataDevice(long deviceId) {
        List<TempInstrumentRecordTable> list1 = mTempInstrumentRecordTableDao.queryBuilder().where(TempInstrumentRecordTableDao.Properties.TempId.eq(-1),
                TempInstrumentRecordTableDao.Properties.DeviceId.eq(deviceId)).list();
        return list1;
    }


    /**
     * 根据设备、日期和状态获取数据数量
     *
     * @param deviceId
     * @return
     */
    public long getDataDevice(long deviceId,String date,boolean status) {
        mTempInstrumentRecordTableDao.detachAll();//将所有对象从会话对象中分离，将来使用查询操作后，对象将会重新加载
        QueryBuilder<TempInstrumentRecordTable> mTemperatureRecordQueryBuilder = mTempInstrumentRecordTableDao.queryBuilder();

        // The three eq conditions are ANDed, so for device 7, date D and status true only rows
        // matching all three are counted.
        mTemperatureRecordQueryBuilder.where(TempInstrumentRecordTableDao.Properties.DeviceId.eq(deviceId),
                TempInstrumentRecordTableDao.Properties.Date.eq(date),TempInstrumentRecordTableDao.Properties.TempStatus.eq(status));

        long dataCount = mTemperatureRecordQueryBuilder.count();
        return dataCount;

    }

    /**
     * 正常数据数量
     * @param deviceId
     * @param date
     * @return
     */
    public long getNormalDataDevice(long deviceId,String date) {
        QueryBuilder<TempInstrumentRecordTable> mTemperatureRecordQueryBuilder = mTempInstrumentRecordTableDao.queryBuilder();
        mTemperatureRecordQueryBuilder.where(TempInstrumentRecordTableDao.Properties.DeviceId.eq(deviceId),
                TempInstrumentRecordTableDao.Properties.Date.eq(date),
                TempInstrumentRecordTableDao.Properties.TempStatus.eq(true));

        // The count comes from getDataDevice with status true, which detaches the cached records
        // before counting.
        return getDataDevice(deviceId,date,true);

    }

    /**
     * 异常数据数量
     * @param deviceId
     * @param date
     * @return
     */
    public long getErrorDataDevice(long deviceId,String date) {
        QueryBuilder<TempInstrumentRecordTable> mTemperatureRecordQueryBuilder = mTempInstrumentRecordTableDao.queryBuilder();
        mTemperatureRecordQueryBuilder.where(TempInstrumentRecordTableDao.Properties.DeviceId.eq(deviceId),
                TempInstrumentRecordTableDao.Properties.Date.eq(date),
                TempInstrumentRecordTableDao.Properties.TempStatus.eq(true));

        // Passing false counts the records whose TempStatus is false for that device and date.
        return getDataDevice(deviceId,date,false);

    }



    /**
     * 根据体温类型和设备id 获取最近count次的数据
     *
     * @param type
     * @param deviceId
     * @return
     */
    public List<TempInstrumentRecordTable> getTempAndDeviceIdToLimit(long deviceId, int type, int count) {
        // Sorting by CreateTime descending before the limit gives the newest count records; with
        // 12 matches and count 5, the 5 latest come back, newest first.
        List<TempInstrumentRecordTable> list = mTempInstrumentRecordTableDao.queryBuilder().
                where(TempInstrumentRecordTableDao.Properties.DeviceId.eq(deviceId),
                        TempInstrumentRecordTableDao.Properties.TempType.eq(type)
                ).orderDesc(TempInstrumentRecordTableDao.Properties.CreateTime).limit(count).list();
        return list;
    }

    /**
     * 获取体温数据，date 为 null 时获取设备所有数据
     *
     * @param deviceId
     * @param date
     * @return
     */
    public List<TempInstrumentRecordTable> getRecordData(long deviceId, String date) {


        QueryBuilder<TempInstrumentRecordTable> mTemperatureRecordQueryBuilder = mTempInstrumentRecordTableDao.queryBuilder();

        // A null date drops the date condition, so every record of the device is returned.
        if (date == null) {
            mTemperatureRecordQueryBuilder.where(TempInstrumentRecordTableDao.Properties.DeviceId.eq(deviceId));
        } else {
            mTemperatureRecordQueryBuilder.where(TempInstrumentRecordTableDao.Properties.DeviceId.eq(deviceId),
                    TempInstrumentRecordTableDao.Properties.Date.eq(date));
        }
        mTemperatureRecordQueryBuilder.orderDesc(TempInstrumentRecordTableDao.Properties.CreateTime);


        return mTemperatureRecordQueryBuilder.list();


    }

    /**
     * 获取数据
     *
     * @return
     */
    public List<TempInstrumentRecordTable> getRecordData(long deviceId) {

        // Same result as getRecordData(deviceId, null): all records of the device, newest first.
        QueryBuilder<TempInstrumentRecordTable> mTemperatureRecordQueryBuilder = mTempInstrumentRecordTableDao.queryBuilder();

        mTemperatureRecordQueryBuilder.where(TempInstrumentRecordTableDao.Properties.DeviceId.eq(deviceId));


        mTemperatureRecordQueryBuilder.orderDesc(TempInstrumentRecordTableDao.Properties.CreateTime);
        return mTemperatureRecordQueryBuilder.list();


    }

    /**
     * 获取单个设备 所有子用户的 最大id
     *
     * @param deviceId
     * @return
     */
    public long getMaxIdToDevice(long deviceId) {
        // Raw SQL taking max(TempId) over the device's rows, with deviceId written into the
        // statement as a number.
        Cursor c = mTempInstrumentRecordTableDao.getDatabase().rawQuery("select max(" + TempInstrumentRecordTableDao.Properties.TempId.columnName + ") from " +
                TempInstrumentRecordTableDao.TABLENAME + " where " + TempInstrumentRecordTableDao.Properties.DeviceId.columnName +
                " = " + deviceId, null);

        long max;
        // An aggregate query returns one row even when nothing matches; that row then holds NULL,
        // so the else branch is reached only for an empty cursor.
        if (c.moveToFirst()) {
            max = c.getLong(0);
        } else {
            max = 0;
        }
        c.close();

        DbLog.i(TAG, "getMaxIdByUser maxId: " + max);
        return max;
    }

    /**
     * 获取 <一个用户>  所有子用户的 最大id
     *
     * @param appUserId AppUserId
     * @return
     */
    public long getMaxIdByUser(long appUserId) {
        // Same max(TempId) lookup, filtered by AppUserId across all of that user's devices.
        Cursor c = mTempInstrumentRecordTableDao.getDatabase().rawQuery("select max(" + TempInstrumentRecordTableDao.Properties.TempId.columnName + ") from " +
                TempInstrumentRecordTableDao.TABLENAME + " where " + TempInstrumentRecordTableDao.Properties.AppUserId.columnName + " = " + appUserId, null);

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
     * @return
     */
    public List<TempInstrumentRecordTable> getLocalData(long appUserId) {
        // No ordering is set, so rows come back in whatever order SQLite returns them.
        List<TempInstrumentRecordTable> list1 = mTempInstrumentRecordTableDao.queryBuilder().where(TempInstrumentRecordTableDao.Properties.TempId.eq(-1),
                TempInstrumentRecordTableDao.Properties.AppUserId.eq(appUserId)).list();
        return list1;
    }

    public TempInstrumentRecordTable getNewData(long deviceId){
        // Newest record of the device by CreateTime; null when the device has none.
        List<TempInstrumentRecordTable> data = mTempInstrumentRecordTableDao.queryBuilder().where(TempInstrumentRecordTableDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(TempInstrumentRecordTableDao.Properties.CreateTime)
                .limit(1).offset(0).list();
        if (data != null && !data.isEmpty()) {
            return data.get(0);
        }
        return null;
    }

    /**
     * 获取日报的数据的数量
     * @param type 体温的类型
     */
    public long getObjectTempDataCount(long deviceId,int type){
        // Counts across all dates and users for the device; no date filter is applied.
        return mTempInstrumentRecordTableDao.queryBuilder()
                .where(TempInstrumentRecordTableDao.Properties.DeviceId.eq(deviceId)
                        ,TempInstrumentRecordTableDao.Properties.TempType.eq(type)).count();
    }

    /**
     * 查询设备的所有报告
     *
     * @param deviceId
     * @return
     */
    public List<TempInstrumentRecordDayReportTable> getRecordDayReportDevice(long deviceId) {
        // Detaching first makes the query build fresh report objects from the database rather than
        // returning cached instances.
        mTempInstrumentRecordDayReportTableDao.detachAll();
        return mTempInstrumentRecordDayReportTableDao.queryBuilder().where(TempInstrumentRecordDayReportTableDao
                        .Properties.DeviceId.eq(deviceId)).list();
    }

    /**
     * 查询指定日期的报告
     *
     * @param deviceId
     * @return
     */
    public TempInstrumentRecordDayReportTable getRecordDayReportDevice(long deviceId, String date) {
        mTempInstrumentRecordDayReportTableDao.detachAll();
        QueryBuilder<TempInstrumentRecordDayReportTable> builder =
                mTempInstrumentRecordDayReportTableDao.queryBuilder();
        builder.where(TempInstrumentRecordDayReportTableDao.Properties.DeviceId.eq(deviceId),
                TempInstrumentRecordDayReportTableDao.Properties.Date.eq(date));
        try {
            // unique() throws when more than one report matches; that is caught and null is
            // returned, the same result as when none match.
            return builder.unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 保存最后一个体温测量数据
     *
     * @param deviceId
     */
    private void saveLastRecord(long deviceId) {
        // Reads the device's newest record and passes its temperature and unit to DBHelper's home
        // data, or does nothing when the device has no records.
        TempInstrumentRecordTable lastData = getNewData(deviceId);
        if (lastData == null) {
            return;
        }
        DBHelper.getInstance().saveDeviceHomeData(deviceId, lastData.getTemp(),lastData.getTempUnit());
    }
}
