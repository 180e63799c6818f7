/*
 * Stores ElectricScooterData rows with insert-or-replace, either one at a time or as a single
 * transaction. Reads return lists and can filter by device, by the TimeAllDate text or by
 * CreateTime. The inherited DAO is the only state the methods share.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.ElectricScooterData;
import com.normevik.greendaolib.dao.ElectricScooterDataDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 电动车
 */

public class DBElectricScooterHelper extends BaseDBHelper<ElectricScooterDataDao> {
    public DBElectricScooterHelper(ElectricScooterDataDao electricScooterDataDao) {
        super(electricScooterDataDao);
    }

    public void add(ElectricScooterData data) {
        mDao.insertOrReplace(data);
    }

    public void add(List<ElectricScooterData> data) {
        mDao.insertOrReplaceInTx(data);
    }

    public List<ElectricScooterData> getElectricScooterDataByDay(long deviceId) {
        QueryBuilder<ElectricScooterData> qb = mDao.queryBuilder();
        // The text given as the operator is appended straight after the column name, so the
        // generated SQL carries GROUP BY TIME_ALL_DATE. The result is one row per TimeAllDate
        // value, and SQLite decides which row of each group is returned.
        WhereCondition where=new WhereCondition.PropertyCondition(ElectricScooterDataDao.Properties.TimeAllDate,"group by TIME_ALL_DATE");
        List<ElectricScooterData> list=qb
                .where(ElectricScooterDataDao.Properties.DeviceId.eq(deviceId),where)
                .orderDesc(ElectricScooterDataDao.Properties.CreateTime).list();
        return list;
    }

    public List<ElectricScooterData> getElectricScooterData(long deviceId, String timeAll) {
        List<ElectricScooterData> list = mDao.queryBuilder()
                .where(ElectricScooterDataDao.Properties.DeviceId.eq(deviceId),
                        ElectricScooterDataDao.Properties.TimeAllDate.eq(timeAll))
                .orderDesc(ElectricScooterDataDao.Properties.CreateTime)
                .list();
        return list;
    }

    public List<ElectricScooterData> getElectricScooterData(long createTime) {
        // This matches on CreateTime alone, across all devices, and returns at most one row.
        List<ElectricScooterData> list = mDao.queryBuilder()
                .where(ElectricScooterDataDao.Properties.CreateTime.eq(createTime))
                .orderDesc(ElectricScooterDataDao.Properties.CreateTime)
                .limit(1)
                .list();
        return list;
    }

    public List<ElectricScooterData> getElectricScooterNewData(long deviceId) {
        // Rows are ordered by Id rather than CreateTime. The row returned is the one with the
        // highest Id for the device, in a list of at most one element.
        List<ElectricScooterData> list = mDao.queryBuilder()
                .where(ElectricScooterDataDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(ElectricScooterDataDao.Properties.Id)
                .limit(1)
                .list();
        return list;
    }

}
