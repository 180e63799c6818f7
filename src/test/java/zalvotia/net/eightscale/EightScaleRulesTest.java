/*
 * Calls the eight scale's static rules and its algorithm entry point directly, with no Android
 * runtime. The first test traces obesity codes, standard weight and BMI. The second feeds one
 * impedance bean to two algorithm ids, then to the same id in lb, and finally passes an empty
 * bean, so the record fields each case fills can be compared.
 */
package zalvotia.net.eightscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.normevik.greendaolib.bean.EightBodyFatRecord;

import org.junit.Test;

import zalvotia.net.eightscale.Utils.AlgorithmsUnit;
import zalvotia.net.eightscale.Utils.HealthyStatusUtil;

/** The rules a weighing rests on: obesity bands, BMI, standard weight, and the algorithm chosen. */
public class EightScaleRulesTest {

    @Test
    public void obesityBandsBmiAndStandardWeight() {
        // The codes follow the deviation from 63 kg: 50 is −20.6 % (4), 56 is −11.1 % (2), 63 is 0
        // (1), 70 is +11.1 % (3), and 80 is +27 % (5).
        assertEquals(4, HealthyStatusUtil.ObesityLevelsStatus(50f, 63f));
        assertEquals(2, HealthyStatusUtil.ObesityLevelsStatus(56f, 63f));
        assertEquals(1, HealthyStatusUtil.ObesityLevelsStatus(63f, 63f));
        assertEquals(3, HealthyStatusUtil.ObesityLevelsStatus(70f, 63f));
        assertEquals(5, HealthyStatusUtil.ObesityLevelsStatus(80f, 63f));
        // Here sex code 1 gives 63 kg at 170 cm, and sex code 0 gives 54 kg at 160 cm.
        assertEquals(63f, HealthyStatusUtil.getStandardsWeight_kg(1, "170", "0"), 0.01f);
        assertEquals(54f, HealthyStatusUtil.getStandardsWeight_kg(0, "160", "0"), 0.01f);
        // 65 / 1.70² ≈ 22.49, and the 0.001 tolerance means the method must return 22.5.
        assertEquals(22.5f, HealthyStatusUtil.getBMI("170", "0", "65.0", 0), 0.001f);
    }

    /** Algorithm 32 is BestHealth's (it sets a standard weight), any other Holtek's; no impedance, no values. */
    @Test
    public void theAlgorithmFollowsTheScalesId() {
        EightBodyFatBean bean = new EightBodyFatBean();
        bean.setWeight("72.3");
        bean.setWeightPoint(1);
        for (int i = 0; i < 5; i++) {
            // Channel 0 gets 520 and the other four get 300, so every impedance the algorithms
            // read is non-zero.
            bean.setAdc(i, i == 0 ? 520 : 300);
        }
        EightBodyFatRecord holtek = new EightBodyFatRecord();
        AlgorithmsUnit.getInstance().getAlgorithmsData(1, 1, 175, 72.3f, 36, bean, holtek);
        EightBodyFatRecord best = new EightBodyFatRecord();
        AlgorithmsUnit.getInstance().getAlgorithmsData(32, 1, 175, 72.3f, 36, bean, best);
        // Only algorithm 32 fills in the standard weight, and its body fat rate differs from the
        // other algorithm's for the same bean.
        assertNull(holtek.getStandardWeight());
        assertEquals("67.4", best.getStandardWeight());
        assertNotEquals(holtek.getBfr(), best.getBfr());

        // in lb the masses of algorithm 32 are in lb, as its weight is
        bean.setWeightUnit(6);
        EightBodyFatRecord lb = new EightBodyFatRecord();
        AlgorithmsUnit.getInstance().getAlgorithmsData(32, 1, 175, 72.3f, 36, bean, lb);
        // 2.2046 lb per kg; the 0.2 band absorbs rounding between the two parsed strings.
        assertEquals(Float.parseFloat(best.getFatMass()) * 2.2046f, Float.parseFloat(lb.getFatMass()), 0.2f);
        assertEquals(Float.parseFloat(best.getMusleMass()) * 2.2046f, Float.parseFloat(lb.getMusleMass()), 0.2f);

        EightBodyFatRecord none = new EightBodyFatRecord();
        // A bean with no impedance leaves the record's body values null rather than zero.
        AlgorithmsUnit.getInstance().getAlgorithmsData(1, 1, 175, 72.3f, 36, new EightBodyFatBean(), none);
        assertNull(none.getBfr());
    }
}
