/*
 * Keeps a food DAO and a record DAO from the caller in two fields, set once by the constructor.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.dao.BlensFoodDao;
import com.normevik.greendaolib.dao.BlensRecordDao;

/**
 * 食谱数据库管理类
 */
public class DBBlensHelper {
    private BlensFoodDao mBlensFoodDao;
    private BlensRecordDao mBlensRecordDao;

    public DBBlensHelper(BlensFoodDao blensFoodDao, BlensRecordDao blensRecordDao) {
        mBlensFoodDao = blensFoodDao;
        mBlensRecordDao = blensRecordDao;
    }
}
