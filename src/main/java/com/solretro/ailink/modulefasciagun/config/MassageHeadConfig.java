/*
 * Integer codes 0 to 5 for six massage head shapes, numbered consecutively with one distinct value
 * per shape.
 */
package com.solretro.ailink.modulefasciagun.config;

public class MassageHeadConfig {

    /**
     * 缓冲头
     */
    public static final int BUFFER_HEAD = 0;
    /**
     * U型头
     */
    public static final int U_HEAD = 1;
    /**
     * 球头
     */
    public static final int BALL_HEAD = 2;
    /**
     * 子弹头
     */
    public static final int BULLET_HEAD = 3;
    /**
     * 平头
     */
    public static final int FLAT_HEAD = 4;
    /**
     * 月牙头
     */
    public static final int CRESCENT_HEAD = 5;


}
