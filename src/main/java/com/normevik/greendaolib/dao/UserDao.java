/*
 * Maps User objects to the 19-column USER table through greenDAO's AbstractDao. The key,
 * SUB_USER_ID, is a primitive long declared INTEGER PRIMARY KEY NOT NULL. Because it is always
 * bound on insert, rows keep the key the caller set rather than one SQLite picks. The other 18
 * columns are nullable, holding either TEXT (strings) or INTEGER (Long and Integer fields). Each
 * column's Properties ordinal is its position in createTable and its cursor offset, and ordinal
 * plus one is its bind index. Adding or reordering a column therefore means editing Properties,
 * createTable, both bindValues overloads and both readEntity methods in step.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Must match the quoted "USER" in createTable and dropTable. The quotes keep the name read as
     * an identifier.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Typed as primitive long.class, not Long, so the key is never null. For that reason
         * readKey, readEntity and bindValues skip null checks for it.
         */
        public final static Property SubUserId = new Property(0, long.class, "subUserId", true, "SUB_USER_ID");
        public final static Property AppUserId = new Property(1, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
        /**
         * Sex is an Integer property stored as SQL INTEGER. It is widened to long when bound and
         * read back with getInt.
         */
        public final static Property Sex = new Property(4, Integer.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "BIRTHDAY");
        /**
         * Height and weight are String properties stored as TEXT, so their values are kept exactly
         * as given and not as numbers.
         */
        public final static Property Height = new Property(6, String.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(7, String.class, "weight", false, "WEIGHT");
        public final static Property HeightUnit = new Property(8, String.class, "heightUnit", false, "HEIGHT_UNIT");
        public final static Property WeightUnit = new Property(9, String.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property CreateTime = new Property(10, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Relation = new Property(11, String.class, "relation", false, "RELATION");
        public final static Property UserFlag = new Property(12, Integer.class, "userFlag", false, "USER_FLAG");
        /**
         * The name WieghtGoal is used as spelled. The property name, column name and entity
         * accessors all use the same spelling and must stay matched.
         */
        public final static Property WieghtGoal = new Property(13, String.class, "wieghtGoal", false, "WIEGHT_GOAL");
        public final static Property WeightGoalUnit = new Property(14, String.class, "weightGoalUnit", false, "WEIGHT_GOAL_UNIT");
        public final static Property ModeType = new Property(15, Integer.class, "modeType", false, "MODE_TYPE");
        public final static Property AgeType = new Property(16, Integer.class, "ageType", false, "AGE_TYPE");
        public final static Property SkipRopeTargetNum = new Property(17, Integer.class, "skipRopeTargetNum", false, "SKIP_ROPE_TARGET_NUM");
        /**
         * The last property, ordinal 18, maps to bind index 19 and cursor column offset+18.
         */
        public final static Property SkipRopeTop = new Property(18, Integer.class, "skipRopeTop", false, "SKIP_ROPE_TOP");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also passes the session to the base class.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SUB_USER_ID is the SQLite rowid alias and is declared NOT NULL. All other columns allow
        // NULL, matching the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"SUB_USER_ID\" INTEGER PRIMARY KEY NOT NULL," + // 0: subUserId
                "\"APP_USER_ID\" INTEGER," + // 1: appUserId
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"PHOTO\" TEXT," + // 3: photo
                "\"SEX\" INTEGER," + // 4: sex
                "\"BIRTHDAY\" TEXT," + // 5: birthday
                "\"HEIGHT\" TEXT," + // 6: height
                "\"WEIGHT\" TEXT," + // 7: weight
                "\"HEIGHT_UNIT\" TEXT," + // 8: heightUnit
                "\"WEIGHT_UNIT\" TEXT," + // 9: weightUnit
                "\"CREATE_TIME\" TEXT," + // 10: createTime
                "\"RELATION\" TEXT," + // 11: relation
                "\"USER_FLAG\" INTEGER," + // 12: userFlag
                "\"WIEGHT_GOAL\" TEXT," + // 13: wieghtGoal
                "\"WEIGHT_GOAL_UNIT\" TEXT," + // 14: weightGoalUnit
                "\"MODE_TYPE\" INTEGER," + // 15: modeType
                "\"AGE_TYPE\" INTEGER," + // 16: ageType
                "\"SKIP_ROPE_TARGET_NUM\" INTEGER," + // 17: skipRopeTargetNum
                "\"SKIP_ROPE_TOP\" INTEGER);"); // 18: skipRopeTop
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Resets all 19 parameters of the reused statement to NULL. Any nullable field skipped
        // below is then stored as NULL rather than the previous user's value.
        stmt.clearBindings();
        // The key is bound unconditionally. Inserts therefore store the entity's own subUserId,
        // and an existing SUB_USER_ID causes a primary-key conflict.
        stmt.bindLong(1, entity.getSubUserId());
 
        Long appUserId = entity.getAppUserId();
        // Parameter 2 corresponds to ordinal 1. Every later field follows the same rule: parameter
        // equals ordinal plus one.
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
 
        Integer sex = entity.getSex();
        // The Integer is unboxed and widened to long, because statements bind integers only as
        // longs.
        if (sex != null) {
            stmt.bindLong(5, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(7, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(8, weight);
        }
 
        String heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindString(9, heightUnit);
        }
 
        String weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindString(10, weightUnit);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(12, relation);
        }
 
        Integer userFlag = entity.getUserFlag();
        if (userFlag != null) {
            stmt.bindLong(13, userFlag);
        }
 
        String wieghtGoal = entity.getWieghtGoal();
        // Binds wieghtGoal as text at index 14, ordinal 13.
        if (wieghtGoal != null) {
            stmt.bindString(14, wieghtGoal);
        }
 
        String weightGoalUnit = entity.getWeightGoalUnit();
        if (weightGoalUnit != null) {
            stmt.bindString(15, weightGoalUnit);
        }
 
        Integer modeType = entity.getModeType();
        if (modeType != null) {
            stmt.bindLong(16, modeType);
        }
 
        Integer ageType = entity.getAgeType();
        if (ageType != null) {
            stmt.bindLong(17, ageType);
        }
 
        Integer skipRopeTargetNum = entity.getSkipRopeTargetNum();
        if (skipRopeTargetNum != null) {
            stmt.bindLong(18, skipRopeTargetNum);
        }
 
        Integer skipRopeTop = entity.getSkipRopeTop();
        // skipRopeTop takes the last parameter, 19. An entity with every nullable field null binds
        // only parameter 1.
        if (skipRopeTop != null) {
            stmt.bindLong(19, skipRopeTop);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // The raw Android statement overload must bind exactly the same indices and types as the
        // DatabaseStatement version above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSubUserId());
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(2, appUserId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(5, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(7, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(8, weight);
        }
 
        String heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindString(9, heightUnit);
        }
 
        String weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindString(10, weightUnit);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(12, relation);
        }
 
        Integer userFlag = entity.getUserFlag();
        if (userFlag != null) {
            stmt.bindLong(13, userFlag);
        }
 
        String wieghtGoal = entity.getWieghtGoal();
        if (wieghtGoal != null) {
            stmt.bindString(14, wieghtGoal);
        }
 
        String weightGoalUnit = entity.getWeightGoalUnit();
        if (weightGoalUnit != null) {
            stmt.bindString(15, weightGoalUnit);
        }
 
        Integer modeType = entity.getModeType();
        if (modeType != null) {
            stmt.bindLong(16, modeType);
        }
 
        Integer ageType = entity.getAgeType();
        if (ageType != null) {
            stmt.bindLong(17, ageType);
        }
 
        Integer skipRopeTargetNum = entity.getSkipRopeTargetNum();
        if (skipRopeTargetNum != null) {
            stmt.bindLong(18, skipRopeTargetNum);
        }
 
        Integer skipRopeTop = entity.getSkipRopeTop();
        if (skipRopeTop != null) {
            stmt.bindLong(19, skipRopeTop);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check, because SUB_USER_ID is NOT NULL and always holds a value.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments are in Properties order from offset+0 to offset+18. The key uses a bare
        // getLong, integer columns are read with getInt, and text columns with getString. Each
        // nullable column becomes null when the column is NULL.
        User entity = new User( //
            cursor.getLong(offset + 0), // subUserId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // appUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photo
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // height
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // weight
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // heightUnit
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // weightUnit
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // relation
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // userFlag
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // wieghtGoal
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // weightGoalUnit
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // modeType
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // ageType
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // skipRopeTargetNum
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18) // skipRopeTop
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing User from the same 19 columns, in the same order and null handling as
        // the constructor path.
        entity.setSubUserId(cursor.getLong(offset + 0));
        entity.setAppUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt is called only when the column is non-NULL, so a NULL sex stays null instead of
        // becoming a number.
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeight(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHeightUnit(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWeightUnit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRelation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserFlag(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setWieghtGoal(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWeightGoalUnit(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModeType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setAgeType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSkipRopeTargetNum(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        // The last column, offset+18. Adding a column means extending this list, the constructor
        // call and both bindValues overloads.
        entity.setSkipRopeTop(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // SUB_USER_ID is the rowid alias and was bound explicitly, so rowId equals the subUserId
        // just inserted. Writing it back keeps the entity consistent.
        entity.setSubUserId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            // A null entity gives a null key. Otherwise the primitive key is boxed into a Long.
            return entity.getSubUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Always throws UnsupportedOperationException. With a primitive key, "has no key yet"
        // cannot be told apart from a real key, so callers must not depend on this check for User.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the in-place readEntity and updateKeyAfterInsert both mutate
        // existing User instances.
        return true;
    }

}
