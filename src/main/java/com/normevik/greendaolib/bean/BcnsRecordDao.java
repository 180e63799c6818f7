/*
 * Maps BcnsRecord objects to rows of the BCNS_RECORD SQLite table and back, through greenDAO's
 * AbstractDao. The Properties list fixes each field's ordinal and column name, and createTable
 * lays the columns out in the same order. The two bindValues methods write an entity into an
 * insert or update statement at position ordinal plus one. The two readEntity methods build or
 * refill an entity from a cursor at position offset plus ordinal. The key is the nullable Long
 * "_id" column, and updateKeyAfterInsert copies the row id SQLite assigns back into the entity.
 * All of these rely on the same 32-position order, so adding or moving a column means changing
 * every one of them together.
 */
package com.normevik.greendaolib.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BCNS_RECORD".
*/
public class BcnsRecordDao extends AbstractDao<BcnsRecord, Long> {

    /**
     * The table name must stay equal to the quoted name written out in createTable and dropTable,
     * since those build their SQL from literal text rather than from this constant.
     */
    public static final String TABLENAME = "BCNS_RECORD";

    /**
     * Properties of entity BcnsRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal equals the column's position in createTable and its cursor
         * index relative to offset, while its statement bind index is ordinal plus one. Id is the
         * only property flagged as primary key, and it maps to the column "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FoodId = new Property(1, Long.class, "foodId", false, "FOOD_ID");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * Weight and every nutrient field from Cal through Niacin are Float in Java but REAL in
         * SQL. They are written with bindDouble and read back with getFloat, so a stored value
         * never carries more than float precision into the entity.
         */
        public final static Property Weight = new Property(4, Float.class, "weight", false, "WEIGHT");
        /**
         * TimeType is the only Integer field: it sits in an INTEGER column, is written with
         * bindLong and is read with getInt.
         */
        public final static Property TimeType = new Property(5, Integer.class, "timeType", false, "TIME_TYPE");
        public final static Property UploadTime = new Property(6, Long.class, "uploadTime", false, "UPLOAD_TIME");
        /**
         * Name is the only TEXT column and the only field bound with bindString.
         */
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Cal = new Property(8, Float.class, "cal", false, "CAL");
        public final static Property Pro = new Property(9, Float.class, "pro", false, "PRO");
        public final static Property Fat = new Property(10, Float.class, "fat", false, "FAT");
        public final static Property Chole = new Property(11, Float.class, "chole", false, "CHOLE");
        public final static Property Carbo = new Property(12, Float.class, "carbo", false, "CARBO");
        public final static Property Dietary = new Property(13, Float.class, "dietary", false, "DIETARY");
        public final static Property K = new Property(14, Float.class, "k", false, "K");
        public final static Property Ca = new Property(15, Float.class, "ca", false, "CA");
        public final static Property Na = new Property(16, Float.class, "na", false, "NA");
        public final static Property Mg = new Property(17, Float.class, "mg", false, "MG");
        public final static Property Fe = new Property(18, Float.class, "fe", false, "FE");
        public final static Property Mn = new Property(19, Float.class, "mn", false, "MN");
        public final static Property Zn = new Property(20, Float.class, "zn", false, "ZN");
        public final static Property Cu = new Property(21, Float.class, "cu", false, "CU");
        public final static Property P = new Property(22, Float.class, "p", false, "P");
        public final static Property Se = new Property(23, Float.class, "se", false, "SE");
        public final static Property Va = new Property(24, Float.class, "va", false, "VA");
        public final static Property Carotene = new Property(25, Float.class, "carotene", false, "CAROTENE");
        public final static Property Retinol = new Property(26, Float.class, "retinol", false, "RETINOL");
        public final static Property Vb1 = new Property(27, Float.class, "vb1", false, "VB1");
        public final static Property Vb2 = new Property(28, Float.class, "vb2", false, "VB2");
        public final static Property Vc = new Property(29, Float.class, "vc", false, "VC");
        public final static Property Ve = new Property(30, Float.class, "ve", false, "VE");
        public final static Property Niacin = new Property(31, Float.class, "niacin", false, "NIACIN");
    }


    /**
     * Builds the DAO from its configuration alone, without a DaoSession.
     */
    public BcnsRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a DaoSession passed to AbstractDao along with the configuration.
     */
    public BcnsRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "BCNS_RECORD" (...), so
        // running it against a database that already has the table does nothing. With false, a
        // second run fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so an insert that
        // leaves it NULL gets a new id chosen by SQLite. No column has a NOT NULL constraint, so
        // each may hold NULL, matching the nullable wrapper types on the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"BCNS_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOOD_ID\" INTEGER," + // 1: foodId
                "\"DEVICE_ID\" INTEGER," + // 2: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"WEIGHT\" REAL," + // 4: weight
                "\"TIME_TYPE\" INTEGER," + // 5: timeType
                "\"UPLOAD_TIME\" INTEGER," + // 6: uploadTime
                "\"NAME\" TEXT," + // 7: name
                "\"CAL\" REAL," + // 8: cal
                "\"PRO\" REAL," + // 9: pro
                "\"FAT\" REAL," + // 10: fat
                "\"CHOLE\" REAL," + // 11: chole
                "\"CARBO\" REAL," + // 12: carbo
                "\"DIETARY\" REAL," + // 13: dietary
                "\"K\" REAL," + // 14: k
                "\"CA\" REAL," + // 15: ca
                "\"NA\" REAL," + // 16: na
                "\"MG\" REAL," + // 17: mg
                "\"FE\" REAL," + // 18: fe
                "\"MN\" REAL," + // 19: mn
                "\"ZN\" REAL," + // 20: zn
                "\"CU\" REAL," + // 21: cu
                "\"P\" REAL," + // 22: p
                "\"SE\" REAL," + // 23: se
                "\"VA\" REAL," + // 24: va
                "\"CAROTENE\" REAL," + // 25: carotene
                "\"RETINOL\" REAL," + // 26: retinol
                "\"VB1\" REAL," + // 27: vb1
                "\"VB2\" REAL," + // 28: vb2
                "\"VC\" REAL," + // 29: vc
                "\"VE\" REAL," + // 30: ve
                "\"NIACIN\" REAL);"); // 31: niacin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true
        // it is skipped. A successful drop discards all stored rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BCNS_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from one entity. Parameter indexes are 1-based:
     * Id (ordinal 0) binds at 1 and Niacin (ordinal 31) binds at 32.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BcnsRecord entity) {
        // Statements are reused across entities, so every parameter is reset to NULL first.
        // Without this, a field that is null on this entity would keep the value bound for the
        // previous one.
        stmt.clearBindings();
 
        // A null id is left unbound and so stays NULL, which on insert lets SQLite assign the next
        // rowid. A non-null id is bound and becomes the row's key.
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
 
        Float weight = entity.getWeight();
        if (weight != null) {
            // The Float is unboxed and widened to double for bindDouble; the widening is exact, so
            // no rounding happens on the way in.
            stmt.bindDouble(5, weight);
        }
 
        Integer timeType = entity.getTimeType();
        if (timeType != null) {
            // The Integer is unboxed and widened to long for bindLong, which is exact for every
            // int value.
            stmt.bindLong(6, timeType);
        }
 
        Long uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindLong(7, uploadTime);
        }
 
        // Only null leaves the NAME parameter as SQL NULL; an empty string is bound as text and
        // reads back as an empty string, not null.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        Float cal = entity.getCal();
        if (cal != null) {
            stmt.bindDouble(9, cal);
        }
 
        Float pro = entity.getPro();
        if (pro != null) {
            stmt.bindDouble(10, pro);
        }
 
        Float fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(11, fat);
        }
 
        Float chole = entity.getChole();
        if (chole != null) {
            stmt.bindDouble(12, chole);
        }
 
        Float carbo = entity.getCarbo();
        if (carbo != null) {
            stmt.bindDouble(13, carbo);
        }
 
        Float dietary = entity.getDietary();
        if (dietary != null) {
            stmt.bindDouble(14, dietary);
        }
 
        Float k = entity.getK();
        if (k != null) {
            stmt.bindDouble(15, k);
        }
 
        Float ca = entity.getCa();
        if (ca != null) {
            stmt.bindDouble(16, ca);
        }
 
        Float na = entity.getNa();
        if (na != null) {
            stmt.bindDouble(17, na);
        }
 
        Float mg = entity.getMg();
        if (mg != null) {
            stmt.bindDouble(18, mg);
        }
 
        Float fe = entity.getFe();
        if (fe != null) {
            stmt.bindDouble(19, fe);
        }
 
        Float mn = entity.getMn();
        if (mn != null) {
            stmt.bindDouble(20, mn);
        }
 
        Float zn = entity.getZn();
        if (zn != null) {
            stmt.bindDouble(21, zn);
        }
 
        Float cu = entity.getCu();
        if (cu != null) {
            stmt.bindDouble(22, cu);
        }
 
        Float p = entity.getP();
        if (p != null) {
            stmt.bindDouble(23, p);
        }
 
        Float se = entity.getSe();
        if (se != null) {
            stmt.bindDouble(24, se);
        }
 
        Float va = entity.getVa();
        if (va != null) {
            stmt.bindDouble(25, va);
        }
 
        Float carotene = entity.getCarotene();
        if (carotene != null) {
            stmt.bindDouble(26, carotene);
        }
 
        Float retinol = entity.getRetinol();
        if (retinol != null) {
            stmt.bindDouble(27, retinol);
        }
 
        Float vb1 = entity.getVb1();
        if (vb1 != null) {
            stmt.bindDouble(28, vb1);
        }
 
        Float vb2 = entity.getVb2();
        if (vb2 != null) {
            stmt.bindDouble(29, vb2);
        }
 
        Float vc = entity.getVc();
        if (vc != null) {
            stmt.bindDouble(30, vc);
        }
 
        Float ve = entity.getVe();
        if (ve != null) {
            stmt.bindDouble(31, ve);
        }
 
        Float niacin = entity.getNiacin();
        if (niacin != null) {
            // Niacin takes the last parameter, 32, which must equal the number of columns the
            // statement expects.
            stmt.bindDouble(32, niacin);
        }
    }

    /**
     * Same mapping for Android's SQLiteStatement: same order, same indexes and same handling of
     * null. The two overloads must be edited together, or the two statement paths would write
     * different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BcnsRecord entity) {
        // Cleared for the same reason as the DatabaseStatement version, so a null field never
        // keeps a value left from an earlier entity.
        stmt.clearBindings();
 
        // As in the other overload, a null id stays unbound so SQLite chooses the rowid on insert.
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
 
        Float weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(5, weight);
        }
 
        Integer timeType = entity.getTimeType();
        if (timeType != null) {
            stmt.bindLong(6, timeType);
        }
 
        Long uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindLong(7, uploadTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        Float cal = entity.getCal();
        if (cal != null) {
            stmt.bindDouble(9, cal);
        }
 
        Float pro = entity.getPro();
        if (pro != null) {
            stmt.bindDouble(10, pro);
        }
 
        Float fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(11, fat);
        }
 
        Float chole = entity.getChole();
        if (chole != null) {
            stmt.bindDouble(12, chole);
        }
 
        Float carbo = entity.getCarbo();
        if (carbo != null) {
            stmt.bindDouble(13, carbo);
        }
 
        Float dietary = entity.getDietary();
        if (dietary != null) {
            stmt.bindDouble(14, dietary);
        }
 
        Float k = entity.getK();
        if (k != null) {
            stmt.bindDouble(15, k);
        }
 
        Float ca = entity.getCa();
        if (ca != null) {
            stmt.bindDouble(16, ca);
        }
 
        Float na = entity.getNa();
        if (na != null) {
            stmt.bindDouble(17, na);
        }
 
        Float mg = entity.getMg();
        if (mg != null) {
            stmt.bindDouble(18, mg);
        }
 
        Float fe = entity.getFe();
        if (fe != null) {
            stmt.bindDouble(19, fe);
        }
 
        Float mn = entity.getMn();
        if (mn != null) {
            stmt.bindDouble(20, mn);
        }
 
        Float zn = entity.getZn();
        if (zn != null) {
            stmt.bindDouble(21, zn);
        }
 
        Float cu = entity.getCu();
        if (cu != null) {
            stmt.bindDouble(22, cu);
        }
 
        Float p = entity.getP();
        if (p != null) {
            stmt.bindDouble(23, p);
        }
 
        Float se = entity.getSe();
        if (se != null) {
            stmt.bindDouble(24, se);
        }
 
        Float va = entity.getVa();
        if (va != null) {
            stmt.bindDouble(25, va);
        }
 
        Float carotene = entity.getCarotene();
        if (carotene != null) {
            stmt.bindDouble(26, carotene);
        }
 
        Float retinol = entity.getRetinol();
        if (retinol != null) {
            stmt.bindDouble(27, retinol);
        }
 
        Float vb1 = entity.getVb1();
        if (vb1 != null) {
            stmt.bindDouble(28, vb1);
        }
 
        Float vb2 = entity.getVb2();
        if (vb2 != null) {
            stmt.bindDouble(29, vb2);
        }
 
        Float vc = entity.getVc();
        if (vc != null) {
            stmt.bindDouble(30, vc);
        }
 
        Float ve = entity.getVe();
        if (ve != null) {
            stmt.bindDouble(31, ve);
        }
 
        Float niacin = entity.getNiacin();
        if (niacin != null) {
            stmt.bindDouble(32, niacin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the first column of this entity's block, at offset itself. A NULL there
        // yields a null key instead of the 0 that getLong would otherwise supply.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this entity's 32 columns start in the cursor row: 0 for a plain query,
     * larger when other columns come first. For example, with offset 5, id comes from column 5,
     * name from column 12 and niacin from column 36.
     */
    @Override
    public BcnsRecord readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the BcnsRecord constructor's parameter order.
        // Many neighbours share the type Float, so swapping two of them would still compile but
        // fill the wrong fields. Each isNull test comes first because the primitive getters cannot
        // return null, so a NULL column would otherwise arrive as a number.
        BcnsRecord entity = new BcnsRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // foodId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // weight
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // timeType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // uploadTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // cal
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // pro
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // fat
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // chole
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // carbo
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // dietary
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // k
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // ca
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // na
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // mg
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // fe
            cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19), // mn
            cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // zn
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // cu
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // p
            cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23), // se
            cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24), // va
            cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25), // carotene
            cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26), // retinol
            cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27), // vb1
            cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28), // vb2
            cursor.isNull(offset + 29) ? null : cursor.getFloat(offset + 29), // vc
            cursor.isNull(offset + 30) ? null : cursor.getFloat(offset + 30), // ve
            cursor.isNull(offset + 31) ? null : cursor.getFloat(offset + 31) // niacin
        );
        // The new entity holds every column value, with null wherever the column was NULL.
        return entity;
    }
     
    /**
     * Refills an entity that already exists instead of creating one. Every field is overwritten,
     * set to null where the column is NULL, so none of the entity's earlier values survive. The
     * offsets and types match the constructor-based readEntity exactly.
     */
    @Override
    public void readEntity(Cursor cursor, BcnsRecord entity, int offset) {
        // Column offset + 0 holds the key, the same column readKey reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFoodId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setWeight(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setTimeType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUploadTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // Name is read with getString; a NULL column becomes null rather than an empty string.
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCal(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setPro(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setFat(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setChole(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setCarbo(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setDietary(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setK(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setCa(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setNa(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setMg(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setFe(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setMn(cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19));
        entity.setZn(cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20));
        entity.setCu(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setP(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setSe(cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23));
        entity.setVa(cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24));
        entity.setCarotene(cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25));
        entity.setRetinol(cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26));
        entity.setVb1(cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27));
        entity.setVb2(cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28));
        entity.setVc(cursor.isNull(offset + 29) ? null : cursor.getFloat(offset + 29));
        entity.setVe(cursor.isNull(offset + 30) ? null : cursor.getFloat(offset + 30));
        // Niacin is the last column, at offset + 31, so this entity's block spans offset through
        // offset + 31.
        entity.setNiacin(cursor.isNull(offset + 31) ? null : cursor.getFloat(offset + 31));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BcnsRecord entity, long rowId) {
        // rowId is the id SQLite reports for the row just inserted. Storing it means hasKey
        // returns true afterwards, so later key-based calls such as update or delete find this
        // row. The same value is returned, boxed, as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BcnsRecord entity) {
        // Unlike hasKey, this accepts null and answers null instead of dereferencing the entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BcnsRecord entity) {
        // Dereferences the entity, so callers must pass a non-null one. It returns true once an id
        // has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated in place, with
        // the update statement bound through bindValues and matched by key.
        return true;
    }
    
}
