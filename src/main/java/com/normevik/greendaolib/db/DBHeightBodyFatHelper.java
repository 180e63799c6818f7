/*
 * Saves HeightBodyFatRecord rows through the inherited DAO and reads them newest-first by device,
 * sub-user and app user. One read returns a single row per day, using the TimeAllDate text as the
 * day. Most writes end in saveLastRecord, which reads the newest row of the device through
 * getlastData(long) and passes its weight and unit to DBHelper.saveDeviceHomeData.
 * deleteBabyData(long) is the one write that skips it. The methods with Baby in their names work
 * on the same HeightBodyFatRecord table as the others.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.dao.HeightBodyFatRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBHeightBodyFatHelper extends BaseDBHelper<HeightBodyFatRecordDao> {


    public DBHeightBodyFatHelper(HeightBodyFatRecordDao bodyFatRecordDao) {
        super(bodyFatRecordDao);
    }

    /**
     * 添加数据
     *
     * @param bodyFatRecord
     */
    public void addBodyData(HeightBodyFatRecord bodyFatRecord) {
        // insertOrReplace overwrites a stored row that has the same primary key, and the returned
        // id is only logged.
        long l = mDao.insertOrReplace(bodyFatRecord);
        saveLastRecord(bodyFatRecord.getDeviceId());
        DbLog.i(TAG, "DbHelper 添加数据到本地 insert " + l);
    }

    /**
     * 批量添加数据
     *
     * @param records
     */
    public void addBabyData(List<HeightBodyFatRecord> records) {
        DbLog.i(TAG, "DbHelper 添加从服务器下载的baby数据到本地 ");
        // The list is written in one transaction and only the first record's device gets its home
        // value refreshed. The empty check keeps get(0) from throwing.
        mDao.insertOrReplaceInTx(records);
        if (!records.isEmpty()) {
            saveLastRecord(records.get(0).getDeviceId());
        }
    }

    /**
     * 更新数据
     *
     * @param record
     */
    public void updateBabyDataId(HeightBodyFatRecord record) {
        // This uses insert-or-replace, so a record that is not stored yet is added rather than
        // rejected.
        long l = mDao.insertOrReplace(record);
        saveLastRecord(record.getDeviceId());
        DbLog.i(TAG, "DbHelper 更新数据 Id " + l);
    }

    /**
     * 批量删除数据
     *
     * @param datas
     */
    public void deleteBabyData(List<HeightBodyFatRecord> datas) {
        // The home page of each affected device is refreshed after the delete.
        mDao.deleteInTx(datas);
        // A device that appears in several records is refreshed once per record.
        for (HeightBodyFatRecord data : datas) {
            saveLastRecord(data.getDeviceId());
        }
    }

    /**
     * 删除数据
     *
     * @param datas
     */
    public void deleteBabyData(HeightBodyFatRecord datas) {
        // greenDAO deletes by the entity's primary key, and the home value is then recomputed from
        // the rows left.
        mDao.delete(datas);
        saveLastRecord(datas.getDeviceId());
    }

    /**
     * 删除数据
     *
     * @param key 主键
     */
    public void deleteBabyData(long key) {
        // This deletes by key only. With no record at hand the device is unknown, so no home-value
        // refresh follows.
        mDao.deleteByKey(key);
    }

    /**
     * 查询 subUserId，deviceId 下全部数据
     * <p>
     * deviceId 设备id
     * subUserId 子用户id
     * 返回每天最新的一条数据
     *
     * @return
     */
    public List<HeightBodyFatRecord> getAllDayData(long deviceId, long subUserId) {
        QueryBuilder<HeightBodyFatRecord> qb = mDao.queryBuilder();
        // The raw text is appended into the WHERE clause to keep each day's newest rows and group
        // them by day; the descending order is applied to the grouped rows.
        WhereCondition where=new WhereCondition.StringCondition("T." + HeightBodyFatRecordDao.Properties.CreateTime.columnName
                + " = (SELECT MAX(T2." + HeightBodyFatRecordDao.Properties.CreateTime.columnName + ") FROM " + HeightBodyFatRecordDao.TABLENAME
                + " T2 WHERE T2." + HeightBodyFatRecordDao.Properties.TimeAllDate.columnName + " = T." + HeightBodyFatRecordDao.Properties.TimeAllDate.columnName
                + " AND T2." + HeightBodyFatRecordDao.Properties.SubUserId.columnName + " = T." + HeightBodyFatRecordDao.Properties.SubUserId.columnName
                + " AND T2." + HeightBodyFatRecordDao.Properties.DeviceId.columnName + " = T." + HeightBodyFatRecordDao.Properties.DeviceId.columnName
                + ") group by TIME_ALL_DATE");
        // The raw condition is joined to the two equality filters with AND, and T is greenDAO's
        // alias for this table. For example, one day with rows at CreateTime 100 and 200 and
        // another day with a row at 300 yield the rows at 300 and then 200. If rows of one day tie
        // on the largest CreateTime, the GROUP BY merges them into one.
        List<HeightBodyFatRecord> list=qb
                .where(HeightBodyFatRecordDao.Properties.SubUserId.eq(subUserId), HeightBodyFatRecordDao.Properties.DeviceId.eq(deviceId),where)
                .orderDesc(HeightBodyFatRecordDao.Properties.CreateTime)
                .list();

        return list;
    }

    /**
     * 查询 每天的最后一条数据
     * @param deviceId
     * @param subUserId
     * @param timeAll
     * @return
     */
    public HeightBodyFatRecord getAllDayDataLast(long deviceId,long subUserId,String timeAll){
        List<HeightBodyFatRecord> list = mDao.queryBuilder()
                .where(HeightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        , HeightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                        , HeightBodyFatRecordDao.Properties.TimeAllDate.eq(timeAll)
                )
                .orderDesc(HeightBodyFatRecordDao.Properties.CreateTime)
                .limit(1)
                .list();
        // With limit 1, the size check amounts to a non-empty check.
        if(list!=null&&list.size()==1) {
            return list.get(0);
        }else {
            return null;
        }
    }

    /**
     * 查询 subUserId，deviceId 下全部数据
     * <p>
     * deviceId 设备id
     * subUserId 子用户id
     *
     * @return
     */
    public List<HeightBodyFatRecord> getAllData(long deviceId, long subUserId) {
        // This returns every matching row, newest-first, with no paging.
        return mDao.queryBuilder()
                .where(HeightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        , HeightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(HeightBodyFatRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 根据 用户id 子用户id 设备id 查询最新一条记录
     *
     * @param subUserId
     * @param deviceId
     * @param appUserId
     * @return
     */
    public HeightBodyFatRecord getlastData(long subUserId, long deviceId,long appUserId) {
        // This adds an AppUserId filter to the sub-user and device filters.
        List<HeightBodyFatRecord> list = mDao.queryBuilder()
                .where(HeightBodyFatRecordDao.Properties.AppUserId.eq(appUserId)
                        ,HeightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        , HeightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(HeightBodyFatRecordDao.Properties.CreateTime)
                .limit(1)
                .offset(0)
                .list();
        if(list==null||list.isEmpty()) {
            return null;
        }
        HeightBodyFatRecord heightBodyFatRecord = list.get(0);
        return heightBodyFatRecord;
    }

    /**
     * 根据 设备id 查询最新一条记录
     *
     * @param deviceId
     * @return
     */
    public HeightBodyFatRecord getlastData(long deviceId) {
        // This returns the newest row of the device across all sub-users and app users, and
        // saveLastRecord depends on it.
        List<HeightBodyFatRecord> list = mDao.queryBuilder()
                .where(HeightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(HeightBodyFatRecordDao.Properties.CreateTime)
                .limit(1)
                .offset(0)
                .list();
        if(list==null||list.isEmpty()) {
            return null;
        }
        HeightBodyFatRecord heightBodyFatRecord = list.get(0);
        return heightBodyFatRecord;
    }

    /**
     * 根据 子用户id 设备id 查询 创建时间为时间戳的 那一条数据
     */
    public HeightBodyFatRecord getDatabyId(long subUserId, long deviceId, long createTime) {
        // All matches share this CreateTime, so the ordering does not choose among them, and limit
        // 1 returns one of them or none.
        List<HeightBodyFatRecord> list = mDao.queryBuilder()
                .where(HeightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        , HeightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                        , HeightBodyFatRecordDao.Properties.CreateTime.eq(createTime)
                )
                .orderDesc(HeightBodyFatRecordDao.Properties.CreateTime)
                .limit(1)
                .offset(0)
                .list();
        if(list==null||list.isEmpty()) {
            return null;
        }
        HeightBodyFatRecord record = list.get(0);
        return record;
    }

    private void saveLastRecord(long deviceId) {
        //保存最新的数据到设备首页
        HeightBodyFatRecord lastData = getlastData(deviceId);
        if (lastData == null) {
            return;
        }
        // Concatenating with an empty string turns the weight into text. When the device has no
        // rows left, the early return above keeps the old home value.
        DBHelper.getInstance().saveDeviceHomeData(deviceId, "" + lastData.getWeight(), lastData.getWeightUnit());

    }


}
