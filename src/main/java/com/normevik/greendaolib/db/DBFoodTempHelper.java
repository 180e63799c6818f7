/*
 * Keeps FoodTempRecord rows per device. Several rows can share one CreateTime and are told apart
 * by DataTime. Reads and deletes cover either all rows of a device or the rows of a single
 * CreateTime.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.FoodTempRecord;
import com.normevik.greendaolib.dao.FoodTempRecordDao;

import java.util.List;

public class DBFoodTempHelper extends BaseDBHelper<FoodTempRecordDao> {
    public DBFoodTempHelper(FoodTempRecordDao dao) {
        super(dao);
    }

    /**
     * 添加食物秤测量数据
     *
     * @param foodTempRecord
     */
    public void addData(FoodTempRecord foodTempRecord) {
        // This is a plain insert, not insert-or-replace, so a record whose primary key is already
        // stored makes the insert fail.
        mDao.insert(foodTempRecord);
    }


    public List<FoodTempRecord> getAllDataByDesc(long deviceId) {
        // CreateTime sets the order first, and DataTime only orders rows that share a CreateTime.
        return mDao.queryBuilder().where(FoodTempRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(FoodTempRecordDao.Properties.CreateTime, FoodTempRecordDao.Properties.DataTime)
                .list();
    }
    /**
     * 查询某创建时间下的数据，按时间升序
     */
    public List<FoodTempRecord> getDataByCreateTimeAsc(long deviceId , long createTime) {
        return mDao.queryBuilder()
                .where(FoodTempRecordDao.Properties.DeviceId.eq(deviceId)
                        ,FoodTempRecordDao.Properties.CreateTime.eq(createTime))
                .orderAsc(FoodTempRecordDao.Properties.CreateTime, FoodTempRecordDao.Properties.DataTime)
                .list();

    }

    public void removeAllData(long deviceId) {
        // The delete runs in SQL without detaching entities. Objects already loaded into the DAO's
        // identity scope stay there after their rows are gone.
        mDao.queryBuilder()
                .where(FoodTempRecordDao.Properties.DeviceId.eq(deviceId)
                )
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void removeDataByCreateTime(long deviceId, long createTime) {
        mDao.queryBuilder()
                .where(FoodTempRecordDao.Properties.DeviceId.eq(deviceId)
                        , FoodTempRecordDao.Properties.CreateTime.eq(createTime)
                )
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
