package com.normevik.bluetoothlib.standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;

/**
 * Stand-in for a physical watch (cid 0x3E; none can be had here), on the air of the BLE SDK
 * stand-in. It speaks the watch module's own frames (com.solretro.moduleleapwatch.ble.SendWatchData
 * and ZalvoTiaWatchData): the app writes [module, command, operation, data] (operation 0x00 set,
 * 0x10 read, 0x20 add, 0x30 delete) and the watch answers [module, command, operation, status,
 * data]. It keeps what it is set and answers reads with it; it binds to the uid it is sent (and
 * reports every function, a BT MAC of 00:00:00:00:00:00: no classic Bluetooth), holds up to five
 * alarms, today's totals and history records that a test or the start command puts on it
 * ({@link #addHistory}), which a read returns in one packet and a delete clears.
 * <p>
 * It takes files: a face or firmware sent in the watch module's blocks (announced with 00 06
 * [type, face id (4, type 3: a face), size (4)] and 00 07 [type, crc32 (4)], then blocks [EE, 10,
 * block (2), blocks (2), type, byte sum (2), length (2), data], each answered with the same head
 * and one data byte, the error (0: taken)), and a file sent through the chip makers' OTA libraries
 * (com.watchchip.ota.ChipOtaClient: firmware, or a face with no id, kept as face 0). Each file is
 * checked against its size and crc32. A face is kept and listed among its faces (01 1A read); a
 * firmware image names its new version in its leading text, and the watch restarts on it (drops
 * its link). Its screen is 240 x 280, read with the customizable face's elements (01 2B). Its chip
 * (00 05) is the FRK one (code 8) unless it is made a ZKLX (23116) or JL (19020) watch
 * ({@link #setChip}).
 */
public class StandInWatch extends StandInDevice {
    public static final int CID = 0x3E;
    private long mBoundUid = -1;
    private final Map<Integer, byte[]> mSettings = new HashMap<>();
    /** Setting commands (module 0x01) it refuses: answered with status 1 and not kept. */
    private final Set<Integer> mRefused = new HashSet<>();
    private final TreeMap<Integer, byte[]> mAlarms = new TreeMap<>();
    private final Map<Integer, List<byte[]>> mHistory = new HashMap<>();
    private int mBattery = 80;
    private long[] mToday = {0, 0, 0};
    private String mVersion = "V1.0.0";
    private int mChip = 8;
    private String mChipName = "FR8000";
    /**
     * The customizable face's elements and the places each may take, as the watch reads them out:
     * [element, place (2), colour (3)]; element 1 at place 1 or 2, element 2 at place 1.
     */
    private static final byte[] CUSTOMIZE_DIAL = {1, 0, 1, 0, 0, 0, 1, 0, 2, 0, 0, 0, 2, 0, 1, 0, 0, 0};
    private static final int[] SCREEN = {240, 280};
    /** The faces it holds, by id. */
    private final Map<Long, byte[]> mFaces = new LinkedHashMap<>();
    /** A file coming in: its kind (module type, or chip library kind + 0x100), face id, size, crc32. */
    private int mFileKind;
    private long mFileId;
    private long mFileSize;
    private long mFileCrc;
    private int mFileBlock;
    private boolean mRestart;
    private final ByteArrayOutputStream mFile = new ByteArrayOutputStream();

    public StandInWatch(String mac) {
        super(mac, "AiLink-watch", CID, 1, 1, false);
    }

    @Override
    public void setBattery(int battery) {
        super.setBattery(battery);
        mBattery = battery;
    }

    /**
     * The firmware version the watch reports.
     */
    public void setVersion(String version) {
        mVersion = version;
    }

    /**
     * The chip the watch reports (code 8 "FR8000", the default; 23116 ZKLX; 19020 JL): a JL watch
     * takes its faces through the chip's library, the others in the module's blocks.
     */
    public void setChip(int code, String name) {
        mChip = code;
        mChipName = name;
    }

