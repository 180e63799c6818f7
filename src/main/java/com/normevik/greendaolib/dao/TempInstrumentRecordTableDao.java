/*
 * Maps eleven-column rows of the SQLite table TEMP_INSTRUMENT_RECORD_TABLE to and from
 * TempInstrumentRecordTable objects through greenDAO's AbstractDao, keyed by a long createTime.
 * bindValues writes the fields into a prepared statement, readKey and readEntity read them back at
 * matching cursor offsets, and updateKeyAfterInsert copies the SQLite row id back into the entity
 * after an insert. Because CREATE_TIME is declared INTEGER PRIMARY KEY, SQLite uses it as the
 * rowid, so the key and the row id are one value. Properties ordinals, column order, bind indices
 * (ordinal plus one) and cursor offsets must agree. Unset wrapper fields become SQL NULL, and the
 * boolean is stored as 0 or 1.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.TempInstrumentRecordTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TempInstrumentRecordTableDao extends AbstractDao<TempInstrumentRecordTable, Long> {

    /**
     * The same name is repeated as a literal in createTable and dropTable, so all three must
     * change together.
     */
    public static final String TABLENAME = "TEMP_INSTRUMENT_RECORD_TABLE";

    /**
     * Properties of entity TempInstrumentRecordTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * createTime uses primitive long, so it always has a value and serves as the key; every
         * other property is a nullable wrapper type.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "CREATE_TIME");
        public final static Property AppUserId = new Property(1, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property TempId = new Property(2, Long.class, "tempId", false, "TEMP_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Temp = new Property(4, String.class, "temp", false, "TEMP");
        public final static Property TempName = new Property(5, String.class, "tempName", false, "TEMP_NAME");
        public final static Property TempUnit = new Property(6, Integer.class, "tempUnit", false, "TEMP_UNIT");
        public final static Property TempPoint = new Property(7, Integer.class, "tempPoint", false, "TEMP_POINT");
        public final static Property TempType = new Property(8, Integer.class, "tempType", false, "TEMP_TYPE");
        /**
         * The Boolean property is kept in an INTEGER column, since SQLite has no boolean type.
         */
        public final static Property TempStatus = new Property(9, Boolean.class, "tempStatus", false, "TEMP_STATUS");
        public final static Property Date = new Property(10, String.class, "date", false, "DATE");
    }


    public TempInstrumentRecordTableDao(DaoConfig config) {
        super(config);
    }

    public TempInstrumentRecordTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // twice does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring CREATE_TIME as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, which
        // is why the row id returned by an insert equals this column's value.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_INSTRUMENT_RECORD_TABLE\" (" + //
                "\"CREATE_TIME\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: createTime
                "\"APP_USER_ID\" INTEGER," + // 1: appUserId
                "\"TEMP_ID\" INTEGER," + // 2: tempId
                "\"DEVICE_ID\" INTEGER," + // 3: deviceId
                "\"TEMP\" TEXT," + // 4: temp
                "\"TEMP_NAME\" TEXT," + // 5: tempName
                "\"TEMP_UNIT\" INTEGER," + // 6: tempUnit
                "\"TEMP_POINT\" INTEGER," + // 7: tempPoint
                "\"TEMP_TYPE\" INTEGER," + // 8: tempType
                "\"TEMP_STATUS\" INTEGER," + // 9: tempStatus
                "\"DATE\" TEXT);"); // 10: date
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_INSTRUMENT_RECORD_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempInstrumentRecordTable entity) {
        // The statement is reused, and null fields below are skipped rather than bound; clearing
        // first makes those slots NULL instead of leaving the previous entity's values.
        stmt.clearBindings();
        // createTime always binds because it is primitive; two entities with the same createTime
        // collide on the primary key.
        stmt.bindLong(1, entity.getCreateTime());

        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }

        Long tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindLong(3, tempId);
        }

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }

        String temp = entity.getTemp();
        if (temp != null) {
            // Strings are bound only when non-null; an empty string is stored as empty TEXT, not
            // NULL.
            stmt.bindString(5, temp);
        }

        String tempName = entity.getTempName();
        if (tempName != null) {
            stmt.bindString(6, tempName);
        }

        Integer tempUnit = entity.getTempUnit();
        if (tempUnit != null) {
            stmt.bindLong(7, tempUnit);
        }

        Integer tempPoint = entity.getTempPoint();
        if (tempPoint != null) {
            stmt.bindLong(8, tempPoint);
        }

        Integer tempType = entity.getTempType();
        if (tempType != null) {
            stmt.bindLong(9, tempType);
        }

        Boolean tempStatus = entity.getTempStatus();
        if (tempStatus != null) {
            // true is stored as 1 and false as 0, while null stays NULL because of the earlier
            // clearBindings.
            stmt.bindLong(10, tempStatus ? 1L : 0L);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's native statement; any change to indices
     * or order must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TempInstrumentRecordTable entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCreateTime());

        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }

        Long tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindLong(3, tempId);
        }

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }

        String temp = entity.getTemp();
        if (temp != null) {
            stmt.bindString(5, temp);
        }

        String tempName = entity.getTempName();
        if (tempName != null) {
            stmt.bindString(6, tempName);
        }

        Integer tempUnit = entity.getTempUnit();
        if (tempUnit != null) {
            stmt.bindLong(7, tempUnit);
        }

        Integer tempPoint = entity.getTempPoint();
        if (tempPoint != null) {
            stmt.bindLong(8, tempPoint);
        }

        Integer tempType = entity.getTempType();
        if (tempType != null) {
            stmt.bindLong(9, tempType);
        }

        Boolean tempStatus = entity.getTempStatus();
        if (tempStatus != null) {
            stmt.bindLong(10, tempStatus ? 1L : 0L);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as a primitive long and boxed, at the first column of this entity's
        // block starting at offset.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TempInstrumentRecordTable readEntity(Cursor cursor, int offset) {
        // Every nullable column is tested with isNull before reading, so stored NULLs come back as
        // null fields rather than as zero or an empty value.
        TempInstrumentRecordTable entity = new TempInstrumentRecordTable( //
                cursor.getLong(offset + 0), // createTime
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appUserId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // tempId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deviceId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // temp
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tempName
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // tempUnit
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // tempPoint
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // tempType
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // tempStatus
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // date
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TempInstrumentRecordTable entity, int offset) {
        // Overwrites all eleven fields of an existing object, including its key, from the current
        // cursor row.
        entity.setCreateTime(cursor.getLong(offset + 0));
        entity.setAppUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTempId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTemp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTempName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTempUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTempPoint(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTempType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // Any non-zero stored value reads back as true, for example 1 gives true and 0 gives
        // false, while NULL stays null.
        entity.setTempStatus(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(TempInstrumentRecordTable entity, long rowId) {
        // The row id is written into createTime and returned as the key; since CREATE_TIME is the
        // rowid alias, inserting an entity with createTime 42 yields rowId 42, so the value stays
        // the same.
        entity.setCreateTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TempInstrumentRecordTable entity) {
        // A null entity gives a null key; otherwise the primitive createTime is boxed.
        if (entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TempInstrumentRecordTable entity) {
        // Every call throws UnsupportedOperationException, so code must not rely on hasKey for
        // this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update existing instances in place, as the readEntity
        // overload taking an entity does.
        return true;
    }

}
