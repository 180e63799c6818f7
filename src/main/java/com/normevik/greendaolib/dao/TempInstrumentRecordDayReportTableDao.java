/*
 * Maps rows of the SQLite table TEMP_INSTRUMENT_RECORD_DAY_REPORT_TABLE to and from
 * TempInstrumentRecordDayReportTable objects through greenDAO's AbstractDao, keyed by a text date.
 * createTable and dropTable manage the schema. bindValues writes an entity's five fields into a
 * prepared statement in column order, and readKey and readEntity read them back from a cursor at
 * the same positions. The Properties ordinals, the CREATE TABLE column order, the bind indices
 * (ordinal plus one) and the cursor offsets must all agree, so a column change has to be made in
 * each of them. The key is the date string itself, not the SQLite row id.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.TempInstrumentRecordDayReportTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TempInstrumentRecordDayReportTableDao extends AbstractDao<TempInstrumentRecordDayReportTable, String> {

    /**
     * The same name is repeated as a literal inside createTable and dropTable, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "TEMP_INSTRUMENT_RECORD_DAY_REPORT_TABLE";

    /**
     * Properties of entity TempInstrumentRecordDayReportTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make the date the key; each ordinal equals the
         * column's position in the table and its cursor offset relative to the start of the
         * entity.
         */
        public final static Property Date = new Property(0, String.class, "date", true, "DATE");
        public final static Property AppUserId = new Property(1, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property TempNormalNumber = new Property(3, Integer.class, "tempNormalNumber", false, "TEMP_NORMAL_NUMBER");
        public final static Property TempErrorNumber = new Property(4, Integer.class, "tempErrorNumber", false, "TEMP_ERROR_NUMBER");
    }


    public TempInstrumentRecordDayReportTableDao(DaoConfig config) {
        super(config);
    }

    public TempInstrumentRecordDayReportTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on
        // a database that already holds the table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is the only NOT NULL column; the four numeric columns accept NULL, which matches
        // the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_INSTRUMENT_RECORD_DAY_REPORT_TABLE\" (" + //
                "\"DATE\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: date
                "\"APP_USER_ID\" INTEGER," + // 1: appUserId
                "\"DEVICE_ID\" INTEGER," + // 2: deviceId
                "\"TEMP_NORMAL_NUMBER\" INTEGER," + // 3: tempNormalNumber
                "\"TEMP_ERROR_NUMBER\" INTEGER);"); // 4: tempErrorNumber
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_INSTRUMENT_RECORD_DAY_REPORT_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempInstrumentRecordDayReportTable entity) {
        // The statement is reused across entities and null fields below are skipped rather than
        // bound, so without clearing, a previous entity's value would stay in that slot instead of
        // NULL.
        stmt.clearBindings();
        // The date is bound without a null check because it is the NOT NULL key; index 1 is
        // ordinal 0 plus one, as with every field below.
        stmt.bindString(1, entity.getDate());

        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }

        Integer tempNormalNumber = entity.getTempNormalNumber();
        if (tempNormalNumber != null) {
            // Integer counts are widened to long for binding; SQLite stores both as INTEGER.
            stmt.bindLong(4, tempNormalNumber);
        }

        Integer tempErrorNumber = entity.getTempErrorNumber();
        if (tempErrorNumber != null) {
            stmt.bindLong(5, tempErrorNumber);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's native statement; the two
     * must stay identical in order and indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TempInstrumentRecordDayReportTable entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getDate());

        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }

        Integer tempNormalNumber = entity.getTempNormalNumber();
        if (tempNormalNumber != null) {
            stmt.bindLong(4, tempNormalNumber);
        }

        Integer tempErrorNumber = entity.getTempErrorNumber();
        if (tempErrorNumber != null) {
            stmt.bindLong(5, tempErrorNumber);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the entity be read from a row where its columns start later; for
        // example, offset 3 reads the date from cursor column 3.
        return cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TempInstrumentRecordDayReportTable readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL comes back as null rather
        // than as a number.
        TempInstrumentRecordDayReportTable entity = new TempInstrumentRecordDayReportTable( //
                cursor.getString(offset + 0), // date
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appUserId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deviceId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // tempNormalNumber
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // tempErrorNumber
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TempInstrumentRecordDayReportTable entity, int offset) {
        // Overwrites every field of the caller's existing object from the row instead of creating
        // a new one.
        entity.setDate(cursor.getString(offset + 0));
        entity.setAppUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTempNormalNumber(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTempErrorNumber(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(TempInstrumentRecordDayReportTable entity, long rowId) {
        // The key is the text date, not the SQLite row id, so rowId is ignored and the entity's
        // own date is returned unchanged.
        return entity.getDate();
    }

    @Override
    public String getKey(TempInstrumentRecordDayReportTable entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getDate();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TempInstrumentRecordDayReportTable entity) {
        // Every call throws UnsupportedOperationException, so key presence has to be checked
        // through getKey for this type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that instances of this entity can be updated in place,
        // as the readEntity overload taking an existing entity does.
        return true;
    }

}
