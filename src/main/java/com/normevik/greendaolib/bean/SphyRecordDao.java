/*
 * Maps SphyRecord objects to rows of the SPHY_RECORD SQLite table for greenDAO's AbstractDao, with
 * the long createTime field serving as the primary key stored in the _id column. createTable and
 * dropTable build or remove the schema. The two bindValues overloads copy an entity into a
 * prepared statement, and readKey and the two readEntity methods copy a cursor row back out. All
 * of them share one column order: Property ordinal n is table column n, statement parameter n+1
 * and cursor column offset+n, so adding or reordering a field means changing every method
 * together. Nullable wrapper fields become SQL NULL, while createTime and needClaim are always
 * written.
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
 * DAO for table "SPHY_RECORD".
*/
public class SphyRecordDao extends AbstractDao<SphyRecord, Long> {

    /**
     * Table name as it appears in the quoted literals of createTable and dropTable; all three must
     * agree.
     */
    public static final String TABLENAME = "SPHY_RECORD";

    /**
     * Properties of entity SphyRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag and maps the createTime field onto the _id
         * column, so query conditions on CreateTime compare against the row key.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "_id");
        public final static Property BpId = new Property(1, Long.class, "bpId", false, "BP_ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(4, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property Pul = new Property(5, Integer.class, "pul", false, "PUL");
        /**
         * sys and dia are TEXT columns, unlike the neighbouring numeric fields, so they are bound
         * with bindString and read with getString.
         */
        public final static Property Sys = new Property(6, String.class, "sys", false, "SYS");
        public final static Property Dia = new Property(7, String.class, "dia", false, "DIA");
        public final static Property Unit = new Property(8, Integer.class, "unit", false, "UNIT");
        public final static Property Point = new Property(9, Integer.class, "point", false, "POINT");
        public final static Property Medicine = new Property(10, Integer.class, "medicine", false, "MEDICINE");
        public final static Property Feel = new Property(11, Integer.class, "feel", false, "FEEL");
        /**
         * Primitive boolean in a NOT NULL column: stored as INTEGER 1 or 0 and never NULL.
         */
        public final static Property NeedClaim = new Property(12, boolean.class, "needClaim", false, "NEED_CLAIM");
    }


    public SphyRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession up to AbstractDao; the one-argument constructor omits it.
     */
    public SphyRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, which does nothing when SPHY_RECORD
        // already exists; false makes SQLite fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the createTime value
        // bound at parameter 1 becomes the row's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"SPHY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: createTime
                "\"BP_ID\" INTEGER," + // 1: bpId
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"DEVICE_ID\" INTEGER," + // 3: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 4: subUserId
                "\"PUL\" INTEGER," + // 5: pul
                "\"SYS\" TEXT," + // 6: sys
                "\"DIA\" TEXT," + // 7: dia
                "\"UNIT\" INTEGER," + // 8: unit
                "\"POINT\" INTEGER," + // 9: point
                "\"MEDICINE\" INTEGER," + // 10: medicine
                "\"FEEL\" INTEGER," + // 11: feel
                "\"NEED_CLAIM\" INTEGER NOT NULL );"); // 12: needClaim
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes the statement fail when the table is absent; true turns that case
        // into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPHY_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement; the SQLiteStatement overload below must bind the same
     * values at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SphyRecord entity) {
        // Clearing first resets every parameter to NULL, so a reused statement does not carry a
        // previous entity's value into a null field that is skipped below.
        stmt.clearBindings();
        // createTime is a primitive long and is always bound; it is the _id value written into the
        // row.
        stmt.bindLong(1, entity.getCreateTime());
 
        // Each nullable field is bound only when non-null, and a null leaves the parameter at the
        // NULL set by clearBindings. For example, bpId null and pul 72 leave parameter 2 NULL and
        // bind 72 at parameter 6.
        Long bpId = entity.getBpId();
        if (bpId != null) {
            stmt.bindLong(2, bpId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(5, subUserId);
        }
 
        // Integer values are widened to long for bindLong; the INTEGER column stores them
        // unchanged.
        Integer pul = entity.getPul();
        if (pul != null) {
            stmt.bindLong(6, pul);
        }
 
        String sys = entity.getSys();
        if (sys != null) {
            stmt.bindString(7, sys);
        }
 
        String dia = entity.getDia();
        if (dia != null) {
            stmt.bindString(8, dia);
        }
 
        Integer unit = entity.getUnit();
        if (unit != null) {
            stmt.bindLong(9, unit);
        }
 
        Integer point = entity.getPoint();
        if (point != null) {
            stmt.bindLong(10, point);
        }
 
        Integer medicine = entity.getMedicine();
        if (medicine != null) {
            stmt.bindLong(11, medicine);
        }
 
        Integer feel = entity.getFeel();
        if (feel != null) {
            stmt.bindLong(12, feel);
        }
        // needClaim true binds 1 and false binds 0, so the NOT NULL column always gets a value.
        stmt.bindLong(13, entity.getNeedClaim() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; keep the two
     * in step when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SphyRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCreateTime());
 
        Long bpId = entity.getBpId();
        if (bpId != null) {
            stmt.bindLong(2, bpId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(5, subUserId);
        }
 
        Integer pul = entity.getPul();
        if (pul != null) {
            stmt.bindLong(6, pul);
        }
 
        String sys = entity.getSys();
        if (sys != null) {
            stmt.bindString(7, sys);
        }
 
        String dia = entity.getDia();
        if (dia != null) {
            stmt.bindString(8, dia);
        }
 
        Integer unit = entity.getUnit();
        if (unit != null) {
            stmt.bindLong(9, unit);
        }
 
        Integer point = entity.getPoint();
        if (point != null) {
            stmt.bindLong(10, point);
        }
 
        Integer medicine = entity.getMedicine();
        if (medicine != null) {
            stmt.bindLong(11, medicine);
        }
 
        Integer feel = entity.getFeel();
        if (feel != null) {
            stmt.bindLong(12, feel);
        }
        stmt.bindLong(13, entity.getNeedClaim() ? 1L: 0L);
    }

    /**
     * The key is the entity's first column, so it is read as a long from offset itself.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SphyRecord readEntity(Cursor cursor, int offset) {
        // offset is the cursor position of the entity's first column, so the 13 columns must
        // appear contiguously in Property order, which is also the constructor's argument order.
        // Each nullable column is checked with isNull first, because reading NULL through getLong
        // or getInt would not yield null.
        SphyRecord entity = new SphyRecord( //
            cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bpId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // subUserId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // pul
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sys
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dia
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // unit
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // point
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // medicine
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // feel
            cursor.getShort(offset + 12) != 0 // needClaim
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SphyRecord entity, int offset) {
        // Overwrites every field of an existing entity from the row instead of allocating a new
        // one, setting fields to null where columns are NULL; column positions match the
        // two-argument readEntity.
        entity.setCreateTime(cursor.getLong(offset + 0));
        entity.setBpId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSubUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPul(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSys(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDia(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnit(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPoint(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMedicine(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFeel(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // Any non-zero value decodes as true, so a stored 1 gives true and 0 gives false.
        entity.setNeedClaim(cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SphyRecord entity, long rowId) {
        // Writes the insert's rowid back into createTime. Because _id aliases the rowid and
        // createTime was bound into it, the value equals what was bound; for example, createTime
        // 1500 inserts with rowId 1500.
        entity.setCreateTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SphyRecord entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SphyRecord entity) {
        // Throws for every entity passed, so key presence cannot be queried through this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
