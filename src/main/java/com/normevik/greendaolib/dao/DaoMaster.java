/*
 * Opens the app's main greenDAO database over the full set of entity tables and hands out sessions
 * over it. The constructor registers each DAO class, so the base master builds one DaoConfig per
 * table in daoConfigMap, and newSession passes that map and the open Database to a DaoSession.
 * OpenHelper ties the file to SCHEMA_VERSION: a fresh file gets every table through
 * createAllTables, and DevOpenHelper handles a stored version below SCHEMA_VERSION by calling
 * DbUpgradeUtils. newDevSession runs these steps in the order they must happen: build the helper,
 * get a writable database, build the master, then open a session.
 */
package com.normevik.greendaolib.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.normevik.greendaolib.utils.DbUpgradeUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helpers write this number to the database file as its version, and it is also passed to
     * the base master. When an existing file has a lower stored version, the next open runs
     * onUpgrade, so this value has to be raised whenever a table's columns change.
     */
    public static final int SCHEMA_VERSION = 100;



    /**
     * Forwards ifNotExists to the createTable of each of the 53 DAOs, in the same order as
     * dropAllTables and the constructor's registrations. A DAO added to only one of these three
     * lists would be registered without a table, or have a table that no session can reach, so
     * they have to change together.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        RoomDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        FamilyDao.createTable(db, ifNotExists);
        SphyRecordDao.createTable(db, ifNotExists);
        BabyRecordDao.createTable(db, ifNotExists);
        TpmsRecordDao.createTable(db, ifNotExists);
        TpmsSettingDao.createTable(db, ifNotExists);
        ForeHeadRecordDao.createTable(db, ifNotExists);
        TempBodyRecordDao.createTable(db, ifNotExists);
        HeightRecordDao.createTable(db, ifNotExists);
        ThermometerRecordDao.createTable(db, ifNotExists);
        LockKeyDao.createTable(db, ifNotExists);
        LockDecodeInfoDao.createTable(db, ifNotExists);
        LockRecordDao.createTable(db, ifNotExists);
        BodyFatRecordDao.createTable(db, ifNotExists);
        CustomizeInfoDao.createTable(db, ifNotExists);
        AlarmDataDao.createTable(db, ifNotExists);
        UserDataHeartRateDao.createTable(db, ifNotExists);
        TpmsThemeDataDao.createTable(db, ifNotExists);
        UserDataBPMDao.createTable(db, ifNotExists);
        UserDataTempDao.createTable(db, ifNotExists);
        UserDataHeightDao.createTable(db, ifNotExists);
        UserDataWeightDao.createTable(db, ifNotExists);
        UserDataBodyindexDao.createTable(db, ifNotExists);
        UserDataStepDao.createTable(db, ifNotExists);
        ClampMeterDataDao.createTable(db, ifNotExists);
        EightBodyFatRecordDao.createTable(db, ifNotExists);
        WatchRecordDao.createTable(db, ifNotExists);
        BloodSugarRecordDao.createTable(db, ifNotExists);
        SleepRecordDao.createTable(db, ifNotExists);
        ToothBrushRecordDao.createTable(db, ifNotExists);
        HpInfraredTempDao.createTable(db,ifNotExists);
        BleBloodOxygenRecordDao.createTable(db,ifNotExists);
        UserDataBloodOxygenDao.createTable(db, ifNotExists);
        AnemometerRecordDao.createTable(db,ifNotExists);
        UserDataGluDao.createTable(db, ifNotExists);
        CoffeeDataDao.createTable(db, ifNotExists);
        HeightBodyFatRecordDao.createTable(db, ifNotExists);
        TempHumidityDao.createTable(db, ifNotExists);
        TempHumidityNewDao.createTable(db, ifNotExists);
        TempHumidityWiFiDao.createTable(db, ifNotExists);
        RopeSkipRecordDao.createTable(db, ifNotExists);
        RopeSkipStatisticsDao.createTable(db, ifNotExists);
        RopeSkipChallengeDao.createTable(db, ifNotExists);
        FoodTempRecordDao.createTable(db,ifNotExists);
        ElectricScooterDataDao.createTable(db, ifNotExists);
        BlensFoodDao.createTable(db,ifNotExists);
        BlensRecordDao.createTable(db,ifNotExists);
        HomeRecordDao.createTable(db,ifNotExists);
        TempInstrumentRecordTableDao.createTable(db,ifNotExists);
        TempInstrumentRecordDayReportTableDao.createTable(db,ifNotExists);
        WatchPhoneBookTableDao.createTable(db,ifNotExists);
    }

    /**
     * Passes ifExists to the dropTable of each DAO in the same order as createAllTables. With
     * greenDAO's generated statements, false issues a plain DROP TABLE, so a missing table stops
     * the run partway, after the earlier tables have already been dropped.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        RoomDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        FamilyDao.dropTable(db, ifExists);
        SphyRecordDao.dropTable(db, ifExists);
        BabyRecordDao.dropTable(db, ifExists);
        TpmsRecordDao.dropTable(db, ifExists);
        TpmsSettingDao.dropTable(db, ifExists);
        ForeHeadRecordDao.dropTable(db, ifExists);
        TempBodyRecordDao.dropTable(db, ifExists);
        HeightRecordDao.dropTable(db, ifExists);
        ThermometerRecordDao.dropTable(db, ifExists);
        LockKeyDao.dropTable(db, ifExists);
        LockDecodeInfoDao.dropTable(db, ifExists);
        LockRecordDao.dropTable(db, ifExists);
        BodyFatRecordDao.dropTable(db, ifExists);
        CustomizeInfoDao.dropTable(db, ifExists);
        AlarmDataDao.dropTable(db, ifExists);
        UserDataHeartRateDao.dropTable(db, ifExists);
        TpmsThemeDataDao.dropTable(db, ifExists);
        UserDataBPMDao.dropTable(db, ifExists);
        UserDataTempDao.dropTable(db, ifExists);
        UserDataHeightDao.dropTable(db, ifExists);
        UserDataWeightDao.dropTable(db, ifExists);
        UserDataBodyindexDao.dropTable(db, ifExists);
        UserDataStepDao.dropTable(db, ifExists);
        ClampMeterDataDao.dropTable(db, ifExists);
        EightBodyFatRecordDao.dropTable(db, ifExists);
        WatchRecordDao.dropTable(db, ifExists);
        BloodSugarRecordDao.dropTable(db, ifExists);
        SleepRecordDao.dropTable(db, ifExists);
        ToothBrushRecordDao.dropTable(db, ifExists);
        HpInfraredTempDao.dropTable(db,ifExists);
        BleBloodOxygenRecordDao.dropTable(db,ifExists);
        UserDataBloodOxygenDao.dropTable(db, ifExists);
        AnemometerRecordDao.dropTable(db,ifExists);
        UserDataGluDao.dropTable(db, ifExists);
        CoffeeDataDao.dropTable(db, ifExists);
        HeightBodyFatRecordDao.dropTable(db, ifExists);
        TempHumidityDao.dropTable(db, ifExists);
        TempHumidityNewDao.dropTable(db, ifExists);
        TempHumidityWiFiDao.dropTable(db, ifExists);
        RopeSkipRecordDao.dropTable(db, ifExists);
        RopeSkipStatisticsDao.dropTable(db, ifExists);
        RopeSkipChallengeDao.dropTable(db, ifExists);
        FoodTempRecordDao.dropTable(db,ifExists);
        ElectricScooterDataDao.dropTable(db,ifExists);
        BlensFoodDao.dropTable(db,ifExists);
        BlensRecordDao.dropTable(db,ifExists);
        HomeRecordDao.dropTable(db,ifExists);
        TempInstrumentRecordTableDao.dropTable(db,ifExists);
        TempInstrumentRecordDayReportTableDao.dropTable(db,ifExists);
        WatchPhoneBookTableDao.dropTable(db,ifExists);
    }

    /**
     * Base helper that pins both constructors to SCHEMA_VERSION; the upgrade handling comes from
     * DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * The factory is passed through to SQLite for creating cursors; the two-argument
         * constructor leaves that choice to the base class.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only when the file has no schema yet (stored version 0). Passing false issues each
         * create statement without an existence check, which is fine because nothing exists yet to
         * collide with.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * The helper that newDevSession builds; its only upgrade path is the DbUpgradeUtils call
     * below.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Both version numbers go only to the log. upgradeSaveData receives just the database,
            // so it is given no version to branch on.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");

            //数据从旧表复制到新表
            DbUpgradeUtils.upgradeSaveData(db);
        }
    }

    /**
     * Wraps a platform SQLiteDatabase in greenDAO's StandardDatabase, so both entry points share
     * the registration in the constructor below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call makes the base master build a DaoConfig for that DAO in
     * daoConfigMap. Sessions draw their configs from that map, so a DAO left out here is
     * unavailable in every session.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(RoomDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(FamilyDao.class);
        registerDaoClass(SphyRecordDao.class);
        registerDaoClass(BabyRecordDao.class);
        registerDaoClass(TpmsRecordDao.class);
        registerDaoClass(TpmsSettingDao.class);
        registerDaoClass(ForeHeadRecordDao.class);
        registerDaoClass(TempBodyRecordDao.class);
        registerDaoClass(HeightRecordDao.class);
        registerDaoClass(ThermometerRecordDao.class);
        registerDaoClass(LockKeyDao.class);
        registerDaoClass(LockDecodeInfoDao.class);
        registerDaoClass(LockRecordDao.class);
        registerDaoClass(BodyFatRecordDao.class);
        registerDaoClass(CustomizeInfoDao.class);
        registerDaoClass(AlarmDataDao.class);
        registerDaoClass(UserDataHeartRateDao.class);
        registerDaoClass(TpmsThemeDataDao.class);
        registerDaoClass(UserDataBPMDao.class);
        registerDaoClass(UserDataTempDao.class);
        registerDaoClass(UserDataHeightDao.class);
        registerDaoClass(UserDataWeightDao.class);
        registerDaoClass(UserDataBodyindexDao.class);
        registerDaoClass(UserDataStepDao.class);
        registerDaoClass(ClampMeterDataDao.class);
        registerDaoClass(EightBodyFatRecordDao.class);
        registerDaoClass(WatchRecordDao.class);
        registerDaoClass(BloodSugarRecordDao.class);
        registerDaoClass(SleepRecordDao.class);
        registerDaoClass(ToothBrushRecordDao.class);
        registerDaoClass(HpInfraredTempDao.class);
        registerDaoClass(BleBloodOxygenRecordDao.class);
        registerDaoClass(UserDataBloodOxygenDao.class);
        registerDaoClass(AnemometerRecordDao.class);
        registerDaoClass(UserDataGluDao.class);
        registerDaoClass(CoffeeDataDao.class);
        registerDaoClass(HeightBodyFatRecordDao.class);
        registerDaoClass(TempHumidityDao.class);
        registerDaoClass(TempHumidityNewDao.class);
        registerDaoClass(TempHumidityWiFiDao.class);
        registerDaoClass(RopeSkipRecordDao.class);
        registerDaoClass(RopeSkipStatisticsDao.class);
        registerDaoClass(RopeSkipChallengeDao.class);
        registerDaoClass(FoodTempRecordDao.class);
        registerDaoClass(ElectricScooterDataDao.class);
        registerDaoClass(BlensFoodDao.class);
        registerDaoClass(BlensRecordDao.class);
        registerDaoClass(HomeRecordDao.class);
        registerDaoClass(TempInstrumentRecordTableDao.class);
        registerDaoClass(TempInstrumentRecordDayReportTableDao.class);
        registerDaoClass(WatchPhoneBookTableDao.class);
    }

    /**
     * Uses the Session identity scope, so an entity loaded by key within this session comes back
     * as the same object until the scope is cleared.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope; for example, IdentityScopeType.None returns a fresh
     * object on every load and keeps no cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    //调用这个方法，升级数据库
    public static DaoSession newDevSession(Context context, String dbName) {
        // Each call builds a new helper. getWritableDb on the next line is what opens the file
        // and, depending on the stored version, runs onCreate or onUpgrade before any DAO is used.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        return daoSession;
    }

}
