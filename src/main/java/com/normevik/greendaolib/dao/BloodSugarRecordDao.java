/*
 * Maps BloodSugarRecord objects to rows of one SQLite table through greenDAO's AbstractDao, with
 * uploadTime as the long primary key. Properties fixes each field's ordinal and column, and
 * createTable lays the columns out in that same order. The two bindValues overloads write fields
 * to statement slots at ordinal plus one, and both readEntity methods read them back from cursor
 * columns at offset plus ordinal. All of these places share one column order, so adding, removing
 * or reordering a field means changing every one of them together. Nullable boxed fields go to SQL
 * NULL and back, while the three primitive fields map to NOT NULL columns.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.BloodSugarRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLOOD_SUGAR_RECORD".
*/
public class BloodSugarRecordDao extends AbstractDao<BloodSugarRecord, Long> {

    /**
     * Held unquoted here, while the SQL below wraps the same name in double quotes.
     */
    public static final String TABLENAME = "BLOOD_SUGAR_RECORD";

    /**
     * Properties of entity BloodSugarRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name,
         * and its ordinal must equal the column's position in createTable and its cursor offset.
         * The true flag here makes uploadTime the key; as a primitive long it always has a value,
         * zero by default.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "UPLOAD_TIME");
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property BsId = new Property(2, Long.class, "bsId", false, "BS_ID");
        public final static Property AppUserId = new Property(3, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property DataSource = new Property(5, Integer.class, "dataSource", false, "DATA_SOURCE");
        public final static Property SubUserId = new Property(6, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property BsValue = new Property(7, Float.class, "bsValue", false, "BS_VALUE");
        public final static Property TimeType = new Property(8, Integer.class, "timeType", false, "TIME_TYPE");
        public final static Property BsStandard = new Property(9, Float.class, "bsStandard", false, "BS_STANDARD");
        public final static Property BsUnit = new Property(10, Integer.class, "bsUnit", false, "BS_UNIT");
        public final static Property BsPoint = new Property(11, Integer.class, "bsPoint", false, "BS_POINT");
        public final static Property GluFastingInterval = new Property(12, String.class, "gluFastingInterval", false, "GLU_FASTING_INTERVAL");
        public final static Property GluFastingResult = new Property(13, Integer.class, "gluFastingResult", false, "GLU_FASTING_RESULT");
        public final static Property TimeDate = new Property(14, String.class, "timeDate", false, "TIME_DATE");
        public final static Property TimeDay = new Property(15, Integer.class, "timeDay", false, "TIME_DAY");
        public final static Property TimeAllDate = new Property(16, String.class, "timeAllDate", false, "TIME_ALL_DATE");
        /**
         * IsOffline and DataFrom use primitive types, so they have no null state and match the two
         * NOT NULL columns at the end of the table.
         */
        public final static Property IsOffline = new Property(17, boolean.class, "isOffline", false, "IS_OFFLINE");
        public final static Property DataFrom = new Property(18, int.class, "dataFrom", false, "DATA_FROM");
    }


    /**
     * Builds the DAO from a DaoConfig only; the constructor below also hands a DaoSession to the
     * base class.
     */
    public BloodSugarRecordDao(DaoConfig config) {
        super(config);
    }
    
    public BloodSugarRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating an existing table is a no-op; without it SQLite reports
        // an error when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UPLOAD_TIME is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid, so the key and the row id are one number. Float fields go to REAL columns and the
        // boolean to an INTEGER column.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_SUGAR_RECORD\" (" +
                "\"UPLOAD_TIME\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: uploadTime
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"BS_ID\" INTEGER," + // 2: bsId
                "\"APP_USER_ID\" INTEGER," + // 3: appUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"DATA_SOURCE\" INTEGER," + // 5: dataSource
                "\"SUB_USER_ID\" INTEGER," + // 6: subUserId
                "\"BS_VALUE\" REAL," + // 7: bsValue
                "\"TIME_TYPE\" INTEGER," + // 8: timeType
                "\"BS_STANDARD\" REAL," + // 9: bsStandard
                "\"BS_UNIT\" INTEGER," + // 10: bsUnit
                "\"BS_POINT\" INTEGER," + // 11: bsPoint
                "\"GLU_FASTING_INTERVAL\" TEXT," + // 12: gluFastingInterval
                "\"GLU_FASTING_RESULT\" INTEGER," + // 13: gluFastingResult
                "\"TIME_DATE\" TEXT," + // 14: timeDate
                "\"TIME_DAY\" INTEGER," + // 15: timeDay
                "\"TIME_ALL_DATE\" TEXT," + // 16: timeAllDate
                "\"IS_OFFLINE\" INTEGER NOT NULL ," + // 17: isOffline
                "\"DATA_FROM\" INTEGER NOT NULL );"); // 18: dataFrom
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table does not fail; when the table
        // exists, every stored record is removed with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_SUGAR_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into a prepared insert or update statement through greenDAO's Database
     * abstraction; the SQLiteStatement overload below does the same on Android's statement type,
     * and the two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodSugarRecord entity) {
        // Statements are reused between entities, so old bindings are cleared first; a nullable
        // field skipped below is then stored as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        // Slot indexes are one-based, so field ordinal n goes to slot n + 1; uploadTime, ordinal
        // 0, goes to slot 1 and timeAllDate, ordinal 16, to slot 17.
        stmt.bindLong(1, entity.getUploadTime());
 
        // Each nullable field is bound only when non-null; a null createTime leaves slot 2
        // unbound, which stores NULL after the clear above.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long bsId = entity.getBsId();
        if (bsId != null) {
            stmt.bindLong(3, bsId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(4, appUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(6, dataSource);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(7, subUserId);
        }
 
        Float bsValue = entity.getBsValue();
        if (bsValue != null) {
            // The Float is widened to double for binding; the REAL column keeps it as a double,
            // and readEntity narrows it back with getFloat.
            stmt.bindDouble(8, bsValue);
        }
 
        Integer timeType = entity.getTimeType();
        if (timeType != null) {
            stmt.bindLong(9, timeType);
        }
 
        Float bsStandard = entity.getBsStandard();
        if (bsStandard != null) {
            stmt.bindDouble(10, bsStandard);
        }
 
        Integer bsUnit = entity.getBsUnit();
        if (bsUnit != null) {
            stmt.bindLong(11, bsUnit);
        }
 
        Integer bsPoint = entity.getBsPoint();
        if (bsPoint != null) {
            stmt.bindLong(12, bsPoint);
        }
 
        String gluFastingInterval = entity.getGluFastingInterval();
        if (gluFastingInterval != null) {
            stmt.bindString(13, gluFastingInterval);
        }
 
        Integer gluFastingResult = entity.getGluFastingResult();
        if (gluFastingResult != null) {
            stmt.bindLong(14, gluFastingResult);
        }
 
        String timeDate = entity.getTimeDate();
        if (timeDate != null) {
            stmt.bindString(15, timeDate);
        }
 
        Integer timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindLong(16, timeDay);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(17, timeAllDate);
        }
        // The boolean is stored as 1 or 0, the form the getShort check in readEntity expects.
        stmt.bindLong(18, entity.getIsOffline() ? 1L: 0L);
        // dataFrom is a primitive int and is always bound, matching its NOT NULL column.
        stmt.bindLong(19, entity.getDataFrom());
    }

    /**
     * Android SQLiteStatement twin of the method above, with the same slot order and the same null
     * handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodSugarRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUploadTime());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long bsId = entity.getBsId();
        if (bsId != null) {
            stmt.bindLong(3, bsId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(4, appUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(6, dataSource);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(7, subUserId);
        }
 
        Float bsValue = entity.getBsValue();
        if (bsValue != null) {
            stmt.bindDouble(8, bsValue);
        }
 
        Integer timeType = entity.getTimeType();
        if (timeType != null) {
            stmt.bindLong(9, timeType);
        }
 
        Float bsStandard = entity.getBsStandard();
        if (bsStandard != null) {
            stmt.bindDouble(10, bsStandard);
        }
 
        Integer bsUnit = entity.getBsUnit();
        if (bsUnit != null) {
            stmt.bindLong(11, bsUnit);
        }
 
        Integer bsPoint = entity.getBsPoint();
        if (bsPoint != null) {
            stmt.bindLong(12, bsPoint);
        }
 
        String gluFastingInterval = entity.getGluFastingInterval();
        if (gluFastingInterval != null) {
            stmt.bindString(13, gluFastingInterval);
        }
 
        Integer gluFastingResult = entity.getGluFastingResult();
        if (gluFastingResult != null) {
            stmt.bindLong(14, gluFastingResult);
        }
 
        String timeDate = entity.getTimeDate();
        if (timeDate != null) {
            stmt.bindString(15, timeDate);
        }
 
        Integer timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindLong(16, timeDay);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(17, timeAllDate);
        }
        stmt.bindLong(18, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(19, entity.getDataFrom());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, so offset + 0 yields uploadTime;
        // offset skips any columns the cursor holds before this entity's block.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BloodSugarRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 19 columns starting at offset, passing them to the
        // constructor in column order; nullable columns are checked with isNull first so SQL NULL
        // stays a null field.
        BloodSugarRecord entity = new BloodSugarRecord(
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // bsId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // appUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dataSource
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // subUserId
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // bsValue
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // timeType
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // bsStandard
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // bsUnit
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // bsPoint
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // gluFastingInterval
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // gluFastingResult
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // timeDate
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // timeDay
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // timeAllDate
            cursor.getShort(offset + 17) != 0, // isOffline
            cursor.getInt(offset + 18) // dataFrom
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BloodSugarRecord entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, with the same order and
        // null rules as the constructor call above, so the object mirrors the stored row.
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBsId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAppUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDataSource(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSubUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setBsValue(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setTimeType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBsStandard(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setBsUnit(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setBsPoint(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setGluFastingInterval(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGluFastingResult(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setTimeDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTimeDay(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTimeAllDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Any non-zero stored value counts as true, so 1 reads back as true and 0 as false.
        entity.setIsOffline(cursor.getShort(offset + 17) != 0);
        entity.setDataFrom(cursor.getInt(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BloodSugarRecord entity, long rowId) {
        // Writes the insert's row id back as uploadTime; because UPLOAD_TIME aliases the rowid,
        // inserting an entity with uploadTime 42 yields row id 42 and leaves the field unchanged.
        entity.setUploadTime(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BloodSugarRecord entity) {
        // Returns null only for a null entity; for any other entity the primitive uploadTime is
        // boxed, so the key is never null, zero included.
        if(entity != null) {
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodSugarRecord entity) {
        // Every call throws, so callers cannot use this method to test whether an entity already
        // has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that BloodSugarRecord entities can be updated.
        return true;
    }
    
}
