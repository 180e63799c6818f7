/*
 * Pairs a location id with the title shown for it in a position grid.
 * WatchDialCustomizeLocationAdapter compares the id with its selected id to choose the icon, and
 * passes the id back when the cell is tapped.
 */
package com.solretro.moduleleapwatch.activity.dial.adapter;

public class WatchCustomizeLocationBean {
    private int mLocationId;
    private String mLocationTitle;

    public WatchCustomizeLocationBean(int locationId, String locationTitle) {
        mLocationId = locationId;
        mLocationTitle = locationTitle;
    }

    public int getLocationId() {
        return mLocationId;
    }

    public void setLocationId(int locationId) {
        mLocationId = locationId;
    }

    public String getLocationTitle() {
        return mLocationTitle;
    }

    public void setLocationTitle(String locationTitle) {
        mLocationTitle = locationTitle;
    }

    @Override
    public String toString() {
        return "WatchCustomizeLocationBean{" +
                "mLocationId=" + mLocationId +
                ", mLocationTitle='" + mLocationTitle + '\'' +
                '}';
    }
}
