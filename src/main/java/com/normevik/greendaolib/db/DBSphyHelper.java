/*
 * Stores and reads blood-pressure records (SphyRecord) through the SphyRecordDao given to the
 * constructor, which every method uses. Records are keyed by sub-user, app user and device.
 * NeedClaim separates records awaiting a claim from the rest, and most reads exclude claimable
 * rows. A BpId of -1 marks rows not yet sent to the server. Both add methods refresh the device's
 * home summary: they read back the newest record for that device and pass its rounded values to
 * DBHelper.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.dao.SphyRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

public class DBSphyHelper {
    /**
     * Tag used for most DbLog messages in this class.
     */
    private static String TAG = DBSphyHelper.class.getCanonicalName();

    private SphyRecordDao mSphyRecordDao;

    public DBSphyHelper(SphyRecordDao sphyRecordDao) {
        this.mSphyRecordDao = sphyRecordDao;
    }

    /**
     * @param bpData 血压
     */
    public void addSphyData(SphyRecord bpData) {
        // insertOrReplace writes the row, replacing any row with the same key, and returns its row
        // id, which is only logged.
        long insert = mSphyRecordDao.insertOrReplace(bpData);
        DbLog.i(TAG, "DbHelper 添加血压数据到本地 insert " + insert);
        // Runs after the write so that the newest-record lookup can see the record just added.
        saveLastRecord(bpData.getDeviceId());
    }

    /**
     * 添加多个血压数据
     */
    public void addSphyData(List<SphyRecord> bpData) {
        DbLog.i("TAG", "DbHelper 添加从服务器下载的血压数据到本地 ");
        mSphyRecordDao.insertOrReplaceInTx(bpData);
        // Only the first record's device gets its summary refreshed. An empty list skips the
        // refresh, since get(0) would throw.
        if (!bpData.isEmpty()) {
            //保存数据到首页
            saveLastRecord(bpData.get(0).getDeviceId());
        }
    }

    /**
     * 更新血压数据 - 包含bpid
     */
    public void updateSphyDataId(SphyRecord bpData) {
        DbLog.i("TAG", "DbHelper 更新血压数据 bpId " + bpData.getBpId());
        // greenDAO updates the row whose primary key matches the entity's key.
        mSphyRecordDao.update(bpData);
    }

    public void deleteSphyData(List<SphyRecord> list) {
        mSphyRecordDao.deleteInTx(list);
    }


    public void deleteAllSphyData(long subUserId, long deviceId) {
        // Raw SQL with bound arguments deletes every row for one sub-user on one device. It runs
        // directly on the database rather than through the DAO's entity methods.
        mSphyRecordDao.getDatabase().execSQL(
                "delete from SPHY_RECORD where " + SphyRecordDao.Properties.SubUserId.columnName + " = ? and " + SphyRecordDao.Properties.DeviceId.columnName + " = ?"
                , new Object[]{subUserId, deviceId});
    }

    /**
     * 删除所有
     */
    public void deleteAllSphyData(long subUserId) {
        // Builds and runs a SQL delete of all the sub-user's rows on every device, without
        // detaching entities already loaded by the DAO.
        mSphyRecordDao.queryBuilder().where(SphyRecordDao.Properties.SubUserId.eq(subUserId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 获取本地血压数据(设备和子用户)
     *
     * @return 按时间降序的所有记录
     */
    public List<SphyRecord> getSphyDataByDeviceAndSubUserId(long appDeviceId, long subUserId, int limit, int page) {
        //查询
        List<SphyRecord> list = mSphyRecordDao
                .queryBuilder()
                .where(SphyRecordDao.Properties.SubUserId.eq(subUserId), SphyRecordDao.Properties.DeviceId.eq(appDeviceId), SphyRecordDao.Properties.NeedClaim.eq(false))
                .orderDesc(SphyRecordDao.Properties.CreateTime)
                .limit(limit)
                .offset(page)
                .list();
        // Newest first by CreateTime, with claimable rows excluded. page goes straight to offset
        // as a row count, so limit 20 with page 40 returns the 41st to 60th newest rows.
        return list;
    }

    /**
     * 获取子用户的所有血压数据
     *
     * @return 按时间降序的所有记录
     */
    public List<SphyRecord> getSphyDataBySubUserId(long subUserId, int limit, int page) {
        //查询
        List<SphyRecord> list = mSphyRecordDao
                .queryBuilder()
                .where(SphyRecordDao.Properties.SubUserId.eq(subUserId), SphyRecordDao.Properties.NeedClaim.eq(false))
                .orderDesc(SphyRecordDao.Properties.CreateTime)
                .limit(limit)
                .offset(page)
                .list();
        // Same paging as the device query, but it spans all of the sub-user's devices.
        return list;
    }

    /**
     * 获取子用户的所有血压数据
     *
     * @return 按时间降序的所有记录
     */
    public List<SphyRecord> getSphyDataBySubUserId(long subUserId) {
        //查询
        List<SphyRecord> list = mSphyRecordDao
                .queryBuilder()
                .where(SphyRecordDao.Properties.SubUserId.eq(subUserId), SphyRecordDao.Properties.NeedClaim.eq(false))
                .orderDesc(SphyRecordDao.Properties.CreateTime)
                .list();
        // Has no limit or offset, so it returns the sub-user's whole unclaimed history.
        return list;
    }

    /**
     * 获取用户与时间下的血压数据
     */
    public SphyRecord getSphyData(long uid, Long time) {
        // unique() returns null when nothing matches the exact time, and it throws when more than
        // one row matches.
        return mSphyRecordDao.queryBuilder().where(SphyRecordDao.Properties.CreateTime.eq(time), SphyRecordDao.Properties.SubUserId.eq(uid), SphyRecordDao.Properties.NeedClaim.eq(false)).unique();
    }

    /**
     * 获取同步的最大值
     */
    public long getMaxByUser(long appUserId) {
        // appUserId is a long concatenated into the SQL, so the query text only ever holds digits
        // at that spot.
        String sql = "select max(" + SphyRecordDao.Properties.BpId.columnName + ") from SPHY_RECORD"
                + " where " + SphyRecordDao.Properties.AppUserId.columnName + " = " + appUserId;
        Cursor cursor = mSphyRecordDao.getDatabase().rawQuery(sql, null);
        long maxId = 0;
        // An aggregate query returns one row even when nothing matches, so maxId stays 0 only if
        // the cursor holds no row.
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        }
        // Closed before returning to release the cursor.
        cursor.close();
        DbLog.i(TAG, "getMaxByUser maxId: " + maxId);
        return maxId;
    }


    /**
     * 获取本地还没有同步到服务器的数据
     */
    public List<SphyRecord> getLocalData(long uid) {
        // Selects this sub-user's rows whose BpId is still -1. Claim state is not filtered here.
        return mSphyRecordDao.queryBuilder().where(SphyRecordDao.Properties.BpId.eq(-1), SphyRecordDao.Properties.SubUserId.eq(uid)).list();
    }

    /**
     * 获取最新数据
     *
     * @return SphyRecord
     */
    public SphyRecord getNewData(long uiId) {
        // Filters on DeviceId using uiId. Newest-first order with limit 1 and offset 0 yields the
        // single newest unclaimed record.
        List<SphyRecord> list = mSphyRecordDao
                .queryBuilder()
                .where(SphyRecordDao.Properties.DeviceId.eq(uiId), SphyRecordDao.Properties.NeedClaim.eq(false))
                .orderDesc(SphyRecordDao.Properties.CreateTime)
                .limit(1)
                .offset(0)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        // Returns null when the device has no unclaimed record.
        return null;
    }

    /**
     * 获取本地还没有同步到服务器的数据- by appUserId
     */
    public List<SphyRecord> getLocalAllData(long appUserId) {
        // Same unsynced test as getLocalData, but keyed by app user, so it covers all of that
        // user's sub-users.
        return mSphyRecordDao.queryBuilder().where(SphyRecordDao.Properties.BpId.eq(-1), SphyRecordDao.Properties.AppUserId.eq(appUserId)).list();
    }

    /**
     * 获取需要认领的数据
     */
    public List<SphyRecord> getClaimSphyData() {
        // Returns records awaiting a claim on every device, newest first, with no cap.
        return mSphyRecordDao
                .queryBuilder()
                .where(SphyRecordDao.Properties.NeedClaim.eq(true))
                .orderDesc(SphyRecordDao.Properties.CreateTime)
                .list();
    }


    /**
     * 获取需要认领的数据 - 当前设备
     */
    public List<SphyRecord> getClaimSphyData(long appDeviceId) {
        // Returns claimable records for one device only, newest first.
        return mSphyRecordDao
                .queryBuilder()
                .where(SphyRecordDao.Properties.DeviceId.eq(appDeviceId), SphyRecordDao.Properties.NeedClaim.eq(true))
                .orderDesc(SphyRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 删除记录
     */
    public void deleteSphyRecord(SphyRecord record) {
        // greenDAO deletes the row matching the entity's primary key.
        mSphyRecordDao.delete(record);
    }

    /**
     * 保存最新数据到首页
     */
    private void saveLastRecord(long uiId) {

        // Reads back the newest record instead of using the one just added, so a late-arriving
        // older record does not replace a newer summary.
        SphyRecord newData = getNewData(uiId);
        if (newData == null) {
            return;
        }
        // sys and dia are stored as text, parsed as floats and rounded. For example, sys "120.6"
        // and dia "79.4" give "121/79". Non-numeric text throws NumberFormatException.
        int dia = Math.round(Float.parseFloat(newData.getDia()));
        int sys = Math.round(Float.parseFloat(newData.getSys()));
        DBHelper.getInstance().saveDeviceHomeData(uiId, sys + "/" + dia, newData.getUnit());
    }

}
