/*
 * Stores body-fat scale records and serves the queries that screens need: unsent records, offline
 * records, pages of history, and the newest one or two readings. Both add methods end by calling
 * saveLastRecord, which looks up the device's newest record and writes its weight and unit into
 * DBHelper's device home data. The update and delete methods do not refresh that home data. Most
 * history queries sort by CreateTime descending, so index 0 is the newest.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.dao.BodyFatRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

/**
 * 体脂秤数据库管理类，主键为测量时间；写入后刷新设备首页的最新数据
 */
public class DBBodyFatHelper extends BaseDBHelper<BodyFatRecordDao> {
    public DBBodyFatHelper(BodyFatRecordDao dao) {
        super(dao);
    }

    public void addBabyData(BodyFatRecord record) {
        // insertOrReplace returns the row id, which is logged below; the home refresh runs after
        // the write so that getNewData already sees the new record.
        long l = mDao.insertOrReplace(record);
        saveLastRecord(record.getDeviceId());
        DbLog.i(TAG, "DbHelper 添加数据到本地 insert " + l);
    }

    /**
     * 批量添加从服务器下载的数据
     */
    public void addBabyData(List<BodyFatRecord> records) {
        mDao.insertOrReplaceInTx(records);
        // Only the first record's device is refreshed, so a batch that spans several devices
        // updates the home data of just that one; an empty list skips the refresh.
        if (!records.isEmpty()) {
            saveLastRecord(records.get(0).getDeviceId());
        }
    }

    /**
     * 上传成功后写回服务器的记录ID（同一测量时间覆盖）
     */
    public void updateBabyDataId(BodyFatRecord record) {
        // Same insertOrReplace as an add, but the device home data is not refreshed.
        mDao.insertOrReplace(record);
        DbLog.i(TAG, "DbHelper 更新数据 Id " + record.getBodyFatId());
    }

    public void deleteBabyData(BodyFatRecord record) {
        // Deletes by CreateTime alone, so every other field of the record is ignored.
        deleteBabyData(record.getCreateTime());
    }

    /**
     * 按测量时间（主键）删除
     */
    public void deleteBabyData(long createTime) {
        // A key with no matching row deletes nothing; the home data is not refreshed afterwards.
        mDao.deleteByKey(createTime);
    }

    /**
     * 设备未上传的数据（记录ID为bodyFatId，-1为未上传）
     */
    public List<BodyFatRecord> getAllDataNeedUpDate(long deviceId, long bodyFatId) {
        // bodyFatId is matched as given, so passing -1 returns the unsent records, oldest first.
        return mDao.queryBuilder().where(BodyFatRecordDao.Properties.DeviceId.eq(deviceId),
                BodyFatRecordDao.Properties.BodyFatId.eq(bodyFatId))
                .orderAsc(BodyFatRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 设备某类离线记录
     */
    public List<BodyFatRecord> getAllofflineRecord(int isofflineRecord, long deviceId) {
        // isofflineRecord is matched exactly, and the newest record comes first.
        return mDao.queryBuilder().where(BodyFatRecordDao.Properties.IsofflineRecord.eq(isofflineRecord),
                BodyFatRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 根据 设备id 子用户id 分页查询数据，从新到旧
     */
    public List<BodyFatRecord> getBabyDataByDeviceAndSubUserId(long deviceId, long subUserId, int limit, int offset) {
        // offset counts rows from the newest; the second page of 20 uses limit 20 and offset 20.
        return mDao.queryBuilder()
                .where(BodyFatRecordDao.Properties.SubUserId.eq(subUserId),
                        BodyFatRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                .limit(limit)
                .offset(offset)
                .list();
    }

    /**
     * 按测量时间查询一条数据
     */
    public BodyFatRecord getDatabyId(long subUserId, long deviceId, long createTime) {
        List<BodyFatRecord> list = mDao.queryBuilder()
                .where(BodyFatRecordDao.Properties.SubUserId.eq(subUserId),
                        BodyFatRecordDao.Properties.DeviceId.eq(deviceId),
                        BodyFatRecordDao.Properties.CreateTime.eq(createTime))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 子用户在设备上最新的数据
     */
    public BodyFatRecord getNewData(long subUserId, long deviceId) {
        // Reuses the paged query with limit 1 and offset 0, which gives this sub user's newest
        // row.
        List<BodyFatRecord> list = getBabyDataByDeviceAndSubUserId(deviceId, subUserId, 1, 0);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 设备最新的数据
     */
    public BodyFatRecord getNewData(long deviceId) {
        // Ignores the users, so the newest record from anyone on the device is returned;
        // saveLastRecord depends on this.
        List<BodyFatRecord> list = mDao.queryBuilder()
                .where(BodyFatRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 最新两条数据（用于和上一次比较），没有数据返回null
     *
     * @param iswifi true 时只取已确认的记录（isofflineRecord 为0，不含待确认的离线记录）
     */
    public List<BodyFatRecord> getNewSecondData(long subUserId, long deviceId, boolean iswifi) {
        List<BodyFatRecord> list;
        // With iswifi set, only rows whose IsofflineRecord is 0 are used, so a pending offline
        // record can't be one of the two compared.
        if (iswifi) {
            list = mDao.queryBuilder()
                    .where(BodyFatRecordDao.Properties.SubUserId.eq(subUserId),
                            BodyFatRecordDao.Properties.DeviceId.eq(deviceId),
                            BodyFatRecordDao.Properties.IsofflineRecord.eq(0))
                    .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                    .limit(2)
                    .list();
        } else {
            list = getBabyDataByDeviceAndSubUserId(deviceId, subUserId, 2, 0);
        }
        // An empty result becomes null instead of an empty list; a single stored record gives a
        // list of size one.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list;
    }

    /**
     * 用户、子用户在设备上最新的数据
     */
    public BodyFatRecord getlastData(long subUserId, long deviceId, long userId) {
        List<BodyFatRecord> list = mDao.queryBuilder()
                .where(BodyFatRecordDao.Properties.AppUserId.eq(userId),
                        BodyFatRecordDao.Properties.SubUserId.eq(subUserId),
                        BodyFatRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    private void saveLastRecord(long deviceId) {
        //保存最新的数据到设备首页
        BodyFatRecord lastData = getNewData(deviceId);
        // If the device has no record left, the home data keeps its earlier value.
        if (lastData == null) {
            return;
        }
        // The weight is turned into its string form by concatenation and stored together with its
        // unit.
        DBHelper.getInstance().saveDeviceHomeData(deviceId, "" + lastData.getWeight(), lastData.getWeightUnit());
    }
}
