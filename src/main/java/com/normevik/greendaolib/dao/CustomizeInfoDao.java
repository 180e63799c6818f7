/*
 * Stores CustomizeInfo objects in the eleven-column CUSTOMIZE_INFO table through greenDAO's
 * AbstractDao. createTable and dropTable handle the schema. The two bindValues overloads copy each
 * field into a statement parameter, and readKey and the readEntity methods copy cursor columns
 * back. Three Integer fields map to INTEGER columns and seven String fields to TEXT, with ID as
 * the Long key. Each Properties ordinal fixes one column position that the schema, the 1-based
 * bind indexes and the cursor offsets all share. A new field therefore has to be added in the same
 * place in each method. After an insert, the generated row id is written back into the entity's
 * id.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.CustomizeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CUSTOMIZE_INFO".
*/
public class CustomizeInfoDao extends AbstractDao<CustomizeInfo, Long> {

    public static final String TABLENAME = "CUSTOMIZE_INFO";

    /**
     * Properties of entity CustomizeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column; every property binds at index ordinal+1 and is read at
         * cursor offset+ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Integer-typed properties are stored in INTEGER columns, bound with bindLong and read
         * back with getInt.
         */
        public final static Property Cid = new Property(1, Integer.class, "cid", false, "CID");
        public final static Property Vid = new Property(2, Integer.class, "vid", false, "VID");
        public final static Property Pid = new Property(3, Integer.class, "pid", false, "PID");
        /**
         * String-typed properties are stored in TEXT columns, bound with bindString and read back
         * with getString.
         */
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property BindIcon = new Property(6, String.class, "bindIcon", false, "BIND_ICON");
        public final static Property BuyEmail = new Property(7, String.class, "buyEmail", false, "BUY_EMAIL");
        public final static Property BuyFaq = new Property(8, String.class, "buyFaq", false, "BUY_FAQ");
        public final static Property BuyLink = new Property(9, String.class, "buyLink", false, "BUY_LINK");
        /**
         * The last ordinal, 10, so the statement uses indexes 1 to 11 and the cursor reads
         * offset+0 to offset+10.
         */
        public final static Property BuyTelPhone = new Property(10, String.class, "buyTelPhone", false, "BUY_TEL_PHONE");
    }


    /**
     * Builds the DAO without a session; the other constructor also hands a DaoSession to
     * AbstractDao.
     */
    public CustomizeInfoDao(DaoConfig config) {
        super(config);
    }

    public CustomizeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS "CUSTOMIZE_INFO" (...), which leaves an existing
        // table untouched; false makes SQLite fail if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order; the trailing comments pair each column with its
        // ordinal and field, and the bind and read code depend on this order.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMIZE_INFO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"CID\" INTEGER," + // 1: cid
                "\"VID\" INTEGER," + // 2: vid
                "\"PID\" INTEGER," + // 3: pid
                "\"NAME\" TEXT," + // 4: name
                "\"ICON\" TEXT," + // 5: icon
                "\"BIND_ICON\" TEXT," + // 6: bindIcon
                "\"BUY_EMAIL\" TEXT," + // 7: buyEmail
                "\"BUY_FAQ\" TEXT," + // 8: buyFaq
                "\"BUY_LINK\" TEXT," + // 9: buyLink
                "\"BUY_TEL_PHONE\" TEXT);"); // 10: buyTelPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if CUSTOMIZE_INFO does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMIZE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomizeInfo entity) {
        // The statement is reused, so clearing it makes every field skipped below bind as NULL
        // rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 NULL, so SQLite assigns the INTEGER PRIMARY KEY itself on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer cid = entity.getCid();
        if (cid != null) {
            // The Integer is widened to long for binding; a value such as 7 is stored as INTEGER 7
            // at index 2.
            stmt.bindLong(2, cid);
        }
 
        Integer vid = entity.getVid();
        if (vid != null) {
            stmt.bindLong(3, vid);
        }
 
        Integer pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(4, pid);
        }
 
        String name = entity.getName();
        if (name != null) {
            // name is ordinal 4, so it binds at index 5; the remaining String fields follow the
            // same ordinal+1 rule up to buyTelPhone at 11.
            stmt.bindString(5, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String bindIcon = entity.getBindIcon();
        if (bindIcon != null) {
            stmt.bindString(7, bindIcon);
        }
 
        String buyEmail = entity.getBuyEmail();
        if (buyEmail != null) {
            stmt.bindString(8, buyEmail);
        }
 
        String buyFaq = entity.getBuyFaq();
        if (buyFaq != null) {
            stmt.bindString(9, buyFaq);
        }
 
        String buyLink = entity.getBuyLink();
        if (buyLink != null) {
            stmt.bindString(10, buyLink);
        }
 
        String buyTelPhone = entity.getBuyTelPhone();
        if (buyTelPhone != null) {
            // Index 11 matches ordinal 10 and the eleventh column in createTable.
            stmt.bindString(11, buyTelPhone);
        }
    }

    /**
     * Same field-to-index binding as the DatabaseStatement overload, for Android's
     * SQLiteStatement; a change to one needs the same change in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomizeInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(2, cid);
        }
 
        Integer vid = entity.getVid();
        if (vid != null) {
            stmt.bindLong(3, vid);
        }
 
        Integer pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(4, pid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String bindIcon = entity.getBindIcon();
        if (bindIcon != null) {
            stmt.bindString(7, bindIcon);
        }
 
        String buyEmail = entity.getBuyEmail();
        if (buyEmail != null) {
            stmt.bindString(8, buyEmail);
        }
 
        String buyFaq = entity.getBuyFaq();
        if (buyFaq != null) {
            stmt.bindString(9, buyFaq);
        }
 
        String buyLink = entity.getBuyLink();
        if (buyLink != null) {
            stmt.bindString(10, buyLink);
        }
 
        String buyTelPhone = entity.getBuyTelPhone();
        if (buyTelPhone != null) {
            stmt.bindString(11, buyTelPhone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset+0 is read; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomizeInfo readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor positionally in ordinal order. For example, buyTelPhone
        // is read from offset+10, and any NULL column becomes a null field.
        CustomizeInfo entity = new CustomizeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // vid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // pid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bindIcon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // buyEmail
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // buyFaq
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // buyLink
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // buyTelPhone
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomizeInfo entity, int offset) {
        // Overwrites each field of an existing instance from the same cursor positions as the
        // constructor path, so a NULL column also clears a previously set value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBindIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuyEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBuyFaq(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBuyLink(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBuyTelPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(CustomizeInfo entity, long rowId) {
        // Stores the row id SQLite reported for the insert, so the entity has a key for later
        // updates or deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomizeInfo entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomizeInfo entity) {
        // Requires a non-null entity and reports whether id has been set yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true for the CustomizeInfo type, independent of any entity's state.
        return true;
    }

}
