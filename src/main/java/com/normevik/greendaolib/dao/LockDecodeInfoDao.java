package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.LockDecodeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "LOCK_DECODE_INFO".
*/
public class LockDecodeInfoDao extends AbstractDao<LockDecodeInfo, String> {

    public static final String TABLENAME = "LOCK_DECODE_INFO";

    /**
     * Properties of entity LockDecodeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Mac = new Property(0, String.class, "mac", true, "MAC");
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");
    }


    public LockDecodeInfoDao(DaoConfig config) {
        super(config);
    }

    public LockDecodeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCK_DECODE_INFO\" (" + //
                "\"MAC\" TEXT PRIMARY KEY NOT NULL," + // 0: mac
                "\"DEVICE_ID\" INTEGER);"); // 1: deviceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCK_DECODE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LockDecodeInfo entity) {
        stmt.clearBindings();
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(1, mac);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LockDecodeInfo entity) {
        stmt.clearBindings();
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(1, mac);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LockDecodeInfo readEntity(Cursor cursor, int offset) {
        LockDecodeInfo entity = new LockDecodeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mac
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // deviceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LockDecodeInfo entity, int offset) {
        entity.setMac(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(LockDecodeInfo entity, long rowId) {
        return entity.getMac();
    }

    @Override
    public String getKey(LockDecodeInfo entity) {
        if(entity != null) {
            return entity.getMac();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LockDecodeInfo entity) {
        return entity.getMac() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
