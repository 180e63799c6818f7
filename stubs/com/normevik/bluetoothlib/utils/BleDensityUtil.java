package com.normevik.bluetoothlib.utils;

import java.math.BigDecimal;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: turns a
 * device's integer reading and its number of decimals into the shown value.
 */
public class BleDensityUtil {
    private static final BleDensityUtil INSTANCE = new BleDensityUtil();

    public static BleDensityUtil getInstance() {
        return INSTANCE;
    }

    /**
     * holdDecimals(365, 1) is "36.5", holdDecimals(120, 0) is "120", holdDecimals(5, 2) is "0.05".
     */
    public String holdDecimals(int value, int decimals) {
        if (decimals <= 0) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value, decimals).toPlainString();
    }
}
