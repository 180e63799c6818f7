/*
 * Defines two device-name strings and eight int status codes, 0x01 to 0x08, for a flash transfer.
 * Codes 1 to 7 repeat OtaConfig's values, so a bare status number does not say which set it
 * belongs to.
 */
package com.solretro.moduleleapwatch.ble.ota;

public class FlashConfig {
    public final static String WATCH_NAME = "watch009";
    public final static String CUSTOMIZE_WATCH_NAME = "bgp_w005";
    public final static int START_FLASH = 0x01;
    public final static int PAUSE_FLASH = 0x02;
    public final static int STOP_FLASH = 0x03;
    public final static int ING_FLASH = 0x04;
    public final static int FLASH_SUCCESS = 0x05;
    public final static int FLASH_FAIL = 0x06;
    public final static int FLASH_CANCEL = 0x07;
    public final static int FLASH_NOT_ENOUGH_SPACE = 0x08;

}
