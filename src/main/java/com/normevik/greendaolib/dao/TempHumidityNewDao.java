/*
 * Maps TempHumidityNew objects to the eight-column TEMP_HUMIDITY_NEW table, keyed by the MyKey
 * string, which is the first column. It works like the other temperature and humidity DAOs:
 * bindValues fills parameters 1 to 8 in column order, and readEntity reads columns at offset plus
 * the Property ordinal. Every column except MY_KEY is nullable. The DAO can be built with a config
 * alone or together with either a DaoSession or a DaoSessionHT.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.TempHumidityNew;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEMP_HUMIDITY_NEW".
*/
public class TempHumidityNewDao extends AbstractDao<TempHumidityNew, String> {

    public static final String TABLENAME = "TEMP_HUMIDITY_NEW";

    /**
     * Properties of entity TempHumidityNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Here MyKey carries the primary key flag, which matches MY_KEY PRIMARY KEY NOT NULL in
         * createTable. The other seven properties are nullable.
         */
        public final static Property MyKey = new Property(0, String.class, "MyKey", true, "MY_KEY");
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property TempC = new Property(3, Float.class, "TempC", false, "TEMP_C");
        public final static Property MaxId = new Property(4, Long.class, "maxId", false, "MAX_ID");
        public final static Property TempF = new Property(5, Float.class, "TempF", false, "TEMP_F");
        public final static Property Humidity = new Property(6, Float.class, "humidity", false, "HUMIDITY");
        public final static Property TimeHour = new Property(7, String.class, "timeHour", false, "TIME_HOUR");
    }


    public TempHumidityNewDao(DaoConfig config) {
        super(config);
    }
    
    public TempHumidityNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    /**
     * This constructor accepts a DaoSessionHT, so either session type can own an instance of this
     * DAO.
     */
    public TempHumidityNewDao(DaoConfig config, DaoSessionHT daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MY_KEY is column 0. That position is what readKey reads and what bind index 1 writes.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_HUMIDITY_NEW\" (" + //
                "\"MY_KEY\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: MyKey
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"DEVICE_ID\" INTEGER," + // 2: deviceId
                "\"TEMP_C\" REAL," + // 3: TempC
                "\"MAX_ID\" INTEGER," + // 4: maxId
                "\"TEMP_F\" REAL," + // 5: TempF
                "\"HUMIDITY\" REAL," + // 6: humidity
                "\"TIME_HOUR\" TEXT);"); // 7: timeHour
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_HUMIDITY_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempHumidityNew entity) {
        // Clearing is needed because a null field skips its bind call; the skipped parameter then
        // becomes NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
        // MyKey is bound at index 1 without a null check because MY_KEY is NOT NULL, so an entity
        // with a null key cannot be written.
        stmt.bindString(1, entity.getMyKey());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        Float TempC = entity.getTempC();
        if (TempC != null) {
            // Float values are widened to double for the REAL columns and narrowed back with
            // getFloat when read.
            stmt.bindDouble(4, TempC);
        }
 
        Long maxId = entity.getMaxId();
        if (maxId != null) {
            stmt.bindLong(5, maxId);
        }
 
        Float TempF = entity.getTempF();
        if (TempF != null) {
            stmt.bindDouble(6, TempF);
        }
 
        Float humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindDouble(7, humidity);
        }
 
        String timeHour = entity.getTimeHour();
        if (timeHour != null) {
            // timeHour is the last parameter, index 8, which is column 7 in cursor order.
            stmt.bindString(8, timeHour);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempHumidityNew entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement. A
        // column change must be made in both.
        stmt.clearBindings();
        stmt.bindString(1, entity.getMyKey());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        Float TempC = entity.getTempC();
        if (TempC != null) {
            stmt.bindDouble(4, TempC);
        }
 
        Long maxId = entity.getMaxId();
        if (maxId != null) {
            stmt.bindLong(5, maxId);
        }
 
        Float TempF = entity.getTempF();
        if (TempF != null) {
            stmt.bindDouble(6, TempF);
        }
 
        Float humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindDouble(7, humidity);
        }
 
        String timeHour = entity.getTimeHour();
        if (timeHour != null) {
            stmt.bindString(8, timeHour);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so with offset 0 it is read from cursor column 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TempHumidityNew readEntity(Cursor cursor, int offset) {
        // MyKey is read without an isNull check because the column is NOT NULL. Every other column
        // maps SQL NULL to a null wrapper.
        TempHumidityNew entity = new TempHumidityNew( //
            cursor.getString(offset + 0), // MyKey
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // TempC
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // maxId
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // TempF
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // humidity
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // timeHour
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TempHumidityNew entity, int offset) {
        // Overwrites every field of the existing entity, using the same offsets as the
        // constructor-based overload.
        entity.setMyKey(cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTempC(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setMaxId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTempF(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setHumidity(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setTimeHour(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TempHumidityNew entity, long rowId) {
        // The row id is not used. The stored key is the caller-supplied MyKey string, which is
        // returned as it is.
        return entity.getMyKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TempHumidityNew entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getMyKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TempHumidityNew entity) {
        // Throws on every call, so key presence cannot be checked through this method.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated from changed entities.
        return true;
    }
    
}
