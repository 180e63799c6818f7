/*
 * Base for per-table helpers, holding the single DAO they query and a class-named log tag.
 */
package com.normevik.greendaolib.db;

import org.greenrobot.greendao.AbstractDao;

/**
 * 数据库管理类基类，持有一张表的 DAO
 */
public class BaseDBHelper<T extends AbstractDao<?, ?>> {
    /**
     * Evaluated on the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected T mDao;

    public BaseDBHelper(T dao) {
        mDao = dao;
    }
}
