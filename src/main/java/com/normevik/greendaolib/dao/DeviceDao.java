/*
 * Stores Device objects in the eighteen-column DEVICE table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues overloads write every field into
 * statement parameters, and readKey and the readEntity methods read cursor columns back into
 * objects. Unlike the other tables here, the key column is DEVICE_ID, and updateKeyAfterInsert,
 * getKey and hasKey all work on deviceId. Long fields map to INTEGER, Integer fields to INTEGER
 * read with getInt, and String fields to TEXT. Properties ordinals tie together the schema column
 * order, the 1-based bind indexes and the cursor offsets, so a column change must be mirrored in
 * every method.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.Device;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "DEVICE".
*/
public class DeviceDao extends AbstractDao<Device, Long> {

    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property sits at ordinal 0, so deviceId is bound at index 1 and read from
         * offset+0.
         */
        public final static Property DeviceId = new Property(0, Long.class, "deviceId", true, "DEVICE_ID");
        /**
         * Long properties (roomId, shareId, subUserId) are bound with bindLong and read with
         * getLong.
         */
        public final static Property RoomId = new Property(1, Long.class, "roomId", false, "ROOM_ID");
        public final static Property DeviceName = new Property(2, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Mac = new Property(3, String.class, "mac", false, "MAC");
        /**
         * createTime is kept as a String in a TEXT column; no date conversion happens in this DAO.
         */
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Integer properties (type, vid, pid, unit1 to unit3) are bound with bindLong after
         * widening and read back with getInt.
         */
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Vid = new Property(6, Integer.class, "vid", false, "VID");
        public final static Property Pid = new Property(7, Integer.class, "pid", false, "PID");
        public final static Property Version = new Property(8, String.class, "version", false, "VERSION");
        public final static Property Unit1 = new Property(9, Integer.class, "unit1", false, "UNIT1");
        public final static Property Unit2 = new Property(10, Integer.class, "unit2", false, "UNIT2");
        public final static Property Unit3 = new Property(11, Integer.class, "unit3", false, "UNIT3");
        public final static Property IconUrl = new Property(12, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Attach = new Property(13, String.class, "attach", false, "ATTACH");
        public final static Property ShareId = new Property(14, Long.class, "shareId", false, "SHARE_ID");
        public final static Property SubUserId = new Property(15, Long.class, "subUserId", false, "SUB_USER_ID");
        public final static Property SupportUnit = new Property(16, String.class, "supportUnit", false, "SUPPORT_UNIT");
        /**
         * Last ordinal, 17: statement indexes run from 1 to 18 and cursor reads from offset+0 to
         * offset+17.
         */
        public final static Property BindUrl = new Property(17, String.class, "bindUrl", false, "BIND_URL");
    }


    /**
     * Session-less constructor; the other one also passes a DaoSession on to AbstractDao.
     */
    public DeviceDao(DaoConfig config) {
        super(config);
    }

    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true gives CREATE TABLE IF NOT EXISTS "DEVICE" (...), a no-op when the table is present;
        // false makes SQLite fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEVICE_ID is declared INTEGER PRIMARY KEY, so it holds the SQLite row id; columns are
        // listed in ordinal order, as the trailing comments show.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" + //
                "\"DEVICE_ID\" INTEGER PRIMARY KEY," + // 0: deviceId
                "\"ROOM_ID\" INTEGER," + // 1: roomId
                "\"DEVICE_NAME\" TEXT," + // 2: deviceName
                "\"MAC\" TEXT," + // 3: mac
                "\"CREATE_TIME\" TEXT," + // 4: createTime
                "\"TYPE\" INTEGER," + // 5: type
                "\"VID\" INTEGER," + // 6: vid
                "\"PID\" INTEGER," + // 7: pid
                "\"VERSION\" TEXT," + // 8: version
                "\"UNIT1\" INTEGER," + // 9: unit1
                "\"UNIT2\" INTEGER," + // 10: unit2
                "\"UNIT3\" INTEGER," + // 11: unit3
                "\"ICON_URL\" TEXT," + // 12: iconUrl
                "\"ATTACH\" TEXT," + // 13: attach
                "\"SHARE_ID\" INTEGER," + // 14: shareId
                "\"SUB_USER_ID\" INTEGER," + // 15: subUserId
                "\"SUPPORT_UNIT\" TEXT," + // 16: supportUnit
                "\"BIND_URL\" TEXT);"); // 17: bindUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite fails if DEVICE does not exist; true gives DROP TABLE IF
        // EXISTS "DEVICE".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Device entity) {
        // The reused statement is cleared so that a null field, which is simply not bound, becomes
        // NULL instead of the previous device's value.
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        // A null deviceId leaves index 1 NULL, so SQLite picks the key on insert; a set deviceId
        // is stored as given.
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
 
