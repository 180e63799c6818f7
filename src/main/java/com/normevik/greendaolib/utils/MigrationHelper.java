/*
 * Rebuilds each given DAO's table to the current schema while keeping its rows. The old table is
 * renamed to a _TEMP copy, the DAO's own createTable builds the new one, and the columns found in
 * both tables are copied across before the copy is dropped. New NOT NULL columns with no default
 * that aren't the key get a filler of '' for TEXT types or 0 otherwise, so the INSERT doesn't
 * fail. A table that doesn't exist yet is only created. Tables are handled one after another in
 * the order given.
 */
package com.normevik.greendaolib.utils;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 数据库升级：旧表改名为临时表，按新结构建表，再把两表共有的列复制回新表
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig reads the table name from the DAO class.
            String tableName = new DaoConfig(db, daoClass).tablename;
            String tempName = tableName + TEMP_SUFFIX;
            boolean exists = tableExists(db, tableName);
            if (exists) {
                // A temp table left by an earlier run is dropped first so the rename can't clash
                // with it.
                db.execSQL("DROP TABLE IF EXISTS \"" + tempName + "\"");
                db.execSQL("ALTER TABLE \"" + tableName + "\" RENAME TO \"" + tempName + "\"");
            }
            // After the rename the name is free, so this builds the new schema; when the table
            // didn't exist, this is the only step.
            createTable(db, daoClass);
            if (exists) {
                List<String> columns = getColumns(db, tempName);
                // Only names found in both tables remain: an old A, B, C and a new A, C, D copy A
                // and C, and D is filled below if it is required.
                columns.retainAll(getColumns(db, tableName));
                // With no shared column nothing is copied, and the old rows are dropped together
                // with the temp table.
                if (!columns.isEmpty()) {
                    // Names are quoted and joined, giving "A","C".
                    String cols = "\"" + TextUtils.join("\",\"", columns) + "\"";
                    StringBuilder extraCols = new StringBuilder();
                    StringBuilder extraVals = new StringBuilder();
                    // A required column missing from the old table gets a literal value; a TEXT
                    // column D adds ,"D" to the insert list and ,'' to the select.
                    for (String[] required : getRequiredColumns(db, tableName)) {
                        if (!columns.contains(required[0])) {
                            extraCols.append(",\"").append(required[0]).append("\"");
                            extraVals.append(",").append(required[1]);
                        }
                    }
                    db.execSQL("INSERT INTO \"" + tableName + "\" (" + cols + extraCols + ") SELECT " + cols + extraVals + " FROM \"" + tempName + "\"");
                }
                db.execSQL("DROP TABLE \"" + tempName + "\"");
            }
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // getDeclaredMethod finds the static createTable(Database, boolean) generated on each
            // greenDAO DAO; invoke passes null because no instance is needed.
            Method method = daoClass.getDeclaredMethod("createTable", Database.class, boolean.class);
            method.invoke(null, db, true);
        } catch (Exception e) {
            // Any reflection failure is rethrown unchecked, stopping the migration at this table.
            throw new IllegalStateException("createTable failed: " + daoClass.getSimpleName(), e);
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        // Counts sqlite_master rows of type table with this name; the name is bound as a
        // parameter, not spliced in.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String[]> getRequiredColumns(Database db, String tableName) {
        List<String[]> result = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            while (cursor.moveToNext()) {
                // Only columns that are NOT NULL, have no default and are not part of the primary
                // key need a filler.
                if (cursor.getInt(cursor.getColumnIndex("notnull")) == 1
                        && cursor.isNull(cursor.getColumnIndex("dflt_value"))
                        && cursor.getInt(cursor.getColumnIndex("pk")) == 0) {
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    // The type is upper-cased and searched for TEXT, so text or TEXT give '';
                    // INTEGER, REAL or no type give 0.
                    String value = type != null && type.toUpperCase(Locale.ROOT).contains("TEXT") ? "''" : "0";
                    result.add(new String[]{cursor.getString(cursor.getColumnIndex("name")), value});
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static List<String> getColumns(Database db, String tableName) {
        // LIMIT 0 reads no rows but still reports the column names; the ArrayList copy allows
        // retainAll, which the fixed-size Arrays.asList view would reject.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }
}
