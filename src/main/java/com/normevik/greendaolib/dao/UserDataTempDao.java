/*
 * Converts UserDataTemp objects to and from rows of USER_DATA_TEMP for greenDAO's AbstractDao,
 * which calls these hooks whenever it writes or loads the entity. Ten columns are laid out in the
 * ordinal order fixed by Properties. Writes bind ordinal n to parameter n+1, and reads take
 * ordinal n from cursor column offset+n. TEMPERATURE_VALUE is stored as TEXT while the unit,
 * point, standard and source fields are integers. The primary key is UPLOAD_TIME, an INTEGER
 * PRIMARY KEY, so it doubles as the SQLite rowid, and the value set on the entity before insert
 * becomes the row's id.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.UserDataTemp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER_DATA_TEMP".
*/
public class UserDataTempDao extends AbstractDao<UserDataTemp, Long> {

    /**
     * Name of the table, shared by the DDL strings and by any raw SQL that targets this table.
     */
    public static final String TABLENAME = "USER_DATA_TEMP";

    /**
     * Properties of entity UserDataTemp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Key property at ordinal 0; primitive long, so an entity always carries a value here even
         * when it was never set (0).
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "UPLOAD_TIME");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * String-typed, unlike the numeric fields around it, so it is bound with bindString and
         * read with getString.
         */
        public final static Property TemperatureValue = new Property(5, String.class, "temperatureValue", false, "TEMPERATURE_VALUE");
        public final static Property TemperatureUnit = new Property(6, Integer.class, "temperatureUnit", false, "TEMPERATURE_UNIT");
        public final static Property TemperaturePoint = new Property(7, Integer.class, "temperaturePoint", false, "TEMPERATURE_POINT");
        public final static Property TemperatureValueStandard = new Property(8, Integer.class, "temperatureValueStandard", false, "TEMPERATURE_VALUE_STANDARD");
        public final static Property DataSource = new Property(9, Integer.class, "dataSource", false, "DATA_SOURCE");
    }


    public UserDataTempDao(DaoConfig config) {
        super(config);
    }

    public UserDataTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes a no-op when the table is already present,
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because both the binding and the
        // cursor reads address columns by position.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_TEMP\" (" + //
                "\"UPLOAD_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: uploadTime
                "\"ID\" INTEGER," + // 1: id
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"TEMPERATURE_VALUE\" TEXT," + // 5: temperatureValue
                "\"TEMPERATURE_UNIT\" INTEGER," + // 6: temperatureUnit
                "\"TEMPERATURE_POINT\" INTEGER," + // 7: temperaturePoint
                "\"TEMPERATURE_VALUE_STANDARD\" INTEGER," + // 8: temperatureValueStandard
                "\"DATA_SOURCE\" INTEGER);"); // 9: dataSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_TEMP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataTemp entity) {
        // Clears parameters left over from the last entity bound to this reused statement, so each
        // skipped null field below ends up as NULL.
        stmt.clearBindings();
        // uploadTime is primitive and NOT NULL in the schema, so it is bound unconditionally at
        // index 1.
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
 
        String temperatureValue = entity.getTemperatureValue();
        if (temperatureValue != null) {
            // The text value is bound as a string at index 6 (ordinal 5); empty strings are stored
            // as-is and only null is left unbound.
            stmt.bindString(6, temperatureValue);
        }
 
        Integer temperatureUnit = entity.getTemperatureUnit();
        if (temperatureUnit != null) {
            stmt.bindLong(7, temperatureUnit);
        }
 
        Integer temperaturePoint = entity.getTemperaturePoint();
        if (temperaturePoint != null) {
            stmt.bindLong(8, temperaturePoint);
        }
 
        Integer temperatureValueStandard = entity.getTemperatureValueStandard();
        if (temperatureValueStandard != null) {
            stmt.bindLong(9, temperatureValueStandard);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            // Last parameter: ordinal 9 maps to index 10, matching the ten columns in the CREATE
            // TABLE statement.
            stmt.bindLong(10, dataSource);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the plain SQLiteStatement type; a column added to
     * one must be added to the other at the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataTemp entity) {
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
 
        String temperatureValue = entity.getTemperatureValue();
        if (temperatureValue != null) {
            stmt.bindString(6, temperatureValue);
        }
 
        Integer temperatureUnit = entity.getTemperatureUnit();
        if (temperatureUnit != null) {
            stmt.bindLong(7, temperatureUnit);
        }
 
        Integer temperaturePoint = entity.getTemperaturePoint();
        if (temperaturePoint != null) {
            stmt.bindLong(8, temperaturePoint);
        }
 
        Integer temperatureValueStandard = entity.getTemperatureValueStandard();
        if (temperatureValueStandard != null) {
            stmt.bindLong(9, temperatureValueStandard);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(10, dataSource);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the start of this entity's block in the row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserDataTemp readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so SQL NULL becomes a null wrapper
        // rather than 0 or an empty value. With offset 0, dataSource comes from column 9.
        UserDataTemp entity = new UserDataTemp( //
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // temperatureValue
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // temperatureUnit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // temperaturePoint
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // temperatureValueStandard
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // dataSource
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDataTemp entity, int offset) {
        // Overwrites every field of the given instance from the row, leaving no field from its
        // earlier state.
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTemperatureValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTemperatureUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTemperaturePoint(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTemperatureValueStandard(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDataSource(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserDataTemp entity, long rowId) {
        // rowId is the SQLite rowid, which for this table is UPLOAD_TIME itself, so the entity's
        // key stays equal to the uploadTime stored in the row.
        entity.setUploadTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDataTemp entity) {
        if(entity != null) {
            // Any non-null entity yields a key, since the primitive uploadTime is boxed and cannot
            // be null.
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDataTemp entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
