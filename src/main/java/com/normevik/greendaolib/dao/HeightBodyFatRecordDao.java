/*
 * Maps HeightBodyFatRecord objects to and from the HEIGHT_BODY_FAT_RECORD SQLite table through
 * greenDAO's AbstractDao, keyed by the long createTime. createTable and dropTable manage the
 * schema. The two bindValues overloads write one entity into an insert or update statement, and
 * readKey and the readEntity methods turn cursor rows back into entities. Properties, the column
 * list in createTable, the bind positions and the cursor offsets all follow one order of 35
 * columns, so a column added or moved must change in all four places together. After an insert,
 * updateKeyAfterInsert copies the SQLite row id back into createTime.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.HeightBodyFatRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEIGHT_BODY_FAT_RECORD".
*/
public class HeightBodyFatRecordDao extends AbstractDao<HeightBodyFatRecord, Long> {

    /**
     * createTable and dropTable spell this table name as literals rather than using this constant,
     * so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "HEIGHT_BODY_FAT_RECORD";

    /**
     * Properties of entity HeightBodyFatRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * this is the only entry flagged as key, and its primitive long type means the key column
         * can never hold null.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "CREATE_TIME");
        /**
         * An entry's ordinal is its cursor offset and is one less than its bind index: BodyFatId,
         * ordinal 1, is read at offset + 1 and bound at index 2.
         */
        public final static Property BodyFatId = new Property(1, Long.class, "bodyFatId", false, "BODY_FAT_ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(4, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * Weight-like values are kept as String and stored in TEXT columns, so they round-trip
         * exactly as written and are not compared numerically by SQLite.
         */
        public final static Property Weight = new Property(5, String.class, "weight", false, "WEIGHT");
        public final static Property WeightUnit = new Property(6, Integer.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property WeightPoint = new Property(7, Integer.class, "weightPoint", false, "WEIGHT_POINT");
        public final static Property Height = new Property(8, String.class, "height", false, "HEIGHT");
        public final static Property HeightUnit = new Property(9, Integer.class, "heightUnit", false, "HEIGHT_UNIT");
        public final static Property HeightPoint = new Property(10, Integer.class, "heightPoint", false, "HEIGHT_POINT");
        /**
         * Float properties map to REAL columns; they are written as double and narrowed back to
         * float when read.
         */
        public final static Property Bmi = new Property(11, Float.class, "bmi", false, "BMI");
        public final static Property Bfr = new Property(12, Float.class, "bfr", false, "BFR");
        public final static Property Sfr = new Property(13, Float.class, "sfr", false, "SFR");
        public final static Property Uvi = new Property(14, Integer.class, "uvi", false, "UVI");
        public final static Property Rom = new Property(15, Float.class, "rom", false, "ROM");
        public final static Property Bmr = new Property(16, Float.class, "bmr", false, "BMR");
        public final static Property Bm = new Property(17, String.class, "bm", false, "BM");
        public final static Property Vwc = new Property(18, Float.class, "vwc", false, "VWC");
        public final static Property HeartRate = new Property(19, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property BodyAge = new Property(20, Integer.class, "bodyAge", false, "BODY_AGE");
        public final static Property Adc = new Property(21, Float.class, "adc", false, "ADC");
        public final static Property Pp = new Property(22, Float.class, "pp", false, "PP");
        public final static Property UploadTime = new Property(23, String.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property FatLevel = new Property(24, Integer.class, "fatLevel", false, "FAT_LEVEL");
        public final static Property StandardWeight = new Property(25, String.class, "standardWeight", false, "STANDARD_WEIGHT");
        public final static Property WeightControl = new Property(26, String.class, "weightControl", false, "WEIGHT_CONTROL");
        public final static Property MusleMass = new Property(27, String.class, "musleMass", false, "MUSLE_MASS");
        public final static Property ProteinMass = new Property(28, String.class, "proteinMass", false, "PROTEIN_MASS");
        public final static Property FatMass = new Property(29, String.class, "fatMass", false, "FAT_MASS");
        public final static Property WeightWithoutFat = new Property(30, String.class, "weightWithoutFat", false, "WEIGHT_WITHOUT_FAT");
        public final static Property BodyType = new Property(31, Integer.class, "bodyType", false, "BODY_TYPE");
        public final static Property WorkModel = new Property(32, Integer.class, "workModel", false, "WORK_MODEL");
        public final static Property DataDisplay = new Property(33, Integer.class, "dataDisplay", false, "DATA_DISPLAY");
        /**
         * The last ordinal, 34, gives 35 columns, matching the highest bind index of 35 and the
         * highest cursor offset of offset + 34.
         */
        public final static Property TimeAllDate = new Property(34, String.class, "timeAllDate", false, "TIME_ALL_DATE");
    }


    /**
     * Builds the DAO from its table configuration alone, with no session passed to the base class.
     */
    public HeightBodyFatRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor but also passes the DaoSession up to AbstractDao.
     */
    public HeightBodyFatRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same optional prefix goes on both the CREATE TABLE and the CREATE INDEX statements,
        // so with ifNotExists true a second call leaves the table and its index alone instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CREATE_TIME is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid; the index that follows orders BODY_FAT_ID descending.
        db.execSQL("CREATE TABLE " + constraint + "\"HEIGHT_BODY_FAT_RECORD\" (" + //
                "\"CREATE_TIME\" INTEGER PRIMARY KEY NOT NULL ," + // 0: createTime
                "\"BODY_FAT_ID\" INTEGER," + // 1: bodyFatId
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"DEVICE_ID\" INTEGER," + // 3: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 4: subUserId
                "\"WEIGHT\" TEXT," + // 5: weight
                "\"WEIGHT_UNIT\" INTEGER," + // 6: weightUnit
                "\"WEIGHT_POINT\" INTEGER," + // 7: weightPoint
                "\"HEIGHT\" TEXT," + // 8: height
                "\"HEIGHT_UNIT\" INTEGER," + // 9: heightUnit
                "\"HEIGHT_POINT\" INTEGER," + // 10: heightPoint
                "\"BMI\" REAL," + // 11: bmi
                "\"BFR\" REAL," + // 12: bfr
                "\"SFR\" REAL," + // 13: sfr
                "\"UVI\" INTEGER," + // 14: uvi
                "\"ROM\" REAL," + // 15: rom
                "\"BMR\" REAL," + // 16: bmr
                "\"BM\" TEXT," + // 17: bm
                "\"VWC\" REAL," + // 18: vwc
                "\"HEART_RATE\" INTEGER," + // 19: heartRate
                "\"BODY_AGE\" INTEGER," + // 20: bodyAge
                "\"ADC\" REAL," + // 21: adc
                "\"PP\" REAL," + // 22: pp
                "\"UPLOAD_TIME\" TEXT," + // 23: uploadTime
                "\"FAT_LEVEL\" INTEGER," + // 24: fatLevel
                "\"STANDARD_WEIGHT\" TEXT," + // 25: standardWeight
                "\"WEIGHT_CONTROL\" TEXT," + // 26: weightControl
                "\"MUSLE_MASS\" TEXT," + // 27: musleMass
                "\"PROTEIN_MASS\" TEXT," + // 28: proteinMass
                "\"FAT_MASS\" TEXT," + // 29: fatMass
                "\"WEIGHT_WITHOUT_FAT\" TEXT," + // 30: weightWithoutFat
                "\"BODY_TYPE\" INTEGER," + // 31: bodyType
                "\"WORK_MODEL\" INTEGER," + // 32: workModel
                "\"DATA_DISPLAY\" INTEGER," + // 33: dataDisplay
                "\"TIME_ALL_DATE\" TEXT);"); // 34: timeAllDate
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HEIGHT_BODY_FAT_RECORD_BODY_FAT_ID_DESC ON \"HEIGHT_BODY_FAT_RECORD\"" +
                " (\"BODY_FAT_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; SQLite drops the
        // BODY_FAT_ID index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEIGHT_BODY_FAT_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a statement whose placeholders follow the createTable column order,
     * with the 1-based bind index one above each Property ordinal.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HeightBodyFatRecord entity) {
        // The statement may be reused for several entities; clearing first makes every null field
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // createTime is a primitive long, so it is bound unconditionally at index 1 as the primary
        // key.
        stmt.bindLong(1, entity.getCreateTime());
 
        // Each nullable field is bound only when non-null; a skipped index stays NULL because of
        // the clearBindings call above.
        Long bodyFatId = entity.getBodyFatId();
        if (bodyFatId != null) {
            stmt.bindLong(2, bodyFatId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(5, subUserId);
        }
 
        // Strings go through bindString and are stored as TEXT without conversion.
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(6, weight);
        }
 
        // Integer values are widened to long for bindLong; reading back with getInt returns the
        // same value, since any int fits in a long.
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(7, weightUnit);
        }
 
        Integer weightPoint = entity.getWeightPoint();
        if (weightPoint != null) {
            stmt.bindLong(8, weightPoint);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(9, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(10, heightUnit);
        }
 
        Integer heightPoint = entity.getHeightPoint();
        if (heightPoint != null) {
            stmt.bindLong(11, heightPoint);
        }
 
        // Float values are widened to double for bindDouble, so 22.1f is stored as about
        // 22.100000381; getFloat in readEntity narrows it back to 22.1f.
        Float bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(12, bmi);
        }
 
        Float bfr = entity.getBfr();
        if (bfr != null) {
            stmt.bindDouble(13, bfr);
        }
 
        Float sfr = entity.getSfr();
        if (sfr != null) {
            stmt.bindDouble(14, sfr);
        }
 
        Integer uvi = entity.getUvi();
        if (uvi != null) {
            stmt.bindLong(15, uvi);
        }
 
        Float rom = entity.getRom();
        if (rom != null) {
            stmt.bindDouble(16, rom);
        }
 
        Float bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(17, bmr);
        }
 
        String bm = entity.getBm();
        if (bm != null) {
            stmt.bindString(18, bm);
        }
 
        Float vwc = entity.getVwc();
        if (vwc != null) {
            stmt.bindDouble(19, vwc);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(20, heartRate);
        }
 
        Integer bodyAge = entity.getBodyAge();
        if (bodyAge != null) {
            stmt.bindLong(21, bodyAge);
        }
 
        Float adc = entity.getAdc();
        if (adc != null) {
            stmt.bindDouble(22, adc);
        }
 
        Float pp = entity.getPp();
        if (pp != null) {
            stmt.bindDouble(23, pp);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(24, uploadTime);
        }
 
        Integer fatLevel = entity.getFatLevel();
        if (fatLevel != null) {
            stmt.bindLong(25, fatLevel);
        }
 
        String standardWeight = entity.getStandardWeight();
        if (standardWeight != null) {
            stmt.bindString(26, standardWeight);
        }
 
        String weightControl = entity.getWeightControl();
        if (weightControl != null) {
            stmt.bindString(27, weightControl);
        }
 
        String musleMass = entity.getMusleMass();
        if (musleMass != null) {
            stmt.bindString(28, musleMass);
        }
 
        String proteinMass = entity.getProteinMass();
        if (proteinMass != null) {
            stmt.bindString(29, proteinMass);
        }
 
        String fatMass = entity.getFatMass();
        if (fatMass != null) {
            stmt.bindString(30, fatMass);
        }
 
        String weightWithoutFat = entity.getWeightWithoutFat();
        if (weightWithoutFat != null) {
            stmt.bindString(31, weightWithoutFat);
        }
 
        Integer bodyType = entity.getBodyType();
        if (bodyType != null) {
            stmt.bindLong(32, bodyType);
        }
 
        Integer workModel = entity.getWorkModel();
        if (workModel != null) {
            stmt.bindLong(33, workModel);
        }
 
        Integer dataDisplay = entity.getDataDisplay();
        if (dataDisplay != null) {
            stmt.bindLong(34, dataDisplay);
        }
 
        // timeAllDate binds at index 35, the last placeholder, matching ordinal 34.
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(35, timeAllDate);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement; the
     * two must keep identical indexes or inserts through one path would put values in the wrong
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeightBodyFatRecord entity) {
        // Cleared for the same reason as in the other overload: a null field must not inherit a
        // value bound for an earlier entity.
        stmt.clearBindings();
        // Index 1 is the primary key and is always bound, as createTime cannot be null.
        stmt.bindLong(1, entity.getCreateTime());
 
        Long bodyFatId = entity.getBodyFatId();
        if (bodyFatId != null) {
            stmt.bindLong(2, bodyFatId);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(4, deviceId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(5, subUserId);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(6, weight);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(7, weightUnit);
        }
 
        Integer weightPoint = entity.getWeightPoint();
        if (weightPoint != null) {
            stmt.bindLong(8, weightPoint);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(9, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(10, heightUnit);
        }
 
        Integer heightPoint = entity.getHeightPoint();
        if (heightPoint != null) {
            stmt.bindLong(11, heightPoint);
        }
 
        Float bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(12, bmi);
        }
 
        Float bfr = entity.getBfr();
        if (bfr != null) {
            stmt.bindDouble(13, bfr);
        }
 
        Float sfr = entity.getSfr();
        if (sfr != null) {
            stmt.bindDouble(14, sfr);
        }
 
        Integer uvi = entity.getUvi();
        if (uvi != null) {
            stmt.bindLong(15, uvi);
        }
 
        Float rom = entity.getRom();
        if (rom != null) {
            stmt.bindDouble(16, rom);
        }
 
        Float bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(17, bmr);
        }
 
        String bm = entity.getBm();
        if (bm != null) {
            stmt.bindString(18, bm);
        }
 
        Float vwc = entity.getVwc();
        if (vwc != null) {
            stmt.bindDouble(19, vwc);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(20, heartRate);
        }
 
        Integer bodyAge = entity.getBodyAge();
        if (bodyAge != null) {
            stmt.bindLong(21, bodyAge);
        }
 
        Float adc = entity.getAdc();
        if (adc != null) {
            stmt.bindDouble(22, adc);
        }
 
        Float pp = entity.getPp();
        if (pp != null) {
            stmt.bindDouble(23, pp);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(24, uploadTime);
        }
 
        Integer fatLevel = entity.getFatLevel();
        if (fatLevel != null) {
            stmt.bindLong(25, fatLevel);
        }
 
        String standardWeight = entity.getStandardWeight();
        if (standardWeight != null) {
            stmt.bindString(26, standardWeight);
        }
 
        String weightControl = entity.getWeightControl();
        if (weightControl != null) {
            stmt.bindString(27, weightControl);
        }
 
        String musleMass = entity.getMusleMass();
        if (musleMass != null) {
            stmt.bindString(28, musleMass);
        }
 
        String proteinMass = entity.getProteinMass();
        if (proteinMass != null) {
            stmt.bindString(29, proteinMass);
        }
 
        String fatMass = entity.getFatMass();
        if (fatMass != null) {
            stmt.bindString(30, fatMass);
        }
 
        String weightWithoutFat = entity.getWeightWithoutFat();
        if (weightWithoutFat != null) {
            stmt.bindString(31, weightWithoutFat);
        }
 
        Integer bodyType = entity.getBodyType();
        if (bodyType != null) {
            stmt.bindLong(32, bodyType);
        }
 
        Integer workModel = entity.getWorkModel();
        if (workModel != null) {
            stmt.bindLong(33, workModel);
        }
 
        Integer dataDisplay = entity.getDataDisplay();
        if (dataDisplay != null) {
            stmt.bindLong(34, dataDisplay);
        }
 
        String timeAllDate = entity.getTimeAllDate();
        if (timeAllDate != null) {
            stmt.bindString(35, timeAllDate);
        }
    }

