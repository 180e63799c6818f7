/*
 * Maps HpInfraredTemp objects to the two-column HP_INFRARED_TEMP table, with a nullable Long id
 * primary key and a nullable deviceId. When id is null on insert it is left unbound, SQLite
 * assigns the rowid, and updateKeyAfterInsert stores it in the entity. hasKey tells entities that
 * already have an id from those that do not.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.HpInfraredTemp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "HP_INFRARED_TEMP".
*/
public class HpInfraredTempDao extends AbstractDao<HpInfraredTemp, Long> {

    public static final String TABLENAME = "HP_INFRARED_TEMP";

    /**
     * Properties of entity HpInfraredTemp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Boxed Long key: null means the entity has no row yet and SQLite will choose the id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");
    }


    public HpInfraredTempDao(DaoConfig config) {
        super(config);
    }

    public HpInfraredTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so creating an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HP_INFRARED_TEMP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"DEVICE_ID\" INTEGER);"); // 1: deviceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HP_INFRARED_TEMP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HpInfraredTemp entity) {
        // Clearing is needed because a null id or deviceId is skipped below, and a reused
        // statement would otherwise keep the last values.
        stmt.clearBindings();
 
        // Leaving index 1 unbound inserts NULL into an INTEGER PRIMARY KEY, which SQLite replaces
        // with a new rowid.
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
    protected final void bindValues(SQLiteStatement stmt, HpInfraredTemp entity) {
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
        // A NULL key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HpInfraredTemp readEntity(Cursor cursor, int offset) {
        // With offset 0, id comes from column 0 and deviceId from column 1.
        HpInfraredTemp entity = new HpInfraredTemp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // deviceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HpInfraredTemp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(HpInfraredTemp entity, long rowId) {
        // Copies the assigned rowid into id; for example, an entity inserted with id null and
        // given rowId 12 ends up with id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HpInfraredTemp entity) {
        if(entity != null) {
            // Returns the entity's id, or null when either the entity or its id is null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HpInfraredTemp entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert; a null entity
        // throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
