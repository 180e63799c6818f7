/*
 * Maps WatchRecord objects to rows of a 24-column SQLite table through greenDAO's AbstractDao,
 * with uploadTime as an INTEGER PRIMARY KEY. The Properties ordinals 0 to 23, the column order in
 * createTable, the bind indexes 1 to 24 in both bindValues overloads and the cursor offsets in
 * both readEntity methods all share one order, so each column change must be made in all of them.
 * Writes bind the entity's fields into a statement. Reads either build a new entity from a cursor
 * row or refill an existing one. After an insert, updateKeyAfterInsert copies SQLite's row id back
 * into uploadTime.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.WatchRecord;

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
     * Matches the name hard-coded in createTable and dropTable; changing one without the others
     * points them at different tables.
     */
    public static final String TABLENAME = "WATCH_RECORD";

    /**
     * Properties of entity WatchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as primitive long.class, unlike every other property here, so the key cannot be
         * null and is read and bound without null checks.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "UPLOAD_TIME");
        /**
         * Every property from this one on uses a boxed type, so each may be null and is then
         * stored as SQL NULL.
         */
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property WatchId = new Property(2, Long.class, "watchId", false, "WATCH_ID");
        public final static Property AppUserId = new Property(3, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(5, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property StepNumber = new Property(6, Integer.class, "stepNumber", false, "STEP_NUMBER");
        public final static Property StepNumberTarget = new Property(7, Integer.class, "stepNumberTarget", false, "STEP_NUMBER_TARGET");
        /**
         * Run values, pace, speed and cadence are kept as TEXT, not numbers, so SQL comparisons
         * and sorting on them are textual: "9" sorts after "10".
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
        public final static Property CadenceAvg = new Property(23, String.class, "cadenceAvg", false, "CADENCE_AVG");
    }


    public WatchRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also passes the DaoSession on to AbstractDao.
     */
    public WatchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns the call into a no-op when the table is already present; without it
        // a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias for the row id, so UPLOAD_TIME is
        // the row id that updateKeyAfterInsert receives.
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_RECORD\" (" + //
                "\"UPLOAD_TIME\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: uploadTime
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

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is absent; when it succeeds, all rows
        // go with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchRecord entity) {
        // Clears earlier bindings first, so fields skipped below for being null end up as SQL NULL
        // and are not left over from the entity bound before.
        stmt.clearBindings();
 
        // The primitive key is always bound; bind index 1 is Property ordinal 0, and every later
        // field binds at its ordinal plus one.
        stmt.bindLong(1, entity.getUploadTime());
 
        // The five Long id and time columns at indexes 2 to 6 are bound only when non-null.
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
            // Integer values such as the step counts are widened to long for bindLong and land in
            // INTEGER columns.
            stmt.bindLong(7, stepNumber);
        }
 
        Integer stepNumberTarget = entity.getStepNumberTarget();
        if (stepNumberTarget != null) {
            stmt.bindLong(8, stepNumberTarget);
        }
 
        String runLength = entity.getRunLength();
        if (runLength != null) {
            // The index shift in practice: runLength is Property 8 and the ninth column in
            // createTable, so it binds at 9.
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
            // runType, heartRate and timeDay are Integer fields bound with bindLong at 16, 17 and
            // 20, between text columns bound with bindString.
            stmt.bindLong(16, runType);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(17, heartRate);
        }
 
        String heartRateAll = entity.getHeartRateAll();
        if (heartRateAll != null) {
            // heartRateAll is stored as one TEXT value exactly as given; this DAO does not parse
            // or split it.
            stmt.bindString(18, heartRateAll);
        }
 
        String timeDate = entity.getTimeDate();
        if (timeDate != null) {
            stmt.bindString(19, timeDate);
        }
 
        Integer timeDay = entity.getTimeDay();
        if (timeDay != null) {
            // timeDay is INTEGER at index 20, while timeDate and timeAllDate beside it are TEXT,
            // so each needs its own bind method.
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
            // The last bind index, 24, equals the column count; a new column would append at 25
            // here and at offset 24 in readEntity.
            stmt.bindString(24, cadenceAvg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchRecord entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the bind order and
        // null checks must stay identical in both.
        stmt.clearBindings();
 
        // The key property is declared long.class, so it is bound here without a null check.
        stmt.bindLong(1, entity.getUploadTime());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // When createTime is null nothing is bound, so the cleared parameter writes NULL,
            // which readEntity turns back into null.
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
            // As with every Integer here, a target such as 10000 steps is widened to the long
            // 10000 for binding.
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
            // cadenceAvg is last; when it is null, index 24 stays unbound and the clearBindings
            // call at the top makes it NULL.
            stmt.bindString(24, cadenceAvg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column; offset lets the same code read this entity
        // from a wider row whose columns start later.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WatchRecord readEntity(Cursor cursor, int offset) {
        // Each boxed column is checked with isNull before reading, because getLong and getInt
        // return primitives and cannot give back null; the key at offset 0 is read unchecked since
        // its column is NOT NULL.
        WatchRecord entity = new WatchRecord( //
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
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WatchRecord entity, int offset) {
        // Refills an existing WatchRecord in place, using the same offsets as the constructor form
        // above.
        entity.setUploadTime(cursor.getLong(offset + 0));
        // Boxed fields are set to null when the row holds SQL NULL, so a refilled entity loses any
        // value it held for such a column.
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWatchId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAppUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSubUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setStepNumber(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStepNumberTarget(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // All columns from offset 8 to 14 are text and are read with getString.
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
        entity.setCadenceAvg(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WatchRecord entity, long rowId) {
        // Because UPLOAD_TIME is the row-id alias, the row id from the insert is the stored key:
        // inserting with uploadTime 42 yields rowId 42, which is written back and returned as the
        // key.
        entity.setUploadTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WatchRecord entity) {
        if(entity != null) {
            // A null entity yields null; otherwise the primitive key is boxed into a Long.
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WatchRecord entity) {
        // Throws on every call instead of reporting whether the key is set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports entities as mutable, in line with the setter-based readEntity and
        // updateKeyAfterInsert above.
        return true;
    }
    
}
