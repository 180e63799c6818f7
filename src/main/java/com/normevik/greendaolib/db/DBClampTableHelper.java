/*
 * Ties the clamp-meter data DAO to BaseDBHelper and adds no queries of its own.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.dao.ClampMeterDataDao;

/**
 * 钳形电流表数据库管理类
 */
public class DBClampTableHelper extends BaseDBHelper<ClampMeterDataDao> {
    public DBClampTableHelper(ClampMeterDataDao dao) {
        super(dao);
    }
}
