/*
 * Describes one network seen in the scale's Wi-Fi scan. Every setter returns this bean, so one can
 * be filled in a single chained expression, e.g. new
 * WifiInfoBean().setNo(0).setWifiname(name).setType(0).
 */
package cn.net.zalvotia.modulebodyfatscale.Bean;

/**
 * A Wi-Fi network the scale sees: its index, name, bssid (mac), signal (db), encryption type
 * (0 open) and status; the setters chain.
 */
public class WifiInfoBean {
    private int no;
    private String wifiname;
    /**
     * The network's bssid, not the scale's own address.
     */
    private String mac;
    /**
     * The signal strength, kept as an int.
     */
    private int db;
    /**
     * 0 marks an open network with no password; any other value names an encryption type.
     */
    private int type;
    private int wifistatusinfo;

    public int getNo() {
        return no;
    }

    /**
     * Returns this rather than void so calls can chain.
     */
    public WifiInfoBean setNo(int no) {
        this.no = no;
        return this;
    }

    public String getWifiname() {
        return wifiname;
    }

    public WifiInfoBean setWifiname(String wifiname) {
        this.wifiname = wifiname;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public WifiInfoBean setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public int getDb() {
        return db;
    }

    public WifiInfoBean setDb(int db) {
        this.db = db;
        return this;
    }

    public int getType() {
        return type;
    }

    public WifiInfoBean setType(int type) {
        this.type = type;
        return this;
    }

    public int getWifistatusinfo() {
        return wifistatusinfo;
    }

    public WifiInfoBean setWifistatusinfo(int wifistatusinfo) {
        this.wifistatusinfo = wifistatusinfo;
        return this;
    }
}
