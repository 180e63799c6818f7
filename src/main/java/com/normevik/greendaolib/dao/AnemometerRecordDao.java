/*
 * Maps AnemometerRecord objects to and from the two-column ANEMOMETER_RECORD SQLite table, with
 * greenDAO's AbstractDao making the calls. Inserts and updates go through bindValues, and reads go
 * through readKey and readEntity. After an insert, updateKeyAfterInsert copies the row id SQLite
 * chose back into the entity. Column position is the shared contract: the Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind indexes and the 0-based cursor offsets must all
 * agree.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.AnemometerRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "ANEMOMETER_RECORD".
*/
public class AnemometerRecordDao extends AbstractDao<AnemometerRecord, Long> {

    /**
     * Must stay equal to the quoted table name that createTable and dropTable write into their
     * SQL.
     */
    public static final String TABLENAME = "ANEMOMETER_RECORD";

    /**
     * Properties of entity AnemometerRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and since it is a Long it may be null, which leaves the
         * choice of id to SQLite on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");
    }


    public AnemometerRecordDao(DaoConfig config) {
        super(config);
    }

    public AnemometerRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed: true gives CREATE TABLE IF NOT EXISTS
        // "ANEMOMETER_RECORD" (...), while false gives CREATE TABLE "ANEMOMETER_RECORD" (...),
        // which fails once the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANEMOMETER_RECORD\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"DEVICE_ID\" INTEGER);"); // 1: deviceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANEMOMETER_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnemometerRecord entity) {
        // Null fields are skipped below, so clearing first is what turns them into NULL; without
        // it a parameter would keep the value bound for the previous entity on this reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AnemometerRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The entity's column 0 sits at offset + 0, so with offset 3 in a joined row the id is
        // read from cursor column 3, and a NULL id comes back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AnemometerRecord readEntity(Cursor cursor, int offset) {
        AnemometerRecord entity = new AnemometerRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // deviceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AnemometerRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(AnemometerRecord entity, long rowId) {
        // A null id is inserted as NULL into an INTEGER PRIMARY KEY, so SQLite assigns the row id
        // itself, typically one above the largest existing id (6 when ids reach 5). Writing it
        // back here gives the entity its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AnemometerRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AnemometerRecord entity) {
        // A null id marks a record that has not been given a key yet; any stored or explicitly
        // numbered record answers true.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
