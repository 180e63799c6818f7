package com.normevik.modulebabyscale.activity.user.adapter;

/**
 * A row of the unit picker: a group title (type 1) or a unit (type 0) with its unit type and
 * whether it is chosen.
 */
public class BabyUnitBean {
    private String name;
    private int type;
    private int unitType;
    private boolean isSelect;

    public BabyUnitBean(String name, int type, int unitType, boolean isSelect) {
        this.name = name;
        this.type = type;
        this.unitType = unitType;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getUnitType() {
        return unitType;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