        Long roomId = entity.getRoomId();
        if (roomId != null) {
            // Every field below follows the same pattern: bind at ordinal+1 only when non-null.
            // For example, roomId is ordinal 1 and binds at index 2.
            stmt.bindLong(2, roomId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // type is an Integer widened to long for bindLong; a value of 3 is stored as INTEGER 3
            // at index 6.
            stmt.bindLong(6, type);
        }
 
        Integer vid = entity.getVid();
        if (vid != null) {
            stmt.bindLong(7, vid);
        }
 
        Integer pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(8, pid);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
 
        Integer unit1 = entity.getUnit1();
        if (unit1 != null) {
            // unit1 to unit3 take consecutive indexes 10, 11 and 12, matching ordinals 9 to 11.
            stmt.bindLong(10, unit1);
        }
 
        Integer unit2 = entity.getUnit2();
        if (unit2 != null) {
            stmt.bindLong(11, unit2);
        }
 
        Integer unit3 = entity.getUnit3();
        if (unit3 != null) {
            stmt.bindLong(12, unit3);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(13, iconUrl);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(14, attach);
        }
 
        Long shareId = entity.getShareId();
        if (shareId != null) {
            // shareId and subUserId are Long fields at indexes 15 and 16, stored in INTEGER
            // columns.
            stmt.bindLong(15, shareId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(16, subUserId);
        }
 
        String supportUnit = entity.getSupportUnit();
        if (supportUnit != null) {
            stmt.bindString(17, supportUnit);
        }
 
        String bindUrl = entity.getBindUrl();
        if (bindUrl != null) {
            // bindUrl is ordinal 17 and so index 18, the last parameter; a new column would take
            // index 19 and offset+18.
            stmt.bindString(18, bindUrl);
        }
    }

    /**
     * Android SQLiteStatement twin of the DatabaseStatement overload; both must bind the same
     * fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Device entity) {
        // Cleared for the same reason as in the other overload: unbound parameters must read as
        // NULL, not as stale values.
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
 
        Long roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(2, roomId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        Integer vid = entity.getVid();
        if (vid != null) {
            stmt.bindLong(7, vid);
        }
 
        Integer pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(8, pid);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
 
        Integer unit1 = entity.getUnit1();
        if (unit1 != null) {
            stmt.bindLong(10, unit1);
        }
 
        Integer unit2 = entity.getUnit2();
        if (unit2 != null) {
            stmt.bindLong(11, unit2);
        }
 
        Integer unit3 = entity.getUnit3();
        if (unit3 != null) {
            stmt.bindLong(12, unit3);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(13, iconUrl);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(14, attach);
        }
 
        Long shareId = entity.getShareId();
        if (shareId != null) {
            stmt.bindLong(15, shareId);
        }
 
        Long subUserId = entity.getSubUserId();
        if (subUserId != null) {
            stmt.bindLong(16, subUserId);
        }
 
        String supportUnit = entity.getSupportUnit();
        if (supportUnit != null) {
            stmt.bindString(17, supportUnit);
        }
 
        String bindUrl = entity.getBindUrl();
        if (bindUrl != null) {
            stmt.bindString(18, bindUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the deviceId key from offset+0, returning null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // The constructor receives all eighteen values positionally in ordinal order, so its
        // parameter order must match the Properties ordinals. Every NULL column becomes a null
        // field, so a NULL TYPE column gives a null type, not 0.
        Device entity = new Device( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // roomId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mac
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // vid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // pid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // version
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // unit1
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // unit2
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // unit3
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // iconUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // attach
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // shareId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // subUserId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // supportUnit
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // bindUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Rewrites every field of an existing Device from the same cursor positions, so a NULL
        // column also clears a field that was set before.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeviceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setVid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPid(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUnit1(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUnit2(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setUnit3(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIconUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttach(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setShareId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSubUserId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setSupportUnit(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBindUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }

    @Override
    protected final Long updateKeyAfterInsert(Device entity, long rowId) {
        // The generated row id goes into deviceId, the key field, not a separate id field.
        entity.setDeviceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Device entity) {
        if(entity != null) {
            // Returns deviceId as the key; a null entity gives null instead of an exception.
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Device entity) {
        // Needs a non-null entity; true once deviceId is set, whether by the caller or after an
        // insert.
        return entity.getDeviceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // A fixed true for the Device type, not a per-entity decision.
        return true;
    }

}
