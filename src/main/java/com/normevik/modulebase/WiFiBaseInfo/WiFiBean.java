/*
 * Holds one network row for the list: a name, a security type code, a signal value, a MAC string
 * and a sequence number. setDb, setMac and setType return this so they can be chained, while
 * setWifiName and setNo return nothing.
 */
package com.normevik.modulebase.WiFiBaseInfo;

public class WiFiBean {
    private String wifiName;
    private int type;
    private int db;
    private int no;

    private String mac;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getDb() {
        return db;
    }

    public int getType() {
        return type;
    }

    public String getMac() {
        return mac;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public WiFiBean setDb(int db) {
        this.db = db;
        return this;
    }

    public WiFiBean setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public WiFiBean setType(int type) {
        this.type = type;
        return this;
    }

}
