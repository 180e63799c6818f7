/*
 * Maps RopeSkipRecord objects to and from the ROPE_SKIP_RECORD SQLite table for greenDAO. Each
 * Property ordinal is both the column's position in the CREATE TABLE statement and its cursor
 * offset, and the insert parameter index is that ordinal plus one; createTable, both bindValues
 * overloads and both readEntity methods must keep that same order of 21 columns. The key is the
 * primitive createTime, declared INTEGER PRIMARY KEY, so in SQLite it is the table's rowid. After
 * an insert, updateKeyAfterInsert copies the returned rowid back into the entity.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.RopeSkipRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROPE_SKIP_RECORD".
*/
public class RopeSkipRecordDao extends AbstractDao<RopeSkipRecord, Long> {

    /**
     * The DDL in createTable and dropTable spells the table name out again instead of using this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "ROPE_SKIP_RECORD";

    /**
     * Properties of entity RopeSkipRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true); its type is primitive
         * long, so an entity can never carry a null key here.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "CREATE_TIME");
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * Despite its name this is an ordinary nullable column (primary-key flag false), separate
         * from the CreateTime key.
         */
        public final static Property Id = new Property(2, Long.class, "id", false, "ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property AppUserId = new Property(4, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property TimeDay = new Property(5, String.class, "timeDay", false, "TIME_DAY");
        public final static Property TimeMoth = new Property(6, String.class, "timeMoth", false, "TIME_MOTH");
        public final static Property SkipModel = new Property(7, Integer.class, "skipModel", false, "SKIP_MODEL");
        public final static Property SkipModelValue = new Property(8, Integer.class, "skipModelValue", false, "SKIP_MODEL_VALUE");
        public final static Property TotalNum = new Property(9, Integer.class, "totalNum", false, "TOTAL_NUM");
        public final static Property TotalTime = new Property(10, Integer.class, "totalTime", false, "TOTAL_TIME");
        public final static Property TotalCal = new Property(11, Integer.class, "totalCal", false, "TOTAL_CAL");
        public final static Property StopNum = new Property(12, Integer.class, "stopNum", false, "STOP_NUM");
        public final static Property MaxNum = new Property(13, Integer.class, "maxNum", false, "MAX_NUM");
        public final static Property MaxLoopNum = new Property(14, Integer.class, "maxLoopNum", false, "MAX_LOOP_NUM");
        public final static Property AvgNum = new Property(15, Integer.class, "avgNum", false, "AVG_NUM");
        public final static Property StopDetailJson = new Property(16, String.class, "stopDetailJson", false, "STOP_DETAIL_JSON");
        /**
         * Ordinal 17 comes before AllDetailJSON at 18, and readEntity passes the two columns to
         * the entity constructor in that order, so the ordinals follow column position, not the
         * names.
         */
        public final static Property AllDetailJSON2 = new Property(17, String.class, "allDetailJSON2", false, "ALL_DETAIL_JSON2");
        public final static Property AllDetailJSON = new Property(18, String.class, "allDetailJSON", false, "ALL_DETAIL_JSON");
        public final static Property VsModel = new Property(19, Integer.class, "vsModel", false, "VS_MODEL");
        public final static Property VsResult = new Property(20, Integer.class, "vsResult", false, "VS_RESULT");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession passed to the superclass.
     */
    public RopeSkipRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also gives the superclass the owning DaoSession.
     */
    public RopeSkipRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses the prefix: with ifNotExists true the statement begins CREATE TABLE IF NOT
        // EXISTS "ROPE_SKIP_RECORD", so it does nothing when the table is already there; with
        // false it begins CREATE TABLE "ROPE_SKIP_RECORD", which fails if it exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only CREATE_TIME is NOT NULL; every other column allows NULL and has no default, which
        // is what lets bindValues leave null fields unbound. Because it is INTEGER PRIMARY KEY,
        // SQLite uses CREATE_TIME as the rowid, so two records with the same createTime cannot
        // both be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"ROPE_SKIP_RECORD\" (" + //
                "\"CREATE_TIME\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: createTime
                "\"DEVICE_ID\" INTEGER," + // 1: deviceId
                "\"ID\" INTEGER," + // 2: id
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"APP_USER_ID\" INTEGER," + // 4: appUserId
                "\"TIME_DAY\" TEXT," + // 5: timeDay
                "\"TIME_MOTH\" TEXT," + // 6: timeMoth
                "\"SKIP_MODEL\" INTEGER," + // 7: skipModel
                "\"SKIP_MODEL_VALUE\" INTEGER," + // 8: skipModelValue
                "\"TOTAL_NUM\" INTEGER," + // 9: totalNum
                "\"TOTAL_TIME\" INTEGER," + // 10: totalTime
                "\"TOTAL_CAL\" INTEGER," + // 11: totalCal
                "\"STOP_NUM\" INTEGER," + // 12: stopNum
                "\"MAX_NUM\" INTEGER," + // 13: maxNum
                "\"MAX_LOOP_NUM\" INTEGER," + // 14: maxLoopNum
                "\"AVG_NUM\" INTEGER," + // 15: avgNum
                "\"STOP_DETAIL_JSON\" TEXT," + // 16: stopDetailJson
                "\"ALL_DETAIL_JSON2\" TEXT," + // 17: allDetailJSON2
                "\"ALL_DETAIL_JSON\" TEXT," + // 18: allDetailJSON
                "\"VS_MODEL\" INTEGER," + // 19: vsModel
                "\"VS_RESULT\" INTEGER);"); // 20: vsResult
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this builds DROP TABLE "ROPE_SKIP_RECORD", which SQLite rejects when
        // the table is missing; with true the drop is skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROPE_SKIP_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RopeSkipRecord entity) {
        // Clearing first makes every parameter that is not bound below act as SQL NULL, instead of
        // keeping a value bound earlier on the same statement object.
        stmt.clearBindings();
        // The key is always bound because a primitive long cannot be null. Parameter indices start
        // at 1, so ordinal 0 goes to parameter 1.
        stmt.bindLong(1, entity.getCreateTime());
 
