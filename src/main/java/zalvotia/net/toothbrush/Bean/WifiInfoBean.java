package zalvotia.net.toothbrush.Bean;

import android.graphics.drawable.Drawable;

/**
 * A network the brush found in its Wi-Fi scan: its index and name, then its bssid, signal icon,
 * encryption and status once the brush has sent them.
 */
public class WifiInfoBean {
    private int no;
    private String wifiname;
    private String mac;
    private Drawable db;
    private String type;
    private int wifistatusinfo;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getWifiname() {
        return wifiname;
    }

    public void setWifiname(String wifiname) {
        this.wifiname = wifiname;
    }

    public String getMac() {
        return mac;
    }

    public WifiInfoBean setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public Drawable getDb() {
        return db;
    }

    public WifiInfoBean setDb(Drawable db) {
        this.db = db;
        return this;
    }

    public String getType() {
        return type;
    }

    public WifiInfoBean setType(String type) {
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
