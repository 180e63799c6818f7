/*
 * Central access point for the app's greenDAO storage: one shared instance, created by init with a
 * Context, opens the main database session and caches the user, family, room, device and
 * home-record DAOs. Per-device record helpers are built lazily from that same session on first
 * request, except the temperature-humidity helper, which opens a second database file. Families
 * own rooms and rooms own devices through ids, and deletes cascade downward by hand: a family
 * delete removes the devices of each of its rooms, then the rooms, then the family row. Many
 * lookups detach all cached entities first so that rows are re-read from the database, and the
 * raw-SQL joins build plain Room and Device objects column by column.
 */
package com.normevik.greendaolib.db;

import android.content.Context;
import android.database.Cursor;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.HomeRecord;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.config.DBConfig;
import com.normevik.greendaolib.dao.DaoMaster;
import com.normevik.greendaolib.dao.DaoMasterHT;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.dao.DaoSessionHT;
import com.normevik.greendaolib.dao.DeviceDao;
import com.normevik.greendaolib.dao.FamilyDao;
import com.normevik.greendaolib.dao.HomeRecordDao;
import com.normevik.greendaolib.dao.RoomDao;
import com.normevik.greendaolib.dao.UserDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Not usable until init has run, because getInstance returns null before that. One DaoSession is
 * held for the whole life of the instance, and every DAO field and helper below works through it.
 */
public class DBHelper {

    /**
     * Written once inside init's synchronized block; volatile so that a thread taking init's
     * unsynchronized fast path, or calling getInstance, sees a fully built object.
     */
    private static volatile DBHelper instance;

    /**
     * Session over the main database named by DBConfig.DB_NAME; all five DAO fields and every
     * helper except getDBTempHumidityHelper's come from it.
     */
    private DaoSession mDaoSession;

    /**
     * Set once in the constructor; each public table method below checks its DAO for null and then
     * does nothing or returns null, an empty list or zero.
     */
    private UserDao mUserDao;
    private FamilyDao mFamilyDao;
    private RoomDao mRoomDao;
    private DeviceDao mDeviceDao;
    private HomeRecordDao homeRecordDao;


    /**
     * Each helper field stays null until its getter first runs, and after that the same object is
     * returned. The getters are not synchronized, so two threads racing on first use can each
     * build their own helper.
     */
    private DBBabyHelper sDBBabyHelper;//婴儿秤
    private DBSphyHelper sDBSphyHelper;//血压计
    private DBForeheadHelper sDBForeheadHelper;//耳温枪表冠额温枪
    private DBHeightHelper sDBHeightHelper;//身高尺
    private DBThermometerHelper sDBThermometerHelper;//电子温度计
    private DBTpmsHelper sTpmsHelper;//胎压表
    private DBAnemometerHelper sDBAnemometerHelper;//手持风速仪
    private DBBleBloodOxygenHelper sBleBloodOxygenHelper;//血氧
    /**
     * Kept so that getDBTempHumidityHelper can open the separate temperature-humidity database
     * after construction.
     */
    private Context mContext;
    private DBCoffeeHelper sCoffeeHelper;//咖啡机
    private DBFoodTempHelper sDBFoodTempHelper;//美食温度计

    private DBLockHelper sLockHelper;//门锁
    private DBBodyFatHelper sDBBodyFatHelper;//脂肪秤
    private DBBloodSugarHelper dbBloodSugarHelper;//血糖
    private DBBlensHelper sDBBlensHelper;//食谱
    private DBClampTableHelper dbClampTableHelper;//钳形电流表

    private DBTempHumidityHelper dbTempHumidityHelper;//温湿度计
    private DBTempHumidityHelperSort dBTempHumidityHelperSort;//温湿度计，支持排序


    private DBCustomizeHelper sDBCustomizeHelper;//用户自定义信息数据表
    private DBUserDataHelper sDBUserDataHelper;//用户数据升级表
    private DBTpmsTHemeHeleper dbTpmsTHemeHeleper;//胎压主题升级数据
    private DBAlarmHelper sDBAlarmHelper;//安防系列数据

    private DBTempInstrumentHelper dbTempInstrumentHelper;//温湿度仪表数据
    private DBEightBodyFatHelper sDBEightBodyFatHelper;//八电极表
    private DBWatchHelper sDBWatchHelper;//智能手表
    private DBTempHumidityOldHelper dbTempHumidityOldHelper;//温湿度计旧的，wifi转发
    private DBSleepHelper sDBSleepHelper;//睡眠
    private DBTempHumidityWiFiHelper dbTempHumidityWiFiHelper;//温湿度计wifi
    private DBToothBrushHelper dbToothBrushHelper;//电动牙刷
    private DBHPInfraredTempHelper dbhpInfraredTempHelper;//红外测温
    private DBHeightBodyFatHelper dbHeightBodyFatHelper;//身高体脂秤
    private DBRopeSkipHelper dbRopeSkipHelper;//智能跳绳
    private DBElectricScooterHelper dbElectricScooterHelper;//电动滑板车

    private DBHelper(Context context) {
        mContext = context;
        // Every DAO below comes from this one session, so they share its identity scope, and
        // detachAll on one DAO clears only that DAO's cached entities.
        mDaoSession = getDaoSession(context);
        mFamilyDao = mDaoSession.getFamilyDao();
        mRoomDao = mDaoSession.getRoomDao();
        mDeviceDao = mDaoSession.getDeviceDao();
        mUserDao = mDaoSession.getUserDao();
        homeRecordDao = mDaoSession.getHomeRecordDao();
        //是否开启日志
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
    }

    /**
     * Returns null until init has been called at least once, so callers must run init before any
     * other method.
     */
    public static DBHelper getInstance() {
        return instance;
    }

    //获取婴儿秤数据库管理类
    public DBBabyHelper getBaby() {
        if (sDBBabyHelper == null) {
            sDBBabyHelper = new DBBabyHelper(mDaoSession.getBabyRecordDao());
        }
        return sDBBabyHelper;
    }

    //获取血压计数据库管理类
    public DBSphyHelper getSphy() {
        if (sDBSphyHelper == null) {
            sDBSphyHelper = new DBSphyHelper(mDaoSession.getSphyRecordDao());
        }
        return sDBSphyHelper;
    }

    //获取耳温枪表冠额温枪数据库管理类
    public DBForeheadHelper getForehead() {
        if (sDBForeheadHelper == null) {
            // Receives both the forehead record DAO and the body temperature record DAO, so one
            // helper covers both tables.
            sDBForeheadHelper = new DBForeheadHelper(mDaoSession.getForeHeadRecordDao(), mDaoSession.getTempBodyRecordDao());
        }
        return sDBForeheadHelper;
    }

