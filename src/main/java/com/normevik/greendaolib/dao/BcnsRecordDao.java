/*
 * Maps BcnsRecord objects to rows of the SQLite table BCNS_RECORD through the greenDAO AbstractDao
 * base class, with a nullable Long ID as the key. The Properties ordinals, the column order in
 * createTable, the 1-based bind indexes in both bindValues methods and the cursor offsets in the
 * readers all follow one sequence of 32 columns, from ID at ordinal 0 to NIACIN at ordinal 31.
 * Writes go entity → bindValues → statement, and a fresh insert's row id is copied back by
 * updateKeyAfterInsert. Reads go cursor → readKey/readEntity → entity. Adding, removing or
 * reordering a column means changing every one of these places in step.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.BcnsRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by Long, so the key may be null until the row is inserted. The base class drives the
 * binding, reading and key methods below.
 */
public class BcnsRecordDao extends AbstractDao<BcnsRecord, Long> {

    /**
     * Same name as the quoted table name in the CREATE and DROP statements, which repeat it as a
     * literal, so a rename must touch all three.
     */
    public static final String TABLENAME = "BCNS_RECORD";

    /**
     * One greenDAO Property per column, used to build queries. The arguments are ordinal, Java
     * type, field name, primary-key flag and column name. The ordinal is the column's zero-based
     * position, so it must match both the CREATE TABLE order and the offset used in the readers.
     */
    public static class Properties {
        /**
         * The only property whose primary-key flag is true. Its ordinal 0 is why readKey and both
         * readers take the key from offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property FoodId = new Property(1, Long.class, "foodId", false, "FOOD_ID");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * A Float property is stored in a REAL column. It is bound through bindDouble and read
         * back with getFloat.
         */
        public final static Property Weight = new Property(4, Float.class, "weight", false, "WEIGHT");
        /**
         * The only Integer property. It is bound with bindLong and read with getInt, so a stored
         * value outside the int range would be narrowed on read.
         */
        public final static Property TimeType = new Property(5, Integer.class, "timeType", false, "TIME_TYPE");
        public final static Property UploadTime = new Property(6, Long.class, "uploadTime", false, "UPLOAD_TIME");
        /**
         * The only String property. It maps to a TEXT column and is bound with bindString.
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
     * Builds the DAO with no session. It still relies on the base class for statements and
     * identity handling.
     */
    public BcnsRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also links the DAO to a DaoSession.
     */
    public BcnsRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // again on an existing schema without failing. With false, a second run throws because the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions that bindValues and readEntity rely on. In
        // SQLite, a column declared INTEGER PRIMARY KEY becomes an alias for the rowid, which is
        // what lets updateKeyAfterInsert take the insert's row id as the ID.
        db.execSQL("CREATE TABLE " + constraint + "\"BCNS_RECORD\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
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
        // With ifExists false, dropping a table that does not exist throws. With true, it quietly
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BCNS_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reusable insert or update statement from one entity. Each field goes to parameter
     * index ordinal + 1, because SQLite parameters are 1-based. For example, WEIGHT at ordinal 4
     * is bound at index 5, and NIACIN at ordinal 31 at index 32.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BcnsRecord entity) {
        // The base class reuses statements between entities. Without this clear, a field that is
        // null now would keep the value bound for the previous entity instead of becoming SQL
        // NULL.
        stmt.clearBindings();
 
        // A null id is simply left unbound, so it reaches SQLite as NULL. On insert into an
        // INTEGER PRIMARY KEY column, SQLite then picks a new rowid.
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
            // The float is widened to double for binding. Reading it back with getFloat narrows it
            // again, so a value such as 0.1f comes back as 0.1f.
            stmt.bindDouble(5, weight);
        }
 
        Integer timeType = entity.getTimeType();
        if (timeType != null) {
            // The Integer is widened to long. No SQLite bind call takes an int.
            stmt.bindLong(6, timeType);
        }
 
        Long uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindLong(7, uploadTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            // A null name leaves parameter 8 unbound, which stores SQL NULL rather than an empty
            // string.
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
            // Index 32 is the last parameter and matches the 32 columns declared in createTable.
            stmt.bindDouble(32, niacin);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for the Android SQLiteStatement
     * path. Both bodies must be changed together or the two paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BcnsRecord entity) {
        // Clears the bindings for the same reason as in the other overload. A reused statement
        // would otherwise keep the last entity's values for fields that are null now.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id reaches the insert as NULL, so SQLite assigns the row id, which
        // updateKeyAfterInsert then stores on the entity.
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
            // Integer widened to long for the bind, matching the INTEGER column.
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
            // Same final index 32 as the other overload, so both paths cover every column.
            stmt.bindDouble(32, niacin);
        }
    }

    /**
     * Offset is the cursor index of this entity's first column, so the key sits at offset + 0. For
     * example, with offset 5 the ID is read from column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL ID as a null Long. Calling getLong alone would turn it
        // into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, starting at the given offset. Column i of the
     * entity is read from offset + i, so with offset 0 NIACIN comes from column 31, and with
     * offset 10 it comes from column 41.
     */
    @Override
    public BcnsRecord readEntity(Cursor cursor, int offset) {
        // The arguments are passed by position to the BcnsRecord constructor, so their order must
        // match that constructor's parameter order as well as the column order. Each NULL column
        // becomes a null field rather than 0 or 0.0.
        BcnsRecord entity = new BcnsRecord( //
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
        // The new entity is returned as it is, with no key updated or attached here.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row, with the same offsets as
     * the constructor-based reader. This refreshes an entity in place instead of creating a new
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, BcnsRecord entity, int offset) {
        // The id is also overwritten, so the entity takes on the key of the row being read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFoodId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setWeight(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setTimeType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUploadTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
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
        // Column offset + 31 is the last of the 32 columns. A NULL here sets niacin to null
        // instead of keeping the old value.
        entity.setNiacin(cursor.isNull(offset + 31) ? null : cursor.getFloat(offset + 31));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned. Because ID is an INTEGER PRIMARY KEY
     * and so aliases the rowid, that value is the entity's key: a row id of 42 sets id to 42 and
     * returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(BcnsRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity not yet inserted with an id, so
     * callers cannot tell these two cases apart.
     */
    @Override
    public Long getKey(BcnsRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity, since it calls getId directly. Returns false only while the id is
     * null, as on an entity not yet inserted.
     */
    @Override
    public boolean hasKey(BcnsRecord entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class issue updates for this entity, using bindValues and the
     * ID key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
