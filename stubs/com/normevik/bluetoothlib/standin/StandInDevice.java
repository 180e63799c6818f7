package com.normevik.bluetoothlib.standin;

import android.os.SystemClock;

import com.eldanex.ailinkble.AiLinkPwdUtil;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a physical AILink device (none can be had here). It advertises its cid/vid/pid
 * (BleValueBean), records every frame the app writes to it ({@link #getReceived()}), answers the
 * app's commands from its type and the command, and sends a measurement when a test or the start
 * command calls one of the trigger methods on it (BleAir.find(mac) or BleAir.findByCid(cid)).
 * Frames are those of BleDevice: A7 (MCU, with the device's cid as type) and A6 (BLE module).
 * <p>
 * Triggers and the frames they send:
 * <ul>
 * <li>{@link #weigh} scales. Connected scales (A7): 01 [01, 0 (live), weight (3 bytes),
 * decimals &lt;&lt; 4 | unit], 02 the same with state 1 (stable), impedance [05, adc (2 bytes),
 * algorithm] and end [0A]; the eight-electrode scales (cid 19, 50): 01 live [01, 0, ...] and
 * stable [01, 1, ...], then with an impedance one frame a segment [02, 03 (cid 19) or 05 (cid 50),
 * segment (0 body, 1 left hand, 2 right hand, 3 left foot, 4 right foot), adc (4 bytes), frequency 0,
 * 0] and the end [0F, 0]. Broadcast scales: the 10-byte advertisement payload (packet
 * id, state, unit and point bits, weight (its top bit clear: the module's main page reads it as
 * the minus sign), impedance (the value the page saves as adc), battery (read as the algorithm),
 * impedance again with its mark), state 0 (live) then 255 (end; impedance 0 is sent as none),
 * encrypted with AiLinkPwdUtil.decryptBroadcast.</li>
 * <li>{@link #temperature} thermometers: A7 [01, value (2 bytes), decimals, unit]; they answer 03 (set unit)
 * with [03, unit], 05 (get mode) with [05, mode] and 06 (set mode) with [06, 0].</li>
 * <li>{@link #bloodPressure} monitors: A7 [02, sys (2), dia (2), pulse, decimals, unit].</li>
 * <li>{@link #glucose} meters: A7 [01, value (2 bytes), decimals, unit], then the status "test
 * finished" [02, 4] that the glucose modules wait for; a few seconds later the meter switches itself
 * off (the link drops and it no longer advertises) until {@link #switchOn} (a new strip put in).</li>
 * <li>{@link #measureHeight} height and body-fat scales (cid 0x26, 0x28), in the work mode the app set
 * (1 body fat, 2 baby, 3 weight, 4 height and weight): weight [02, mode, 1, weight (3 bytes), du] (baby:
 * [03, 2, 1, FFFF, FFFF, weight (2 bytes), du]), height [04, mode, height (2 bytes), decimals &lt;&lt; 4],
 * in body-fat mode the impedance [05, 1, 0, 0, adc (2 bytes), 0] and the scale's own body values
 * (a plain estimate from the user the app set, see heightScaleBody) [06 ...] [07 ...], then the end [0A, mode].
 * It answers status 01 [01, mode, 0, 1, unit, 0, voice], and keeps the user 10, mode 11, units 12 and
 * voice 13 it is sent ([command, 0]; voice also [0D, voice]).</li>
 * <li>{@link #brush} toothbrushes: A7 [FD, mode, three durations (2 bytes each), battery].</li>
 * <li>{@link #skip} the skipping rope (0x2F), in the mode the app started ([01, mode, 1]; 1 free,
 * 2 timed, 3 count-down, with the target set by [02, seconds (2)] or [03, jumps (2)], each answered
 * with itself): live data [04, 1, mode, target (2), jumps (2), seconds (2)]; when the target is met
 * or the app stops it ([01, mode, 0]) the result [05, mode, target (2), jumps (2), seconds (2),
 * pauses 0, longest run (2), average and fastest per minute (2 each)]. [01, mode, status] is
 * answered [01, 0, status].</li>
 * </ul>
 * On connecting it tells its version (A6 0E) and units (A6 1C). Answers: A6 28 battery
 * [28, status 0, battery]; 0E version; 1C units; 7F bind token [7F, 1] (confirmed on the device);
 * 36 gears [36, 1, 2, 2, 1, 2, 3, 255] (first level 1, 2; second level 3 and the manual mode 255);
 * the BLE toothbrush's FC work stage [FC, mode (0 at rest), level, state (1 brushing), seconds brushed
 * (2 bytes), duration (2 bytes)], brushing only while {@link #brushing} is in progress; toothbrushes' settings 02, 06, 09, 0C with [command, 0], keeping the manual
 * settings [09, 0, frequency (2 bytes), duty, duration (2 bytes)] told on 0A alike and the second-level default
 * [0C, mode] told on 0D [0D, mode] (0 none set); the BLE body-fat scale (cid 0x0E) keeps the family members the
 * app lists (A6 2B 04 [2B, 04, slot, sex, age, height, weight (3 bytes), decimals, adc (2 bytes)], the weight of a
 * slot updated by 2B 03 [2B, 03, slot, weight (3 bytes), decimals]) and the member it is set (A7 83 [83, mode, sex,
 * age, height]) and its clock (A7 87 [87, year - 2000, month, day, hour, minute, second]); a weighing while no app is
 * linked is kept, at the clock's time, for the listed member whose weight is nearest (else the member set), and the kept records go, once, on the app's history request 2B 06, each in two frames
 * [2B, 07, 1, time (4 bytes, seconds), weight (3 bytes), decimals &lt;&lt; 4 | unit] [2B, 07, 2, adc (2 bytes),
 * algorithm 1, heart rate 0, sex, age, height]; Wi-Fi set-up of the Wi-Fi+BLE scale (cid 0x11),
 * toothbrush (0x12) and blood-pressure monitor (0x38): 80 scan, 84 bssid, 86 password, 88 connect, 26 status, 93 id, 94 network (see
 * answerWifi and BleDevice); other commands with [command, 1]; raw writes (the watch's) with
 * their first bytes and a status 0.
 */
public class StandInDevice {
    private final String mac;
    private final String name;
    private final int cid;
    private final int vid;
    private final int pid;
    private final boolean broadcast;
    private final List<byte[]> received = new ArrayList<>();
    /** A broadcast scale advertises only once it is stepped on (weigh). */
    private byte[] broadcastPayload;
    private int packetId;
    /** Wi-Fi networks a Wi-Fi+BLE device sees: name, bssid, rssi, encryption. */
    private static final Object[][] WIFI = {
            {"HomeWifi", new int[]{10, 0, 0, 1, 2, 3}, -50, 1},
            {"GuestWifi", new int[]{10, 0, 0, 4, 5, 6}, -70, 0}};
    private int wifiChosen = -1;
    private boolean wifiPassword;
    private String wifiConnected = "";
    private int battery = 80;
    /** A glucose meter switched itself off after its reading: no link, no advertising. */
    private boolean off;
    private static final long GLUCOSE_SWITCH_OFF_MS = 3000;
    /** The rope's session: mode, target, jumps and seconds so far, and whether it runs. */
    private int ropeMode = 1;
    private int ropeTarget;
    private int ropeNum;
    private int ropeTime;
    private boolean ropeSkipping;

    /** A height and body-fat scale's settings: work mode, units, voice, and the user to measure. */
    private int hbfsMode = 1, hbfsHeightUnit, hbfsWeightUnit, hbfsVoice = 1, hbfsSex = 1, hbfsAge = 30, hbfsHeight = 170;

    /** A thermometer's measuring mode: 0 single, 1 continuous. */
    private int thermometerMode;

    /** The Wi-Fi toothbrush's default: duration (s), mode, level; a toothbrush's seconds brushed, -1 when idle. */
    private int wifiBrushDuration = 120, wifiBrushMode = 2, wifiBrushLevel = 1, brushSeconds = -1;
    /** The BLE toothbrush's default: mode, duration (s), level. */
    private int bleBrushMode = 2, bleBrushDuration = 120, bleBrushLevel = 1;
    /** A toothbrush's manual settings as told on 0A [0A, 0, frequency (2 bytes), duty, duration (2 bytes)], set by 09 alike; its second-level default. */
    private final int[] brushManual = {0x0A, 0, 0, 240, 30, 0, 120};
    private int brushTwoLevel;

    /** The BLE body-fat scale's members by slot {sex, age, height, weight in grams}, the member set {sex, age, height}, and its kept weighings. */
    private final Map<Integer, int[]> scaleMembers = new ConcurrentHashMap<>();
    private int[] scaleMember = {0, 0, 0};
    private final List<int[]> scaleRecords = new CopyOnWriteArrayList<>();
    /** The scale's clock: the phone's time it was set (A7 87), at this uptime. */
    private long clockSet = System.currentTimeMillis(), clockSetAt = SystemClock.uptimeMillis();

    public StandInDevice(String mac, String name, int cid, int vid, int pid, boolean broadcast) {
        this.mac = mac.toUpperCase();
        this.name = name;
        this.cid = cid;
        this.vid = vid;
        this.pid = pid;
        this.broadcast = broadcast;
    }

    /**
     * One device of each kind the app's modules handle (the cid is the device type; a broadcast
     * scale's type is its cid + 0xFFFF).
     */
    static List<StandInDevice> defaults() {
        int[][] kinds = {
                {0x0E, 1, 1}, {0x11, 1, 1}, {0x13, 1, 1}, {0x32, 1, 1}, {0x26, 1, 1}, {0x04, 1, 1},
                {0x05, 1, 1}, {0x01, 1, 1}, {0x30, 1, 1}, {0x38, 1, 1}, {0x03, 1, 1}, {0x02, 1, 1},
                {0x1C, 1, 1}, {0x2C, 1, 1}, {0x21, 1, 1}, {0x12, 1, 1}, {0x2D, 1, 1}, {0x2F, 1, 1},
                {0x3B, 1, 1}, {0x3E, 1, 1}, {0x28, 1, 1}};
        List<StandInDevice> list = new ArrayList<>();
        for (int[] k : kinds) {
            list.add(new StandInDevice(String.format("AC:00:00:00:%02X:%02X", k[0] >> 8, k[0] & 0xff),
                    "AiLink-" + Integer.toHexString(k[0]), k[0], k[1], k[2], false));
        }
        list.add(new StandInDevice("AC:00:00:01:00:01", "AiLink-broadcast", 0x01, 2, 3, true));
        return list;
    }

    public String getMac() {
        return mac;
    }

    public int getCid() {
        return cid;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public UUID getServiceUuid() {
        return broadcast ? BleConfig.UUID_SERVER_BROADCAST_AILINK : BleConfig.UUID_SERVER_AILINK;
    }

    /**
     * The frames the app wrote to this device, oldest first.
     */
    public List<byte[]> getReceived() {
        return received;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * What the device advertises now; null when it does not advertise.
     */
    BleValueBean advertisement() {
        byte[] head = {(byte) (cid >> 8), (byte) cid, (byte) (vid >> 8), (byte) vid, (byte) (pid >> 8), (byte) pid};
        byte[] data;
        if (off || (broadcast && broadcastPayload == null)) {
            return null;
        } else if (broadcast) {
            // cid, vid, pid, 3 bytes of the mac, checksum of the payload, payload (encrypted).
            byte[] payload = AiLinkPwdUtil.decryptBroadcast(cid, vid, pid, broadcastPayload);
            data = new byte[20];
            System.arraycopy(head, 0, data, 0, 6);
            data[6] = (byte) Integer.parseInt(mac.substring(9, 11), 16);
            data[7] = (byte) Integer.parseInt(mac.substring(12, 14), 16);
            data[8] = (byte) Integer.parseInt(mac.substring(15, 17), 16);
            int sum = 0;
            for (byte b : payload) {
                sum += b;
            }
            data[9] = (byte) sum;
            System.arraycopy(payload, 0, data, 10, 10);
        } else {
            data = head;
        }
        return new BleValueBean(mac, name, -60, data, broadcast);
    }

    /**
     * Once the link is up the device tells its firmware version and units, as it does when asked.
     */
    void onConnected() {
        answerA6(new byte[]{BleSendCmdUtil.CMD_VERSION});
        answerA6(new byte[]{BleSendCmdUtil.CMD_UNITS});
    }

    /**
     * A chosen Wi-Fi network and its password last only as long as the link.
     */
    void onDisconnected() {
        wifiChosen = -1;
        wifiPassword = false;
    }

    // ---- what the app writes, and the answers ----

    void onWrite(byte[] f) {
        received.add(f);
        int n = f.length;
        if (n >= 4 && (f[0] & 0xff) == 0xA6 && (f[n - 1] & 0xff) == 0x6A) {
            answerA6(Arrays.copyOfRange(f, 2, n - 2));
        } else if (n >= 6 && (f[0] & 0xff) == 0xA7 && (f[n - 1] & 0xff) == 0x7A) {
            int type = ((f[1] & 0xff) << 8) | (f[2] & 0xff);
            answerA7(type, Arrays.copyOfRange(f, 4, n - 2));
        } else if (n > 0) {
            byte[] ack = Arrays.copyOf(f, Math.min(n, 3) + 1);
            ack[ack.length - 1] = 0;
            BleAir.notify(mac, ack);
        }
    }

    private void answerA6(byte[] p) {
        if (p.length == 0) {
            return;
        }
        switch (p[0] & 0xff) {
            case BleSendCmdUtil.CMD_BATTERY:
                sendA6(BleSendCmdUtil.CMD_BATTERY, 0, battery);
                break;
            case BleSendCmdUtil.CMD_VERSION:
                byte[] v = ("BM" + Integer.toHexString(cid) + "S1.0").getBytes(StandardCharsets.US_ASCII);
                byte[] r = new byte[v.length + 1];
                r[0] = BleSendCmdUtil.CMD_VERSION;
                System.arraycopy(v, 0, r, 1, v.length);
                BleAir.notify(mac, frameA6(r));
                break;
            case BleSendCmdUtil.CMD_UNITS:
                // weight in kg, lb, st:lb; height in cm, inch; temperature in C, F; pressure in mmHg, kPa.
                sendA6(BleSendCmdUtil.CMD_UNITS, 1, 3, 0, 6, 4, 2, 2, 0, 1, 3, 2, 0, 1, 4, 2, 0, 1);
                break;
            case 0x7F:
                sendA6(0x7F, 1);
                break;
            case 0x36:
                sendA6(0x36, 1, 2, 2, 1, 2, 3, 255);
                break;
            case 0x2B:
                if (cid == 0x0E && p.length >= 2 && (p[1] & 0xff) == 0x06) {
                    sendScaleRecords();
                    break;
                }
                if (cid == 0x0E) {
                    keepScaleMember(p);
                }
                sendA6(p[0] & 0xff, 1);
                break;
            case 0x80:
            case 0x84:
            case 0x86:
            case 0x88:
            case 0x26:
            case 0x93:
            case 0x94:
                if (cid == 0x11 || cid == 0x12 || cid == 0x38) {
                    answerWifi(p);
                    break;
                }
                sendA6(p[0] & 0xff, 1);
                break;
            default:
                sendA6(p[0] & 0xff, 1);
        }
    }

    /**
     * Wi-Fi set-up of a Wi-Fi+BLE device: scan, choose a network by bssid, password, connect,
     * connect status (26: type 1, status 3 connected or 1 not), device id, current network.
     */
    private void answerWifi(byte[] p) {
        int cmd = p[0] & 0xff;
        if (cmd == 0x80) {
            for (int i = 0; i < WIFI.length; i++) {
                int[] b = (int[]) WIFI[i][1];
                byte[] name = ((String) WIFI[i][0]).getBytes(StandardCharsets.UTF_8);
                byte[] r = new byte[10 + name.length];
                r[0] = (byte) 0x81;
                r[1] = (byte) i;
                r[2] = (byte) (int) (Integer) WIFI[i][2];
                r[3] = (byte) (int) (Integer) WIFI[i][3];
                for (int k = 0; k < 6; k++) {
                    r[4 + k] = (byte) b[k];
                }
                System.arraycopy(name, 0, r, 10, name.length);
                BleAir.notify(mac, frameA6(r));
            }
            sendA6(0x82, WIFI.length);
        } else if (cmd == 0x84) {
            wifiChosen = -1;
            for (int i = 0; i < WIFI.length; i++) {
                int[] b = (int[]) WIFI[i][1];
                boolean same = p.length >= 7;
                for (int k = 0; same && k < 6; k++) {
                    same = (p[1 + k] & 0xff) == b[k];
                }
                if (same) {
                    wifiChosen = i;
                }
            }
            sendA6(0x84, wifiChosen >= 0 ? 0 : 1);
        } else if (cmd == 0x86) {
            wifiPassword = p.length > 2;
            sendA6(0x86, 0);
        } else if (cmd == 0x88) {
            boolean ok = wifiChosen >= 0 && (wifiPassword || (Integer) WIFI[wifiChosen][3] == 0);
            wifiConnected = ok ? (String) WIFI[wifiChosen][0] : "";
            sendA6(0x88, ok ? 0 : 1);
            sendA6(BleSendCmdUtil.CMD_CONNECT_STATUS, 1, ok ? 3 : 1, 0);
        } else if (cmd == 0x26) {
            sendA6(BleSendCmdUtil.CMD_CONNECT_STATUS, 1, wifiConnected.isEmpty() ? 1 : 3, 0);
        } else if (cmd == 0x93) {
            int did = wifiConnected.isEmpty() ? 0 : Integer.parseInt(mac.substring(12, 14) + mac.substring(15, 17), 16) + 1;
            sendA6(0x93, did >> 24, did >> 16, did >> 8, did);
        } else {
            byte[] name = wifiConnected.getBytes(StandardCharsets.UTF_8);
            byte[] r = new byte[name.length + 1];
            r[0] = (byte) 0x94;
            System.arraycopy(name, 0, r, 1, name.length);
            BleAir.notify(mac, frameA6(r));
        }
    }

    private void answerA7(int type, byte[] p) {
        int cmd = p.length > 0 ? p[0] & 0xff : 0;
        boolean brush = cid == 0x12 || cid == 0x2D;
        if (cid == 0x2F && p.length >= 3) {
            answerRope(type, p);
        } else if ((cid == 0x26 || cid == 0x28) && p.length > 0) {
            answerHeightScale(type, p);
        } else if (cid == 0x03 && (cmd == 0x03 || cmd == 0x05 || cmd == 0x06)) {
            // a thermometer: 03 set unit, 05 get mode, 06 set mode (0 is done)
            if (cmd == 0x06 && p.length > 1) {
                thermometerMode = p[1];
            }
            sendMcu(type, cmd, cmd == 0x05 ? thermometerMode : 0);
        } else if (cid == 0x12 && (cmd == 0x02 || cmd == 0x03 || cmd == 0xFC)) {
            answerWifiBrush(type, p);
        } else if (cid == 0x2D && cmd == 0x02 && p.length >= 6) {
            // the BLE brush keeps its default [02, mode (2 bytes), duration (2 bytes), level], told on 03 alike
            bleBrushMode = ((p[1] & 0xff) << 8) | (p[2] & 0xff);
            bleBrushDuration = ((p[3] & 0xff) << 8) | (p[4] & 0xff);
            bleBrushLevel = p[5] & 0xff;
            sendMcu(type, 0x02, 0);
        } else if (cid == 0x2D && cmd == 0x03) {
            sendMcu(type, 0x03, bleBrushMode >> 8, bleBrushMode, bleBrushDuration >> 8, bleBrushDuration, bleBrushLevel);
        } else if (brush && cmd == 0x03) {
            sendMcu(type, 0x03, 0, 2, 120, 1);
        } else if (cid == 0x2D && cmd == 0xFC) {
            int seconds = Math.max(brushSeconds, 0);
            sendMcu(type, 0xFC, brushSeconds < 0 ? 0 : bleBrushMode, bleBrushLevel, brushSeconds < 0 ? 0 : 1,
                    seconds >> 8, seconds, bleBrushDuration >> 8, bleBrushDuration);
        } else if (brush && (cmd == 0x02 || cmd == 0x06 || cmd == 0x09 || cmd == 0x0C)) {
            // a brush's settings (default, try-out, manual, second-level default): 0 is done
            if (cmd == 0x09 && p.length >= 7) {
                for (int i = 1; i < brushManual.length; i++) {
                    brushManual[i] = p[i] & 0xff;
                }
            } else if (cmd == 0x0C && p.length >= 2) {
                brushTwoLevel = p[1] & 0xff;
            }
            sendMcu(type, cmd, 0);
        } else if (brush && cmd == 0x0A) {
            sendMcu(type, brushManual);
        } else if (brush && cmd == 0x0D) {
            sendMcu(type, 0x0D, brushTwoLevel);
        } else if (cid == 0x0E && cmd == 0x87 && p.length >= 7) {
            Calendar c = Calendar.getInstance();
            c.set(2000 + p[1], p[2] - 1, p[3], p[4], p[5], p[6]);
            clockSet = c.getTimeInMillis();
            clockSetAt = SystemClock.uptimeMillis();
            sendMcu(type, cmd, 1);
        } else if (cid == 0x0E && cmd == 0x83 && p.length >= 5) {
            scaleMember = new int[]{p[2] & 0xff, p[3] & 0xff, p[4] & 0xff};
            sendMcu(type, cmd, 1);
        } else if ((cid == 0x01 || cid == 0x38) && (cmd == 0x06 || cmd == 0x07)) {
            // a blood-pressure monitor: 06 set unit, 07 voice on/off: 0 is done
            sendMcu(type, cmd, 0);
        } else if (p.length > 0) {
            sendMcu(type, cmd, 1);
        }
    }

    /**
     * The Wi-Fi toothbrush keeps its default [02, duration (2 bytes), mode, level] (answered [02, 0]),
     * tells it on 03 in the same layout, and its work stage on FC: [FC, mode or 0 when idle, 0, 0,
     * seconds brushed (2 bytes), battery (2 bytes)].
     */
    private void answerWifiBrush(int type, byte[] p) {
        int cmd = p[0] & 0xff;
        if (cmd == 0x02 && p.length >= 5) {
            wifiBrushDuration = ((p[1] & 0xff) << 8) | (p[2] & 0xff);
            wifiBrushMode = p[3] & 0xff;
            wifiBrushLevel = p[4] & 0xff;
            sendMcu(type, 0x02, 0);
        } else if (cmd == 0x03) {
            sendMcu(type, 0x03, wifiBrushDuration >> 8, wifiBrushDuration, wifiBrushMode, wifiBrushLevel);
        } else if (cmd == 0xFC) {
            int seconds = Math.max(brushSeconds, 0);
            sendMcu(type, 0xFC, brushSeconds < 0 ? 0 : wifiBrushMode, 0, 0, seconds >> 8, seconds, 0, battery);
        }
    }

    /**
     * A toothbrush (0x12, 0x2D) is brushing, seconds in: it sends its work stage (see answerA7).
     */
    public void brushing(int seconds) {
        brushSeconds = seconds;
        answerA7(cid, new byte[]{(byte) 0xFC});
    }

    private void answerRope(int type, byte[] p) {
        int cmd = p[0] & 0xff;
        if (cmd == 0x01) {
            int status = p[2] & 0xff;
            sendMcu(type, 0x01, 0, status);
            if (status == 1) {
                ropeMode = p[1] & 0xff;
                ropeNum = 0;
                ropeTime = 0;
                ropeSkipping = true;
            } else if (status == 0 && ropeSkipping) {
                ropeResult();
            } else if (status == 2) {
                ropeSkipping = false;
            }
        } else if (cmd == 0x02 || cmd == 0x03) {
            ropeTarget = ((p[1] & 0xff) << 8) | (p[2] & 0xff);
            sendMcu(type, cmd, p[1], p[2]);
        } else {
            sendMcu(type, cmd, 1);
        }
    }

    private void ropeResult() {
        ropeSkipping = false;
        int avg = ropeTime > 0 ? ropeNum * 60 / ropeTime : 0;
        sendMcu(cid, 0x05, ropeMode, ropeTarget >> 8, ropeTarget, ropeNum >> 8, ropeNum, ropeTime >> 8, ropeTime, 0,
                ropeNum >> 8, ropeNum, avg >> 8, avg, avg >> 8, avg);
    }

    /**
     * The BLE body-fat scale is told a member of the app's list (2B 04) or a member's new weight (2B 03).
     */
    private void keepScaleMember(byte[] p) {
        if ((p[1] & 0xff) == 0x04 && p.length >= 12) {
            scaleMembers.put(p[2] & 0xff, new int[]{p[3] & 0xff, p[4] & 0xff, p[5] & 0xff, grams(u24(p, 6), p[9] & 0xff, 0)});
        } else if ((p[1] & 0xff) == 0x03 && p.length >= 7 && scaleMembers.containsKey(p[2] & 0xff)) {
            scaleMembers.get(p[2] & 0xff)[3] = grams(u24(p, 3), p[6] & 0xff, 0);
        }
    }

    private static int u24(byte[] p, int i) {
        return ((p[i] & 0xff) << 16) | ((p[i + 1] & 0xff) << 8) | (p[i + 2] & 0xff);
    }

    /** A weight (an integer with decimals places) in unit (0 kg, 1 jin, 4 st:lb and 6 lb as pounds) in grams. */
    private static int grams(int weight, int decimals, int unit) {
        double value = weight / Math.pow(10, decimals);
        return (int) Math.round(1000 * (unit == 1 ? value / 2 : unit == 4 || unit == 6 ? value * 0.45359237 : value));
    }

    /** A weighing with no app linked: kept with the listed member of the nearest weight, or the member set. */
    private void keepScaleRecord(int weight, int decimals, int unit, int impedance) {
        int g = grams(weight, decimals, unit);
        int[] member = scaleMember;
        int nearest = Integer.MAX_VALUE;
        for (int[] m : scaleMembers.values()) {
            if (Math.abs(m[3] - g) < nearest) {
                nearest = Math.abs(m[3] - g);
                member = m;
            }
        }
        scaleRecords.add(new int[]{(int) ((clockSet + SystemClock.uptimeMillis() - clockSetAt) / 1000), weight, (decimals << 4) | (unit & 0x0f), impedance,
                member[0], member[1], member[2]});
    }

    /** The kept weighings, on the app's history request; the scale then forgets them. */
    private void sendScaleRecords() {
        for (int[] r : scaleRecords) {
            sendA6(0x2B, 0x07, 1, r[0] >> 24, r[0] >> 16, r[0] >> 8, r[0], r[1] >> 16, r[1] >> 8, r[1], r[2]);
            sendA6(0x2B, 0x07, 2, r[3] >> 8, r[3], 1, 0, r[4], r[5], r[6]);
        }
        scaleRecords.clear();
    }

    // ---- measurements ----

    /**
     * The skipping rope, once started by the app, counts jumps more in seconds more; a timed or
     * count-down session ends at its target.
     */
    public void skip(int jumps, int seconds) {
        if (!ropeSkipping) {
            return;
        }
        ropeNum += jumps;
        ropeTime += seconds;
        boolean done = (ropeMode == 2 && ropeTime >= ropeTarget) || (ropeMode == 3 && ropeNum >= ropeTarget);
        if (ropeMode == 2 && done) {
            ropeTime = ropeTarget;
        } else if (ropeMode == 3 && done) {
            ropeNum = ropeTarget;
        }
        sendMcu(cid, 0x04, 1, ropeMode, ropeTarget >> 8, ropeTarget, ropeNum >> 8, ropeNum, ropeTime >> 8, ropeTime);
        if (done) {
            ropeResult();
        }
    }

    private void answerHeightScale(int type, byte[] p) {
        int cmd = p[0] & 0xff;
        if (cmd == 0x10 && p.length >= 5) {
            hbfsSex = p[1] & 0xff;
            hbfsAge = p[2] & 0xff;
            hbfsHeight = ((p[3] & 0xff) << 8) | (p[4] & 0xff);
        } else if (cmd == 0x11 && p.length >= 2) {
            hbfsMode = p[1] & 0xff;
        } else if (cmd == 0x12 && p.length >= 3) {
            hbfsHeightUnit = p[1] & 0xff;
            hbfsWeightUnit = p[2] & 0xff;
        } else if (cmd == 0x13 && p.length >= 2) {
            hbfsVoice = p[1] & 0xff;
        }
        if (cmd >= 0x10 && cmd <= 0x13) {
            sendMcu(type, cmd, 0);
        }
        if (cmd == 0x13) {
            sendMcu(type, 0x0D, hbfsVoice);
        } else if (cmd == 0x01 || cmd == 0x11 || cmd == 0x12) {
            sendMcu(type, 0x01, hbfsMode, 0, 1, hbfsWeightUnit, 0, hbfsVoice);
        }
    }

    // ---- measurements ----

    /**
     * A height and body-fat scale measures weight (kg, with decimals places), height (cm, with
     * heightDecimals places) and impedance (0: none, e.g. shoes on) in its work mode.
     */
    public void measureHeight(int weight, int decimals, int height, int heightDecimals, int impedance) {
        int du = decimals << 4;
        if (hbfsMode == 2) {
            sendMcu(cid, 0x03, 2, 1, 0xFF, 0xFF, 0xFF, 0xFF, weight >> 8, weight, du);
        } else {
            sendMcu(cid, 0x02, hbfsMode, 1, weight >> 16, weight >> 8, weight, du);
        }
        sendMcu(cid, 0x04, hbfsMode, height >> 8, height, heightDecimals << 4);
        if (hbfsMode == 1 && impedance > 0) {
            sendMcu(cid, 0x05, 1, 0, 0, impedance >> 8, impedance, 0);
            int[] v = heightScaleBody(weight / Math.pow(10, decimals), height / Math.pow(10, heightDecimals), impedance);
            sendMcu(cid, 0x06, 1, v[0] >> 8, v[0], v[1] >> 8, v[1], v[2], v[3] >> 8, v[3], v[4] >> 8, v[4], v[5]);
            sendMcu(cid, 0x07, 1, v[6] >> 8, v[6], v[7] >> 8, v[7], v[8] >> 8, v[8], v[9] >> 8, v[9], 0, v[10]);
        }
        sendMcu(cid, 0x0A, hbfsMode);
    }

    /**
     * The scale's body values (not the maker's algorithm; a plain estimate from BMI, age, sex and
     * impedance): bfr, sfr (tenths), visceral index, muscle rate (tenths), bmr, body age, bone mass,
     * water, protein, BMI (tenths), fat grade.
     */
    private int[] heightScaleBody(double kg, double cm, int impedance) {
        double bmi = kg / (cm / 100 * cm / 100);
        boolean male = hbfsSex == 1;
        double bfr = Math.max(5, Math.min(60, 1.2 * bmi + 0.23 * hbfsAge - (male ? 16.2 : 5.4) + (impedance - 500) / 50.0));
        double lean = 100 - bfr;
        int bmr = (int) Math.round(10 * kg + 6.25 * cm - 5 * hbfsAge + (male ? 5 : -161));
        int bodyAge = (int) Math.max(18, Math.round(hbfsAge + (bfr - (male ? 18 : 25)) / 2));
        int grade = bfr < (male ? 11 : 21) ? 1 : bfr < (male ? 22 : 31) ? 2 : bfr < (male ? 27 : 36) ? 3 : 4;
        return new int[]{t(bfr), t(bfr * 0.8), (int) Math.max(1, Math.round(bmi - 13)), t(lean * 0.7), bmr, bodyAge,
                t(kg * 0.045), t(lean * 0.73), t(lean * 0.22), t(bmi), grade};
    }

    private static int t(double v) {
        return (int) Math.round(v * 10);
    }

    /**
     * A scale measures weight (an integer with decimals places, e.g. 655 and 1 for 65.5) in unit
     * (0 kg) and impedance (0: none); the BLE body-fat scale (cid 0x0E) keeps it while no app is linked.
     */
    public void weigh(int weight, int decimals, int unit, int impedance) {
        if (broadcast) {
            advertiseWeight(0, weight, decimals, unit, 0);
            advertiseWeight(255, weight, decimals, unit, impedance);
            return;
        }
        if (cid == 0x0E && !BleAir.isConnected(mac)) {
            keepScaleRecord(weight, decimals, unit, impedance);
            return;
        }
        int du = (decimals << 4) | (unit & 0x0f);
        sendMcu(cid, 0x01, 0, weight >> 16, weight >> 8, weight, du);
        if (cid == 0x13 || cid == 0x32) {
            sendMcu(cid, 0x01, 1, weight >> 16, weight >> 8, weight, du);
            // whole body, then the arms and legs (a limb's path is shorter than the body's)
            int[] segments = {impedance, impedance * 3 / 5, impedance * 3 / 5, impedance / 2, impedance / 2};
            for (int i = 0; impedance > 0 && i < segments.length; i++) {
                int z = segments[i];
                sendMcu(cid, 0x02, cid == 0x13 ? 0x03 : 0x05, i, z >> 24, z >> 16, z >> 8, z, 0, 0);
            }
            sendMcu(cid, 0x0F, 0);
            return;
        }
        sendMcu(cid, 0x02, 1, weight >> 16, weight >> 8, weight, du);
        if (impedance > 0) {
            sendMcu(cid, 0x05, impedance >> 8, impedance, 1);
        }
        sendMcu(cid, 0x0A);
    }

    private void advertiseWeight(int state, int weight, int decimals, int unit, int impedance) {
        packetId = (packetId % 255) + 1;
        int imp = impedance > 0 ? impedance & 0x7fff : 0x8000 | 4095;
        broadcastPayload = new byte[]{(byte) packetId, (byte) state,
                (byte) (((unit & 7) << 3) | ((decimals & 3) << 1)), (byte) ((weight >> 8) & 0x7f),
                (byte) weight, (byte) (impedance >> 8), (byte) impedance, (byte) battery, (byte) (imp >> 8), (byte) imp};
        BleValueBean bean = advertisement();
        BleAir.post(() -> BleAir.advertise(this, bean));
    }

    /**
     * A thermometer measures value (with decimals places) in unit (0 C, 1 F).
     */
    public void temperature(int value, int decimals, int unit) {
        sendMcu(cid, 0x01, value >> 8, value, decimals, unit);
    }

    /**
     * A blood-pressure monitor's result, in mmHg (unit 0).
     */
    public void bloodPressure(int sys, int dia, int pulse) {
        sendMcu(cid, 0x02, sys >> 8, sys, dia >> 8, dia, pulse, 0, 0);
    }

    /**
     * A glucose meter's result: value with decimals places in unit (1 mmol/L, 2 mg/dL).
     */
    public void glucose(int value, int decimals, int unit) {
        sendMcu(cid, 0x01, value >> 8, value, decimals, unit);
        sendMcu(cid, 0x02, 4);
        BleAir.postDelayed(() -> {
            off = true;
            BleAir.disconnect(mac);
        }, GLUCOSE_SWITCH_OFF_MS);
    }

    /**
     * A glucose meter switched off is switched on again (a strip put in): it advertises again.
     */
    public void switchOn() {
        off = false;
        BleAir.post(() -> BleAir.advertise(this));
    }

    /**
     * A toothbrush finishes brushing in mode, with the seconds of its three phases.
     */
    public void brush(int mode, int first, int second, int third) {
        brushSeconds = -1;
        sendMcu(cid, 0xFD, mode, first >> 8, first, second >> 8, second, third >> 8, third, battery);
    }

    // ---- frames ----

    public void sendMcu(int type, int... payload) {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = (byte) payload[i];
        }
        byte[] f = new byte[p.length + 6];
        f[0] = (byte) 0xA7;
        f[1] = (byte) (type >> 8);
        f[2] = (byte) type;
        f[3] = (byte) p.length;
        System.arraycopy(p, 0, f, 4, p.length);
        int s = 0;
        for (int i = 1; i < f.length - 2; i++) {
            s += f[i];
        }
        f[f.length - 2] = (byte) s;
        f[f.length - 1] = 0x7A;
        BleAir.notify(mac, f);
    }

    public void sendA6(int... payload) {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = (byte) payload[i];
        }
        BleAir.notify(mac, frameA6(p));
    }

    private static byte[] frameA6(byte[] p) {
        byte[] f = new byte[p.length + 4];
        f[0] = (byte) 0xA6;
        f[1] = (byte) p.length;
        System.arraycopy(p, 0, f, 2, p.length);
        int s = 0;
        for (int i = 1; i < f.length - 2; i++) {
            s += f[i];
        }
        f[f.length - 2] = (byte) s;
        f[f.length - 1] = 0x6A;
        return f;
    }
}
