package com.solretro.moduledatacentersecondary.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Unit conversion of the data centre (1 mmol/L, 2 mg/dL): mg/dL to mmol/L divides by 18 to one decimal,
 * mmol/L to mg/dL multiplies by 18, the same unit keeps the value.
 */
public class BloodGlucoseHelperTest {
    @Test
    public void showValueConvertsBetweenUnits() {
        assertEquals(7.0f, BloodGlucoseHelperKt.getShowValue(126f, UNIT_MG_DL, UNIT_MMOL_L), 0.0001f);
        assertEquals(5.6f, BloodGlucoseHelperKt.getShowValue(100f, UNIT_MG_DL, UNIT_MMOL_L), 0.0001f);
        assertEquals(99f, BloodGlucoseHelperKt.getShowValue(5.5f, UNIT_MMOL_L, UNIT_MG_DL), 0.001f);
        assertEquals(5.5f, BloodGlucoseHelperKt.getShowValue(5.5f, UNIT_MMOL_L, UNIT_MMOL_L), 0.0001f);
    }

    private static final int UNIT_MMOL_L = BloodGlucoseHelperKt.UNIT_MMOL_L_TYPE;
    private static final int UNIT_MG_DL = BloodGlucoseHelperKt.UNIT_MG_DL_TYPE;
}
