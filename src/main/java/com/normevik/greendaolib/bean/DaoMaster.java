/*
 * Defines the greenDAO schema for the app's local SQLite database. It holds the schema version and
 * builds or removes every entity table by calling each DAO's static createTable or dropTable. It
 * also registers the same DAO classes, in the same order, so sessions can be built from the
 * resulting config map. A master wraps an open database, and newSession gives that database plus
 * the registered configs to a DaoSession. The nested open helpers tie table creation to the
 * Android open-helper lifecycle. The development helper handles any version change by dropping and
 * recreating every table, which discards all stored rows.
 */
package com.normevik.greendaolib.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed both to AbstractDaoMaster and to the open helpers. Raising it, for
     * example from 1 to 2, makes an existing database file go through onUpgrade(db, 1, 2) on its
     * next open. With DevOpenHelper that wipes all data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each table is created only when missing, so the call can be
        // repeated safely. onCreate passes false, so a table that already exists raises an SQL
        // error. A new entity must be added here, in dropAllTables and in the constructor, or its
        // table or DAO will be missing.
        AlarmDataDao.createTable(db, ifNotExists);
        AnemometerRecordDao.createTable(db, ifNotExists);
        BabyRecordDao.createTable(db, ifNotExists);
        BcnsFoodDao.createTable(db, ifNotExists);
        BcnsRecordDao.createTable(db, ifNotExists);
        BleBloodOxygenRecordDao.createTable(db, ifNotExists);
        BlensFoodDao.createTable(db, ifNotExists);
        BlensRecordDao.createTable(db, ifNotExists);
        BloodSugarRecordDao.createTable(db, ifNotExists);
        BodyFatRecordDao.createTable(db, ifNotExists);
        ClampMeterDataDao.createTable(db, ifNotExists);
        CoffeeDataDao.createTable(db, ifNotExists);
        CustomizeInfoDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        EightBodyFatRecordDao.createTable(db, ifNotExists);
        ElectricScooterDataDao.createTable(db, ifNotExists);
        FamilyDao.createTable(db, ifNotExists);
        FoodTempDataDao.createTable(db, ifNotExists);
        FoodTempRecordDao.createTable(db, ifNotExists);
        ForeHeadRecordDao.createTable(db, ifNotExists);
        HeightBodyFatRecordDao.createTable(db, ifNotExists);
        HeightRecordDao.createTable(db, ifNotExists);
        HomeRecordDao.createTable(db, ifNotExists);
        HpInfraredTempDao.createTable(db, ifNotExists);
        HpInfraredTempSubDao.createTable(db, ifNotExists);
        LockDecodeInfoDao.createTable(db, ifNotExists);
        LockKeyDao.createTable(db, ifNotExists);
        LockRecordDao.createTable(db, ifNotExists);
        RoomDao.createTable(db, ifNotExists);
        RopeSkipChallengeDao.createTable(db, ifNotExists);
        RopeSkipRecordDao.createTable(db, ifNotExists);
        RopeSkipStatisticsDao.createTable(db, ifNotExists);
        SleepRecordDao.createTable(db, ifNotExists);
        SphyRecordDao.createTable(db, ifNotExists);
        TempBodyRecordDao.createTable(db, ifNotExists);
        TempHumidityDao.createTable(db, ifNotExists);
        TempHumidityNewDao.createTable(db, ifNotExists);
        TempHumidityWiFiDao.createTable(db, ifNotExists);
        TempInstrumentRecordDayReportTableDao.createTable(db, ifNotExists);
        TempInstrumentRecordTableDao.createTable(db, ifNotExists);
        ThermometerRecordDao.createTable(db, ifNotExists);
        ToothBrushRecordDao.createTable(db, ifNotExists);
        TpmsRecordDao.createTable(db, ifNotExists);
        TpmsSettingDao.createTable(db, ifNotExists);
        TpmsThemeDataDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserBodyFatDataDao.createTable(db, ifNotExists);
        UserDataBPMDao.createTable(db, ifNotExists);
        UserDataBloodOxygenDao.createTable(db, ifNotExists);
        UserDataBodyindexDao.createTable(db, ifNotExists);
        UserDataGluDao.createTable(db, ifNotExists);
        UserDataHeartRateDao.createTable(db, ifNotExists);
        UserDataHeightDao.createTable(db, ifNotExists);
        UserDataStepDao.createTable(db, ifNotExists);
        UserDataTempDao.createTable(db, ifNotExists);
        UserDataWeightDao.createTable(db, ifNotExists);
        UserHeartRateDataDao.createTable(db, ifNotExists);
        WatchPhoneBookTableDao.createTable(db, ifNotExists);
        WatchRecordDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, the drop succeeds even when some tables are absent. This matters for
        // an older schema that never had a table added later. onUpgrade passes true for that
        // reason.
        AlarmDataDao.dropTable(db, ifExists);
        AnemometerRecordDao.dropTable(db, ifExists);
        BabyRecordDao.dropTable(db, ifExists);
        BcnsFoodDao.dropTable(db, ifExists);
        BcnsRecordDao.dropTable(db, ifExists);
        BleBloodOxygenRecordDao.dropTable(db, ifExists);
        BlensFoodDao.dropTable(db, ifExists);
        BlensRecordDao.dropTable(db, ifExists);
        BloodSugarRecordDao.dropTable(db, ifExists);
        BodyFatRecordDao.dropTable(db, ifExists);
        ClampMeterDataDao.dropTable(db, ifExists);
        CoffeeDataDao.dropTable(db, ifExists);
        CustomizeInfoDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        EightBodyFatRecordDao.dropTable(db, ifExists);
        ElectricScooterDataDao.dropTable(db, ifExists);
        FamilyDao.dropTable(db, ifExists);
        FoodTempDataDao.dropTable(db, ifExists);
        FoodTempRecordDao.dropTable(db, ifExists);
        ForeHeadRecordDao.dropTable(db, ifExists);
        HeightBodyFatRecordDao.dropTable(db, ifExists);
        HeightRecordDao.dropTable(db, ifExists);
        HomeRecordDao.dropTable(db, ifExists);
        HpInfraredTempDao.dropTable(db, ifExists);
        HpInfraredTempSubDao.dropTable(db, ifExists);
        LockDecodeInfoDao.dropTable(db, ifExists);
        LockKeyDao.dropTable(db, ifExists);
        LockRecordDao.dropTable(db, ifExists);
        RoomDao.dropTable(db, ifExists);
        RopeSkipChallengeDao.dropTable(db, ifExists);
        RopeSkipRecordDao.dropTable(db, ifExists);
        RopeSkipStatisticsDao.dropTable(db, ifExists);
        SleepRecordDao.dropTable(db, ifExists);
        SphyRecordDao.dropTable(db, ifExists);
        TempBodyRecordDao.dropTable(db, ifExists);
        TempHumidityDao.dropTable(db, ifExists);
        TempHumidityNewDao.dropTable(db, ifExists);
        TempHumidityWiFiDao.dropTable(db, ifExists);
        TempInstrumentRecordDayReportTableDao.dropTable(db, ifExists);
        TempInstrumentRecordTableDao.dropTable(db, ifExists);
        ThermometerRecordDao.dropTable(db, ifExists);
        ToothBrushRecordDao.dropTable(db, ifExists);
        TpmsRecordDao.dropTable(db, ifExists);
        TpmsSettingDao.dropTable(db, ifExists);
        TpmsThemeDataDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserBodyFatDataDao.dropTable(db, ifExists);
        UserDataBPMDao.dropTable(db, ifExists);
        UserDataBloodOxygenDao.dropTable(db, ifExists);
        UserDataBodyindexDao.dropTable(db, ifExists);
        UserDataGluDao.dropTable(db, ifExists);
        UserDataHeartRateDao.dropTable(db, ifExists);
        UserDataHeightDao.dropTable(db, ifExists);
        UserDataStepDao.dropTable(db, ifExists);
        UserDataTempDao.dropTable(db, ifExists);
        UserDataWeightDao.dropTable(db, ifExists);
        UserHeartRateDataDao.dropTable(db, ifExists);
        WatchPhoneBookTableDao.dropTable(db, ifExists);
        WatchRecordDao.dropTable(db, ifExists);
    }

    /**
     * Builds a new DevOpenHelper and master on every call. Opening the writable database is what
     * triggers onCreate on a fresh file, or the destructive onUpgrade when the stored version
     * differs from SCHEMA_VERSION.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the named database file, so table creation or reset
        // happens here, before any session exists.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase adapter and then goes
     * through the same registration as the Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {this(new StandardDatabase(db));}

    public DaoMaster(Database db) {
        // The superclass stores the database and the version and prepares daoConfigMap, which each
        // registerDaoClass call below fills. A DAO class left out of this list gets no config, so
        // sessions from this master cannot serve that entity.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlarmDataDao.class);
        registerDaoClass(AnemometerRecordDao.class);
        registerDaoClass(BabyRecordDao.class);
        registerDaoClass(BcnsFoodDao.class);
        registerDaoClass(BcnsRecordDao.class);
        registerDaoClass(BleBloodOxygenRecordDao.class);
        registerDaoClass(BlensFoodDao.class);
        registerDaoClass(BlensRecordDao.class);
        registerDaoClass(BloodSugarRecordDao.class);
        registerDaoClass(BodyFatRecordDao.class);
        registerDaoClass(ClampMeterDataDao.class);
        registerDaoClass(CoffeeDataDao.class);
        registerDaoClass(CustomizeInfoDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(EightBodyFatRecordDao.class);
        registerDaoClass(ElectricScooterDataDao.class);
        registerDaoClass(FamilyDao.class);
        registerDaoClass(FoodTempDataDao.class);
        registerDaoClass(FoodTempRecordDao.class);
        registerDaoClass(ForeHeadRecordDao.class);
        registerDaoClass(HeightBodyFatRecordDao.class);
        registerDaoClass(HeightRecordDao.class);
        registerDaoClass(HomeRecordDao.class);
        registerDaoClass(HpInfraredTempDao.class);
        registerDaoClass(HpInfraredTempSubDao.class);
        registerDaoClass(LockDecodeInfoDao.class);
        registerDaoClass(LockKeyDao.class);
        registerDaoClass(LockRecordDao.class);
        registerDaoClass(RoomDao.class);
        registerDaoClass(RopeSkipChallengeDao.class);
        registerDaoClass(RopeSkipRecordDao.class);
        registerDaoClass(RopeSkipStatisticsDao.class);
        registerDaoClass(SleepRecordDao.class);
        registerDaoClass(SphyRecordDao.class);
        registerDaoClass(TempBodyRecordDao.class);
        registerDaoClass(TempHumidityDao.class);
        registerDaoClass(TempHumidityNewDao.class);
        registerDaoClass(TempHumidityWiFiDao.class);
        registerDaoClass(TempInstrumentRecordDayReportTableDao.class);
        registerDaoClass(TempInstrumentRecordTableDao.class);
        registerDaoClass(ThermometerRecordDao.class);
        registerDaoClass(ToothBrushRecordDao.class);
        registerDaoClass(TpmsRecordDao.class);
        registerDaoClass(TpmsSettingDao.class);
        registerDaoClass(TpmsThemeDataDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserBodyFatDataDao.class);
        registerDaoClass(UserDataBPMDao.class);
        registerDaoClass(UserDataBloodOxygenDao.class);
        registerDaoClass(UserDataBodyindexDao.class);
        registerDaoClass(UserDataGluDao.class);
        registerDaoClass(UserDataHeartRateDao.class);
        registerDaoClass(UserDataHeightDao.class);
        registerDaoClass(UserDataStepDao.class);
        registerDaoClass(UserDataTempDao.class);
        registerDaoClass(UserDataWeightDao.class);
        registerDaoClass(UserHeartRateDataDao.class);
        registerDaoClass(WatchPhoneBookTableDao.class);
        registerDaoClass(WatchRecordDao.class);
    }

    /**
     * Uses the Session identity scope. Within one session, loading the same key twice returns the
     * cached entity object instead of a fresh copy. All sessions share this master's database and
     * registered configs.
     */
    public DaoSession newSession() {return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);}

    /**
     * Lets the caller pick the identity scope. IdentityScopeType.None turns off entity caching for
     * that session.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link
     * OpenHelper#onCreate(Database)} - Creates underlying database table using DAOs.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        /**
         * The class stays abstract because it handles only creation. Subclasses must supply
         * onUpgrade to decide what happens when the stored version differs from SCHEMA_VERSION.
         */
        public OpenHelper(Context context, String name) {super(context, name, SCHEMA_VERSION);}

        /**
         * Passes a custom CursorFactory, while keeping the version check tied to SCHEMA_VERSION.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Logs under the "greenDAO" tag, for example "Creating tables for schema version 1".
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a newly created database file, where no tables exist yet, so
            // strict creation with ifNotExists false is enough.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Inherits table creation from OpenHelper and adds only the destructive upgrade below.
         */
        public DevOpenHelper(Context context, String name) {super(context, name);}

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Runs whenever the stored version differs from SCHEMA_VERSION. Every table is discarded,
         * whatever the two version numbers are, so no rows survive a schema change.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The message includes both versions, for example "Upgrading schema from version 1 to
            // 2 by dropping all tables".
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate. onCreate creates tables with ifNotExists false,
            // which would fail on any table still present.
            dropAllTables(db, true);
            // Recreates the full schema from the current DAO definitions, leaving empty tables.
            onCreate(db);
        }
    }

}
