/*
 * Maps BlensRecord objects to and from the SQLite table BLENS_RECORD through greenDAO's
 * AbstractDao, with the nullable Long id as the primary key. The 32 columns have one fixed order
 * that four places must agree on: the Properties ordinals 0 to 31, the column list in createTable,
 * the 1-based bind positions 1 to 32 in both bindValues overloads, and the cursor offsets offset+0
 * to offset+31 in readKey and both readEntity methods. On insert, bindValues fills a prepared
 * statement and updateKeyAfterInsert then copies the new row id back into the entity. A null Java
 * field is stored as SQL NULL and read back as null, never as a numeric default.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.BlensRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLENS_RECORD".
*/
public class BlensRecordDao extends AbstractDao<BlensRecord, Long> {

    /**
     * Table name used by the base class; createTable and dropTable write the same name as a
     * literal, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "BLENS_RECORD";

    /**
     * Properties of entity BlensRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. It equals the cursor column offset in readEntity and
         * is one less than the statement position in bindValues, so Name (ordinal 7) is read at
         * offset+7 and bound with bindString(8, ...). Only Id passes true for the primary key
         * flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property FoodId = new Property(1, Long.class, "foodId", false, "FOOD_ID");
        public final static Property DeviceId = new Property(2, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * Weight and the other Float properties sit in REAL columns; they are widened to double
         * when bound and narrowed back with getFloat when read.
         */
        public final static Property Weight = new Property(4, Float.class, "weight", false, "WEIGHT");
        /**
         * TimeType is an Integer held in an INTEGER column: it is widened to long by bindLong and
         * read back with getInt.
         */
        public final static Property TimeType = new Property(5, Integer.class, "timeType", false, "TIME_TYPE");
        /**
         * UploadTime is kept as a plain Long in an INTEGER column; this DAO attaches no unit or
         * date conversion to it.
         */
        public final static Property UploadTime = new Property(6, Long.class, "uploadTime", false, "UPLOAD_TIME");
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
     * Builds the DAO from a DaoConfig alone, without a session.
     */
    public BlensRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also hands the DaoSession to the base class.
     */
    public BlensRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "BLENS_RECORD", so
        // calling it again on an existing table does nothing; with false a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "ID" INTEGER PRIMARY KEY is an alias for the rowid, so inserting with ID
        // bound as NULL makes SQLite pick a new id. The trailing comments give each column's
        // ordinal; adding or reordering a column means changing Properties, both bindValues
        // methods, readEntity and the constructor call in readEntity to match.
        db.execSQL("CREATE TABLE " + constraint + "\"BLENS_RECORD\" (" +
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
        // With ifExists true the SQL is DROP TABLE IF EXISTS "BLENS_RECORD", which does nothing
        // when the table is missing; with false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLENS_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Copies every entity field into the statement at positions 1 to 32. clearBindings comes first
     * because the same statement is reused for many entities: without it, a field that is null
     * here would keep the value bound for the previous entity instead of becoming NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BlensRecord entity) {
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, so it is NULL and SQLite assigns a fresh row id,
        // which updateKeyAfterInsert then copies into the entity.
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
            // Float is unboxed and widened to double, the only floating-point binding the
            // statement offers; every REAL column below follows the same step.
            stmt.bindDouble(5, weight);
        }
 
        Integer timeType = entity.getTimeType();
        if (timeType != null) {
            // Integer is unboxed and widened to long, since INTEGER columns are bound with
            // bindLong whatever their Java width.
            stmt.bindLong(6, timeType);
        }
 
        Long uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindLong(7, uploadTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            // Name is the only TEXT column; a null name is stored as NULL, not as an empty string.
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
            // Position 32 is the last placeholder; the insert statement must have exactly this
            // many parameters, one per column in createTable.
            stmt.bindDouble(32, niacin);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload but on Android's SQLiteStatement
     * directly; the two overloads must stay identical in field order and positions, or rows
     * written through one path would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlensRecord entity) {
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
        // offset is the index of this entity's first column in the cursor row, so with offset 5
        // the id is read from column 5. Checking isNull first makes a NULL id come back as null
        // instead of whatever numeric value getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlensRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, reading column offset+i for ordinal i. The
        // arguments are passed in column order 0 to 31, so they must stay in the same order as the
        // BlensRecord constructor's parameters. Each column is checked with isNull so that SQL
        // NULL becomes a Java null.
        BlensRecord entity = new BlensRecord(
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
        // The new entity is returned without any caching here; any identity tracking is left to
        // the base class.
        return entity;
    }
     
    /**
     * Overwrites an existing entity in place from the row at offset, using the same column order
     * as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, BlensRecord entity, int offset) {
        // Every setter runs unconditionally, so a NULL column clears the field to null rather than
        // keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFoodId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setWeight(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setTimeType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUploadTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // A NULL NAME column sets name to null, which keeps it separate from a stored empty
        // string.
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
        entity.setNiacin(cursor.isNull(offset + 31) ? null : cursor.getFloat(offset + 31));
     }
    
    /**
     * Runs after a successful insert with the row id SQLite reported.
     */
    @Override
    protected final Long updateKeyAfterInsert(BlensRecord entity, long rowId) {
        // Writes the id back so the caller's object now carries its key; for example, an entity
        // inserted with a null id that gets row 42 leaves here with id 42.
        entity.setId(rowId);
        // The primitive rowId is boxed to Long and returned as the entity's key.
        return rowId;
    }
    
    @Override
    public Long getKey(BlensRecord entity) {
        // A null entity gives a null key instead of throwing; otherwise the key is the current id,
        // which may itself be null before the first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlensRecord entity) {
        // True only when id is non-null. Unlike getKey, this dereferences entity directly, so a
        // null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true: BlensRecord has setters, and both the in-place readEntity and
        // updateKeyAfterInsert use them to change an existing object.
        return true;
    }
    
}
