/*
 * Reads and writes UserDataWeight objects in the USER_DATA_WEIGHT table for greenDAO's
 * AbstractDao, which calls these hooks during insert, query and update. Properties fixes ten
 * column ordinals. bindValues writes ordinal n into parameter n+1 and skips null fields, while
 * readEntity reads ordinal n from cursor column offset+n and maps SQL NULL back to null. WEIGHT
 * and WEIGHT_INTERVAL are TEXT; the unit, standard and data-source fields are integers.
 * UPLOAD_TIME is the INTEGER PRIMARY KEY and therefore the SQLite rowid, so the entity's
 * uploadTime is the row identity.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.UserDataWeight;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER_DATA_WEIGHT".
*/
public class UserDataWeightDao extends AbstractDao<UserDataWeight, Long> {

    /**
     * Table name reused by createTable, dropTable and raw SQL built by callers.
     */
    public static final String TABLENAME = "USER_DATA_WEIGHT";

    /**
     * Properties of entity UserDataWeight.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 key; as a primitive long it defaults to 0 when unset, and inserting two
         * entities with the same uploadTime targets the same row.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "UPLOAD_TIME");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * Weight is stored as text, so it is bound and read as a string rather than a number.
         */
        public final static Property Weight = new Property(5, String.class, "weight", false, "WEIGHT");
        public final static Property WeightUnit = new Property(6, Integer.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property WeightStandard = new Property(7, Integer.class, "weightStandard", false, "WEIGHT_STANDARD");
        /**
         * Also text, bound at index 9 and read from offset+8 with getString.
         */
        public final static Property WeightInterval = new Property(8, String.class, "weightInterval", false, "WEIGHT_INTERVAL");
        public final static Property DataSource = new Property(9, Integer.class, "dataSource", false, "DATA_SOURCE");
    }


    public UserDataWeightDao(DaoConfig config) {
        super(config);
    }

    public UserDataWeightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when requested, so repeated creation with true is harmless while
        // false fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order; positional binding and cursor reads depend on this
        // exact order.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_WEIGHT\" (" + //
                "\"UPLOAD_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: uploadTime
                "\"ID\" INTEGER," + // 1: id
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"WEIGHT\" TEXT," + // 5: weight
                "\"WEIGHT_UNIT\" INTEGER," + // 6: weightUnit
                "\"WEIGHT_STANDARD\" INTEGER," + // 7: weightStandard
                "\"WEIGHT_INTERVAL\" TEXT," + // 8: weightInterval
                "\"DATA_SOURCE\" INTEGER);"); // 9: dataSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_WEIGHT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataWeight entity) {
        // Clears the previous entity's parameters so fields skipped below as null are stored as
        // NULL rather than leaking old values.
        stmt.clearBindings();
        // The primitive key is bound first, at index 1, with no null check.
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
 
        String weight = entity.getWeight();
        if (weight != null) {
            // ordinal 5 goes to index 6; a null weight stays unbound and is stored as NULL.
            stmt.bindString(6, weight);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(7, weightUnit);
        }
 
        Integer weightStandard = entity.getWeightStandard();
        if (weightStandard != null) {
            stmt.bindLong(8, weightStandard);
        }
 
        String weightInterval = entity.getWeightInterval();
        if (weightInterval != null) {
            stmt.bindString(9, weightInterval);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            // Ordinal 9 maps to index 10, the last of the ten parameters.
            stmt.bindLong(10, dataSource);
        }
    }

    /**
     * Same binding for the plain SQLiteStatement type; keep both overloads identical in index
     * order and null checks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataWeight entity) {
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
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(6, weight);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(7, weightUnit);
        }
 
        Integer weightStandard = entity.getWeightStandard();
        if (weightStandard != null) {
            stmt.bindLong(8, weightStandard);
        }
 
        String weightInterval = entity.getWeightInterval();
        if (weightInterval != null) {
            stmt.bindString(9, weightInterval);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(10, dataSource);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the entity's block, starting at offset.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserDataWeight readEntity(Cursor cursor, int offset) {
        // Builds the entity from ten consecutive columns beginning at offset. The isNull checks
        // keep SQL NULL as null, so an absent weightUnit does not turn into 0.
        UserDataWeight entity = new UserDataWeight( //
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weight
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // weightUnit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // weightStandard
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // weightInterval
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // dataSource
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDataWeight entity, int offset) {
        // Refreshes an existing instance in place with the same positional reads as the
        // constructor version.
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setWeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeightUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWeightStandard(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setWeightInterval(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDataSource(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserDataWeight entity, long rowId) {
        // The returned rowId is the row's UPLOAD_TIME, since that column aliases the rowid;
        // writing it back keeps the entity and row in step.
        entity.setUploadTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDataWeight entity) {
        if(entity != null) {
            // The uploadTime value is boxed and returned, so every non-null entity has a key.
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDataWeight entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
