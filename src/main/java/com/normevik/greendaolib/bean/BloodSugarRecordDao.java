/*
 * Maps BloodSugarRecord objects to rows of the BLOOD_SUGAR_RECORD SQLite table through greenDAO's
 * AbstractDao, keyed by uploadTime in the "_id" column. createTable and dropTable manage the
 * schema. Both bindValues methods write an entity into a prepared statement, and the two
 * readEntity methods build or refill an entity from a cursor row. Properties, the CREATE TABLE
 * column list, the bind indices and the cursor offsets all follow one order, 0 to 18, so a column
 * added or moved must change in every one of them together. Boxed fields round-trip as NULL, and
 * isOffline is stored as 1 or 0.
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
 * DAO for table "BLOOD_SUGAR_RECORD".
*/
public class BloodSugarRecordDao extends AbstractDao<BloodSugarRecord, Long> {

    public static final String TABLENAME = "BLOOD_SUGAR_RECORD";

    /**
     * Properties of entity BloodSugarRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; ordinal
         * n is bind index n+1 and cursor column offset+n, e.g. BsValue at 7 binds at 8 and reads
         * at offset+7.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "_id");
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
         * The boolean has no SQL type of its own, so its column is an INTEGER holding 1 or 0.
         */
        public final static Property IsOffline = new Property(17, boolean.class, "isOffline", false, "IS_OFFLINE");
        public final static Property DataFrom = new Property(18, int.class, "dataFrom", false, "DATA_FROM");
    }


    public BloodSugarRecordDao(DaoConfig config) {
        super(config);
    }
    
    public BloodSugarRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as is instead of making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid,
        // so two records with the same uploadTime cannot both be inserted; the key constraint
        // rejects the second.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_SUGAR_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: uploadTime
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
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_SUGAR_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodSugarRecord entity) {
        // The statement may be reused across entities, and a null field skips its bind; without
        // clearing, that slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Bind indices are 1-based, one above the Properties ordinal.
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
            // The Float is widened to double for binding; e.g. 5.6f is stored as the double
            // nearest 5.6f, and getFloat in readEntity narrows it back to exactly 5.6f.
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
        // Stored as 1 or 0 to fit the NOT NULL INTEGER column.
        stmt.bindLong(18, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(19, entity.getDataFrom());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodSugarRecord entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's own statement type;
        // the two bodies must stay identical, or rows written through one path would differ from
        // the other.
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
        // The key is the first of this entity's columns, which start at offset in the row; offset
        // lets the entity's columns sit after other columns in the same cursor.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BloodSugarRecord readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL becomes null in the record
        // rather than a number. isOffline is read as getShort != 0, so any nonzero value gives
        // true. The NOT NULL columns 0, 17 and 18 are read without a check.
        BloodSugarRecord entity = new BloodSugarRecord( //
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
        // The record is new on each call; the other readEntity overload reuses one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BloodSugarRecord entity, int offset) {
        // Refills an existing record in place, using the same offsets as the constructing
        // overload; a field that is NULL in the row is set to null, so no old value survives.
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
        entity.setIsOffline(cursor.getShort(offset + 17) != 0);
        entity.setDataFrom(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BloodSugarRecord entity, long rowId) {
        // Since "_id" aliases the rowid, the row id SQLite returns is the key; e.g. an insert
        // returning rowId 42 sets uploadTime to 42 and returns 42.
        entity.setUploadTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BloodSugarRecord entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodSugarRecord entity) {
        // Throws for every entity, whatever its fields hold, so any AbstractDao operation that
        // calls hasKey on this DAO ends with this exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be updated, not only
        // inserted and deleted.
        return true;
    }
    
}
