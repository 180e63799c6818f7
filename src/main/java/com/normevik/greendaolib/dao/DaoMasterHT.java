/*
 * Gives the same greenDAO wiring as DaoMaster, but for a schema holding only the TempHumidityNew
 * table, with its own SCHEMA_VERSION and DaoSessionHT sessions. The helper creates that single
 * table on a fresh file. On upgrade it hands TempHumidityNewDao to MigrationHelper.migrate instead
 * of calling DbUpgradeUtils. newDevSession opens the file, builds the master and returns a
 * session, in that order.
 */
package com.normevik.greendaolib.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.normevik.greendaolib.utils.MigrationHelper;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMasterHT extends AbstractDaoMaster {
    /**
     * Kept separate from DaoMaster.SCHEMA_VERSION; a file opened through this helper tracks its
     * own version, so only a change to this value triggers onUpgrade here.
     */
    public static final int SCHEMA_VERSION = 93;



    public static void createAllTables(Database db, boolean ifNotExists) {
        TempHumidityNewDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        TempHumidityNewDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Only TempHumidityNewDao is passed to migrate, matching the single DAO this master
            // registers; the two version numbers are logged but not used.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");

            //数据从旧表复制到新表
            MigrationHelper.migrate(db, TempHumidityNewDao.class);
        }
    }

    public DaoMasterHT(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMasterHT(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TempHumidityNewDao.class);
    }

    public DaoSessionHT newSession() {
        return new DaoSessionHT(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSessionHT newSession(IdentityScopeType type) {
        return new DaoSessionHT(db, type, daoConfigMap);
    }

    //调用这个方法，升级数据库
    public static DaoSessionHT newDevSession(Context context, String dbName) {
        // Each call builds a new helper and a new DaoMasterHT, so sessions from separate calls do
        // not share an identity scope.
        DaoMasterHT.DevOpenHelper helper = new DaoMasterHT.DevOpenHelper(context, dbName);
        Database db = helper.getWritableDb();
        DaoMasterHT daoMaster = new DaoMasterHT(db);
        DaoSessionHT daoSession = daoMaster.newSession();
        return daoSession;
    }

}
