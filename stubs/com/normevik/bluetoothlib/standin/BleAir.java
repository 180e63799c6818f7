package com.normevik.bluetoothlib.standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallback;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the radio under the maker's BLE SDK (com.normevik.bluetoothlib): there is no
 * Bluetooth stack here, so scans, connections and notifications run in-process, posted on the main
 * looper, between the SDK stand-in (ELinkBleServer, AILinkBleManager, BleDevice) and the stand-in
 * devices in range (StandInDevice). One stand-in device of each kind is in range from the start;
 * tests add, find or remove devices here.
 */
public final class BleAir {
    private static Handler sHandler;
    private static final List<StandInDevice> DEVICES = new CopyOnWriteArrayList<>();
    private static final Map<String, BleDevice> LINKS = new LinkedHashMap<>();
    private static final Set<String> CONNECTING = new LinkedHashSet<>();

    private static OnCallback sServerCallback;
    private static final List<OnCallbackBle> MANAGER_CALLBACKS = new CopyOnWriteArrayList<>();

    /** The scan of ELinkBleServer and that of AILinkBleManager. */
    public static final Scan SERVER = new Scan(true);
    public static final Scan MANAGER = new Scan(false);

    static {
        reset();
    }

    private BleAir() {
    }

    /**
     * Back to the start: no scan, no link, no listener, the default devices in range.
     */
    public static void reset() {
        handler().removeCallbacksAndMessages(null);
        SERVER.mScanning = false;
        MANAGER.mScanning = false;
        LINKS.clear();
        CONNECTING.clear();
        sServerCallback = null;
        SERVER.mFilter = null;
        MANAGER.mFilter = null;
        MANAGER_CALLBACKS.clear();
        DEVICES.clear();
        DEVICES.addAll(StandInDevice.defaults());
    }

    public static List<StandInDevice> getDevices() {
        return DEVICES;
    }

    public static StandInDevice add(StandInDevice device) {
        DEVICES.add(device);
        return device;
    }

    public static void remove(StandInDevice device) {
        DEVICES.remove(device);
    }

    public static StandInDevice find(String mac) {
        for (StandInDevice d : DEVICES) {
            if (d.getMac().equalsIgnoreCase(mac)) {
                return d;
            }
        }
        return null;
    }

    /**
     * The first device in range of this cid (advertised type).
     */
    public static StandInDevice findByCid(int cid) {
        for (StandInDevice d : DEVICES) {
            if (d.getCid() == cid) {
                return d;
            }
        }
        return null;
    }

