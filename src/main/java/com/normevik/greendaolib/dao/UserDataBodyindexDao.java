/*
 * Maps UserDataBodyindex objects to rows of the USER_DATA_BODYINDEX SQLite table through the
 * greenDAO AbstractDao base class. The key is a primitive long uploadTime held in the UPLOAD_TIME
 * column, and the other 29 columns are nullable. The Properties ordinals, the column order in
 * createTable, the bind indices in both bindValues variants and the cursor offsets in readKey and
 * both readEntity variants all follow one column order. Any column added, removed or reordered has
 * to change in all of these places together, or values land in the wrong column.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.UserDataBodyindex;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER_DATA_BODYINDEX".
*/
public class UserDataBodyindexDao extends AbstractDao<UserDataBodyindex, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "USER_DATA_BODYINDEX";

    /**
     * Properties of entity UserDataBodyindex.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column position read at offset + ordinal and, plus one, the bind
         * index. Example: Bmi is ordinal 8, read at offset + 8 and bound at index 9. UploadTime is
         * the only property marked as primary key, and its type is primitive long, so it never
         * reads or binds as null.
         */
        public final static Property UploadTime = new Property(0, long.class, "uploadTime", true, "UPLOAD_TIME");
        /**
         * Despite its name, Id is an ordinary nullable INTEGER column at ordinal 1 and plays no
         * part in key handling.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property AppUserId = new Property(2, Long.class, "appUserId", false, "APP_USER_ID");
        public final static Property SubUserId = new Property(3, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property DeviceId = new Property(4, Long.class, "deviceId", false, "DEVICE_ID");
        /**
         * Weight is a String and is stored in a TEXT column, unlike the Float measures that use
         * REAL.
         */
        public final static Property Weight = new Property(5, String.class, "weight", false, "WEIGHT");
        /**
         * Integer properties map to INTEGER columns, are bound with bindLong and read back with
         * getInt.
         */
        public final static Property WeightUnit = new Property(6, Integer.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property WeightStandard = new Property(7, Integer.class, "weightStandard", false, "WEIGHT_STANDARD");
        /**
         * Float properties map to REAL columns, are bound with bindDouble and read back with
         * getFloat.
         */
        public final static Property Bmi = new Property(8, Float.class, "bmi", false, "BMI");
        public final static Property BmiInterval = new Property(9, String.class, "bmiInterval", false, "BMI_INTERVAL");
        public final static Property Bfr = new Property(10, Float.class, "bfr", false, "BFR");
        public final static Property BfrInterval = new Property(11, String.class, "bfrInterval", false, "BFR_INTERVAL");
        public final static Property Sfr = new Property(12, Float.class, "sfr", false, "SFR");
        public final static Property SfrInterval = new Property(13, String.class, "sfrInterval", false, "SFR_INTERVAL");
        public final static Property Uvi = new Property(14, Float.class, "uvi", false, "UVI");
        public final static Property UviInterval = new Property(15, String.class, "uviInterval", false, "UVI_INTERVAL");
        public final static Property Rom = new Property(16, Float.class, "rom", false, "ROM");
        public final static Property RomInterval = new Property(17, String.class, "romInterval", false, "ROM_INTERVAL");
        public final static Property Bmr = new Property(18, Float.class, "bmr", false, "BMR");
        public final static Property BmrInterval = new Property(19, String.class, "bmrInterval", false, "BMR_INTERVAL");
        /**
         * Bm is a String in a TEXT column, like Weight. Under text ordering in a query, "9.5"
         * sorts after "10.0".
         */
        public final static Property Bm = new Property(20, String.class, "bm", false, "BM");
        public final static Property BmInterval = new Property(21, String.class, "bmInterval", false, "BM_INTERVAL");
        public final static Property BmStandard = new Property(22, Integer.class, "bmStandard", false, "BM_STANDARD");
        public final static Property Vwc = new Property(23, Float.class, "vwc", false, "VWC");
        public final static Property VwcInterval = new Property(24, String.class, "vwcInterval", false, "VWC_INTERVAL");
        public final static Property BodyAge = new Property(25, Float.class, "bodyAge", false, "BODY_AGE");
        public final static Property BodyAgeInterval = new Property(26, String.class, "bodyAgeInterval", false, "BODY_AGE_INTERVAL");
        public final static Property Pp = new Property(27, Float.class, "pp", false, "PP");
        public final static Property PpInterval = new Property(28, String.class, "ppInterval", false, "PP_INTERVAL");
        /**
         * DataSource is the last ordinal, 29, and is bound at index 30. A new property would take
         * ordinal 30 and index 31.
         */
        public final static Property DataSource = new Property(29, Integer.class, "dataSource", false, "DATA_SOURCE");
    }


    /**
     * Builds the DAO without a session, passing the configuration straight to the base class.
     */
    public UserDataBodyindexDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as above, with the owning DaoSession also handed to the base class.
     */
    public UserDataBodyindexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so
        // repeated calls don't throw. With false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. UPLOAD_TIME is declared INTEGER
        // PRIMARY KEY, so SQLite uses it as the rowid, and the row id returned by an insert equals
        // the stored upload time.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_BODYINDEX\" (" + //
                "\"UPLOAD_TIME\" INTEGER PRIMARY KEY NOT NULL," + // 0: uploadTime
                "\"ID\" INTEGER," + // 1: id
                "\"APP_USER_ID\" INTEGER," + // 2: appUserId
                "\"SUB_USER_ID\" INTEGER," + // 3: subUserId
                "\"DEVICE_ID\" INTEGER," + // 4: deviceId
                "\"WEIGHT\" TEXT," + // 5: weight
                "\"WEIGHT_UNIT\" INTEGER," + // 6: weightUnit
                "\"WEIGHT_STANDARD\" INTEGER," + // 7: weightStandard
                "\"BMI\" REAL," + // 8: bmi
                "\"BMI_INTERVAL\" TEXT," + // 9: bmiInterval
                "\"BFR\" REAL," + // 10: bfr
                "\"BFR_INTERVAL\" TEXT," + // 11: bfrInterval
                "\"SFR\" REAL," + // 12: sfr
                "\"SFR_INTERVAL\" TEXT," + // 13: sfrInterval
                "\"UVI\" REAL," + // 14: uvi
                "\"UVI_INTERVAL\" TEXT," + // 15: uviInterval
                "\"ROM\" REAL," + // 16: rom
                "\"ROM_INTERVAL\" TEXT," + // 17: romInterval
                "\"BMR\" REAL," + // 18: bmr
                "\"BMR_INTERVAL\" TEXT," + // 19: bmrInterval
                "\"BM\" TEXT," + // 20: bm
                "\"BM_INTERVAL\" TEXT," + // 21: bmInterval
                "\"BM_STANDARD\" INTEGER," + // 22: bmStandard
                "\"VWC\" REAL," + // 23: vwc
                "\"VWC_INTERVAL\" TEXT," + // 24: vwcInterval
                "\"BODY_AGE\" REAL," + // 25: bodyAge
                "\"BODY_AGE_INTERVAL\" TEXT," + // 26: bodyAgeInterval
                "\"PP\" REAL," + // 27: pp
                "\"PP_INTERVAL\" TEXT," + // 28: ppInterval
                "\"DATA_SOURCE\" INTEGER);"); // 29: dataSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that isn't there makes execSQL fail. With true,
        // the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_BODYINDEX\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the statement's parameters, index = ordinal + 1,
     * before an insert or update runs.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataBodyindex entity) {
        // The statement is reused across entities. Clearing first makes each null field insert as
        // SQL NULL instead of keeping the previous entity's value at that index.
        stmt.clearBindings();
        // No null check is needed, since getUploadTime yields a primitive long. Index 1 is
        // therefore always bound, including when the value is 0.
        stmt.bindLong(1, entity.getUploadTime());
 
        Long id = entity.getId();
        if (id != null) {
            // Every nullable field follows this pattern: bind when non-null, otherwise leave the
            // index cleared so SQL NULL is written.
            stmt.bindLong(2, id);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(4, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            // The weight string is written as-is, with no parsing or number check.
            stmt.bindString(6, weight);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            // The int widens to long without loss, and readEntity narrows it back with getInt.
            stmt.bindLong(7, weightUnit);
        }
 
        Integer weightStandard = entity.getWeightStandard();
        if (weightStandard != null) {
            stmt.bindLong(8, weightStandard);
        }
 
        Float bmi = entity.getBmi();
        if (bmi != null) {
            // The Float widens to double for binding and is read back with getFloat, so values
            // round-trip at float precision.
            stmt.bindDouble(9, bmi);
        }
 
        String bmiInterval = entity.getBmiInterval();
        if (bmiInterval != null) {
            stmt.bindString(10, bmiInterval);
        }
 
        Float bfr = entity.getBfr();
        if (bfr != null) {
            stmt.bindDouble(11, bfr);
        }
 
        String bfrInterval = entity.getBfrInterval();
        if (bfrInterval != null) {
            stmt.bindString(12, bfrInterval);
        }
 
        Float sfr = entity.getSfr();
        if (sfr != null) {
            stmt.bindDouble(13, sfr);
        }
 
        String sfrInterval = entity.getSfrInterval();
        if (sfrInterval != null) {
            stmt.bindString(14, sfrInterval);
        }
 
        Float uvi = entity.getUvi();
        if (uvi != null) {
            stmt.bindDouble(15, uvi);
        }
 
        String uviInterval = entity.getUviInterval();
        if (uviInterval != null) {
            stmt.bindString(16, uviInterval);
        }
 
        Float rom = entity.getRom();
        if (rom != null) {
            stmt.bindDouble(17, rom);
        }
 
        String romInterval = entity.getRomInterval();
        if (romInterval != null) {
            stmt.bindString(18, romInterval);
        }
 
        Float bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(19, bmr);
        }
 
        String bmrInterval = entity.getBmrInterval();
        if (bmrInterval != null) {
            stmt.bindString(20, bmrInterval);
        }
 
        String bm = entity.getBm();
        if (bm != null) {
            stmt.bindString(21, bm);
        }
 
        String bmInterval = entity.getBmInterval();
        if (bmInterval != null) {
            stmt.bindString(22, bmInterval);
        }
 
        Integer bmStandard = entity.getBmStandard();
        if (bmStandard != null) {
            stmt.bindLong(23, bmStandard);
        }
 
        Float vwc = entity.getVwc();
        if (vwc != null) {
            stmt.bindDouble(24, vwc);
        }
 
        String vwcInterval = entity.getVwcInterval();
        if (vwcInterval != null) {
            stmt.bindString(25, vwcInterval);
        }
 
        Float bodyAge = entity.getBodyAge();
        if (bodyAge != null) {
            stmt.bindDouble(26, bodyAge);
        }
 
        String bodyAgeInterval = entity.getBodyAgeInterval();
        if (bodyAgeInterval != null) {
            stmt.bindString(27, bodyAgeInterval);
        }
 
        Float pp = entity.getPp();
        if (pp != null) {
            stmt.bindDouble(28, pp);
        }
 
        String ppInterval = entity.getPpInterval();
        if (ppInterval != null) {
            stmt.bindString(29, ppInterval);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            // Index 30 is the last parameter and matches the DATA_SOURCE column, the thirtieth in
            // createTable.
            stmt.bindLong(30, dataSource);
        }
    }

    /**
     * This variant takes an Android SQLiteStatement instead of the greenDAO wrapper. It must bind
     * exactly the same indices and types as the one above, so change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataBodyindex entity) {
        stmt.clearBindings();
        // As above, the key is bound unconditionally at index 1.
        stmt.bindLong(1, entity.getUploadTime());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindLong(3, appUserId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(4, subUserId);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(5, deviceId);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(6, weight);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(7, weightUnit);
        }
 
        Integer weightStandard = entity.getWeightStandard();
        if (weightStandard != null) {
            stmt.bindLong(8, weightStandard);
        }
 
        Float bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(9, bmi);
        }
 
        String bmiInterval = entity.getBmiInterval();
        if (bmiInterval != null) {
            stmt.bindString(10, bmiInterval);
        }
 
        Float bfr = entity.getBfr();
        if (bfr != null) {
            stmt.bindDouble(11, bfr);
        }
 
        String bfrInterval = entity.getBfrInterval();
        if (bfrInterval != null) {
            stmt.bindString(12, bfrInterval);
        }
 
        Float sfr = entity.getSfr();
        if (sfr != null) {
            stmt.bindDouble(13, sfr);
        }
 
        String sfrInterval = entity.getSfrInterval();
        if (sfrInterval != null) {
            stmt.bindString(14, sfrInterval);
        }
 
        Float uvi = entity.getUvi();
        if (uvi != null) {
            stmt.bindDouble(15, uvi);
        }
 
        String uviInterval = entity.getUviInterval();
        if (uviInterval != null) {
            stmt.bindString(16, uviInterval);
        }
 
        Float rom = entity.getRom();
        if (rom != null) {
            stmt.bindDouble(17, rom);
        }
 
        String romInterval = entity.getRomInterval();
        if (romInterval != null) {
            stmt.bindString(18, romInterval);
        }
 
        Float bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(19, bmr);
        }
 
        String bmrInterval = entity.getBmrInterval();
        if (bmrInterval != null) {
            stmt.bindString(20, bmrInterval);
        }
 
        String bm = entity.getBm();
        if (bm != null) {
            stmt.bindString(21, bm);
        }
 
        String bmInterval = entity.getBmInterval();
        if (bmInterval != null) {
            stmt.bindString(22, bmInterval);
        }
 
        Integer bmStandard = entity.getBmStandard();
        if (bmStandard != null) {
            stmt.bindLong(23, bmStandard);
        }
 
        Float vwc = entity.getVwc();
        if (vwc != null) {
            stmt.bindDouble(24, vwc);
        }
 
        String vwcInterval = entity.getVwcInterval();
        if (vwcInterval != null) {
            stmt.bindString(25, vwcInterval);
        }
 
        Float bodyAge = entity.getBodyAge();
        if (bodyAge != null) {
            stmt.bindDouble(26, bodyAge);
        }
 
        String bodyAgeInterval = entity.getBodyAgeInterval();
        if (bodyAgeInterval != null) {
            stmt.bindString(27, bodyAgeInterval);
        }
 
        Float pp = entity.getPp();
        if (pp != null) {
            stmt.bindDouble(28, pp);
        }
 
        String ppInterval = entity.getPpInterval();
        if (ppInterval != null) {
            stmt.bindString(29, ppInterval);
        }
 
        Integer dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindLong(30, dataSource);
        }
    }

    /**
     * Reads the primary key from the first column of the row at the given cursor offset and boxes
     * it into a Long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no isNull check. UPLOAD_TIME is NOT NULL, and getLong on a NULL value would
        // yield 0 on Android cursors.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row. Offset is where this entity's columns begin, so the
     * same code can read columns placed after another table's columns in a joined row.
     */
    @Override
    public UserDataBodyindex readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order 0 through 29. Each nullable column is checked with
        // isNull first, so NULL becomes a Java null rather than 0 or 0.0.
        UserDataBodyindex entity = new UserDataBodyindex( //
            cursor.getLong(offset + 0), // uploadTime
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subUserId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weight
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // weightUnit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // weightStandard
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // bmi
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bmiInterval
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // bfr
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // bfrInterval
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // sfr
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sfrInterval
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // uvi
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // uviInterval
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // rom
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // romInterval
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // bmr
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // bmrInterval
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // bm
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // bmInterval
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // bmStandard
            cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23), // vwc
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // vwcInterval
            cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25), // bodyAge
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // bodyAgeInterval
            cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27), // pp
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // ppInterval
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29) // dataSource
        );
        // The returned object holds only values copied out of the cursor and keeps no reference to
        // it.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, including the key, so the
     * instance ends up matching the database row exactly.
     */
    @Override
    public void readEntity(Cursor cursor, UserDataBodyindex entity, int offset) {
        // The key is read without a null check here too, as in readKey.
        entity.setUploadTime(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setWeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeightUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWeightStandard(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBmi(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setBmiInterval(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBfr(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setBfrInterval(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSfr(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setSfrInterval(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUvi(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setUviInterval(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRom(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setRomInterval(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBmr(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setBmrInterval(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBm(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBmInterval(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBmStandard(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setVwc(cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23));
        entity.setVwcInterval(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setBodyAge(cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25));
        entity.setBodyAgeInterval(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPp(cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27));
        entity.setPpInterval(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // DataSource is the last column, at offset + 29, matching ordinal 29.
        entity.setDataSource(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
     }

    /**
     * Runs after an insert. It copies the SQLite row id into uploadTime and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserDataBodyindex entity, long rowId) {
        // Because UPLOAD_TIME is the rowid, rowId equals the uploadTime just bound. Example:
        // inserting an entity with uploadTime 42 returns rowId 42, so setting it back leaves the
        // value 42.
        entity.setUploadTime(rowId);
        // The returned Long is the key the base class associates with this entity.
        return rowId;
    }

    /**
     * Returns the entity's uploadTime as its key. Null is returned only when the entity itself is
     * null.
     */
    @Override
    public Long getKey(UserDataBodyindex entity) {
        if(entity != null) {
            // The primitive long is autoboxed, so a non-null entity never yields a null key.
            return entity.getUploadTime();
        } else {
            return null;
        }
    }

    /**
     * Every call throws. The key is a primitive long and always has a value, so there is no
     * absent-key state to report.
     */
    @Override
    public boolean hasKey(UserDataBodyindex entity) {
        // Callers asking whether an entity of this type has a key get this exception instead of a
        // boolean.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets the base class treat entity instances as modifiable, as the
     * three-argument readEntity and updateKeyAfterInsert do when they write into an existing
     * object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
