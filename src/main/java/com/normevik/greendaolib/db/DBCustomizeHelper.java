/*
 * Reads and saves customization entries keyed by the cid, vid and pid triple. The setter deletes
 * matching rows before it inserts, and the getter returns the first match or null.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.dao.CustomizeInfoDao;

import java.util.List;

/**
 * 用户自定义（OEM客户定制）信息数据库管理类，每个 cid、vid、pid 一条
 */
public class DBCustomizeHelper extends BaseDBHelper<CustomizeInfoDao> {
    public DBCustomizeHelper(CustomizeInfoDao dao) {
        super(dao);
    }

    /**
     * 查询设备类型的定制信息，没有返回null
     */
    public CustomizeInfo getCustomizeInfo(int cid, int vid, int pid) {
        List<CustomizeInfo> list = mDao.queryBuilder().where(CustomizeInfoDao.Properties.Cid.eq(cid),
                CustomizeInfoDao.Properties.Vid.eq(vid),
                CustomizeInfoDao.Properties.Pid.eq(pid))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 保存定制信息，替换同一 cid、vid、pid 的旧信息
     */
    public void setCustomizeInfo(CustomizeInfo customizeInfo) {
        // The bulk delete bypasses the DAO's identity scope, so detachAll follows to drop cached
        // entities whose rows are gone.
        mDao.queryBuilder().where(CustomizeInfoDao.Properties.Cid.eq(customizeInfo.getCid()),
                CustomizeInfoDao.Properties.Vid.eq(customizeInfo.getVid()),
                CustomizeInfoDao.Properties.Pid.eq(customizeInfo.getPid()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDao.detachAll();
        // Clearing the id lets the database assign a new key on insert instead of reusing the one
        // the passed object carried.
        customizeInfo.setId(null);
        mDao.insert(customizeInfo);
    }
}
