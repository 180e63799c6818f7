package com.normevik.greendaolib.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 跳绳记录表
 */
public class RopeSkipRecordDao extends AbstractDao<RopeSkipRecord, Long> {

    /**
     * Table name shared by createTable and dropTable; those methods spell it out in their own
     * literals, so a rename must change all three.
     */
    public static final String TABLENAME = "ROPE_SKIP_RECORD";

    /**
     * Properties of entity RopeSkipRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * createTime is the primary key and maps to the "_id" column, so the record's creation
         * time doubles as its row id. Two records with the same createTime collide on insert.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "_id");//创建时间
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");//设备id
        /**
         * This "id" is an ordinary nullable column named ID, not the DAO key. The key is
         * createTime; do not pass this value to load or delete by key.
         */
        public final static Property Id = new Property(2, Long.class, "id", false, "ID");//云端数据库 id
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");//用户id
        public final static Property AppUserId = new Property(4, Long.class, "appUserId", false, "APP_USER_ID");//主用户 id
        public final static Property TimeDay = new Property(5, String.class, "timeDay", false, "TIME_DAY");//时间(天)-20200605
        public final static Property TimeMoth = new Property(6, String.class, "timeMoth", false, "TIME_MOTH");//(月)-202006
        public final static Property SkipModel = new Property(7, Integer.class, "skipModel", false, "SKIP_MODEL");//跳绳
        public final static Property SkipModelValue = new Property(8, Integer.class, "skipModelValue", false, "SKIP_MODEL_VALUE");//模式（个数 值，计时值）
        public final static Property TotalNum = new Property(9, Integer.class, "totalNum", false, "TOTAL_NUM");//总个数
        public final static Property TotalTime = new Property(10, Integer.class, "totalTime", false, "TOTAL_TIME");//总计时
        public final static Property TotalCal = new Property(11, Integer.class, "totalCal", false, "TOTAL_CAL");//总卡路里
        public final static Property StopNum = new Property(12, Integer.class, "stopNum", false, "STOP_NUM");//中断运动次数
        public final static Property MaxNum = new Property(13, Integer.class, "maxNum", false, "MAX_NUM");//最大个数
        public final static Property MaxLoopNum = new Property(14, Integer.class, "maxLoopNum", false, "MAX_LOOP_NUM");//最大连跳个数
        public final static Property AvgNum = new Property(15, Integer.class, "avgNum", false, "AVG_NUM");//平均每分钟个数(转数*60)/总时间
        public final static Property StopDetailJson = new Property(16, String.class, "stopDetailJson", false, "STOP_DETAIL_JSON");//暂停详情json
        /**
         * Ordinals run 0 to 20 and must match the column order in createTable, the bind indexes
         * (ordinal plus one) and the cursor offsets in readEntity.
         */
        public final static Property AllDetailJSON2 = new Property(17, String.class, "allDetailJSON2", false, "ALL_DETAIL_JSON2");//每组id
        public final static Property AllDetailJSON = new Property(18, String.class, "allDetailJSON", false, "ALL_DETAIL_JSON");//跳绳详情json
        public final static Property VsModel = new Property(19, Integer.class, "vsModel", false, "VS_MODEL");
        public final static Property VsResult = new Property(20, Integer.class, "vsResult", false, "VS_RESULT");//跳绳pk结果
    }


    public RopeSkipRecordDao(DaoConfig config) {
        super(config);
    }

    public RopeSkipRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op when the table already exists, so column
        // changes never reach an existing database by this path.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the cursor positions read in readEntity; adding or moving a
        // column means updating Properties, both bindValues methods and both readEntity methods
        // together.
        db.execSQL("CREATE TABLE " + constraint + "\"ROPE_SKIP_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: createTime
                "\"DEVICE_ID\" INTEGER," + // 1: deviceId
                "\"ID\" INTEGER," + // 2: id
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"APP_USER_ID\" INTEGER," + // 4: appUserId
                "\"TIME_DAY\" TEXT," + // 5: timeDay
                "\"TIME_MOTH\" TEXT," + // 6: timeMoth
                "\"SKIP_MODEL\" INTEGER," + // 7:  skipModel
                "\"SKIP_MODEL_VALUE\" INTEGER," + // 8: skipModelValue
                "\"TOTAL_NUM\" INTEGER," + // 9: totalNum
                "\"TOTAL_TIME\" INTEGER," + // 10: totalTime
                "\"TOTAL_CAL\" INTEGER," + // 11: totalCal
                "\"STOP_NUM\" INTEGER," + // 12: StopNum
                "\"MAX_NUM\" INTEGER," + // 13: maxNum
                "\"MAX_LOOP_NUM\" INTEGER," + // 14: maxLoopNum
                "\"AVG_NUM\" INTEGER," + // 15: avgNum
                "\"STOP_DETAIL_JSON\" TEXT," + // 16: stopDetailJson
                "\"ALL_DETAIL_JSON2\" TEXT," + // 17: allDetailJSON2
                "\"ALL_DETAIL_JSON\" TEXT," + // 18: allDetailJSON
                "\"VS_MODEL\" INTEGER," + // 19: vsModel
                "\"VS_RESULT\" INTEGER);"); // 20: vsResult
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROPE_SKIP_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Binds entity fields to the insert or update statement. Placeholder index is the property
     * ordinal plus one, so DEVICE_ID (ordinal 1) binds at 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RopeSkipRecord entity) {
        // Bindings are cleared first because the statement is reused. A null field is then simply
        // not bound, which leaves SQL NULL instead of the previous row's value.
        stmt.clearBindings();

        // createTime is a primitive long, so it is always bound. A record never yet given a time
        // is stored with key 0.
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
     * Same binding as the DatabaseStatement variant, for the platform SQLiteStatement. Any change
     * to one must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RopeSkipRecord entity) {
        stmt.clearBindings();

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
     * The key sits in the first column of the row slice; offset lets this entity be read from a
     * joined cursor whose columns start later.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row. Every column except the key is checked for NULL so
     * nullable fields come back as null instead of 0 or an empty value.
     */
    @Override
    public RopeSkipRecord readEntity(Cursor cursor, int offset) {
        return new RopeSkipRecord(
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
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // StopNum
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // maxNum
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // maxLoopNum
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // avgNum
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // stopDetailJson
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // allDetailJSON2
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // allDetailJSON
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // vsModel
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20) // vsResult
        );
    }

    /**
     * Refreshes an existing instance in place, with the same column positions and null handling as
     * the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, RopeSkipRecord entity, int offset) {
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

    /**
     * After insert, SQLite's rowid equals the INTEGER PRIMARY KEY "_id", so it is written back as
     * createTime. For example, inserting with createTime 1591340000000 returns that value
     * unchanged.
     */
    @Override
    protected final Long updateKeyAfterInsert(RopeSkipRecord entity, long rowId) {
        entity.setCreateTime(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of throwing.
     */
    @Override
    public Long getKey(RopeSkipRecord entity) {
        if(entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    /**
     * Any call here throws, since the key is primitive and always present. Code paths that check
     * for a key before saving will fail with this DAO.
     */
    @Override
    public boolean hasKey(RopeSkipRecord entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
