/*
 * Maps WatchPhoneBookTable objects to the WATCH_PHONE_BOOK_TABLE table for greenDAO, keyed by the
 * phone number string. The four fields keep one order throughout: Property ordinal n is column n
 * in createTable, bind parameter n+1 in bindValues, and cursor column offset+n in readEntity.
 * Unlike the other fields, the phone number is bound and read without a null check, so every
 * stored object needs one.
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
 * DAO for table "WATCH_PHONE_BOOK_TABLE".
 */
public class WatchPhoneBookTableDao extends AbstractDao<WatchPhoneBookTable, String> {

    public static final String TABLENAME = "WATCH_PHONE_BOOK_TABLE";

    /**
     * Properties of entity WatchPhoneBookTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The property names Name and Avatar match the entity's field names exactly, capital
         * letters included.
         */
        public final static Property PhoneNumber = new Property(0, String.class, "phoneNumber", true, "PHONE_NUMBER");
        public final static Property PhoneNumberType = new Property(1, Integer.class, "phoneNumberType", false, "PHONE_NUMBER_TYPE");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Avatar = new Property(3, String.class, "Avatar", false, "AVATAR");
    }

    public WatchPhoneBookTableDao(DaoConfig config) {
        super(config);
    }

    public WatchPhoneBookTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PHONE_NUMBER is primary key, NOT NULL and UNIQUE, so a second row with the same number
        // fails unless the insert replaces the existing row; the other three columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_PHONE_BOOK_TABLE\" (" + //
                "\"PHONE_NUMBER\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: phoneNumber
                "\"PHONE_NUMBER_TYPE\" INTEGER," + // 1: phoneNumberType
                "\"NAME\" TEXT," + // 2: Name
                "\"AVATAR\" TEXT);"); // 3: Avatar
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_PHONE_BOOK_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchPhoneBookTable entity) {
        // Clearing first turns any field skipped below into NULL rather than the previous entity's
        // value.
        stmt.clearBindings();

        // No null check here: Android's bindString rejects null with IllegalArgumentException, so
        // the phone number must be set before any insert or update.
        stmt.bindString(1, entity.getPhoneNumber());

        Integer phoneNumberType = entity.getPhoneNumberType();
        if (phoneNumberType != null) {
            stmt.bindLong(2, phoneNumberType);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String Avatar = entity.getAvatar();
        if (Avatar != null) {
            stmt.bindString(4, Avatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchPhoneBookTable entity) {
        // Same binding for a raw SQLiteStatement; keep both overloads in step.
        stmt.clearBindings();

        stmt.bindString(1, entity.getPhoneNumber());

        Integer phoneNumberType = entity.getPhoneNumberType();
        if (phoneNumberType != null) {
            stmt.bindLong(2, phoneNumberType);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String Avatar = entity.getAvatar();
        if (Avatar != null) {
            stmt.bindString(4, Avatar);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is used because the column is NOT NULL.
        return cursor.getString(offset + 0);
    }

    @Override
    public WatchPhoneBookTable readEntity(Cursor cursor, int offset) {
        // Only columns offset+1 to offset+3 may be NULL and are mapped to null; the phone number
        // at offset+0 is read directly.
        WatchPhoneBookTable entity = new WatchPhoneBookTable( //
                cursor.getString(offset + 0), // phoneNumber
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // phoneNumberType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Avatar
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WatchPhoneBookTable entity, int offset) {
        entity.setPhoneNumber(cursor.getString(offset + 0));
        entity.setPhoneNumberType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(WatchPhoneBookTable entity, long rowId) {
        // The phone number text is the key, so SQLite's rowId is ignored.
        return entity.getPhoneNumber();
    }

    @Override
    public String getKey(WatchPhoneBookTable entity) {
        if (entity != null) {
            return entity.getPhoneNumber();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WatchPhoneBookTable entity) {
        // Throws on every call whatever the entity, so callers cannot use this to test for a key;
        // getKey returns the number itself.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base DAO refresh an existing object through the setter-based readEntity.
        return true;
    }

}
