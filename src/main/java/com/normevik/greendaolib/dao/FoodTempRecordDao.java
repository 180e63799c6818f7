/*
 * Maps FoodTempRecord entities to rows of the FOOD_TEMP_RECORD SQLite table for greenDAO, keyed by
 * a nullable Long id. createTable and dropTable manage the table. The two bindValues overloads
 * write the fourteen fields into statement slots 1 to 14, and the readEntity methods read them
 * back from cursor columns offset to offset+13 in the same order. A record inserted with a null id
 * binds nothing for ID, so SQLite assigns a row id, which updateKeyAfterInsert copies into the
 * entity. The Property ordinals, the column list, the bind slots and the cursor offsets must stay
 * aligned.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.FoodTempRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FOOD_TEMP_RECORD".
*/
public class FoodTempRecordDao extends AbstractDao<FoodTempRecord, Long> {

    /**
     * Must equal the table name written literally in createTable and dropTable, because those SQL
     * strings do not read this constant.
     */
    public static final String TABLENAME = "FOOD_TEMP_RECORD";

    /**
     * Properties of entity FoodTempRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make id the primary key. As a Long, it may be null until the
         * row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AppUserId = new Property(1, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(2, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * An ordinary nullable column that plays no part in the key.
         */
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property DataTime = new Property(5, Long.class, "dataTime", false, "DATA_TIME");
        public final static Property ProbeId = new Property(6, Integer.class, "probeId", false, "PROBE_ID");
        public final static Property FoodType = new Property(7, Integer.class, "foodType", false, "FOOD_TYPE");
        public final static Property FoodDegree = new Property(8, Integer.class, "foodDegree", false, "FOOD_DEGREE");
        /**
         * Ordinal 9 maps to bind slot 10 and cursor column offset+9. The same one-off shift holds
         * for every property here.
         */
        public final static Property TargetTemp = new Property(9, Float.class, "targetTemp", false, "TARGET_TEMP");
        public final static Property InternalTemp = new Property(10, Float.class, "internalTemp", false, "INTERNAL_TEMP");
        public final static Property AmbientTemp = new Property(11, Float.class, "ambientTemp", false, "AMBIENT_TEMP");
        public final static Property TempUnit = new Property(12, Integer.class, "tempUnit", false, "TEMP_UNIT");
        public final static Property DeTiming = new Property(13, Integer.class, "deTiming", false, "DE_TIMING");
    }


    public FoodTempRecordDao(DaoConfig config) {
        super(config);
    }
    
    public FoodTempRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name. With ifNotExists
        // false, the clause is simply left out.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY makes ID the rowid. Inserting NULL there lets SQLite choose the
        // key, normally one above the largest existing id: with ids 1 to 5 present, a NULL insert
        // gets 6.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_TEMP_RECORD\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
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
                "\"TEMP_UNIT\" INTEGER," + // 12: tempUnit
                "\"DE_TIMING\" INTEGER);"); // 13: deTiming
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail with an
        // SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_TEMP_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Fills greenDAO's DatabaseStatement wrapper. The SQLiteStatement overload below has an
     * identical body, so any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodTempRecord entity) {
        // Clears values bound for an earlier entity. Without this, a null field, including a null
        // id, would reuse the previous row's value instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, which lets SQLite assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each remaining field follows the same rule: it is bound when non-null and otherwise left
        // NULL.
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
 
        // Integer values are widened to long for bindLong and stored as INTEGER.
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
 
        // Float values are widened to double for bindDouble and stored as REAL. readEntity narrows
        // them back with getFloat.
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
 
        Integer deTiming = entity.getDeTiming();
        if (deTiming != null) {
            stmt.bindLong(14, deTiming);
        }
    }

    /**
     * Applies the same mapping to a raw Android SQLiteStatement: slot n+1 takes the property with
     * ordinal n.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodTempRecord entity) {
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
 
        Integer deTiming = entity.getDeTiming();
        if (deTiming != null) {
            stmt.bindLong(14, deTiming);
        }
    }

    /**
     * The key column can read back as NULL, so it is checked before getLong and returned as null
     * in that case.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FoodTempRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 2, id comes
        // from column 2 and deTiming from column 15. Arguments are positional, so their order must
        // match the FoodTempRecord constructor's parameters.
        FoodTempRecord entity = new FoodTempRecord(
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
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // tempUnit
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // deTiming
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodTempRecord entity, int offset) {
        // Overwrites every field of an existing instance in place. Fields whose column is NULL are
        // set to null, so no earlier value survives.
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
        entity.setDeTiming(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /**
     * Copies the row id SQLite returned into id. For a record inserted with a null id into a table
     * whose largest id is 5, rowId is normally 6, and the entity's id becomes 6.
     */
    @Override
    protected final Long updateKeyAfterInsert(FoodTempRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity; otherwise returns id, which is itself null for a record not
     * yet inserted.
     */
    @Override
    public Long getKey(FoodTempRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only once id is set, for example after updateKeyAfterInsert. A new record with a null
     * id reports false. Unlike getKey, a null entity here throws NullPointerException.
     */
    @Override
    public boolean hasKey(FoodTempRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
