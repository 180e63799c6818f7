package com.normevik.bluetoothlib.bean;

import java.util.List;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: the
 * units a device supports for one kind of value ("type": "1" weight, "2" height, "3" temperature,
 * "4" blood pressure...), stored as JSON in Device.supportUnit.
 */
public class SupportUnitBean {
    private String type;
    private List<Integer> supportUnit;

    public SupportUnitBean(String type, List<Integer> supportUnit) {
        this.type = type;
        this.supportUnit = supportUnit;
    }

    public String getType() {
        return type;
    }

    public List<Integer> getSupportUnit() {
        return supportUnit;
    }
}
