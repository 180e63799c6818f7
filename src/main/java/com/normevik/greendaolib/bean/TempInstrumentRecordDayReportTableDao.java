/*
 * Maps TempInstrumentRecordDayReportTable objects to the TEMP_INSTRUMENT_RECORD_DAY_REPORT_TABLE
 * SQLite table, keyed by the text column DATE. The Properties positions tie together the CREATE
 * TABLE column order, the bind index in bindValues (position plus one) and the cursor column read
 * by readEntity (offset plus position). Because DATE alone is the primary key, the table holds at
 * most one row per date string, whatever the user or device.
 */
package com.normevik.greendaolib.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TempInstrumentRecordDayReportTableDao extends AbstractDao<TempInstrumentRecordDayReportTable, String> {

    public static final String TABLENAME = "TEMP_INSTRUMENT_RECORD_DAY_REPORT_TABLE";

    /**
     * Properties of entity TempInstrumentRecordDayReportTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Date is flagged as primary key; the counts are Integer in Java and stored as SQLite
         * INTEGER.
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
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is PRIMARY KEY NOT NULL UNIQUE, so a plain insert of a second row with an existing
        // date fails with a constraint error.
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
        // Resets every parameter to NULL so an unset id or count is stored as NULL, not as the
        // previous entity's value.
        stmt.clearBindings();

        // Bound without a null check; the NOT NULL key column cannot hold a null date.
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
            // The Integer is widened to long for binding and read back with getInt, which fits
            // because only int values are written.
            stmt.bindLong(4, tempNormalNumber);
        }

        Integer tempErrorNumber = entity.getTempErrorNumber();
        if (tempErrorNumber != null) {
            stmt.bindLong(5, tempErrorNumber);
        }
    }

    /**
     * Must keep the same index order as the DatabaseStatement overload so both write paths fill
     * the same columns.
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

    /**
     * The DATE key is set by the caller, so the row id from the insert is ignored and the key is
     * returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(TempInstrumentRecordDayReportTable entity, long rowId) {
        return entity.getDate();
    }
    
    @Override
    public String getKey(TempInstrumentRecordDayReportTable entity) {
        if(entity != null) {
            return entity.getDate();
        } else {
            return null;
        }
    }

    /**
     * A caller-set text key gives no way to tell a saved entity from an unsaved one, so this check
     * always throws and callers must choose insert or update themselves.
     */
    @Override 
    public boolean hasKey(TempInstrumentRecordDayReportTable entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public TempInstrumentRecordDayReportTable readEntity(Cursor cursor, int offset) {
        // With offset 0, date is column 0 and tempErrorNumber column 4; the date skips the null
        // check because its column is NOT NULL.
        TempInstrumentRecordDayReportTable entity = new TempInstrumentRecordDayReportTable( //
            cursor.getString(offset + 0), // date
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appUserId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // tempNormalNumber
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // tempErrorNumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TempInstrumentRecordDayReportTable entity, int offset) {
        // Every field is overwritten, with null for NULL columns, so the instance fully matches
        // the row.
        entity.setDate(cursor.getString(offset + 0));
        entity.setAppUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTempNormalNumber(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTempErrorNumber(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the DATE column, at the same offset readEntity uses for the key.
        return cursor.getString(offset + 0);
    }    

}
