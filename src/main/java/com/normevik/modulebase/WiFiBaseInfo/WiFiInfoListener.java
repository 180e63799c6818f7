/*
 * Declares callbacks for delivering Wi-Fi names, details, status, finish and the connected network
 * name; onWiFiStatus and finishNum default to doing nothing.
 */
package com.normevik.modulebase.WiFiBaseInfo;

public interface WiFiInfoListener {
    void onWifiListName(int no, String wifiName);

    default void onWiFiStatus(int wifiStatus) {
    }

    void onWifiListInfo(int no, String mac, int dbRssi, int encryptionType, int autGradeFalg);

    default void finishNum() {

    }

    /**
     * 已连接上的wifi 名称
     */
    void onWiFiCurrentName(String wifiName);
}
