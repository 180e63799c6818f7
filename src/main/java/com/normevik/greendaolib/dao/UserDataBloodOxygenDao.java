package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.UserDataBloodOxygen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_DATA_BLOOD_OXYGEN".
 */
public class UserDataBloodOxygenDao extends AbstractDao<UserDataBloodOxygen, String> {

    public static final String TABLENAME = "USER_DATA_BLOOD_OXYGEN";

    /**
     * Properties of entity UserDataBloodOxygen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position used by readEntity (offset + ordinal) and, plus one,
         * the bind index in bindValues. Example: Pi is ordinal 10, read at offset + 10 and bound
         * at index 11.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Stamp = new Property(5, Long.class, "stamp", false, "STAMP");
        public final static Property UpdatedAt = new Property(6, Long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(7, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property Spo2 = new Property(8, Integer.class, "spo2", false, "SPO2");
        public final static Property Pr = new Property(9, Integer.class, "pr", false, "PR");
        public final static Property Pi = new Property(10, Float.class, "pi", false, "PI");
    }

    public UserDataBloodOxygenDao(DaoConfig config) {
        super(config);
    }
    
    public UserDataBloodOxygenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_BLOOD_OXYGEN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" INTEGER," + // 1: uid
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"STAMP\" INTEGER," + // 5: stamp
                "\"UPDATED_AT\" INTEGER," + // 6: updatedAt
                "\"CREATED_AT\" INTEGER," + // 7: createdAt
                "\"SPO2\" INTEGER," + // 8: spo2
                "\"PR\" INTEGER," + // 9: pr
                "\"PI\" REAL);"); // 10: pi
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_BLOOD_OXYGEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataBloodOxygen entity) {
        // The statement is reused across entities. Clearing first makes any null field insert as
        // SQL NULL instead of keeping the previous entity's value at that index.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(4, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }
 
        Long stamp = entity.getStamp();
        if (stamp != null) {
            stmt.bindLong(6, stamp);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(7, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(8, createdAt);
        }
 
        Integer spo2 = entity.getSpo2();
        if (spo2 != null) {
            // Integer columns bind through bindLong. The int widens without loss and readEntity
            // narrows back with getInt.
            stmt.bindLong(9, spo2);
        }
 
        Integer pr = entity.getPr();
        if (pr != null) {
            stmt.bindLong(10, pr);
        }
 
        Float pi = entity.getPi();
        if (pi != null) {
            // The Float widens to double for binding and is read back with getFloat into a REAL
            // column, so values round-trip at float precision.
            stmt.bindDouble(11, pi);
        }
    }

    /**
     * This must bind exactly the same indices as the DatabaseStatement variant above. Change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataBloodOxygen entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(4, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }
 
        Long stamp = entity.getStamp();
        if (stamp != null) {
            stmt.bindLong(6, stamp);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(7, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(8, createdAt);
        }
 
        Integer spo2 = entity.getSpo2();
        if (spo2 != null) {
            stmt.bindLong(9, spo2);
        }
 
        Integer pr = entity.getPr();
        if (pr != null) {
            stmt.bindLong(10, pr);
        }
 
        Float pi = entity.getPi();
        if (pi != null) {
            stmt.bindDouble(11, pi);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 (ID). It returns null when that column is NULL, though the table
        // declares it NOT NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserDataBloodOxygen readEntity(Cursor cursor, int offset) {
        UserDataBloodOxygen entity = new UserDataBloodOxygen( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // stamp
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // updatedAt
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // createdAt
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // spo2
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // pr
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10) // pi
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserDataBloodOxygen entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUpdatedAt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreatedAt(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSpo2(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPr(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPi(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserDataBloodOxygen entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(UserDataBloodOxygen entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(UserDataBloodOxygen entity) {
        // An entity counts as keyed only when its ID is non-null. The entity itself must not be
        // null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
