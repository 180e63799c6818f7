/*
 * Holds one row of the dial customisation list: an element type, its title, the choices offered
 * for it and the current choice. A row offers either positions, as a list of
 * WatchCustomizeLocationBean, or colours, as a list of colour ints. WatchDialCustomizeAdapter
 * treats a row with a null colour list as a position row. The selected location id and colour code
 * start at 0 and change only through their setters.
 */
package com.solretro.moduleleapwatch.activity.dial.adapter;

import java.util.List;

public class WatchCustomizeInfoBean {
    private int mType;
    private String mTitle;
    private List<WatchCustomizeLocationBean> mListLocation;
    private List<Integer> mListColor;
    private int mSelectLocationId;
    /**
     * Passed to ColorsSelectView together with the colour list when a colour row is bound.
     */
    private int mSelectColorCode;

    /**
     * Both lists are kept as the references given, so later changes to those lists show through
     * this bean.
     */
    public WatchCustomizeInfoBean(int type, String title, List<WatchCustomizeLocationBean> listLocation, List<Integer> listColor) {
        this.mType = type;
        this.mTitle = title;
        this.mListLocation = listLocation;
        this.mListColor = listColor;
    }


    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<WatchCustomizeLocationBean> getListLocation() {
        return mListLocation;
    }

    public void setListLocation(List<WatchCustomizeLocationBean> listLocation) {
        mListLocation = listLocation;
    }

    public List<Integer> getListColor() {
        return mListColor;
    }

    public void setListColor(List<Integer> listColor) {
        mListColor = listColor;
    }

    public int getSelectLocationId() {
        return mSelectLocationId;
    }

    public void setSelectLocationId(int selectLocationId) {
        mSelectLocationId = selectLocationId;
    }

    public int getSelectColorCode() {
        return mSelectColorCode;
    }

    public void setSelectColorCode(int selectColorCode) {
        mSelectColorCode = selectColorCode;
    }

    @Override
    public String toString() {
        return "WatchCustomizeInfoBean{" +
                "mType=" + mType +
                ", mTitle='" + mTitle + '\'' +
                ", mListLocation=" + mListLocation +
                ", mListColor=" + mListColor +
                ", mSelectLocationId=" + mSelectLocationId +
                ", mSelectColorCode=" + mSelectColorCode +
                '}';
    }
}
