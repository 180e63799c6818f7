/*
 * Maps UserDataHeartRate entities to the nine columns of the USER_DATA_HEART_RATE table for
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues writes fields
 * into statements, and readKey and readEntity rebuild entities from cursor rows. All of these
 * share the column order set by the Properties ordinals. The primary key is uploadTime, which
 * SQLite stores as the rowid.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.UserDataHeartRate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER_DATA_HEART_RATE".
*/
public class UserDataHeartRateDao extends AbstractDao<UserDataHeartRate, Long> {

    /**
     * createTable and dropTable repeat this name inside their own SQL strings, so a rename must
     * touch all three.
     */
    public static final String TABLENAME = "USER_DATA_HEART_RATE";

    /**
     * Properties of entity UserDataHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag set. Every ordinal here must match the column position in
         * createTable and the cursor offset in readEntity.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "UPLOAD_TIME");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * The three heart-rate fields are nullable Integers kept in INTEGER columns and bound with
         * bindLong.
         */
        public final static Property HrValue = new Property(5, Integer.class, "hrValue", false, "HR_VALUE");
        public final static Property HrStandard = new Property(6, Integer.class, "hrStandard", false, "HR_STANDARD");
        public final static Property HrType = new Property(7, Integer.class, "hrType", false, "HR_TYPE");
        public final static Property DataSource = new Property(8, Integer.class, "dataSource", false, "DATA_SOURCE");
    }


    /**
     * Session-less constructor; the next one also passes the DaoSession up to AbstractDao.
     */
    public UserDataHeartRateDao(DaoConfig config) {
        super(config);
    }

    public UserDataHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string when ifNotExists is false, so the plain CREATE TABLE fails if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes UPLOAD_TIME the rowid, so inserting a second row with an
        // uploadTime already present breaks the key's uniqueness.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_HEART_RATE\" (" + //
                "\"UPLOAD_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: uploadTime
                "\"ID\" INTEGER," + // 1: id
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"HR_VALUE\" INTEGER," + // 5: hrValue
                "\"HR_STANDARD\" INTEGER," + // 6: hrStandard
                "\"HR_TYPE\" INTEGER," + // 7: hrType
                "\"DATA_SOURCE\" INTEGER);"); // 8: dataSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Adds IF EXISTS only on request; without it, dropping a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_HEART_RATE\"";
        db.execSQL(sql);
    }

    /**
     * Each Property ordinal n maps to statement index n + 1; for example, hrType (ordinal 7) binds
     * to 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataHeartRate entity) {
        // Resets every index, so a null field that is skipped below is written as NULL rather than
        // as the last entity's value.
        stmt.clearBindings();
        // The key is a primitive long and is bound unconditionally.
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
 
        Integer hrValue = entity.getHrValue();
        if (hrValue != null) {
            // Integer values are widened to long for binding; readEntity reads them back with
            // getInt.
            stmt.bindLong(6, hrValue);
        }
 
        Integer hrStandard = entity.getHrStandard();
        if (hrStandard != null) {
            stmt.bindLong(7, hrStandard);
        }
 
        Integer hrType = entity.getHrType();
        if (hrType != null) {
            stmt.bindLong(8, hrType);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(9, dataSource);
        }
    }

    /**
     * Twin of the DatabaseStatement overload for Android's SQLiteStatement; indices and null
     * checks must stay identical between the two.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataHeartRate entity) {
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
 
        Integer hrValue = entity.getHrValue();
        if (hrValue != null) {
            stmt.bindLong(6, hrValue);
        }
 
        Integer hrStandard = entity.getHrStandard();
        if (hrStandard != null) {
            stmt.bindLong(7, hrStandard);
        }
 
        Integer hrType = entity.getHrType();
        if (hrType != null) {
            stmt.bindLong(8, hrType);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(9, dataSource);
        }
    }

    /**
     * The key sits at the first of this entity's columns, which begin at offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserDataHeartRate readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 8 fill the constructor in Properties order; with offset 5,
        // hrValue would come from column 10. isNull guards every nullable column, since the typed
        // getters would not return null.
        UserDataHeartRate entity = new UserDataHeartRate( //
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // hrValue
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // hrStandard
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // hrType
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // dataSource
        );
        return entity;
    }

    /**
     * Refreshes an existing entity from the same column layout, setting a field to null wherever
     * its column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, UserDataHeartRate entity, int offset) {
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setHrValue(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHrStandard(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHrType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDataSource(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }

    /**
     * The rowid returned by the insert equals the bound uploadTime because that column aliases the
     * rowid.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserDataHeartRate entity, long rowId) {
        entity.setUploadTime(rowId);
        return rowId;
    }

    /**
     * A non-null entity always yields a key, because uploadTime is primitive.
     */
    @Override
    public Long getKey(UserDataHeartRate entity) {
        if(entity != null) {
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    /**
     * Throws UnsupportedOperationException for every entity.
     */
    @Override
    public boolean hasKey(UserDataHeartRate entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Marks the entity as mutable, which the setter-based methods above need.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
