/*
 * Maps SphyRecord objects to and from the SPHY_RECORD SQLite table for greenDAO's AbstractDao,
 * keyed by the long createTime. bindValues writes the 13 fields into a statement in column order;
 * readKey and readEntity read them back from a cursor starting at an offset. The Properties
 * ordinals, the createTable columns, the bind indexes (ordinal plus one) and the cursor positions
 * (offset plus ordinal) all follow one order that has to change together. The primitive createTime
 * and needClaim fields are always written, while null wrapper fields become NULL.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.SphyRecord;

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
     * This name must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SPHY_RECORD";

    /**
     * Properties of entity SphyRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property is a primitive long, so every record carries a value. NeedClaim is also
         * primitive and is the only other property that cannot be null.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "CREATE_TIME");
        public final static Property BpId = new Property(1, Long.class, "bpId", false, "BP_ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(4, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property Pul = new Property(5, Integer.class, "pul", false, "PUL");
        public final static Property Sys = new Property(6, String.class, "sys", false, "SYS");
        public final static Property Dia = new Property(7, String.class, "dia", false, "DIA");
        public final static Property Unit = new Property(8, Integer.class, "unit", false, "UNIT");
        public final static Property Point = new Property(9, Integer.class, "point", false, "POINT");
        public final static Property Medicine = new Property(10, Integer.class, "medicine", false, "MEDICINE");
        public final static Property Feel = new Property(11, Integer.class, "feel", false, "FEEL");
        public final static Property NeedClaim = new Property(12, boolean.class, "needClaim", false, "NEED_CLAIM");
    }


    public SphyRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SphyRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring CREATE_TIME as INTEGER PRIMARY KEY makes it SQLite's alias for the rowid, so
        // the key and the rowid are the same number. NEED_CLAIM is NOT NULL to match the primitive
        // boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"SPHY_RECORD\" (" +
                "\"CREATE_TIME\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: createTime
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
        // With ifExists true, IF EXISTS is added, so a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPHY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SphyRecord entity) {
        // The statement can be reused for several records, and null fields are skipped rather than
        // bound. Clearing first makes those skipped fields NULL instead of the previous record's
        // values.
        stmt.clearBindings();
        // The primitive createTime is always bound. For example, 42 becomes parameter 1 and
        // therefore rowid 42.
        stmt.bindLong(1, entity.getCreateTime());
 
        // A null wrapper leaves its parameter unbound, so the column is stored as NULL.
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
 
        // sys and dia are strings bound as text, to match their TEXT columns.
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
        // The boolean is stored as 1L for true and 0L for false, and it is always bound because
        // the column is NOT NULL.
        stmt.bindLong(13, entity.getNeedClaim() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SphyRecord entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Indexes and order
        // must stay identical across the two.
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

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as a long from the first column of the block, at offset+0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public SphyRecord readEntity(Cursor cursor, int offset) {
        // Builds a new record from columns starting at offset, with arguments in the SphyRecord
        // constructor's order. Nullable columns are checked with isNull so that NULL becomes null.
        // The final getShort(...) != 0 turns the stored flag back into a boolean: 1 gives true, 0
        // gives false, and any other nonzero value also gives true.
        SphyRecord entity = new SphyRecord(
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
     
    @Override
    public void readEntity(Cursor cursor, SphyRecord entity, int offset) {
        // Refreshes an existing instance in place, setting every field from the same positions,
        // the key included.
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
        entity.setNeedClaim(cursor.getShort(offset + 12) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SphyRecord entity, long rowId) {
        // Because CREATE_TIME aliases the rowid, the rowId returned by the insert equals the
        // createTime that was bound. For example, inserting createTime 42 gives rowId 42, the
        // setter writes 42 back, and 42 is returned as the key.
        entity.setCreateTime(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SphyRecord entity) {
        // A null record gives a null key; otherwise the primitive createTime is boxed into a Long.
        if(entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SphyRecord entity) {
        // Throws UnsupportedOperationException for every argument.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update these rows by key.
        return true;
    }
    
}
