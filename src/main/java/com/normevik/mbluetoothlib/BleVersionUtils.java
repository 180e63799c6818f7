/*
 * Splits a version string at its last 'S': for "V1S23", both head methods return "V1S" and
 * getVersion returns "23".
 */
package com.normevik.mbluetoothlib;

public class BleVersionUtils {

    public static String getVersionHead(String verion) {
        // Without an 'S', lastIndexOf gives -1, so the head is empty and getVersion returns the
        // whole string.
        return verion.substring(0, verion.lastIndexOf("S") + 1);
    }

    public static String getVersionHeadNoS(String verion) {
        return verion.substring(0, verion.lastIndexOf("S") + 1);
    }

    public static String getVersion(String verion) {
        return verion.substring(verion.lastIndexOf("S") + 1);
    }
}
