package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.RopeSkipChallenge;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "ROPE_SKIP_CHALLENGE".
*/
public class RopeSkipChallengeDao extends AbstractDao<RopeSkipChallenge, Long> {

    public static final String TABLENAME = "ROPE_SKIP_CHALLENGE";

    /**
     * Properties of entity RopeSkipChallenge.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AppUserId = new Property(1, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(2, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Num = new Property(4, Integer.class, "num", false, "NUM");
        public final static Property MedalClass = new Property(5, Integer.class, "medalClass", false, "MEDAL_CLASS");
        public final static Property ServiceType = new Property(6, Integer.class, "serviceType", false, "SERVICE_TYPE");
    }


    public RopeSkipChallengeDao(DaoConfig config) {
        super(config);
    }

    public RopeSkipChallengeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROPE_SKIP_CHALLENGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"APP_USER_ID\" INTEGER," + // 1: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 2: subUserId
                "\"CREATE_TIME\" INTEGER," + // 3: createTime
                "\"NUM\" INTEGER," + // 4: num
                "\"MEDAL_CLASS\" INTEGER," + // 5: medalClass
                "\"SERVICE_TYPE\" INTEGER);"); // 6: serviceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROPE_SKIP_CHALLENGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RopeSkipChallenge entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(3, subUserId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }
 
        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(5, num);
        }
 
        Integer medalClass = entity.getMedalClass();
        if (medalClass != null) {
            stmt.bindLong(6, medalClass);
        }
 
        Integer serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindLong(7, serviceType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RopeSkipChallenge entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(3, subUserId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }
 
        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(5, num);
        }
 
        Integer medalClass = entity.getMedalClass();
        if (medalClass != null) {
            stmt.bindLong(6, medalClass);
        }
 
        Integer serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindLong(7, serviceType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RopeSkipChallenge readEntity(Cursor cursor, int offset) {
        RopeSkipChallenge entity = new RopeSkipChallenge( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appUserId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // subUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // num
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // medalClass
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // serviceType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RopeSkipChallenge entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSubUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setNum(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMedalClass(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setServiceType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(RopeSkipChallenge entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RopeSkipChallenge entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RopeSkipChallenge entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
