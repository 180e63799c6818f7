/*
 * Reads and writes temperature/humidity records (TempHumidityNew), one device at a time, through
 * mDao. Reads return rows newest first by CreateTime. Several reads inject a GROUP BY into the
 * where clause to get one row per MY_KEY or TIME_HOUR value. A batch add refreshes the device's
 * home summary from its newest stored record, but the single-record add does not.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.dao.TempHumidityNewDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Helper over TempHumidityNewDao. The DAO is reached through mDao from BaseDBHelper.
 */
public class DBTempHumidityHelper extends BaseDBHelper<TempHumidityNewDao> {
    public DBTempHumidityHelper(TempHumidityNewDao dao) {
        super(dao);
    }

    public void addTempHumidityRecord(TempHumidityNew tempHumidity) {
        // Unlike the batch add, this does not refresh the home summary.
        mDao.insertOrReplace(tempHumidity);
    }

    public void addTempHumidityRecord(List<TempHumidityNew> tempHumidity) {
        mDao.insertOrReplaceInTx(tempHumidity);
        // An empty batch skips the refresh. Otherwise only the first record's device is refreshed.
        if (!tempHumidity.isEmpty()) {
            saveLastRecord(tempHumidity.get(0).getDeviceId());
        }
    }

    /**
     * 获取最新一条数据之前62分钟内的记录 已经按MY_KEY分组
     */
    public List<TempHumidityNew> getTodayHourRecord(long uid) {
        // The first query finds the device's newest record, whose CreateTime anchors the time
        // window.
        QueryBuilder<TempHumidityNew> qb = mDao.queryBuilder();
        //1、查询 最新一条数据
        List<TempHumidityNew> listNew = qb.where(TempHumidityNewDao.Properties.DeviceId.eq(uid))
                .orderDesc(TempHumidityNewDao.Properties.CreateTime).limit(1).list();
        List<TempHumidityNew> list = null;
        // If the device has no records, list stays null and null is returned rather than an empty
        // list. The window is 60*60*1000 + 2*60*1000 = 3,720,000 ms: a newest record at 10:00:00
        // gives a start of 08:58:00. Both bounds are inclusive, and at most 61 grouped rows come
        // back.
        if (listNew != null && listNew.size() == 1) {
            //2、取这条数据的时间
            long createTime = listNew.get(0).getCreateTime();
            //往前推1小时2分钟
            long startTime = createTime - 60 * 60 * 1000 - 2 * 60 * 1000;
            //3、查询起始时间至最新时间的一组数据
            list = qb.where(TempHumidityNewDao.Properties.DeviceId.eq(uid),
                    TempHumidityNewDao.Properties.CreateTime.le(createTime),
                    TempHumidityNewDao.Properties.CreateTime.ge(startTime),
                    new WhereCondition.PropertyCondition(TempHumidityNewDao.Properties.MyKey, "group by MY_KEY")
            )
                    .orderDesc(TempHumidityNewDao.Properties.CreateTime)
                    //61分钟
                    .limit(61)
                    .list();
        }
        return list;
    }

    /**
     * 获取最新的记录
     */
    public TempHumidityNew getNewsRecord(long uiId) {
        // Newest-first order with limit 1 gives the device's latest record, or null when it has
        // none.
        List<TempHumidityNew> list = mDao.queryBuilder().where(TempHumidityNewDao.Properties.DeviceId.eq(uiId)).orderDesc(TempHumidityNewDao.Properties.CreateTime).limit(1).list();
        if (list != null && list.size() == 1) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取时间段内的数据 最多一个月每分钟一条
     */
    public List<TempHumidityNew> getMinRecordByMonth(long uid, long endTime, long starTime) {
        // The results are copied into a new ArrayList. The cap is 31*24*60 = 44,640 rows, one per
        // minute for 31 days, and the newest rows are kept when more exist. Both time bounds are
        // inclusive, and the end time comes before the start time in the argument order.
        List<TempHumidityNew> list = new ArrayList<>();
        list.addAll(mDao.queryBuilder().where(TempHumidityNewDao.Properties.DeviceId.eq(uid),
                TempHumidityNewDao.Properties.CreateTime.le(endTime),
                TempHumidityNewDao.Properties.CreateTime.ge(starTime))
                .orderDesc(TempHumidityNewDao.Properties.CreateTime)
                .limit(31 * 24 * 60) //31天 * 24小时 * 60分钟
                .list());
        return list;
    }

    /**
     * 获取时间段内的所有数据 根据MY_KEY做group
     */
    public List<TempHumidityNew> getAllRecord(long uid, long time, long startTime) {
        // Uses an inclusive time window and returns one row per MY_KEY, newest first, with no row
        // cap.
        return mDao
                .queryBuilder()
                .where(TempHumidityNewDao.Properties.DeviceId.eq(uid),
                        TempHumidityNewDao.Properties.CreateTime.le(time),
                        TempHumidityNewDao.Properties.CreateTime.ge(startTime),
                        new WhereCondition.PropertyCondition(TempHumidityNewDao.Properties.MyKey, "group by MY_KEY")
                )
                .orderDesc(TempHumidityNewDao.Properties.CreateTime)
                .list();
    }

    /**
     * 获取指定时间之后每小时的数据
     */
    public List<TempHumidityNew> getHourRecord(long uid, long time) {
        QueryBuilder<TempHumidityNew> qb = mDao.queryBuilder();
        // The order and conditions set on qb stay on it. The final list() therefore combines the
        // device filter, CreateTime strictly after time, descending order and the GROUP BY
        // TIME_HOUR added below.
        qb.orderDesc(TempHumidityNewDao.Properties.CreateTime).where(TempHumidityNewDao.Properties.DeviceId.eq(uid),
                TempHumidityNewDao.Properties.CreateTime.gt(time)
        ).build();
        return qb.where(new WhereCondition.PropertyCondition(TempHumidityNewDao.Properties.TimeHour, "group by TIME_HOUR"))
                .list();
    }

    /**
     * 获取最新的一条数据
     */
    public TempHumidityNew getOffLineRecordMaxId(long uid) {
        // Returns the device's newest record by CreateTime, or null when it has none.
        List<TempHumidityNew> list = mDao.queryBuilder().where(TempHumidityNewDao.Properties.DeviceId.eq(uid))
                .orderDesc(TempHumidityNewDao.Properties.CreateTime)
                .limit(1)
                .list();
        if (list != null && list.size() == 1) {
            return list.get(0);
        }
        return null;
    }


    /**
     * 删除所有数据
     */
    public void deleteAllData(long appDeviceId) {
        // Deletes every row of the device in SQL, without detaching entities already loaded by the
        // DAO.
        mDao.queryBuilder().where(TempHumidityNewDao.Properties.DeviceId.eq(appDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 保存最新数据到首页
     */
    private void saveLastRecord(long uiId) {
        // Reads back the newest stored record. The home text joins temperature and humidity with
        // no unit, so tempC 23.5 and humidity 40 give "23.5@%40%", and 0 is passed as the unit.
        TempHumidityNew newData = getNewsRecord(uiId);
        if (newData == null) {
            return;
        }

        //同步首页 温湿度没有单位
        DBHelper.getInstance().saveDeviceHomeData(newData.getDeviceId(), newData.getTempC() + "@%" + newData.getHumidity() + "%", 0);
    }

}
