/*
 * Maps ElectricScooterData entities to rows of the ELECTRIC_SCOOTER_DATA SQLite table for
 * greenDAO, using createTime as the primary key rather than the id column. createTable and
 * dropTable manage the table. The two bindValues overloads write an entity's twelve fields into
 * statement slots 1 to 12, and the readEntity methods read them back from cursor columns offset to
 * offset+11 in the same order. CREATE_TIME is declared INTEGER PRIMARY KEY, which makes it
 * SQLite's rowid, so updateKeyAfterInsert stores the returned row id back into createTime. The
 * Property ordinals, the SQL column list, the bind slots and the cursor offsets must all keep one
 * order.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.ElectricScooterData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ELECTRIC_SCOOTER_DATA".
*/
public class ElectricScooterDataDao extends AbstractDao<ElectricScooterData, Long> {

    /**
     * Must equal the table name written literally in createTable and dropTable, because those SQL
     * strings do not read this constant.
     */
    public static final String TABLENAME = "ELECTRIC_SCOOTER_DATA";

    /**
     * Properties of entity ElectricScooterData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make createTime the primary key. Its type is primitive long,
         * so it is never null and is read without an isNull check.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "CREATE_TIME");
        /**
         * id is an ordinary nullable column here and plays no part in the key.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property TrackPointsName = new Property(3, String.class, "trackPointsName", false, "TRACK_POINTS_NAME");
        public final static Property TrackPoint = new Property(4, String.class, "trackPoint", false, "TRACK_POINT");
        /**
         * A property with ordinal n is read from cursor column offset+n and bound at slot n+1. For
         * MaxSpeed, ordinal 5 is read from offset+5 and bound at slot 6.
         */
        public final static Property MaxSpeed = new Property(5, Float.class, "maxSpeed", false, "MAX_SPEED");
        public final static Property AvgSpeed = new Property(6, Float.class, "avgSpeed", false, "AVG_SPEED");
        public final static Property Distance = new Property(7, Float.class, "distance", false, "DISTANCE");
        public final static Property DistanceUnit = new Property(8, Integer.class, "distanceUnit", false, "DISTANCE_UNIT");
        public final static Property RidingTime = new Property(9, Integer.class, "ridingTime", false, "RIDING_TIME");
        public final static Property TrackType = new Property(10, Integer.class, "trackType", false, "TRACK_TYPE");
        public final static Property TimeAllDate = new Property(11, String.class, "timeAllDate", false, "TIME_ALL_DATE");
    }


    public ElectricScooterDataDao(DaoConfig config) {
        super(config);
    }
    
    public ElectricScooterDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name. With ifNotExists
        // false, the clause is simply left out.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because CREATE_TIME is INTEGER PRIMARY KEY it is the rowid, so a plain insert of a
        // createTime already in the table violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"ELECTRIC_SCOOTER_DATA\" (" +
                "\"CREATE_TIME\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: createTime
                "\"ID\" INTEGER," + // 1: id
                "\"DEVICE_ID\" INTEGER," + // 2: deviceId
                "\"TRACK_POINTS_NAME\" TEXT," + // 3: trackPointsName
                "\"TRACK_POINT\" TEXT," + // 4: trackPoint
                "\"MAX_SPEED\" REAL," + // 5: maxSpeed
                "\"AVG_SPEED\" REAL," + // 6: avgSpeed
                "\"DISTANCE\" REAL," + // 7: distance
                "\"DISTANCE_UNIT\" INTEGER," + // 8: distanceUnit
                "\"RIDING_TIME\" INTEGER," + // 9: ridingTime
                "\"TRACK_TYPE\" INTEGER," + // 10: trackType
                "\"TIME_ALL_DATE\" TEXT);"); // 11: timeAllDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail with an
        // SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELECTRIC_SCOOTER_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills greenDAO's DatabaseStatement wrapper. The SQLiteStatement overload below has an
     * identical body, so any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ElectricScooterData entity) {
        // Clears values bound for an earlier entity. Without this, a field that is null now would
        // keep the previous row's value instead of being stored as NULL.
        stmt.clearBindings();
        // createTime is primitive, so it is bound into slot 1 with no null check.
        stmt.bindLong(1, entity.getCreateTime());
 
        // Each nullable field is bound only when set. Skipping it leaves the cleared slot, which
        // stores NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        String trackPointsName = entity.getTrackPointsName();
        if (trackPointsName != null) {
            stmt.bindString(4, trackPointsName);
        }
 
        String trackPoint = entity.getTrackPoint();
        if (trackPoint != null) {
            stmt.bindString(5, trackPoint);
        }
 
        // Float values are widened to double for bindDouble and stored as REAL. readEntity narrows
        // them back with getFloat.
        Float maxSpeed = entity.getMaxSpeed();
        if (maxSpeed != null) {
            stmt.bindDouble(6, maxSpeed);
        }
 
        Float avgSpeed = entity.getAvgSpeed();
        if (avgSpeed != null) {
            stmt.bindDouble(7, avgSpeed);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(8, distance);
        }
 
        // Integer values are widened to long for bindLong and stored as INTEGER.
        Integer distanceUnit = entity.getDistanceUnit();
        if (distanceUnit != null) {
            stmt.bindLong(9, distanceUnit);
        }
 
        Integer ridingTime = entity.getRidingTime();
        if (ridingTime != null) {
            stmt.bindLong(10, ridingTime);
        }
 
        Integer trackType = entity.getTrackType();
        if (trackType != null) {
            stmt.bindLong(11, trackType);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(12, timeAllDate);
        }
    }

    /**
     * Applies the same mapping to a raw Android SQLiteStatement: slot n+1 takes the property with
     * ordinal n.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ElectricScooterData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCreateTime());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        String trackPointsName = entity.getTrackPointsName();
        if (trackPointsName != null) {
            stmt.bindString(4, trackPointsName);
        }
 
        String trackPoint = entity.getTrackPoint();
        if (trackPoint != null) {
            stmt.bindString(5, trackPoint);
        }
 
        Float maxSpeed = entity.getMaxSpeed();
        if (maxSpeed != null) {
            stmt.bindDouble(6, maxSpeed);
        }
 
        Float avgSpeed = entity.getAvgSpeed();
        if (avgSpeed != null) {
            stmt.bindDouble(7, avgSpeed);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(8, distance);
        }
 
        Integer distanceUnit = entity.getDistanceUnit();
        if (distanceUnit != null) {
            stmt.bindLong(9, distanceUnit);
        }
 
        Integer ridingTime = entity.getRidingTime();
        if (ridingTime != null) {
            stmt.bindLong(10, ridingTime);
        }
 
        Integer trackType = entity.getTrackType();
        if (trackType != null) {
            stmt.bindLong(11, trackType);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(12, timeAllDate);
        }
    }

    /**
     * Reads the key from this entity's first column without an isNull check. The column is NOT
     * NULL and the key is a primitive long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ElectricScooterData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 3, createTime
        // comes from column 3 and timeAllDate from column 14. Arguments are positional, so their
        // order must match the ElectricScooterData constructor's parameters.
        ElectricScooterData entity = new ElectricScooterData(
            cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trackPointsName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // trackPoint
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // maxSpeed
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // avgSpeed
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // distance
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // distanceUnit
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // ridingTime
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // trackType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // timeAllDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ElectricScooterData entity, int offset) {
        // Overwrites every field of an existing instance in place. Fields whose column is NULL are
        // set to null, so no earlier value survives.
        entity.setCreateTime(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTrackPointsName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTrackPoint(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMaxSpeed(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setAvgSpeed(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setDistance(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setDistanceUnit(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRidingTime(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTrackType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTimeAllDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * Since CREATE_TIME is the rowid, the row id SQLite returns is the createTime value. For
     * example, inserting createTime 42 returns rowId 42, which is written back so the entity and
     * its key agree.
     */
    @Override
    protected final Long updateKeyAfterInsert(ElectricScooterData entity, long rowId) {
        entity.setCreateTime(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing; otherwise returns createTime boxed to
     * Long.
     */
    @Override
    public Long getKey(ElectricScooterData entity) {
        if(entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    /**
     * Always throws, so this DAO cannot report whether an entity has a key. With a primitive
     * createTime, every entity carries some key value, even 0.
     */
    @Override
    public boolean hasKey(ElectricScooterData entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
