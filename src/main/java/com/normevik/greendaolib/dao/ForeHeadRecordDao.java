/*
 * Maps ForeHeadRecord objects to the eight-column FORE_HEAD_RECORD table, using the primitive long
 * createTime as its primary key. Because that key cannot be null, it is bound unconditionally and
 * read without a null check, while the seven boxed fields are bound only when non-null and read
 * back as null when their column is NULL. CREATE_TIME is INTEGER PRIMARY KEY NOT NULL, so it is
 * also the SQLite rowid and no two rows can share a createTime. Properties, createTable, the bind
 * indices and the cursor offsets all follow one shared column order.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.ForeHeadRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "FORE_HEAD_RECORD".
*/
public class ForeHeadRecordDao extends AbstractDao<ForeHeadRecord, Long> {

    public static final String TABLENAME = "FORE_HEAD_RECORD";

    /**
     * Properties of entity ForeHeadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * long.class rather than Long.class marks a key that is always present; position 0 is
         * CREATE_TIME, bound at index 1 and read at offset + 0.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "CREATE_TIME");
        public final static Property TempId = new Property(1, Long.class, "tempId", false, "TEMP_ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(4, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * TEMP is a TEXT column holding the entity's string as given; its unit and point are
         * separate INTEGER columns at positions 6 and 7.
         */
        public final static Property Temp = new Property(5, String.class, "temp", false, "TEMP");
        public final static Property TempUnit = new Property(6, Integer.class, "tempUnit", false, "TEMP_UNIT");
        public final static Property TempPoint = new Property(7, Integer.class, "tempPoint", false, "TEMP_POINT");
    }


    public ForeHeadRecordDao(DaoConfig config) {
        super(config);
    }

    public ForeHeadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, which makes repeated creation
        // harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FORE_HEAD_RECORD\" (" + //
                "\"CREATE_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: createTime
                "\"TEMP_ID\" INTEGER," + // 1: tempId
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"DEVICE_ID\" INTEGER," + // 3: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 4: subUserId
                "\"TEMP\" TEXT," + // 5: temp
                "\"TEMP_UNIT\" INTEGER," + // 6: tempUnit
                "\"TEMP_POINT\" INTEGER);"); // 7: tempPoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the drop fails when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORE_HEAD_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ForeHeadRecord entity) {
        // Clears leftovers from the statement's previous use, so null fields skipped below are
        // stored as NULL.
        stmt.clearBindings();
        // The primitive key is bound every time, so inserting a record whose createTime is already
        // stored violates the primary key.
        stmt.bindLong(1, entity.getCreateTime());
 
        // Positions 1 to 7 shift up by one for binding: tempId goes to index 2 and tempPoint to
        // index 8.
        Long tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindLong(2, tempId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(5, subUserId);
        }
 
        String temp = entity.getTemp();
        if (temp != null) {
            stmt.bindString(6, temp);
        }
 
        Integer tempUnit = entity.getTempUnit();
        if (tempUnit != null) {
            stmt.bindLong(7, tempUnit);
        }
 
        Integer tempPoint = entity.getTempPoint();
        if (tempPoint != null) {
            stmt.bindLong(8, tempPoint);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's SQLiteStatement; a column change must be
     * made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ForeHeadRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCreateTime());
 
        Long tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindLong(2, tempId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(5, subUserId);
        }
 
        String temp = entity.getTemp();
        if (temp != null) {
            stmt.bindString(6, temp);
        }
 
        Integer tempUnit = entity.getTempUnit();
        if (tempUnit != null) {
            stmt.bindLong(7, tempUnit);
        }
 
        Integer tempPoint = entity.getTempPoint();
        if (tempPoint != null) {
            stmt.bindLong(8, tempPoint);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed: the column is NOT NULL and the key type is primitive.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ForeHeadRecord readEntity(Cursor cursor, int offset) {
        // With offset 0 the eight columns are read from 0 to 7; a non-zero offset shifts all of
        // them, for rows where this entity's columns do not start at the beginning.
        ForeHeadRecord entity = new ForeHeadRecord( //
            cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tempId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // subUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // temp
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // tempUnit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // tempPoint
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ForeHeadRecord entity, int offset) {
        // Overwrites every field of the given instance, setting the boxed ones to null where their
        // columns are NULL.
        entity.setCreateTime(cursor.getLong(offset + 0));
        entity.setTempId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSubUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTemp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTempUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTempPoint(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(ForeHeadRecord entity, long rowId) {
        // Since CREATE_TIME is the rowid alias, rowId equals the createTime just bound, so this
        // stores the same number back into the entity.
        entity.setCreateTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForeHeadRecord entity) {
        if(entity != null) {
            // Autoboxes the primitive createTime; only a null entity gives null.
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ForeHeadRecord entity) {
        // Throws for every entity, since the key is a primitive that always holds a value; any
        // caller of hasKey on this DAO gets an UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updateKeyAfterInsert and the in-place readEntity to write into existing objects.
        return true;
    }

}
