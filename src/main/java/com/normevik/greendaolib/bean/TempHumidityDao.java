/*
 * Maps TempHumidity objects to rows of the TEMP_HUMIDITY SQLite table through greenDAO's
 * AbstractDao, keyed by the timeMin string held in the TIME_MIN column. createTable and dropTable
 * manage the schema, and the two bindValues overloads write an entity into a prepared statement.
 * readKey and the two readEntity methods rebuild entities from a cursor row. All of them depend on
 * one column order: Property ordinal n is table column n, statement parameter n+1 and cursor
 * column offset+n. The text key is not the rowid, so the key always comes from the entity rather
 * than from the insert result.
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
 * DAO for table "TEMP_HUMIDITY".
*/
public class TempHumidityDao extends AbstractDao<TempHumidity, String> {

    /**
     * Table name as spelled in the literals of createTable and dropTable; the three must agree.
     */
    public static final String TABLENAME = "TEMP_HUMIDITY";

    /**
     * Properties of entity TempHumidity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * MyKey is an ordinary nullable TEXT column; the primary key is TimeMin, ordinal 8.
         */
        public final static Property MyKey = new Property(0, String.class, "MyKey", false, "MY_KEY");
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * Float fields use REAL columns; they are written with bindDouble and read back with
         * getFloat.
         */
        public final static Property TempC = new Property(3, Float.class, "TempC", false, "TEMP_C");
        public final static Property MaxId = new Property(4, Long.class, "maxId", false, "MAX_ID");
        public final static Property DataOrigin = new Property(5, Integer.class, "dataOrigin", false, "DATA_ORIGIN");
        public final static Property TempF = new Property(6, Float.class, "TempF", false, "TEMP_F");
        public final static Property Humidity = new Property(7, Float.class, "humidity", false, "HUMIDITY");
        /**
         * The only property flagged as primary key; because it sits at ordinal 8, readKey reads
         * offset + 8 rather than the first column.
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

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes creation a no-op for an existing table; false makes SQLite fail
        // on one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME_MIN is a TEXT PRIMARY KEY, so each timeMin value can occur in only one row;
        // inserting a second entity with the same timeMin violates the constraint.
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

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes the statement fail when the table is absent; true turns that case
        // into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_HUMIDITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempHumidity entity) {
        // Resets every parameter to NULL, so a reused statement does not keep a previous entity's
        // value for a field that is null now.
        stmt.clearBindings();
 
        // Nullable fields other than the key are bound only when non-null. For example, MyKey null
        // and deviceId 5 leave parameter 1 NULL and bind 5 at parameter 3.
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
 
        // The Float is widened to double for binding, and getFloat narrows it again on reading, so
        // 0.1f round-trips as 0.1f even though the column holds 0.10000000149011612.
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
        // timeMin is bound at parameter 9 without a null check: it is the NOT NULL primary key and
        // must be set before the entity is inserted or updated.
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

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; keep the two
     * identical when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TempHumidity entity) {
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

    /**
     * Reads the key as a string from column offset + 8, TIME_MIN.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 8);
    }    

    /** @inheritdoc */
    @Override
    public TempHumidity readEntity(Cursor cursor, int offset) {
        // offset is the cursor position of the entity's first column, and the twelve columns must
        // follow in Property order, which is also the constructor's argument order. Only timeMin
        // skips the isNull check, since its column is NOT NULL.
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
        // Refills an existing entity in place with the same column mapping, resetting fields whose
        // columns are NULL to null.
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
        // The rowid SQLite assigns is ignored because the text key is not the rowid; the key stays
        // the timeMin the entity already carries.
        return entity.getTimeMin();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TempHumidity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getTimeMin();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TempHumidity entity) {
        // Throws for every entity passed, so key presence cannot be queried through this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
