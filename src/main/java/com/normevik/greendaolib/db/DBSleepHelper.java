/*
 * Saves sleep records with insertOrReplace and reads them per app user and sub user: either the
 * newest one by UploadTime or the ones not yet sent, oldest first.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.dao.SleepRecordDao;

import java.util.List;

/**
 * 睡眠数据库管理类，主键为上传时间
 */
public class DBSleepHelper extends BaseDBHelper<SleepRecordDao> {
    public DBSleepHelper(SleepRecordDao dao) {
        super(dao);
    }

    public void addSleepRecord(SleepRecord record) {
        mDao.insertOrReplace(record);
    }

    public void addSleepRecord(List<SleepRecord> records) {
        // Written in one transaction, so a failure partway through stores none of the list.
        mDao.insertOrReplaceInTx(records);
    }

    /**
     * 子用户最新的一条睡眠数据，没有返回null
     */
    public SleepRecord getSleepRecord(long appUserId, long subUserId) {
        List<SleepRecord> list = mDao.queryBuilder().where(SleepRecordDao.Properties.AppUserId.eq(appUserId),
                SleepRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(SleepRecordDao.Properties.UploadTime)
                .limit(1)
                .list();
        // An empty result means the sub user has no sleep record and maps to null.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 子用户还没上传到服务器（sleepId 为-1）的睡眠数据
     */
    public List<SleepRecord> getSleepRecordByNoToNet(long appUserId, long subUserId) {
        // A SleepId of -1 marks records not yet sent; ascending UploadTime returns them oldest
        // first, and an empty list means every record has been sent.
        return mDao.queryBuilder().where(SleepRecordDao.Properties.AppUserId.eq(appUserId),
                SleepRecordDao.Properties.SubUserId.eq(subUserId),
                SleepRecordDao.Properties.SleepId.eq(-1))
                .orderAsc(SleepRecordDao.Properties.UploadTime)
                .list();
    }
}
