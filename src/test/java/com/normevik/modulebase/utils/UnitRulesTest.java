/*
 * Plain JUnit checks of the unit conversions in AllUnitUtils, UnitUtils and BabyUnitUtils. Weights
 * are converted between kg and the other weight units and back, heights are read as centimetres,
 * baby heights go through feet-and-inches text, blood pressure is converted to mmHg, temperature
 * to hundredths of a degree Celsius, and decimals are either rounded or truncated.
 */
package com.normevik.modulebase.utils;

import com.normevik.modulebabyscale.utils.BabyUnitUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The unit conversions the modules show and store (weight, height, blood pressure, temperature). */
public class UnitRulesTest {

    @Test
    public void kgIsShownInEveryWeightUnit() {
        // The first argument picks the target unit, the second is kg as text, and the last is the
        // number of decimals.
        assertEquals("50.0", AllUnitUtils.getWeightKgToOther(0, "50", 1));
        assertEquals("100.0", AllUnitUtils.getWeightKgToOther(1, "50", 1));   // 斤
        // 50 kg × 2.2046 = 110.23 lb, kept to one decimal as 110.2.
        assertEquals("110.2", AllUnitUtils.getWeightKgToOther(6, "50", 1));   // lb
        // 63.5 kg is 140 lb, and 140 / 14 gives exactly 10 st with 0 lb left over.
        assertEquals("10:0.0", AllUnitUtils.getWeightKgToOther(4, "63.5", 1)); // st:lb, 140 lb
        // 3.5 kg = 7.716 lb; the 0.716 lb remainder × 16 = 11.46 oz, rounded to 11.5.
        assertEquals("7:11.5", AllUnitUtils.getWeightKgToOther(2, "3.5", 1));  // lb:oz
    }

    @Test
    public void everyWeightUnitIsReadBackAsKgAndGrams() {
        // 10 st 7 lb = 147 lb ≈ 66.68 kg, so 66.7.
        assertEquals("66.7", AllUnitUtils.getWeightToKg(4, "10:7", 1));  // 147 lb
        // 5 lb 3 oz = 83 oz ≈ 2.353 kg, kept to two decimals.
        assertEquals("2.35", AllUnitUtils.getWeightToKg(2, "5:3", 2));   // 83 oz
        assertEquals("25.00", AllUnitUtils.getWeightToKg(1, "50", 2));
        // Grams come back as an int; 70.5 kg gives 70500, and empty text gives 0.
        assertEquals(70500, AllUnitUtils.getWeightToG(0, "70.5", 1));
        assertEquals(0, AllUnitUtils.getWeightToG(0, "", 1));
    }

    @Test
    public void heightsAreReadAsCm() {
        // 5 ft 7 in = 67 in × 2.54 = 170.18 cm; "5.7" is read the same way, with the part after
        // the dot taken as inches rather than as a decimal part of a foot.
        assertEquals("170.2", AllUnitUtils.getHeightToCm(2, "5′7″", 1));
        assertEquals("170.2", AllUnitUtils.getHeightToCm(2, "5.7", 1));
        // 70 in × 2.54 = 177.8 cm.
        assertEquals("177.8", AllUnitUtils.getHeightToCm(1, "70", 1));
        assertEquals("165.0", AllUnitUtils.getHeightToCm(0, "165", 1));
    }

    @Test
    public void aBabysHeightInInchesIsWrittenAsFeetAndInches() {
        // 100 cm is 39.37 in, i.e. 3 ft with 3.37 in left over, but the text carries 3.25 for the
        // inches.
        String text = BabyUnitUtils.babyHeightCmToInchStr(100);    // 39.37 in
        assertEquals("3′3.25″", text);
        // Reading the text back gives 39.25 in × 2.54 = 99.695 cm, so the round trip ends about
        // 0.3 cm short of 100.
        assertEquals(99.7f, BabyUnitUtils.babyHeightFeetToCm(text), 0.01f);
    }

    @Test
    public void bloodPressureAndTemperatureStandards() {
        // 16.0 kPa × 7.5 = 120 mmHg; with 0, 0 a value of 118 passes through unchanged.
        assertEquals(120, AllUnitUtils.getToMmhg("16.0", 1, 1));
        assertEquals(118, AllUnitUtils.getToMmhg("118", 0, 0));
        // 98.6 ℉ is 37.0 ℃, returned in hundredths as 3700; with a last argument of 0, the text
        // 36.5 is read as Celsius directly.
        assertEquals(3700, AllUnitUtils.getC("98.6", 1, 1));
        assertEquals(3650, AllUnitUtils.getC("36.5", 1, 0));
    }

    @Test
    public void decimalsAreRoundedOrCut() {
        // getHoldDecimal rounds half up (2.25 becomes 2.3), while getHoldDecimalNotRounding
        // truncates (1.239 becomes 1.23).
        assertEquals("2.3", UnitUtils.getHoldDecimal(1, 2.25f));
        assertEquals("1.23", UnitUtils.getHoldDecimalNotRounding(2, 1.239));
        // 147 lb = 10 × 14 + 7, so 10 st and 7 lb.
        float[] stLb = UnitUtils.LbToSt(147);
        assertEquals(10, stLb[0], 0);
        assertEquals(7, stLb[1], 0.001);
    }
}
