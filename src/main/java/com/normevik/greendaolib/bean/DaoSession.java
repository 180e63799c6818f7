/*
 * Builds one database session in which a set of data-access objects share a single Database
 * handle, each with its own identity cache. The constructor takes a map of template DaoConfig
 * objects keyed by DAO class. For each kind it clones the template, gives the clone an identity
 * scope of the requested type, and builds the matching DAO from that clone and this session. It
 * then registers each DAO under its entity class with the base class. Callers reach a DAO either
 * through its typed getter or through the base class's entity-class lookups, and both routes
 * return the same instance. clear() empties every config's identity scope at once, so later loads
 * build fresh entity objects from the database instead of returning cached ones.
 */
package com.normevik.greendaolib.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends greenDAO's AbstractDaoSession, which keeps the Database passed to super and the
 * entity-class-to-DAO registry that registerDao fills. This subclass adds only the per-DAO
 * configs, the typed DAO fields and a clear() that reaches every config. Every field is final and
 * assigned only in the constructor, so an instance stays tied to one Database and one
 * IdentityScopeType for its whole life.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the template configs, one for each DAO kind. Each copy carries the
     * identity scope created for this session, so it is the object clear() has to reach, and the
     * DAO built from it takes its scope from this same copy. Because the fields are final, each
     * one keeps pointing at the same config after clear(), which empties the scope's contents
     * rather than replacing the scope.
     */
    private final DaoConfig alarmDataDaoConfig;
    private final DaoConfig anemometerRecordDaoConfig;
    private final DaoConfig babyRecordDaoConfig;
    private final DaoConfig bcnsFoodDaoConfig;
    private final DaoConfig bcnsRecordDaoConfig;
    private final DaoConfig bleBloodOxygenRecordDaoConfig;
    private final DaoConfig blensFoodDaoConfig;
    private final DaoConfig blensRecordDaoConfig;
    private final DaoConfig bloodSugarRecordDaoConfig;
    private final DaoConfig bodyFatRecordDaoConfig;
    private final DaoConfig clampMeterDataDaoConfig;
    private final DaoConfig coffeeDataDaoConfig;
    private final DaoConfig customizeInfoDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig eightBodyFatRecordDaoConfig;
    private final DaoConfig electricScooterDataDaoConfig;
    private final DaoConfig familyDaoConfig;
    private final DaoConfig foodTempDataDaoConfig;
    private final DaoConfig foodTempRecordDaoConfig;
    private final DaoConfig foreHeadRecordDaoConfig;
    private final DaoConfig heightBodyFatRecordDaoConfig;
    private final DaoConfig heightRecordDaoConfig;
    private final DaoConfig homeRecordDaoConfig;
    private final DaoConfig hpInfraredTempDaoConfig;
    private final DaoConfig hpInfraredTempSubDaoConfig;
    private final DaoConfig lockDecodeInfoDaoConfig;
    private final DaoConfig lockKeyDaoConfig;
    private final DaoConfig lockRecordDaoConfig;
    private final DaoConfig roomDaoConfig;
    private final DaoConfig ropeSkipChallengeDaoConfig;
    private final DaoConfig ropeSkipRecordDaoConfig;
    private final DaoConfig ropeSkipStatisticsDaoConfig;
    private final DaoConfig sleepRecordDaoConfig;
    private final DaoConfig sphyRecordDaoConfig;
    private final DaoConfig tempBodyRecordDaoConfig;
    private final DaoConfig tempHumidityDaoConfig;
    private final DaoConfig tempHumidityNewDaoConfig;
    private final DaoConfig tempHumidityWiFiDaoConfig;
    private final DaoConfig tempInstrumentRecordDayReportTableDaoConfig;
    private final DaoConfig tempInstrumentRecordTableDaoConfig;
    private final DaoConfig thermometerRecordDaoConfig;
    private final DaoConfig toothBrushRecordDaoConfig;
    private final DaoConfig tpmsRecordDaoConfig;
    private final DaoConfig tpmsSettingDaoConfig;
    private final DaoConfig tpmsThemeDataDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userBodyFatDataDaoConfig;
    private final DaoConfig userDataBPMDaoConfig;
    private final DaoConfig userDataBloodOxygenDaoConfig;
    private final DaoConfig userDataBodyindexDaoConfig;
    private final DaoConfig userDataGluDaoConfig;
    private final DaoConfig userDataHeartRateDaoConfig;
    private final DaoConfig userDataHeightDaoConfig;
    private final DaoConfig userDataStepDaoConfig;
    private final DaoConfig userDataTempDaoConfig;
    private final DaoConfig userDataWeightDaoConfig;
    private final DaoConfig userHeartRateDataDaoConfig;
    private final DaoConfig watchPhoneBookTableDaoConfig;
    /**
     * Every config field here has a DAO field of the same stem below. The constructor, clear() and
     * the getters all walk the members in this same order, which makes a new kind easy to check
     * across all five places.
     */
    private final DaoConfig watchRecordDaoConfig;

    /**
     * One DAO per entity kind, each built from the config field with the matching name and bound
     * to this session. These are the instances the getters hand out and the base class registers,
     * so entities of one kind loaded through this session share that kind's identity scope.
     */
    private final AlarmDataDao alarmDataDao;
    private final AnemometerRecordDao anemometerRecordDao;
    private final BabyRecordDao babyRecordDao;
    private final BcnsFoodDao bcnsFoodDao;
    private final BcnsRecordDao bcnsRecordDao;
    private final BleBloodOxygenRecordDao bleBloodOxygenRecordDao;
    private final BlensFoodDao blensFoodDao;
    private final BlensRecordDao blensRecordDao;
    private final BloodSugarRecordDao bloodSugarRecordDao;
    private final BodyFatRecordDao bodyFatRecordDao;
    private final ClampMeterDataDao clampMeterDataDao;
    private final CoffeeDataDao coffeeDataDao;
    private final CustomizeInfoDao customizeInfoDao;
    private final DeviceDao deviceDao;
    private final EightBodyFatRecordDao eightBodyFatRecordDao;
    private final ElectricScooterDataDao electricScooterDataDao;
    private final FamilyDao familyDao;
    private final FoodTempDataDao foodTempDataDao;
    private final FoodTempRecordDao foodTempRecordDao;
    private final ForeHeadRecordDao foreHeadRecordDao;
    private final HeightBodyFatRecordDao heightBodyFatRecordDao;
    private final HeightRecordDao heightRecordDao;
    private final HomeRecordDao homeRecordDao;
    private final HpInfraredTempDao hpInfraredTempDao;
    private final HpInfraredTempSubDao hpInfraredTempSubDao;
    private final LockDecodeInfoDao lockDecodeInfoDao;
    private final LockKeyDao lockKeyDao;
    private final LockRecordDao lockRecordDao;
    private final RoomDao roomDao;
    private final RopeSkipChallengeDao ropeSkipChallengeDao;
    private final RopeSkipRecordDao ropeSkipRecordDao;
    private final RopeSkipStatisticsDao ropeSkipStatisticsDao;
    private final SleepRecordDao sleepRecordDao;
    private final SphyRecordDao sphyRecordDao;
    private final TempBodyRecordDao tempBodyRecordDao;
    private final TempHumidityDao tempHumidityDao;
    private final TempHumidityNewDao tempHumidityNewDao;
    private final TempHumidityWiFiDao tempHumidityWiFiDao;
    private final TempInstrumentRecordDayReportTableDao tempInstrumentRecordDayReportTableDao;
    private final TempInstrumentRecordTableDao tempInstrumentRecordTableDao;
    private final ThermometerRecordDao thermometerRecordDao;
    private final ToothBrushRecordDao toothBrushRecordDao;
    private final TpmsRecordDao tpmsRecordDao;
    private final TpmsSettingDao tpmsSettingDao;
    private final TpmsThemeDataDao tpmsThemeDataDao;
    private final UserDao userDao;
    private final UserBodyFatDataDao userBodyFatDataDao;
    private final UserDataBPMDao userDataBPMDao;
    private final UserDataBloodOxygenDao userDataBloodOxygenDao;
    private final UserDataBodyindexDao userDataBodyindexDao;
    private final UserDataGluDao userDataGluDao;
    private final UserDataHeartRateDao userDataHeartRateDao;
    private final UserDataHeightDao userDataHeightDao;
    private final UserDataStepDao userDataStepDao;
    private final UserDataTempDao userDataTempDao;
    private final UserDataWeightDao userDataWeightDao;
    private final UserHeartRateDataDao userHeartRateDataDao;
    private final WatchPhoneBookTableDao watchPhoneBookTableDao;
    /**
     * Last DAO field. Like the others it is final, so a caller never sees it change after
     * construction, and clear() leaves it untouched.
     */
    private final WatchRecordDao watchRecordDao;

    /**
     * Precondition: daoConfigMap has a non-null entry for every DAO class looked up below. For an
     * absent key Map.get returns null, and the chained clone() then throws a NullPointerException
     * before any DAO is built or registered. The map is only read here and never stored, so the
     * same map can be used to build further sessions. The type argument is applied to every config
     * alike, so all entity kinds in one session follow the same caching policy.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the base constructor to run first. It stores db for the base class's own
        // operations, and nothing below reads db directly.
        super(db);

        // Cloning gives this session its own DaoConfig, so the identity scope set up on the next
        // line belongs to this session alone. Two sessions built from the same map therefore cache
        // their entities separately, and the template in the map does not receive this session's
        // scope. The same clone-then-init pair repeats for every DAO kind below. A new entity kind
        // needs both lines plus its DAO construction, its registration, its clear() call and its
        // getter.
        alarmDataDaoConfig = daoConfigMap.get(AlarmDataDao.class).clone();
        // initIdentityScope creates the cache that maps primary keys to entity objects already
        // loaded, of the kind given by type. With IdentityScopeType.Session, loading the same row
        // twice through this session returns one shared object. With IdentityScopeType.None no
        // cache is created, and each load builds a new object.
        alarmDataDaoConfig.initIdentityScope(type);

        // The lookup key is the DAO class, while registerDao below keys on the entity class. Each
        // block must therefore name the DAO whose template it wants, or that DAO would be built on
        // another kind's config.
        anemometerRecordDaoConfig = daoConfigMap.get(AnemometerRecordDao.class).clone();
        anemometerRecordDaoConfig.initIdentityScope(type);

        babyRecordDaoConfig = daoConfigMap.get(BabyRecordDao.class).clone();
        babyRecordDaoConfig.initIdentityScope(type);

        bcnsFoodDaoConfig = daoConfigMap.get(BcnsFoodDao.class).clone();
        bcnsFoodDaoConfig.initIdentityScope(type);

        bcnsRecordDaoConfig = daoConfigMap.get(BcnsRecordDao.class).clone();
        bcnsRecordDaoConfig.initIdentityScope(type);

        bleBloodOxygenRecordDaoConfig = daoConfigMap.get(BleBloodOxygenRecordDao.class).clone();
        bleBloodOxygenRecordDaoConfig.initIdentityScope(type);

        blensFoodDaoConfig = daoConfigMap.get(BlensFoodDao.class).clone();
        blensFoodDaoConfig.initIdentityScope(type);

        blensRecordDaoConfig = daoConfigMap.get(BlensRecordDao.class).clone();
        blensRecordDaoConfig.initIdentityScope(type);

        bloodSugarRecordDaoConfig = daoConfigMap.get(BloodSugarRecordDao.class).clone();
        bloodSugarRecordDaoConfig.initIdentityScope(type);

        bodyFatRecordDaoConfig = daoConfigMap.get(BodyFatRecordDao.class).clone();
        bodyFatRecordDaoConfig.initIdentityScope(type);

        clampMeterDataDaoConfig = daoConfigMap.get(ClampMeterDataDao.class).clone();
        clampMeterDataDaoConfig.initIdentityScope(type);

        coffeeDataDaoConfig = daoConfigMap.get(CoffeeDataDao.class).clone();
        coffeeDataDaoConfig.initIdentityScope(type);

        customizeInfoDaoConfig = daoConfigMap.get(CustomizeInfoDao.class).clone();
        customizeInfoDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        eightBodyFatRecordDaoConfig = daoConfigMap.get(EightBodyFatRecordDao.class).clone();
        eightBodyFatRecordDaoConfig.initIdentityScope(type);

        electricScooterDataDaoConfig = daoConfigMap.get(ElectricScooterDataDao.class).clone();
        electricScooterDataDaoConfig.initIdentityScope(type);

        familyDaoConfig = daoConfigMap.get(FamilyDao.class).clone();
        familyDaoConfig.initIdentityScope(type);

        foodTempDataDaoConfig = daoConfigMap.get(FoodTempDataDao.class).clone();
        foodTempDataDaoConfig.initIdentityScope(type);

        foodTempRecordDaoConfig = daoConfigMap.get(FoodTempRecordDao.class).clone();
        foodTempRecordDaoConfig.initIdentityScope(type);

        foreHeadRecordDaoConfig = daoConfigMap.get(ForeHeadRecordDao.class).clone();
        foreHeadRecordDaoConfig.initIdentityScope(type);

        heightBodyFatRecordDaoConfig = daoConfigMap.get(HeightBodyFatRecordDao.class).clone();
        heightBodyFatRecordDaoConfig.initIdentityScope(type);

        heightRecordDaoConfig = daoConfigMap.get(HeightRecordDao.class).clone();
        heightRecordDaoConfig.initIdentityScope(type);

        homeRecordDaoConfig = daoConfigMap.get(HomeRecordDao.class).clone();
        homeRecordDaoConfig.initIdentityScope(type);

        hpInfraredTempDaoConfig = daoConfigMap.get(HpInfraredTempDao.class).clone();
        hpInfraredTempDaoConfig.initIdentityScope(type);

        hpInfraredTempSubDaoConfig = daoConfigMap.get(HpInfraredTempSubDao.class).clone();
        hpInfraredTempSubDaoConfig.initIdentityScope(type);

        lockDecodeInfoDaoConfig = daoConfigMap.get(LockDecodeInfoDao.class).clone();
        lockDecodeInfoDaoConfig.initIdentityScope(type);

        lockKeyDaoConfig = daoConfigMap.get(LockKeyDao.class).clone();
        lockKeyDaoConfig.initIdentityScope(type);

        lockRecordDaoConfig = daoConfigMap.get(LockRecordDao.class).clone();
        lockRecordDaoConfig.initIdentityScope(type);

        roomDaoConfig = daoConfigMap.get(RoomDao.class).clone();
        roomDaoConfig.initIdentityScope(type);

        ropeSkipChallengeDaoConfig = daoConfigMap.get(RopeSkipChallengeDao.class).clone();
        ropeSkipChallengeDaoConfig.initIdentityScope(type);

        ropeSkipRecordDaoConfig = daoConfigMap.get(RopeSkipRecordDao.class).clone();
        ropeSkipRecordDaoConfig.initIdentityScope(type);

        ropeSkipStatisticsDaoConfig = daoConfigMap.get(RopeSkipStatisticsDao.class).clone();
        ropeSkipStatisticsDaoConfig.initIdentityScope(type);

        sleepRecordDaoConfig = daoConfigMap.get(SleepRecordDao.class).clone();
        sleepRecordDaoConfig.initIdentityScope(type);

        sphyRecordDaoConfig = daoConfigMap.get(SphyRecordDao.class).clone();
        sphyRecordDaoConfig.initIdentityScope(type);

        tempBodyRecordDaoConfig = daoConfigMap.get(TempBodyRecordDao.class).clone();
        tempBodyRecordDaoConfig.initIdentityScope(type);

        tempHumidityDaoConfig = daoConfigMap.get(TempHumidityDao.class).clone();
        tempHumidityDaoConfig.initIdentityScope(type);

        tempHumidityNewDaoConfig = daoConfigMap.get(TempHumidityNewDao.class).clone();
        tempHumidityNewDaoConfig.initIdentityScope(type);

        tempHumidityWiFiDaoConfig = daoConfigMap.get(TempHumidityWiFiDao.class).clone();
        tempHumidityWiFiDaoConfig.initIdentityScope(type);

        tempInstrumentRecordDayReportTableDaoConfig = daoConfigMap.get(TempInstrumentRecordDayReportTableDao.class).clone();
        tempInstrumentRecordDayReportTableDaoConfig.initIdentityScope(type);

        tempInstrumentRecordTableDaoConfig = daoConfigMap.get(TempInstrumentRecordTableDao.class).clone();
        tempInstrumentRecordTableDaoConfig.initIdentityScope(type);

        thermometerRecordDaoConfig = daoConfigMap.get(ThermometerRecordDao.class).clone();
        thermometerRecordDaoConfig.initIdentityScope(type);

        toothBrushRecordDaoConfig = daoConfigMap.get(ToothBrushRecordDao.class).clone();
        toothBrushRecordDaoConfig.initIdentityScope(type);

        tpmsRecordDaoConfig = daoConfigMap.get(TpmsRecordDao.class).clone();
        tpmsRecordDaoConfig.initIdentityScope(type);

        tpmsSettingDaoConfig = daoConfigMap.get(TpmsSettingDao.class).clone();
        tpmsSettingDaoConfig.initIdentityScope(type);

        tpmsThemeDataDaoConfig = daoConfigMap.get(TpmsThemeDataDao.class).clone();
        tpmsThemeDataDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userBodyFatDataDaoConfig = daoConfigMap.get(UserBodyFatDataDao.class).clone();
        userBodyFatDataDaoConfig.initIdentityScope(type);

        userDataBPMDaoConfig = daoConfigMap.get(UserDataBPMDao.class).clone();
        userDataBPMDaoConfig.initIdentityScope(type);

        userDataBloodOxygenDaoConfig = daoConfigMap.get(UserDataBloodOxygenDao.class).clone();
        userDataBloodOxygenDaoConfig.initIdentityScope(type);

        userDataBodyindexDaoConfig = daoConfigMap.get(UserDataBodyindexDao.class).clone();
        userDataBodyindexDaoConfig.initIdentityScope(type);

        userDataGluDaoConfig = daoConfigMap.get(UserDataGluDao.class).clone();
        userDataGluDaoConfig.initIdentityScope(type);

        userDataHeartRateDaoConfig = daoConfigMap.get(UserDataHeartRateDao.class).clone();
        userDataHeartRateDaoConfig.initIdentityScope(type);

        userDataHeightDaoConfig = daoConfigMap.get(UserDataHeightDao.class).clone();
        userDataHeightDaoConfig.initIdentityScope(type);

        userDataStepDaoConfig = daoConfigMap.get(UserDataStepDao.class).clone();
        userDataStepDaoConfig.initIdentityScope(type);

        userDataTempDaoConfig = daoConfigMap.get(UserDataTempDao.class).clone();
        userDataTempDaoConfig.initIdentityScope(type);

        userDataWeightDaoConfig = daoConfigMap.get(UserDataWeightDao.class).clone();
        userDataWeightDaoConfig.initIdentityScope(type);

        userHeartRateDataDaoConfig = daoConfigMap.get(UserHeartRateDataDao.class).clone();
        userHeartRateDataDaoConfig.initIdentityScope(type);

        watchPhoneBookTableDaoConfig = daoConfigMap.get(WatchPhoneBookTableDao.class).clone();
        watchPhoneBookTableDaoConfig.initIdentityScope(type);

        watchRecordDaoConfig = daoConfigMap.get(WatchRecordDao.class).clone();
        // This is the last config prepared before DAO construction starts. Each initIdentityScope
        // call has to come before the DAO for that config is built, because the DAO takes its
        // identity scope from the config when it is created. A DAO built earlier would work
        // without the cache that clear() later empties.
        watchRecordDaoConfig.initIdentityScope(type);

        // Each DAO receives its own session config and this session. The session passed in is
        // still being built: DAO fields assigned later in this list, and the base registry, are
        // still empty at this point. Only the config is fully prepared when a DAO constructor
        // runs.
        alarmDataDao = new AlarmDataDao(alarmDataDaoConfig, this);
        anemometerRecordDao = new AnemometerRecordDao(anemometerRecordDaoConfig, this);
        babyRecordDao = new BabyRecordDao(babyRecordDaoConfig, this);
        bcnsFoodDao = new BcnsFoodDao(bcnsFoodDaoConfig, this);
        bcnsRecordDao = new BcnsRecordDao(bcnsRecordDaoConfig, this);
        bleBloodOxygenRecordDao = new BleBloodOxygenRecordDao(bleBloodOxygenRecordDaoConfig, this);
        blensFoodDao = new BlensFoodDao(blensFoodDaoConfig, this);
        blensRecordDao = new BlensRecordDao(blensRecordDaoConfig, this);
        bloodSugarRecordDao = new BloodSugarRecordDao(bloodSugarRecordDaoConfig, this);
        bodyFatRecordDao = new BodyFatRecordDao(bodyFatRecordDaoConfig, this);
        clampMeterDataDao = new ClampMeterDataDao(clampMeterDataDaoConfig, this);
        coffeeDataDao = new CoffeeDataDao(coffeeDataDaoConfig, this);
        customizeInfoDao = new CustomizeInfoDao(customizeInfoDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        eightBodyFatRecordDao = new EightBodyFatRecordDao(eightBodyFatRecordDaoConfig, this);
        electricScooterDataDao = new ElectricScooterDataDao(electricScooterDataDaoConfig, this);
        familyDao = new FamilyDao(familyDaoConfig, this);
        foodTempDataDao = new FoodTempDataDao(foodTempDataDaoConfig, this);
        foodTempRecordDao = new FoodTempRecordDao(foodTempRecordDaoConfig, this);
        foreHeadRecordDao = new ForeHeadRecordDao(foreHeadRecordDaoConfig, this);
        heightBodyFatRecordDao = new HeightBodyFatRecordDao(heightBodyFatRecordDaoConfig, this);
        heightRecordDao = new HeightRecordDao(heightRecordDaoConfig, this);
        homeRecordDao = new HomeRecordDao(homeRecordDaoConfig, this);
        hpInfraredTempDao = new HpInfraredTempDao(hpInfraredTempDaoConfig, this);
        hpInfraredTempSubDao = new HpInfraredTempSubDao(hpInfraredTempSubDaoConfig, this);
        lockDecodeInfoDao = new LockDecodeInfoDao(lockDecodeInfoDaoConfig, this);
        lockKeyDao = new LockKeyDao(lockKeyDaoConfig, this);
        lockRecordDao = new LockRecordDao(lockRecordDaoConfig, this);
        roomDao = new RoomDao(roomDaoConfig, this);
        ropeSkipChallengeDao = new RopeSkipChallengeDao(ropeSkipChallengeDaoConfig, this);
        ropeSkipRecordDao = new RopeSkipRecordDao(ropeSkipRecordDaoConfig, this);
        ropeSkipStatisticsDao = new RopeSkipStatisticsDao(ropeSkipStatisticsDaoConfig, this);
        sleepRecordDao = new SleepRecordDao(sleepRecordDaoConfig, this);
        sphyRecordDao = new SphyRecordDao(sphyRecordDaoConfig, this);
        tempBodyRecordDao = new TempBodyRecordDao(tempBodyRecordDaoConfig, this);
        tempHumidityDao = new TempHumidityDao(tempHumidityDaoConfig, this);
        tempHumidityNewDao = new TempHumidityNewDao(tempHumidityNewDaoConfig, this);
        tempHumidityWiFiDao = new TempHumidityWiFiDao(tempHumidityWiFiDaoConfig, this);
        tempInstrumentRecordDayReportTableDao = new TempInstrumentRecordDayReportTableDao(tempInstrumentRecordDayReportTableDaoConfig, this);
        tempInstrumentRecordTableDao = new TempInstrumentRecordTableDao(tempInstrumentRecordTableDaoConfig, this);
        thermometerRecordDao = new ThermometerRecordDao(thermometerRecordDaoConfig, this);
        toothBrushRecordDao = new ToothBrushRecordDao(toothBrushRecordDaoConfig, this);
        tpmsRecordDao = new TpmsRecordDao(tpmsRecordDaoConfig, this);
        tpmsSettingDao = new TpmsSettingDao(tpmsSettingDaoConfig, this);
        tpmsThemeDataDao = new TpmsThemeDataDao(tpmsThemeDataDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userBodyFatDataDao = new UserBodyFatDataDao(userBodyFatDataDaoConfig, this);
        userDataBPMDao = new UserDataBPMDao(userDataBPMDaoConfig, this);
        userDataBloodOxygenDao = new UserDataBloodOxygenDao(userDataBloodOxygenDaoConfig, this);
        userDataBodyindexDao = new UserDataBodyindexDao(userDataBodyindexDaoConfig, this);
        userDataGluDao = new UserDataGluDao(userDataGluDaoConfig, this);
        userDataHeartRateDao = new UserDataHeartRateDao(userDataHeartRateDaoConfig, this);
        userDataHeightDao = new UserDataHeightDao(userDataHeightDaoConfig, this);
        userDataStepDao = new UserDataStepDao(userDataStepDaoConfig, this);
        userDataTempDao = new UserDataTempDao(userDataTempDaoConfig, this);
        userDataWeightDao = new UserDataWeightDao(userDataWeightDaoConfig, this);
        userHeartRateDataDao = new UserHeartRateDataDao(userHeartRateDataDaoConfig, this);
        watchPhoneBookTableDao = new WatchPhoneBookTableDao(watchPhoneBookTableDaoConfig, this);
        // The order of construction among the DAOs has no effect on the result, since none of them
        // is registered until all have been built.
        watchRecordDao = new WatchRecordDao(watchRecordDaoConfig, this);

        // registerDao records the mapping from entity class to DAO in the base class. That mapping
        // lets inherited generic calls such as insert(entity), load(Class, key) or getDao(Class)
        // find the right DAO from the entity's class alone. Registration starts only after every
        // DAO exists, so the registry never points at a DAO that is not yet built. Each entity
        // class appears once here; the base class keeps one DAO per class, so registering a second
        // DAO under the same class would replace the first.
        registerDao(AlarmData.class, alarmDataDao);
        registerDao(AnemometerRecord.class, anemometerRecordDao);
        registerDao(BabyRecord.class, babyRecordDao);
        registerDao(BcnsFood.class, bcnsFoodDao);
        registerDao(BcnsRecord.class, bcnsRecordDao);
        registerDao(BleBloodOxygenRecord.class, bleBloodOxygenRecordDao);
        registerDao(BlensFood.class, blensFoodDao);
        registerDao(BlensRecord.class, blensRecordDao);
        registerDao(BloodSugarRecord.class, bloodSugarRecordDao);
        registerDao(BodyFatRecord.class, bodyFatRecordDao);
        registerDao(ClampMeterData.class, clampMeterDataDao);
        registerDao(CoffeeData.class, coffeeDataDao);
        registerDao(CustomizeInfo.class, customizeInfoDao);
        registerDao(Device.class, deviceDao);
        registerDao(EightBodyFatRecord.class, eightBodyFatRecordDao);
        registerDao(ElectricScooterData.class, electricScooterDataDao);
        registerDao(Family.class, familyDao);
        registerDao(FoodTempData.class, foodTempDataDao);
        registerDao(FoodTempRecord.class, foodTempRecordDao);
        registerDao(ForeHeadRecord.class, foreHeadRecordDao);
        registerDao(HeightBodyFatRecord.class, heightBodyFatRecordDao);
        registerDao(HeightRecord.class, heightRecordDao);
        registerDao(HomeRecord.class, homeRecordDao);
        registerDao(HpInfraredTemp.class, hpInfraredTempDao);
        registerDao(HpInfraredTempSub.class, hpInfraredTempSubDao);
        registerDao(LockDecodeInfo.class, lockDecodeInfoDao);
        registerDao(LockKey.class, lockKeyDao);
        registerDao(LockRecord.class, lockRecordDao);
        registerDao(Room.class, roomDao);
        registerDao(RopeSkipChallenge.class, ropeSkipChallengeDao);
        registerDao(RopeSkipRecord.class, ropeSkipRecordDao);
        registerDao(RopeSkipStatistics.class, ropeSkipStatisticsDao);
        registerDao(SleepRecord.class, sleepRecordDao);
        registerDao(SphyRecord.class, sphyRecordDao);
        registerDao(TempBodyRecord.class, tempBodyRecordDao);
        registerDao(TempHumidity.class, tempHumidityDao);
        registerDao(TempHumidityNew.class, tempHumidityNewDao);
        registerDao(TempHumidityWiFi.class, tempHumidityWiFiDao);
        registerDao(TempInstrumentRecordDayReportTable.class, tempInstrumentRecordDayReportTableDao);
        registerDao(TempInstrumentRecordTable.class, tempInstrumentRecordTableDao);
        registerDao(ThermometerRecord.class, thermometerRecordDao);
        registerDao(ToothBrushRecord.class, toothBrushRecordDao);
        registerDao(TpmsRecord.class, tpmsRecordDao);
        registerDao(TpmsSetting.class, tpmsSettingDao);
        registerDao(TpmsThemeData.class, tpmsThemeDataDao);
        registerDao(User.class, userDao);
        registerDao(UserBodyFatData.class, userBodyFatDataDao);
        registerDao(UserDataBPM.class, userDataBPMDao);
        registerDao(UserDataBloodOxygen.class, userDataBloodOxygenDao);
        registerDao(UserDataBodyindex.class, userDataBodyindexDao);
        registerDao(UserDataGlu.class, userDataGluDao);
        registerDao(UserDataHeartRate.class, userDataHeartRateDao);
        registerDao(UserDataHeight.class, userDataHeightDao);
        registerDao(UserDataStep.class, userDataStepDao);
        registerDao(UserDataTemp.class, userDataTempDao);
        registerDao(UserDataWeight.class, userDataWeightDao);
        registerDao(UserHeartRateData.class, userHeartRateDataDao);
        registerDao(WatchPhoneBookTable.class, watchPhoneBookTableDao);
        // When this call returns, every DAO built above can be reached both through its getter and
        // by its entity class through the base lookups, and the two routes return the same object.
        registerDao(WatchRecord.class, watchRecordDao);
    }
    
    /**
     * Empties the identity scope of every config set up in the constructor. Entity objects already
     * handed out are no longer returned by later loads; those loads read rows from the database
     * and build new objects. Unsaved edits on the old objects therefore do not show up in the new
     * ones, and the database contents themselves are unchanged. If the session was built with
     * IdentityScopeType.None there are no scopes, and each call does nothing. The DAOs keep their
     * configs, so the session stays usable afterwards.
     */
    public void clear() {
        // The calls are independent of each other, so their order does not matter. What matters is
        // that this list stays in step with the configs initialised in the constructor, because a
        // config left out here would keep serving cached objects after clear().
        alarmDataDaoConfig.clearIdentityScope();
        anemometerRecordDaoConfig.clearIdentityScope();
        babyRecordDaoConfig.clearIdentityScope();
        bcnsFoodDaoConfig.clearIdentityScope();
        bcnsRecordDaoConfig.clearIdentityScope();
        bleBloodOxygenRecordDaoConfig.clearIdentityScope();
        blensFoodDaoConfig.clearIdentityScope();
        blensRecordDaoConfig.clearIdentityScope();
        bloodSugarRecordDaoConfig.clearIdentityScope();
        bodyFatRecordDaoConfig.clearIdentityScope();
        clampMeterDataDaoConfig.clearIdentityScope();
        coffeeDataDaoConfig.clearIdentityScope();
        customizeInfoDaoConfig.clearIdentityScope();
        deviceDaoConfig.clearIdentityScope();
        eightBodyFatRecordDaoConfig.clearIdentityScope();
        electricScooterDataDaoConfig.clearIdentityScope();
        familyDaoConfig.clearIdentityScope();
        foodTempDataDaoConfig.clearIdentityScope();
        foodTempRecordDaoConfig.clearIdentityScope();
        foreHeadRecordDaoConfig.clearIdentityScope();
        heightBodyFatRecordDaoConfig.clearIdentityScope();
        heightRecordDaoConfig.clearIdentityScope();
        homeRecordDaoConfig.clearIdentityScope();
        hpInfraredTempDaoConfig.clearIdentityScope();
        hpInfraredTempSubDaoConfig.clearIdentityScope();
        lockDecodeInfoDaoConfig.clearIdentityScope();
        lockKeyDaoConfig.clearIdentityScope();
        lockRecordDaoConfig.clearIdentityScope();
        roomDaoConfig.clearIdentityScope();
        ropeSkipChallengeDaoConfig.clearIdentityScope();
        ropeSkipRecordDaoConfig.clearIdentityScope();
        ropeSkipStatisticsDaoConfig.clearIdentityScope();
        sleepRecordDaoConfig.clearIdentityScope();
        sphyRecordDaoConfig.clearIdentityScope();
        tempBodyRecordDaoConfig.clearIdentityScope();
        tempHumidityDaoConfig.clearIdentityScope();
        tempHumidityNewDaoConfig.clearIdentityScope();
        tempHumidityWiFiDaoConfig.clearIdentityScope();
        tempInstrumentRecordDayReportTableDaoConfig.clearIdentityScope();
        tempInstrumentRecordTableDaoConfig.clearIdentityScope();
        thermometerRecordDaoConfig.clearIdentityScope();
        toothBrushRecordDaoConfig.clearIdentityScope();
        tpmsRecordDaoConfig.clearIdentityScope();
        tpmsSettingDaoConfig.clearIdentityScope();
        tpmsThemeDataDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userBodyFatDataDaoConfig.clearIdentityScope();
        userDataBPMDaoConfig.clearIdentityScope();
        userDataBloodOxygenDaoConfig.clearIdentityScope();
        userDataBodyindexDaoConfig.clearIdentityScope();
        userDataGluDaoConfig.clearIdentityScope();
        userDataHeartRateDaoConfig.clearIdentityScope();
        userDataHeightDaoConfig.clearIdentityScope();
        userDataStepDaoConfig.clearIdentityScope();
        userDataTempDaoConfig.clearIdentityScope();
        userDataWeightDaoConfig.clearIdentityScope();
        userHeartRateDataDaoConfig.clearIdentityScope();
        watchPhoneBookTableDaoConfig.clearIdentityScope();
        watchRecordDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single AlarmDataDao built in the constructor. Every call gives the same
     * instance, which is also the DAO the base class resolves for AlarmData entities.
     */
    public AlarmDataDao getAlarmDataDao() {
        return alarmDataDao;
    }

    public AnemometerRecordDao getAnemometerRecordDao() {
        return anemometerRecordDao;
    }

    public BabyRecordDao getBabyRecordDao() {
        return babyRecordDao;
    }

    public BcnsFoodDao getBcnsFoodDao() {
        return bcnsFoodDao;
    }

    public BcnsRecordDao getBcnsRecordDao() {
        return bcnsRecordDao;
    }

    public BleBloodOxygenRecordDao getBleBloodOxygenRecordDao() {
        return bleBloodOxygenRecordDao;
    }

    public BlensFoodDao getBlensFoodDao() {
        return blensFoodDao;
    }

    public BlensRecordDao getBlensRecordDao() {
        return blensRecordDao;
    }

    public BloodSugarRecordDao getBloodSugarRecordDao() {
        return bloodSugarRecordDao;
    }

    public BodyFatRecordDao getBodyFatRecordDao() {
        return bodyFatRecordDao;
    }

    public ClampMeterDataDao getClampMeterDataDao() {
        return clampMeterDataDao;
    }

    public CoffeeDataDao getCoffeeDataDao() {
        return coffeeDataDao;
    }

    public CustomizeInfoDao getCustomizeInfoDao() {
        return customizeInfoDao;
    }

    /**
     * Like every getter here, this one does no lazy creation and no null check. The field was set
     * in the constructor, and a missing map entry would have failed there instead of here.
     */
    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public EightBodyFatRecordDao getEightBodyFatRecordDao() {
        return eightBodyFatRecordDao;
    }

    public ElectricScooterDataDao getElectricScooterDataDao() {
        return electricScooterDataDao;
    }

    public FamilyDao getFamilyDao() {
        return familyDao;
    }

    public FoodTempDataDao getFoodTempDataDao() {
        return foodTempDataDao;
    }

    public FoodTempRecordDao getFoodTempRecordDao() {
        return foodTempRecordDao;
    }

    public ForeHeadRecordDao getForeHeadRecordDao() {
        return foreHeadRecordDao;
    }

    public HeightBodyFatRecordDao getHeightBodyFatRecordDao() {
        return heightBodyFatRecordDao;
    }

    public HeightRecordDao getHeightRecordDao() {
        return heightRecordDao;
    }

    public HomeRecordDao getHomeRecordDao() {
        return homeRecordDao;
    }

    public HpInfraredTempDao getHpInfraredTempDao() {
        return hpInfraredTempDao;
    }

    public HpInfraredTempSubDao getHpInfraredTempSubDao() {
        return hpInfraredTempSubDao;
    }

    public LockDecodeInfoDao getLockDecodeInfoDao() {
        return lockDecodeInfoDao;
    }

    public LockKeyDao getLockKeyDao() {
        return lockKeyDao;
    }

    /**
     * A caller can hold the returned DAO across a clear() and keep using it. Only the entities
     * cached in its identity scope are dropped; the DAO and its config stay in place.
     */
    public LockRecordDao getLockRecordDao() {
        return lockRecordDao;
    }

    public RoomDao getRoomDao() {
        return roomDao;
    }

    public RopeSkipChallengeDao getRopeSkipChallengeDao() {
        return ropeSkipChallengeDao;
    }

    public RopeSkipRecordDao getRopeSkipRecordDao() {
        return ropeSkipRecordDao;
    }

    public RopeSkipStatisticsDao getRopeSkipStatisticsDao() {
        return ropeSkipStatisticsDao;
    }

    public SleepRecordDao getSleepRecordDao() {
        return sleepRecordDao;
    }

    public SphyRecordDao getSphyRecordDao() {
        return sphyRecordDao;
    }

    public TempBodyRecordDao getTempBodyRecordDao() {
        return tempBodyRecordDao;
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

    public TempInstrumentRecordDayReportTableDao getTempInstrumentRecordDayReportTableDao() {
        return tempInstrumentRecordDayReportTableDao;
    }

    /**
     * Returns the field itself, not a copy. The DAO is shared by every caller of this session and
     * stays bound to the session's Database for as long as the session is in use.
     */
    public TempInstrumentRecordTableDao getTempInstrumentRecordTableDao() {
        return tempInstrumentRecordTableDao;
    }

    public ThermometerRecordDao getThermometerRecordDao() {
        return thermometerRecordDao;
    }

    public ToothBrushRecordDao getToothBrushRecordDao() {
        return toothBrushRecordDao;
    }

    public TpmsRecordDao getTpmsRecordDao() {
        return tpmsRecordDao;
    }

    public TpmsSettingDao getTpmsSettingDao() {
        return tpmsSettingDao;
    }

    public TpmsThemeDataDao getTpmsThemeDataDao() {
        return tpmsThemeDataDao;
    }

    /**
     * Objects loaded through the returned DAO stay in this session's User identity scope until
     * clear() runs. When the session uses IdentityScopeType.Session, two reads of the same key
     * through it return one shared object.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public UserBodyFatDataDao getUserBodyFatDataDao() {
        return userBodyFatDataDao;
    }

    public UserDataBPMDao getUserDataBPMDao() {
        return userDataBPMDao;
    }

    public UserDataBloodOxygenDao getUserDataBloodOxygenDao() {
        return userDataBloodOxygenDao;
    }

    public UserDataBodyindexDao getUserDataBodyindexDao() {
        return userDataBodyindexDao;
    }

    public UserDataGluDao getUserDataGluDao() {
        return userDataGluDao;
    }

    public UserDataHeartRateDao getUserDataHeartRateDao() {
        return userDataHeartRateDao;
    }

    public UserDataHeightDao getUserDataHeightDao() {
        return userDataHeightDao;
    }

    public UserDataStepDao getUserDataStepDao() {
        return userDataStepDao;
    }

    public UserDataTempDao getUserDataTempDao() {
        return userDataTempDao;
    }

    public UserDataWeightDao getUserDataWeightDao() {
        return userDataWeightDao;
    }

    public UserHeartRateDataDao getUserHeartRateDataDao() {
        return userHeartRateDataDao;
    }

    public WatchPhoneBookTableDao getWatchPhoneBookTableDao() {
        return watchPhoneBookTableDao;
    }

    /**
     * Last of the typed getters. A new entity kind added in the constructor needs a matching
     * getter like this one to be reachable without going through the base class's entity-class
     * lookup.
     */
    public WatchRecordDao getWatchRecordDao() {
        return watchRecordDao;
    }

}