    //获取身高尺数据库管理类
    public DBHeightHelper getHeight() {
        if (sDBHeightHelper == null) {
            sDBHeightHelper = new DBHeightHelper(mDaoSession.getHeightRecordDao());
        }
        return sDBHeightHelper;
    }

    //获取电子温度计数据库管理类
    public DBThermometerHelper getTemp() {
        if (sDBThermometerHelper == null) {
            sDBThermometerHelper = new DBThermometerHelper(mDaoSession.getThermometerRecordDao());
        }
        return sDBThermometerHelper;
    }

    //获取胎压表数据库管理类
    public DBTpmsHelper getTpms() {
        if (sTpmsHelper == null) {
            // Receives the tire-pressure settings DAO as well as the record DAO.
            sTpmsHelper = new DBTpmsHelper(mDaoSession.getTpmsSettingDao(), mDaoSession.getTpmsRecordDao());
        }
        return sTpmsHelper;
    }

    //获取风速仪数据库管理类
    public DBAnemometerHelper getAnemometer() {
        if (sDBAnemometerHelper == null) {
            sDBAnemometerHelper = new DBAnemometerHelper(mDaoSession.getAnemometerRecordDao());
        }
        return sDBAnemometerHelper;
    }

    //获取血氧数据库管理类
    public DBBleBloodOxygenHelper getBleBloodOxygenHelper() {
        if (sBleBloodOxygenHelper == null) {
            sBleBloodOxygenHelper = new DBBleBloodOxygenHelper(mDaoSession.getBleBloodOxygenRecordDao());
        }
        return sBleBloodOxygenHelper;
    }

    //获取咖啡机数据库管理类
    public DBCoffeeHelper getCoffeeHelper() {
        if (sCoffeeHelper == null) {
            sCoffeeHelper = new DBCoffeeHelper(mDaoSession.getCoffeeDataDao());
        }
        return sCoffeeHelper;
    }

    //获取美食温度计数据库管理类
    public DBFoodTempHelper getFoodTempHelper() {
        if (sDBFoodTempHelper == null) {
            sDBFoodTempHelper = new DBFoodTempHelper(mDaoSession.getFoodTempRecordDao());
        }
        return sDBFoodTempHelper;
    }

    //获取门锁管理类
    public DBLockHelper getLock() {
        if (sLockHelper == null) {
            // Receives three DAOs: lock keys, lock records and lock decode info; clean reaches the
            // first and third through this helper.
            sLockHelper = new DBLockHelper(mDaoSession.getLockKeyDao(), mDaoSession.getLockRecordDao(), mDaoSession.getLockDecodeInfoDao());
        }
        return sLockHelper;
    }

    //获取脂肪秤数据库管理类
    public DBBodyFatHelper getBodyFat() {
        if (sDBBodyFatHelper == null) {
            sDBBodyFatHelper = new DBBodyFatHelper(mDaoSession.getBodyFatRecordDao());
        }
        return sDBBodyFatHelper;
    }

    //获取血糖数据库管理类
    public DBBloodSugarHelper getBloodSugar() {
        if (dbBloodSugarHelper == null) {
            dbBloodSugarHelper = new DBBloodSugarHelper(mDaoSession.getBloodSugarRecordDao());
        }
        return dbBloodSugarHelper;
    }

    //获取食谱数据库管理类
    public DBBlensHelper getBlensHelper() {
        if (sDBBlensHelper == null) {
            // Receives the recipe food DAO and the recipe record DAO together.
            sDBBlensHelper = new DBBlensHelper(mDaoSession.getBlensFoodDao(), mDaoSession.getBlensRecordDao());
        }
        return sDBBlensHelper;
    }


    //获取钳形电流表数据库管理类
    public DBClampTableHelper getDbClampTableHelper() {
        if (dbClampTableHelper == null) {
            dbClampTableHelper = new DBClampTableHelper(mDaoSession.getClampMeterDataDao());
        }
        return dbClampTableHelper;
    }

    //获取温湿度计数据库管理类
    public DBTempHumidityHelper getDBTempHumidityHelper() {
        if (dbTempHumidityHelper == null) {
            // Unlike the other getters, this one opens a second database file through
            // getDaoSessionHT; because the helper is cached, that extra session is opened only on
            // the first call.
            dbTempHumidityHelper = new DBTempHumidityHelper(getDaoSessionHT(mContext).getTempHumidityDao());
        }
        return dbTempHumidityHelper;
    }

    //获取温湿度计数据库管理类new，可以根据时间戳排序
    public DBTempHumidityHelperSort getDBTempHumidityHelperSort() {
        if (dBTempHumidityHelperSort == null) {
            dBTempHumidityHelperSort = new DBTempHumidityHelperSort(mDaoSession.getTempHumidityNewDao());
        }
        return dBTempHumidityHelperSort;
    }

    //获取温湿度计数据库管理类old
    public DBTempHumidityOldHelper getDBTempHumidityOldHelper() {
        if (dbTempHumidityOldHelper == null) {
            // Uses the TempHumidity DAO of the main session, not the one from the separate file
            // used by getDBTempHumidityHelper, so the two helpers read different databases.
            dbTempHumidityOldHelper = new DBTempHumidityOldHelper(mDaoSession.getTempHumidityDao());
        }
        return dbTempHumidityOldHelper;
    }

    //获取温湿度计数据库wifi管理类
    public DBTempHumidityWiFiHelper getDbTempHumidityWiFiHelper() {
        if (dbTempHumidityWiFiHelper == null) {
            dbTempHumidityWiFiHelper = new DBTempHumidityWiFiHelper(mDaoSession.getTempHumidityWiFiDao());
        }
        return dbTempHumidityWiFiHelper;
    }

    //获取温仪表数据库管理类
    public DBTempInstrumentHelper getDbTempInstrumentHelper() {
        if (dbTempInstrumentHelper == null) {
            // Receives both the instrument record DAO and the day-report DAO.
            dbTempInstrumentHelper = new DBTempInstrumentHelper(mDaoSession.getTempInstrumentRecordTableDao(), mDaoSession.getTempInstrumentRecordDayReportTableDao());
        }
        return dbTempInstrumentHelper;
    }

    //用户自定义信息管理类
    public DBCustomizeHelper getCustomize() {
        if (sDBCustomizeHelper == null) {
            sDBCustomizeHelper = new DBCustomizeHelper(mDaoSession.getCustomizeInfoDao());
        }
        return sDBCustomizeHelper;
    }

