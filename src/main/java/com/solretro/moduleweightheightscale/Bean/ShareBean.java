/*
 * Plain holder of one row of a share image, filled through its setters and read back through its
 * getters, with no checks or conversion of its own. Each row carries a first record's value,
 * standard word, colour and measured flag, and the fields ending in Two carry the same for a
 * second record, so one row can set two records side by side.
 */
package com.solretro.moduleweightheightscale.Bean;

/**
 * One metric row of a share image: name, icon, and for one or two records the value, its standard word and colour, and whether it was measured.
 */
public class ShareBean {
    /** 0 the height header row, 1 a metric row. */
    private int type;
    private String name;
    private int icon;
    private int color;
    private String standard;
    private String value;
    private boolean valid;
    /**
     * colorTwo, standardTwo, valueTwo and validTwo keep their defaults (0, null, null, false)
     * unless set, so a one-record row reads null from getValueTwo and false from isValidTwo.
     */
    private int colorTwo;
    private String standardTwo;
    private String valueTwo;
    private boolean validTwo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getColorTwo() {
        return colorTwo;
    }

    public void setColorTwo(int colorTwo) {
        this.colorTwo = colorTwo;
    }

    public String getStandardTwo() {
        return standardTwo;
    }

    public void setStandardTwo(String standardTwo) {
        this.standardTwo = standardTwo;
    }

    public String getValueTwo() {
        return valueTwo;
    }

    public void setValueTwo(String valueTwo) {
        this.valueTwo = valueTwo;
    }

    public boolean isValidTwo() {
        return validTwo;
    }

    public void setValidTwo(boolean validTwo) {
        this.validTwo = validTwo;
    }
}
