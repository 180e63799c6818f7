/*
 * Maps ElectricScooterData objects to rows of the ELECTRIC_SCOOTER_DATA SQLite table for greenDAO,
 * using createTime as the row key and treating id as an ordinary nullable column. The static
 * createTable and dropTable manage the schema. The bindValues overloads write an entity into a
 * prepared statement, and the readEntity methods and readKey read it back from a cursor. All of
 * them rely on one shared column order, the ordinals in Properties, so adding, removing or
 * reordering a column means changing createTable, both bindValues, both readEntity and Properties
 * together.
 */
package com.normevik.greendaolib.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ElectricScooterDataDao extends AbstractDao<ElectricScooterData, Long> {

    public static final String TABLENAME = "ELECTRIC_SCOOTER_DATA";

    /**
     * Properties of entity ElectricScooterData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks createTime as the primary key, and its column is "_id";
         * Property ordinal n is cursor column offset + n and statement bind index n + 1.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property TrackPointsName = new Property(3, String.class, "trackPointsName", false, "TRACK_POINTS_NAME");
        public final static Property TrackPoint = new Property(4, String.class, "trackPoint", false, "TRACK_POINT");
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

    /**
     * The session-aware constructor hands the DaoSession to AbstractDao; the single-argument form
     * does not.
     */
    public ElectricScooterDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ELECTRIC_SCOOTER_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: createTime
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

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELECTRIC_SCOOTER_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Binds against greenDAO's Database abstraction; it must stay identical to the SQLiteStatement
     * overload below, since AbstractDao picks one or the other depending on the statement type in
     * use.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ElectricScooterData entity) {
        // Clearing first matters because statements are reused: a null field is simply not bound,
        // so without this it would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();
        // createTime is a primitive long, so it is always bound and never null; binding a value
        // that already exists as _id makes an insert fail on the primary key.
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
            // The Float is widened to double for the REAL column and narrowed back with getFloat
            // when read.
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
            // Integer fields go through bindLong and come back through getInt, so values outside
            // int range cannot be stored through this path.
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
     * Same binding as the DatabaseStatement overload, for a raw Android statement; indexes are
     * 1-based, so column ordinal 0 binds at 1.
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

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, createTime; offset lets the entity start mid-row in
        // a joined cursor.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ElectricScooterData readEntity(Cursor cursor, int offset) {
        // For offset 3, createTime is read from cursor column 3 and timeAllDate from column 14.
        // Each nullable column is checked with isNull first, so SQL NULL becomes a null field
        // instead of 0 or 0.0.
        ElectricScooterData entity = new ElectricScooterData( //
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

    @Override
    public void readEntity(Cursor cursor, ElectricScooterData entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructing
        // overload; every field is overwritten, including ones that become null.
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
     * After insert, SQLite's row id equals the _id value, so createTime is set to it; when a
     * createTime was bound, this writes back the same number.
     */
    @Override
    protected final Long updateKeyAfterInsert(ElectricScooterData entity, long rowId) {
        entity.setCreateTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ElectricScooterData entity) {
        // A null entity yields a null key rather than an exception; otherwise the primitive
        // createTime is boxed and never null.
        if (entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ElectricScooterData entity) {
        // Every call throws, because the key is a primitive long that cannot signal "no key"; code
        // that calls hasKey on this DAO fails at runtime.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type.
        return true;
    }

}
