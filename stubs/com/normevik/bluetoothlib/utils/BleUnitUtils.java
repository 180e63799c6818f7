package com.normevik.bluetoothlib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.normevik.bluetoothlib.bean.SupportUnitBean;

import java.util.List;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: reads
 * the units of one kind out of a device's supported-units JSON.
 */
public class BleUnitUtils {

    /**
     * The units listed for typeName (compared ignoring case) in the JSON list of SupportUnitBean;
     * null when the JSON is empty, invalid or has no such type.
     */
    public static List<Integer> getUnits(String typeName, String supportUnit) {
        try {
            List<SupportUnitBean> beans = new Gson().fromJson(supportUnit, new TypeToken<List<SupportUnitBean>>() {
            }.getType());
            if (beans != null) {
                for (SupportUnitBean bean : beans) {
                    if (bean != null && typeName.equalsIgnoreCase(bean.getType())) {
                        return bean.getSupportUnit();
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            BleLog.i("BleUnitUtils", "supportUnit:" + e.getMessage());
        }
        return null;
    }
}
