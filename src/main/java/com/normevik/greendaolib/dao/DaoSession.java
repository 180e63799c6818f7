/*
 * Builds and holds one data access object for each of 53 entity tables in a single greenDAO
 * session over one Database. The constructor takes a shared map of configuration templates keyed
 * by DAO class and clones each one, so this session owns its copy. It then sets up each copy's
 * identity scope from the given IdentityScopeType, builds the DAO on that copy and registers the
 * DAO under its entity class, so the inherited generic entity methods can find it. clear() empties
 * every one of those per-session identity scopes at once, and the getters hand out the DAOs built
 * in the constructor. The constructor's steps must run in that order: scope, then DAO, then
 * registration.
 */
package com.normevik.greendaolib.dao;

import com.normevik.greendaolib.bean.AlarmData;
import com.normevik.greendaolib.bean.AnemometerRecord;
import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.BleBloodOxygenRecord;
import com.normevik.greendaolib.bean.BlensFood;
import com.normevik.greendaolib.bean.BlensRecord;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.ClampMeterData;
import com.normevik.greendaolib.bean.CoffeeData;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.ElectricScooterData;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.FoodTempRecord;
import com.normevik.greendaolib.bean.ForeHeadRecord;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.HeightRecord;
import com.normevik.greendaolib.bean.HomeRecord;
import com.normevik.greendaolib.bean.HpInfraredTemp;
import com.normevik.greendaolib.bean.LockDecodeInfo;
import com.normevik.greendaolib.bean.LockKey;
import com.normevik.greendaolib.bean.LockRecord;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.bean.RopeSkipChallenge;
import com.normevik.greendaolib.bean.RopeSkipRecord;
import com.normevik.greendaolib.bean.RopeSkipStatistics;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.TempBodyRecord;
import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.bean.TempHumidityWiFi;
import com.normevik.greendaolib.bean.TempInstrumentRecordDayReportTable;
import com.normevik.greendaolib.bean.TempInstrumentRecordTable;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.bean.TpmsRecord;
import com.normevik.greendaolib.bean.TpmsSetting;
import com.normevik.greendaolib.bean.TpmsThemeData;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataStep;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchPhoneBookTable;
import com.normevik.greendaolib.bean.WatchRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration, one per entity. Each holds the identity
     * scope its DAO reads when it is constructed, which is why clear() walks these fields rather
     * than the DAOs. They are set once in the constructor and never replaced, so a DAO and the
     * config it was built with stay paired for the session's life.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig roomDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig familyDaoConfig;
    private final DaoConfig sphyRecordDaoConfig;
    private final DaoConfig babyRecordDaoConfig;
    private final DaoConfig tpmsRecordDaoConfig;
    private final DaoConfig tpmsSettingDaoConfig;
    private final DaoConfig foreHeadRecordDaoConfig;
    private final DaoConfig tempBodyRecordDaoConfig;
    private final DaoConfig heightRecordDaoConfig;
    private final DaoConfig thermometerRecordDaoConfig;
    private final DaoConfig lockKeyDaoConfig;
    private final DaoConfig lockDecodeInfoDaoConfig;
    private final DaoConfig lockRecordDaoConfig;
    private final DaoConfig bodyFatRecordDaoConfig;
    private final DaoConfig customizeInfoDaoConfig;
    private final DaoConfig alarmDataDaoConfig;
    private final DaoConfig userDataHeartRateDaoConfig;
    private final DaoConfig tpmsThemeDataDaoConfig;
    private final DaoConfig userDataBPMDaoConfig;
    private final DaoConfig userDataTempDaoConfig;
    private final DaoConfig userDataHeightDaoConfig;
    private final DaoConfig userDataWeightDaoConfig;
    private final DaoConfig userDataBodyindexDaoConfig;
    private final DaoConfig userDataStepDaoConfig;
    private final DaoConfig clampMeterDataDaoConfig;
    private final DaoConfig eightBodyFatRecordDaoConfig;
    private final DaoConfig watchRecordDaoConfig;
    private final DaoConfig bloodSugarRecordDaoConfig;
    private final DaoConfig sleepRecordDaoConfig;
    private final DaoConfig toothBrushRecordDaoConfig;
    private final DaoConfig hpInfraredTempDaoConfig;
    private final DaoConfig bleBloodOxygenRecordDaoConfig;
    private final DaoConfig userDataBloodOxygenDaoConfig;
    private final DaoConfig anemometerRecordDaoConfig;
    private final DaoConfig userDataGluDaoConfig;
    private final DaoConfig coffeeDataDaoConfig;
    private final DaoConfig heightBodyFatRecordDaoConfig;
    private final DaoConfig tempHumidityDaoConfig;
    private final DaoConfig tempHumidityNewDaoConfig;
    private final DaoConfig tempHumidityWiFiDaoConfig;
    private final DaoConfig ropeSkipRecordDaoConfig;
    private final DaoConfig ropeSkipStatisticsDaoConfig;
    private final DaoConfig ropeSkipChallengeDaoConfig;
    private final DaoConfig foodTempRecordDaoConfig;
    private final DaoConfig electricScooterDataDaoConfig;
    private final DaoConfig blensFoodDaoConfig;
    private final DaoConfig blensRecordDaoConfig;
    private final DaoConfig homeRecordDaoConfig;
    private final DaoConfig tempInstrumentRecordTableDaoConfig;
    private final DaoConfig tempInstrumentRecordDayReportTableDaoConfig;
    /**
     * All these fields are final, so each must be assigned exactly once in the constructor. The
     * compiler rejects a config field added here without its matching clone line below.
     */
    private final DaoConfig watchPhoneBookTableDaoConfig;

    /**
     * The DAOs themselves, one per config above and in the same order. Each is created in the
     * constructor with this session and never reassigned, so every getter returns the same
     * instance for as long as the session lives.
     */
    private final UserDao userDao;
    private final RoomDao roomDao;
    private final DeviceDao deviceDao;
    private final FamilyDao familyDao;
    private final SphyRecordDao sphyRecordDao;
    private final BabyRecordDao babyRecordDao;
    private final TpmsRecordDao tpmsRecordDao;
    private final TpmsSettingDao tpmsSettingDao;
    private final ForeHeadRecordDao foreHeadRecordDao;
    private final TempBodyRecordDao tempBodyRecordDao;
    private final HeightRecordDao heightRecordDao;
    private final ThermometerRecordDao thermometerRecordDao;
    private final LockKeyDao lockKeyDao;
    private final LockDecodeInfoDao lockDecodeInfoDao;
    private final LockRecordDao lockRecordDao;
    private final BodyFatRecordDao bodyFatRecordDao;
    private final CustomizeInfoDao customizeInfoDao;
    private final AlarmDataDao alarmDataDao;
    private final UserDataHeartRateDao userDataHeartRateDao;
    private final TpmsThemeDataDao tpmsThemeDataDao;
    private final UserDataBPMDao userDataBPMDao;
    private final UserDataTempDao userDataTempDao;
    private final UserDataHeightDao userDataHeightDao;
    private final UserDataWeightDao userDataWeightDao;
    private final UserDataBodyindexDao userDataBodyindexDao;
    private final UserDataStepDao userDataStepDao;
    private final ClampMeterDataDao clampMeterDataDao;
    private final EightBodyFatRecordDao eightBodyFatRecordDao;
    private final WatchRecordDao watchRecordDao;
    private final BloodSugarRecordDao bloodSugarRecordDao;
    private final SleepRecordDao sleepRecordDao;
    private final ToothBrushRecordDao toothBrushRecordDao;
    private final HpInfraredTempDao hpInfraredTempDao;
    private final BleBloodOxygenRecordDao bleBloodOxygenRecordDao;
    private final UserDataBloodOxygenDao userDataBloodOxygenDao;
    private final AnemometerRecordDao anemometerRecordDao;
    private final UserDataGluDao userDataGluDao;
    private final CoffeeDataDao coffeeDataDao;
    private final HeightBodyFatRecordDao heightBodyFatRecordDao;
    private final TempHumidityDao tempHumidityDao;
    private final TempHumidityNewDao tempHumidityNewDao;
    private final TempHumidityWiFiDao tempHumidityWiFiDao;
    private final RopeSkipRecordDao ropeSkipRecordDao;
    private final RopeSkipStatisticsDao ropeSkipStatisticsDao;
    private final RopeSkipChallengeDao ropeSkipChallengeDao;
    private final FoodTempRecordDao foodTempRecordDao;
    private final ElectricScooterDataDao electricScooterDataDao;
    private final BlensFoodDao blensFoodDao;
    private final BlensRecordDao blensRecordDao;
    private final HomeRecordDao homeRecordDao;
    private final TempInstrumentRecordTableDao tempInstrumentRecordTableDao;
    private final TempInstrumentRecordDayReportTableDao tempInstrumentRecordDayReportTableDao;
    /**
     * Adding an entity to the session takes a config field and a DAO field here, plus a
     * clone-and-scope pair, a construction line and a registration line in the constructor, and a
     * clearIdentityScope call in clear(). Without the clear() call, that entity's cached objects
     * survive a clear.
     */
    private final WatchPhoneBookTableDao watchPhoneBookTableDao;

    /**
     * Wires the session in three passes over the same 53 entities. The map must hold a template
     * config for each DAO class, keyed by that class. A class with no entry makes get return null,
     * the clone call then throws NullPointerException, and the session is never built. Only the
     * clones are changed here; the code only reads the map's templates, so the same map can seed
     * further sessions, each with its own caches.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // Java requires the superclass constructor call first. The base session keeps db for the
        // operations it offers itself, such as running work inside a transaction.
        super(db);

        // Clone first, then scope. initIdentityScope sets up the cache on the clone, so the
        // template in the map stays unscoped, and another session built from it gets a fresh cache
        // instead of sharing this session's entities.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // With IdentityScopeType.None no cache is created and every load builds a new object. With
        // Session, loading the same key twice, for example 5 and then 5 again, returns the very
        // same User object until clear() is called.
        userDaoConfig.initIdentityScope(type);

        // Every config receives the same type, so one session either caches all 53 entity kinds or
        // none of them; there is no per-entity choice here.
        roomDaoConfig = daoConfigMap.get(RoomDao.class).clone();
        roomDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        familyDaoConfig = daoConfigMap.get(FamilyDao.class).clone();
        familyDaoConfig.initIdentityScope(type);

        sphyRecordDaoConfig = daoConfigMap.get(SphyRecordDao.class).clone();
        sphyRecordDaoConfig.initIdentityScope(type);

        babyRecordDaoConfig = daoConfigMap.get(BabyRecordDao.class).clone();
        babyRecordDaoConfig.initIdentityScope(type);

        tpmsRecordDaoConfig = daoConfigMap.get(TpmsRecordDao.class).clone();
        tpmsRecordDaoConfig.initIdentityScope(type);

        tpmsSettingDaoConfig = daoConfigMap.get(TpmsSettingDao.class).clone();
        tpmsSettingDaoConfig.initIdentityScope(type);

        foreHeadRecordDaoConfig = daoConfigMap.get(ForeHeadRecordDao.class).clone();
        foreHeadRecordDaoConfig.initIdentityScope(type);

        tempBodyRecordDaoConfig = daoConfigMap.get(TempBodyRecordDao.class).clone();
        tempBodyRecordDaoConfig.initIdentityScope(type);

        heightRecordDaoConfig = daoConfigMap.get(HeightRecordDao.class).clone();
        heightRecordDaoConfig.initIdentityScope(type);

        thermometerRecordDaoConfig = daoConfigMap.get(ThermometerRecordDao.class).clone();
        thermometerRecordDaoConfig.initIdentityScope(type);

        lockKeyDaoConfig = daoConfigMap.get(LockKeyDao.class).clone();
        lockKeyDaoConfig.initIdentityScope(type);

        lockDecodeInfoDaoConfig = daoConfigMap.get(LockDecodeInfoDao.class).clone();
        lockDecodeInfoDaoConfig.initIdentityScope(type);

        lockRecordDaoConfig = daoConfigMap.get(LockRecordDao.class).clone();
        lockRecordDaoConfig.initIdentityScope(type);

        bodyFatRecordDaoConfig = daoConfigMap.get(BodyFatRecordDao.class).clone();
        bodyFatRecordDaoConfig.initIdentityScope(type);

        customizeInfoDaoConfig = daoConfigMap.get(CustomizeInfoDao.class).clone();
        customizeInfoDaoConfig.initIdentityScope(type);

        alarmDataDaoConfig = daoConfigMap.get(AlarmDataDao.class).clone();
        alarmDataDaoConfig.initIdentityScope(type);

        userDataHeartRateDaoConfig = daoConfigMap.get(UserDataHeartRateDao.class).clone();
        userDataHeartRateDaoConfig.initIdentityScope(type);

        tpmsThemeDataDaoConfig = daoConfigMap.get(TpmsThemeDataDao.class).clone();
        tpmsThemeDataDaoConfig.initIdentityScope(type);

        userDataBPMDaoConfig = daoConfigMap.get(UserDataBPMDao.class).clone();
        userDataBPMDaoConfig.initIdentityScope(type);

        userDataTempDaoConfig = daoConfigMap.get(UserDataTempDao.class).clone();
        userDataTempDaoConfig.initIdentityScope(type);

        userDataHeightDaoConfig = daoConfigMap.get(UserDataHeightDao.class).clone();
        userDataHeightDaoConfig.initIdentityScope(type);

        userDataWeightDaoConfig = daoConfigMap.get(UserDataWeightDao.class).clone();
        userDataWeightDaoConfig.initIdentityScope(type);

        userDataBodyindexDaoConfig = daoConfigMap.get(UserDataBodyindexDao.class).clone();
        userDataBodyindexDaoConfig.initIdentityScope(type);

        userDataStepDaoConfig = daoConfigMap.get(UserDataStepDao.class).clone();
        userDataStepDaoConfig.initIdentityScope(type);

        clampMeterDataDaoConfig = daoConfigMap.get(ClampMeterDataDao.class).clone();
        clampMeterDataDaoConfig.initIdentityScope(type);

        eightBodyFatRecordDaoConfig = daoConfigMap.get(EightBodyFatRecordDao.class).clone();
        eightBodyFatRecordDaoConfig.initIdentityScope(type);

        watchRecordDaoConfig = daoConfigMap.get(WatchRecordDao.class).clone();
        watchRecordDaoConfig.initIdentityScope(type);

        bloodSugarRecordDaoConfig = daoConfigMap.get(BloodSugarRecordDao.class).clone();
        bloodSugarRecordDaoConfig.initIdentityScope(type);

        sleepRecordDaoConfig = daoConfigMap.get(SleepRecordDao.class).clone();
        sleepRecordDaoConfig.initIdentityScope(type);

        toothBrushRecordDaoConfig = daoConfigMap.get(ToothBrushRecordDao.class).clone();
        toothBrushRecordDaoConfig.initIdentityScope(type);

        hpInfraredTempDaoConfig = daoConfigMap.get(HpInfraredTempDao.class).clone();
        hpInfraredTempDaoConfig.initIdentityScope(type);

        bleBloodOxygenRecordDaoConfig = daoConfigMap.get(BleBloodOxygenRecordDao.class).clone();
        bleBloodOxygenRecordDaoConfig.initIdentityScope(type);

        userDataBloodOxygenDaoConfig = daoConfigMap.get(UserDataBloodOxygenDao.class).clone();
        userDataBloodOxygenDaoConfig.initIdentityScope(type);

        anemometerRecordDaoConfig = daoConfigMap.get(AnemometerRecordDao.class).clone();
        anemometerRecordDaoConfig.initIdentityScope(type);

        userDataGluDaoConfig = daoConfigMap.get(UserDataGluDao.class).clone();
        userDataGluDaoConfig.initIdentityScope(type);

        coffeeDataDaoConfig = daoConfigMap.get(CoffeeDataDao.class).clone();
        coffeeDataDaoConfig.initIdentityScope(type);

        heightBodyFatRecordDaoConfig = daoConfigMap.get(HeightBodyFatRecordDao.class).clone();
        heightBodyFatRecordDaoConfig.initIdentityScope(type);

        tempHumidityDaoConfig = daoConfigMap.get(TempHumidityDao.class).clone();
        tempHumidityDaoConfig.initIdentityScope(type);

        tempHumidityNewDaoConfig = daoConfigMap.get(TempHumidityNewDao.class).clone();
        tempHumidityNewDaoConfig.initIdentityScope(type);

        tempHumidityWiFiDaoConfig = daoConfigMap.get(TempHumidityWiFiDao.class).clone();
        tempHumidityWiFiDaoConfig.initIdentityScope(type);

        ropeSkipRecordDaoConfig = daoConfigMap.get(RopeSkipRecordDao.class).clone();
        ropeSkipRecordDaoConfig.initIdentityScope(type);

        ropeSkipStatisticsDaoConfig = daoConfigMap.get(RopeSkipStatisticsDao.class).clone();
        ropeSkipStatisticsDaoConfig.initIdentityScope(type);

        ropeSkipChallengeDaoConfig = daoConfigMap.get(RopeSkipChallengeDao.class).clone();
        ropeSkipChallengeDaoConfig.initIdentityScope(type);

        foodTempRecordDaoConfig = daoConfigMap.get(FoodTempRecordDao.class).clone();
        foodTempRecordDaoConfig.initIdentityScope(type);

        electricScooterDataDaoConfig = daoConfigMap.get(ElectricScooterDataDao.class).clone();
        electricScooterDataDaoConfig.initIdentityScope(type);

        blensFoodDaoConfig = daoConfigMap.get(BlensFoodDao.class).clone();
        blensFoodDaoConfig.initIdentityScope(type);

        blensRecordDaoConfig = daoConfigMap.get(BlensRecordDao.class).clone();
        blensRecordDaoConfig.initIdentityScope(type);

        homeRecordDaoConfig = daoConfigMap.get(HomeRecordDao.class).clone();
        homeRecordDaoConfig.initIdentityScope(type);

        tempInstrumentRecordTableDaoConfig = daoConfigMap.get(TempInstrumentRecordTableDao.class).clone();
        tempInstrumentRecordTableDaoConfig.initIdentityScope(type);

        // Each config field is bound by the key class passed to get, not by its own name. The
        // compiler cannot catch a pairing of one DAO's key with another DAO's field, because every
        // value is simply a DaoConfig.
        tempInstrumentRecordDayReportTableDaoConfig = daoConfigMap.get(TempInstrumentRecordDayReportTableDao.class).clone();
        tempInstrumentRecordDayReportTableDaoConfig.initIdentityScope(type);

        // After this pair every config is cloned and scoped, and none of the DAOs exists yet. A
        // config's scope object, if it has one, stays the same object for the rest of the session,
        // because clear() empties a scope but never replaces it.
        watchPhoneBookTableDaoConfig = daoConfigMap.get(WatchPhoneBookTableDao.class).clone();
        watchPhoneBookTableDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are scoped, because each DAO takes its identity
        // scope from its config when it is constructed. Scoping a config after its DAO was built
        // would leave that DAO without the cache. Each DAO receives this still-unfinished session,
        // and at that moment the DAO fields assigned after its own line are still null.
        userDao = new UserDao(userDaoConfig, this);
        roomDao = new RoomDao(roomDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        familyDao = new FamilyDao(familyDaoConfig, this);
        sphyRecordDao = new SphyRecordDao(sphyRecordDaoConfig, this);
        babyRecordDao = new BabyRecordDao(babyRecordDaoConfig, this);
        tpmsRecordDao = new TpmsRecordDao(tpmsRecordDaoConfig, this);
        tpmsSettingDao = new TpmsSettingDao(tpmsSettingDaoConfig, this);
        foreHeadRecordDao = new ForeHeadRecordDao(foreHeadRecordDaoConfig, this);
        tempBodyRecordDao = new TempBodyRecordDao(tempBodyRecordDaoConfig, this);
        heightRecordDao = new HeightRecordDao(heightRecordDaoConfig, this);
        thermometerRecordDao = new ThermometerRecordDao(thermometerRecordDaoConfig, this);
        lockKeyDao = new LockKeyDao(lockKeyDaoConfig, this);
        lockDecodeInfoDao = new LockDecodeInfoDao(lockDecodeInfoDaoConfig, this);
        lockRecordDao = new LockRecordDao(lockRecordDaoConfig, this);
        bodyFatRecordDao = new BodyFatRecordDao(bodyFatRecordDaoConfig, this);
        customizeInfoDao = new CustomizeInfoDao(customizeInfoDaoConfig, this);
        alarmDataDao = new AlarmDataDao(alarmDataDaoConfig, this);
        userDataHeartRateDao = new UserDataHeartRateDao(userDataHeartRateDaoConfig, this);
        tpmsThemeDataDao = new TpmsThemeDataDao(tpmsThemeDataDaoConfig, this);
        userDataBPMDao = new UserDataBPMDao(userDataBPMDaoConfig, this);
        userDataTempDao = new UserDataTempDao(userDataTempDaoConfig, this);
        userDataHeightDao = new UserDataHeightDao(userDataHeightDaoConfig, this);
        userDataWeightDao = new UserDataWeightDao(userDataWeightDaoConfig, this);
        userDataBodyindexDao = new UserDataBodyindexDao(userDataBodyindexDaoConfig, this);
        userDataStepDao = new UserDataStepDao(userDataStepDaoConfig, this);
        clampMeterDataDao = new ClampMeterDataDao(clampMeterDataDaoConfig, this);
        eightBodyFatRecordDao = new EightBodyFatRecordDao(eightBodyFatRecordDaoConfig, this);
        watchRecordDao = new WatchRecordDao(watchRecordDaoConfig, this);
        bloodSugarRecordDao = new BloodSugarRecordDao(bloodSugarRecordDaoConfig, this);
        sleepRecordDao = new SleepRecordDao(sleepRecordDaoConfig, this);
        toothBrushRecordDao = new ToothBrushRecordDao(toothBrushRecordDaoConfig, this);
        hpInfraredTempDao = new HpInfraredTempDao(hpInfraredTempDaoConfig, this);
        bleBloodOxygenRecordDao = new BleBloodOxygenRecordDao(bleBloodOxygenRecordDaoConfig, this);
        userDataBloodOxygenDao = new UserDataBloodOxygenDao(userDataBloodOxygenDaoConfig, this);
        anemometerRecordDao = new AnemometerRecordDao(anemometerRecordDaoConfig, this);
        userDataGluDao = new UserDataGluDao(userDataGluDaoConfig, this);
        coffeeDataDao = new CoffeeDataDao(coffeeDataDaoConfig, this);
        heightBodyFatRecordDao = new HeightBodyFatRecordDao(heightBodyFatRecordDaoConfig, this);
        tempHumidityDao = new TempHumidityDao(tempHumidityDaoConfig, this);
        tempHumidityNewDao = new TempHumidityNewDao(tempHumidityNewDaoConfig, this);
        tempHumidityWiFiDao = new TempHumidityWiFiDao(tempHumidityWiFiDaoConfig, this);
        ropeSkipRecordDao = new RopeSkipRecordDao(ropeSkipRecordDaoConfig, this);
        ropeSkipStatisticsDao = new RopeSkipStatisticsDao(ropeSkipStatisticsDaoConfig, this);
        ropeSkipChallengeDao = new RopeSkipChallengeDao(ropeSkipChallengeDaoConfig, this);
        foodTempRecordDao = new FoodTempRecordDao(foodTempRecordDaoConfig, this);
        electricScooterDataDao = new ElectricScooterDataDao(electricScooterDataDaoConfig, this);
        blensFoodDao = new BlensFoodDao(blensFoodDaoConfig, this);
        blensRecordDao = new BlensRecordDao(blensRecordDaoConfig, this);
        homeRecordDao = new HomeRecordDao(homeRecordDaoConfig, this);
        tempInstrumentRecordTableDao = new TempInstrumentRecordTableDao(tempInstrumentRecordTableDaoConfig, this);
        tempInstrumentRecordDayReportTableDao = new TempInstrumentRecordDayReportTableDao(tempInstrumentRecordDayReportTableDaoConfig, this);
        // All 53 DAOs now exist, but the base session does not yet know them. The registrations
        // below are what let its class-keyed methods look a DAO up from an entity object or class.
        watchPhoneBookTableDao = new WatchPhoneBookTableDao(watchPhoneBookTableDaoConfig, this);

        // Each call maps an entity class to its DAO in the base session, so a generic call such as
        // insert on a User object is routed to userDao. The lookup uses the object's runtime
        // class, so the entity class given here must be the exact class of the objects that
        // callers pass in.
        registerDao(User.class, userDao);
        registerDao(Room.class, roomDao);
        registerDao(Device.class, deviceDao);
        registerDao(Family.class, familyDao);
        registerDao(SphyRecord.class, sphyRecordDao);
        registerDao(BabyRecord.class, babyRecordDao);
        registerDao(TpmsRecord.class, tpmsRecordDao);
        registerDao(TpmsSetting.class, tpmsSettingDao);
        registerDao(ForeHeadRecord.class, foreHeadRecordDao);
        registerDao(TempBodyRecord.class, tempBodyRecordDao);
        registerDao(HeightRecord.class, heightRecordDao);
        registerDao(ThermometerRecord.class, thermometerRecordDao);
        registerDao(LockKey.class, lockKeyDao);
        registerDao(LockDecodeInfo.class, lockDecodeInfoDao);
        registerDao(LockRecord.class, lockRecordDao);
        registerDao(BodyFatRecord.class, bodyFatRecordDao);
        registerDao(CustomizeInfo.class, customizeInfoDao);
        registerDao(AlarmData.class, alarmDataDao);
        registerDao(UserDataHeartRate.class, userDataHeartRateDao);
        registerDao(TpmsThemeData.class, tpmsThemeDataDao);
        registerDao(UserDataBPM.class, userDataBPMDao);
        registerDao(UserDataTemp.class, userDataTempDao);
        registerDao(UserDataHeight.class, userDataHeightDao);
        registerDao(UserDataWeight.class, userDataWeightDao);
        registerDao(UserDataBodyindex.class, userDataBodyindexDao);
        registerDao(UserDataStep.class, userDataStepDao);
        registerDao(ClampMeterData.class, clampMeterDataDao);
        registerDao(EightBodyFatRecord.class, eightBodyFatRecordDao);
        registerDao(WatchRecord.class, watchRecordDao);
        registerDao(BloodSugarRecord.class, bloodSugarRecordDao);
        registerDao(SleepRecord.class, sleepRecordDao);
        registerDao(ToothBrushRecord.class, toothBrushRecordDao);
        registerDao(HpInfraredTemp.class, hpInfraredTempDao);
        registerDao(BleBloodOxygenRecord.class, bleBloodOxygenRecordDao);
        registerDao(UserDataBloodOxygen.class, userDataBloodOxygenDao);
        registerDao(AnemometerRecord.class, anemometerRecordDao);
        registerDao(UserDataGlu.class, userDataGluDao);
        registerDao(CoffeeData.class, coffeeDataDao);
        registerDao(HeightBodyFatRecord.class, heightBodyFatRecordDao);
        registerDao(TempHumidity.class, tempHumidityDao);
        registerDao(TempHumidityNew.class, tempHumidityNewDao);
        registerDao(TempHumidityWiFi.class, tempHumidityWiFiDao);
        registerDao(RopeSkipRecord.class, ropeSkipRecordDao);
        registerDao(RopeSkipStatistics.class, ropeSkipStatisticsDao);
        registerDao(RopeSkipChallenge.class, ropeSkipChallengeDao);
        registerDao(FoodTempRecord.class, foodTempRecordDao);
        registerDao(ElectricScooterData.class, electricScooterDataDao);
        registerDao(BlensFood.class, blensFoodDao);
        registerDao(BlensRecord.class, blensRecordDao);
        registerDao(HomeRecord.class, homeRecordDao);
        registerDao(TempInstrumentRecordTable.class, tempInstrumentRecordTableDao);
        registerDao(TempInstrumentRecordDayReportTable.class, tempInstrumentRecordDayReportTableDao);
        // Last registration. Once the constructor returns, the session is fully wired and none of
        // the getters below returns null.
        registerDao(WatchPhoneBookTable.class, watchPhoneBookTableDao);
    }
    
    /**
     * Empties the identity scope held by each config. These are the same scope objects the DAOs
     * read from, so later loads build fresh objects from the database instead of returning cached
     * ones. Nothing is written to or deleted from the database, and entity objects already held by
     * callers stay as they are; they are simply no longer the instances the session hands out for
     * those keys. If the session was built with IdentityScopeType.None, the configs have no scope
     * and these calls change nothing.
     */
    public void clear() {
        // Order among these calls does not matter, because each one empties its own independent
        // cache.
        userDaoConfig.clearIdentityScope();
        roomDaoConfig.clearIdentityScope();
        deviceDaoConfig.clearIdentityScope();
        familyDaoConfig.clearIdentityScope();
        sphyRecordDaoConfig.clearIdentityScope();
        babyRecordDaoConfig.clearIdentityScope();
        tpmsRecordDaoConfig.clearIdentityScope();
        tpmsSettingDaoConfig.clearIdentityScope();
        foreHeadRecordDaoConfig.clearIdentityScope();
        tempBodyRecordDaoConfig.clearIdentityScope();
        heightRecordDaoConfig.clearIdentityScope();
        thermometerRecordDaoConfig.clearIdentityScope();
        lockKeyDaoConfig.clearIdentityScope();
        lockDecodeInfoDaoConfig.clearIdentityScope();
        lockRecordDaoConfig.clearIdentityScope();
        bodyFatRecordDaoConfig.clearIdentityScope();
        customizeInfoDaoConfig.clearIdentityScope();
        alarmDataDaoConfig.clearIdentityScope();
        userDataHeartRateDaoConfig.clearIdentityScope();
        tpmsThemeDataDaoConfig.clearIdentityScope();
        userDataBPMDaoConfig.clearIdentityScope();
        userDataTempDaoConfig.clearIdentityScope();
        userDataHeightDaoConfig.clearIdentityScope();
        userDataWeightDaoConfig.clearIdentityScope();
        userDataBodyindexDaoConfig.clearIdentityScope();
        userDataStepDaoConfig.clearIdentityScope();
        clampMeterDataDaoConfig.clearIdentityScope();
        eightBodyFatRecordDaoConfig.clearIdentityScope();
        watchRecordDaoConfig.clearIdentityScope();
        bloodSugarRecordDaoConfig.clearIdentityScope();
        sleepRecordDaoConfig.clearIdentityScope();
        toothBrushRecordDaoConfig.clearIdentityScope();
        hpInfraredTempDaoConfig.clearIdentityScope();
        bleBloodOxygenRecordDaoConfig.clearIdentityScope();
        userDataBloodOxygenDaoConfig.clearIdentityScope();
        anemometerRecordDaoConfig.clearIdentityScope();
        userDataGluDaoConfig.clearIdentityScope();
        coffeeDataDaoConfig.clearIdentityScope();
        heightBodyFatRecordDaoConfig.clearIdentityScope();
        tempHumidityDaoConfig.clearIdentityScope();
        tempHumidityNewDaoConfig.clearIdentityScope();
        tempHumidityWiFiDaoConfig.clearIdentityScope();
        ropeSkipRecordDaoConfig.clearIdentityScope();
        ropeSkipStatisticsDaoConfig.clearIdentityScope();
        ropeSkipChallengeDaoConfig.clearIdentityScope();
        foodTempRecordDaoConfig.clearIdentityScope();
        electricScooterDataDaoConfig.clearIdentityScope();
        blensFoodDaoConfig.clearIdentityScope();
        blensRecordDaoConfig.clearIdentityScope();
        homeRecordDaoConfig.clearIdentityScope();
        tempInstrumentRecordTableDaoConfig.clearIdentityScope();
        tempInstrumentRecordDayReportTableDaoConfig.clearIdentityScope();
        // A config left out of this list keeps its cached entities across clear(). Its DAO would
        // then keep returning objects from before the clear while the other DAOs reload.
        watchPhoneBookTableDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor, the same object on every call. It shares this
     * session's database and identity scope, so the objects it loads are the ones clear() forgets.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public RoomDao getRoomDao() {
        return roomDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    /**
     * Callers may keep the returned DAO, since it stays valid for the whole session. Another
     * session built from the same map returns a different DAO instance with its own cache.
     */
    public FamilyDao getFamilyDao() {
        return familyDao;
    }

    public SphyRecordDao getSphyRecordDao() {
        return sphyRecordDao;
    }

    public BabyRecordDao getBabyRecordDao() {
        return babyRecordDao;
    }

    public TpmsRecordDao getTpmsRecordDao() {
        return tpmsRecordDao;
    }

    public TpmsSettingDao getTpmsSettingDao() {
        return tpmsSettingDao;
    }

    public ForeHeadRecordDao getForeHeadRecordDao() {
        return foreHeadRecordDao;
    }

    public TempBodyRecordDao getTempBodyRecordDao() {
        return tempBodyRecordDao;
    }

    public HeightRecordDao getHeightRecordDao() {
        return heightRecordDao;
    }

    public ThermometerRecordDao getThermometerRecordDao() {
        return thermometerRecordDao;
    }

    public LockKeyDao getLockKeyDao() {
        return lockKeyDao;
    }

    public LockDecodeInfoDao getLockDecodeInfoDao() {
        return lockDecodeInfoDao;
    }

    public LockRecordDao getLockRecordDao() {
        return lockRecordDao;
    }

    public BodyFatRecordDao getBodyFatRecordDao() {
        return bodyFatRecordDao;
    }

    public CustomizeInfoDao getCustomizeInfoDao() {
        return customizeInfoDao;
    }

    public AlarmDataDao getAlarmDataDao() {
        return alarmDataDao;
    }

    public UserDataHeartRateDao getUserDataHeartRateDao() {
        return userDataHeartRateDao;
    }

    public TpmsThemeDataDao getTpmsThemeDataDao() {
        return tpmsThemeDataDao;
    }

    public UserDataBPMDao getUserDataBPMDao() {
        return userDataBPMDao;
    }

    public UserDataTempDao getUserDataTempDao() {
        return userDataTempDao;
    }

    public UserDataHeightDao getUserDataHeightDao() {
        return userDataHeightDao;
    }

    public UserDataWeightDao getUserDataWeightDao() {
        return userDataWeightDao;
    }

    public UserDataBodyindexDao getUserDataBodyindexDao() {
        return userDataBodyindexDao;
    }

    public UserDataStepDao getUserDataStepDao() {
        return userDataStepDao;
    }

    /**
     * No getter creates anything lazily. All 53 DAOs already exist when the constructor returns,
     * so the whole session is built up front, whichever getters end up being used.
     */
    public ClampMeterDataDao getClampMeterDataDao() {
        return clampMeterDataDao;
    }

    public EightBodyFatRecordDao getEightBodyFatRecordDao() {
        return eightBodyFatRecordDao;
    }

    public WatchRecordDao getWatchRecordDao() {
        return watchRecordDao;
    }

    public BloodSugarRecordDao getBloodSugarRecordDao() {
        return bloodSugarRecordDao;
    }

    public SleepRecordDao getSleepRecordDao() {
        return sleepRecordDao;
    }

    public ToothBrushRecordDao getToothBrushRecordDao() {
        return toothBrushRecordDao;
    }

    public HpInfraredTempDao getHpInfraredTempDao() {
        return hpInfraredTempDao;
    }

    public BleBloodOxygenRecordDao getBleBloodOxygenRecordDao() {
        return bleBloodOxygenRecordDao;
    }

    public UserDataBloodOxygenDao getUserDataBloodOxygenDao() {
        return userDataBloodOxygenDao;
    }

    public AnemometerRecordDao getAnemometerRecordDao() {
        return anemometerRecordDao;
    }

    public UserDataGluDao getUserDataGluDao() {
        return userDataGluDao;
    }

    public CoffeeDataDao getCoffeeDataDao() {
        return coffeeDataDao;
    }

    public HeightBodyFatRecordDao getHeightBodyFatRecordDao() {
        return heightBodyFatRecordDao;
    }

    public TempHumidityDao getTempHumidityDao() {
        return tempHumidityDao;
    }

    public TempHumidityNewDao getTempHumidityNewDao() {
        return tempHumidityNewDao;
    }

    public TempHumidityWiFiDao getTempHumidityWiFiDao() {
        return tempHumidityWiFiDao;
    }

    public RopeSkipRecordDao getRopeSkipRecordDao() {
        return ropeSkipRecordDao;
    }

    public RopeSkipStatisticsDao getRopeSkipStatisticsDao() {
        return ropeSkipStatisticsDao;
    }

    public RopeSkipChallengeDao getRopeSkipChallengeDao() {
        return ropeSkipChallengeDao;
    }

    public FoodTempRecordDao getFoodTempRecordDao() {
        return foodTempRecordDao;
    }

    public ElectricScooterDataDao getElectricScooterDataDao() {
        return electricScooterDataDao;
    }

    public BlensFoodDao getBlensFoodDao() {
        return blensFoodDao;
    }

    public BlensRecordDao getBlensRecordDao() {
        return blensRecordDao;
    }

    public HomeRecordDao getHomeRecordDao() {
        return homeRecordDao;
    }

    public TempInstrumentRecordTableDao getTempInstrumentRecordTableDao() {
        return tempInstrumentRecordTableDao;
    }

    public TempInstrumentRecordDayReportTableDao getTempInstrumentRecordDayReportTableDao() {
        return tempInstrumentRecordDayReportTableDao;
    }

    /**
     * Last getter. Every DAO field is private, so a new entity added to the session also needs its
     * own getter here before callers outside the class can reach its DAO.
     */
    public WatchPhoneBookTableDao getWatchPhoneBookTableDao() {
        return watchPhoneBookTableDao;
    }

}
