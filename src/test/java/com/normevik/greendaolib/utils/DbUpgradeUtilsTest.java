/*
 * Builds a database one version below DaoMaster.SCHEMA_VERSION with a hand-written USER table
 * holding one row, then opens the same file through DaoMaster.newDevSession. It checks that the
 * old row is still loadable, that a field with no column in the old table reads as null, and that
 * a table the old schema never had exists and is empty.
 */
package com.normevik.greendaolib.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.dao.DaoMaster;
import com.normevik.greendaolib.dao.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DbUpgradeUtilsTest {

    @Test
    public void upgradeKeepsRowsOfAnOlderSchemaAndAddsTheNewTables() {
        Context context = RuntimeEnvironment.getApplication();
        // The version is one below the generated schema, so the later open through DaoMaster finds
        // an older stored version.
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, "old.db", null, DaoMaster.SCHEMA_VERSION - 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // GONE is a column the current User has no property for, and there is no column
                // for userFlag.
                db.execSQL("CREATE TABLE \"USER\" (\"SUB_USER_ID\" INTEGER PRIMARY KEY, \"NICKNAME\" TEXT, \"GONE\" TEXT)");
                db.execSQL("INSERT INTO \"USER\" VALUES (5, 'Ann', 'x')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Getting the writable database runs onCreate and records the older version in the file.
        old.getWritableDatabase();
        old.close();

        DaoSession session = DaoMaster.newDevSession(context, "old.db");

        User user = session.getUserDao().load(5L);
        assertEquals("Ann", user.getNickname());
        // The old table has no column for this field, so it loads as null.
        assertNull(user.getUserFlag());
        // A count of zero shows that a table absent from the old file was created.
        assertEquals(0, session.getBodyFatRecordDao().count());
    }
}
