/*
 * Maps CoffeeData objects to the two-column COFFEE_DATA table through greenDAO's AbstractDao.
 * createTable and dropTable issue the schema SQL, the bindValues overloads fill insert and update
 * statements, and readKey and readEntity turn cursor rows back into objects. Each Properties
 * ordinal fixes a column position shared by the schema, the 1-based bind indexes and the cursor
 * offsets. The ID column is the key, filled in from the row id after each insert.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.CoffeeData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "COFFEE_DATA".
*/
public class CoffeeDataDao extends AbstractDao<CoffeeData, Long> {

    public static final String TABLENAME = "COFFEE_DATA";

    /**
     * Properties of entity CoffeeData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag; statement index is ordinal+1, so Id binds at 1
         * and DeviceId at 2, while cursor reads use offset+ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");
    }


    public CoffeeDataDao(DaoConfig config) {
        super(config);
    }

    public CoffeeDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true produces CREATE TABLE IF NOT EXISTS "COFFEE_DATA" (...), which leaves an existing
        // table alone; false makes SQLite fail if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COFFEE_DATA\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"DEVICE_ID\" INTEGER);"); // 1: deviceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "COFFEE_DATA"; false makes SQLite fail when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COFFEE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CoffeeData entity) {
        // Clearing the reused statement first is what turns an unbound parameter into NULL;
        // without it a null field would keep the value bound for the last entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null nothing is bound, so an insert leaves the INTEGER PRIMARY KEY to be
        // filled with a row id by SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep the indexes of
     * both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CoffeeData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at offset+0, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CoffeeData readEntity(Cursor cursor, int offset) {
        // The id and deviceId values are passed to the constructor in ordinal order, each NULL
        // column becoming a null Long.
        CoffeeData entity = new CoffeeData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // deviceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CoffeeData entity, int offset) {
        // Refreshes an existing instance in place with the same column-to-field mapping as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(CoffeeData entity, long rowId) {
        // Stores the SQLite row id in the entity so that it counts as keyed from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CoffeeData entity) {
        // A null entity is tolerated and gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CoffeeData entity) {
        // The entity must not be null; the result is true once id has been set, for example by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
