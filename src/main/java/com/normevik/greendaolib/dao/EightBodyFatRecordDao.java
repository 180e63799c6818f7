/*
 * Maps EightBodyFatRecord objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by the long createTime value. createTable and dropTable manage the table itself. The
 * Properties constants name its 40 columns for queries. The two bindValues overloads write an
 * entity into a prepared statement, and readKey and the readEntity methods turn a cursor row back
 * into a key or an object. All of these share one column order: position n in the CREATE statement
 * is Property ordinal n, statement bind index n + 1 and cursor column offset + n, so adding,
 * removing or reordering a column needs the same change in every one of these places.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.EightBodyFatRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "EIGHT_BODY_FAT_RECORD".
*/
public class EightBodyFatRecordDao extends AbstractDao<EightBodyFatRecord, Long> {

    /**
     * Table name for this entity; createTable and dropTable repeat it as a quoted literal rather
     * than reading this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "EIGHT_BODY_FAT_RECORD";

    /**
     * Properties of entity EightBodyFatRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is the column's position in the table, and CreateTime, at ordinal 0,
         * is the only one flagged as the primary key.
         */
        public final static Property CreateTime = new Property(0, long.class, "createTime", true, "CREATE_TIME");
        /**
         * Ordinals 1 to 39 follow the column order in createTable exactly; for example BodyFatId
         * has ordinal 1, is bound at statement index 2 and is read from cursor column offset + 1.
         */
        public final static Property BodyFatId = new Property(1, Long.class, "bodyFatId", false, "BODY_FAT_ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property DeviceId = new Property(3, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubUserId = new Property(4, Long.class, "subUserId", false, "SUB_USER_ID");
        /**
         * Weight, like the other String-typed measurements here, lives in a TEXT column, so
         * ordering or range conditions built on this Property compare text, putting "10.5" before
         * "9.8".
         */
        public final static Property Weight = new Property(5, String.class, "weight", false, "WEIGHT");
        /**
         * Integer properties map to INTEGER columns; bindValues widens them to long and readEntity
         * reads them back with getInt.
         */
        public final static Property WeightUnit = new Property(6, Integer.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property WeightPoint = new Property(7, Integer.class, "weightPoint", false, "WEIGHT_POINT");
        /**
         * Float properties map to REAL columns; bindValues widens them to double and readEntity
         * narrows them back with getFloat.
         */
        public final static Property Bmi = new Property(8, Float.class, "bmi", false, "BMI");
        public final static Property Bfr = new Property(9, Float.class, "bfr", false, "BFR");
        public final static Property Sfr = new Property(10, Float.class, "sfr", false, "SFR");
        public final static Property Uvi = new Property(11, Float.class, "uvi", false, "UVI");
        public final static Property Rom = new Property(12, Float.class, "rom", false, "ROM");
        public final static Property Bmr = new Property(13, Float.class, "bmr", false, "BMR");
        public final static Property Bm = new Property(14, String.class, "bm", false, "BM");
        public final static Property Vwc = new Property(15, Float.class, "vwc", false, "VWC");
        public final static Property HeartRate = new Property(16, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property BodyAge = new Property(17, Float.class, "bodyAge", false, "BODY_AGE");
        public final static Property Adc = new Property(18, Float.class, "adc", false, "ADC");
        public final static Property Pp = new Property(19, Float.class, "pp", false, "PP");
        public final static Property FatLevel = new Property(20, Integer.class, "fatLevel", false, "FAT_LEVEL");
        public final static Property StandardWeight = new Property(21, String.class, "standardWeight", false, "STANDARD_WEIGHT");
        public final static Property WeightControl = new Property(22, String.class, "weightControl", false, "WEIGHT_CONTROL");
        public final static Property MusleMass = new Property(23, String.class, "musleMass", false, "MUSLE_MASS");
        public final static Property ProteinMass = new Property(24, String.class, "proteinMass", false, "PROTEIN_MASS");
        public final static Property FatMass = new Property(25, String.class, "fatMass", false, "FAT_MASS");
        public final static Property WeightWithoutFat = new Property(26, String.class, "weightWithoutFat", false, "WEIGHT_WITHOUT_FAT");
        public final static Property DataFrom = new Property(27, Integer.class, "dataFrom", false, "DATA_FROM");
        public final static Property DataMode = new Property(28, Integer.class, "dataMode", false, "DATA_MODE");
        public final static Property FatMassBody = new Property(29, String.class, "fatMassBody", false, "FAT_MASS_BODY");
        public final static Property FatMassLeftTop = new Property(30, String.class, "fatMassLeftTop", false, "FAT_MASS_LEFT_TOP");
        public final static Property FatMassRightTop = new Property(31, String.class, "fatMassRightTop", false, "FAT_MASS_RIGHT_TOP");
        public final static Property FatMassLeftBottom = new Property(32, String.class, "fatMassLeftBottom", false, "FAT_MASS_LEFT_BOTTOM");
        public final static Property FatMassRightBottom = new Property(33, String.class, "fatMassRightBottom", false, "FAT_MASS_RIGHT_BOTTOM");
        public final static Property MusleMassBody = new Property(34, String.class, "musleMassBody", false, "MUSLE_MASS_BODY");
        /**
         * MusleMassLimbs is the only Float among the muscle-mass properties, so it is bound with
         * bindDouble while the properties around it use bindString.
         */
        public final static Property MusleMassLimbs = new Property(35, Float.class, "musleMassLimbs", false, "MUSLE_MASS_LIMBS");
        public final static Property MusleMassLeftTop = new Property(36, String.class, "musleMassLeftTop", false, "MUSLE_MASS_LEFT_TOP");
        public final static Property MusleMassRightTop = new Property(37, String.class, "musleMassRightTop", false, "MUSLE_MASS_RIGHT_TOP");
        public final static Property MusleMassLeftBottom = new Property(38, String.class, "musleMassLeftBottom", false, "MUSLE_MASS_LEFT_BOTTOM");
        public final static Property MusleMassRightBottom = new Property(39, String.class, "musleMassRightBottom", false, "MUSLE_MASS_RIGHT_BOTTOM");
    }


    /**
     * The DaoConfig is handed unchanged to AbstractDao, which takes the database and column
     * details from it; this form creates a DAO with no session.
     */
    public EightBodyFatRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also passes the owning DaoSession to AbstractDao.
     */
    public EightBodyFatRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CREATE_TIME is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid; updateKeyAfterInsert depends on that. The other 39 columns are nullable, and the
        // trailing comment on each line gives the ordinal that column has to keep.
        db.execSQL("CREATE TABLE " + constraint + "\"EIGHT_BODY_FAT_RECORD\" (" + //
                "\"CREATE_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: createTime
                "\"BODY_FAT_ID\" INTEGER," + // 1: bodyFatId
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"DEVICE_ID\" INTEGER," + // 3: deviceId
                "\"SUB_USER_ID\" INTEGER," + // 4: subUserId
                "\"WEIGHT\" TEXT," + // 5: weight
                "\"WEIGHT_UNIT\" INTEGER," + // 6: weightUnit
                "\"WEIGHT_POINT\" INTEGER," + // 7: weightPoint
                "\"BMI\" REAL," + // 8: bmi
                "\"BFR\" REAL," + // 9: bfr
                "\"SFR\" REAL," + // 10: sfr
                "\"UVI\" REAL," + // 11: uvi
                "\"ROM\" REAL," + // 12: rom
                "\"BMR\" REAL," + // 13: bmr
                "\"BM\" TEXT," + // 14: bm
                "\"VWC\" REAL," + // 15: vwc
                "\"HEART_RATE\" INTEGER," + // 16: heartRate
                "\"BODY_AGE\" REAL," + // 17: bodyAge
                "\"ADC\" REAL," + // 18: adc
                "\"PP\" REAL," + // 19: pp
                "\"FAT_LEVEL\" INTEGER," + // 20: fatLevel
                "\"STANDARD_WEIGHT\" TEXT," + // 21: standardWeight
                "\"WEIGHT_CONTROL\" TEXT," + // 22: weightControl
                "\"MUSLE_MASS\" TEXT," + // 23: musleMass
                "\"PROTEIN_MASS\" TEXT," + // 24: proteinMass
                "\"FAT_MASS\" TEXT," + // 25: fatMass
                "\"WEIGHT_WITHOUT_FAT\" TEXT," + // 26: weightWithoutFat
                "\"DATA_FROM\" INTEGER," + // 27: dataFrom
                "\"DATA_MODE\" INTEGER," + // 28: dataMode
                "\"FAT_MASS_BODY\" TEXT," + // 29: fatMassBody
                "\"FAT_MASS_LEFT_TOP\" TEXT," + // 30: fatMassLeftTop
                "\"FAT_MASS_RIGHT_TOP\" TEXT," + // 31: fatMassRightTop
                "\"FAT_MASS_LEFT_BOTTOM\" TEXT," + // 32: fatMassLeftBottom
                "\"FAT_MASS_RIGHT_BOTTOM\" TEXT," + // 33: fatMassRightBottom
                "\"MUSLE_MASS_BODY\" TEXT," + // 34: musleMassBody
                "\"MUSLE_MASS_LIMBS\" REAL," + // 35: musleMassLimbs
                "\"MUSLE_MASS_LEFT_TOP\" TEXT," + // 36: musleMassLeftTop
                "\"MUSLE_MASS_RIGHT_TOP\" TEXT," + // 37: musleMassRightTop
                "\"MUSLE_MASS_LEFT_BOTTOM\" TEXT," + // 38: musleMassLeftBottom
                "\"MUSLE_MASS_RIGHT_BOTTOM\" TEXT);"); // 39: musleMassRightBottom
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // that case does nothing. Either way every stored record in the table is removed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EIGHT_BODY_FAT_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into a greenDAO DatabaseStatement; it writes the same 40 values at the same
     * indexes as the SQLiteStatement overload below, so a column change must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EightBodyFatRecord entity) {
        // Statements can be bound again for another entity, and null fields below are skipped
        // rather than bound; clearing first resets every slot to NULL so a skipped field cannot
        // keep the previous entity's value.
        stmt.clearBindings();
        // createTime is a primitive long, so it is bound on every call; as the value for the rowid
        // alias at index 1 it becomes the row id of an inserted row.
        stmt.bindLong(1, entity.getCreateTime());
 
        // Each nullable field follows one pattern: bind it at index ordinal + 1 when present,
        // otherwise leave the slot NULL from clearBindings. Here bodyFatId, ordinal 1, goes to
        // index 2.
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
 
        // Strings are bound as given, so an empty string is stored as empty TEXT, not as NULL.
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(6, weight);
        }
 
        // Integer values widen to long for bindLong; a weightUnit of 2 is stored as INTEGER 2 and
        // read back as 2 by getInt.
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(7, weightUnit);
        }
 
