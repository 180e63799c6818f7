package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.SleepRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "SLEEP_RECORD".
*/
public class SleepRecordDao extends AbstractDao<SleepRecord, Long> {

    public static final String TABLENAME = "SLEEP_RECORD";

    /**
     * Properties of entity SleepRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "UPLOAD_TIME");
        public final static Property SleepId = new Property(1, Long.class, "sleepId", false, "SLEEP_ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property SleepTimeUnit = new Property(6, Integer.class, "sleepTimeUnit", false, "SLEEP_TIME_UNIT");
        public final static Property SleepUp = new Property(7, Long.class, "sleepUp", false, "SLEEP_UP");
        public final static Property SleepLight = new Property(8, Long.class, "sleepLight", false, "SLEEP_LIGHT");
        public final static Property SleepIn = new Property(9, Long.class, "sleepIn", false, "SLEEP_IN");
        public final static Property SleepHeavy = new Property(10, Long.class, "sleepHeavy", false, "SLEEP_HEAVY");
        public final static Property SleepResult = new Property(11, String.class, "sleepResult", false, "SLEEP_RESULT");
        public final static Property SleepUpStandard = new Property(12, String.class, "sleepUpStandard", false, "SLEEP_UP_STANDARD");
        public final static Property SleepLightStandard = new Property(13, String.class, "sleepLightStandard", false, "SLEEP_LIGHT_STANDARD");
        public final static Property SleepHeavyStandard = new Property(14, String.class, "sleepHeavyStandard", false, "SLEEP_HEAVY_STANDARD");
        public final static Property SleepInStandard = new Property(15, Integer.class, "sleepInStandard", false, "SLEEP_IN_STANDARD");
        public final static Property TimeDate = new Property(16, String.class, "timeDate", false, "TIME_DATE");
        public final static Property TimeDay = new Property(17, Integer.class, "timeDay", false, "TIME_DAY");
        public final static Property TimeAllDate = new Property(18, String.class, "timeAllDate", false, "TIME_ALL_DATE");
    }


    public SleepRecordDao(DaoConfig config) {
        super(config);
    }

    public SleepRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_RECORD\" (" + //
                "\"UPLOAD_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: uploadTime
                "\"SLEEP_ID\" INTEGER," + // 1: sleepId
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"CREATE_TIME\" INTEGER," + // 5: createTime
                "\"SLEEP_TIME_UNIT\" INTEGER," + // 6: sleepTimeUnit
                "\"SLEEP_UP\" INTEGER," + // 7: sleepUp
                "\"SLEEP_LIGHT\" INTEGER," + // 8: sleepLight
                "\"SLEEP_IN\" INTEGER," + // 9: sleepIn
                "\"SLEEP_HEAVY\" INTEGER," + // 10: sleepHeavy
                "\"SLEEP_RESULT\" TEXT," + // 11: sleepResult
                "\"SLEEP_UP_STANDARD\" TEXT," + // 12: sleepUpStandard
                "\"SLEEP_LIGHT_STANDARD\" TEXT," + // 13: sleepLightStandard
                "\"SLEEP_HEAVY_STANDARD\" TEXT," + // 14: sleepHeavyStandard
                "\"SLEEP_IN_STANDARD\" INTEGER," + // 15: sleepInStandard
                "\"TIME_DATE\" TEXT," + // 16: timeDate
                "\"TIME_DAY\" INTEGER," + // 17: timeDay
                "\"TIME_ALL_DATE\" TEXT);"); // 18: timeAllDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUploadTime());
 
        Long sleepId = entity.getSleepId();
        if (sleepId != null) {
            stmt.bindLong(2, sleepId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(4, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
 
        Integer sleepTimeUnit = entity.getSleepTimeUnit();
        if (sleepTimeUnit != null) {
            stmt.bindLong(7, sleepTimeUnit);
        }
 
        Long sleepUp = entity.getSleepUp();
        if (sleepUp != null) {
            stmt.bindLong(8, sleepUp);
        }
 
        Long sleepLight = entity.getSleepLight();
        if (sleepLight != null) {
            stmt.bindLong(9, sleepLight);
        }
 
        Long sleepIn = entity.getSleepIn();
        if (sleepIn != null) {
            stmt.bindLong(10, sleepIn);
        }
 
        Long sleepHeavy = entity.getSleepHeavy();
        if (sleepHeavy != null) {
            stmt.bindLong(11, sleepHeavy);
        }
 
        String sleepResult = entity.getSleepResult();
        if (sleepResult != null) {
            stmt.bindString(12, sleepResult);
        }
 
        String sleepUpStandard = entity.getSleepUpStandard();
        if (sleepUpStandard != null) {
            stmt.bindString(13, sleepUpStandard);
        }
 
        String sleepLightStandard = entity.getSleepLightStandard();
        if (sleepLightStandard != null) {
            stmt.bindString(14, sleepLightStandard);
        }
 
        String sleepHeavyStandard = entity.getSleepHeavyStandard();
        if (sleepHeavyStandard != null) {
            stmt.bindString(15, sleepHeavyStandard);
        }
 
        Integer sleepInStandard = entity.getSleepInStandard();
        if (sleepInStandard != null) {
            stmt.bindLong(16, sleepInStandard);
        }
 
        String timeDate = entity.getTimeDate();
        if (timeDate != null) {
            stmt.bindString(17, timeDate);
        }
 
        Integer timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindLong(18, timeDay);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(19, timeAllDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUploadTime());
 
        Long sleepId = entity.getSleepId();
        if (sleepId != null) {
            stmt.bindLong(2, sleepId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(4, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
 
        Integer sleepTimeUnit = entity.getSleepTimeUnit();
        if (sleepTimeUnit != null) {
            stmt.bindLong(7, sleepTimeUnit);
        }
 
        Long sleepUp = entity.getSleepUp();
        if (sleepUp != null) {
            stmt.bindLong(8, sleepUp);
        }
 
        Long sleepLight = entity.getSleepLight();
        if (sleepLight != null) {
            stmt.bindLong(9, sleepLight);
        }
 
        Long sleepIn = entity.getSleepIn();
        if (sleepIn != null) {
            stmt.bindLong(10, sleepIn);
        }
 
        Long sleepHeavy = entity.getSleepHeavy();
        if (sleepHeavy != null) {
            stmt.bindLong(11, sleepHeavy);
        }
 
        String sleepResult = entity.getSleepResult();
        if (sleepResult != null) {
            stmt.bindString(12, sleepResult);
        }
 
        String sleepUpStandard = entity.getSleepUpStandard();
        if (sleepUpStandard != null) {
            stmt.bindString(13, sleepUpStandard);
        }
 
        String sleepLightStandard = entity.getSleepLightStandard();
        if (sleepLightStandard != null) {
            stmt.bindString(14, sleepLightStandard);
        }
 
        String sleepHeavyStandard = entity.getSleepHeavyStandard();
        if (sleepHeavyStandard != null) {
            stmt.bindString(15, sleepHeavyStandard);
        }
 
        Integer sleepInStandard = entity.getSleepInStandard();
        if (sleepInStandard != null) {
            stmt.bindLong(16, sleepInStandard);
        }
 
        String timeDate = entity.getTimeDate();
        if (timeDate != null) {
            stmt.bindString(17, timeDate);
        }
 
        Integer timeDay = entity.getTimeDay();
        if (timeDay != null) {
            stmt.bindLong(18, timeDay);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(19, timeAllDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public SleepRecord readEntity(Cursor cursor, int offset) {
        SleepRecord entity = new SleepRecord( //
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sleepId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sleepTimeUnit
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // sleepUp
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // sleepLight
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // sleepIn
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // sleepHeavy
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sleepResult
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sleepUpStandard
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sleepLightStandard
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sleepHeavyStandard
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // sleepInStandard
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // timeDate
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // timeDay
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // timeAllDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SleepRecord entity, int offset) {
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setSleepId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSleepTimeUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSleepUp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSleepLight(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setSleepIn(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSleepHeavy(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSleepResult(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSleepUpStandard(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSleepLightStandard(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSleepHeavyStandard(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSleepInStandard(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTimeDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTimeDay(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setTimeAllDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(SleepRecord entity, long rowId) {
        entity.setUploadTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepRecord entity) {
        if(entity != null) {
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepRecord entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
