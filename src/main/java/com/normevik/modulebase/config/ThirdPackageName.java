/*
 * Lists the Android package names of four map apps and, for two of them, a fully qualified
 * activity class name inside that app. All are compile-time string constants.
 */
package com.normevik.modulebase.config;

public class ThirdPackageName {
    public static final String PN_TENCENT_MAP = "com.tencent.map";                      //腾讯地图
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";                     //百度地图
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";                   //高德地图
    public static final String PN_GAODE_MAP_ACTIVITY = "com.autonavi.map.activity.SplashActivity";
    public static final String PN_GOOGLE_MAP = "com.google.android.apps.maps";          //google地图
    public static final String PN_GOOGLE_MAP_ACTIVITY = "com.google.android.maps.MapsActivity";

}
