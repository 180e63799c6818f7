/*
 * Checks how ArithmeticUtils.getBodyFat fills a BodyFatRecord according to the algorithm code
 * passed after it. With 0xffff a body fat the scale already set is kept and empty fields such as
 * BMI and bm are filled; with 1 body fat is computed and rounded to one decimal; with 32 body fat
 * is kept, pp is filled and BMI stays 0; with impedance 0 no body fat results.
 */
package cn.net.zalvotia.modulebodyfatscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import cn.net.zalvotia.modulebodyfatscale.Util.ArithmeticUtils;

import com.normevik.greendaolib.bean.BodyFatRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The algorithm a record's body values come from, by the algorithm the scale names. */
@RunWith(RobolectricTestRunner.class)
public class ArithmeticUtilsTest {

    /**
     * Every body value starts at zero, with weight "70.0" in unit 0 and bm "0", so any nonzero
     * value after a call was written by getBodyFat.
     */
    private static BodyFatRecord record() {
        BodyFatRecord r = new BodyFatRecord();
        r.setWeight("70.0");
        r.setWeightUnit(0);
        r.setBfr(0f);
        r.setSfr(0f);
        r.setUvi(0f);
        r.setRom(0f);
        r.setBmr(0f);
        r.setBodyAge(0f);
        r.setBm("0");
        r.setVwc(0f);
        r.setPp(0f);
        r.setBmi(0f);
        return r;
    }

    @Test
    public void scaleValuesStayAndOnlyMissingOnesAreFilled() {
        BodyFatRecord r = record();
        r.setBfr(18.5f);
        ArithmeticUtils.getInstance().getBodyFat(r, 0xffff, 1, 175, 70f, 30, 500);
        assertEquals(18.5f, r.getBfr(), 0f);
        // 70 / 1.75² = 22.857, stored rounded to one decimal as 22.9.
        assertEquals(22.9f, r.getBmi(), 0f);
        assertNotEquals("0", r.getBm());

        BodyFatRecord general = ArithmeticUtils.getInstance().getBodyFat(record(), 1, 1, 175, 70f, 30, 500);
        assertNotEquals(18.5f, general.getBfr(), 0f);
        assertEquals(22.9f, general.getBmi(), 0f);
        // one decimal, as the screens show it
        assertEquals(general.getBfr(), Math.round(general.getBfr() * 10) / 10f, 0f);

        BodyFatRecord four = record();
        four.setBfr(18.5f);
        ArithmeticUtils.getInstance().getBodyFat(four, 32, 1, 175, 70f, 30, 500);
        assertEquals("algorithm 32 keeps the scale's body fat", 18.5f, four.getBfr(), 0f);
        assertNotEquals(0f, four.getPp(), 0f);
        assertEquals(0f, four.getBmi(), 0f);

        BodyFatRecord none = ArithmeticUtils.getInstance().getBodyFat(record(), 1, 1, 175, 70f, 30, 0);
        assertEquals("no impedance, no body fat", 0f, none.getBfr(), 0f);
    }
}
