/*
 * Works with TempHumidity records through mDao: it adds and deletes batches, and its reads return
 * rows newest first by CreateTime. Several reads group by TIME_MIN or TIME_HOUR through a GROUP BY
 * injected into the where clause. Some reads are per device, while getNewsRecord and getAllRecord
 * span all devices.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.dao.TempHumidityDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBTempHumidityOldHelper extends BaseDBHelper<TempHumidityDao> {
    public DBTempHumidityOldHelper(TempHumidityDao dao) {
        super(dao);
    }
    public void delete(List<TempHumidity> tempHumidity){
        // Deletes the given entities by primary key in one transaction.
        mDao.deleteInTx(tempHumidity);
    }
    public void addTempHumidityRecord(List<TempHumidity> tempHumidity) {
        mDao.insertOrReplaceInTx(tempHumidity);
    }

    /**
     * 获取最新一条数据之前一小时内的记录 已经按分钟分组
     */
    public List<TempHumidity> getTodayHourRecord(long uid){
        // The first query finds the device's newest record, whose time anchors the window.
        QueryBuilder<TempHumidity> qb = mDao.queryBuilder();
        //1、查询 最新一条数据
        List<TempHumidity> listNew = qb.where(TempHumidityDao.Properties.DeviceId.eq(uid))
                .orderDesc(TempHumidityDao.Properties.CreateTime).limit(1).list();
        List<TempHumidity> list = null;
        // If the device has no records, null is returned. The window is 60*60*1000 = 3,600,000 ms:
        // a newest record at 10:00 gives a start of 09:00. Both bounds are inclusive, and at most
        // 60 rows come back, one per TIME_MIN.
        if (listNew!=null && listNew.size() == 1){
            //2、取这条数据的时间
            long createTime = listNew.get(0).getCreateTime();
            //往前推1小时
            long startTime = createTime - 60 * 60 * 1000;
            //3、查询起始时间至最新时间的一组数据
            list = qb.where(TempHumidityDao.Properties.DeviceId.eq(uid),
                    TempHumidityDao.Properties.CreateTime.le(createTime),
                    TempHumidityDao.Properties.CreateTime.ge(startTime),
                    new WhereCondition.PropertyCondition( TempHumidityDao.Properties.TimeMin,
                            "group by TIME_MIN")
            )
                    .orderDesc(TempHumidityDao.Properties.CreateTime)
                    //60分钟
                    .limit(60)
                    .list();
        }
        return list;
    }
    /**
     * 获取最新的记录
     */
    public TempHumidity getNewsRecord() {
        // There is no device filter, so the newest row across all devices is returned.
        List<TempHumidity> list = mDao.queryBuilder()
                .orderDesc(TempHumidityDao.Properties.CreateTime).limit(1).list();
        if (list!=null&& list.size() == 1){
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取本地所有分钟级别的数据 用于统计
     */
    public List<TempHumidity> getMinRecord(long deviceid){
        // Covers the device's whole history with one row per TIME_MIN value, with no time bounds
        // or cap.
        return  mDao.queryBuilder().where(TempHumidityDao.Properties.DeviceId.eq(deviceid),
                new WhereCondition.PropertyCondition(TempHumidityDao.Properties.TimeMin
                        ,"group by TIME_MIN"))
                .orderDesc(TempHumidityDao.Properties.CreateTime).list();
    }

    /**
     * 获取时间段内的数据
     */
    public List<TempHumidity> getMinRecordByMonth(long uid,long time,long startTime){
        // Uses an inclusive time window with no grouping and no row cap.
        return  mDao.queryBuilder().where(TempHumidityDao.Properties.DeviceId.eq(uid),
                TempHumidityDao.Properties.CreateTime.le(time),
                TempHumidityDao.Properties.CreateTime.ge(startTime))
                .orderDesc(TempHumidityDao.Properties.CreateTime).list();
    }

    public List<TempHumidity> getAllRecord() {
        // Returns every device's rows, newest first.
        return  mDao.queryBuilder()
                .orderDesc(TempHumidityDao.Properties.CreateTime).list();
    }

    /**
     * 获取指定时间之后每小时的数据
     */
    public List<TempHumidity> getHourRecord(long uid,long time){
        // Selects rows strictly after time, and the injected text groups them by TIME_HOUR.
        return  mDao.queryBuilder().where(TempHumidityDao.Properties.DeviceId.eq(uid),
                TempHumidityDao.Properties.CreateTime.gt(time),
                new WhereCondition.PropertyCondition(TempHumidityDao.Properties.TimeMin,"group by TIME_HOUR"))
                .orderDesc(TempHumidityDao.Properties.CreateTime).list();
    }
}
