/*
 * Maps TempHumidityNew objects to rows of the TEMP_HUMIDITY_NEW SQLite table through greenDAO's
 * AbstractDao, keyed by the text column MY_KEY. Each field's position in Properties must agree in
 * three places: the column order in createTable, the bind index in bindValues (position plus one),
 * and the cursor column in readEntity (offset plus position). Nullable fields become SQL NULL by
 * being left unbound after clearBindings.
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
 * The String key type means getKey, readKey and updateKeyAfterInsert all deal in MY_KEY text
 * values, not SQLite row ids.
 */
public class TempHumidityNewDao extends AbstractDao<TempHumidityNew, String> {

    public static final String TABLENAME = "TEMP_HUMIDITY_NEW";

    /**
     * Properties of entity TempHumidityNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are position, Java type, field name, primary-key flag and column name, and
         * only MyKey is flagged as key; for example TempC at position 3 binds at index 4 and is
         * read from cursor column offset+3.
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
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false, SQLite raises an
        // error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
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

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQLite error; either way
        // all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_HUMIDITY_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempHumidityNew entity) {
        // A statement can be reused for many entities, and null fields below are skipped rather
        // than bound, so without this reset a null field would keep the previous entity's value.
        stmt.clearBindings();
 
        // Bound without a null check; the column is PRIMARY KEY NOT NULL, so an entity needs a key
        // before it is written.
        stmt.bindString(1, entity.getMyKey());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        Float tempC = entity.getTempC();
        if (tempC != null) {
            // The Float is widened to double here and narrowed back with getFloat on read; 21.5f
            // round-trips exactly, while 0.1f is stored as about 0.100000001.
            stmt.bindDouble(4, tempC);
        }
 
        Long maxId = entity.getMaxId();
        if (maxId != null) {
            stmt.bindLong(5, maxId);
        }
 
        Float tempF = entity.getTempF();
        if (tempF != null) {
            stmt.bindDouble(6, tempF);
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

    /**
     * Same bindings on a raw Android SQLiteStatement; both overloads must keep the same index
     * order or one write path would fill the wrong columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TempHumidityNew entity) {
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
 
        Float tempC = entity.getTempC();
        if (tempC != null) {
            stmt.bindDouble(4, tempC);
        }
 
        Long maxId = entity.getMaxId();
        if (maxId != null) {
            stmt.bindLong(5, maxId);
        }
 
        Float tempF = entity.getTempF();
        if (tempF != null) {
            stmt.bindDouble(6, tempF);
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

    /**
     * The key is the caller-set MY_KEY text, so the row id from the insert is ignored and the
     * entity is unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(TempHumidityNew entity, long rowId) {
        return entity.getMyKey();
    }
    
    @Override
    public String getKey(TempHumidityNew entity) {
        if(entity != null) {
            return entity.getMyKey();
        } else {
            return null;
        }
    }

    /**
     * A caller-set text key gives no way to tell a saved entity from an unsaved one, so every call
     * throws and callers must choose insert or update themselves.
     */
    @Override 
    public boolean hasKey(TempHumidityNew entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public TempHumidityNew readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row, so with offset 2 MyKey
        // comes from column 2 and timeHour from column 9; MyKey skips the null check because its
        // column is NOT NULL.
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
     
    @Override
    public void readEntity(Cursor cursor, TempHumidityNew entity, int offset) {
        // Overwrites every field, setting null where a column is NULL, so no old value survives a
        // refresh.
        entity.setMyKey(cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTempC(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setMaxId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTempF(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setHumidity(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setTimeHour(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

}