    /**
     * Reads only the primary key of the row that starts at column offset, without building an
     * entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // CREATE_TIME is NOT NULL, so getLong never meets a null here; for offset 3 the key comes
        // from column 3.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row that starts at column offset, so the same code works
     * whether the entity's columns begin at 0 or further right in a wider result.
     */
    @Override
    public HeightBodyFatRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the HeightBodyFatRecord constructor order, which
        // matches the Property ordinals; each nullable column is checked with isNull first because
        // Android's getInt, getLong and getFloat return 0 for NULL, which would turn a missing
        // value into a real zero.
        HeightBodyFatRecord entity = new HeightBodyFatRecord( //
            cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bodyFatId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // subUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weight
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // weightUnit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // weightPoint
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // height
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // heightUnit
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // heightPoint
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // bmi
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // bfr
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // sfr
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // uvi
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // rom
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // bmr
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bm
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // vwc
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // heartRate
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // bodyAge
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // adc
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // pp
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // uploadTime
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // fatLevel
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // standardWeight
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // weightControl
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // musleMass
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // proteinMass
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // fatMass
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // weightWithoutFat
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // bodyType
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // workModel
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // dataDisplay
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // timeAllDate
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity with the row at offset instead of allocating a
     * new one; all 35 fields are set, so nothing from the entity's previous state survives.
     */
    @Override
    public void readEntity(Cursor cursor, HeightBodyFatRecord entity, int offset) {
        // Key column, read directly because it is declared NOT NULL.
        entity.setCreateTime(cursor.getLong(offset + 0));
        // The isNull check keeps a NULL column as a null Long rather than the 0 that getLong would
        // give.
        entity.setBodyFatId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSubUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setWeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeightUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWeightPoint(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHeight(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeightUnit(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setHeightPoint(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // getFloat narrows the stored REAL back to float, undoing the widening done in bindValues.
        entity.setBmi(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setBfr(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setSfr(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setUvi(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setRom(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setBmr(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setBm(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVwc(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setHeartRate(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setBodyAge(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setAdc(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setPp(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setUploadTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFatLevel(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setStandardWeight(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setWeightControl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMusleMass(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setProteinMass(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFatMass(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setWeightWithoutFat(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setBodyType(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setWorkModel(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setDataDisplay(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        // The last column, offset + 34, must stay in step with bind index 35 and Property ordinal
        // 34.
        entity.setTimeAllDate(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
     }
    
    /**
     * Called with the row id SQLite returns after an insert; because CREATE_TIME is INTEGER
     * PRIMARY KEY and so the rowid itself, the id equals the createTime that was bound, e.g.
     * inserting createTime 1234 returns rowId 1234 and the field is set to 1234 again.
     */
    @Override
    protected final Long updateKeyAfterInsert(HeightBodyFatRecord entity, long rowId) {
        // Also stores the id when the row id differs from the field, such as an insert whose key
        // SQLite picked itself.
        entity.setCreateTime(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's createTime as its key, boxed to Long.
     */
    @Override
    public Long getKey(HeightBodyFatRecord entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    /**
     * Every call throws, whatever the entity holds; as createTime is a primitive long, an entity
     * always carries some key value.
     */
    @Override
    public boolean hasKey(HeightBodyFatRecord entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * A constant true, reporting to AbstractDao that HeightBodyFatRecord is an updateable entity
     * type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
