/*
 * Wraps a greenDAO DaoSession to store, query and delete per-user health readings, with one table
 * per kind of reading. Each DAO is fetched from the session on first use and cached in a field.
 * Writes use insert-or-replace, so a record whose key is already stored overwrites that row, and
 * the list overloads write a whole list in one transaction. Most reads filter by sub-user and app
 * user, drop rows whose upload time is not before the moment the query is built, and return the
 * newest first, sometimes capped by a limit. Step and sleep writes skip this session and go
 * through the DBHelper singleton instead.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataStep;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.dao.UserDataBPMDao;
import com.normevik.greendaolib.dao.UserDataBloodOxygenDao;
import com.normevik.greendaolib.dao.UserDataBodyindexDao;
import com.normevik.greendaolib.dao.UserDataGluDao;
import com.normevik.greendaolib.dao.UserDataHeartRateDao;
import com.normevik.greendaolib.dao.UserDataHeightDao;
import com.normevik.greendaolib.dao.UserDataStepDao;
import com.normevik.greendaolib.dao.UserDataTempDao;
import com.normevik.greendaolib.dao.UserDataWeightDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBUserDataHelper {

    /**
     * Source of every DAO below; a null session is only noticed on the first data call, when a
     * getter dereferences it.
     */
    private DaoSession mDaoSession;
    /**
     * Each DAO field starts null and is filled once by its getter at the end of the class, so code
     * here should use the getters, not the fields.
     */
    private UserDataWeightDao userDataWeightDao;
    private UserDataHeightDao userDataHeightDao;
    private UserDataBPMDao userDataBPMDao;
    private UserDataHeartRateDao userHeartRateDataDao;
    private UserDataTempDao userDataTempDao;
    private UserDataBodyindexDao userDataBodyindexDao;
    private UserDataStepDao userDataStepDao;
    private UserDataBloodOxygenDao userDataBloodOxygenDao;
    private UserDataGluDao userDataGluDao;

    public DBUserDataHelper(DaoSession daoSession) {
        mDaoSession = daoSession;
    }

    /**
     * Overwrites any stored weight row with the same primary key instead of failing on the
     * duplicate.
     */
    public void addUserWeightData(UserDataWeight userDataWeight) {
        getUserDataWeightDao().insertOrReplace(userDataWeight);
    }

    /**
     * The whole list is written inside one transaction rather than one transaction per record.
     */
    public void addUserWeightData(List<UserDataWeight> list) {
        getUserDataWeightDao().insertOrReplaceInTx(list);
    }

    /**
     * Despite the parameter name, the record is a body-index reading and goes to the body-index
     * table.
     */
    public void addUserDataBodyindex(UserDataBodyindex userDataWeight) {
        getUserDataBodyindexDao().insertOrReplace(userDataWeight);
    }


    /**
     * Same replace-on-duplicate-key write as the other single-record adds.
     */
    public void addUserDataGlu(UserDataGlu data) {
        getUserDataGluDao().insertOrReplace(data);
    }
    public void addUserDataGlu(List<UserDataGlu> list) {
        getUserDataGluDao().insertOrReplaceInTx(list);
    }


    public void addUserDataBodyindex(List<UserDataBodyindex> list) {
        getUserDataBodyindexDao().insertOrReplaceInTx(list);
    }

    /**
     * A single reading, despite the parameter name, so it takes the non-transactional
     * insertOrReplace path.
     */
    public void addUserDataHeartRate(UserDataHeartRate list) {
        getUserDataHeartRateDao().insertOrReplace(list);
    }

    public void addUserDataHeartRate(List<UserDataHeartRate> list) {
        getUserDataHeartRateDao().insertOrReplaceInTx(list);
    }

    public void addUserDataBloodOxygen(UserDataBloodOxygen list) {
        getUserDataBloodOxygenDao().insertOrReplace(list);
    }

    public void addUserDataBloodOxygen(List<UserDataBloodOxygen> list) {
        getUserDataBloodOxygenDao().insertOrReplaceInTx(list);
    }

    /**
     * Blood pressure readings use the same single and list write pair as the other tables.
     */
    public void addBPMData(UserDataBPM dataBPM) {
        getUserDataBPMDao().insertOrReplace(dataBPM);
    }

    public void addBPMData(List<UserDataBPM> dataBPM) {
        getUserDataBPMDao().insertOrReplaceInTx(dataBPM);
    }

    public void addTempData(List<UserDataTemp> data) {
        getUserDataTempDao().insertOrReplaceInTx(data);
    }

    public void addTempData(UserDataTemp data) {
        getUserDataTempDao().insertOrReplace(data);
    }

    /**
     * Height readings are stored with the same insert-or-replace rule.
     */
    public void addHeightData(UserDataHeight data) {
        getUserDataHeightDao().insertOrReplace(data);
    }

    public void addHeightData(List<UserDataHeight> data) {
        getUserDataHeightDao().insertOrReplaceInTx(data);
    }


    /**
     * Step records go to the watch helper of the DBHelper singleton, not through this helper's
     * UserDataStepDao, and both overloads forward unchanged.
     */
    public void addStepData(List<WatchRecord> data) {
        DBHelper.getInstance().getWatch().addWatchRecord(data);
    }

    public void addStepData(WatchRecord data) {
        DBHelper.getInstance().getWatch().addWatchRecord(data);
    }

    /**
     * Sleep records are likewise handed to the singleton's sleep helper rather than to a DAO from
     * this session.
     */
    public void addSleepData(List<SleepRecord> data) {
        DBHelper.getInstance().getSleep().addSleepRecord(data);
    }

    public void addSleepData(SleepRecord data) {
        DBHelper.getInstance().getSleep().addSleepRecord(data);
    }

    /**
     * Up to limit body-index rows for one sub-user and app user, newest upload first. Rows stamped
     * at or after the current time are left out, so a row uploaded at now plus 5000 ms stays
     * hidden until that moment passes. A limit of 0 gives an empty list.
     */
    public List<UserDataBodyindex> getUserUserDataBodyindex(long subId, long userId, int limit) {
        return getUserDataBodyindexDao().queryBuilder().where(
                UserDataBodyindexDao.Properties.SubUserId.eq(subId),
                UserDataBodyindexDao.Properties.AppUserId.eq(userId),
                UserDataBodyindexDao.Properties.UploadTime.lt(System.currentTimeMillis())
        )
                .orderDesc(UserDataBodyindexDao.Properties.UploadTime)
                .limit(limit)
                .list();
    }

    /**
     * No limit and no upload-time cutoff here, and only rows whose Id is exactly -1 match the
     * query.
     */
    public List<UserDataBodyindex> getUserUserDataBodyindex(long subId, long userId) {
        return getUserDataBodyindexDao().queryBuilder().where(
                UserDataBodyindexDao.Properties.SubUserId.eq(subId),
                UserDataBodyindexDao.Properties.AppUserId.eq(userId),
                UserDataBodyindexDao.Properties.Id.eq(-1)
        )
                .orderDesc(UserDataBodyindexDao.Properties.UploadTime)
                .list();
    }

    /**
     * HrValue.lt(255) drops readings of 255 or more before the limit applies. With limit 10, the
     * result is the ten newest readings below 255, not ten rows trimmed afterward.
     */
    public List<UserDataHeartRate> getUserDataHeartRate(long subId, long userId, int limit) {
        return getUserDataHeartRateDao().queryBuilder().where(
                UserDataHeartRateDao.Properties.SubUserId.eq(subId),
                UserDataHeartRateDao.Properties.HrValue.lt(255),
                UserDataHeartRateDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataHeartRateDao.Properties.AppUserId.eq(userId)
        )
                .orderDesc(UserDataHeartRateDao.Properties.UploadTime)
                .limit(limit)
                .list();

    }

    /**
     * Same filters as getUserDataHeartRate plus Id equal to -1, with no cap on the count.
     */
    public List<UserDataHeartRate> getUserDataHeartRateDefeated(long subId, long userId) {
        return getUserDataHeartRateDao().queryBuilder().where(
                UserDataHeartRateDao.Properties.SubUserId.eq(subId),
                UserDataHeartRateDao.Properties.HrValue.lt(255),
                UserDataHeartRateDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataHeartRateDao.Properties.AppUserId.eq(userId),
                UserDataHeartRateDao.Properties.Id.eq(-1)
        )
                .orderDesc(UserDataHeartRateDao.Properties.UploadTime)
                .list();
    }


    /**
     * The cutoff is taken from System.currentTimeMillis() when the builder is made, so each call
     * sees a different boundary.
     */
    public List<UserDataBPM> getUserBPMData(long subId, long userId, int limit) {
        return getUserDataBPMDao().queryBuilder().where(
                UserDataBPMDao.Properties.SubUserId.eq(subId),
                UserDataBPMDao.Properties.AppUserId.eq(userId),
                UserDataBPMDao.Properties.UploadTime.lt(System.currentTimeMillis()))
                .orderDesc(UserDataBPMDao.Properties.UploadTime)
                .limit(limit)
                .list();

    }

    /**
     * Same filters as getUserBPMData plus Id equal to -1 and no limit. The temperature, height and
     * weight variants below follow this pattern.
     */
    public List<UserDataBPM> getUserBPMDataDefeated(long subId, long userId) {
        return getUserDataBPMDao().queryBuilder().where(
                UserDataBPMDao.Properties.SubUserId.eq(subId),
                UserDataBPMDao.Properties.AppUserId.eq(userId),
                UserDataBPMDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataBPMDao.Properties.Id.eq(-1)
        )
                .orderDesc(UserDataBPMDao.Properties.UploadTime)
                .list();
    }

    /**
     * Temperature rows use the same cutoff, newest-first order and limit as the blood pressure
     * query.
     */
    public List<UserDataTemp> getUserTempdata(long subId, long userId, int limit) {
        return getUserDataTempDao().queryBuilder().where(
                UserDataTempDao.Properties.SubUserId.eq(subId),
                UserDataTempDao.Properties.AppUserId.eq(userId),
                UserDataTempDao.Properties.UploadTime.lt(System.currentTimeMillis()))
                .orderDesc(UserDataTempDao.Properties.UploadTime)
                .limit(limit)
                .list();

    }

    public List<UserDataTemp> getUserTempdataDefeated(long subId, long userId) {
        return getUserDataTempDao().queryBuilder().where(
                UserDataTempDao.Properties.SubUserId.eq(subId),
                UserDataTempDao.Properties.AppUserId.eq(userId),
                UserDataTempDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataTempDao.Properties.Id.eq(-1)
        )
                .orderDesc(UserDataTempDao.Properties.UploadTime)
                .list();
    }

    /**
     * Height rows: sub-user and app user must both match, or nothing is returned.
     */
    public List<UserDataHeight> getUserHeightdata(long subId, long userId, int limit) {
        return getUserDataHeightDao().queryBuilder().where(
                UserDataHeightDao.Properties.SubUserId.eq(subId),
                UserDataHeightDao.Properties.AppUserId.eq(userId),
                UserDataHeightDao.Properties.UploadTime.lt(System.currentTimeMillis()))
                .orderDesc(UserDataHeightDao.Properties.UploadTime)
                .limit(limit)
                .list();
    }

    public List<UserDataHeight> getUserHeightdataDefeated(long subId, long userId) {
        return getUserDataHeightDao().queryBuilder().where(
                UserDataHeightDao.Properties.SubUserId.eq(subId),
                UserDataHeightDao.Properties.AppUserId.eq(userId),
                UserDataHeightDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataHeightDao.Properties.Id.eq(-1)
        )
                .orderDesc(UserDataHeightDao.Properties.UploadTime)
                .list();
    }

    /**
     * Weight rows follow the same cutoff and ordering as the other limited queries.
     */
    public List<UserDataWeight> getUserWeightdata(long subId, long userId, int limit) {
        return getUserDataWeightDao().queryBuilder().where(
                UserDataWeightDao.Properties.SubUserId.eq(subId),
                UserDataWeightDao.Properties.AppUserId.eq(userId),
                UserDataWeightDao.Properties.UploadTime.lt(System.currentTimeMillis()))
                .orderDesc(UserDataWeightDao.Properties.UploadTime)
                .limit(limit)
                .list();
    }

    public List<UserDataWeight> getUserWeightdataDefeated(long subId, long userId) {
        return getUserDataWeightDao().queryBuilder().where(
                UserDataWeightDao.Properties.SubUserId.eq(subId),
                UserDataWeightDao.Properties.AppUserId.eq(userId),
                UserDataWeightDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataWeightDao.Properties.Id.eq(-1)
        )
                .orderDesc(UserDataWeightDao.Properties.UploadTime)
                .list();
    }

    /**
     * Unlike most limited queries there is no upload-time cutoff, so future-dated step rows are
     * returned too, and they sort first.
     */
    public List<UserDataStep> getUserStepData(long subId, long userId, int limit) {
        return getUserDataStepDao().queryBuilder().where(
                UserDataStepDao.Properties.SubUserId.eq(subId),
                UserDataStepDao.Properties.AppUserId.eq(userId)
        )
                .orderDesc(UserDataStepDao.Properties.UploadTime)
                .limit(limit)
                .list();
    }

    /**
     * Ordered by Stamp rather than UploadTime and with no time cutoff; limit caps the count after
     * sorting.
     */
    public List<UserDataBloodOxygen> getUserDataBloodOxygen(long subId, long userId, int limit) {
        return getUserDataBloodOxygenDao().queryBuilder().where(
                UserDataBloodOxygenDao.Properties.SubUserId.eq(subId),
                UserDataBloodOxygenDao.Properties.AppUserId.eq(userId)
        )
                .orderDesc(UserDataBloodOxygenDao.Properties.Stamp)
                .limit(limit)
                .list();
    }
    /**
     * Newest blood-oxygen row of the app user across all of their sub-users, ranked by Stamp;
     * limit(1) keeps the list to at most one row.
     */
    public UserDataBloodOxygen getLastUserDataBloodOxygen(long userId) {
        List<UserDataBloodOxygen> list = getUserDataBloodOxygenDao().queryBuilder().where(
                UserDataBloodOxygenDao.Properties.AppUserId.eq(userId)
        )
                .orderDesc(UserDataBloodOxygenDao.Properties.Stamp)
                .limit(1)
                .list();
        // Returns null rather than throwing when the user has no rows, so callers must check the
        // result.
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }


    /**
     * Glucose readings before now for the pair of ids, newest first, at most limit rows.
     */
    public List<UserDataGlu> getUserGluData(long subId, long userId, int limit) {
        return getUserDataGluDao().queryBuilder().where(
                UserDataGluDao.Properties.SubUserId.eq(subId),
                UserDataGluDao.Properties.AppUserId.eq(userId),
                UserDataGluDao.Properties.UploadTime.lt(System.currentTimeMillis()))
                .orderDesc(UserDataGluDao.Properties.UploadTime)
                .limit(limit)
                .list();

    }
    /**
     * Returns at most one reading: the latest upload before now when descOrder is true, the
     * earliest otherwise. An empty list means no row matched.
     */
    public List<UserDataGlu> getUserGluDataSort(long subId, long userId, boolean descOrder) {
        QueryBuilder<UserDataGlu>  queryBuilder=getUserDataGluDao().queryBuilder();
        queryBuilder.where(
                UserDataGluDao.Properties.SubUserId.eq(subId),
                UserDataGluDao.Properties.AppUserId.eq(userId),
                UserDataGluDao.Properties.UploadTime.lt(System.currentTimeMillis()));
                // Only one ordering is added, so the sort direction alone decides which end of the
                // time range the single row comes from.
                if (descOrder){
                    queryBuilder.orderDesc(UserDataGluDao.Properties.UploadTime) ;
                }else {
                    queryBuilder.orderAsc(UserDataGluDao.Properties.UploadTime) ;
                }

          // limit(1) caps the result regardless of direction.
          return queryBuilder.limit(1).list();

    }

    /**
     * Matches readings of the given TimeType uploaded before now, newest first. The fifth
     * condition is a PropertyCondition whose operator text is written into the WHERE clause right
     * after the TimeAllDate column name, exactly as given.
     */
    public List<UserDataGlu> getUserGluDataByData(long subId, long userId,int type) {
        return getUserDataGluDao().queryBuilder().where(
                UserDataGluDao.Properties.SubUserId.eq(subId),
                UserDataGluDao.Properties.AppUserId.eq(userId),
                UserDataGluDao.Properties.TimeType.eq(type),
                UserDataGluDao.Properties.UploadTime.lt(System.currentTimeMillis()),new WhereCondition.PropertyCondition(UserDataGluDao.Properties.TimeAllDate,"group by TIME_ALL_DATE"))
                .orderDesc(UserDataGluDao.Properties.UploadTime)
                .list();

    }


    // Note: the app user id comes first here, unlike the other queries
    public List<UserDataGlu> getUserGluDataByTimeRange(long userId, long subId,long startTime,long endTime) {
        // The bounds are made inclusive by widening them by one. For startTime 1000 and endTime
        // 2000 the test is 999 < UploadTime < 2001, so both 1000 and 2000 match. An endTime of
        // Long.MAX_VALUE wraps to Long.MIN_VALUE and matches nothing.
        return getUserDataGluDao().queryBuilder().where(
                UserDataGluDao.Properties.SubUserId.eq(subId),
                UserDataGluDao.Properties.AppUserId.eq(userId),
                UserDataGluDao.Properties.UploadTime.lt(endTime+1),
                UserDataGluDao.Properties.UploadTime.gt(startTime-1)
                )
                .orderDesc(UserDataGluDao.Properties.UploadTime)
                .list();

    }



    /**
     * Deletes in one SQL statement, and only when sub-user, app user and id all match, so a
     * mismatched id deletes nothing. Entities already loaded in the session's cache are not
     * detached by this call.
     */
    public void delUserGluById(long subId, long userId, long id) {
        getUserDataGluDao().queryBuilder().where(
                UserDataGluDao.Properties.SubUserId.eq(subId),
                UserDataGluDao.Properties.AppUserId.eq(userId),
                UserDataGluDao.Properties.Id.eq(id))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes by the entity's primary key, so the object needs the key it was loaded or inserted
     * with.
     */
    public void delUserGlu(UserDataGlu glu) {
        getUserDataGluDao().delete(glu);
    }

    /**
     * Same key-based delete for blood pressure rows.
     */
    public void delUserBPM(UserDataBPM bpm) {
        getUserDataBPMDao().delete(bpm);
    }

    /**
     * Removes a heart rate row by key; the parameter name is carried over from the blood pressure
     * method.
     */
    public void delUserHeartRate(UserDataHeartRate bpm) {
        getUserDataHeartRateDao().delete(bpm);
    }

    /**
     * Temperature rows are deleted by key in the same way.
     */
    public void delUserTemp(UserDataTemp temp) {
        getUserDataTempDao().delete(temp);
    }

    public void delUserHeight(UserDataHeight height) {
        getUserDataHeightDao().delete(height);
    }

    /**
     * Weight rows are deleted by key; the other fields of the object play no part in the match.
     */
    public void delUserWeight(UserDataWeight w) {
        getUserDataWeightDao().delete(w);
    }



    /**
     * Lazy getter: the first call asks the session for the DAO and later calls reuse the cached
     * field. The check is not synchronized, so two threads can both reach the session on first
     * use.
     */
    private UserDataTempDao getUserDataTempDao() {
        if (userDataTempDao == null) {
            userDataTempDao = mDaoSession.getUserDataTempDao();
        }
        return userDataTempDao;
    }

    /**
     * Caches into userHeartRateDataDao, whose name differs in word order from this getter.
     */
    private UserDataHeartRateDao getUserDataHeartRateDao() {
        if (userHeartRateDataDao == null) {
            userHeartRateDataDao = mDaoSession.getUserDataHeartRateDao();
        }
        return userHeartRateDataDao;
    }

    private UserDataBPMDao getUserDataBPMDao() {
        if (userDataBPMDao == null) {
            userDataBPMDao = mDaoSession.getUserDataBPMDao();
        }
        return userDataBPMDao;
    }


    /**
     * Same lazy pattern, which every DAO getter in this class follows.
     */
    private UserDataHeightDao getUserDataHeightDao() {
        if (userDataHeightDao == null) {
            userDataHeightDao = mDaoSession.getUserDataHeightDao();
        }
        return userDataHeightDao;
    }


    private UserDataWeightDao getUserDataWeightDao() {
        if (userDataWeightDao == null) {
            userDataWeightDao = mDaoSession.getUserDataWeightDao();
        }
        return userDataWeightDao;
    }

    /**
     * Public, like the step and glucose getters, so callers can reach these DAOs directly and get
     * the same cached instance.
     */
    public UserDataBodyindexDao getUserDataBodyindexDao() {
        if (userDataBodyindexDao == null) {
            userDataBodyindexDao = mDaoSession.getUserDataBodyindexDao();
        }
        return userDataBodyindexDao;
    }

    public UserDataStepDao getUserDataStepDao() {
        if (userDataStepDao == null) {
            userDataStepDao = mDaoSession.getUserDataStepDao();
        }
        return userDataStepDao;
    }
    /**
     * Used by every glucose method above, including the bulk delete.
     */
    public UserDataGluDao getUserDataGluDao() {
        if (userDataGluDao == null) {
            userDataGluDao = mDaoSession.getUserDataGluDao();
        }
        return userDataGluDao;
    }

    /**
     * Private, so blood-oxygen rows are reached only through this helper's add and query methods.
     */
    private UserDataBloodOxygenDao getUserDataBloodOxygenDao() {
        if (userDataBloodOxygenDao == null) {
            userDataBloodOxygenDao = mDaoSession.getUserDataBloodOxygenDao();
        }
        return userDataBloodOxygenDao;
    }

}
