/*
 * Stores ToothBrushRecord objects as rows of the thirteen-column TOOTH_BRUSH_RECORD SQLite table
 * by implementing the hooks greenDAO's AbstractDao calls. On insert or update, bindValues turns
 * the entity's fields into parameters of a reused statement. On query, readKey and readEntity turn
 * a cursor row back into an entity, either new or refilled in place. All of these rely on one
 * shared column order, set by the Properties ordinals and by createTable. CREATE_TIME is the
 * primary key and SQLite rowid alias, so each row is identified by its record's creation time. The
 * twelve other columns are nullable.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.ToothBrushRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "TOOTH_BRUSH_RECORD".
*/
public class ToothBrushRecordDao extends AbstractDao<ToothBrushRecord, Long> {

    public static final String TABLENAME = "TOOTH_BRUSH_RECORD";

    /**
     * Properties of entity ToothBrushRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes createTime the key property. It is primitive long, so
         * the key is always bound and read without a null check.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "CREATE_TIME");
        public final static Property ToothbrushId = new Property(1, Long.class, "toothbrushId", false, "TOOTHBRUSH_ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(4, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * MAC is a TEXT column and is stored exactly as the entity's string holds it.
         */
        public final static Property Mac = new Property(5, String.class, "mac", false, "MAC");
        public final static Property DataFrom = new Property(6, Integer.class, "dataFrom", false, "DATA_FROM");
        public final static Property BrushdefaultTime = new Property(7, Integer.class, "brushdefaultTime", false, "BRUSHDEFAULT_TIME");
        public final static Property BrushTime = new Property(8, Integer.class, "brushTime", false, "BRUSH_TIME");
        public final static Property BrushTimeLeft = new Property(9, Integer.class, "brushTimeLeft", false, "BRUSH_TIME_LEFT");
        public final static Property BrushTimeRight = new Property(10, Integer.class, "brushTimeRight", false, "BRUSH_TIME_RIGHT");
        public final static Property BrushModel = new Property(11, Integer.class, "brushModel", false, "BRUSH_MODEL");
        /**
         * LastBattery is the last property: ordinal 12, bind index 13, and cursor column offset
         * plus 12.
         */
        public final static Property LastBattery = new Property(12, Integer.class, "lastBattery", false, "LAST_BATTERY");
    }


    /**
     * Builds the DAO from a config alone, without the session the second constructor passes to the
     * base class.
     */
    public ToothBrushRecordDao(DaoConfig config) {
        super(config);
    }

    public ToothBrushRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY on CREATE_TIME makes it the rowid alias, which updateKeyAfterInsert
        // depends on. Two records sharing a createTime collide on this key, so a plain insert of
        // the second fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"TOOTH_BRUSH_RECORD\" (" + //
                "\"CREATE_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: createTime
                "\"TOOTHBRUSH_ID\" INTEGER," + // 1: toothbrushId
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"DEVICE_ID\" INTEGER," + // 3: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 4: subUserId
                "\"MAC\" TEXT," + // 5: mac
                "\"DATA_FROM\" INTEGER," + // 6: dataFrom
                "\"BRUSHDEFAULT_TIME\" INTEGER," + // 7: brushdefaultTime
                "\"BRUSH_TIME\" INTEGER," + // 8: brushTime
                "\"BRUSH_TIME_LEFT\" INTEGER," + // 9: brushTimeLeft
                "\"BRUSH_TIME_RIGHT\" INTEGER," + // 10: brushTimeRight
                "\"BRUSH_MODEL\" INTEGER," + // 11: brushModel
                "\"LAST_BATTERY\" INTEGER);"); // 12: lastBattery
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error instead of
        // being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOOTH_BRUSH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ToothBrushRecord entity) {
        // The statement is reused from one entity to the next, and null fields below are left
        // unbound. Clearing first resets all thirteen parameters to NULL, so a skipped field
        // cannot inherit the previous entity's value.
        stmt.clearBindings();
        // The key is bound without a null check because its property is primitive long.
        stmt.bindLong(1, entity.getCreateTime());
 
        Long toothbrushId = entity.getToothbrushId();
        if (toothbrushId != null) {
            stmt.bindLong(2, toothbrushId);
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
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }
 
        Integer dataFrom = entity.getDataFrom();
        if (dataFrom != null) {
            // Integer fields are widened to long for binding, since SQLite binds all integers as
            // 64-bit values.
            stmt.bindLong(7, dataFrom);
        }
 
        Integer brushdefaultTime = entity.getBrushdefaultTime();
        if (brushdefaultTime != null) {
            stmt.bindLong(8, brushdefaultTime);
        }
 
        Integer brushTime = entity.getBrushTime();
        if (brushTime != null) {
            stmt.bindLong(9, brushTime);
        }
 
        Integer brushTimeLeft = entity.getBrushTimeLeft();
        if (brushTimeLeft != null) {
            stmt.bindLong(10, brushTimeLeft);
        }
 
        Integer brushTimeRight = entity.getBrushTimeRight();
        if (brushTimeRight != null) {
            stmt.bindLong(11, brushTimeRight);
        }
 
        Integer brushModel = entity.getBrushModel();
        if (brushModel != null) {
            stmt.bindLong(12, brushModel);
        }
 
        Integer lastBattery = entity.getLastBattery();
        if (lastBattery != null) {
            // Each index is the property ordinal plus one; for example, lastBattery at ordinal 12
            // binds at index 13.
            stmt.bindLong(13, lastBattery);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ToothBrushRecord entity) {
        // Repeats the DatabaseStatement binding for Android's own SQLiteStatement. The two
        // overloads must keep the same indices and null handling, or rows written through one path
        // would read back differently.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCreateTime());
 
        Long toothbrushId = entity.getToothbrushId();
        if (toothbrushId != null) {
            stmt.bindLong(2, toothbrushId);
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
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }
 
        Integer dataFrom = entity.getDataFrom();
        if (dataFrom != null) {
            stmt.bindLong(7, dataFrom);
        }
 
        Integer brushdefaultTime = entity.getBrushdefaultTime();
        if (brushdefaultTime != null) {
            stmt.bindLong(8, brushdefaultTime);
        }
 
        Integer brushTime = entity.getBrushTime();
        if (brushTime != null) {
            stmt.bindLong(9, brushTime);
        }
 
        Integer brushTimeLeft = entity.getBrushTimeLeft();
        if (brushTimeLeft != null) {
            stmt.bindLong(10, brushTimeLeft);
        }
 
        Integer brushTimeRight = entity.getBrushTimeRight();
        if (brushTimeRight != null) {
            stmt.bindLong(11, brushTimeRight);
        }
 
        Integer brushModel = entity.getBrushModel();
        if (brushModel != null) {
            stmt.bindLong(12, brushModel);
        }
 
        Integer lastBattery = entity.getLastBattery();
        if (lastBattery != null) {
            stmt.bindLong(13, lastBattery);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, which is non-zero when they
        // follow other columns in a joined query; with offset 5, the key is read from column 5.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ToothBrushRecord readEntity(Cursor cursor, int offset) {
        // Every nullable column is tested with isNull first because getLong and getInt return
        // primitives. Without the test, a NULL BRUSH_MODEL would come back as a number instead of
        // null. With offset 2, lastBattery is read from column 14.
        ToothBrushRecord entity = new ToothBrushRecord( //
            cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // toothbrushId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // subUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mac
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dataFrom
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // brushdefaultTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // brushTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // brushTimeLeft
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // brushTimeRight
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // brushModel
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // lastBattery
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ToothBrushRecord entity, int offset) {
        // Overwrites each field of an existing entity using the same offsets as the
        // constructor-based read, so the two readEntity methods must change together.
        entity.setCreateTime(cursor.getLong(offset + 0));
        entity.setToothbrushId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSubUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDataFrom(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBrushdefaultTime(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBrushTime(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBrushTimeLeft(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setBrushTimeRight(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setBrushModel(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLastBattery(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(ToothBrushRecord entity, long rowId) {
        // rowId is what SQLite assigned on insert. Since CREATE_TIME aliases the rowid, an entity
        // inserted with createTime 1000 gets 1000 back, leaving its key unchanged.
        entity.setCreateTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ToothBrushRecord entity) {
        // Returns null only for a null entity; otherwise it returns the boxed createTime, which
        // cannot be null.
        if(entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ToothBrushRecord entity) {
        // Every call throws UnsupportedOperationException, so callers cannot use this method to
        // check for a key on these entities.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class treat these entities as updatable, so keys from
        // inserts are written back through updateKeyAfterInsert.
        return true;
    }

}
