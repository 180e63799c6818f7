/*
 * Saves EightBodyFatRecord rows through the inherited DAO and reads them back newest-first,
 * filtered by device, sub-user and app user. After a write changes the table, saveLastRecord finds
 * the newest row of that device with getNewData(long) and passes its weight and unit to
 * DBHelper.saveDeviceHomeData. That call must come after the DAO call so that it sees the new
 * state. Single-row lookups return null when nothing matches.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.dao.EightBodyFatRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

/**
 * Thin wrapper over the greenDAO DAO held as mDao by the base class; every write refreshes
 * the device home-page value through saveLastRecord.
 */
public class DBEightBodyFatHelper extends BaseDBHelper<EightBodyFatRecordDao> {
    public DBEightBodyFatHelper(EightBodyFatRecordDao dao) {
        super(dao);
    }

    /**
     * 添加数据
     *
     * @param record
     */
    public void addEightBodyFat(EightBodyFatRecord record) {
        // insertOrReplace overwrites a stored row that has the same primary key instead of
        // failing. It returns that row's id, which is only logged.
        long l = mDao.insertOrReplace(record);
        // The refresh picks the newest row by CreateTime. A record with an older CreateTime is
        // stored but leaves the home value unchanged.
        saveLastRecord(record.getDeviceId());
        DbLog.i(TAG, "DbHelper 添加数据到本地 insert " + l);
    }

    /**
     * 批量添加数据
     *
     * @param records
     */
    public void addEightBodyFat(List<EightBodyFatRecord> records) {
        DbLog.i(TAG, "DbHelper 添加从服务器下载的baby数据到本地 ");
        // The whole list is written in one transaction. Only the first record's device is
        // refreshed, so a list spanning several devices updates only that one home value. The
        // empty check keeps get(0) from throwing.
        mDao.insertOrReplaceInTx(records);
        if (!records.isEmpty()) {
            saveLastRecord(records.get(0).getDeviceId());
        }
    }

    public void updateEightBodyFat(EightBodyFatRecord record) {
        // This takes the same path as adding, so a record that is not stored yet is inserted
        // rather than rejected.
        long l = mDao.insertOrReplace(record);
        saveLastRecord(record.getDeviceId());
        DbLog.i(TAG, "DbHelper 更新数据 Id " + l);
    }

    /**
     * 批量删除数据
     *
     * @param datas
     */
    public void deleteEightBodyFat(List<EightBodyFatRecord> datas) {
        // After the batch delete, the home-page value of each affected device is refreshed.
        mDao.deleteInTx(datas);
        // A device that appears in several records is refreshed once per record.
        for (EightBodyFatRecord data : datas) {
            saveLastRecord(data.getDeviceId());
        }
    }

    /**
     * 按创建时间（主键）删除数据
     *
     * @param record
     */
    public void deleteBodyData(EightBodyFatRecord record) {
        // The record's CreateTime is used as the key, so the row removed is the one whose primary
        // key equals that value.
        mDao.deleteByKey(record.getCreateTime());
        saveLastRecord(record.getDeviceId());
    }

    /**
     * 根据 设备id 子用户id 分页查询数据
     *
     * @param deviceId
     * @param subUserId
     * @param limit
     * @param offset
     * @return
     */
    public List<EightBodyFatRecord> getBodyDataByDeviceAndSubUserId(long deviceId, long subUserId, int limit, int offset) {
        // Paging runs newest-first. With limit 20 and offset 40, the call returns the 41st to 60th
        // newest rows for this sub-user on this device.
        return mDao.queryBuilder()
                .where(EightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        , EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                .limit(limit)
                .offset(offset)
                .list();
    }

    /**
     * 根据创建时间-查询最新测量历史
     */
    public EightBodyFatRecord getNewData(long subUserId, long deviceId) {
        // This takes subUserId before deviceId, the reverse of the paging method. Both are long,
        // so swapped arguments still compile.
        List<EightBodyFatRecord> list = mDao.queryBuilder()
                .where(EightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        , EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                .limit(1)
                .offset(0)
                .list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        EightBodyFatRecord record = list.get(0);
        return record;
    }

    /**
     * The CreateTime must match exactly and no order is set. If several rows share that time, the
     * database decides which one comes back.
     */
    public EightBodyFatRecord getOneData(long subUserId, long deviceId, long createTime) {
        List<EightBodyFatRecord> list = mDao.queryBuilder()
                .where(EightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        , EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                        , EightBodyFatRecordDao.Properties.CreateTime.eq(createTime)
                )
                .limit(1)
                .offset(0)
                .list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        EightBodyFatRecord record = list.get(0);
        return record;
    }

    /**
     * The sub-user is ignored, so this gives the newest row of the device for any user.
     * saveLastRecord depends on it.
     */
    public EightBodyFatRecord getNewData(long deviceId) {
        List<EightBodyFatRecord> list = mDao.queryBuilder()
                .where(EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                .limit(1)
                .offset(0)
                .list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }



    public EightBodyFatRecord getlastData(long subUserId, long deviceId, long userId) {
        List<EightBodyFatRecord> list = mDao.queryBuilder()
                .where(EightBodyFatRecordDao.Properties.AppUserId.eq(userId)
                        ,EightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        , EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                .limit(1)
                .offset(0)
                .list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        EightBodyFatRecord record = list.get(0);
        return record;
    }

    /**
     * The query is the same as getNewData, but it returns a list of at most one element. It
     * returns null instead of an empty list, so callers must check for null.
     */
    public List<EightBodyFatRecord> getNewSecondData(long subUserId, long deviceId) {
        List<EightBodyFatRecord> list = mDao.queryBuilder()
                .where(EightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        , EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                .limit(1)
                .offset(0)
                .list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list;
    }


    private void saveLastRecord(long deviceId) {
        //保存最新的数据到设备首页
        EightBodyFatRecord lastData = getNewData(deviceId);
        if (lastData == null) {
            return;
        }
        // Concatenating with an empty string turns the weight into text. When the device has no
        // rows left, the early return above leaves the home value as it was.
        DBHelper.getInstance().saveDeviceHomeData(deviceId, "" + lastData.getWeight(), lastData.getWeightUnit());

    }
}
