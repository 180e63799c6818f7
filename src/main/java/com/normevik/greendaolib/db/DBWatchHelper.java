/*
 * Wraps two greenDAO DAOs, one for watch activity records and one for watch phone book entries,
 * which are passed in through the constructor and are the only state the class holds. Writes go
 * straight to insert-or-replace, update and delete calls. Most reads are query builders that
 * filter on app user, sub-user or device and split records by run type: 0 for step records and any
 * other value for sport records. Rows whose WatchId is -1 are what the doc comments call not yet
 * synced to the server. Daily step totals use hand-built SQL with SUM, and the results are copied
 * into new WatchRecord objects.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.WatchPhoneBookTable;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.dao.WatchPhoneBookTableDao;
import com.normevik.greendaolib.dao.WatchRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 手表数据库操作
 */

public class DBWatchHelper {

    /**
     * Log tag used by most of the logging calls below.
     */
    private static String TAG = DBWatchHelper.class.getName();

    /**
     * Both DAOs come from the caller and are used as given, with no null check.
     */
    private WatchRecordDao mWatchRecordDao;
    private WatchPhoneBookTableDao mWatchPhoneBookTableDao;

    public DBWatchHelper(WatchRecordDao greenDao, WatchPhoneBookTableDao watchPhoneBookTableDao) {
        this.mWatchRecordDao = greenDao;
        mWatchPhoneBookTableDao = watchPhoneBookTableDao;
    }

    /**
     * 运动数据插入或替换单条记录
     *
     * @param watchData
     */
    public void addWatchRecord(WatchRecord watchData) {
        // insertOrReplace overwrites any existing row with the same primary key and returns the
        // row id, which is only logged.
        long insert = mWatchRecordDao.insertOrReplace(watchData);
        DbLog.i(TAG, "DbHelper 添加数据到本地 insert " + insert);
    }

    /**
     * 运动数据插入多条语句
     *
     * @param watchDatas
     */
    public void addWatchRecord(List<WatchRecord> watchDatas) {
        DbLog.i(TAG, "DbHelper 添加数据到本地 ");
        // The whole list is written in one transaction, so a large batch costs one commit instead
        // of one per record.
        mWatchRecordDao.insertOrReplaceInTx(watchDatas);
    }


    /**
     * 更新Id
     *
     * @param watchData
     */
    public void updateWatchRecordId(WatchRecord watchData) {

        DbLog.i(TAG, "DbHelper 更新数据 Id " + watchData.getWatchId());
        // greenDAO's update matches the row by the entity's primary key and rewrites every mapped
        // column, not only WatchId.
        mWatchRecordDao.update(watchData);


    }


    public void deleteWatchRecord(List<WatchRecord> watchData) {

        // Deletes each entity by its key inside a single transaction.
        mWatchRecordDao.deleteInTx(watchData);

    }

    public void deleteWatchRecord(WatchRecord watchData) {

        mWatchRecordDao.delete(watchData);

    }

    /**
     * 删除子用户和设备的运动所有数据
     * @param subUserId
     * @param deviceId
     */
    public void deleteAllWatchRecord(long subUserId, long deviceId) {
        // Column names come from the DAO properties, while the table name is written out. Both ids
        // are bound as arguments, so one statement removes every matching row without loading the
        // rows first.
        String sql = "delete from WATCH_RECORD where " +
                WatchRecordDao.Properties.SubUserId.columnName + " = ? and " +
                WatchRecordDao.Properties.DeviceId.columnName + " = ?";
        mWatchRecordDao.getDatabase().execSQL(sql, new Object[]{subUserId, deviceId});
    }

    /**
     * 根据子用户SubUserId deviceId 默认查询全部的运动数据（步数，跑步数据）
     *
     * @param deviceId
     * @param subUserId
     * @return
     */
    public List<WatchRecord> getWatchRecordByDeviceAndSubUserId(long deviceId, long subUserId, int limit, int offset) {
        // Newest upload first, then paged. For example, limit 20 with offset 40 gives the third
        // page of 20. greenDAO only applies an offset together with a limit, so limit must be set.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.SubUserId.eq(subUserId), WatchRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .limit(limit)
                .offset(offset)
                .list();
    }