    //用户数据升级表管理类
    public DBUserDataHelper getsDBUserDataHelper() {
        if (sDBUserDataHelper == null) {
            // Receives the whole session rather than a single DAO, so this helper can reach any
            // table of the main database.
            sDBUserDataHelper = new DBUserDataHelper(mDaoSession);
        }
        return sDBUserDataHelper;
    }

    //安防系列数据管理类
    public DBAlarmHelper getsDBAlarmHelper() {
        if (sDBAlarmHelper == null) {
            sDBAlarmHelper = new DBAlarmHelper(mDaoSession.getAlarmDataDao());
        }
        return sDBAlarmHelper;
    }

    //胎压主题
    public DBTpmsTHemeHeleper getDbTpmsTHemeHeleper() {
        if (dbTpmsTHemeHeleper == null) {
            dbTpmsTHemeHeleper = new DBTpmsTHemeHeleper(mDaoSession.getTpmsThemeDataDao());
        }
        return dbTpmsTHemeHeleper;
    }

    //八电极表数据
    public DBEightBodyFatHelper getEightBodyFat() {
        if (sDBEightBodyFatHelper == null) {
            sDBEightBodyFatHelper = new DBEightBodyFatHelper(mDaoSession.getEightBodyFatRecordDao());
        }
        return sDBEightBodyFatHelper;
    }

    //智能手表数据库管理类
    public DBWatchHelper getWatch() {
        if (sDBWatchHelper == null) {
            // Receives the watch record DAO and the watch phone book DAO.
            sDBWatchHelper = new DBWatchHelper(mDaoSession.getWatchRecordDao(), mDaoSession.getWatchPhoneBookTableDao());
        }
        return sDBWatchHelper;
    }

    //睡眠数据库管理类
    public DBSleepHelper getSleep() {
        if (sDBSleepHelper == null) {
            sDBSleepHelper = new DBSleepHelper(mDaoSession.getSleepRecordDao());
        }
        return sDBSleepHelper;
    }

    //牙刷数据库管理类
    public DBToothBrushHelper getDbToothBrushHelper() {
        if (dbToothBrushHelper == null) {
            dbToothBrushHelper = new DBToothBrushHelper(mDaoSession.getToothBrushRecordDao());
        }
        return dbToothBrushHelper;
    }

    //红外测温数据库管理类
    public DBHPInfraredTempHelper getDbhpInfraredTempHelper() {
        if (dbhpInfraredTempHelper == null) {
            dbhpInfraredTempHelper = new DBHPInfraredTempHelper(mDaoSession.getHpInfraredTempDao());
        }
        return dbhpInfraredTempHelper;
    }

    //身高体脂秤数据库管理类
    public DBHeightBodyFatHelper getDbHeightBodyFatHelper() {
        if (dbHeightBodyFatHelper == null) {
            dbHeightBodyFatHelper = new DBHeightBodyFatHelper(mDaoSession.getHeightBodyFatRecordDao());
        }
        return dbHeightBodyFatHelper;
    }

    //智能跳绳数据库管理类
    public DBRopeSkipHelper getDbRopeSkipHelper() {
        if (dbRopeSkipHelper == null) {
            // Receives three DAOs: skip records, statistics and challenges.
            dbRopeSkipHelper = new DBRopeSkipHelper(mDaoSession.getRopeSkipRecordDao(), mDaoSession.getRopeSkipStatisticsDao(), mDaoSession.getRopeSkipChallengeDao());
        }
        return dbRopeSkipHelper;
    }

    //电动滑板车数据库管理类
    public DBElectricScooterHelper getDbElectricScooterHelper() {
        if (dbElectricScooterHelper == null) {
            dbElectricScooterHelper = new DBElectricScooterHelper(mDaoSession.getElectricScooterDataDao());
        }
        return dbElectricScooterHelper;
    }

