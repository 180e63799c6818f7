/*
 * Carries one weather record as a mutable value object with twelve fields. The constructor must
 * fill every field, and setters can change any of them afterwards. Getters and setters only copy
 * values, so any range or unit checks happen outside this class.
 */
package com.solretro.moduleleapwatch.ble.bean;

/**
 * One weather record pushed to the watch (SendWatchData.appPushWeather packs it in 16 bytes).
 */
public class WatchBleWeatherBean {
    /**
     * Compared with the minute-based validity below, a minute count converts as minutes × 60,000,
     * so 30 minutes is 1,800,000 ms.
     */
    private long mTimestamp;// ms
    private int mValidTimeMin;// 有效时长,分钟
    private int mTemp;
    private int mTempHigh;
    private int mTempLow;
    /**
     * This holds the watch's own code and is stored unchanged, so any translation from another
     * weather source has to happen before construction.
     */
    private int mWeatherCode;// 手表的天气码
    private int mWindSpd;
    private int mHum;
    private int mVis;
    private int mUv;
    private int mPcpn;// 降雨量
    /**
     * The only object field; it may be null, and toString then prints "null".
     */
    private String mDescribe;

    /**
     * Eleven numeric parameters come in a row, and most of them are ints. Swapping two of them,
     * such as tempHigh and tempLow, still compiles, so the argument order must match this
     * signature exactly.
     */
    public WatchBleWeatherBean(long timestamp, int validTimeMin, int temp, int tempHigh, int tempLow, int weatherCode, int windSpd, int hum, int vis, int uv, int pcpn, String describe) {
        mTimestamp = timestamp;
        mValidTimeMin = validTimeMin;
        mTemp = temp;
        mTempHigh = tempHigh;
        mTempLow = tempLow;
        mWeatherCode = weatherCode;
        mWindSpd = windSpd;
        mHum = hum;
        mVis = vis;
        mUv = uv;
        mPcpn = pcpn;
        mDescribe = describe;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public int getValidTimeMin() {
        return mValidTimeMin;
    }

    public void setValidTimeMin(int validTimeMin) {
        mValidTimeMin = validTimeMin;
    }

    public int getTemp() {
        return mTemp;
    }

    public void setTemp(int temp) {
        mTemp = temp;
    }

    public int getTempHigh() {
        return mTempHigh;
    }

    public void setTempHigh(int tempHigh) {
        mTempHigh = tempHigh;
    }

    public int getTempLow() {
        return mTempLow;
    }

    public void setTempLow(int tempLow) {
        mTempLow = tempLow;
    }

    public int getWeatherCode() {
        return mWeatherCode;
    }

    public void setWeatherCode(int weatherCode) {
        mWeatherCode = weatherCode;
    }

    public int getWindSpd() {
        return mWindSpd;
    }

    public void setWindSpd(int windSpd) {
        mWindSpd = windSpd;
    }

    public int getHum() {
        return mHum;
    }

    public void setHum(int hum) {
        mHum = hum;
    }

    public int getVis() {
        return mVis;
    }

    public void setVis(int vis) {
        mVis = vis;
    }

    public int getUv() {
        return mUv;
    }

    public void setUv(int uv) {
        mUv = uv;
    }

    public int getPcpn() {
        return mPcpn;
    }

    public void setPcpn(int pcpn) {
        mPcpn = pcpn;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public void setDescribe(String describe) {
        mDescribe = describe;
    }

    @Override
    public String toString() {
        // Lists every field by its internal name, which is meant for logs rather than display.
        return "WatchBleWeatherBean{" +
                "mTimestamp=" + mTimestamp +
                ", mValidTimeMin=" + mValidTimeMin +
                ", mTemp=" + mTemp +
                ", mTempHigh=" + mTempHigh +
                ", mTempLow=" + mTempLow +
                ", mWeatherCode=" + mWeatherCode +
                ", mWindSpd=" + mWindSpd +
                ", mHum=" + mHum +
                ", mVis=" + mVis +
                ", mUv=" + mUv +
                ", mPcpn=" + mPcpn +
                ", mDescribe=" + mDescribe +
                '}';
    }
}
