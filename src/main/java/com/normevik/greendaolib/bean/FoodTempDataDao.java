/*
 * Maps FoodTempData objects to and from rows of the FOOD_TEMP_DATA SQLite table for greenDAO's
 * AbstractDao, which drives insert, load, update and delete through the hooks below. Writes go
 * through bindValues, which copies each field into a prepared statement, and reads go through
 * readKey and readEntity, which pull columns back out of a cursor. One column order is shared by
 * four places that must stay in step: the Properties ordinals, the CREATE TABLE column list, the
 * 1-based bind indexes and the 0-based cursor offsets. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity.
 */
package com.normevik.greendaolib.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FOOD_TEMP_DATA".
*/
public class FoodTempDataDao extends AbstractDao<FoodTempData, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out literally, so changing this
     * constant alone does not rename the table.
     */
    public static final String TABLENAME = "FOOD_TEMP_DATA";

    /**
     * Properties of entity FoodTempData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to "_id". Each ordinal equals the
         * cursor offset used in readEntity and is one less than the bind index in bindValues, so
         * TargetTemp at ordinal 9 binds to index 10 and is read from offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppUserId = new Property(1, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(2, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property DataTime = new Property(5, Long.class, "dataTime", false, "DATA_TIME");
        public final static Property ProbeId = new Property(6, Integer.class, "probeId", false, "PROBE_ID");
        public final static Property FoodType = new Property(7, Integer.class, "foodType", false, "FOOD_TYPE");
        public final static Property FoodDegree = new Property(8, Integer.class, "foodDegree", false, "FOOD_DEGREE");
        /**
         * The three temperatures are Float in Java but stored in REAL columns, which hold doubles.
         */
        public final static Property TargetTemp = new Property(9, Float.class, "targetTemp", false, "TARGET_TEMP");
        public final static Property InternalTemp = new Property(10, Float.class, "internalTemp", false, "INTERNAL_TEMP");
        public final static Property AmbientTemp = new Property(11, Float.class, "ambientTemp", false, "AMBIENT_TEMP");
        public final static Property TempUnit = new Property(12, Integer.class, "tempUnit", false, "TEMP_UNIT");
    }


    public FoodTempDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Differs from the constructor above only in handing the owning DaoSession to AbstractDao.
     */
    public FoodTempDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of failing
        // with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias for the rowid,
        // so a row inserted with a NULL id gets the next id from SQLite. Every other column is
        // nullable and has no default.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_TEMP_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_USER_ID\" INTEGER," + // 1: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 2: subUserId
                "\"DEVICE_ID\" INTEGER," + // 3: deviceId
                "\"CREATE_TIME\" INTEGER," + // 4: createTime
                "\"DATA_TIME\" INTEGER," + // 5: dataTime
                "\"PROBE_ID\" INTEGER," + // 6: probeId
                "\"FOOD_TYPE\" INTEGER," + // 7: foodType
                "\"FOOD_DEGREE\" INTEGER," + // 8: foodDegree
                "\"TARGET_TEMP\" REAL," + // 9: targetTemp
                "\"INTERNAL_TEMP\" REAL," + // 10: internalTemp
                "\"AMBIENT_TEMP\" REAL," + // 11: ambientTemp
                "\"TEMP_UNIT\" INTEGER);"); // 12: tempUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_TEMP_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodTempData entity) {
        // A reused statement would otherwise keep the previous entity's values, so a null field
        // here would silently repeat the last row's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Each null field is simply left unbound and so stored as NULL; a null id in particular
        // lets SQLite choose the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(3, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Long dataTime = entity.getDataTime();
        if (dataTime != null) {
            stmt.bindLong(6, dataTime);
        }
 
        Integer probeId = entity.getProbeId();
        if (probeId != null) {
            stmt.bindLong(7, probeId);
        }
 
        Integer foodType = entity.getFoodType();
        if (foodType != null) {
            stmt.bindLong(8, foodType);
        }
 
        Integer foodDegree = entity.getFoodDegree();
        if (foodDegree != null) {
            stmt.bindLong(9, foodDegree);
        }
 
        Float targetTemp = entity.getTargetTemp();
        if (targetTemp != null) {
            // The Float is widened to double for binding; readEntity narrows it back with
            // getFloat, so values round-trip at float precision.
            stmt.bindDouble(10, targetTemp);
        }
 
        Float internalTemp = entity.getInternalTemp();
        if (internalTemp != null) {
            stmt.bindDouble(11, internalTemp);
        }
 
        Float ambientTemp = entity.getAmbientTemp();
        if (ambientTemp != null) {
            stmt.bindDouble(12, ambientTemp);
        }
 
        Integer tempUnit = entity.getTempUnit();
        if (tempUnit != null) {
            stmt.bindLong(13, tempUnit);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodTempData entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android SQLiteStatement
        // path; both bodies must change together when a column is added or moved.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(3, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
 
        Long dataTime = entity.getDataTime();
        if (dataTime != null) {
            stmt.bindLong(6, dataTime);
        }
 
        Integer probeId = entity.getProbeId();
        if (probeId != null) {
            stmt.bindLong(7, probeId);
        }
 
        Integer foodType = entity.getFoodType();
        if (foodType != null) {
            stmt.bindLong(8, foodType);
        }
 
        Integer foodDegree = entity.getFoodDegree();
        if (foodDegree != null) {
            stmt.bindLong(9, foodDegree);
        }
 
        Float targetTemp = entity.getTargetTemp();
        if (targetTemp != null) {
            stmt.bindDouble(10, targetTemp);
        }
 
        Float internalTemp = entity.getInternalTemp();
        if (internalTemp != null) {
            stmt.bindDouble(11, internalTemp);
        }
 
        Float ambientTemp = entity.getAmbientTemp();
        if (ambientTemp != null) {
            stmt.bindDouble(12, ambientTemp);
        }
 
        Integer tempUnit = entity.getTempUnit();
        if (tempUnit != null) {
            stmt.bindLong(13, tempUnit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. It is 0 for a plain
        // select, and larger when another table's columns come first in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FoodTempData readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL becomes a null field instead of
        // whatever number the cursor would report for it. With offset 5, for example, id comes
        // from column 5 and tempUnit from column 17.
        FoodTempData entity = new FoodTempData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appUserId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // subUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // dataTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // probeId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // foodType
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // foodDegree
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // targetTemp
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // internalTemp
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // ambientTemp
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // tempUnit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FoodTempData entity, int offset) {
        // Refills an existing instance in place, overwriting every field, including setting a
        // field to null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSubUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDataTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setProbeId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFoodType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFoodDegree(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTargetTemp(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setInternalTemp(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setAmbientTemp(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setTempUnit(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FoodTempData entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so later update or delete calls
        // on the same object find its row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FoodTempData entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodTempData entity) {
        // Unlike getKey, this reads from entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for this entity type.
        return true;
    }
    
}
