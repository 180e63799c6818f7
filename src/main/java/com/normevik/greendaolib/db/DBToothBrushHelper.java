/*
 * Wraps ToothBrushRecordDao, inherited as mDao from BaseDBHelper, for storing and reading
 * toothbrush records. Records are written with insertOrReplace, deleted through their CreateTime
 * used as the key, and read by app user, sub-user and device, or by creation time, newest first. A
 * ToothbrushId of -1 marks records that still have to be uploaded, and
 * getTootBrushRecordNeedUpLocalList also matches them by mac.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.dao.ToothBrushRecordDao;

import java.util.List;

/**
 * @Description 牙刷数据CRUD
 */
public class DBToothBrushHelper extends BaseDBHelper<ToothBrushRecordDao> {

    /**
     * The DAO goes to the BaseDBHelper constructor; every method here reaches it through the
     * inherited mDao.
     */
    public DBToothBrushHelper(ToothBrushRecordDao toothBrushRecordDao) {
        super(toothBrushRecordDao);
    }


    /**
     * 添加本地数据
     *
     * @param data
     */
    public void addTootBrushRecord(ToothBrushRecord data) {
        // A record whose key already exists replaces the stored one.
        mDao.insertOrReplace(data);
    }

    /**
     * 删除本地数据
     *
     * @param data
     */
    public void DelTootBrushRecord(ToothBrushRecord data) {
        // Deletes the row whose primary key equals the record's CreateTime; no other fields of the
        // record are used.
        mDao.deleteByKey(data.getCreateTime());
    }


    /**
     * 添加本地数据
     *
     * @param data
     */
    public void addTootBrushRecord(List<ToothBrushRecord> data) {
        // The whole list is written in one transaction.
        mDao.insertOrReplaceInTx(data);
    }

    /**
     * 获取最新一个记录
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public ToothBrushRecord getTootBrushRecord(long appUserId, long subUserId,long deviceId) {
        // Newest first with limit 1, so only the latest record for this user, sub-user and device
        // is fetched.
        List<ToothBrushRecord> list = mDao.queryBuilder().where(ToothBrushRecordDao.Properties.SubUserId.eq(subUserId),
                ToothBrushRecordDao.Properties.AppUserId.eq(appUserId),ToothBrushRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(ToothBrushRecordDao.Properties.CreateTime)
                .limit(1).list();

        // An empty result returns null.
        if (list!=null && list.size()==1){
            return list.get(0);
        }else {
            return null;
        }
    }

    /**
     * 根据创建时间获取记录
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public ToothBrushRecord getTootBrushRecordById(long appUserId, long subUserId,long createTime) {
        // Matches by user, sub-user and exact creation time on any device, since no device
        // condition is applied.
        List<ToothBrushRecord> list = mDao.queryBuilder().where(ToothBrushRecordDao.Properties.SubUserId.eq(subUserId),
                ToothBrushRecordDao.Properties.AppUserId.eq(appUserId),
                ToothBrushRecordDao.Properties.CreateTime.eq(createTime))
                .orderDesc(ToothBrushRecordDao.Properties.CreateTime)
                .limit(1).list();
        if (list!=null && list.size()==1){
            return list.get(0);
        }else {
            return null;
        }
    }

    /**
     * 获取所有数据
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public List<ToothBrushRecord> getTootBrushRecordLocalList(long appUserId, long subUserId,long deviceId) {
        // The second where is ANDed with the first, so all three ids must match.
        List<ToothBrushRecord> list = mDao.queryBuilder().where(ToothBrushRecordDao.Properties.SubUserId.eq(subUserId),
                ToothBrushRecordDao.Properties.AppUserId.eq(appUserId))
                .where(ToothBrushRecordDao.Properties.DeviceId.eq(deviceId)).orderDesc(ToothBrushRecordDao.Properties.CreateTime).list();
        return list;
    }

    /**
     * 获取需要上传到服务器的数据 ， ToothbrushId = -1 并且（设备id == deviceId 或者 mac == mac）
     *
     * @param appUserId 用户id
     * @param subUserId 子用户id
     * @param deviceId  设备id
     * @param mac       mac地址
     * @return
     */
    public List<ToothBrushRecord> getTootBrushRecordNeedUpLocalList(long appUserId, long subUserId,long deviceId,String mac) {
        // whereOr is ANDed with the earlier conditions: a record with ToothbrushId -1 and the same
        // mac but another device id is still included.
        List<ToothBrushRecord> list = mDao.queryBuilder().where(ToothBrushRecordDao.Properties.SubUserId.eq(subUserId),
                ToothBrushRecordDao.Properties.AppUserId.eq(appUserId),
                ToothBrushRecordDao.Properties.ToothbrushId.eq(-1))
                .whereOr(ToothBrushRecordDao.Properties.DeviceId.eq(deviceId),
                        ToothBrushRecordDao.Properties.Mac.eq(mac)).orderDesc(ToothBrushRecordDao.Properties.CreateTime).list();

        return list;
    }


}
