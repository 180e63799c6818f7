package com.normevik.modulebabyscale.activity.record.adult;

/**
 * A point of an adult member's chart: the value plotted, its label (with an optional unit) and the
 * date it was measured.
 */
public class BabyRecordAdultViewBean {
    private float value;
    private String valueStr;
    private String unitStr;
    private String dateStr;

    public BabyRecordAdultViewBean(float value, String valueStr, String unitStr, String dateStr) {
        this.value = value;
        this.valueStr = valueStr;
        this.unitStr = unitStr;
        this.dateStr = dateStr;
    }

    public float getValue() {
        return value;
    }

    public String getValueStr() {
        return valueStr;
    }

    public String getUnitStr() {
        return unitStr;
    }

    public String getDateStr() {
        return dateStr;
    }
}
