/*
 * Integer codes 0 to 9 for ten body areas. CALF_HAM and THIGH_HAM are separate codes following
 * CALF and THIGH.
 */
package com.solretro.ailink.modulefasciagun.config;

public class TutorialConfig {

    public static final int HAND = 0;
    public static final int BACK = 1;
    public static final int ABS = 2;
    public static final int NECK = 3;
    public static final int FEET = 4;
    public static final int CALF = 5;
    public static final int CALF_HAM = 6;
    public static final int THIGH = 7;
    public static final int THIGH_HAM = 8;
    public static final int CHEST = 9;


}
