/*
 * Int status codes 0x01 to 0x07 for an OTA update. They equal FlashConfig's first seven values, so
 * a status int alone does not tell the two apart.
 */
package com.solretro.moduleleapwatch.ble.ota;

public class OtaConfig {
    public final static int START_OTA = 0x01;
    public final static int PAUSE_OTA = 0x02;
    public final static int STOP_OTA = 0x03;
    public final static int ING_OTA = 0x04;
    public final static int OTA_SUCCESS = 0x05;
    public final static int OTA_FAIL = 0x06;
    public final static int OTA_CANCEL = 0x07;
}
