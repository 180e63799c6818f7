/*
 * Checks AlgorithmUtil.getBodyFatData by changing one input at a time from a base of sex 1, age
 * 30, 70 kg, 175 cm and impedance 500: sex 2, impedance 700 and age 60 must each move the results
 * the stated way. A zero impedance, weight or height must give null. Most expectations are ranges;
 * only BMI and the water rule are exact.
 */
package cn.net.zalvotia.algorithmutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The body-composition rules a weighing's record is filled from. */
public class AlgorithmUtilTest {

    @Test
    public void compositionFollowsImpedanceSexAndHeight() {
        BodyFatData man = AlgorithmUtil.getBodyFatData(0, 1, 30, 70f, 175, 500);
        // 70 / 1.75² = 70 / 3.0625 = 22.857, which matches 22.86 within 0.01.
        assertEquals(22.86, man.getBmi(), 0.01);
        assertTrue("a usual man's body fat", man.getBfr() > 10 && man.getBfr() < 25);
        // Holds when vwc = 0.73 × (100 − bfr): with bfr 20, vwc is 58.4 and 20 + 58.4 / 0.73 =
        // 100.
        assertEquals("water is a fixed share of the lean mass", 100, man.getBfr() + man.getVwc() / 0.73, 0.01);
        assertTrue(man.getBm() > 2 && man.getBm() < 4.5);
        assertTrue(man.getBmr() > 1400 && man.getBmr() < 1900);

        BodyFatData woman = AlgorithmUtil.getBodyFatData(0, 2, 30, 70f, 175, 500);
        assertTrue("same figures, more fat for a woman", woman.getBfr() > man.getBfr());
        BodyFatData resistant = AlgorithmUtil.getBodyFatData(0, 1, 30, 70f, 175, 700);
        assertTrue("higher impedance, less water, more fat", resistant.getBfr() > man.getBfr());
        assertTrue(resistant.getVwc() < man.getVwc());
        BodyFatData older = AlgorithmUtil.getBodyFatData(0, 1, 60, 70f, 175, 500);
        assertTrue(older.getBodyAge() > man.getBodyAge());
        assertTrue(older.getUvi() >= man.getUvi());
    }

    @Test
    public void nothingWithoutAUsableMeasurement() {
        assertNull(AlgorithmUtil.getBodyFatData(0, 1, 30, 70f, 175, 0));
        assertNull(AlgorithmUtil.getBodyFatData(0, 1, 30, 0f, 175, 500));
        assertNull(AlgorithmUtil.getBodyFatData(0, 1, 30, 70f, 0, 500));
    }
}
