/*
 * Maps UserDataGlu entities to rows of the USER_DATA_GLU SQLite table through greenDAO's
 * AbstractDao, which calls these hooks during inserts, updates, loads and queries. createTable and
 * dropTable manage the schema. The bindValues overloads write the entity's thirteen fields into a
 * prepared statement, and readKey and the readEntity methods turn cursor rows back into entities.
 * Properties, the CREATE TABLE column list, the bind indices and the cursor offsets all follow one
 * column order, so adding or moving a column means changing all four together. uploadTime, not id,
 * is the primary key.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.UserDataGlu;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER_DATA_GLU".
*/
public class UserDataGluDao extends AbstractDao<UserDataGlu, Long> {

    public static final String TABLENAME = "USER_DATA_GLU";

    /**
     * Properties of entity UserDataGlu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the column's position in createTable and its offset in readEntity. Only
         * uploadTime has the key flag, and it is a primitive long, so it can never be null.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "UPLOAD_TIME");
        /**
         * id is an ordinary nullable column, separate from the key, so nothing in the schema stops
         * two rows from sharing an id.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property BsValue = new Property(5, Float.class, "bsValue", false, "BS_VALUE");
        public final static Property BsStandard = new Property(6, Float.class, "bsStandard", false, "BS_STANDARD");
        public final static Property BsUnit = new Property(7, Integer.class, "bsUnit", false, "BS_UNIT");
        public final static Property TimeType = new Property(8, Integer.class, "timeType", false, "TIME_TYPE");
        public final static Property GluFastingInterval = new Property(9, String.class, "gluFastingInterval", false, "GLU_FASTING_INTERVAL");
        public final static Property GluFastingResult = new Property(10, Integer.class, "gluFastingResult", false, "GLU_FASTING_RESULT");
        public final static Property TimeAllDate = new Property(11, String.class, "timeAllDate", false, "TIME_ALL_DATE");
        public final static Property DataSource = new Property(12, Integer.class, "dataSource", false, "DATA_SOURCE");
    }


    /**
     * Constructor for use without a session; the one below also hands the DaoSession to
     * AbstractDao.
     */
    public UserDataGluDao(DaoConfig config) {
        super(config);
    }

    public UserDataGluDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "USER_DATA_GLU" (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UPLOAD_TIME is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid. Each upload time is therefore unique within the table, and the rowid an insert
        // returns is that same value.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_GLU\" (" + //
                "\"UPLOAD_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: uploadTime
                "\"ID\" INTEGER," + // 1: id
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"BS_VALUE\" REAL," + // 5: bsValue
                "\"BS_STANDARD\" REAL," + // 6: bsStandard
                "\"BS_UNIT\" INTEGER," + // 7: bsUnit
                "\"TIME_TYPE\" INTEGER," + // 8: timeType
                "\"GLU_FASTING_INTERVAL\" TEXT," + // 9: gluFastingInterval
                "\"GLU_FASTING_RESULT\" INTEGER," + // 10: gluFastingResult
                "\"TIME_ALL_DATE\" TEXT," + // 11: timeAllDate
                "\"DATA_SOURCE\" INTEGER);"); // 12: dataSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL raises an SQL error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_GLU\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Statement indices are one-based, so the
     * field with Property ordinal n binds to index n + 1; for example, dataSource (ordinal 12)
     * binds to 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataGlu entity) {
        // Clearing first is what makes each skipped null field go out as SQL NULL. Without it, a
        // reused statement would keep the previous entity's value at that index.
        stmt.clearBindings();
        // Always bound, because the NOT NULL key column cannot take NULL.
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
 
        Float bsValue = entity.getBsValue();
        if (bsValue != null) {
            // The Float is widened to double, so 5.6f is stored as 5.599999904632568, and
            // readEntity's getFloat narrows it back to 5.6f.
            stmt.bindDouble(6, bsValue);
        }
 
        Float bsStandard = entity.getBsStandard();
        if (bsStandard != null) {
            stmt.bindDouble(7, bsStandard);
        }
 
        Integer bsUnit = entity.getBsUnit();
        if (bsUnit != null) {
            stmt.bindLong(8, bsUnit);
        }
 
        Integer timeType = entity.getTimeType();
        if (timeType != null) {
            stmt.bindLong(9, timeType);
        }
 
        String gluFastingInterval = entity.getGluFastingInterval();
        if (gluFastingInterval != null) {
            stmt.bindString(10, gluFastingInterval);
        }
 
        Integer gluFastingResult = entity.getGluFastingResult();
        if (gluFastingResult != null) {
            stmt.bindLong(11, gluFastingResult);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(12, timeAllDate);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(13, dataSource);
        }
    }

    /**
     * Binds the same indices with the same null checks as the DatabaseStatement overload, but on
     * Android's SQLiteStatement. Both overloads must change together, or stored rows would depend
     * on which statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataGlu entity) {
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
 
        Float bsValue = entity.getBsValue();
        if (bsValue != null) {
            stmt.bindDouble(6, bsValue);
        }
 
        Float bsStandard = entity.getBsStandard();
        if (bsStandard != null) {
            stmt.bindDouble(7, bsStandard);
        }
 
        Integer bsUnit = entity.getBsUnit();
        if (bsUnit != null) {
            stmt.bindLong(8, bsUnit);
        }
 
        Integer timeType = entity.getTimeType();
        if (timeType != null) {
            stmt.bindLong(9, timeType);
        }
 
        String gluFastingInterval = entity.getGluFastingInterval();
        if (gluFastingInterval != null) {
            stmt.bindString(10, gluFastingInterval);
        }
 
        Integer gluFastingResult = entity.getGluFastingResult();
        if (gluFastingResult != null) {
            stmt.bindLong(11, gluFastingResult);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(12, timeAllDate);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(13, dataSource);
        }
    }

    /**
     * offset is the cursor index of this entity's first column, so the key is always at offset +
     * 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserDataGlu readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the thirteen columns starting at offset; with offset 3, bsValue
        // comes from cursor column 8. Nullable columns are checked with isNull first, because
        // getLong, getInt or getFloat on a NULL would not yield null. uploadTime is read directly
        // because its column is NOT NULL.
        UserDataGlu entity = new UserDataGlu( //
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // bsValue
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // bsStandard
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // bsUnit
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // timeType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // gluFastingInterval
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // gluFastingResult
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // timeAllDate
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // dataSource
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity in the constructor's column order. A NULL
     * column therefore sets the field to null instead of leaving its old value in place.
     */
    @Override
    public void readEntity(Cursor cursor, UserDataGlu entity, int offset) {
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setBsValue(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setBsStandard(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setBsUnit(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTimeType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setGluFastingInterval(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGluFastingResult(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTimeAllDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDataSource(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }

    /**
     * Receives the rowid SQLite returns after an insert. Because UPLOAD_TIME aliases the rowid,
     * this writes back the value just bound: an entity inserted with uploadTime 42 gets rowId 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserDataGlu entity, long rowId) {
        entity.setUploadTime(rowId);
        return rowId;
    }

    /**
     * Returns null only for a null entity; the primitive field cannot produce a null key.
     */
    @Override
    public Long getKey(UserDataGlu entity) {
        if(entity != null) {
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    /**
     * Throws on every call, whatever the entity holds.
     */
    @Override
    public boolean hasKey(UserDataGlu entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true declares the entity mutable; updateKeyAfterInsert and the three-argument
     * readEntity both depend on calling its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