    /**
     * 根据子用户SubUserId deviceId 默认查询全部的运动数据（步数，跑步数据）
     *
     * @param deviceId
     * @param subUserId
     * @return
     */
    public List<WatchRecord> getWatchRecordByDeviceAndSubUserId(long deviceId, long subUserId) {
        // Same filter as the paged version, but returns every match.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.SubUserId.eq(subUserId), WatchRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
    }

    /**
     * 根据子用户SubUserId 查询运动数据（不含步数）
     *
     * @param appUserId
     * @return
     */
    public List<WatchRecord> getWatchRecordBySubUserId(long appUserId, long subUserId, int limit, int offset) {
        // Returns sport records only (run type not 0). Upload time must be strictly before the
        // clock at call time, so records stamped in the future are left out.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.AppUserId.eq(appUserId), WatchRecordDao.Properties.SubUserId.eq(subUserId),
                WatchRecordDao.Properties.UploadTime.lt(System.currentTimeMillis()), WatchRecordDao.Properties.RunType.notEq(0))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .limit(limit)
                .offset(offset)
                .list();
    }

    /**
     * 只查询步数
     *
     * @param appUserId
     * @return
     */
    public List<WatchRecord> getWatchRecordByStep(long appUserId, long subUserId, int limit, int offset) {

        // The PropertyCondition puts the text "group by TIME_ALL_DATE" into the generated SQL
        // after the date column. SQLite then returns one row per date value instead of every step
        // record, and it picks which record stands for each date.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                WatchRecordDao.Properties.SubUserId.eq(subUserId),
                WatchRecordDao.Properties.RunType.eq(0)
                , WatchRecordDao.Properties.UploadTime.lt(System.currentTimeMillis())
                , new WhereCondition.PropertyCondition(WatchRecordDao.Properties.TimeAllDate, "group by TIME_ALL_DATE ")
        )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .limit(limit)
                .offset(offset)
                .list();
    }

    /**
     * 查询步数，但是不包括0步
     *
     * @param appUserId
     * @param subUserId
     * @param limit
     * @param offset
     * @return
     */
    public List<WatchRecord> getWatchRecordByStepNoZero(long appUserId, long subUserId, int limit, int offset) {
        // detachAll empties the DAO's identity cache, so the query builds fresh entity objects
        // instead of handing back cached instances that other code may have changed.
        mWatchRecordDao.detachAll();
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                WatchRecordDao.Properties.SubUserId.eq(subUserId),
                WatchRecordDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                WatchRecordDao.Properties.RunType.eq(0),
                WatchRecordDao.Properties.StepNumber.gt(0)
        )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .limit(limit)
                .offset(offset)
                .list();
    }

    /**
     * 查询步数，但是不包括0步
     *
     * @param appUserId
     * @param subUserId
     * @param limit      <=0为全部数据，limit>0可以限制多条数据
     * @param timeAllDate
     * @return
     */
    public List<WatchRecord> getWatchRecordByStepNoZero(long appUserId, long subUserId, String timeAllDate, int limit) {
        // Clears the cache for the same reason as the paged overload. This version takes no offset
        // and matches a single date value exactly.
        mWatchRecordDao.detachAll();
        QueryBuilder<WatchRecord> builder = mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                WatchRecordDao.Properties.SubUserId.eq(subUserId),
                WatchRecordDao.Properties.RunType.eq(0),
                WatchRecordDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                WatchRecordDao.Properties.StepNumber.gt(0),
                WatchRecordDao.Properties.TimeAllDate.eq(timeAllDate)
        )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                ;
        // A limit of 0 or less adds no LIMIT, so every record for that date is returned. For
        // example, limit 1 returns only that date's newest non-zero step record.
        if (limit > 0) {
            builder.limit(limit);
        }
        return builder.list();
    }

    /**
     * 根据日期获取当天步数的汇总数据
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public WatchRecord getWatchRecordByStepDayAll(long appUserId, long subUserId, String timeAllDate) {

        // Any exception is printed and the method returns null, the same result as when the cursor
        // has no row.
        try {
            // Column names are read from the generated DAO properties so the raw SQL follows the
            // schema, while the WATCH_RECORD table name is written out in the string.
            String UPLOAD_TIME = WatchRecordDao.Properties.UploadTime.columnName;
            String STEP_NUMBER = WatchRecordDao.Properties.StepNumber.columnName;
            String RUN_LENGTH = WatchRecordDao.Properties.RunLength.columnName;
            String RUN_CALORIES = WatchRecordDao.Properties.RunCalories.columnName;
            String RUN_TYPE = WatchRecordDao.Properties.RunType.columnName;
            String USER_ID = WatchRecordDao.Properties.AppUserId.columnName;
            String RUN_DATE = WatchRecordDao.Properties.TimeAllDate.columnName;
            String SUB_USER_ID = WatchRecordDao.Properties.SubUserId.columnName;

            //语句组成
            String sql = "SELECT " + UPLOAD_TIME + ", SUM(" + STEP_NUMBER + "), SUM(" + RUN_LENGTH + "), SUM(" + RUN_CALORIES + ") FROM WATCH_RECORD" +
                    " WHERE " + RUN_DATE + "=? AND " + USER_ID + "=" + appUserId + " AND " +
                    RUN_TYPE + "=" + 0 + " AND " + WatchRecordDao.Properties.UploadTime.columnName + "<= " + System.currentTimeMillis() + " AND " +
                    SUB_USER_ID + "=" + subUserId + " " ;
            Cursor cursor;

            WatchRecord dayRecord;
            // Only the date is bound as an argument. The user ids and the current time are joined
            // into the text as numbers. This query uses <= now, while the builder queries above
            // use strictly less than now.
            cursor = mWatchRecordDao.getDatabase().rawQuery(sql, new String[]{String.valueOf(timeAllDate)});
            // A SUM query without GROUP BY gives one row even when no record matches, so the else
            // branch runs only for an empty cursor.
            if (cursor.moveToNext()) {
                dayRecord = null;
                // A total is turned into a record only when the summed step count read from column
                // 1 is zero or more.
                if (cursor.getInt(1) >= 0) {
                    dayRecord = new WatchRecord();
                    // Column 0 is a bare upload time next to the aggregates, so SQLite takes it
                    // from one of the matched rows. That value becomes both the create and the
                    // upload time of the summary record.
                    long uploadTime = cursor.getLong(0);
                    dayRecord.setCreateTime(uploadTime);
                    dayRecord.setUploadTime(uploadTime);
                    dayRecord.setStepNumber(cursor.getInt(1));
                    // Summed length and calories are read as strings to fit the entity's string
                    // setters.
                    dayRecord.setRunLength(cursor.getString(2));
                    dayRecord.setRunCalories(cursor.getString(3));
                }
            } else {
                dayRecord = null;
            }


            cursor.close();
            return dayRecord;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据用户查询步数,按天算总量
     */
    public List<WatchRecord> getWatchRecordByStepDayAll(long appUserId, long subUserId, int limit, boolean descending) {

        // Unlike the single-day version, a failure here returns an empty list, not null.
        try {
            String TABLE_WATCH_RECORD = "WATCH_RECORD";
            String UPLOAD_TIME = WatchRecordDao.Properties.UploadTime.columnName;
            String RUN_LENGTH_UNIT = WatchRecordDao.Properties.RunLengthUnit.columnName;
            String STEP_NUMBER = WatchRecordDao.Properties.StepNumber.columnName;
            String RUN_LENGTH = WatchRecordDao.Properties.RunLength.columnName;
            String RUN_CALORIES = WatchRecordDao.Properties.RunCalories.columnName;

            String APP_USER_ID = WatchRecordDao.Properties.AppUserId.columnName;
            String RUN_DATE = WatchRecordDao.Properties.TimeAllDate.columnName;
            String SUB_USER_ID = WatchRecordDao.Properties.SubUserId.columnName;
            String RUN_TYPE = WatchRecordDao.Properties.RunType.columnName;

            //语句组成
            StringBuilder sb = new StringBuilder();
            // Builds: SELECT upload time, length unit, SUM(steps), SUM(length), SUM(calories) FROM
            // WATCH_RECORD WHERE app user, sub-user, upload time <= now and run type 0, GROUP BY
            // the date column, ORDER BY upload time, and an optional LIMIT. The read loop below
            // depends on that column order.
            sb.append("SELECT");
            sb.append(" ");
            sb.append(UPLOAD_TIME);
            sb.append(", ");
            sb.append(RUN_LENGTH_UNIT);
            sb.append(", ");
            sb.append("SUM(");
            sb.append(STEP_NUMBER);
            sb.append("),");
            sb.append(" ");
            sb.append("SUM(");
            sb.append(RUN_LENGTH);
            sb.append("),");
            sb.append(" ");
            sb.append("SUM(");
            sb.append(RUN_CALORIES);
            sb.append(")");
            sb.append(" ");
            sb.append("FROM ");
            sb.append(TABLE_WATCH_RECORD);
            sb.append(" ");
            sb.append("WHERE");
            sb.append(" ");
            sb.append(APP_USER_ID);
            sb.append("=");
            sb.append(appUserId);
            sb.append(" ");
            sb.append("AND");
            sb.append(" ");
            sb.append(SUB_USER_ID);
            sb.append("=");
            sb.append(subUserId);
            sb.append(" ");
            sb.append("AND");
            sb.append(" ");
            sb.append(UPLOAD_TIME);
            sb.append("<= ");
            sb.append(System.currentTimeMillis());
            sb.append(" ");
            sb.append("AND");
            sb.append(" ");
            sb.append(RUN_TYPE);
            sb.append("=");
            sb.append("0");
            sb.append(" ");
            sb.append("GROUP BY");
            sb.append(" ");
            sb.append(RUN_DATE);
            sb.append(" ");
            sb.append("ORDER BY");
            sb.append(" ");
            sb.append(UPLOAD_TIME);
            sb.append(" ");
            // Sorting uses the upload time SQLite picked for each day's group, so the days come
            // out in that order.
            if (descending) {
                sb.append("DESC");
            } else {
                sb.append("ASC");
            }
            sb.append(" ");
            // With limit 0 or less every day is returned. For example, limit 7 with descending
            // true gives the seven day groups with the latest upload times.
            if (limit > 0) {
                sb.append("LIMIT");
                sb.append(" ");
                sb.append(limit);
            }


            DbLog.i("执行的SQL:" + sb.toString());
            // Everything is already in the SQL text, so no arguments are bound.
            Cursor cursor = mWatchRecordDao.getDatabase().rawQuery(sb.toString(), null);
            List<WatchRecord> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Index 2 holds the step sum because indexes 0 and 1 are the upload time and the
                // length unit. Days whose sum reads as negative are skipped.
                int stepNumber = cursor.getInt(2);
                if (stepNumber >= 0) {
                    WatchRecord dayRecord = new WatchRecord();

                    long uploadTime = cursor.getLong(0);
                    dayRecord.setCreateTime(uploadTime);
                    dayRecord.setUploadTime(uploadTime);
                    dayRecord.setRunLengthUnit(cursor.getString(1));
                    dayRecord.setStepNumber(stepNumber);
                    dayRecord.setRunLength(cursor.getString(3));
                    dayRecord.setRunCalories(cursor.getString(4));
                    list.add(dayRecord);
                }
            }
            cursor.close();

            return list;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return new ArrayList<>();

    }

    /**
     * 获取未同步到服务器的运动数据
     *
     * @param appUserId
     * @return
     */
    public List<WatchRecord> getWatchRecordSportNoToNet(long appUserId, long subUserId) {

        // Sport records (run type not 0) that still have WatchId -1 for this app user and
        // sub-user, newest first.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                WatchRecordDao.Properties.WatchId.eq(-1), WatchRecordDao.Properties.RunType.notEq(0),
                WatchRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
    }


    /**
     * 获取未同步到服务器的步数记录
     *
     * @param appUserId
     * @return
     */
    public List<WatchRecord> getWatchRecordStepNoToNet(long appUserId, long subUserId) {

        // The unsynced step records use the same group by TIME_ALL_DATE text as the paged step
        // query, so each date gives one row.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                WatchRecordDao.Properties.WatchId.eq(-1),
                WatchRecordDao.Properties.RunType.eq(0)
                , WatchRecordDao.Properties.SubUserId.eq(subUserId)
                , new WhereCondition.PropertyCondition(WatchRecordDao.Properties.TimeAllDate, "group by TIME_ALL_DATE ")
        )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
    }


    /**
     * 根据上传时间查询
     */
    public WatchRecord getWatchRecord(long appUserId, long subUserId, Long id) {

        // The id argument is matched against UploadTime, not a key. greenDAO's unique() returns
        // null when nothing matches and throws when more than one row does.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                WatchRecordDao.Properties.UploadTime.eq(id), WatchRecordDao.Properties.SubUserId.eq(subUserId)).unique();
    }


    /**
     * 按年月分组查询运动记录(不含步数)
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public List<WatchRecord> getWatchRecordGroupByMonth(long appUserId, long subUserId) {

        // The text "group by TIME_DATE" goes into the SQL the same way, so there is one sport
        // record per TIME_DATE value. The doc comment describes that value as a year and month.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                WatchRecordDao.Properties.SubUserId.eq(subUserId),
                WatchRecordDao.Properties.RunType.notEq(0)
                , new WhereCondition.PropertyCondition(WatchRecordDao.Properties.TimeDate, "group by TIME_DATE")
        )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
    }

    /**
     * 查询该月所有数据，根据类型，按时间排序
     *
     * @param appUserId
     * @param subUserId
     * @param yearAndMonth
     * @param type         类型
     * @return
     */
    public List<WatchRecord> getWatchRecordInMonthByType(long appUserId, long subUserId, String yearAndMonth, int type) {
        // The run type must equal the given type exactly, so passing 0 returns step records for
        // that TIME_DATE.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                WatchRecordDao.Properties.SubUserId.eq(subUserId),
                WatchRecordDao.Properties.TimeDate.eq(yearAndMonth)
                , WatchRecordDao.Properties.RunType.eq(type)
        )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
    }


    /**
     * 查询该年月所有运动记录(不含步数)
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public List<WatchRecord> getWatchRecordInMonthAllDay(long appUserId, long subUserId, String yearAndMonth) {
        // Returns the non-step records whose TIME_DATE equals the given string, newest first.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                WatchRecordDao.Properties.SubUserId.eq(subUserId),
                WatchRecordDao.Properties.TimeDate.eq(yearAndMonth)
                , WatchRecordDao.Properties.RunType.notEq(0)
                , WatchRecordDao.Properties.RunType.notEq(0)
        )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
    }


    /**
     * 获取当前用户的最大的ID
     *
     * @param subUserId
     * @return
     */
    public long getMaxIdByUser(long subUserId) {
        // Highest WatchId among one sub-user's rows, with the sub-user id joined into the SQL. MAX
        // always gives one row, so the 0 default applies only if the cursor is empty.
        String sql = "select max(" + WatchRecordDao.Properties.WatchId.columnName + ") from WATCH_RECORD" +
                " where " + WatchRecordDao.Properties.SubUserId.columnName + " = " + subUserId;
        Cursor cursor = mWatchRecordDao.getDatabase().rawQuery(sql, null);
        long maxId;
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        } else {
            maxId = 0;
        }
        cursor.close();
        DbLog.i("TAG", "getMaxIdByUser maxId: " + maxId);

        return maxId;
    }

    /**
     * 获取当前用户的最大的ID
     *
     * @param appUserId
     * @return
     */
    public long getMaxByUser(long appUserId) {
        // Same as getMaxIdByUser, but filtered on the app user id.
        String sql = "select max(" + WatchRecordDao.Properties.WatchId.columnName + ") from WATCH_RECORD" +
                " where " + WatchRecordDao.Properties.AppUserId.columnName + " = " + appUserId;
        Cursor cursor = mWatchRecordDao.getDatabase().rawQuery(sql, null);
        long maxId;
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        } else {
            maxId = 0;
        }
        cursor.close();
        DbLog.i(TAG, "getMaxByUser maxId: " + maxId);

        return maxId;
    }


    /**
     * 查询没有同步到服务器的数据
     *
     * @param appUserId
     * @return
     */
    public List<WatchRecord> getLocalData(long appUserId) {
        // Every record for the app user still at WatchId -1, across all devices and sub-users, in
        // no set order.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.WatchId.eq(-1)
                , WatchRecordDao.Properties.AppUserId.eq(appUserId)
        ).list();
    }

    public WatchRecord getNewData(long deviceId) {
        // Newest record for the device by upload time, across every user, or null when the device
        // has none.
        List<WatchRecord> list = mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .limit(1)
                .offset(0)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询没有同步到服务器的数据
     * @param appUserId
     * @param deviceId
     * @return
     */
    public List<WatchRecord> getLocalDataDevice(long appUserId,long deviceId) {
        // Like getLocalData, but also limited to one device.
        return mWatchRecordDao.queryBuilder().where(WatchRecordDao.Properties.WatchId.eq(-1)
                , WatchRecordDao.Properties.AppUserId.eq(appUserId)
                , WatchRecordDao.Properties.DeviceId.eq(deviceId)
        ).list();
    }


    public void addWatchPhoneBook(WatchPhoneBookTable watchData) {
        // Phone book rows are inserted or replaced by primary key, and the returned row id is only
        // logged.
        long insert = mWatchPhoneBookTableDao.insertOrReplace(watchData);
        DbLog.i(TAG, "DbHelper 添加数据到本地 insert " + insert);
    }

    public void addWatchPhoneBook(List<WatchPhoneBookTable> watchDatas) {
        // Writes the whole list of phone book rows in one transaction.
        mWatchPhoneBookTableDao.insertOrReplaceInTx(watchDatas);
    }

    public void deleteWatchPhoneBook(List<WatchPhoneBookTable> watchData) {

        // Deletes the given phone book entities by key in one transaction.
        mWatchPhoneBookTableDao.deleteInTx(watchData);

    }

    public void deleteWatchPhoneBook(WatchPhoneBookTable watchData) {

        mWatchPhoneBookTableDao.delete(watchData);

    }

    public void deleteWatchPhoneBook(int phoneNumberType) {
        // Bulk delete of every entry of one phone number type, run as a single statement. Entities
        // already loaded stay in the DAO's identity cache.
        mWatchPhoneBookTableDao.queryBuilder()
                .where(WatchPhoneBookTableDao.Properties.PhoneNumberType.eq(phoneNumberType)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<WatchPhoneBookTable> getWatchPhoneBook(int phoneNumberType) {

        // All phone book entries of one phone number type, in no set order.
        return mWatchPhoneBookTableDao.queryBuilder()
                .where(WatchPhoneBookTableDao.Properties.PhoneNumberType.eq(phoneNumberType)).list();

    }
}