    /**
     * Today's running totals: steps, calories (thousandths of a kcal) and distance (m).
     */
    public void setToday(long step, long cal, long distance) {
        mToday = new long[]{step, cal, distance};
    }

    /**
     * Puts one history record on the watch, as the watch frames it (cmd: 0x01 heart, 0x02 blood
     * pressure, 0x03 oxygen, 0x05 daily totals, 0x06 sleep, 0x07 sport, 0x09 sugar, 0x0A
     * temperature).
     */
    public void addHistory(int cmd, int... bytes) {
        byte[] record = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            record[i] = (byte) bytes[i];
        }
        List<byte[]> list = mHistory.get(cmd);
        if (list == null) {
            list = new ArrayList<>();
            mHistory.put(cmd, list);
        }
        list.add(record);
    }

    public int getHistoryCount(int cmd) {
        List<byte[]> list = mHistory.get(cmd);
        return list == null ? 0 : list.size();
    }

    /**
     * A watch already bound to the app user uid (-1: not bound).
     */
    public void setBoundUid(long uid) {
        mBoundUid = uid;
    }

    public long getBoundUid() {
        return mBoundUid;
    }

    /**
     * The watch refuses to be set with this command (module 0x01) from now on.
     */
    public void refuse(int cmd) {
        mRefused.add(cmd);
    }

    /**
     * What the app last set with this command (module 0x01), without the header.
     */
    public byte[] getSetting(int cmd) {
        return mSettings.get(cmd);
    }

    /**
     * The alarm the watch holds under id, as the app framed it ([id, week | on << 7, hour, minute,
     * remark]), or null.
     */
    public byte[] getAlarm(int id) {
        return mAlarms.get(id);
    }

    /**
     * The face the watch holds under id (0: the customized one), as it was sent, or null.
     */
    public byte[] getFace(long id) {
        return mFaces.get(id);
    }

    /**
     * The watch calls its phone (find phone).
     */
    public void findPhone() {
        answer(0x01, 0x13, 0x40, 0);
    }

    @Override
    void onWrite(byte[] f) {
        getReceived().add(f);
        if (f.length > 1 && (f[0] & 0xff) == 0xEF) {
            chipFile(f);
            return;
        }
        if (f.length < 3) {
            return;
        }
        int module = f[0] & 0xff;
        int cmd = f[1] & 0xff;
        int op = f[2] & 0xff;
        byte[] data = Arrays.copyOfRange(f, 3, f.length);
        if (module == 0x00) {
            system(cmd, op, data);
        } else if (module == 0x01) {
            setting(cmd, op, data);
        } else if (module == 0x02) {
            answer(0x02, cmd, op, concat(new byte[]{0, (byte) mBattery}, i4(mToday[0]), i4(mToday[1]), i4(mToday[2])));
        } else if (module == 0x04 && cmd != 0x08) {
            history(cmd, op);
        } else if (module == 0xEE && f.length >= 11) {
            block(f);
        } else {
            answer(module, cmd, op, 0);
        }
    }

    private void system(int cmd, int op, byte[] data) {
        if (cmd == 0x01 && op == 0x30) {
            mBoundUid = -1;
            answer(0x00, 0x01, 0x30, 0);
        } else if (cmd == 0x01) {
            if (op == 0x00) {
                mBoundUid = u(data, 0, 4);
            }
            if (mBoundUid < 0) {
                answer(0x00, 0x01, op, 1);
                return;
            }
            byte[] functions = {-1, -1, -1, -1, -1, -1, 0x3F, 0};
            answer(0x00, 0x01, op, concat(new byte[]{0}, i4(mBoundUid), functions, new byte[6]));
        } else if (cmd == 0x05) {
            // OTA through the chip's library (bit 0 clear), faces in the module's blocks (bit 1) but
            // on a JL watch, the chip's code and name
            answer(0x00, 0x05, op, concat(new byte[]{0, (byte) (mChip == 19020 ? 0 : 2), (byte) (mChip >> 8), (byte) mChip}, mChipName.getBytes()));
        } else if (cmd == 0x06 && data.length >= 5) {
            boolean face = data[0] == 3 && data.length >= 9;
            startFile(data[0], face ? u(data, 1, 4) : 0, u(data, face ? 5 : 1, 4), 0);
            answer(0x00, 0x06, op, 0, data[0], 0);
        } else if (cmd == 0x07 && data.length >= 5) {
            mFileCrc = u(data, 1, 4);
            answer(0x00, 0x07, op, 0);
        } else {
            answer(0x00, cmd, op, 0);
        }
    }

    private void setting(int cmd, int op, byte[] data) {
        switch (cmd) {
            case 0x03:
                answer(0x01, cmd, op, 0, mBattery);
                return;
            case 0x04:
                byte[] v = mVersion.getBytes();
                answer(0x01, cmd, op, concat(new byte[]{0, 1, (byte) v.length}, v));
                return;
            case 0x10:
                alarm(op, data);
                return;
            case 0x1A:
                if (op == 0x10) {
                    byte[] ids = {0};
                    for (long id : mFaces.keySet()) {
                        ids = concat(ids, i4(id));
                    }
                    answer(0x01, cmd, op, ids);
                    return;
                }
                break;
            case 0x2B:
                if (op == 0x10) {
                    byte[] screen = {0, (byte) (SCREEN[0] >> 8), (byte) SCREEN[0], (byte) (SCREEN[1] >> 8), (byte) SCREEN[1]};
                    answer(0x01, cmd, op, concat(screen, CUSTOMIZE_DIAL));
                    return;
                }
                break;
            default:
                break;
        }
        if (op != 0x10 && mRefused.contains(cmd)) {
            answer(0x01, cmd, op, concat(new byte[]{1}, data));
        } else if (op == 0x10) {
            byte[] stored = mSettings.get(cmd);
            answer(0x01, cmd, op, concat(new byte[]{0}, stored == null ? new byte[0] : stored));
        } else {
            if (op == 0x30) {
                mSettings.remove(cmd);
            } else {
                mSettings.put(cmd, data);
            }
            // answered with what it now holds: nothing after a delete
            answer(0x01, cmd, op, concat(new byte[]{0}, op == 0x30 ? new byte[0] : data));
        }
    }

    private void alarm(int op, byte[] data) {
        int id = data.length > 0 ? data[0] & 0xff : 0xff;
        if (op == 0x30) {
            if (id == 0xff) {
                mAlarms.clear();
            } else {
                mAlarms.remove(id);
            }
            answer(0x01, 0x10, op, 0, id);
        } else if (op == 0x10 && id == 0xff) {
            byte[] list = {0, (byte) mAlarms.size()};
            for (byte[] a : mAlarms.values()) {
                byte[] remark = Arrays.copyOfRange(a, 4, a.length);
                list = concat(list, Arrays.copyOf(a, 4), new byte[]{(byte) remark.length}, remark);
            }
            answer(0x01, 0x10, op, list);
        } else if (op == 0x10) {
            byte[] a = mAlarms.get(id);
            answer(0x01, 0x10, op, a == null ? new byte[]{1} : concat(new byte[]{0}, a));
        } else if (op == 0x20 && mAlarms.size() >= 5 && !mAlarms.containsKey(id)) {
            answer(0x01, 0x10, op, 1);
        } else {
            mAlarms.put(id, data);
            answer(0x01, 0x10, op, concat(new byte[]{0}, data));
        }
    }

    private void startFile(int kind, long id, long size, long crc) {
        mFileKind = kind;
        mFileId = id;
        mFileSize = size;
        mFileCrc = crc;
        mFileBlock = 0;
        mFile.reset();
    }

    /**
     * A block of the module's transfer; a block sent again (the app's resend) is answered again.
     */
    private void block(byte[] f) {
        int id = (int) u(f, 2, 2);
        int all = (int) u(f, 4, 2);
        int len = (int) u(f, 9, 2);
        int sum = 0;
        for (int i = 11; i < f.length; i++) {
            sum += f[i] & 0xff;
        }
        if (len != f.length - 11 || (sum & 0xffff) != u(f, 7, 2)) {
            return;
        }
        int error = 0;
        if (id == mFileBlock + 1) {
            mFile.write(f, 11, len);
            mFileBlock = id;
            error = id == all && !taken() ? 1 : 0;
        } else if (id != mFileBlock) {
            error = 1;
        }
        BleAir.notify(getMac(), new byte[]{(byte) 0xEE, 0x10, f[2], f[3], f[4], f[5], f[6], 0, (byte) error, 0, 1, (byte) error});
        restart();
    }

    /**
     * A frame of the chip makers' OTA libraries: start, a chunk, or the screen size asked.
     */
    private void chipFile(byte[] f) {
        int op = f[1];
        if (op == 0x01 && f.length >= 11) {
            startFile(0x100 + f[2], 0, u(f, 3, 4), u(f, 7, 4));
            answer(0xEF, 0x01, 0);
        } else if (op == 0x02 && mFileKind > 0x100) {
            mFile.write(f, 2, f.length - 2);
            if (mFile.size() < mFileSize) {
                answer(0xEF, 0x02, 0, i4(mFile.size()));
            } else {
                answer(0xEF, 0x03, taken() ? 0 : 1);
                restart();
            }
        } else if (op == 0x04) {
            answer(0xEF, 0x04, 0, SCREEN[0] >> 8, SCREEN[0], SCREEN[1] >> 8, SCREEN[1]);
        } else {
            answer(0xEF, op, 1);
        }
    }

    /**
     * The whole file is in: checked, then kept as a face or run as the new firmware.
     */
    private boolean taken() {
        byte[] file = mFile.toByteArray();
        CRC32 crc = new CRC32();
        crc.update(file);
        int kind = mFileKind;
        mFileKind = 0;
        if (file.length != mFileSize || (mFileCrc != 0 && crc.getValue() != mFileCrc)) {
            return false;
        }
        if (kind == 3 || kind > 0x101) {
            mFaces.put(mFileId, file);
            return true;
        }
        int end = 0;
        while (end < file.length && file[end] > 0x20 && file[end] < 0x7F) {
            end++;
        }
        mVersion = new String(file, 0, end, StandardCharsets.US_ASCII);
        mRestart = true;
        return true;
    }

    /**
     * After new firmware is taken (and answered), the watch restarts: its link drops.
     */
    private void restart() {
        if (mRestart) {
            mRestart = false;
            BleAir.post(() -> BleAir.disconnect(getMac()));
        }
    }

    private void history(int cmd, int op) {
        if (op == 0x30) {
            mHistory.remove(cmd);
            answer(0x04, cmd, op, 0);
            return;
        }
        byte[] out = {0, 0};
        List<byte[]> list = mHistory.get(cmd);
        if (list != null) {
            for (byte[] r : list) {
                out = concat(out, r);
            }
        }
        answer(0x04, cmd, op, out);
    }

    private void answer(int module, int cmd, int op, int... payload) {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = (byte) payload[i];
        }
        answer(module, cmd, op, p);
    }

    /**
     * status and data: [module, cmd, op] + p.
     */
    private void answer(int module, int cmd, int op, byte[] p) {
        BleAir.notify(getMac(), concat(new byte[]{(byte) module, (byte) cmd, (byte) op}, p));
    }

    private static byte[] i4(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static long u(byte[] d, int from, int len) {
        long v = 0;
        for (int i = 0; i < len && from + i < d.length; i++) {
            v = (v << 8) | (d[from + i] & 0xff);
        }
        return v;
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        int i = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, i, p.length);
            i += p.length;
        }
        return out;
    }
}
