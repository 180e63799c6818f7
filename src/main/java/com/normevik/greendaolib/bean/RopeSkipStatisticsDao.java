/*
 * Maps RopeSkipStatistics objects to rows of the ROPE_SKIP_STATISTICS table through the hooks that
 * greenDAO's AbstractDao calls. createTable and dropTable issue the table DDL. The two bindValues
 * methods write an entity's fields into the 17 parameters of a prepared statement, and readKey and
 * the two readEntity methods read them back from cursor columns starting at an offset. All of them
 * share one column order, the ordinals in Properties, where cursor column offset+i pairs with
 * statement slot i+1. Reordering or adding a column therefore means changing Properties,
 * createTable, both bindValues and both readEntity together, and the key is a caller-supplied TEXT
 * id rather than a SQLite rowid.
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
* DAO for table "ROPE_SKIP_STATISTICS".
*/
public class RopeSkipStatisticsDao extends AbstractDao<RopeSkipStatistics, String> {

    /**
     * Must match the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "ROPE_SKIP_STATISTICS";

    /**
     * Properties of entity RopeSkipStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag), and each ordinal equals the column offset
         * read in readEntity, so the numbers here cannot be reordered on their own.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Long properties map to INTEGER columns, are bound with bindLong and are read back with
         * getLong.
         */
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property TimeDay = new Property(2, String.class, "timeDay", false, "TIME_DAY");
        public final static Property RecordId = new Property(3, String.class, "recordId", false, "RECORD_ID");
        public final static Property SubUserId = new Property(4, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(5, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * Integer properties also use INTEGER columns; they are widened to long when bound and
         * read back with getInt.
         */
        public final static Property JumpNumTotal = new Property(6, Integer.class, "jumpNumTotal", false, "JUMP_NUM_TOTAL");
        public final static Property TimeSecondTotal = new Property(7, Integer.class, "timeSecondTotal", false, "TIME_SECOND_TOTAL");
        public final static Property CaloriesTotal = new Property(8, Integer.class, "caloriesTotal", false, "CALORIES_TOTAL");
        public final static Property SportNum = new Property(9, Integer.class, "sportNum", false, "SPORT_NUM");
        public final static Property SportDay = new Property(10, Integer.class, "sportDay", false, "SPORT_DAY");
        public final static Property TimeMoth = new Property(11, String.class, "timeMoth", false, "TIME_MOTH");
        public final static Property TimeWeek = new Property(12, String.class, "timeWeek", false, "TIME_WEEK");
        public final static Property SportGaolNum = new Property(13, Integer.class, "sportGaolNum", false, "SPORT_GAOL_NUM");
        public final static Property AvgDayNum = new Property(14, Integer.class, "avgDayNum", false, "AVG_DAY_NUM");
        public final static Property Other1 = new Property(15, String.class, "other1", false, "OTHER1");
        /**
         * Ordinal 16 is the last column, so one full row spans cursor columns offset through
         * offset+16 and statement slots 1 through 17.
         */
        public final static Property Other2 = new Property(16, String.class, "other2", false, "OTHER2");
    }


    /**
     * Builds the DAO from its table configuration without a session.
     */
    public RopeSkipStatisticsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also passes the owning DaoSession to AbstractDao.
     */
    public RopeSkipStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: createTable(db, true) produces CREATE TABLE IF NOT EXISTS
        // "ROPE_SKIP_STATISTICS" (...), while false leaves the prefix out.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the property types, String to TEXT and Long or Integer to INTEGER;
        // only ID is NOT NULL, so every other field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ROPE_SKIP_STATISTICS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"TIME_DAY\" TEXT," + // 2: timeDay
                "\"RECORD_ID\" TEXT," + // 3: recordId
                "\"SUB_USER_ID\" INTEGER," + // 4: subUserId
                "\"DEVICE_ID\" INTEGER," + // 5: deviceId
                "\"JUMP_NUM_TOTAL\" INTEGER," + // 6: jumpNumTotal
                "\"TIME_SECOND_TOTAL\" INTEGER," + // 7: timeSecondTotal
                "\"CALORIES_TOTAL\" INTEGER," + // 8: caloriesTotal
                "\"SPORT_NUM\" INTEGER," + // 9: sportNum
                "\"SPORT_DAY\" INTEGER," + // 10: sportDay
                "\"TIME_MOTH\" TEXT," + // 11: timeMoth
                "\"TIME_WEEK\" TEXT," + // 12: timeWeek
                "\"SPORT_GAOL_NUM\" INTEGER," + // 13: sportGaolNum
                "\"AVG_DAY_NUM\" INTEGER," + // 14: avgDayNum
                "\"OTHER1\" TEXT," + // 15: other1
                "\"OTHER2\" TEXT);"); // 16: other2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) runs DROP TABLE IF EXISTS "ROPE_SKIP_STATISTICS"; with
        // false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROPE_SKIP_STATISTICS\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from entity through greenDAO's Database statement
     * wrapper; parameters are 1-based, so property ordinal n goes to slot n+1, and this must stay
     * identical to the SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RopeSkipStatistics entity) {
        // The statement is reused between calls and null fields are skipped rather than bound, so
        // without clearing first a null field would keep the previous entity's value; after
        // clearing, a skipped slot is bound as NULL.
        stmt.clearBindings();
 
        // Bound with no null check, so id has to be set before saving, matching the NOT NULL
        // primary key column.
        stmt.bindString(1, entity.getId());
 
        // Example: a createTime of 1000 is bound to slot 2, while a null createTime leaves slot 2
        // as NULL.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        String timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindString(3, timeDay);
        }
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(4, recordId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(5, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(6, deviceId);
        }
 
        // The Integer is widened to long for bindLong and comes back through getInt in readEntity.
        Integer jumpNumTotal = entity.getJumpNumTotal();
        if (jumpNumTotal != null) {
            stmt.bindLong(7, jumpNumTotal);
        }
 
        Integer timeSecondTotal = entity.getTimeSecondTotal();
        if (timeSecondTotal != null) {
            stmt.bindLong(8, timeSecondTotal);
        }
 
        Integer caloriesTotal = entity.getCaloriesTotal();
        if (caloriesTotal != null) {
            stmt.bindLong(9, caloriesTotal);
        }
 
        Integer sportNum = entity.getSportNum();
        if (sportNum != null) {
            stmt.bindLong(10, sportNum);
        }
 
        Integer sportDay = entity.getSportDay();
        if (sportDay != null) {
            stmt.bindLong(11, sportDay);
        }
 
        String timeMoth = entity.getTimeMoth();
        if (timeMoth != null) {
            stmt.bindString(12, timeMoth);
        }
 
        String timeWeek = entity.getTimeWeek();
        if (timeWeek != null) {
            stmt.bindString(13, timeWeek);
        }
 
        Integer sportGaolNum = entity.getSportGaolNum();
        if (sportGaolNum != null) {
            stmt.bindLong(14, sportGaolNum);
        }
 
        Integer avgDayNum = entity.getAvgDayNum();
        if (avgDayNum != null) {
            stmt.bindLong(15, avgDayNum);
        }
 
        String other1 = entity.getOther1();
        if (other1 != null) {
            stmt.bindString(16, other1);
        }
 
        String other2 = entity.getOther2();
        if (other2 != null) {
            stmt.bindString(17, other2);
        }
    }

    /**
     * Same binding as the Database overload, for a raw Android SQLiteStatement; any change to slot
     * numbers or null handling must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RopeSkipStatistics entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getId());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
 
        String timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindString(3, timeDay);
        }
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(4, recordId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(5, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(6, deviceId);
        }
 
        Integer jumpNumTotal = entity.getJumpNumTotal();
        if (jumpNumTotal != null) {
            stmt.bindLong(7, jumpNumTotal);
        }
 
        Integer timeSecondTotal = entity.getTimeSecondTotal();
        if (timeSecondTotal != null) {
            stmt.bindLong(8, timeSecondTotal);
        }
 
        Integer caloriesTotal = entity.getCaloriesTotal();
        if (caloriesTotal != null) {
            stmt.bindLong(9, caloriesTotal);
        }
 
        Integer sportNum = entity.getSportNum();
        if (sportNum != null) {
            stmt.bindLong(10, sportNum);
        }
 
        Integer sportDay = entity.getSportDay();
        if (sportDay != null) {
            stmt.bindLong(11, sportDay);
        }
 
        String timeMoth = entity.getTimeMoth();
        if (timeMoth != null) {
            stmt.bindString(12, timeMoth);
        }
 
        String timeWeek = entity.getTimeWeek();
        if (timeWeek != null) {
            stmt.bindString(13, timeWeek);
        }
 
        Integer sportGaolNum = entity.getSportGaolNum();
        if (sportGaolNum != null) {
            stmt.bindLong(14, sportGaolNum);
        }
 
        Integer avgDayNum = entity.getAvgDayNum();
        if (avgDayNum != null) {
            stmt.bindLong(15, avgDayNum);
        }
 
        String other1 = entity.getOther1();
        if (other1 != null) {
            stmt.bindString(16, other1);
        }
 
        String other2 = entity.getOther2();
        if (other2 != null) {
            stmt.bindString(17, other2);
        }
    }

    /**
     * Reads only the id, which sits in the first column of the row at offset.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RopeSkipStatistics readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 17 columns starting at offset; each nullable column is
        // tested with isNull first, so a stored NULL becomes null rather than whatever getLong,
        // getInt or getString would return. Example: with offset 2, createTime comes from column 3
        // and other2 from column 18.
        RopeSkipStatistics entity = new RopeSkipStatistics( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // timeDay
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recordId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // subUserId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // deviceId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // jumpNumTotal
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // timeSecondTotal
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // caloriesTotal
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // sportNum
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // sportDay
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // timeMoth
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // timeWeek
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // sportGaolNum
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // avgDayNum
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // other1
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // other2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RopeSkipStatistics entity, int offset) {
        // Overwrites every field of an existing entity from the same columns as the constructor
        // form, so a NULL column resets the field to null instead of leaving its old value.
        entity.setId(cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTimeDay(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecordId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDeviceId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setJumpNumTotal(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTimeSecondTotal(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCaloriesTotal(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSportNum(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSportDay(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTimeMoth(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTimeWeek(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSportGaolNum(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setAvgDayNum(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setOther1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOther2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(RopeSkipStatistics entity, long rowId) {
        // The key is the caller-set String id, so the rowId that SQLite assigns on insert is not
        // used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(RopeSkipStatistics entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RopeSkipStatistics entity) {
        // Any call throws UnsupportedOperationException; getKey is how this class exposes the id.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity.
        return true;
    }
    
}
