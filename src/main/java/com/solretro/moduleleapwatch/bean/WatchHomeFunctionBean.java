package com.solretro.moduleleapwatch.bean;

/**
 * One tile of the watch home's function grid: whether it can be tapped, its title, its icon and
 * the type that WatchHomeActivity opens for it.
 */
public class WatchHomeFunctionBean {
    private boolean mClickable;
    private String mTitle;
    private int mResImg;
    private int mType;

    public WatchHomeFunctionBean(boolean clickable, String title, int resImg, int type) {
        mClickable = clickable;
        mTitle = title;
        mResImg = resImg;
        mType = type;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getResImg() {
        return mResImg;
    }

    public int getType() {
        return mType;
    }
}
