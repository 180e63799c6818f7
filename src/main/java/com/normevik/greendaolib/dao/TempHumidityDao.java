/*
 * Maps TempHumidity objects to rows of the TEMP_HUMIDITY table through greenDAO's AbstractDao,
 * using the timeMin string as the key. createTable and dropTable manage the schema. Each
 * bindValues overload writes the twelve fields into statement parameters 1 to 12, and the two
 * readEntity overloads read them back from a cursor starting at a given offset. The CREATE TABLE
 * column order, the Property ordinals, the bind indexes and the cursor offsets all follow one
 * sequence, so adding or moving a column means changing all four together.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.TempHumidity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEMP_HUMIDITY".
 */
public class TempHumidityDao extends AbstractDao<TempHumidity, String> {

    /**
     * Must match the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "TEMP_HUMIDITY";

    /**
     * Properties of entity TempHumidity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * MyKey is an ordinary nullable TEXT column in this table, because its primary key flag is
         * false.
         */
        public final static Property MyKey = new Property(0, String.class, "MyKey", false, "MY_KEY");
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property TempC = new Property(3, Float.class, "TempC", false, "TEMP_C");
        public final static Property MaxId = new Property(4, Long.class, "maxId", false, "MAX_ID");
        public final static Property DataOrigin = new Property(5, Integer.class, "dataOrigin", false, "DATA_ORIGIN");
        public final static Property TempF = new Property(6, Float.class, "TempF", false, "TEMP_F");
        public final static Property Humidity = new Property(7, Float.class, "humidity", false, "HUMIDITY");
        /**
         * TimeMin is the only property with the primary key flag set, which matches TIME_MIN in
         * createTable. Its ordinal 8 is the offset that readKey reads.
         */
        public final static Property TimeMin = new Property(8, String.class, "timeMin", true, "TIME_MIN");
        public final static Property TimeHour = new Property(9, String.class, "timeHour", false, "TIME_HOUR");
        public final static Property TimeDay = new Property(10, String.class, "timeDay", false, "TIME_DAY");
        public final static Property TimeMoth = new Property(11, String.class, "timeMoth", false, "TIME_MOTH");
    }


    public TempHumidityDao(DaoConfig config) {
        super(config);
    }

    public TempHumidityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "TEMP_HUMIDITY"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME_MIN is declared PRIMARY KEY NOT NULL, so each row needs its own non-null minute
        // string. A plain insert of a second entity with the same timeMin violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_HUMIDITY\" (" + //
                "\"MY_KEY\" TEXT," + // 0: MyKey
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"DEVICE_ID\" INTEGER," + // 2: deviceId
                "\"TEMP_C\" REAL," + // 3: TempC
                "\"MAX_ID\" INTEGER," + // 4: maxId
                "\"DATA_ORIGIN\" INTEGER," + // 5: dataOrigin
                "\"TEMP_F\" REAL," + // 6: TempF
                "\"HUMIDITY\" REAL," + // 7: humidity
                "\"TIME_MIN\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 8: timeMin
                "\"TIME_HOUR\" TEXT," + // 9: timeHour
                "\"TIME_DAY\" TEXT," + // 10: timeDay
                "\"TIME_MOTH\" TEXT);"); // 11: timeMoth
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_HUMIDITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempHumidity entity) {
        // The statement is reused across entities and a null field skips its bind call. Clearing
        // first makes that skipped parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String MyKey = entity.getMyKey();
        if (MyKey != null) {
            stmt.bindString(1, MyKey);
        }
 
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
            // The Float is widened to double for the REAL column, and readEntity narrows it back
            // with getFloat. A value such as 21.5f therefore comes back unchanged.
            stmt.bindDouble(4, TempC);
        }
 
        Long maxId = entity.getMaxId();
        if (maxId != null) {
            stmt.bindLong(5, maxId);
        }
 
        Integer dataOrigin = entity.getDataOrigin();
        if (dataOrigin != null) {
            // The Integer is widened to long for binding, and readEntity reads it back with
            // getInt.
            stmt.bindLong(6, dataOrigin);
        }
 
        Float TempF = entity.getTempF();
        if (TempF != null) {
            stmt.bindDouble(7, TempF);
        }
 
        Float humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindDouble(8, humidity);
        }
        // timeMin is bound without a null check because TIME_MIN is NOT NULL. The entity must hold
        // a non-null value before it is written, since Android's bindString rejects null.
        stmt.bindString(9, entity.getTimeMin());
 
        String timeHour = entity.getTimeHour();
        if (timeHour != null) {
            stmt.bindString(10, timeHour);
        }
 
        String timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindString(11, timeDay);
        }
 
        String timeMoth = entity.getTimeMoth();
        if (timeMoth != null) {
            stmt.bindString(12, timeMoth);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempHumidity entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement. Keep
        // both overloads in step when columns change.
        stmt.clearBindings();
 
        String MyKey = entity.getMyKey();
        if (MyKey != null) {
            stmt.bindString(1, MyKey);
        }
 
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
 
        Integer dataOrigin = entity.getDataOrigin();
        if (dataOrigin != null) {
            stmt.bindLong(6, dataOrigin);
        }
 
        Float TempF = entity.getTempF();
        if (TempF != null) {
            stmt.bindDouble(7, TempF);
        }
 
        Float humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindDouble(8, humidity);
        }
        stmt.bindString(9, entity.getTimeMin());
 
        String timeHour = entity.getTimeHour();
        if (timeHour != null) {
            stmt.bindString(10, timeHour);
        }
 
        String timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindString(11, timeDay);
        }
 
        String timeMoth = entity.getTimeMoth();
        if (timeMoth != null) {
            stmt.bindString(12, timeMoth);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ninth column, so with offset 0 it is read from cursor column 8. There is
        // no isNull check because the column is NOT NULL.
        return cursor.getString(offset + 8);
    }    

    /** @inheritdoc */
    @Override
    public TempHumidity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its Property ordinal, so an entity can start part way
        // through a wider row. Nullable columns are checked with isNull first, so SQL NULL becomes
        // a null wrapper rather than 0 or 0.0.
        TempHumidity entity = new TempHumidity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // MyKey
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // TempC
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // maxId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dataOrigin
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // TempF
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // humidity
            cursor.getString(offset + 8), // timeMin
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // timeHour
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // timeDay
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // timeMoth
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TempHumidity entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // overload that builds a new entity.
        entity.setMyKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTempC(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setMaxId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDataOrigin(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTempF(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setHumidity(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setTimeMin(cursor.getString(offset + 8));
        entity.setTimeHour(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTimeDay(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTimeMoth(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TempHumidity entity, long rowId) {
        // The SQLite row id is not used. The key is the caller-supplied timeMin string, which is
        // returned unchanged.
        return entity.getTimeMin();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TempHumidity entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getTimeMin();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TempHumidity entity) {
        // Throws on every call, so this DAO cannot report whether an entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls write changed fields back to existing rows.
        return true;
    }
    
}
