package com.normevik.greendaolib.db;

import com.normevik.greendaolib.dao.HpInfraredTempDao;

/**
 * 红外测温数据库管理类
 */
public class DBHPInfraredTempHelper extends BaseDBHelper<HpInfraredTempDao> {
    public DBHPInfraredTempHelper(HpInfraredTempDao dao) {
        super(dao);
    }
}
