/*
 * Holds one TempHumidityNewDao built from the DaoConfig that DaoMasterHT registers, with an
 * identity scope private to this session.
 */
package com.normevik.greendaolib.dao;

import com.normevik.greendaolib.bean.TempHumidityNew;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSessionHT extends AbstractDaoSession {

    private final DaoConfig tempHumidityNewDaoConfig;

    private final TempHumidityNewDao tempHumidityNewDao;

    public DaoSessionHT(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that initIdentityScope gives this session its own cache. If the
        // map came from a master that never registered TempHumidityNewDao, get returns null and
        // this line throws.
        tempHumidityNewDaoConfig = daoConfigMap.get(TempHumidityNewDao.class).clone();
        tempHumidityNewDaoConfig.initIdentityScope(type);
        tempHumidityNewDao = new TempHumidityNewDao(tempHumidityNewDaoConfig, this);
        registerDao(TempHumidityNew.class, tempHumidityNewDao);
    }

    /**
     * Empties only this session's entity cache; rows already stored in the database are untouched.
     */
    public void clear() {
        tempHumidityNewDaoConfig.clearIdentityScope();
    }

    public TempHumidityNewDao getTempHumidityDao() {
        return tempHumidityNewDao;
    }

}
