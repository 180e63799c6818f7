/*
 * Work status codes: on is 1 and off is 2, so 0 matches neither.
 */
package com.solretro.ailink.modulefasciagun.config;

public class WorkStatusConfig {

    /**
     * 开机
     */
    public static final int STATUS_ON = 1;
    /**
     * 关机
     */
    public static final int STATUS_OFF = 2;


}
