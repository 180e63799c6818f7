package cn.net.zalvotia.modulebodyfatscale.Bean;

/**
 * A Wi-Fi network the scale sees: its index, bssid (mac) and name.
 */
public class WifiInfoBean {
    private int no;
    private String mac;
    private String wifiname;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWifiname() {
        return wifiname;
    }

    public void setWifiname(String wifiname) {
        this.wifiname = wifiname;
    }
}
