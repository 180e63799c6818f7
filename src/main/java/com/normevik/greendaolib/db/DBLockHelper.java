/*
 * Wraps three lock DAOs supplied by the caller. All keys or all decode entries can be cleared, and
 * decode info is saved and looked up by Mac.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.LockDecodeInfo;
import com.normevik.greendaolib.dao.LockDecodeInfoDao;
import com.normevik.greendaolib.dao.LockKeyDao;
import com.normevik.greendaolib.dao.LockRecordDao;

/**
 * 门锁数据库管理类
 */
public class DBLockHelper {
    private LockKeyDao mLockKeyDao;
    private LockRecordDao mLockRecordDao;
    private LockDecodeInfoDao mLockDecodeInfoDao;

    public DBLockHelper(LockKeyDao lockKeyDao, LockRecordDao lockRecordDao, LockDecodeInfoDao lockDecodeInfoDao) {
        mLockKeyDao = lockKeyDao;
        mLockRecordDao = lockRecordDao;
        mLockDecodeInfoDao = lockDecodeInfoDao;
    }

    public void deleteAllKey() {
        // Removes every key row for all locks, not only those of one lock.
        mLockKeyDao.deleteAll();
    }

    /**
     * 保存解码信息，同一Mac覆盖
     */
    public void addLockDecodeInfo(LockDecodeInfo info) {
        mLockDecodeInfoDao.insertOrReplace(info);
    }

    /**
     * 根据Mac查询解码信息，没有返回null
     */
    public LockDecodeInfo getLockDecodeInfo(String mac) {
        // unique() returns null when no row matches and throws if more than one row has this Mac,
        // so each Mac must appear only once.
        return mLockDecodeInfoDao.queryBuilder().where(LockDecodeInfoDao.Properties.Mac.eq(mac)).unique();
    }

    public void deleteAllDecodeInfo() {
        mLockDecodeInfoDao.deleteAll();
    }
}
