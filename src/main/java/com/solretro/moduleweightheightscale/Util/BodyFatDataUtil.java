/*
 * Defines integer codes used by the dialog and formatting code: device working modes 0x01 to 0x04,
 * plus weight units and height units as two separate code sets, so KG and cm are both 0x00 and
 * Jing and inch are both 0x01.
 */
package com.solretro.moduleweightheightscale.Util;

public class BodyFatDataUtil {


    public static final int MODE_HEIGHT_BODY_FAT = 0x01;//高级身高体脂设备
    /**
     * 婴儿模式
     */
    public static final int MODE_BABY = 0x02;  //婴儿模式


    /**
     * 体重模式
     */
    public static final int MODE_WEIGHT = 0x03;//体重模式

    /**
     * 身高体重模式
     */
    public static final int MODE_HEIGHT_WEIGHT = 0x04;

    /*************************************
     * 公斤
     */
    public static final int KG = 0x00;
    /**
     * 斤
     */
    public static final int Jing = 0x01;
    /**
     * 厘米
     */
    public static final int cm = 0x00;
    public static final int inch = 0x01;
    public static final int ft_in = 0x02;
    /**
     * 磅
     */
    public static final int LB = 0x06;
    /**
     * 英石
     */
    public static final int ST = 0x04;
}
