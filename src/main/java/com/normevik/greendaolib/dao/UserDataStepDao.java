/*
 * Maps UserDataStep objects to and from the USER_DATA_STEP table through greenDAO's AbstractDao,
 * which calls the bind, read and key hooks below during inserts, loads and updates. Each column
 * has a fixed ordinal in Properties. That ordinal is the cursor offset when reading and, plus one,
 * the statement parameter index when writing, so the CREATE TABLE text, both bindValues overloads
 * and both readEntity methods must change together. The key is UPLOAD_TIME, declared INTEGER
 * PRIMARY KEY, so in SQLite it is the rowid itself.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.UserDataStep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER_DATA_STEP".
*/
public class UserDataStepDao extends AbstractDao<UserDataStep, Long> {

    /**
     * Table name used by the DDL below and by callers that build raw SQL against this table.
     */
    public static final String TABLENAME = "USER_DATA_STEP";

    /**
     * Properties of entity UserDataStep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; its type is primitive long, so it is never
         * null and is read without an isNull check.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "UPLOAD_TIME");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Step = new Property(5, Integer.class, "step", false, "STEP");
    }


    public UserDataStepDao(DaoConfig config) {
        super(config);
    }

    public UserDataStepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only UPLOAD_TIME is NOT NULL; every other column accepts NULL, which the read methods
        // turn back into null wrappers.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_STEP\" (" + //
                "\"UPLOAD_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: uploadTime
                "\"ID\" INTEGER," + // 1: id
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"STEP\" INTEGER);"); // 5: step
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_STEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataStep entity) {
        // Statements are reused across entities, so old bindings are cleared first. A null field
        // below is then left unbound and SQLite stores NULL, not the previous entity's value.
        stmt.clearBindings();
        // Parameter indexes are 1-based: ordinal 0 binds to 1, and ordinal 5 (step) binds to 6.
        stmt.bindLong(1, entity.getUploadTime());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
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
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(6, step);
        }
    }

    /**
     * Binds the raw Android statement type with the same order and null handling as the
     * DatabaseStatement overload; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataStep entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUploadTime());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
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
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(6, step);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset in the cursor
        // row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserDataStep readEntity(Cursor cursor, int offset) {
        // Builds a new instance in Properties order. The offset lets this block sit after other
        // columns; for example, with offset 3 the step is read from column 8.
        UserDataStep entity = new UserDataStep( //
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // step
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDataStep entity, int offset) {
        // Refills an existing instance in place, using the same column order and null rules as the
        // constructor-based read.
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStep(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserDataStep entity, long rowId) {
        // Because UPLOAD_TIME aliases the rowid, rowId equals the uploadTime that was bound. For
        // example, inserting uploadTime 42 yields rowId 42, which is written back and returned as
        // the key.
        entity.setUploadTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDataStep entity) {
        if(entity != null) {
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDataStep entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, telling the base class that instances may be modified, such as by the key
        // write-back after insert.
        return true;
    }

}
