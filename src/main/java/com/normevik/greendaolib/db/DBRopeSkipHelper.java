/*
 * Stores skipping-rope sessions, per-day statistics and challenge medals in three DAOs, each
 * written with insertOrReplace so a matching key overwrites the old row. Day statistics are found
 * by the day, week or month string they carry. The group queries collapse them to one row per week
 * or month by adding a raw GROUP BY to the where clause. Queries are scoped by device and sub
 * user; challenges are scoped by sub user, app user and medal class.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.RopeSkipChallenge;
import com.normevik.greendaolib.bean.RopeSkipRecord;
import com.normevik.greendaolib.bean.RopeSkipStatistics;
import com.normevik.greendaolib.dao.RopeSkipChallengeDao;
import com.normevik.greendaolib.dao.RopeSkipRecordDao;
import com.normevik.greendaolib.dao.RopeSkipStatisticsDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * 智能跳绳数据库管理类：跳绳记录、按天统计、挑战记录
 */
public class DBRopeSkipHelper {
    private RopeSkipRecordDao mRopeSkipRecordDao;
    private RopeSkipStatisticsDao mRopeSkipStatisticsDao;
    private RopeSkipChallengeDao mRopeSkipChallengeDao;

    public DBRopeSkipHelper(RopeSkipRecordDao ropeSkipRecordDao, RopeSkipStatisticsDao ropeSkipStatisticsDao, RopeSkipChallengeDao ropeSkipChallengeDao) {
        mRopeSkipRecordDao = ropeSkipRecordDao;
        mRopeSkipStatisticsDao = ropeSkipStatisticsDao;
        mRopeSkipChallengeDao = ropeSkipChallengeDao;
    }

    public void upDataRopeSkipRecord(RopeSkipRecord record) {
        mRopeSkipRecordDao.insertOrReplace(record);
    }

    public void upDataRopeSkipRecords(List<RopeSkipRecord> records) {
        // The list is written in one transaction, so either every record is stored or none is.
        mRopeSkipRecordDao.insertOrReplaceInTx(records);
    }

    public void delDataRopeSkipRecord(RopeSkipRecord record) {
        mRopeSkipRecordDao.delete(record);
    }

