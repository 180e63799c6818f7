/*
 * Maps Family objects to and from the six-column FAMILY SQLite table for greenDAO's AbstractDao,
 * keyed by a nullable Long homeId. Properties fixes each column's position, and createTable lays
 * the columns out in that same order. The two bindValues overloads write an entity into a prepared
 * statement at position plus one, and the readEntity methods read it back from a cursor at offset
 * plus position. Because HOME_ID is declared INTEGER PRIMARY KEY, an insert with a null homeId
 * gets a rowid from SQLite, which updateKeyAfterInsert then copies back into the entity.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.Family;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "FAMILY".
*/
public class FamilyDao extends AbstractDao<Family, Long> {

    /**
     * Table name; it matches the quoted name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "FAMILY";

    /**
     * Properties of entity Family.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, 0 to 5 here, and must agree with the CREATE
         * TABLE order, the cursor offsets and the bind index minus one; the true flag marks homeId
         * as the primary key.
         */
        public final static Property HomeId = new Property(0, Long.class, "homeId", true, "HOME_ID");
        public final static Property AppUserId = new Property(1, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property HomeName = new Property(2, String.class, "homeName", false, "HOME_NAME");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property HomeFlag = new Property(4, Integer.class, "homeFlag", false, "HOME_FLAG");
        public final static Property Selected = new Property(5, Integer.class, "selected", false, "SELECTED");
    }


    public FamilyDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also takes the session; the shown code only hands it to the base class.
     */
    public FamilyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "FAMILY" (...), so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY\" (" + //
                "\"HOME_ID\" INTEGER PRIMARY KEY," + // 0: homeId
                "\"APP_USER_ID\" INTEGER," + // 1: appUserId
                "\"HOME_NAME\" TEXT," + // 2: homeName
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"HOME_FLAG\" INTEGER," + // 4: homeFlag
                "\"SELECTED\" INTEGER);"); // 5: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Family entity) {
        // A prepared statement keeps its bindings between executions, so clearing first makes
        // every field skipped below as null go in as SQL NULL rather than a value left from the
        // previous entity.
        stmt.clearBindings();
 
        // Bind indices are 1-based, so position 0 (homeId) goes to index 1; leaving it unbound on
        // insert lets SQLite pick the rowid.
        Long homeId = entity.getHomeId();
        if (homeId != null) {
            stmt.bindLong(1, homeId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }
 
        String homeName = entity.getHomeName();
        if (homeName != null) {
            stmt.bindString(3, homeName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        // Integer values are unboxed and widened for bindLong; reading uses getInt to bring them
        // back.
        Integer homeFlag = entity.getHomeFlag();
        if (homeFlag != null) {
            stmt.bindLong(5, homeFlag);
        }
 
        Integer selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(6, selected);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but on Android's SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Family entity) {
        stmt.clearBindings();
 
        Long homeId = entity.getHomeId();
        if (homeId != null) {
            stmt.bindLong(1, homeId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }
 
        String homeName = entity.getHomeName();
        if (homeName != null) {
            stmt.bindString(3, homeName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        Integer homeFlag = entity.getHomeFlag();
        if (homeFlag != null) {
            stmt.bindLong(5, homeFlag);
        }
 
        Integer selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(6, selected);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is boxed, so a NULL column is returned as null rather than read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Family readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; with offset 2, for
        // example, homeId comes from column 2 and homeName from column 4.
        Family entity = new Family( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // homeId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // homeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // homeFlag
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // selected
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Family entity, int offset) {
        // Refreshes an existing instance in place, overwriting every field and setting it to null
        // wherever the column is NULL.
        entity.setHomeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHomeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHomeFlag(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSelected(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(Family entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowid is the HOME_ID itself; inserting with homeId
        // null and receiving rowId 7 leaves the entity holding 7.
        entity.setHomeId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Family entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getHomeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Family entity) {
        // False for an entity that has no id yet; unlike getKey, a null entity here throws
        // NullPointerException.
        return entity.getHomeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks the entities as mutable; updateKeyAfterInsert and the in-place readEntity both
        // write through setters.
        return true;
    }

}
