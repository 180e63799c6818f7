/*
 * Maps WatchPhoneBookTable objects to rows of a four-column SQLite table keyed by the phone number
 * text, on top of greenDAO's AbstractDao. The Properties ordinals, the column order in
 * createTable, the bind indexes in both bindValues overloads and the cursor offsets in readKey and
 * readEntity all follow one order, so a column that is added or moved must change in all of them.
 * Writes pass through bindValues and reads pass through readKey and readEntity. The key is the
 * phone number already set on the entity, not a row id generated by SQLite.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.WatchPhoneBookTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WATCH_PHONE_BOOK_TABLE".
*/
public class WatchPhoneBookTableDao extends AbstractDao<WatchPhoneBookTable, String> {

    /**
     * Must equal the quoted table name hard-coded in createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "WATCH_PHONE_BOOK_TABLE";

    /**
     * Properties of entity WatchPhoneBookTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; each ordinal also serves as the
         * cursor offset for that column.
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

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails when the table already exists; true makes
        // repeated calls harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_PHONE_BOOK_TABLE\" (" + //
                "\"PHONE_NUMBER\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: phoneNumber
                "\"PHONE_NUMBER_TYPE\" INTEGER," + // 1: phoneNumberType
                "\"NAME\" TEXT," + // 2: Name
                "\"AVATAR\" TEXT);"); // 3: Avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_PHONE_BOOK_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchPhoneBookTable entity) {
        // Clearing first leaves each field skipped below for being null bound as SQL NULL, rather
        // than keeping a value from the entity bound before.
        stmt.clearBindings();
 
        // Bound with no null check, so the phone number must be set before any write; the column
        // is also declared NOT NULL.
        stmt.bindString(1, entity.getPhoneNumber());
 
        Integer phoneNumberType = entity.getPhoneNumberType();
        if (phoneNumberType != null) {
            // Bind indexes are the Property ordinal plus one, so ordinal 1 binds at 2; the Integer
            // is unboxed and widened to long.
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
        // Same steps as the DatabaseStatement overload, applied to Android's SQLiteStatement; the
        // two must change together.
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
        // offset marks where this entity's columns start in the cursor row, and the key is its
        // first column.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WatchPhoneBookTable readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first because getInt returns a primitive and
        // cannot give back null for a SQL NULL.
        WatchPhoneBookTable entity = new WatchPhoneBookTable( //
            cursor.getString(offset + 0), // phoneNumber
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // phoneNumberType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Avatar
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WatchPhoneBookTable entity, int offset) {
        entity.setPhoneNumber(cursor.getString(offset + 0));
        entity.setPhoneNumberType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(WatchPhoneBookTable entity, long rowId) {
        // rowId is ignored because the key is the text phone number that is already on the entity.
        return entity.getPhoneNumber();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WatchPhoneBookTable entity) {
        if(entity != null) {
            return entity.getPhoneNumber();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WatchPhoneBookTable entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