    /**
     * 子用户在设备上最新一条记录的服务器ID，没有记录为0
     */
    public int getRopeSkipRecordNewId(long deviceId, long subUserId) {
        // Only the newest row by CreateTime is read; its long id is narrowed with intValue, which
        // keeps the low 32 bits.
        List<RopeSkipRecord> list = mRopeSkipRecordDao.queryBuilder().where(RopeSkipRecordDao.Properties.DeviceId.eq(deviceId),
                RopeSkipRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(RopeSkipRecordDao.Properties.CreateTime)
                .limit(1)
                .list();
        // A missing row and a null id both yield 0.
        if (list.isEmpty() || list.get(0).getId() == null) {
            return 0;
        }
        return list.get(0).getId().intValue();
    }

    /**
     * 子用户在设备上某一天的记录，按时间倒序
     */
    public List<RopeSkipRecord> getRopeSkipRecordsByTimeDay(long deviceId, long subUserId, String timeDay) {
        // timeDay must equal the stored day string exactly; the newest session comes first.
        return mRopeSkipRecordDao.queryBuilder().where(RopeSkipRecordDao.Properties.DeviceId.eq(deviceId),
                RopeSkipRecordDao.Properties.SubUserId.eq(subUserId),
                RopeSkipRecordDao.Properties.TimeDay.eq(timeDay))
                .orderDesc(RopeSkipRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 保存一天的统计（主键 id 由设备、日期、子用户组成）
     */
    public void upDataRopeSkipStatisticsDay(RopeSkipStatistics statistics) {
        mRopeSkipStatisticsDao.insertOrReplace(statistics);
    }

    public void delRopeSkipStatistics(RopeSkipStatistics statistics) {
        mRopeSkipStatisticsDao.delete(statistics);
    }

    /**
     * 某一天的统计，没有返回null
     */
    public RopeSkipStatistics getRopeSkipStatisticsByOneDay(long deviceId, long subUserId, String timeDay) {
        // limit(1) keeps at most one row; an empty list maps to null.
        List<RopeSkipStatistics> list = mRopeSkipStatisticsDao.queryBuilder().where(RopeSkipStatisticsDao.Properties.DeviceId.eq(deviceId),
                RopeSkipStatisticsDao.Properties.SubUserId.eq(subUserId),
                RopeSkipStatisticsDao.Properties.TimeDay.eq(timeDay))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 某一周每天的统计，按时间排序
     */
    public List<RopeSkipStatistics> getRopeSkipStatisticsByTimeWeek(long deviceId, long subUserId, String timeWeek) {
        // Ascending CreateTime puts the earliest day of the week first; days with no stored row
        // are simply absent.
        return mRopeSkipStatisticsDao.queryBuilder().where(RopeSkipStatisticsDao.Properties.DeviceId.eq(deviceId),
                RopeSkipStatisticsDao.Properties.SubUserId.eq(subUserId),
                RopeSkipStatisticsDao.Properties.TimeWeek.eq(timeWeek))
                .orderAsc(RopeSkipStatisticsDao.Properties.CreateTime)
                .list();
    }

    /**
     * 某一月每天的统计，按时间排序
     */
    public List<RopeSkipStatistics> getRopeSkipStatisticsByTimeMoth(long deviceId, long subUserId, String timeMoth) {
        // Same as the week query but keyed by the month string, so up to one row per stored day of
        // that month.
        return mRopeSkipStatisticsDao.queryBuilder().where(RopeSkipStatisticsDao.Properties.DeviceId.eq(deviceId),
                RopeSkipStatisticsDao.Properties.SubUserId.eq(subUserId),
                RopeSkipStatisticsDao.Properties.TimeMoth.eq(timeMoth))
                .orderAsc(RopeSkipStatisticsDao.Properties.CreateTime)
                .list();
    }

    /**
     * 每周一条（按周分组），最近的周在前
     */
    public List<RopeSkipStatistics> getRopeSkipStatisticsGroupWeek(long deviceId, long subUserId) {
        // Passes the column name, not a value, to getGroup, which splices it into the SQL.
        return getGroup(deviceId, subUserId, RopeSkipStatisticsDao.Properties.TimeWeek.columnName);
    }

    /**
     * 每月一条（按月分组），最近的月在前
     */
    public List<RopeSkipStatistics> getRopeSkipStatisticsGroupMonth(long deviceId, long subUserId) {
        return getGroup(deviceId, subUserId, RopeSkipStatisticsDao.Properties.TimeMoth.columnName);
    }

    private List<RopeSkipStatistics> getGroup(long deviceId, long subUserId, String column) {
        // The condition starts with 1 so that it stays valid when joined by AND to the filters,
        // then adds GROUP BY on the given column of T, greenDAO's alias for the table. The result
        // is one row per distinct week or month, and SQLite may pick any of that group's days to
        // represent it. orderDesc then sorts the groups by that row's CreateTime.
        return mRopeSkipStatisticsDao.queryBuilder().where(RopeSkipStatisticsDao.Properties.DeviceId.eq(deviceId),
                RopeSkipStatisticsDao.Properties.SubUserId.eq(subUserId),
                new WhereCondition.StringCondition("1 GROUP BY T.\"" + column + "\""))
                .orderDesc(RopeSkipStatisticsDao.Properties.CreateTime)
                .list();
    }

    /**
     * 子用户某一挑战等级的记录，没有返回null
     */
    public RopeSkipChallenge getRopeSkipChallenge(long subUserId, long appUserId, int medalClass) {
        List<RopeSkipChallenge> list = mRopeSkipChallengeDao.queryBuilder().where(RopeSkipChallengeDao.Properties.SubUserId.eq(subUserId),
                RopeSkipChallengeDao.Properties.AppUserId.eq(appUserId),
                RopeSkipChallengeDao.Properties.MedalClass.eq(medalClass))
                .limit(1)
                .list();
        // limit(1) keeps at most one row; an empty list maps to null.
        return list.isEmpty() ? null : list.get(0);
    }

    public void upRopeSkipChallenge(RopeSkipChallenge challenge) {
        mRopeSkipChallengeDao.insertOrReplace(challenge);
    }

    public void upRopeSkipChallenge(List<RopeSkipChallenge> challenges) {
        // Saves all challenges in one transaction, each overwriting a row with the same key.
        mRopeSkipChallengeDao.insertOrReplaceInTx(challenges);
    }
}
