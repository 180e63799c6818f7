/*
 * Stores UserDataHeight entities in the ten-column USER_DATA_HEIGHT table and reads them back,
 * supplying the per-table hooks that greenDAO's AbstractDao calls. The static methods create and
 * drop the table, the bindValues overloads copy fields into insert or update statements, and
 * readKey and readEntity decode cursor rows. The Properties ordinals, the CREATE TABLE order, the
 * bind indices and the cursor offsets must stay aligned. uploadTime is the primary key and the
 * rowid, while id is just another nullable column.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.UserDataHeight;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER_DATA_HEIGHT".
*/
public class UserDataHeightDao extends AbstractDao<UserDataHeight, Long> {

    public static final String TABLENAME = "USER_DATA_HEIGHT";

    /**
     * Properties of entity UserDataHeight.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property: ordinal 0, primitive long, primary-key flag set. The remaining
         * properties are nullable wrappers or Strings.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "UPLOAD_TIME");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * height is a String kept in a TEXT column, so a value such as "170.5" round-trips as
         * exactly those characters, with no float rounding.
         */
        public final static Property Height = new Property(5, String.class, "height", false, "HEIGHT");
        public final static Property HeightUnit = new Property(6, Integer.class, "heightUnit", false, "HEIGHT_UNIT");
        public final static Property HeightPoint = new Property(7, Integer.class, "heightPoint", false, "HEIGHT_POINT");
        /**
         * Like heightUnit and heightPoint, a nullable Integer in an INTEGER column.
         */
        public final static Property HeightStandard = new Property(8, Integer.class, "heightStandard", false, "HEIGHT_STANDARD");
        public final static Property DataSource = new Property(9, Integer.class, "dataSource", false, "DATA_SOURCE");
    }


    /**
     * Without a session; the overload below also gives AbstractDao the DaoSession.
     */
    public UserDataHeightDao(DaoConfig config) {
        super(config);
    }

    public UserDataHeightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked, so repeated calls with false fail once the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the cursor offsets used by readEntity. UPLOAD_TIME as INTEGER
        // PRIMARY KEY becomes the SQLite rowid, and the value must be unique per row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_HEIGHT\" (" + //
                "\"UPLOAD_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: uploadTime
                "\"ID\" INTEGER," + // 1: id
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"HEIGHT\" TEXT," + // 5: height
                "\"HEIGHT_UNIT\" INTEGER," + // 6: heightUnit
                "\"HEIGHT_POINT\" INTEGER," + // 7: heightPoint
                "\"HEIGHT_STANDARD\" INTEGER," + // 8: heightStandard
                "\"DATA_SOURCE\" INTEGER);"); // 9: dataSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the drop fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_HEIGHT\"";
        db.execSQL(sql);
    }

    /**
     * Binds into index ordinal + 1; for example, heightStandard (ordinal 8) binds to 9, and
     * dataSource (ordinal 9) to 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataHeight entity) {
        // Needed because a reused statement keeps old values at indices that the null checks below
        // skip.
        stmt.clearBindings();
        // Always bound, since the key column is NOT NULL and the field is primitive.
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
 
        String height = entity.getHeight();
        if (height != null) {
            // Bound as text and read back with getString; an empty string is stored as an empty
            // string, not as NULL.
            stmt.bindString(6, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(7, heightUnit);
        }
 
        Integer heightPoint = entity.getHeightPoint();
        if (heightPoint != null) {
            stmt.bindLong(8, heightPoint);
        }
 
        Integer heightStandard = entity.getHeightStandard();
        if (heightStandard != null) {
            stmt.bindLong(9, heightStandard);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(10, dataSource);
        }
    }

    /**
     * Same logic as the DatabaseStatement overload, written against Android's SQLiteStatement;
     * keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataHeight entity) {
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
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(6, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(7, heightUnit);
        }
 
        Integer heightPoint = entity.getHeightPoint();
        if (heightPoint != null) {
            stmt.bindLong(8, heightPoint);
        }
 
        Integer heightStandard = entity.getHeightStandard();
        if (heightStandard != null) {
            stmt.bindLong(9, heightStandard);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(10, dataSource);
        }
    }

    /**
     * Reads the key from the column at offset, the start of this entity's columns in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserDataHeight readEntity(Cursor cursor, int offset) {
        // Ten columns from offset in Properties order; with offset 2, height comes from column 7.
        // Each nullable column is checked with isNull before its typed getter, which would not
        // yield null.
        UserDataHeight entity = new UserDataHeight( //
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // height
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // heightUnit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // heightPoint
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // heightStandard
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // dataSource
        );
        return entity;
    }

    /**
     * Rewrites every field of an existing entity from the row, nulling any field whose column is
     * NULL.
     */
    @Override
    public void readEntity(Cursor cursor, UserDataHeight entity, int offset) {
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setHeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeightUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHeightPoint(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHeightStandard(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDataSource(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }

    /**
     * Because UPLOAD_TIME is the rowid, the rowid from the insert is the uploadTime that was
     * bound, and it is stored back unchanged.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserDataHeight entity, long rowId) {
        entity.setUploadTime(rowId);
        return rowId;
    }

    /**
     * null is returned only when the entity itself is null.
     */
    @Override
    public Long getKey(UserDataHeight entity) {
        if(entity != null) {
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    /**
     * Every call throws UnsupportedOperationException, regardless of the entity.
     */
    @Override
    public boolean hasKey(UserDataHeight entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Declares entities mutable, matching the setter calls in readEntity and updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
