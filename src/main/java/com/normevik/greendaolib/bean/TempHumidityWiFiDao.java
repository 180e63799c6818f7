/*
 * Maps TempHumidityWiFi objects to the two-column TEMP_HUMIDITY_WI_FI table, which declares no
 * primary key, so the key type is Void. Writes bind DEVICE_ID and MAX_ID at indexes 1 and 2, reads
 * rebuild entities from cursor columns offset and offset+1, and every key method returns null or
 * false. Rows therefore cannot be loaded or matched by key through these methods and are reached
 * through queries on the Properties columns.
 */
package com.normevik.greendaolib.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TempHumidityWiFiDao extends AbstractDao<TempHumidityWiFi, Void> {

    public static final String TABLENAME = "TEMP_HUMIDITY_WI_FI";

    /**
     * Properties of entity TempHumidityWiFi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DeviceId = new Property(0, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property MaxId = new Property(1, Long.class, "maxId", false, "MAX_ID");
    }


    public TempHumidityWiFiDao(DaoConfig config) {
        super(config);
    }
    
    public TempHumidityWiFiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no PRIMARY KEY or UNIQUE clause, nothing stops several rows with the same
        // DEVICE_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_HUMIDITY_WI_FI\" (" + //
                "\"DEVICE_ID\" INTEGER," + // 0: deviceId
                "\"MAX_ID\" INTEGER);"); // 1: maxId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_HUMIDITY_WI_FI\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempHumidityWiFi entity) {
        // Resetting first stores a null field as SQL NULL instead of the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
 
        Long maxId = entity.getMaxId();
        if (maxId != null) {
            stmt.bindLong(2, maxId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempHumidityWiFi entity) {
        stmt.clearBindings();
 
        Long deviceId_ = entity.getDeviceId();
        if (deviceId_ != null) {
            stmt.bindLong(1, deviceId_);
        }
 
        Long maxId = entity.getMaxId();
        if (maxId != null) {
            stmt.bindLong(2, maxId);
        }
    }

    /**
     * With no key column there is nothing to copy back, so the SQLite row id from the insert is
     * dropped.
     */
    @Override
    protected final Void updateKeyAfterInsert(TempHumidityWiFi entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(TempHumidityWiFi entity) {
        return null;
    }

    @Override 
    public boolean hasKey(TempHumidityWiFi entity) {
        // Always false, since the entity has no key field to test.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public TempHumidityWiFi readEntity(Cursor cursor, int offset) {
        // Both columns are nullable, so each is null-checked; with offset 4, deviceId comes from
        // column 4 and maxId from column 5.
        TempHumidityWiFi entity = new TempHumidityWiFi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // maxId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TempHumidityWiFi entity, int offset) {
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaxId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read and null is returned.
        return null;
    }    

}
