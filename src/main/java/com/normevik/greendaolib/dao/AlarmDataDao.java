/*
 * Maps AlarmData objects to rows of the ALARM_DATA table for greenDAO. createTable and dropTable
 * manage the schema, the bindValues overloads write an entity's four fields into a statement, and
 * readEntity and readKey turn cursor rows back into objects. All of them share one column order:
 * Properties ordinals 0 to 3, cursor offsets offset+0 to offset+3 and bind indexes 1 to 4 must
 * match the CREATE TABLE columns.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.AlarmData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "ALARM_DATA".
*/
public class AlarmDataDao extends AbstractDao<AlarmData, Long> {

    public static final String TABLENAME = "ALARM_DATA";

    /**
     * Properties of entity AlarmData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Cid = new Property(2, Integer.class, "cid", false, "CID");
        public final static Property TimeHm = new Property(3, Long.class, "timeHm", false, "TIME_HM");
    }


    public AlarmDataDao(DaoConfig config) {
        super(config);
    }

    public AlarmDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so a row inserted with a
        // NULL id gets a fresh one. No column is NOT NULL, which matches the null checks on read.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_DATA\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"DEVICE_ID\" INTEGER," + // 1: deviceId
                "\"CID\" INTEGER," + // 2: cid
                "\"TIME_HM\" INTEGER);"); // 3: timeHm
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmData entity) {
        // Clearing first matters because a null field is skipped below. Without the clear, that
        // parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
 
        Integer cid = entity.getCid();
        if (cid != null) {
            // The Integer cid widens to long for bindLong, and readEntity reads it back with
            // getInt.
            stmt.bindLong(3, cid);
        }
 
        Long timeHm = entity.getTimeHm();
        if (timeHm != null) {
            stmt.bindLong(4, timeHm);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmData entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement path,
        // so both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
 
        Integer cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(3, cid);
        }
 
        Long timeHm = entity.getTimeHm();
        if (timeHm != null) {
            stmt.bindLong(4, timeHm);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so with offset 4 (four columns of
        // another table first) it reads column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmData readEntity(Cursor cursor, int offset) {
        AlarmData entity = new AlarmData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // cid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // timeHm
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlarmData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTimeHm(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(AlarmData entity, long rowId) {
        // An entity inserted with a null id holds, for example, 7 after SQLite assigns rowid 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlarmData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmData entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