    public static void init(Context context) {
        // Double-checked locking: the outer null test skips the lock once the instance exists, and
        // the inner test stops a thread that waited on the lock from building a second instance.
        // Later calls, even with another Context, change nothing.
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    // The Context of the first call is stored in mContext and kept as long as the
                    // instance lives.
                    instance = new DBHelper(context);
                }
            }
        }
    }

    private DaoSession getDaoSession(Context context) {
        // Opens the main database; called only from the constructor, so the session is created
        // once.
        return DaoMaster.newDevSession(context, DBConfig.DB_NAME);
    }

    private DaoSessionHT getDaoSessionHT(Context context) {
        // Opens the separate temperature-humidity database file; each call creates a new session,
        // which is why its one caller caches the helper built from it.
        return DaoMasterHT.newDevSession(context, "TempHum.db");
    }

    /**
     * USER TABLE OPERATION
     **/
    public void addUser(User user) {
        if (mUserDao != null) {
            // insertOrReplace overwrites a stored row with the same key instead of failing on the
            // duplicate.
            mUserDao.insertOrReplace(user);
        }
    }

    public void addUser(List<User> userList) {//批量增加
        if (mUserDao != null) {
            // The whole list is written in a single transaction.
            mUserDao.insertOrReplaceInTx(userList);
        }
    }

    public void deleteUser(User user) {
        if (mUserDao != null) {
            // Removes only the user row; unlike deleteUser(long), the user's measurement data
            // stays.
            mUserDao.delete(user);
        }
    }

    public void deleteUser(long subUserId) {
        if (mUserDao != null) {
            // Deletes by SubUserId in SQL, so every row carrying that id is removed, not just one.
            DeleteQuery<User> query = mUserDao.queryBuilder()
                    .where(UserDao.Properties.SubUserId.eq(subUserId))
                    .buildDelete();
            // The bulk delete bypasses the identity scope, so the detachAll on the next line is
            // what stops later reads from handing back the deleted User objects from cache.
            query.executeDeleteWithoutDetachingEntities();
            mUserDao.detachAll();
            // Runs after the user rows are gone; it clears that user's records through five
            // helpers, creating any of them that did not exist yet.
            deleteUserData(subUserId);
        }
    }

    public void deleteAllUser() {
        if (mUserDao != null) {
            // Clears the whole user table; per-user measurement data is left untouched.
            mUserDao.deleteAll();
        }
    }

    /**
     * Only the baby, height, thermometer, forehead and blood-pressure helpers are cleaned; records
     * kept by the other helpers are not touched here.
     */
    private void deleteUserData(long subUserId) {
        getBaby().deleteAllBabyData(subUserId);
        getHeight().deleteAllHeightData(subUserId);
        getTemp().deleteAllThermometerData(subUserId);
        getForehead().deleteAllForeheadData(subUserId);
        getSphy().deleteAllSphyData(subUserId);
    }

    public List<User> findUser() {
        List<User> list = null;
        if (mUserDao != null) {
            // Detaching first makes the list come from fresh rows rather than from User instances
            // already cached by the session.
            mUserDao.detachAll();
            QueryBuilder<User> builder = mUserDao.queryBuilder();
            list = builder.list();
        }
        return list;
    }

    /**
     * Loads every user row only to count them, and returns 0 when the DAO is missing.
     */
    public int findUserNum() {
        List<User> list = null;
        if (mUserDao != null) {
            mUserDao.detachAll();
            QueryBuilder<User> builder = mUserDao.queryBuilder();
            list = builder.list();
        }
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public User findUserMain() {
        if (mUserDao != null) {
            mUserDao.detachAll();
            QueryBuilder<User> builder = mUserDao.queryBuilder();
            // UserFlag 1 marks the main user; when several rows carry it the first row returned
            // wins, and null comes back when none do.
            builder.where(UserDao.Properties.UserFlag.eq(1));
            List<User> list = builder.list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    public User findUserId(long subUserId) {
        User user = null;
        if (mUserDao != null) {
            mUserDao.detachAll();
            QueryBuilder<User> builder = mUserDao.queryBuilder();
            builder.where(UserDao.Properties.SubUserId.eq(subUserId));
            // greenDAO's unique returns null when no row matches and throws when more than one
            // does.
            user = builder.unique();
        }
        return user;
    }


    //暂时通过默认生日判断
    public List<User> findNoBirthUser() {
        List<User> list = null;
        if (mUserDao != null) {
            mUserDao.detachAll();
            QueryBuilder<User> builder = mUserDao.queryBuilder();
            //生日默认：1900-01-01,或空值
            builder.whereOr(UserDao.Properties.Birthday.eq("1900-01-01")
            , UserDao.Properties.Birthday.eq(""));
            // A NULL Birthday matches neither equality, so only the default birthday string and
            // the empty string count as no birthday here.
            list = builder.list();

        }
        return list;
    }


    public void updateUser(User user) {
        if (mUserDao != null) {
            // update matches on the entity's primary key, so the User must carry the key of a
            // stored row.
            mUserDao.update(user);
        }
    }

    /**
     * FAMILY TABLE OPERATION
     **/
    public void addFamily(Family family) {
        if (mFamilyDao != null) {
            // A single Family goes through the varargs transaction form, so it is inserted or
            // replaced just like the list version.
            mFamilyDao.insertOrReplaceInTx(family);
        }
    }

    public void addFamily(List<Family> familyList) {
        if (mFamilyDao != null) {
            mFamilyDao.insertOrReplaceInTx(familyList);
        }
    }

    public void deleteFamily(Family family) {
        if (mFamilyDao != null) {
            mFamilyDao.delete(family);
        }
    }

    public void deleteFamily(long homeId) {
        if (mFamilyDao != null) {
            // Cascade first: deleteRoomFamily removes the devices of each room in this home and
            // then the rooms, and only after that are the family rows with this homeId deleted.
            deleteRoomFamily(homeId);
            DeleteQuery<Family> query = mFamilyDao.queryBuilder().where(FamilyDao.Properties.HomeId.eq(homeId)).buildDelete();
            query.executeDeleteWithoutDetachingEntities();
            // Drops cached Family objects that the bulk delete left in the identity scope.
            mFamilyDao.detachAll();
        }
    }

    public void deleteAllFamily() {
        if (mFamilyDao != null) {
            // Clears only the family table; rooms and devices need their own deleteAll calls, as
            // clean makes them.
            mFamilyDao.deleteAll();
        }
    }

    public Family findFamily(long homeId) {
        Family family = null;
        if (mFamilyDao != null) {
            // There is no detachAll here, so a Family already loaded in this session may be
            // returned from cache instead of being rebuilt from its row.
            QueryBuilder<Family> builder = mFamilyDao.queryBuilder();
            builder.where(FamilyDao.Properties.HomeId.eq(homeId));
            family = builder.unique();
        }
        return family;

    }

    //查询第一个主家庭
    public Family findFamilyMain() {
        if (mFamilyDao != null) {
            QueryBuilder<Family> builder = mFamilyDao.queryBuilder();
            //根据选择的标识获取主家庭
            builder.where(FamilyDao.Properties.HomeFlag.eq(1));
            // HomeFlag 1 marks the main home. The query runs once for the size check and again to
            // fetch the first row.
            if (builder.list().size() > 0) {
                return builder.list().get(0);
            }
            return null;
        } else {
            return null;
        }
    }

    //查询所有家庭
    public List<Family> findFamilyList() {
        // Returns null, not an empty list, when the DAO is missing.
        return mFamilyDao != null ? mFamilyDao.queryBuilder().list() : null;
    }

    public void updateFamily(Family family) {
        if (mFamilyDao != null) {
            mFamilyDao.update(family);
        }
    }

    public void updateFamily(long homeId, String name) {
        if (mFamilyDao != null) {
            // Loads the family by homeId, renames it and writes it back; an unknown homeId does
            // nothing, and two families sharing the id make unique throw.
            Family family = findFamily(homeId);
            if (family != null) {
                family.setHomeName(name);
                mFamilyDao.update(family);
            }
        }
    }

    private void updateFamily(List<Family> familyList) {
        if (mFamilyDao != null) {
            // Private batch update used by updateFamilySelect, writing the whole list in one
            // transaction.
            mFamilyDao.updateInTx(familyList);
        }
    }

    //设置选中的家庭，其余家庭取消选中
    public void updateFamilySelect(long homeId) {
        // Every family is loaded and rewritten: rows with the given homeId get Selected 1 and all
        // others 0. Example: homes 7, 8 and 9 with homeId 8 end as 0, 1, 0; an unknown homeId
        // leaves none selected.
        List<Family> familyList = findFamilyList();
        if (familyList != null) {
            for (Family family : familyList) {
                if (family.getHomeId() == homeId) {
                    family.setSelected(1);
                } else {
                    family.setSelected(0);
                }
            }
            // All changed families go back in one transaction, so the selection flags are written
            // together.
            updateFamily(familyList);
        }
    }

    /**
     * ROOM TABLE OPERATION
     **/
    public void addRoom(Room room) {
        if (mRoomDao != null) {
            // A single Room goes through the varargs transaction form and is inserted or replaced.
            mRoomDao.insertOrReplaceInTx(room);
        }
    }

    public void addRoom(List<Room> roomList) {
        if (mRoomDao != null) {
            mRoomDao.insertOrReplaceInTx(roomList);
        }
    }

    public void deleteRoom(Room room) {
        if (mRoomDao != null) {
            // Removes only the room row; its devices keep pointing at the removed room id.
            mRoomDao.delete(room);
        }
    }

    public void deleteRoom(long roomId, long familyId) {
        if (mRoomDao != null) {
            // The device list is read before the room row is deleted, while the devices still
            // refer to it.
            List<Device> deviceList = findDeviceList(roomId);
            Room mainRoom = findRoomMain(familyId);
            // Devices move only when the home has a main room (RoomFlag 1) and it is not the room
            // being deleted; if the deleted room is the main room, or no main room exists, its
            // devices keep the old room id.
            if (mainRoom != null && mainRoom.getRoomId() != roomId) {//不是主房间，需要转移设备列表
                if (deviceList != null) {
                    for (Device device : deviceList) {
                        // updateDevice reloads each device by id and rewrites its RoomId, one
                        // update per device.
                        updateDevice(mainRoom.getRoomId(), device.getDeviceId());//设备转移到默认房间下
                    }
                }
            }
            DeleteQuery<Room> query = mRoomDao.queryBuilder().where(RoomDao.Properties.RoomId.eq(roomId)).buildDelete();
            query.executeDeleteWithoutDetachingEntities();
            // Drops cached Room objects the bulk delete left behind.
            mRoomDao.detachAll();
        }
    }

    public void deleteRoomFamily(long homeId) {
        if (mRoomDao != null) {
            // Devices are removed room by room first, since they can only be found through their
            // room ids.
            List<Room> roomList = findRoomList(homeId);//家庭所有房间
            if (roomList != null && roomList.size() > 0) {
                for (Room room : roomList) {
                    deleteDeviceRoom(room.getRoomId());
                }
            }
            // Then every room of the home, the main room included, is removed in one statement.
            DeleteQuery<Room> query = mRoomDao.queryBuilder().where(RoomDao.Properties.HomeId.eq(homeId)).buildDelete();
            query.executeDeleteWithoutDetachingEntities();
            mRoomDao.detachAll();
        }
    }

    public void deleteAllRoom() {
        if (mRoomDao != null) {
            // Clears the room table only; devices keep their room ids.
            mRoomDao.deleteAll();
        }
    }

    public Room findRoom(long roomId) {
        Room room = null;
        if (mRoomDao != null) {
            QueryBuilder<Room> builder = mRoomDao.queryBuilder();
            builder.where(RoomDao.Properties.RoomId.eq(roomId));
            room = builder.unique();
        }
        return room;
    }

    public Room findRoomMain(long homeId) {
        if (mRoomDao != null) {
            QueryBuilder<Room> builder = mRoomDao.queryBuilder();
            //根据选择的标识获取主房间
            builder.where(RoomDao.Properties.HomeId.eq(homeId), RoomDao.Properties.RoomFlag.eq(1));
            // Filters on homeId and RoomFlag 1 together, so each home's main room is found
            // separately. The list query runs again for the size test and to take the first row.
            if (builder.list() != null && builder.list().size() > 0) {
                return builder.list().get(0);
            }
            return null;
        } else {
            return null;
        }
    }

    //查询家庭下有设备的房间
    public List<Room> findRoomListAndDevice(long homeId) {
        List<Room> roomList = new ArrayList();
        // The left joins pair each room of the home with its devices, and the DEVICE_ID test drops
        // rooms with none, leaving one row per device. The selected columns are all room columns,
        // so DISTINCT folds a room's repeated rows into one: a room with three devices yields a
        // single Room.
        Cursor c = mDaoSession.getDatabase().rawQuery("SELECT DISTINCT(r.ROOM_ID),r.* FROM FAMILY h LEFT JOIN ROOM r ON h.`HOME_ID`=r.`HOME_ID` LEFT JOIN DEVICE d ON r.`ROOM_ID`=d.`ROOM_ID` WHERE h.HOME_ID = ? AND d.`DEVICE_ID` IS NOT NULL",
                new String[]{String.valueOf(homeId)});
        if (c.getCount() >= 0) {
            Room room;
            // Column positions are resolved once by the greenDAO column names before reading rows.
            int indexHomeId = c.getColumnIndex(RoomDao.Properties.HomeId.columnName);
            int indexRoomId = c.getColumnIndex(RoomDao.Properties.RoomId.columnName);
            int indexRoomName = c.getColumnIndex(RoomDao.Properties.RoomName.columnName);
            int indexCreateTime = c.getColumnIndex(RoomDao.Properties.CreateTime.columnName);
            int indexRoomFlag = c.getColumnIndex(RoomDao.Properties.RoomFlag.columnName);
            while (c.moveToNext()) {
                // Each Room is a plain object filled from the cursor, not one attached to the
                // session.
                room = new Room();
                room.setHomeId(c.getLong(indexHomeId));
                room.setRoomId(c.getLong(indexRoomId));
                room.setRoomName(c.getString(indexRoomName));
                room.setCreateTime(c.getString(indexCreateTime));
                room.setRoomFlag(c.getInt(indexRoomFlag));
                roomList.add(room);
            }
        }
        // The cursor is closed once every row has been copied into the list.
        c.close();
        return roomList;
    }


    /**
     * Returns null when the DAO is missing and an empty list when the home has no rooms.
     */
    public List<Room> findRoomList(long homeId) {
        List<Room> list = null;
        if (mRoomDao != null) {
            QueryBuilder<Room> builder = mRoomDao.queryBuilder();
            builder.where(RoomDao.Properties.HomeId.eq(homeId));
            list = builder.list();
        }
        return list;
    }

    //房间数量
    public long findRoomCount(long homeId) {
        long count = 0;
        if (mRoomDao != null) {
            QueryBuilder<Room> builder = mRoomDao.queryBuilder();
            builder.where(RoomDao.Properties.HomeId.eq(homeId));
            // count runs a SQL COUNT rather than loading rows.
            count = builder.count();
        }
        // One is subtracted for the home's default shared room: a home with three rooms gives 2,
        // and a home with no rooms, or a missing DAO, gives -1.
        return count - 1;//不包括公共默认房间
    }

    public void updateRoom(Room room) {
        if (mRoomDao != null) {
            mRoomDao.update(room);
        }
    }

    public void updateRoom(long roomId, String name) {
        if (mRoomDao != null) {
            // Loads the room by id, renames it and writes it back; an unknown roomId does nothing.
            Room room = findRoom(roomId);
            if (room != null) {
                room.setRoomName(name);
                mRoomDao.update(room);
            }
        }
    }

    /**
     * DEVICE TABLE OPERATION
     **/
    public void addDevice(Device device) {
        if (mDeviceDao != null) {
            // A device whose key is already stored overwrites that row, RoomId included.
            mDeviceDao.insertOrReplace(device);
        }
    }

    public void addDevice(List<Device> deviceList) {
        if (mDeviceDao != null) {
            mDeviceDao.insertOrReplaceInTx(deviceList);
        }
    }

    public void deleteDevice(Device device) {
        if (mDeviceDao != null) {
            // Removes the device row only; a home record saved for it through saveDeviceHomeData
            // stays until delhomeData runs.
            mDeviceDao.delete(device);
        }
    }


    public void deleteDevice(long deviceId) {
        if (mDeviceDao != null) {
            DeleteQuery<Device> query = mDeviceDao.queryBuilder()
                    .where(DeviceDao.Properties.DeviceId.eq(deviceId))
                    .buildDelete();
            query.executeDeleteWithoutDetachingEntities();
            // Drops cached Device objects, as after the other bulk deletes, so later finds re-read
            // the table.
            mDeviceDao.detachAll();
        }
    }

    public void deleteAllDevice() {
        if (mDeviceDao != null) {
            // Clears the device table only; home records are cleared separately.
            mDeviceDao.deleteAll();
        }
    }

    private void deleteAllHomeData() {
        if (homeRecordDao != null) {
            // Private; only clean calls it, emptying the whole home record table.
            homeRecordDao.deleteAll();
        }
    }

    /**
     * Used by deleteRoomFamily to remove every device of one room with a single statement.
     */
    private void deleteDeviceRoom(long roomId) {//删除房间下的设备
        if (mDeviceDao != null) {
            DeleteQuery<Device> query = mDeviceDao.queryBuilder()
                    .where(DeviceDao.Properties.RoomId.eq(roomId))
                    .buildDelete();
            query.executeDeleteWithoutDetachingEntities();
            mDeviceDao.detachAll();
        }
    }

    //设备id查询
    public Device findDevice(long deviceId) {
        Device device = null;
        if (mDeviceDao != null) {
            // Detaching first makes this and the other finds below return a fresh Device built
            // from its row.
            mDeviceDao.detachAll();
            QueryBuilder<Device> builder = mDeviceDao.queryBuilder();
            builder.where(DeviceDao.Properties.DeviceId.eq(deviceId));
            device = builder.unique();
        }
        return device;
    }

    //设备type vid pid查询
    public List<Device> findDevice(int type, int vid, int pid) {
        // Matches type, vid and pid together, and returns null rather than an empty list when the
        // DAO is missing.
        if (mDeviceDao != null) {
            mDeviceDao.detachAll();
            QueryBuilder<Device> builder = mDeviceDao.queryBuilder();
            builder.where(DeviceDao.Properties.Type.eq(type), DeviceDao.Properties.Vid.eq(vid), DeviceDao.Properties.Pid.eq(pid));
            return builder.list();
        }
        return null;
    }

    //根据Mac查询设备
    public Device findDevice(String mac) {
        Device device = null;
        if (mDeviceDao != null) {
            mDeviceDao.detachAll();
            QueryBuilder<Device> builder = mDeviceDao.queryBuilder();
            // Several devices with the same Mac make unique throw; this overload does not catch
            // that, unlike findDevice(int, String).
            builder.where(DeviceDao.Properties.Mac.eq(mac));
            device = builder.unique();
        }
        return device;
    }

    //根据设备类型返回设备列表
    public List<Device> findDevice(int type) {
        if (mDeviceDao != null) {
            mDeviceDao.detachAll();
            QueryBuilder<Device> builder = mDeviceDao.queryBuilder();
            builder.where(DeviceDao.Properties.Type.eq(type));
            return builder.list();
        }
        return null;
    }

    public Device findDevice(int deviceType, String mac) {
        // Anything the query throws, such as unique finding more than one row, is printed and
        // turned into null, so callers cannot tell an error from no match.
        try {
            if (mDeviceDao != null) {
                mDeviceDao.detachAll();
                QueryBuilder<Device> builder = mDeviceDao.queryBuilder();
                builder.where(DeviceDao.Properties.Type.eq(deviceType), DeviceDao.Properties.Mac.eq(mac));
                return builder.unique();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //根据房间id查询设备列表
    public List<Device> findDeviceList(long roomId) {
        // Starts as an empty list, so callers get an empty list rather than null when the DAO is
        // missing.
        List<Device> list = new ArrayList<>();
        if (mDeviceDao != null) {
            mDeviceDao.detachAll();
            QueryBuilder<Device> builder = mDeviceDao.queryBuilder();
            // Highest DeviceId first.
            builder.where(DeviceDao.Properties.RoomId.eq(roomId)).orderDesc(DeviceDao.Properties.DeviceId);
            list = builder.list();
        }
        return list;
    }

    //家庭id查找设备列表
    public List<Device> findFamilyDeviceListSQL(long homeId) {
        List<Device> list = new ArrayList<>();
        // Requires mDeviceDao and mDaoSession to be set; there is no null guard in this method.
        mDeviceDao.detachAll();
        // Left joins walk home to rooms to devices; the DEVICE_ID not null test removes the row a
        // room without devices would otherwise produce. Only device columns come back through d.*.
        Cursor c = mDaoSession.getDatabase().rawQuery("select d.* from FAMILY h left join ROOM r on h.HOME_ID = r.HOME_ID left join DEVICE d on r.ROOM_ID = d.ROOM_ID where h.HOME_ID = ? and d.DEVICE_ID not null ORDER BY d.DEVICE_ID DESC",
                new String[]{String.valueOf(homeId)});
        if (c.getCount() >= 0) {
            Device device;
            int indexDeviceId = c.getColumnIndex(DeviceDao.Properties.DeviceId.columnName);
            int indexRoomId = c.getColumnIndex(DeviceDao.Properties.RoomId.columnName);
            int indexDeviceName = c.getColumnIndex(DeviceDao.Properties.DeviceName.columnName);
            int indexMac = c.getColumnIndex(DeviceDao.Properties.Mac.columnName);
            int indexCreateTime = c.getColumnIndex(DeviceDao.Properties.CreateTime.columnName);
            int indexType = c.getColumnIndex(DeviceDao.Properties.Type.columnName);
            int indexVid = c.getColumnIndex(DeviceDao.Properties.Vid.columnName);
            int indexPid = c.getColumnIndex(DeviceDao.Properties.Pid.columnName);
            int indexVersion = c.getColumnIndex(DeviceDao.Properties.Version.columnName);
            int indexUnit1 = c.getColumnIndex(DeviceDao.Properties.Unit1.columnName);
            int indexUnit2 = c.getColumnIndex(DeviceDao.Properties.Unit2.columnName);
            int indexUnit3 = c.getColumnIndex(DeviceDao.Properties.Unit3.columnName);
            int indexIconUrl = c.getColumnIndex(DeviceDao.Properties.IconUrl.columnName);
            int indexAttach = c.getColumnIndex(DeviceDao.Properties.Attach.columnName);
            while (c.moveToNext()) {
                // Only the fourteen columns read above are copied; every other Device field keeps
                // the value a new Device starts with.
                device = new Device();
                device.setDeviceId(c.getLong(indexDeviceId));
                device.setRoomId(c.getLong(indexRoomId));
                device.setDeviceName(c.getString(indexDeviceName));
                device.setMac(c.getString(indexMac));
                device.setCreateTime(c.getString(indexCreateTime));
                device.setType(c.getInt(indexType));
                device.setPid(c.getInt(indexPid));
                device.setVid(c.getInt(indexVid));
                device.setVersion(c.getString(indexVersion));
                device.setUnit1(c.getInt(indexUnit1));
                device.setUnit2(c.getInt(indexUnit2));
                device.setUnit3(c.getInt(indexUnit3));
                device.setIconUrl(c.getString(indexIconUrl));
                device.setAttach(c.getString(indexAttach));
                list.add(device);
            }
        }
        c.close();
        return list;
    }

    //家庭id和设备类型查找设备列表
    public List<Device> findFamilyDeviceTypeListSQL(long homeId, int deviceType) {
        List<Device> list = new ArrayList<>();
        mDeviceDao.detachAll();
        // Same join as findFamilyDeviceListSQL with an extra TYPE filter; both values are passed
        // as bound string arguments.
        Cursor c = mDaoSession.getDatabase().rawQuery("select d.* from FAMILY h left join ROOM r on h.HOME_ID = r.HOME_ID left join DEVICE d on r.ROOM_ID = d.ROOM_ID where h.HOME_ID = ? and d.DEVICE_ID not null and d.TYPE = ? ORDER BY d.DEVICE_ID DESC",
                new String[]{String.valueOf(homeId), String.valueOf(deviceType)});
        if (c.getCount() >= 0) {
            Device device;
            int indexDeviceId = c.getColumnIndex(DeviceDao.Properties.DeviceId.columnName);
            int indexRoomId = c.getColumnIndex(DeviceDao.Properties.RoomId.columnName);
            int indexDeviceName = c.getColumnIndex(DeviceDao.Properties.DeviceName.columnName);
            int indexMac = c.getColumnIndex(DeviceDao.Properties.Mac.columnName);
            int indexCreateTime = c.getColumnIndex(DeviceDao.Properties.CreateTime.columnName);
            int indexType = c.getColumnIndex(DeviceDao.Properties.Type.columnName);
            int indexVid = c.getColumnIndex(DeviceDao.Properties.Vid.columnName);
            int indexPid = c.getColumnIndex(DeviceDao.Properties.Pid.columnName);
            int indexVersion = c.getColumnIndex(DeviceDao.Properties.Version.columnName);
            int indexUnit1 = c.getColumnIndex(DeviceDao.Properties.Unit1.columnName);
            int indexUnit2 = c.getColumnIndex(DeviceDao.Properties.Unit2.columnName);
            int indexUnit3 = c.getColumnIndex(DeviceDao.Properties.Unit3.columnName);
            int indexIconUrl = c.getColumnIndex(DeviceDao.Properties.IconUrl.columnName);
            int indexAttach = c.getColumnIndex(DeviceDao.Properties.Attach.columnName);
            while (c.moveToNext()) {
                device = new Device();
                device.setDeviceId(c.getLong(indexDeviceId));
                device.setRoomId(c.getLong(indexRoomId));
                device.setDeviceName(c.getString(indexDeviceName));
                device.setMac(c.getString(indexMac));
                device.setCreateTime(c.getString(indexCreateTime));
                device.setType(c.getInt(indexType));
                device.setPid(c.getInt(indexPid));
                device.setVid(c.getInt(indexVid));
                device.setVersion(c.getString(indexVersion));
                device.setUnit1(c.getInt(indexUnit1));
                device.setUnit2(c.getInt(indexUnit2));
                device.setUnit3(c.getInt(indexUnit3));
                device.setIconUrl(c.getString(indexIconUrl));
                device.setAttach(c.getString(indexAttach));
                list.add(device);
            }
        }
        c.close();
        return list;
    }

    /**
     * A ShareId above this value marks a shared device, so 0 means not shared.
     */
    public static final long NO_SHARE_DEVICE_ID = 0;

    public List<Device> findShareDeviceList(){
        List<Device> list = null;
        if (mDeviceDao != null) {
            mDeviceDao.detachAll();
            QueryBuilder<Device> builder = mDeviceDao.queryBuilder();
            //所有的共享设备
            builder.where(DeviceDao.Properties.ShareId.gt(NO_SHARE_DEVICE_ID)).orderDesc(DeviceDao.Properties.DeviceId);
            list = builder.list();
        }
        return list;
    }

    public List<Device> findUserDeviceListSQL(long userId) {
        List<Device> list = new ArrayList<>();
        // Shared devices come first, then devices in any home whose APP_USER_ID matches; the two
        // parts are joined without removing repeats, so a shared device that also sits in one of
        // the user's homes appears twice.
        List<Device> shareDevices = findShareDeviceList();
        if (shareDevices != null && !shareDevices.isEmpty()) {
            list.addAll(shareDevices);
        }
        // This query has no ORDER BY, so the second part keeps whatever order SQLite returns.
        Cursor c = mDaoSession.getDatabase().rawQuery("select d.* from FAMILY h left join ROOM r on h.HOME_ID = r.HOME_ID left join DEVICE d on r.ROOM_ID = d.ROOM_ID where h.APP_USER_ID = ? and d.DEVICE_ID not null"
                , new String[]{String.valueOf(userId)});

        if (c.getCount() >= 0) {
            Device device;

            // Twelve columns are copied here; IconUrl and Attach are not read, so these devices
            // keep default values for them, unlike the home queries above.
            int indexDeviceId = c.getColumnIndex(DeviceDao.Properties.DeviceId.columnName);
            int indexRoomId = c.getColumnIndex(DeviceDao.Properties.RoomId.columnName);
            int indexDeviceName = c.getColumnIndex(DeviceDao.Properties.DeviceName.columnName);
            int indexMac = c.getColumnIndex(DeviceDao.Properties.Mac.columnName);
            int indexCreateTime = c.getColumnIndex(DeviceDao.Properties.CreateTime.columnName);
            int indexType = c.getColumnIndex(DeviceDao.Properties.Type.columnName);
            int indexVid = c.getColumnIndex(DeviceDao.Properties.Vid.columnName);
            int indexPid = c.getColumnIndex(DeviceDao.Properties.Pid.columnName);
            int indexVersion = c.getColumnIndex(DeviceDao.Properties.Version.columnName);
            int indexUnit1 = c.getColumnIndex(DeviceDao.Properties.Unit1.columnName);
            int indexUnit2 = c.getColumnIndex(DeviceDao.Properties.Unit2.columnName);
            int indexUnit3 = c.getColumnIndex(DeviceDao.Properties.Unit3.columnName);
            while (c.moveToNext()) {
                device = new Device();
                device.setDeviceId(c.getLong(indexDeviceId));
                device.setRoomId(c.getLong(indexRoomId));
                device.setDeviceName(c.getString(indexDeviceName));
                device.setMac(c.getString(indexMac));
                device.setCreateTime(c.getString(indexCreateTime));
                device.setType(c.getInt(indexType));
                device.setVid(c.getInt(indexVid));
                device.setPid(c.getInt(indexPid));
                device.setVersion(c.getString(indexVersion));
                device.setUnit1(c.getInt(indexUnit1));
                device.setUnit2(c.getInt(indexUnit2));
                device.setUnit3(c.getInt(indexUnit3));
                list.add(device);
            }
        }
        c.close();
        return list;
    }


    public long findFamilyDeviceCount(long homeId) {
        int count = 0;
        // A missing room DAO or a home without rooms gives 0.
        List<Room> roomList = findRoomList(homeId);//家庭所有房间
        if (roomList != null) {
            for (Room room : roomList) {
                // One COUNT query per room, summed; mDeviceDao must be set, since it is used
                // without a null check.
                QueryBuilder<Device> builder = mDeviceDao.queryBuilder();
                builder.where(DeviceDao.Properties.RoomId.eq(room.getRoomId()));
                count += builder.count();
            }
        }
        return count;
    }

    /**
     * Total number of devices in the table, with no null guard on the DAO.
     */
    public long findDeviceCount() {
        QueryBuilder<Device> builder = mDeviceDao.queryBuilder();
        return builder.count();
    }

    /**
     * type 设备的Type集合，根据Type查询设备数量，会移除集合中的元素
     **/
    public long findDeviceCount(List<Integer> type) {
        QueryBuilder<Device> builder = mDeviceDao.queryBuilder();
        // A null or empty list adds no condition, so the count then covers every device.
        if (type != null && type.size() > 0) {
            // whereOr needs two conditions before its varargs, so the first two types are taken
            // off the list and the rest become the array. Example: [1, 2, 3] counts Type 1 or 2 or
            // 3 and leaves the caller's list as [3]; [5] uses a plain where on Type 5 and leaves
            // it empty. The list must support remove, so a fixed-size list throws.
            WhereCondition eq = DeviceDao.Properties.Type.eq(type.remove(0));
            WhereCondition eq2 = type.size() > 0 ? DeviceDao.Properties.Type.eq(type.remove(0)) : null;
            WhereCondition[] whe = null;
            // What is left after the two removals becomes the varargs array; with exactly two
            // types it stays null.
            if (type.size() > 0) {
                List<WhereCondition> conditions = new ArrayList<>();
                for (Integer t : type) {
                    conditions.add(DeviceDao.Properties.Type.eq(t));
                }
                whe = conditions.toArray(new WhereCondition[0]);
            }
            // One type gives a plain where, two give a two-way OR, more add the array as further
            // OR terms.
            if (eq2 == null) {
                builder.where(eq);
            } else if (whe == null) {
                builder.whereOr(eq, eq2);
            } else {
                builder.whereOr(eq, eq2, whe);
            }
        }
        return builder.count();
    }

    public void updateDevice(Device device) {
        if (mDeviceDao != null) {
            mDeviceDao.update(device);
        }
    }

    public void updateDevice(long roomId, long deviceId) {
        if (mDeviceDao != null) {
            // Reloads the device by id, moves it to roomId and writes it back; an unknown deviceId
            // does nothing.
            Device device = findDevice(deviceId);
            if (device != null) {
                device.setRoomId(roomId);
                mDeviceDao.update(device);
            }
        }
    }

    /**
     * 家庭数据库
     **/
    public void saveDeviceHomeData(long deviceId, String homeData, int homeUnit) {
        // Builds a fresh HomeRecord for the device and writes it with insertOrReplace;
        // homeRecordDao is used without a null check.
        HomeRecord record = new HomeRecord();
        record.setDeviceId(deviceId);
        record.setHomeData(homeData);
        record.setHomeUnit(homeUnit);
        homeRecordDao.insertOrReplace(record);
    }

    public List<com.normevik.greendaolib.bean.HomeRecord> getHomeData() {
        // Every home record in the table, with no filter or order.
        return homeRecordDao.queryBuilder().list();
    }

    public void delhomeData(long deviceId) {
        DeleteQuery<com.normevik.greendaolib.bean.HomeRecord> query = homeRecordDao.queryBuilder()
                .where(HomeRecordDao.Properties.DeviceId.eq(deviceId))
                .buildDelete();
        // Removes all home records of the device in SQL; cached HomeRecord objects are not
        // detached afterwards, unlike the other bulk deletes in this class.
        query.executeDeleteWithoutDetachingEntities();
    }


    /**
     * Empties the user, family, room, device and home record tables in that order; the per-device
     * helpers' own tables are not cleared here.
     */
    public void clean() {
        deleteAllUser();
        deleteAllFamily();
        deleteAllRoom();
        deleteAllDevice();
        deleteAllHomeData();//删除所有家庭设备数据
        // Lock keys and decode info are cleared only when the lock helper has already been
        // created; otherwise those tables keep their rows.
        if (sLockHelper != null) {
            sLockHelper.deleteAllKey();
            sLockHelper.deleteAllDecodeInfo();
        }
    }
}
