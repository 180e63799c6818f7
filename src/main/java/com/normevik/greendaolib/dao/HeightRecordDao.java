/*
 * Maps HeightRecord objects to the eleven-column HEIGHT_RECORD table, keyed by the primitive long
 * createTime. Each row holds both a height and a weight reading, each stored as TEXT with its own
 * unit and point integers. The primitive key is bound unconditionally and read without a null
 * check, while the ten boxed fields are bound only when non-null and restored as null from NULL
 * columns. Properties, createTable, the bind indices (position plus one) and the cursor offsets
 * (offset plus position) share one order from 0 to 10. Adding or moving a column means updating
 * all of them together.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.HeightRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "HEIGHT_RECORD".
*/
public class HeightRecordDao extends AbstractDao<HeightRecord, Long> {

    public static final String TABLENAME = "HEIGHT_RECORD";

    /**
     * Properties of entity HeightRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Position 0 is the primitive primary key; the true flag and long.class together mean it
         * is never null and is the table's rowid.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "CREATE_TIME");
        public final static Property HeightId = new Property(1, Long.class, "heightId", false, "HEIGHT_ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(4, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * Height and weight values are Strings in TEXT columns, while their unit and point fields
         * are Integers in INTEGER columns.
         */
        public final static Property Height = new Property(5, String.class, "height", false, "HEIGHT");
        public final static Property HeightUnit = new Property(6, Integer.class, "heightUnit", false, "HEIGHT_UNIT");
        public final static Property HeightPoint = new Property(7, Integer.class, "heightPoint", false, "HEIGHT_POINT");
        public final static Property Weight = new Property(8, String.class, "weight", false, "WEIGHT");
        public final static Property WeightUnit = new Property(9, Integer.class, "weightUnit", false, "WEIGHT_UNIT");
        /**
         * Position 10 is the last column, so it is bound at index 11 and read at offset + 10.
         */
        public final static Property WeightPoint = new Property(10, Integer.class, "weightPoint", false, "WEIGHT_POINT");
    }


    public HeightRecordDao(DaoConfig config) {
        super(config);
    }

    public HeightRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists selects between failing on an existing table and silently keeping it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEIGHT_RECORD\" (" + //
                "\"CREATE_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: createTime
                "\"HEIGHT_ID\" INTEGER," + // 1: heightId
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"DEVICE_ID\" INTEGER," + // 3: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 4: subUserId
                "\"HEIGHT\" TEXT," + // 5: height
                "\"HEIGHT_UNIT\" INTEGER," + // 6: heightUnit
                "\"HEIGHT_POINT\" INTEGER," + // 7: heightPoint
                "\"WEIGHT\" TEXT," + // 8: weight
                "\"WEIGHT_UNIT\" INTEGER," + // 9: weightUnit
                "\"WEIGHT_POINT\" INTEGER);"); // 10: weightPoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true lets the drop succeed even when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEIGHT_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeightRecord entity) {
        // Without clearing, a field that is null this time would keep whatever value the reused
        // statement last had at that index.
        stmt.clearBindings();
        // createTime is primitive, so it is always bound; a duplicate createTime collides with the
        // existing row's primary key.
        stmt.bindLong(1, entity.getCreateTime());
 
        // Boxed fields are bound only when present; an unbound index stays NULL thanks to the
        // clear above.
        Long heightId = entity.getHeightId();
        if (heightId != null) {
            stmt.bindLong(2, heightId);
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
 
        // height is position 5 and goes to index 6 as a string, with no numeric conversion.
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(6, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(7, heightUnit);
        }
 
        Integer heightPoint = entity.getHeightPoint();
        if (heightPoint != null) {
            stmt.bindLong(8, heightPoint);
        }
 
        // The weight columns follow the height columns at positions 8 to 10, bound at indices 9 to
        // 11.
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(9, weight);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(10, weightUnit);
        }
 
        Integer weightPoint = entity.getWeightPoint();
        if (weightPoint != null) {
            stmt.bindLong(11, weightPoint);
        }
    }

    /**
     * Copy of the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeightRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCreateTime());
 
        Long heightId = entity.getHeightId();
        if (heightId != null) {
            stmt.bindLong(2, heightId);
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
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(6, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(7, heightUnit);
        }
 
        Integer heightPoint = entity.getHeightPoint();
        if (heightPoint != null) {
            stmt.bindLong(8, heightPoint);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(9, weight);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(10, weightUnit);
        }
 
        Integer weightPoint = entity.getWeightPoint();
        if (weightPoint != null) {
            stmt.bindLong(11, weightPoint);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read directly with getLong, as the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public HeightRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order; with offset 0, height is read from
        // column 5 and weight from column 8, and with offset 3 they move to columns 8 and 11.
        HeightRecord entity = new HeightRecord( //
            cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // heightId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // subUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // height
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // heightUnit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // heightPoint
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // weight
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // weightUnit
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // weightPoint
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeightRecord entity, int offset) {
        // Reuses an existing instance, replacing all eleven fields, and sets boxed ones to null
        // for NULL columns.
        entity.setCreateTime(cursor.getLong(offset + 0));
        entity.setHeightId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSubUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setHeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeightUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHeightPoint(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setWeight(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWeightUnit(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWeightPoint(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(HeightRecord entity, long rowId) {
        // rowId is the rowid of the inserted row, which for this INTEGER PRIMARY KEY equals the
        // createTime already in the entity.
        entity.setCreateTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeightRecord entity) {
        if(entity != null) {
            // Returns the boxed createTime, or null only when the entity itself is null.
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeightRecord entity) {
        // Always throws, because a primitive key is always present and there is no absent-key case
        // to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters for every column, which the in-place readEntity and
        // updateKeyAfterInsert call.
        return true;
    }

}
