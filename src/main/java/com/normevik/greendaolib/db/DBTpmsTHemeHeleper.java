/*
 * Binds the tyre-pressure theme DAO to BaseDBHelper with no extra queries.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.dao.TpmsThemeDataDao;

/**
 * 胎压主题数据库管理类
 */
public class DBTpmsTHemeHeleper extends BaseDBHelper<TpmsThemeDataDao> {
    public DBTpmsTHemeHeleper(TpmsThemeDataDao dao) {
        super(dao);
    }
}
