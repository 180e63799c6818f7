package com.solretro.locationlib;

/**
 * Only onLocation must be implemented; the coordinate-only callback defaults to doing nothing.
 */
public interface OnLocationListener {
    /**
     * 定位到位置
     * @param province  省
     * @param locality  城市
     * @param subLocality   区域
     * @param name  地址名称
     * @param longitude 经度
     * @param latitude  纬度
     */
    void onLocation(String province, String locality, String subLocality, String name, double longitude,double latitude);
    /**
     * 定位到经纬度坐标
     */
    default void onLocationLongitudeAndLatitude(double longitude, double latitude){

    }
}
