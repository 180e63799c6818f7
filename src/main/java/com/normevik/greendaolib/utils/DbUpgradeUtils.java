/*
 * Passes the DAO classes of every table registered in DaoMaster to MigrationHelper.migrate, which
 * rebuilds each table and copies back its shared columns.
 */
package com.normevik.greendaolib.utils;

import com.normevik.greendaolib.dao.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * 主数据库升级时保留数据
 */
public class DbUpgradeUtils {

    /**
     * 数据从旧表复制到新表：DaoMaster 注册的每一张表
     */
    @SuppressWarnings("unchecked")
    public static void upgradeSaveData(Database db) {
        // An anonymous DaoMaster subclass exposes the keys of the protected daoConfigMap, which
        // are the DAO classes it registered.
        List<Class<? extends AbstractDao<?, ?>>> daoClasses = new DaoMaster(db) {
            List<Class<? extends AbstractDao<?, ?>>> registered() {
                return new ArrayList<>(daoConfigMap.keySet());
            }
        }.registered();
        MigrationHelper.migrate(db, daoClasses.toArray(new Class[0]));
    }
}
