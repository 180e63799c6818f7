/*
 * Holds one time value and four sleep categories, each with an amount, a colour and a name, set
 * through the full constructor or the per-category setters. The three list getters return two
 * entries in matching order for stacked drawing: index 0 pairs the long-plus-mid total with the
 * mid colour and name, and index 1 pairs the long amount alone with the long colour and name.
 * getSleepSizeTime sums the long, mid and short amounts and adds the no-sleep amount only when
 * SHOW_NO_SLEEP is true.
 */
package com.normevik.elink.views.linechart;

import java.util.ArrayList;
import java.util.List;

public class ScrollHistogramBean {
    /**
     * Because this is false, getSleepSizeTime leaves mNoSleep out of the total.
     */
    private static final boolean SHOW_NO_SLEEP =false;
    /**
     * 日期时间值
     */
    private long mTime;

    /**
     * 深睡?数值
     */
    private long mLongSleep;
    /**
     * 深睡?颜色
     */
    private int mLongSleepColor;
    /**
     * 深睡?类型
     */
    private String mLongSleepName;
    /**
     * 浅睡?数值
     */
    private long mMidSleep;
    /**
     * 浅睡?颜色
     */
    private int mMidSleepColor;
    /**
     * 浅睡?类型
     */
    private String mMidSleepName;

    /**
     * 小睡?数值
     */
    private long mShortSleep;
    /**
     * 小睡?颜色
     */
    private int mShortSleepColor;
    /**
     * 小睡?类型
     */
    private String mShortSleepName;

    /**
     * 清醒时间?数值
     */
    private long mNoSleep;
    /**
     * 清醒时间?颜色
     */
    private int mNoSleepColor;
    /**
     * 清醒时间?类型
     */
    private String mNoSleepName;

    public ScrollHistogramBean(long time, long longSleep, int longSleepColor, String longSleepName,
                               long midSleep, int midSleepColor, String midSleepName,
                               long shortSleep, int shortSleepColor, String shortSleepName,
                               long noSleep, int noSleepColor, String noSleepName) {
        mTime = time;
        mLongSleep = longSleep;
        mLongSleepColor = longSleepColor;
        mLongSleepName = longSleepName;
        mMidSleep = midSleep;
        mMidSleepColor = midSleepColor;
        mMidSleepName = midSleepName;
        mShortSleep = shortSleep;
        mShortSleepColor = shortSleepColor;
        mShortSleepName = shortSleepName;
        mNoSleep = noSleep;
        mNoSleepColor = noSleepColor;
        mNoSleepName = noSleepName;
    }

    /**
     * This constructor leaves every amount and colour at 0 and every name null until the setters
     * run.
     */
    public ScrollHistogramBean(long time) {
        mTime = time;
    }

    /**
     * 设置睡眠中深睡?
     *
     * @param longSleep
     * @param longSleepColor
     * @param longSleepName
     */
    public void setLongSleep(long longSleep, int longSleepColor, String longSleepName) {
        mLongSleep = longSleep;
        mLongSleepColor = longSleepColor;
        mLongSleepName = longSleepName;
    }

    /**
     * 设置睡眠中浅睡?
     *
     * @param midSleep
     * @param midSleepColor
     * @param midSleepName
     */
    public void setMidSleep(long midSleep, int midSleepColor, String midSleepName) {
        mMidSleep = midSleep;
        mMidSleepColor = midSleepColor;
        mMidSleepName = midSleepName;
    }

    /**
     * 设置睡眠中小睡?
     *
     * @param shortSleep
     * @param shortSleepColor
     * @param shortSleepName
     */
    public void setShortSleep(long shortSleep, int shortSleepColor, String shortSleepName) {
        mShortSleep = shortSleep;
        mShortSleepColor = shortSleepColor;
        mShortSleepName = shortSleepName;
    }

    /**
     * 设置睡眠中清醒时间?
     *
     * @param noSleep
     * @param noSleepColor
     * @param noSleepName
     */
    public void setNoSleep(long noSleep, int noSleepColor, String noSleepName) {
        mNoSleep = noSleep;
        mNoSleepColor = noSleepColor;
        mNoSleepName = noSleepName;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    /**
     * 获取相应的数据值
     *
     * @return
     */
    public List<Long> getSleepData() {
        List<Long> list = new ArrayList<>();
        // The first entry is cumulative, so drawing it with the mid colour and then drawing the
        // long amount over it shows mid as the part above long; for example, long 120 and mid 200
        // give [320, 120].
        list.add(mLongSleep + mMidSleep);
        list.add(mLongSleep);
        return list;
    }

    /**
     * 获取相应的颜色
     *
     * @return
     */
    public List<Integer> getSleepDataColor() {
        List<Integer> list = new ArrayList<>();
        // The order matches getSleepData, so each index pairs a value with its colour.
        list.add(mMidSleepColor);
        list.add(mLongSleepColor);

        return list;
    }

    /**
     * 获取相应的type
     *
     * @return
     */
    public List<String> getSleepDataName() {
        List<String> list = new ArrayList<>();
        // Names follow the same order as the values and colours, so a legend built from them lines
        // up by index.
        list.add(mMidSleepName);
        list.add(mLongSleepName);
        return list;
    }


    public long getSleepSizeTime() {
        // Example: long 120, mid 200, short 30 and no-sleep 15 give 350, with the 15 dropped while
        // SHOW_NO_SLEEP is false.
        return mLongSleep + mMidSleep + mShortSleep + (SHOW_NO_SLEEP ? mNoSleep : 0);
    }
}