    private static Handler handler() {
        if (sHandler == null || sHandler.getLooper() != Looper.getMainLooper()) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    static void post(Runnable r) {
        handler().post(r);
    }

    static void postDelayed(Runnable r, long delayMillis) {
        handler().postDelayed(r, delayMillis);
    }

    // ---- listeners of the SDK (ELinkBleServer holds one callback, AILinkBleManager a list) ----

    public static void setServerCallback(OnCallback callback) {
        sServerCallback = callback;
    }

    public static void setServerFilter(OnScanFilterListener filter) {
        SERVER.mFilter = filter;
    }

    /**
     * What was set on ELinkBleServer, or null where it is a screen since destroyed: in Android the
     * service goes, with what was set on it, once the last screen bound to it has left; here it
     * lives for the whole run.
     */
    private static <T> T onServer(T set) {
        return set instanceof Activity && ((Activity) set).isDestroyed() ? null : set;
    }

    public static void addManagerCallback(OnCallbackBle callback) {
        if (callback != null && !MANAGER_CALLBACKS.contains(callback)) {
            MANAGER_CALLBACKS.add(callback);
        }
    }

    public static void removeManagerCallback(OnCallbackBle callback) {
        MANAGER_CALLBACKS.remove(callback);
    }

    public static void setManagerFilter(OnScanFilterListener filter) {
        MANAGER.mFilter = filter;
    }

    private static Set<OnCallbackDis> disCallbacks() {
        Set<OnCallbackDis> set = new LinkedHashSet<>(SERVER.callbacks());
        set.addAll(MANAGER.callbacks());
        set.addAll(CallbackDisIm.getInstance().getListeners());
        return set;
    }

    // ---- scan ----

    /**
     * One side's scan (SERVER or MANAGER): a scan on one side neither stops nor takes over the
     * other's.
     */
    public static final class Scan {
        private final boolean mServer;
        private OnScanFilterListener mFilter;
        private boolean mScanning;
        private UUID[] mUuids;
        private final Runnable mTimeOut = () -> {
            stopScan();
            for (OnCallback c : callbacks()) {
                c.onScanTimeOut();
            }
        };

        private Scan(boolean server) {
            mServer = server;
        }

        private List<OnCallback> callbacks() {
            List<OnCallback> list = new ArrayList<>();
            if (!mServer) {
                list.addAll(MANAGER_CALLBACKS);
            } else if (onServer(sServerCallback) != null) {
                list.add(sServerCallback);
            }
            return list;
        }

        /**
         * Scans for devices advertising one of the uuids (all when none), for timeOut ms (0: until
         * stopScan). Each device in range is seen once now, and again each time its advertisement
         * changes.
         */
        public void startScan(long timeOut, UUID[] uuids) {
            handler().removeCallbacks(mTimeOut);
            mScanning = true;
            mUuids = uuids;
            post(() -> {
                for (OnCallback c : callbacks()) {
                    c.onStartScan();
                }
                for (StandInDevice d : DEVICES) {
                    advertise(d, d.advertisement());
                }
            });
            if (timeOut > 0) {
                handler().postDelayed(mTimeOut, timeOut);
            }
        }

        public void stopScan() {
            handler().removeCallbacks(mTimeOut);
            mScanning = false;
        }

        public boolean isScanning() {
            return mScanning;
        }

        /**
         * Delivers the device's advertisement to this scan, if it runs and the device is
         * advertising a scanned service and is not connected.
         */
        private void advertise(StandInDevice d, BleValueBean bean) {
            if (bean == null || !mScanning || !DEVICES.contains(d) || LINKS.containsKey(d.getMac())) {
                return;
            }
            if (mUuids != null && mUuids.length > 0 && !Arrays.asList(mUuids).contains(d.getServiceUuid())) {
                return;
            }
            OnScanFilterListener filter = mServer ? onServer(mFilter) : mFilter;
            if (filter != null && !filter.onFilter(bean)) {
                return;
            }
            if (filter != null) {
                filter.onScanRecord(bean);
            }
            for (OnCallback c : callbacks()) {
                c.onScanning(bean);
            }
        }
    }

    /**
     * Delivers the device's current advertisement to each side's scan.
     */
    static void advertise(StandInDevice d) {
        advertise(d, d.advertisement());
    }

    static void advertise(StandInDevice d, BleValueBean bean) {
        SERVER.advertise(d, bean);
        MANAGER.advertise(d, bean);
    }

    // ---- connection ----

    public static void connect(String mac) {
        final StandInDevice d = find(mac);
        if (d == null || d.isBroadcast() || LINKS.containsKey(d.getMac()) || !CONNECTING.add(d.getMac())) {
            return;
        }
        final String m = d.getMac();
        post(() -> {
            for (OnCallbackDis c : disCallbacks()) {
                c.onConnecting(m);
            }
        });
        post(() -> {
            if (!CONNECTING.remove(m)) {
                return;
            }
            BleDevice bleDevice = new BleDevice(m);
            LINKS.put(m, bleDevice);
            for (OnCallbackDis c : disCallbacks()) {
                c.onConnectionSuccess(m);
            }
            for (OnCallbackDis c : disCallbacks()) {
                c.onServicesDiscovered(m);
            }
            d.onConnected();
        });
    }

    public static boolean isConnected(String mac) {
        return mac != null && LINKS.containsKey(mac.toUpperCase());
    }

    public static BleDevice getBleDevice(String mac) {
        return mac == null ? null : LINKS.get(mac.toUpperCase());
    }

    public static void disconnect(String mac) {
        if (mac == null) {
            return;
        }
        final String m = mac.toUpperCase();
        CONNECTING.remove(m);
        if (LINKS.remove(m) == null) {
            return;
        }
        StandInDevice d = find(m);
        if (d != null) {
            d.onDisconnected();
        }
        post(() -> {
            for (OnCallbackDis c : disCallbacks()) {
                c.onDisConnected(m, 0);
            }
        });
    }

    public static void disconnectAll() {
        for (String mac : new ArrayList<>(LINKS.keySet())) {
            disconnect(mac);
        }
        CONNECTING.clear();
    }

    // ---- data ----

    /**
     * The app writes bytes to the device at mac.
     */
    public static void write(String mac, byte[] bytes) {
        StandInDevice d = find(mac);
        if (d != null && isConnected(mac)) {
            d.onWrite(bytes);
        }
    }

    /**
     * The device at mac notifies bytes (delivered on the main looper).
     */
    static void notify(String mac, byte[] bytes) {
        post(() -> {
            BleDevice bleDevice = getBleDevice(mac);
            if (bleDevice != null) {
                bleDevice.onNotify(bytes);
            }
        });
    }
}
