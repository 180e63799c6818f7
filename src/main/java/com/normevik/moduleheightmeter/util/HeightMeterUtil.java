package com.normevik.moduleheightmeter.util;

/**
 * Height meter helpers: the label of a height unit (0 cm, 1 inch, 2 feet).
 */
public class HeightMeterUtil {

    private static HeightMeterUtil instance;

    public static HeightMeterUtil getInstance() {
        if (instance == null) {
            instance = new HeightMeterUtil();
        }
        return instance;
    }

    public String getHeightUnitStr(int unit) {
        switch (unit) {
            case 1:
                return "inch";
            case 2:
                return "feet";
            default:
                return "cm";
        }
    }
}
