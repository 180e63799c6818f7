/*
 * Maps BabyRecord objects to the fourteen-column BABY_RECORD table through greenDAO's AbstractDao.
 * The key is the primitive createTime, stored as INTEGER PRIMARY KEY NOT NULL, so every insert
 * supplies its own key, and SQLite's row id equals it. bindValues writes fields into an insert or
 * update statement, while the two readEntity methods build a new object from a cursor row or
 * refill an existing one. The column order in Properties, in createTable, in the bind indexes and
 * in the cursor offsets must stay in lockstep.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.BabyRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "BABY_RECORD".
*/
public class BabyRecordDao extends AbstractDao<BabyRecord, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BABY_RECORD";

    /**
     * Properties of entity BabyRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Declared with the primitive long.class, which is why createTime is bound and read below
         * without null checks; two records with the same createTime collide on the primary key.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "CREATE_TIME");
        public final static Property BabyDataId = new Property(1, Long.class, "babyDataId", false, "BABY_DATA_ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(4, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * Weight is a String stored as TEXT, and WeightUnit and WeightPoint are separate nullable
         * integer columns next to it; Height and HeadCirc repeat the same three-column pattern at
         * ordinals 8 to 10 and 11 to 13.
         */
        public final static Property Weight = new Property(5, String.class, "weight", false, "WEIGHT");
        public final static Property WeightUnit = new Property(6, Integer.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property WeightPoint = new Property(7, Integer.class, "weightPoint", false, "WEIGHT_POINT");
        public final static Property Height = new Property(8, String.class, "height", false, "HEIGHT");
        public final static Property HeightUnit = new Property(9, Integer.class, "heightUnit", false, "HEIGHT_UNIT");
        public final static Property HeightPoint = new Property(10, Integer.class, "heightPoint", false, "HEIGHT_POINT");
        public final static Property HeadCirc = new Property(11, String.class, "headCirc", false, "HEAD_CIRC");
        public final static Property HeadUnit = new Property(12, Integer.class, "headUnit", false, "HEAD_UNIT");
        public final static Property HeadPoint = new Property(13, Integer.class, "headPoint", false, "HEAD_POINT");
    }


    public BabyRecordDao(DaoConfig config) {
        super(config);
    }

    public BabyRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes repeated calls harmless; with false, a second call fails because the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns here fixes cursor positions 0 to 13 and bind indexes 1 to 14 in the
        // methods below; for example WEIGHT is cursor column offset + 5 and bind index 6.
        db.execSQL("CREATE TABLE " + constraint + "\"BABY_RECORD\" (" + //
                "\"CREATE_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: createTime
                "\"BABY_DATA_ID\" INTEGER," + // 1: babyDataId
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"DEVICE_ID\" INTEGER," + // 3: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 4: subUserId
                "\"WEIGHT\" TEXT," + // 5: weight
                "\"WEIGHT_UNIT\" INTEGER," + // 6: weightUnit
                "\"WEIGHT_POINT\" INTEGER," + // 7: weightPoint
                "\"HEIGHT\" TEXT," + // 8: height
                "\"HEIGHT_UNIT\" INTEGER," + // 9: heightUnit
                "\"HEIGHT_POINT\" INTEGER," + // 10: heightPoint
                "\"HEAD_CIRC\" TEXT," + // 11: headCirc
                "\"HEAD_UNIT\" INTEGER," + // 12: headUnit
                "\"HEAD_POINT\" INTEGER);"); // 13: headPoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BABY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BabyRecord entity) {
        // Every nullable field below is bound only when non-null, so clearing first is what leaves
        // the skipped parameters as NULL instead of holding values from the previously bound
        // record.
        stmt.clearBindings();
        // No null check here because createTime is a primitive long, so parameter 1 is bound on
        // every call and this table never gets an unbound key.
        stmt.bindLong(1, entity.getCreateTime());
 
        Long babyDataId = entity.getBabyDataId();
        if (babyDataId != null) {
            stmt.bindLong(2, babyDataId);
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
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(6, weight);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            // Integer fields are widened to long for binding and come back through getInt in
            // readEntity; a null Integer leaves index 7 NULL.
            stmt.bindLong(7, weightUnit);
        }
 
        Integer weightPoint = entity.getWeightPoint();
        if (weightPoint != null) {
            stmt.bindLong(8, weightPoint);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(9, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(10, heightUnit);
        }
 
        Integer heightPoint = entity.getHeightPoint();
        if (heightPoint != null) {
            stmt.bindLong(11, heightPoint);
        }
 
        String headCirc = entity.getHeadCirc();
        if (headCirc != null) {
            stmt.bindString(12, headCirc);
        }
 
        Integer headUnit = entity.getHeadUnit();
        if (headUnit != null) {
            stmt.bindLong(13, headUnit);
        }
 
        Integer headPoint = entity.getHeadPoint();
        if (headPoint != null) {
            stmt.bindLong(14, headPoint);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for Android's own SQLiteStatement; any
     * change to a column's index or type has to be made in both overloads to keep them equal.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BabyRecord entity) {
        stmt.clearBindings();
        // As in the other overload, the primitive key is bound at index 1 with no null check.
        stmt.bindLong(1, entity.getCreateTime());
 
        Long babyDataId = entity.getBabyDataId();
        if (babyDataId != null) {
            stmt.bindLong(2, babyDataId);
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
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(6, weight);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(7, weightUnit);
        }
 
        Integer weightPoint = entity.getWeightPoint();
        if (weightPoint != null) {
            stmt.bindLong(8, weightPoint);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(9, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(10, heightUnit);
        }
 
        Integer heightPoint = entity.getHeightPoint();
        if (heightPoint != null) {
            stmt.bindLong(11, heightPoint);
        }
 
        String headCirc = entity.getHeadCirc();
        if (headCirc != null) {
            stmt.bindString(12, headCirc);
        }
 
        Integer headUnit = entity.getHeadUnit();
        if (headUnit != null) {
            stmt.bindLong(13, headUnit);
        }
 
        Integer headPoint = entity.getHeadPoint();
        if (headPoint != null) {
            stmt.bindLong(14, headPoint);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is used because CREATE_TIME is declared NOT NULL, so every stored row
        // carries a key at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BabyRecord readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first because getLong and getInt return
        // primitives and cannot produce a Java null; for example a NULL WEIGHT_UNIT at offset + 6
        // becomes a null Integer rather than 0. Arguments are passed by position, so the
        // constructor's parameter order must match the column order.
        BabyRecord entity = new BabyRecord( //
            cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // babyDataId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // subUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weight
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // weightUnit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // weightPoint
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // height
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // heightUnit
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // heightPoint
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // headCirc
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // headUnit
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // headPoint
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BabyRecord entity, int offset) {
        // Refills an existing instance in place and sets every field, nulls included, so no value
        // from the row it held before survives.
        entity.setCreateTime(cursor.getLong(offset + 0));
        entity.setBabyDataId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSubUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setWeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeightUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWeightPoint(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHeight(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeightUnit(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setHeightPoint(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setHeadCirc(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHeadUnit(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setHeadPoint(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(BabyRecord entity, long rowId) {
        // CREATE_TIME is an INTEGER PRIMARY KEY and so aliases SQLite's row id: inserting a record
        // with createTime 42 returns rowId 42, and this assignment leaves the value unchanged.
        entity.setCreateTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BabyRecord entity) {
        if(entity != null) {
            // Autoboxes the primitive createTime, so only a null entity yields a null key.
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BabyRecord entity) {
        // Always throws: with a primitive key there is no null state to tell a stored record from
        // a new one, so any caller that asks this question gets an UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true for every BabyRecord; nothing in this class varies it per record.
        return true;
    }

}
