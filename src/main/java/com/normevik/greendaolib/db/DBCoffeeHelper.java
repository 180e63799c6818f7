/*
 * Binds the coffee-machine data DAO to BaseDBHelper with no extra queries.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.dao.CoffeeDataDao;

/**
 * 咖啡机数据库管理类
 */
public class DBCoffeeHelper extends BaseDBHelper<CoffeeDataDao> {
    public DBCoffeeHelper(CoffeeDataDao dao) {
        super(dao);
    }
}
