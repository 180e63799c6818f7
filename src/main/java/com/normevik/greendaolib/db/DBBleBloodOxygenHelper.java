/*
 * Binds the blood-oxygen record DAO to the shared BaseDBHelper base and adds no queries of its
 * own.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.dao.BleBloodOxygenRecordDao;

/**
 * 血氧数据库管理类
 */
public class DBBleBloodOxygenHelper extends BaseDBHelper<BleBloodOxygenRecordDao> {
    public DBBleBloodOxygenHelper(BleBloodOxygenRecordDao dao) {
        super(dao);
    }
}
