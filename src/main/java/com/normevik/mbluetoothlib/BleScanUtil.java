/*
 * Builds the Bluetooth LE scan filter: a map from one service UUID string to the text "0x37,0,0",
 * and a UUID array holding that UUID plus two from BleConfig. scanLeDevice passes both to
 * ELinkBleServer, and the two getters return freshly built copies of the same values for callers
 * that start the scan themselves.
 */
package com.normevik.mbluetoothlib;

import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.server.ELinkBleServer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BleScanUtil {

    /**
     * 扫描蓝牙设备
     */
    public static void scanLeDevice(ELinkBleServer mELinkBleServer, long time) {

        // The same UUID literal appears in three places in this class, so changing it means
        // editing all three.
        Map<String, String> systemUUIDMap = new HashMap();
        systemUUIDMap.put("0000FFB0-0000-1000-8000-00805F9B34FB", "0x37,0,0");

        UUID[] serviceUuid = new UUID[]{ UUID.fromString("0000FFB0-0000-1000-8000-00805F9B34FB") ,BleConfig.UUID_SERVER_AILINK, BleConfig.UUID_SERVER_BROADCAST_AILINK};

        mELinkBleServer.scanLeDevice(time, systemUUIDMap, serviceUuid);
    }

    public static Map<String, String> getScanLeDeviceMap() {
        // A new map is built on each call, so a caller may modify it without affecting other
        // callers.
        Map<String, String> systemUUIDMap = new HashMap();
        systemUUIDMap.put("0000FFB0-0000-1000-8000-00805F9B34FB", "0x37,0,0");
        return systemUUIDMap;
    }

    public static UUID[] getScanLeDeviceUUID() {
        UUID[] serviceUuid = new UUID[]{ UUID.fromString("0000FFB0-0000-1000-8000-00805F9B34FB") ,BleConfig.UUID_SERVER_AILINK, BleConfig.UUID_SERVER_BROADCAST_AILINK};
        return serviceUuid;
    }


}