        // Each nullable field follows this pattern: read once, bind only when non-null, otherwise
        // leave the cleared parameter as NULL.
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(4, subUserId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(5, appUserId);
        }
 
        String timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindString(6, timeDay);
        }
 
        String timeMoth = entity.getTimeMoth();
        if (timeMoth != null) {
            stmt.bindString(7, timeMoth);
        }
 
        // Integer fields are widened and stored with bindLong; readEntity reads them back with
        // getInt.
        Integer skipModel = entity.getSkipModel();
        if (skipModel != null) {
            stmt.bindLong(8, skipModel);
        }
 
        Integer skipModelValue = entity.getSkipModelValue();
        if (skipModelValue != null) {
            stmt.bindLong(9, skipModelValue);
        }
 
        Integer totalNum = entity.getTotalNum();
        if (totalNum != null) {
            stmt.bindLong(10, totalNum);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(11, totalTime);
        }
 
        Integer totalCal = entity.getTotalCal();
        if (totalCal != null) {
            stmt.bindLong(12, totalCal);
        }
 
        Integer stopNum = entity.getStopNum();
        if (stopNum != null) {
            stmt.bindLong(13, stopNum);
        }
 
        Integer maxNum = entity.getMaxNum();
        if (maxNum != null) {
            stmt.bindLong(14, maxNum);
        }
 
        Integer maxLoopNum = entity.getMaxLoopNum();
        if (maxLoopNum != null) {
            stmt.bindLong(15, maxLoopNum);
        }
 
        Integer avgNum = entity.getAvgNum();
        if (avgNum != null) {
            stmt.bindLong(16, avgNum);
        }
 
        // The JSON strings are stored as TEXT exactly as given; nothing here parses or validates
        // them.
        String stopDetailJson = entity.getStopDetailJson();
        if (stopDetailJson != null) {
            stmt.bindString(17, stopDetailJson);
        }
 
        String allDetailJSON2 = entity.getAllDetailJSON2();
        if (allDetailJSON2 != null) {
            stmt.bindString(18, allDetailJSON2);
        }
 
        String allDetailJSON = entity.getAllDetailJSON();
        if (allDetailJSON != null) {
            stmt.bindString(19, allDetailJSON);
        }
 
        Integer vsModel = entity.getVsModel();
        if (vsModel != null) {
            stmt.bindLong(20, vsModel);
        }
 
        // This is the last parameter: ordinal 20 plus one gives 21, matching the 21 columns in
        // createTable.
        Integer vsResult = entity.getVsResult();
        if (vsResult != null) {
            stmt.bindLong(21, vsResult);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, applied to a plain Android SQLiteStatement.
     * A change to column order or null handling must be made in both methods, or inserts will
     * differ depending on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RopeSkipRecord entity) {
        stmt.clearBindings();
        // Same one-based rule as the other overload: ordinal 0 is parameter 1.
        stmt.bindLong(1, entity.getCreateTime());
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(4, subUserId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(5, appUserId);
        }
 
        String timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindString(6, timeDay);
        }
 
        String timeMoth = entity.getTimeMoth();
        if (timeMoth != null) {
            stmt.bindString(7, timeMoth);
        }
 
        Integer skipModel = entity.getSkipModel();
        if (skipModel != null) {
            stmt.bindLong(8, skipModel);
        }
 
        Integer skipModelValue = entity.getSkipModelValue();
        if (skipModelValue != null) {
            stmt.bindLong(9, skipModelValue);
        }
 
        Integer totalNum = entity.getTotalNum();
        if (totalNum != null) {
            stmt.bindLong(10, totalNum);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(11, totalTime);
        }
 
        Integer totalCal = entity.getTotalCal();
        if (totalCal != null) {
            stmt.bindLong(12, totalCal);
        }
 
        Integer stopNum = entity.getStopNum();
        if (stopNum != null) {
            stmt.bindLong(13, stopNum);
        }
 
        Integer maxNum = entity.getMaxNum();
        if (maxNum != null) {
            stmt.bindLong(14, maxNum);
        }
 
        Integer maxLoopNum = entity.getMaxLoopNum();
        if (maxLoopNum != null) {
            stmt.bindLong(15, maxLoopNum);
        }
 
        Integer avgNum = entity.getAvgNum();
        if (avgNum != null) {
            stmt.bindLong(16, avgNum);
        }
 
        String stopDetailJson = entity.getStopDetailJson();
        if (stopDetailJson != null) {
            stmt.bindString(17, stopDetailJson);
        }
 
        String allDetailJSON2 = entity.getAllDetailJSON2();
        if (allDetailJSON2 != null) {
            stmt.bindString(18, allDetailJSON2);
        }
 
        String allDetailJSON = entity.getAllDetailJSON();
        if (allDetailJSON != null) {
            stmt.bindString(19, allDetailJSON);
        }
 
        Integer vsModel = entity.getVsModel();
        if (vsModel != null) {
            stmt.bindLong(20, vsModel);
        }
 
        Integer vsResult = entity.getVsResult();
        if (vsResult != null) {
            stmt.bindLong(21, vsResult);
        }
    }

    /**
     * Reads only the key column at offset + 0. The offset lets the record's columns start partway
     * through a wider row; with offset 5, for example, the key comes from column 5. No isNull
     * check is made because the column is NOT NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public RopeSkipRecord readEntity(Cursor cursor, int offset) {
        // The arguments must follow the entity constructor's parameter order, which matches the
        // column order. With offset 0 they read columns 0 to 20. Each nullable column is checked
        // with isNull first, so a stored NULL becomes Java null rather than 0 or an empty value.
        RopeSkipRecord entity = new RopeSkipRecord( //
            cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // appUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeDay
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timeMoth
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // skipModel
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // skipModelValue
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // totalNum
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // totalTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // totalCal
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // stopNum
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // maxNum
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // maxLoopNum
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // avgNum
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // stopDetailJson
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // allDetailJSON2
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // allDetailJSON
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // vsModel
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20) // vsResult
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RopeSkipRecord entity, int offset) {
        // Fills an existing object instead of making a new one, overwriting every field. A NULL
        // column therefore sets the field to null and does not leave its old value in place.
        entity.setCreateTime(cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAppUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTimeDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeMoth(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSkipModel(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSkipModelValue(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTotalNum(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTotalTime(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTotalCal(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStopNum(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setMaxNum(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setMaxLoopNum(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setAvgNum(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setStopDetailJson(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAllDetailJSON2(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAllDetailJSON(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVsModel(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setVsResult(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RopeSkipRecord entity, long rowId) {
        // The rowid SQLite returns is the CREATE_TIME value, because that column is the rowid. For
        // example, inserting createTime 1500 gives rowId 1500, so the entity keeps 1500, and the
        // same value is returned as the key.
        entity.setCreateTime(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RopeSkipRecord entity) {
        // A null entity yields a null key instead of a NullPointerException; otherwise the
        // primitive createTime is boxed into a Long.
        if(entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RopeSkipRecord entity) {
        // Any call to hasKey fails with this exception rather than returning an answer; with a
        // primitive key there is no null state to test for.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update, refresh and delete these entities by their
        // createTime key.
        return true;
    }
    
}
