package cn.net.zalvotia.modulebodyfatscale.Wifi.Base;

/**
 * State shared by the Wi-Fi set-up screens.
 */
public class WifiConfig {
    /** True while the "connecting to the scale" screen is open: the main screen then leaves the link to it. */
    public static boolean ISCONNECTBLEACTIVITY = false;
}