        Integer weightPoint = entity.getWeightPoint();
        if (weightPoint != null) {
            stmt.bindLong(8, weightPoint);
        }
 
        // bindDouble widens the float exactly, so 21.3f is stored as a double of about 21.2999992;
        // getFloat in readEntity narrows it back to 21.3f.
        Float bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(9, bmi);
        }
 
        Float bfr = entity.getBfr();
        if (bfr != null) {
            stmt.bindDouble(10, bfr);
        }
 
        Float sfr = entity.getSfr();
        if (sfr != null) {
            stmt.bindDouble(11, sfr);
        }
 
        Float uvi = entity.getUvi();
        if (uvi != null) {
            stmt.bindDouble(12, uvi);
        }
 
        Float rom = entity.getRom();
        if (rom != null) {
            stmt.bindDouble(13, rom);
        }
 
        Float bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(14, bmr);
        }
 
        // bm is a String although the fields around it are Floats, so it goes through bindString
        // into its TEXT column.
        String bm = entity.getBm();
        if (bm != null) {
            stmt.bindString(15, bm);
        }
 
        Float vwc = entity.getVwc();
        if (vwc != null) {
            stmt.bindDouble(16, vwc);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(17, heartRate);
        }
 
        Float bodyAge = entity.getBodyAge();
        if (bodyAge != null) {
            stmt.bindDouble(18, bodyAge);
        }
 
        Float adc = entity.getAdc();
        if (adc != null) {
            stmt.bindDouble(19, adc);
        }
 
        Float pp = entity.getPp();
        if (pp != null) {
            stmt.bindDouble(20, pp);
        }
 
        Integer fatLevel = entity.getFatLevel();
        if (fatLevel != null) {
            stmt.bindLong(21, fatLevel);
        }
 
        String standardWeight = entity.getStandardWeight();
        if (standardWeight != null) {
            stmt.bindString(22, standardWeight);
        }
 
        String weightControl = entity.getWeightControl();
        if (weightControl != null) {
            stmt.bindString(23, weightControl);
        }
 
        String musleMass = entity.getMusleMass();
        if (musleMass != null) {
            stmt.bindString(24, musleMass);
        }
 
        String proteinMass = entity.getProteinMass();
        if (proteinMass != null) {
            stmt.bindString(25, proteinMass);
        }
 
        String fatMass = entity.getFatMass();
        if (fatMass != null) {
            stmt.bindString(26, fatMass);
        }
 
        String weightWithoutFat = entity.getWeightWithoutFat();
        if (weightWithoutFat != null) {
            stmt.bindString(27, weightWithoutFat);
        }
 
        // dataFrom and dataMode are stored as plain integers; nothing in this class gives their
        // values any meaning.
        Integer dataFrom = entity.getDataFrom();
        if (dataFrom != null) {
            stmt.bindLong(28, dataFrom);
        }
 
        Integer dataMode = entity.getDataMode();
        if (dataMode != null) {
            stmt.bindLong(29, dataMode);
        }
 
        String fatMassBody = entity.getFatMassBody();
        if (fatMassBody != null) {
            stmt.bindString(30, fatMassBody);
        }
 
        String fatMassLeftTop = entity.getFatMassLeftTop();
        if (fatMassLeftTop != null) {
            stmt.bindString(31, fatMassLeftTop);
        }
 
        String fatMassRightTop = entity.getFatMassRightTop();
        if (fatMassRightTop != null) {
            stmt.bindString(32, fatMassRightTop);
        }
 
        String fatMassLeftBottom = entity.getFatMassLeftBottom();
        if (fatMassLeftBottom != null) {
            stmt.bindString(33, fatMassLeftBottom);
        }
 
        String fatMassRightBottom = entity.getFatMassRightBottom();
        if (fatMassRightBottom != null) {
            stmt.bindString(34, fatMassRightBottom);
        }
 
        String musleMassBody = entity.getMusleMassBody();
        if (musleMassBody != null) {
            stmt.bindString(35, musleMassBody);
        }
 
        // Index 36 takes musleMassLimbs through bindDouble because the field is a Float, unlike
        // the String fields bound on either side of it.
        Float musleMassLimbs = entity.getMusleMassLimbs();
        if (musleMassLimbs != null) {
            stmt.bindDouble(36, musleMassLimbs);
        }
 
        String musleMassLeftTop = entity.getMusleMassLeftTop();
        if (musleMassLeftTop != null) {
            stmt.bindString(37, musleMassLeftTop);
        }
 
        String musleMassRightTop = entity.getMusleMassRightTop();
        if (musleMassRightTop != null) {
            stmt.bindString(38, musleMassRightTop);
        }
 
        String musleMassLeftBottom = entity.getMusleMassLeftBottom();
        if (musleMassLeftBottom != null) {
            stmt.bindString(39, musleMassLeftBottom);
        }
 
        // Index 40 is the last placeholder and matches the 40th column, MUSLE_MASS_RIGHT_BOTTOM at
        // ordinal 39.
        String musleMassRightBottom = entity.getMusleMassRightBottom();
        if (musleMassRightBottom != null) {
            stmt.bindString(40, musleMassRightBottom);
        }
    }

    /**
     * Android SQLiteStatement form of the same binder; each index, binding type and null check
     * matches the DatabaseStatement overload one for one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EightBodyFatRecord entity) {
        // Same reset as in the other overload, for the same reason: a skipped null field must not
        // inherit a value bound for an earlier entity.
        stmt.clearBindings();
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
 
        Float bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(9, bmi);
        }
 
        Float bfr = entity.getBfr();
        if (bfr != null) {
            stmt.bindDouble(10, bfr);
        }
 
        Float sfr = entity.getSfr();
        if (sfr != null) {
            stmt.bindDouble(11, sfr);
        }
 
        Float uvi = entity.getUvi();
        if (uvi != null) {
            stmt.bindDouble(12, uvi);
        }
 
        Float rom = entity.getRom();
        if (rom != null) {
            stmt.bindDouble(13, rom);
        }
 
        Float bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(14, bmr);
        }
 
        String bm = entity.getBm();
        if (bm != null) {
            stmt.bindString(15, bm);
        }
 
        Float vwc = entity.getVwc();
        if (vwc != null) {
            stmt.bindDouble(16, vwc);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(17, heartRate);
        }
 
        Float bodyAge = entity.getBodyAge();
        if (bodyAge != null) {
            stmt.bindDouble(18, bodyAge);
        }
 
        Float adc = entity.getAdc();
        if (adc != null) {
            stmt.bindDouble(19, adc);
        }
 
        Float pp = entity.getPp();
        if (pp != null) {
            stmt.bindDouble(20, pp);
        }
 
        Integer fatLevel = entity.getFatLevel();
        if (fatLevel != null) {
            stmt.bindLong(21, fatLevel);
        }
 
        String standardWeight = entity.getStandardWeight();
        if (standardWeight != null) {
            stmt.bindString(22, standardWeight);
        }
 
        String weightControl = entity.getWeightControl();
        if (weightControl != null) {
            stmt.bindString(23, weightControl);
        }
 
        String musleMass = entity.getMusleMass();
        if (musleMass != null) {
            stmt.bindString(24, musleMass);
        }
 
        String proteinMass = entity.getProteinMass();
        if (proteinMass != null) {
            stmt.bindString(25, proteinMass);
        }
 
        String fatMass = entity.getFatMass();
        if (fatMass != null) {
            stmt.bindString(26, fatMass);
        }
 
        String weightWithoutFat = entity.getWeightWithoutFat();
        if (weightWithoutFat != null) {
            stmt.bindString(27, weightWithoutFat);
        }
 
        Integer dataFrom = entity.getDataFrom();
        if (dataFrom != null) {
            stmt.bindLong(28, dataFrom);
        }
 
        Integer dataMode = entity.getDataMode();
        if (dataMode != null) {
            stmt.bindLong(29, dataMode);
        }
 
        String fatMassBody = entity.getFatMassBody();
        if (fatMassBody != null) {
            stmt.bindString(30, fatMassBody);
        }
 
        String fatMassLeftTop = entity.getFatMassLeftTop();
        if (fatMassLeftTop != null) {
            stmt.bindString(31, fatMassLeftTop);
        }
 
        String fatMassRightTop = entity.getFatMassRightTop();
        if (fatMassRightTop != null) {
            stmt.bindString(32, fatMassRightTop);
        }
 
        String fatMassLeftBottom = entity.getFatMassLeftBottom();
        if (fatMassLeftBottom != null) {
            stmt.bindString(33, fatMassLeftBottom);
        }
 
        String fatMassRightBottom = entity.getFatMassRightBottom();
        if (fatMassRightBottom != null) {
            stmt.bindString(34, fatMassRightBottom);
        }
 
        String musleMassBody = entity.getMusleMassBody();
        if (musleMassBody != null) {
            stmt.bindString(35, musleMassBody);
        }
 
        Float musleMassLimbs = entity.getMusleMassLimbs();
        if (musleMassLimbs != null) {
            stmt.bindDouble(36, musleMassLimbs);
        }
 
        String musleMassLeftTop = entity.getMusleMassLeftTop();
        if (musleMassLeftTop != null) {
            stmt.bindString(37, musleMassLeftTop);
        }
 
        String musleMassRightTop = entity.getMusleMassRightTop();
        if (musleMassRightTop != null) {
            stmt.bindString(38, musleMassRightTop);
        }
 
        String musleMassLeftBottom = entity.getMusleMassLeftBottom();
        if (musleMassLeftBottom != null) {
            stmt.bindString(39, musleMassLeftBottom);
        }
 
        String musleMassRightBottom = entity.getMusleMassRightBottom();
        if (musleMassRightBottom != null) {
            stmt.bindString(40, musleMassRightBottom);
        }
    }

    /**
     * Reads only the key, which sits at offset + 0 because CREATE_TIME is the first column of this
     * entity's block in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is made here because the column is declared NOT NULL, so a stored row
        // always carries a key.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row. offset is the index of this entity's first column:
     * 0 when the row holds only this table's columns, larger when other columns come before them.
     */
    @Override
    public EightBodyFatRecord readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order has to match the EightBodyFatRecord
        // constructor's 40 parameters. Each nullable column is tested with isNull first, so SQL
        // NULL becomes a Java null rather than 0 or 0.0.
        EightBodyFatRecord entity = new EightBodyFatRecord( //
            cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bodyFatId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // subUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weight
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // weightUnit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // weightPoint
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // bmi
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // bfr
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // sfr
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // uvi
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // rom
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // bmr
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // bm
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // vwc
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // heartRate
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // bodyAge
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // adc
            cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19), // pp
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // fatLevel
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // standardWeight
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // weightControl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // musleMass
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // proteinMass
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // fatMass
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // weightWithoutFat
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // dataFrom
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // dataMode
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // fatMassBody
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // fatMassLeftTop
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // fatMassRightTop
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // fatMassLeftBottom
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // fatMassRightBottom
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // musleMassBody
            cursor.isNull(offset + 35) ? null : cursor.getFloat(offset + 35), // musleMassLimbs
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // musleMassLeftTop
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // musleMassRightTop
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // musleMassLeftBottom
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // musleMassRightBottom
        );
        // The new object is returned as built; nothing in this method stores or registers it.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from one row, using the same order and null
     * checks as the constructor form, so a reused object keeps no value from its earlier state.
     */
    @Override
    public void readEntity(Cursor cursor, EightBodyFatRecord entity, int offset) {
        // The key is set first and without a null check, since CREATE_TIME cannot be NULL.
        entity.setCreateTime(cursor.getLong(offset + 0));
        // A NULL column sets the field to null, which also clears any value the entity held
        // before.
        entity.setBodyFatId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSubUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setWeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeightUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWeightPoint(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // getFloat narrows the stored REAL, so a value first written from a Float reads back equal
        // to it.
        entity.setBmi(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setBfr(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setSfr(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setUvi(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setRom(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setBmr(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setBm(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVwc(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setHeartRate(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setBodyAge(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setAdc(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setPp(cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19));
        entity.setFatLevel(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setStandardWeight(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setWeightControl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMusleMass(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setProteinMass(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFatMass(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setWeightWithoutFat(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDataFrom(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setDataMode(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setFatMassBody(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFatMassLeftTop(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFatMassRightTop(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setFatMassLeftBottom(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setFatMassRightBottom(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setMusleMassBody(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // Ordinal 35 is read with getFloat to match its REAL column, while the columns next to it
        // are read as Strings.
        entity.setMusleMassLimbs(cursor.isNull(offset + 35) ? null : cursor.getFloat(offset + 35));
        entity.setMusleMassLeftTop(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setMusleMassRightTop(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setMusleMassLeftBottom(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // Last column, ordinal 39; with offset 0 this is cursor column 39.
        entity.setMusleMassRightBottom(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
     }

    /**
     * Receives the row id of a new insert. Because CREATE_TIME aliases SQLite's rowid, that id
     * equals the createTime that was bound: inserting createTime 1234 gives rowId 1234, so the
     * setter leaves the value unchanged.
     */
    @Override
    protected final Long updateKeyAfterInsert(EightBodyFatRecord entity, long rowId) {
        entity.setCreateTime(rowId);
        // The row id is returned boxed as the entity's Long key.
        return rowId;
    }

    /**
     * Returns the key that identifies an entity; a null entity gives a null key instead of an
     * exception.
     */
    @Override
    public Long getKey(EightBodyFatRecord entity) {
        if(entity != null) {
            // The primitive createTime is boxed, so a non-null entity never yields a null key,
            // even when createTime is 0.
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    /**
     * Every call throws, whatever entity is passed, so this method can never be used to ask
     * whether an entity already has a key.
     */
    @Override
    public boolean hasKey(EightBodyFatRecord entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Reports that these entities can have their fields set, which the setters called by
     * readEntity and updateKeyAfterInsert rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
