/*
 * Maps UserDataBPM objects to the 11-column USER_DATA_BPM table for greenDAO's AbstractDao. The
 * primary key is UPLOAD_TIME, a primitive long declared INTEGER PRIMARY KEY NOT NULL. The ID
 * column is an ordinary nullable integer, not the key. So rows are identified by upload time, and
 * two entities with the same uploadTime collide on the primary key. bindValues writes fields to
 * parameters ordinal+1, readKey and readEntity read columns from offset+ordinal, and
 * updateKeyAfterInsert writes the row id back into uploadTime.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.UserDataBPM;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER_DATA_BPM".
*/
public class UserDataBPMDao extends AbstractDao<UserDataBPM, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_DATA_BPM";

    /**
     * Properties of entity UserDataBPM.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * UploadTime has ordinal 0 and the primary-key flag. Being long.class, it is never null
         * and is always bound and read without null checks.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "UPLOAD_TIME");
        /**
         * Id is an ordinary nullable column at ordinal 1. Its false flag means it plays no part in
         * getKey, readKey or updateKeyAfterInsert.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * Sbp and dbp are String properties stored as TEXT, so their values are kept as given and
         * not parsed into numbers.
         */
        public final static Property Sbp = new Property(5, String.class, "sbp", false, "SBP");
        public final static Property Dbp = new Property(6, String.class, "dbp", false, "DBP");
        /**
         * The standard, unit and source fields are Integer properties stored as INTEGER. They are
         * widened to long when bound and read back with getInt.
         */
        public final static Property SbpStandard = new Property(7, Integer.class, "sbpStandard", false, "SBP_STANDARD");
        public final static Property DbpStandard = new Property(8, Integer.class, "dbpStandard", false, "DBP_STANDARD");
        public final static Property BpUnit = new Property(9, Integer.class, "bpUnit", false, "BP_UNIT");
        public final static Property DataSource = new Property(10, Integer.class, "dataSource", false, "DATA_SOURCE");
    }


    public UserDataBPMDao(DaoConfig config) {
        super(config);
    }

    public UserDataBPMDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UPLOAD_TIME is the rowid alias, so its value is both the key and SQLite's rowid. Every
        // other column is nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_BPM\" (" + //
                "\"UPLOAD_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: uploadTime
                "\"ID\" INTEGER," + // 1: id
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"SBP\" TEXT," + // 5: sbp
                "\"DBP\" TEXT," + // 6: dbp
                "\"SBP_STANDARD\" INTEGER," + // 7: sbpStandard
                "\"DBP_STANDARD\" INTEGER," + // 8: dbpStandard
                "\"BP_UNIT\" INTEGER," + // 9: bpUnit
                "\"DATA_SOURCE\" INTEGER);"); // 10: dataSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_BPM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataBPM entity) {
        // Resets all 11 parameters of the reused statement to NULL. Nullable fields that are
        // skipped below are then stored as NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
        // The key is always bound, so the stored UPLOAD_TIME is exactly the entity's value rather
        // than one SQLite picks.
        stmt.bindLong(1, entity.getUploadTime());
 
        Long id = entity.getId();
        if (id != null) {
            // id goes to parameter 2 (ordinal 1) like any data field. A null id stays NULL, and
            // SQLite generates nothing for it.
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
 
        String sbp = entity.getSbp();
        if (sbp != null) {
            // Parameter 6 is ordinal 5, following the ordinal-plus-one rule.
            stmt.bindString(6, sbp);
        }
 
        String dbp = entity.getDbp();
        if (dbp != null) {
            stmt.bindString(7, dbp);
        }
 
        Integer sbpStandard = entity.getSbpStandard();
        if (sbpStandard != null) {
            stmt.bindLong(8, sbpStandard);
        }
 
        Integer dbpStandard = entity.getDbpStandard();
        if (dbpStandard != null) {
            stmt.bindLong(9, dbpStandard);
        }
 
        Integer bpUnit = entity.getBpUnit();
        if (bpUnit != null) {
            // The Integer is unboxed and widened to long for bindLong.
            stmt.bindLong(10, bpUnit);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            // dataSource takes the last index, 11, which is ordinal 10.
            stmt.bindLong(11, dataSource);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataBPM entity) {
        // This raw SQLiteStatement overload must bind the same 11 indices as the DatabaseStatement
        // one.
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
 
        String sbp = entity.getSbp();
        if (sbp != null) {
            stmt.bindString(6, sbp);
        }
 
        String dbp = entity.getDbp();
        if (dbp != null) {
            stmt.bindString(7, dbp);
        }
 
        Integer sbpStandard = entity.getSbpStandard();
        if (sbpStandard != null) {
            stmt.bindLong(8, sbpStandard);
        }
 
        Integer dbpStandard = entity.getDbpStandard();
        if (dbpStandard != null) {
            stmt.bindLong(9, dbpStandard);
        }
 
        Integer bpUnit = entity.getBpUnit();
        if (bpUnit != null) {
            stmt.bindLong(10, bpUnit);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(11, dataSource);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads UPLOAD_TIME with no isNull check, which relies on the NOT NULL constraint.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserDataBPM readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order from offset+0 to offset+10. uploadTime uses a bare
        // getLong, and every other column becomes null when the column is NULL.
        UserDataBPM entity = new UserDataBPM( //
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sbp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dbp
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sbpStandard
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dbpStandard
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // bpUnit
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // dataSource
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDataBPM entity, int offset) {
        // Refills an existing instance from the same columns and in the same order as the
        // constructor path.
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSbp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDbp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSbpStandard(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDbpStandard(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBpUnit(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDataSource(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserDataBPM entity, long rowId) {
        // Because UPLOAD_TIME was bound explicitly, rowId equals the uploadTime just inserted, and
        // storing it back leaves the entity unchanged.
        entity.setUploadTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDataBPM entity) {
        if(entity != null) {
            // Returns the boxed uploadTime, not id, because uploadTime is the table's key.
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDataBPM entity) {
        // Always throws UnsupportedOperationException, because a primitive key cannot signal "not
        // yet assigned".
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because updateKeyAfterInsert and the in-place readEntity write into
        // existing instances.
        return true;
    }

}
