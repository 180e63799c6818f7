/*
 * Maps HomeRecord objects to the four-column HOME_RECORD table, keyed by the primitive long
 * deviceId, so the table holds at most one row per deviceId. The key is always bound and read
 * directly, while homeData, homeColor and homeUnit are bound only when non-null and read back as
 * null from NULL columns. Column order is shared by Properties, createTable, the 1-based bind
 * indices and the cursor offsets.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.HomeRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "HOME_RECORD".
*/
public class HomeRecordDao extends AbstractDao<HomeRecord, Long> {

    public static final String TABLENAME = "HOME_RECORD";

    /**
     * Properties of entity HomeRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * deviceId is both the primary key and a primitive long, so every HomeRecord carries a
         * key, 0 if never set.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "DEVICE_ID");
        public final static Property HomeData = new Property(1, String.class, "homeData", false, "HOME_DATA");
        public final static Property HomeColor = new Property(2, Integer.class, "homeColor", false, "HOME_COLOR");
        public final static Property HomeUnit = new Property(3, Integer.class, "homeUnit", false, "HOME_UNIT");
    }


    public HomeRecordDao(DaoConfig config) {
        super(config);
    }

    public HomeRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Prepends IF NOT EXISTS only when asked, making a repeated call a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_RECORD\" (" + //
                "\"DEVICE_ID\" INTEGER PRIMARY KEY NOT NULL," + // 0: deviceId
                "\"HOME_DATA\" TEXT," + // 1: homeData
                "\"HOME_COLOR\" INTEGER," + // 2: homeColor
                "\"HOME_UNIT\" INTEGER);"); // 3: homeUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeRecord entity) {
        // Clears old bindings so that null fields below end up as NULL rather than the previous
        // row's values.
        stmt.clearBindings();
        // The primitive key goes to index 1 unconditionally; an existing deviceId makes a plain
        // insert violate the primary key.
        stmt.bindLong(1, entity.getDeviceId());
 
        // homeData is position 1 and bound at index 2 as TEXT.
        String homeData = entity.getHomeData();
        if (homeData != null) {
            stmt.bindString(2, homeData);
        }
 
        Integer homeColor = entity.getHomeColor();
        if (homeColor != null) {
            stmt.bindLong(3, homeColor);
        }
 
        Integer homeUnit = entity.getHomeUnit();
        if (homeUnit != null) {
            stmt.bindLong(4, homeUnit);
        }
    }

    /**
     * Must match the DatabaseStatement overload index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
 
        String homeData = entity.getHomeData();
        if (homeData != null) {
            stmt.bindString(2, homeData);
        }
 
        Integer homeColor = entity.getHomeColor();
        if (homeColor != null) {
            stmt.bindLong(3, homeColor);
        }
 
        Integer homeUnit = entity.getHomeUnit();
        if (homeUnit != null) {
            stmt.bindLong(4, homeUnit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check, since DEVICE_ID is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public HomeRecord readEntity(Cursor cursor, int offset) {
        // With offset 0 the fields come from columns 0 to 3; a larger offset shifts every column
        // by the same amount.
        HomeRecord entity = new HomeRecord( //
            cursor.getLong(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // homeData
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // homeColor
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // homeUnit
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeRecord entity, int offset) {
        // Overwrites all four fields of the passed instance.
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setHomeData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHomeColor(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setHomeUnit(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(HomeRecord entity, long rowId) {
        // The rowid of an INTEGER PRIMARY KEY row is its DEVICE_ID, so this writes back the
        // deviceId that was just bound.
        entity.setDeviceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeRecord entity) {
        if(entity != null) {
            // Boxes the primitive deviceId; a null entity yields null.
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeRecord entity) {
        // Throws on every call, since a primitive key can never be absent.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are mutable, which the in-place readEntity and updateKeyAfterInsert depend on.
        return true;
    }

}
