/*
 * Maps WatchRecord objects to rows of the SQLite table WATCH_RECORD and back, for greenDAO's
 * AbstractDao. Properties gives every column a fixed ordinal, and that ordinal ties the column
 * order in createTable, the statement parameter index in both bindValues overloads (ordinal plus
 * one) and the cursor column in both readEntity forms (offset plus ordinal). The primitive
 * uploadTime is the primary key, stored in the "_id" column. The base class calls bindValues on
 * writes, readKey and readEntity on reads, and updateKeyAfterInsert after an insert, so all four
 * must keep the same column order.
 */
package com.normevik.greendaolib.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WATCH_RECORD".
 */
public class WatchRecordDao extends AbstractDao<WatchRecord, Long> {

    /**
     * The same table name is also written as a literal inside createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "WATCH_RECORD";

    /**
     * Properties of entity WatchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; this is
         * the only property flagged as primary key, and it maps the uploadTime field onto the
         * "_id" column rather than a column named after the field.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "_id");
        /**
         * Every property after the key uses a boxed or String type, so its column may hold NULL
         * and the matching entity field may be null.
         */
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property WatchId = new Property(2, Long.class, "watchId", false, "WATCH_ID");
        public final static Property AppUserId = new Property(3, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(5, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * Integer-typed properties are stored in INTEGER columns, written with bindLong and read
         * back with getInt.
         */
        public final static Property StepNumber = new Property(6, Integer.class, "stepNumber", false, "STEP_NUMBER");
        public final static Property StepNumberTarget = new Property(7, Integer.class, "stepNumberTarget", false, "STEP_NUMBER_TARGET");
        /**
         * String-typed properties such as this one go to TEXT columns, so values like lengths and
         * units are kept as text, not numbers.
         */
        public final static Property RunLength = new Property(8, String.class, "runLength", false, "RUN_LENGTH");
        public final static Property RunLengthUnit = new Property(9, String.class, "runLengthUnit", false, "RUN_LENGTH_UNIT");
        public final static Property RunTime = new Property(10, String.class, "runTime", false, "RUN_TIME");
        public final static Property RunTimeUnit = new Property(11, String.class, "runTimeUnit", false, "RUN_TIME_UNIT");
        public final static Property RunCalories = new Property(12, String.class, "runCalories", false, "RUN_CALORIES");
        public final static Property RunCaloriesUnit = new Property(13, String.class, "runCaloriesUnit", false, "RUN_CALORIES_UNIT");
        public final static Property RunResult = new Property(14, String.class, "runResult", false, "RUN_RESULT");
        public final static Property RunType = new Property(15, Integer.class, "runType", false, "RUN_TYPE");
        public final static Property HeartRate = new Property(16, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property HeartRateAll = new Property(17, String.class, "heartRateAll", false, "HEART_RATE_ALL");
        public final static Property TimeDate = new Property(18, String.class, "timeDate", false, "TIME_DATE");
        public final static Property TimeDay = new Property(19, Integer.class, "timeDay", false, "TIME_DAY");
        public final static Property TimeAllDate = new Property(20, String.class, "timeAllDate", false, "TIME_ALL_DATE");
        public final static Property Pace = new Property(21, String.class, "pace", false, "PACE");
        public final static Property Speed = new Property(22, String.class, "speed", false, "SPEED");
        /**
         * The highest ordinal is 23, giving 24 columns; cadenceAvg is bound at parameter 24 and
         * read from cursor column offset + 23.
         */
        public final static Property CadenceAvg = new Property(23, String.class, "cadenceAvg", false, "CADENCE_AVG");
    }


    /**
     * Builds the DAO from table configuration alone, with no session passed to the base class.
     */
    public WatchRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also hands the owning DaoSession to AbstractDao.
     */
    public WatchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ..." and
        // silently does nothing when the table is already there; with false, a second call fails
        // because the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals, since readEntity reads columns by
        // position, not by name. "_id" is declared INTEGER PRIMARY KEY, so SQLite uses it as the
        // row id and rejects a second row with the same uploadTime.
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: uploadTime
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"WATCH_ID\" INTEGER," + // 2: watchId
                "\"APP_USER_ID\" INTEGER," + // 3: appUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 5: subUserId
                "\"STEP_NUMBER\" INTEGER," + // 6: stepNumber
                "\"STEP_NUMBER_TARGET\" INTEGER," + // 7: stepNumberTarget
                "\"RUN_LENGTH\" TEXT," + // 8: runLength
                "\"RUN_LENGTH_UNIT\" TEXT," + // 9: runLengthUnit
                "\"RUN_TIME\" TEXT," + // 10: runTime
                "\"RUN_TIME_UNIT\" TEXT," + // 11: runTimeUnit
                "\"RUN_CALORIES\" TEXT," + // 12: runCalories
                "\"RUN_CALORIES_UNIT\" TEXT," + // 13: runCaloriesUnit
                "\"RUN_RESULT\" TEXT," + // 14: runResult
                "\"RUN_TYPE\" INTEGER," + // 15: runType
                "\"HEART_RATE\" INTEGER," + // 16: heartRate
                "\"HEART_RATE_ALL\" TEXT," + // 17: heartRateAll
                "\"TIME_DATE\" TEXT," + // 18: timeDate
                "\"TIME_DAY\" INTEGER," + // 19: timeDay
                "\"TIME_ALL_DATE\" TEXT," + // 20: timeAllDate
                "\"PACE\" TEXT," + // 21: pace
                "\"SPEED\" TEXT," + // 22: speed
                "\"CADENCE_AVG\" TEXT);"); // 23: cadenceAvg
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true,
        // the call is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Fills the greenDAO DatabaseStatement for an insert or update; the SQLiteStatement overload
     * below must bind the same indexes in the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchRecord entity) {
        // The statement object is reused, and null fields are skipped rather than bound. Without
        // clearing, a null field would keep the previous entity's value; after clearing, every
        // parameter left unbound is written as NULL.
        stmt.clearBindings();
        // Parameter indexes start at 1 while ordinals start at 0, so ordinal 0 (uploadTime) is
        // index 1. As a primitive it is always bound, and an entity whose key was never set writes
        // 0.
        stmt.bindLong(1, entity.getUploadTime());

        // Each nullable field follows the same pattern: read once, bind only when non-null, else
        // leave the parameter as NULL from clearBindings.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }

        Long watchId = entity.getWatchId();
        if (watchId != null) {
            stmt.bindLong(3, watchId);
        }

        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(4, appUserId);
        }

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }

        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(6, subUserId);
        }

        // The Integer unboxes and widens to long for bindLong; readEntity narrows it back with
        // getInt.
        Integer stepNumber = entity.getStepNumber();
        if (stepNumber != null) {
            stmt.bindLong(7, stepNumber);
        }

        Integer stepNumberTarget = entity.getStepNumberTarget();
        if (stepNumberTarget != null) {
            stmt.bindLong(8, stepNumberTarget);
        }

        // String fields use bindString at ordinal plus one, here ordinal 8 at index 9.
        String runLength = entity.getRunLength();
        if (runLength != null) {
            stmt.bindString(9, runLength);
        }

        String runLengthUnit = entity.getRunLengthUnit();
        if (runLengthUnit != null) {
            stmt.bindString(10, runLengthUnit);
        }

        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(11, runTime);
        }

        String runTimeUnit = entity.getRunTimeUnit();
        if (runTimeUnit != null) {
            stmt.bindString(12, runTimeUnit);
        }

        String runCalories = entity.getRunCalories();
        if (runCalories != null) {
            stmt.bindString(13, runCalories);
        }

        String runCaloriesUnit = entity.getRunCaloriesUnit();
        if (runCaloriesUnit != null) {
            stmt.bindString(14, runCaloriesUnit);
        }

        String runResult = entity.getRunResult();
        if (runResult != null) {
            stmt.bindString(15, runResult);
        }

        Integer runType = entity.getRunType();
        if (runType != null) {
            stmt.bindLong(16, runType);
        }

        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(17, heartRate);
        }

        String heartRateAll = entity.getHeartRateAll();
        if (heartRateAll != null) {
            stmt.bindString(18, heartRateAll);
        }

        String timeDate = entity.getTimeDate();
        if (timeDate != null) {
            stmt.bindString(19, timeDate);
        }

        Integer timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindLong(20, timeDay);
        }

        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(21, timeAllDate);
        }

        String pace = entity.getPace();
        if (pace != null) {
            stmt.bindString(22, pace);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(23, speed);
        }

        // Last parameter, index 24, matching the 24 columns in createTable.
        String cadenceAvg = entity.getCadenceAvg();
        if (cadenceAvg != null) {
            stmt.bindString(24, cadenceAvg);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's SQLiteStatement; any column
     * change has to be made in both overloads identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchRecord entity) {
        // Cleared for the same reason as in the other overload, so skipped null fields become NULL
        // and do not keep values from an earlier row.
        stmt.clearBindings();
        // Index 1 again carries the primary key, always bound since uploadTime cannot be null.
        stmt.bindLong(1, entity.getUploadTime());

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }

        Long watchId = entity.getWatchId();
        if (watchId != null) {
            stmt.bindLong(3, watchId);
        }

        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(4, appUserId);
        }

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }

        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(6, subUserId);
        }

        Integer stepNumber = entity.getStepNumber();
        if (stepNumber != null) {
            stmt.bindLong(7, stepNumber);
        }

        Integer stepNumberTarget = entity.getStepNumberTarget();
        if (stepNumberTarget != null) {
            stmt.bindLong(8, stepNumberTarget);
        }

        String runLength = entity.getRunLength();
        if (runLength != null) {
            stmt.bindString(9, runLength);
        }

        String runLengthUnit = entity.getRunLengthUnit();
        if (runLengthUnit != null) {
            stmt.bindString(10, runLengthUnit);
        }

        String runTime = entity.getRunTime();
        if (runTime != null) {
            stmt.bindString(11, runTime);
        }

        String runTimeUnit = entity.getRunTimeUnit();
        if (runTimeUnit != null) {
            stmt.bindString(12, runTimeUnit);
        }

        String runCalories = entity.getRunCalories();
        if (runCalories != null) {
            stmt.bindString(13, runCalories);
        }

        String runCaloriesUnit = entity.getRunCaloriesUnit();
        if (runCaloriesUnit != null) {
            stmt.bindString(14, runCaloriesUnit);
        }

        String runResult = entity.getRunResult();
        if (runResult != null) {
            stmt.bindString(15, runResult);
        }

        Integer runType = entity.getRunType();
        if (runType != null) {
            stmt.bindLong(16, runType);
        }

        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(17, heartRate);
        }

        String heartRateAll = entity.getHeartRateAll();
        if (heartRateAll != null) {
            stmt.bindString(18, heartRateAll);
        }

        String timeDate = entity.getTimeDate();
        if (timeDate != null) {
            stmt.bindString(19, timeDate);
        }

        Integer timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindLong(20, timeDay);
        }

        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(21, timeAllDate);
        }

        String pace = entity.getPace();
        if (pace != null) {
            stmt.bindString(22, pace);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(23, speed);
        }

        String cadenceAvg = entity.getCadenceAvg();
        if (cadenceAvg != null) {
            stmt.bindString(24, cadenceAvg);
        }
    }

    /**
     * Reads only the primary key. The base class uses it to look up or identify a row without
     * building the whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of the entity's block, so offset + 0; with offset 3 the
        // key is read from cursor column 3.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public WatchRecord readEntity(Cursor cursor, int offset) {
        // Builds a new WatchRecord from one cursor row whose entity columns start at offset. Each
        // column is read at offset plus its ordinal, e.g. with offset 2, timeDay (ordinal 19)
        // comes from column 21. The constructor arguments must stay in this ordinal order.
        WatchRecord entity = new WatchRecord(
                cursor.getLong(offset + 0), // uploadTime
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // watchId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // appUserId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // subUserId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // stepNumber
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // stepNumberTarget
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // runLength
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // runLengthUnit
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // runTime
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // runTimeUnit
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // runCalories
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // runCaloriesUnit
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // runResult
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // runType
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // heartRate
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // heartRateAll
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // timeDate
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // timeDay
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // timeAllDate
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // pace
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // speed
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // cadenceAvg
        );
        // Each nullable column is first checked with isNull, so SQL NULL becomes Java null instead
        // of a default number or empty value in the entity.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WatchRecord entity, int offset) {
        // Refills an existing entity from the cursor instead of allocating one, using the same
        // offset-plus-ordinal positions and the same NULL handling as the constructor form above.
        entity.setUploadTime(cursor.getLong(offset + 0));
        // Every setter is called, so an entity field is overwritten with null when its column is
        // NULL; no earlier value survives the refill.
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWatchId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAppUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSubUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setStepNumber(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStepNumberTarget(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRunLength(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRunLengthUnit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRunTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRunTimeUnit(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRunCalories(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRunCaloriesUnit(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRunResult(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRunType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setHeartRate(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setHeartRateAll(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTimeDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTimeDay(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setTimeAllDate(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPace(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSpeed(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Last column at offset + 23. Adding a column means adding a matching line here, in the
        // constructor form, in createTable and in both bindValues overloads.
        entity.setCadenceAvg(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(WatchRecord entity, long rowId) {
        // Writes the row id returned by the insert back into the entity. Since "_id" is the
        // table's INTEGER PRIMARY KEY, the row id equals the stored key: inserting uploadTime 42
        // yields rowId 42, so the entity keeps 42.
        entity.setUploadTime(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(WatchRecord entity) {
        // A null entity gives a null key; otherwise the primitive uploadTime is boxed, so a
        // non-null entity never yields a null key.
        if (entity != null) {
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(WatchRecord entity) {
        // Any call to this method throws UnsupportedOperationException, so callers cannot use it
        // to test for a key; for a non-null entity, getKey always supplies one.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports a constant true to AbstractDao; WatchRecord has setters for every column,
        // including the key written by updateKeyAfterInsert.
        return true;
    }

}
