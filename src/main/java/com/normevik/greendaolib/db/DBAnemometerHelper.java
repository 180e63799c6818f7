/*
 * Gives access to the anemometer record DAO; adds nothing beyond the base constructor.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.dao.AnemometerRecordDao;

/**
 * 手持风速仪数据库管理类
 */
public class DBAnemometerHelper extends BaseDBHelper<AnemometerRecordDao> {
    public DBAnemometerHelper(AnemometerRecordDao dao) {
        super(dao);
    }
}
