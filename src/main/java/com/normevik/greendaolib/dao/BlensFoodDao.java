/*
 * Maps BlensFood objects to and from rows of the SQLite table BLENS_FOOD through greenDAO's
 * AbstractDao, keyed by the Long id column. The static createTable and dropTable manage the table
 * itself. The Properties ordinals, the column list in createTable, the bind indexes in both
 * bindValues methods and the cursor offsets in both readEntity methods all share one column order,
 * so a column that is added or moved must change in every one of them together. Writes go through
 * bindValues and reads go through readKey and readEntity; after an insert, updateKeyAfterInsert
 * copies the new row id back into the entity. Every column except the key may hold NULL: the
 * binders skip null fields, and the readers turn NULL back into a Java null.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.BlensFood;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLENS_FOOD".
*/
public class BlensFoodDao extends AbstractDao<BlensFood, Long> {

    /**
     * Table name used by the quoted identifiers in createTable and dropTable; those methods spell
     * the name out instead of reading this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "BLENS_FOOD";

    /**
     * Properties of entity BlensFood.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset read in readEntity, and it is one less than the
         * bind index in bindValues, so Id, with ordinal 0, binds at index 1. Only this property is
         * flagged as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property FoodId = new Property(1, Long.class, "foodId", false, "FOOD_ID");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * Booleans have no native SQLite type, so they are written to an INTEGER column as 1 or 0
         * and read back as true for any nonzero value.
         */
        public final static Property IsCustom = new Property(4, Boolean.class, "isCustom", false, "IS_CUSTOM");
        public final static Property IsCollect = new Property(5, Boolean.class, "isCollect", false, "IS_COLLECT");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Category = new Property(7, String.class, "category", false, "CATEGORY");
        public final static Property Img = new Property(8, String.class, "img", false, "IMG");
        public final static Property Belong = new Property(9, String.class, "belong", false, "BELONG");
        public final static Property Details = new Property(10, String.class, "details", false, "DETAILS");
        /**
         * Language is the only Integer property; it is bound through bindLong and read back with
         * getInt.
         */
        public final static Property Language = new Property(11, Integer.class, "language", false, "LANGUAGE");
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
        /**
         * The Float properties from here to the end are stored in REAL columns: binding widens
         * each one to double, and reading narrows it back with getFloat without losing precision.
         */
        public final static Property Cal = new Property(13, Float.class, "cal", false, "CAL");
        public final static Property Pro = new Property(14, Float.class, "pro", false, "PRO");
        public final static Property Fat = new Property(15, Float.class, "fat", false, "FAT");
        public final static Property Chole = new Property(16, Float.class, "chole", false, "CHOLE");
        public final static Property Carbo = new Property(17, Float.class, "carbo", false, "CARBO");
        public final static Property Dietary = new Property(18, Float.class, "dietary", false, "DIETARY");
        public final static Property K = new Property(19, Float.class, "k", false, "K");
        public final static Property Ca = new Property(20, Float.class, "ca", false, "CA");
        public final static Property Na = new Property(21, Float.class, "na", false, "NA");
        public final static Property Mg = new Property(22, Float.class, "mg", false, "MG");
        public final static Property Fe = new Property(23, Float.class, "fe", false, "FE");
        public final static Property Mn = new Property(24, Float.class, "mn", false, "MN");
        public final static Property Zn = new Property(25, Float.class, "zn", false, "ZN");
        public final static Property Cu = new Property(26, Float.class, "cu", false, "CU");
        public final static Property P = new Property(27, Float.class, "p", false, "P");
        public final static Property Se = new Property(28, Float.class, "se", false, "SE");
        public final static Property Va = new Property(29, Float.class, "va", false, "VA");
        public final static Property Carotene = new Property(30, Float.class, "carotene", false, "CAROTENE");
        public final static Property Retinol = new Property(31, Float.class, "retinol", false, "RETINOL");
        public final static Property Vb1 = new Property(32, Float.class, "vb1", false, "VB1");
        public final static Property Vb2 = new Property(33, Float.class, "vb2", false, "VB2");
        public final static Property Vc = new Property(34, Float.class, "vc", false, "VC");
        public final static Property Ve = new Property(35, Float.class, "ve", false, "VE");
        /**
         * Niacin is the last column, at ordinal 36, which gives 37 columns in all; it binds at
         * index 37.
         */
        public final static Property Niacin = new Property(36, Float.class, "niacin", false, "NIACIN");
    }


    /**
     * Builds the DAO from the table configuration alone, without a session.
     */
    public BlensFoodDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao together with the configuration.
     */
    public BlensFoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "BLENS_FOOD", so
        // running it on a database that already has the table does nothing instead of raising an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the row id, so
        // a row inserted with a NULL id gets a fresh id. No other column has a NOT NULL
        // constraint, which matches the per-field null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"BLENS_FOOD\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOOD_ID\" INTEGER," + // 1: foodId
                "\"DEVICE_ID\" INTEGER," + // 2: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"IS_CUSTOM\" INTEGER," + // 4: isCustom
                "\"IS_COLLECT\" INTEGER," + // 5: isCollect
                "\"REMARK\" TEXT," + // 6: remark
                "\"CATEGORY\" TEXT," + // 7: category
                "\"IMG\" TEXT," + // 8: img
                "\"BELONG\" TEXT," + // 9: belong
                "\"DETAILS\" TEXT," + // 10: details
                "\"LANGUAGE\" INTEGER," + // 11: language
                "\"NAME\" TEXT," + // 12: name
                "\"CAL\" REAL," + // 13: cal
                "\"PRO\" REAL," + // 14: pro
                "\"FAT\" REAL," + // 15: fat
                "\"CHOLE\" REAL," + // 16: chole
                "\"CARBO\" REAL," + // 17: carbo
                "\"DIETARY\" REAL," + // 18: dietary
                "\"K\" REAL," + // 19: k
                "\"CA\" REAL," + // 20: ca
                "\"NA\" REAL," + // 21: na
                "\"MG\" REAL," + // 22: mg
                "\"FE\" REAL," + // 23: fe
                "\"MN\" REAL," + // 24: mn
                "\"ZN\" REAL," + // 25: zn
                "\"CU\" REAL," + // 26: cu
                "\"P\" REAL," + // 27: p
                "\"SE\" REAL," + // 28: se
                "\"VA\" REAL," + // 29: va
                "\"CAROTENE\" REAL," + // 30: carotene
                "\"RETINOL\" REAL," + // 31: retinol
                "\"VB1\" REAL," + // 32: vb1
                "\"VB2\" REAL," + // 33: vb2
                "\"VC\" REAL," + // 34: vc
                "\"VE\" REAL," + // 35: ve
                "\"NIACIN\" REAL);"); // 36: niacin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, this is a plain DROP TABLE, which fails when the table is absent;
        // in either case the table and all its rows are removed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLENS_FOOD\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement whose placeholders follow the Properties order with
     * 1-based indexes; each bind index here is the ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BlensFood entity) {
        // The statement can be reused for many entities, so its bindings are cleared first; a
        // skipped null field then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert stores NULL in ID and SQLite assigns the next
        // row id, which updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // foodId, deviceId and subUserId are plain INTEGER columns; createTable declares no
        // foreign-key constraint on them.
        Long foodId = entity.getFoodId();
        if (foodId != null) {
            stmt.bindLong(2, foodId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(4, subUserId);
        }
 
        // Example: isCustom true binds 1, false binds 0, and null binds nothing, so the column
        // stays NULL.
        Boolean isCustom = entity.getIsCustom();
        if (isCustom != null) {
            stmt.bindLong(5, isCustom ? 1L: 0L);
        }
 
        Boolean isCollect = entity.getIsCollect();
        if (isCollect != null) {
            stmt.bindLong(6, isCollect ? 1L: 0L);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, category);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(9, img);
        }
 
        String belong = entity.getBelong();
        if (belong != null) {
            stmt.bindString(10, belong);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(11, details);
        }
 
        // The Integer widens to long here, and readEntity narrows it back with getInt.
        Integer language = entity.getLanguage();
        if (language != null) {
            stmt.bindLong(12, language);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        // The Float is widened to double for the REAL column, and reading it back through getFloat
        // returns the same float value.
        Float cal = entity.getCal();
        if (cal != null) {
            stmt.bindDouble(14, cal);
        }
 
        Float pro = entity.getPro();
        if (pro != null) {
            stmt.bindDouble(15, pro);
        }
 
        Float fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(16, fat);
        }
 
        Float chole = entity.getChole();
        if (chole != null) {
            stmt.bindDouble(17, chole);
        }
 
        Float carbo = entity.getCarbo();
        if (carbo != null) {
            stmt.bindDouble(18, carbo);
        }
 
        Float dietary = entity.getDietary();
        if (dietary != null) {
            stmt.bindDouble(19, dietary);
        }
 
        Float k = entity.getK();
        if (k != null) {
            stmt.bindDouble(20, k);
        }
 
        Float ca = entity.getCa();
        if (ca != null) {
            stmt.bindDouble(21, ca);
        }
 
        Float na = entity.getNa();
        if (na != null) {
            stmt.bindDouble(22, na);
        }
 
        Float mg = entity.getMg();
        if (mg != null) {
            stmt.bindDouble(23, mg);
        }
 
        Float fe = entity.getFe();
        if (fe != null) {
            stmt.bindDouble(24, fe);
        }
 
        Float mn = entity.getMn();
        if (mn != null) {
            stmt.bindDouble(25, mn);
        }
 
        Float zn = entity.getZn();
        if (zn != null) {
            stmt.bindDouble(26, zn);
        }
 
        Float cu = entity.getCu();
        if (cu != null) {
            stmt.bindDouble(27, cu);
        }
 
        Float p = entity.getP();
        if (p != null) {
            stmt.bindDouble(28, p);
        }
 
        Float se = entity.getSe();
        if (se != null) {
            stmt.bindDouble(29, se);
        }
 
        Float va = entity.getVa();
        if (va != null) {
            stmt.bindDouble(30, va);
        }
 
        Float carotene = entity.getCarotene();
        if (carotene != null) {
            stmt.bindDouble(31, carotene);
        }
 
        Float retinol = entity.getRetinol();
        if (retinol != null) {
            stmt.bindDouble(32, retinol);
        }
 
        Float vb1 = entity.getVb1();
        if (vb1 != null) {
            stmt.bindDouble(33, vb1);
        }
 
        Float vb2 = entity.getVb2();
        if (vb2 != null) {
            stmt.bindDouble(34, vb2);
        }
 
        Float vc = entity.getVc();
        if (vc != null) {
            stmt.bindDouble(35, vc);
        }
 
        Float ve = entity.getVe();
        if (ve != null) {
            stmt.bindDouble(36, ve);
        }
 
        Float niacin = entity.getNiacin();
        if (niacin != null) {
            // Index 37 matches the 37 columns created by createTable; a new column must take the
            // next index here and in the SQLiteStatement overload.
            stmt.bindDouble(37, niacin);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement version, but for a raw Android
     * SQLiteStatement. Either overload can fill statements for this table, so both must bind
     * identical indexes and conversions, and any change to one must be copied into the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlensFood entity) {
        // Clearing is needed for the same reason as in the other overload: unbound placeholders
        // stay NULL only after the earlier bindings are cleared.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long foodId = entity.getFoodId();
        if (foodId != null) {
            stmt.bindLong(2, foodId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(3, deviceId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(4, subUserId);
        }
 
        // As in the other overload, true binds 1 and false binds 0.
        Boolean isCustom = entity.getIsCustom();
        if (isCustom != null) {
            stmt.bindLong(5, isCustom ? 1L: 0L);
        }
 
        Boolean isCollect = entity.getIsCollect();
        if (isCollect != null) {
            stmt.bindLong(6, isCollect ? 1L: 0L);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, category);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(9, img);
        }
 
        String belong = entity.getBelong();
        if (belong != null) {
            stmt.bindString(10, belong);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(11, details);
        }
 
        Integer language = entity.getLanguage();
        if (language != null) {
            stmt.bindLong(12, language);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        // Each nutrient Float is widened to double to match the REAL column type.
        Float cal = entity.getCal();
        if (cal != null) {
            stmt.bindDouble(14, cal);
        }
 
        Float pro = entity.getPro();
        if (pro != null) {
            stmt.bindDouble(15, pro);
        }
 
        Float fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(16, fat);
        }
 
        Float chole = entity.getChole();
        if (chole != null) {
            stmt.bindDouble(17, chole);
        }
 
        Float carbo = entity.getCarbo();
        if (carbo != null) {
            stmt.bindDouble(18, carbo);
        }
 
        Float dietary = entity.getDietary();
        if (dietary != null) {
            stmt.bindDouble(19, dietary);
        }
 
        Float k = entity.getK();
        if (k != null) {
            stmt.bindDouble(20, k);
        }
 
        Float ca = entity.getCa();
        if (ca != null) {
            stmt.bindDouble(21, ca);
        }
 
        Float na = entity.getNa();
        if (na != null) {
            stmt.bindDouble(22, na);
        }
 
        Float mg = entity.getMg();
        if (mg != null) {
            stmt.bindDouble(23, mg);
        }
 
        Float fe = entity.getFe();
        if (fe != null) {
            stmt.bindDouble(24, fe);
        }
 
        Float mn = entity.getMn();
        if (mn != null) {
            stmt.bindDouble(25, mn);
        }
 
        Float zn = entity.getZn();
        if (zn != null) {
            stmt.bindDouble(26, zn);
        }
 
        Float cu = entity.getCu();
        if (cu != null) {
            stmt.bindDouble(27, cu);
        }
 
        Float p = entity.getP();
        if (p != null) {
            stmt.bindDouble(28, p);
        }
 
        Float se = entity.getSe();
        if (se != null) {
            stmt.bindDouble(29, se);
        }
 
        Float va = entity.getVa();
        if (va != null) {
            stmt.bindDouble(30, va);
        }
 
        Float carotene = entity.getCarotene();
        if (carotene != null) {
            stmt.bindDouble(31, carotene);
        }
 
        Float retinol = entity.getRetinol();
        if (retinol != null) {
            stmt.bindDouble(32, retinol);
        }
 
        Float vb1 = entity.getVb1();
        if (vb1 != null) {
            stmt.bindDouble(33, vb1);
        }
 
        Float vb2 = entity.getVb2();
        if (vb2 != null) {
            stmt.bindDouble(34, vb2);
        }
 
        Float vc = entity.getVc();
        if (vc != null) {
            stmt.bindDouble(35, vc);
        }
 
        Float ve = entity.getVe();
        if (ve != null) {
            stmt.bindDouble(36, ve);
        }
 
        Float niacin = entity.getNiacin();
        if (niacin != null) {
            // This is the last placeholder; the index sequence must stay aligned with the
            // DatabaseStatement overload above.
            stmt.bindDouble(37, niacin);
        }
    }

    /**
     * Reads only the key column, which sits at offset itself because id has ordinal 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a row that begins with
        // other columns can still be read. For example, with offset 5 the key comes from column 5
        // and niacin from column 41. A NULL key yields null instead of a value from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row by passing all 37 column values, in ordinal order,
     * to the BlensFood constructor; the constructor's parameter order must therefore match
     * Properties.
     */
    @Override
    public BlensFood readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull first, so SQL NULL becomes a Java null. Booleans come
        // back as getShort(...) != 0, so a stored 1 or any other nonzero value reads as true and 0
        // reads as false.
        BlensFood entity = new BlensFood(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // foodId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isCustom
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isCollect
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // img
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // belong
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // details
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // language
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // name
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // cal
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // pro
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // fat
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // chole
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // carbo
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // dietary
            cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19), // k
            cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // ca
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // na
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // mg
            cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23), // fe
            cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24), // mn
            cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25), // zn
            cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26), // cu
            cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27), // p
            cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28), // se
            cursor.isNull(offset + 29) ? null : cursor.getFloat(offset + 29), // va
            cursor.isNull(offset + 30) ? null : cursor.getFloat(offset + 30), // carotene
            cursor.isNull(offset + 31) ? null : cursor.getFloat(offset + 31), // retinol
            cursor.isNull(offset + 32) ? null : cursor.getFloat(offset + 32), // vb1
            cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33), // vb2
            cursor.isNull(offset + 34) ? null : cursor.getFloat(offset + 34), // vc
            cursor.isNull(offset + 35) ? null : cursor.getFloat(offset + 35), // ve
            cursor.isNull(offset + 36) ? null : cursor.getFloat(offset + 36) // niacin
        );
        return entity;
    }
     
    /**
     * Overwrites an existing entity in place from a cursor row, using the same offsets and null
     * handling as the variant that constructs a new entity.
     */
    @Override
    public void readEntity(Cursor cursor, BlensFood entity, int offset) {
        // Every setter is called, with null for each NULL column, so after this method no field
        // keeps its earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFoodId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // Uses the same 0/1 decoding as the constructing readEntity: any nonzero value reads as
        // true.
        entity.setIsCustom(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsCollect(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBelong(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDetails(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getInt narrows the stored INTEGER; values that were bound from an Integer always fit.
        entity.setLanguage(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCal(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setPro(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setFat(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setChole(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setCarbo(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setDietary(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setK(cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19));
        entity.setCa(cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20));
        entity.setNa(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setMg(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setFe(cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23));
        entity.setMn(cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24));
        entity.setZn(cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25));
        entity.setCu(cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26));
        entity.setP(cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27));
        entity.setSe(cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28));
        entity.setVa(cursor.isNull(offset + 29) ? null : cursor.getFloat(offset + 29));
        entity.setCarotene(cursor.isNull(offset + 30) ? null : cursor.getFloat(offset + 30));
        entity.setRetinol(cursor.isNull(offset + 31) ? null : cursor.getFloat(offset + 31));
        entity.setVb1(cursor.isNull(offset + 32) ? null : cursor.getFloat(offset + 32));
        entity.setVb2(cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33));
        entity.setVc(cursor.isNull(offset + 34) ? null : cursor.getFloat(offset + 34));
        entity.setVe(cursor.isNull(offset + 35) ? null : cursor.getFloat(offset + 35));
        // The last setter reads offset plus 36, so the cursor must hold at least offset plus 37
        // columns.
        entity.setNiacin(cursor.isNull(offset + 36) ? null : cursor.getFloat(offset + 36));
     }
    
    /**
     * Receives the row id of the inserted row and overwrites the entity's id with it, so an entity
     * inserted with a null id comes back holding its new key. For example, inserting into an empty
     * table with id null gives rowId 1, after which getId returns 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(BlensFood entity, long rowId) {
        entity.setId(rowId);
        // rowId is autoboxed to Long and returned as the entity's key.
        return rowId;
    }
    
    /**
     * Returns the key that identifies an entity; a null entity gives a null key instead of an
     * exception.
     */
    @Override
    public Long getKey(BlensFood entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already carries an id. Unlike getKey, this method requires a
     * non-null entity.
     */
    @Override
    public boolean hasKey(BlensFood entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true declares that rows of this table may be updated through this DAO, not only
     * inserted and deleted.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
