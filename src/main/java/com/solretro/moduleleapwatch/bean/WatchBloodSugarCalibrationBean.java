package com.solretro.moduleleapwatch.bean;

/**
 * The watch's blood-sugar calibration as SPWatch keeps it (stored and read as JSON).
 */
public class WatchBloodSugarCalibrationBean {
}
