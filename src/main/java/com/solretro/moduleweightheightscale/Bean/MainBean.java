/*
 * Holds the data for one displayed entry across three positions, left, right and centre, each with
 * formatted display text, a kg value, a tip and a list of ScheduleViewBean items. Every accessor
 * reads or writes a single field directly, with no checks or derived values, so whatever a caller
 * sets is exactly what later getters return.
 */
package com.solretro.moduleweightheightscale.Bean;

import android.text.SpannableString;

import com.normevik.modulebase.bodyfatView.ScheduleViewBean;

import java.util.List;

public class MainBean {

    private String title;//标题
    private String other;//额外的
    /**
     * Unless setType is called, getType returns -1, which sets an unset bean apart from any type
     * of 0 or above.
     */
    private int type =-1;

    private SpannableString showValueL;//左脚上显示的数据
    private SpannableString showValueR;//右脚上显示的数据
    private SpannableString showValueC;//中间显示的数据

    /**
     * The float values default to 0f when never set, so a missing reading and a real zero look the
     * same to getValueKgL, getValueKgR and getValueKgC.
     */
    private float valueKgL;//左脚数据
    private float valueKgR;//右脚数字
    private float valueKgC;//中间数值

    /**
     * Tips have no default text and stay null until their setter runs.
     */
    private String tipL;
    private String tipR;
    private String tipC;

    /**
     * Each list stays null until set, so callers must check for null before iterating.
     */
    private List<ScheduleViewBean> listL;//左脚的数据
    private List<ScheduleViewBean> listR;//右脚的数据
    private List<ScheduleViewBean> listC;//中间的数据

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves every object field null and every float at 0f, and type at -1.
     */
    public MainBean() {
    }

    public SpannableString getShowValueL() {
        return showValueL;
    }

    public void setShowValueL(SpannableString showValueL) {
        this.showValueL = showValueL;
    }

    public SpannableString getShowValueR() {
        return showValueR;
    }

    public void setShowValueR(SpannableString showValueR) {
        this.showValueR = showValueR;
    }

    public SpannableString getShowValueC() {
        return showValueC;
    }

    public void setShowValueC(SpannableString showValueC) {
        this.showValueC = showValueC;
    }

    public float getValueKgL() {
        return valueKgL;
    }

    public void setValueKgL(float valueKgL) {
        this.valueKgL = valueKgL;
    }

    public float getValueKgR() {
        return valueKgR;
    }

    public void setValueKgR(float valueKgR) {
        this.valueKgR = valueKgR;
    }

    public float getValueKgC() {
        return valueKgC;
    }

    public void setValueKgC(float valueKgC) {
        this.valueKgC = valueKgC;
    }

    public String getTipL() {
        return tipL;
    }

    public void setTipL(String tipL) {
        this.tipL = tipL;
    }

    public String getTipR() {
        return tipR;
    }

    public void setTipR(String tipR) {
        this.tipR = tipR;
    }

    public String getTipC() {
        return tipC;
    }

    public void setTipC(String tipC) {
        this.tipC = tipC;
    }

    public List<ScheduleViewBean> getListL() {
        return listL;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getListL; setListR and setListC behave the same way.
     */
    public void setListL(List<ScheduleViewBean> listL) {
        this.listL = listL;
    }

    public List<ScheduleViewBean> getListR() {
        return listR;
    }

    public void setListR(List<ScheduleViewBean> listR) {
        this.listR = listR;
    }

    public List<ScheduleViewBean> getListC() {
        return listC;
    }

    public void setListC(List<ScheduleViewBean> listC) {
        this.listC = listC;
    }
}
