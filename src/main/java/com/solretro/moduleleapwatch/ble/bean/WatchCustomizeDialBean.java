/*
 * Describes one element placed on a customized watch face as a mutable value object. It holds
 * three int ids and codes, with no checks or conversions.
 */
package com.solretro.moduleleapwatch.ble.bean;

/**
 * One element of a customized dial: element id, its location id and its colour (RGB).
 */
public class WatchCustomizeDialBean {
    private int mElementId;
    private int mLocationId;
    /**
     * Stored as a plain int, with no packing or splitting of the channels done here.
     */
    private int mColorCode;

    /**
     * All three parameters are ints in the order element, location, colour, so a mix-up still
     * compiles.
     */
    public WatchCustomizeDialBean(int elementId, int locationId, int colorCode) {
        mElementId = elementId;
        mLocationId = locationId;
        mColorCode = colorCode;
    }

    public int getElementId() {
        return mElementId;
    }

    public void setElementId(int elementId) {
        mElementId = elementId;
    }

    public int getLocationId() {
        return mLocationId;
    }

    public void setLocationId(int locationId) {
        mLocationId = locationId;
    }

    public int getColorCode() {
        return mColorCode;
    }

    public void setColorCode(int colorCode) {
        mColorCode = colorCode;
    }

    @Override
    public String toString() {
        return "WatchCustomizeDialBean{" +
                "mElementId=" + mElementId +
                ", mLocationId=" + mLocationId +
                ", mColorCode=" + mColorCode +
                '}';
    }
}
