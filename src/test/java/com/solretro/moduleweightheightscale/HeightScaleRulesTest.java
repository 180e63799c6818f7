/*
 * Calls HealthyUtil's static rules directly and checks both their numbers and the words that the
 * record pages map those numbers to. Only the obesity checks need a Context, which Robolectric
 * supplies from its test application. The obesity level comes from how far a weight lies from the
 * standard weight, and the level is then turned into text by one of two separate mappings.
 */
package com.solretro.moduleweightheightscale;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solretro.moduleweightheightscale.Util.HealthyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The height scale's derived values: standard weight, weight control, and the obesity levels
 * with the words the record pages show for them.
 */
@RunWith(RobolectricTestRunner.class)
public class HeightScaleRulesTest {

    @Test
    public void standardWeightAndWeightControl() {
        // Sex code 1 at 170 cm gives 63 kg; the 0.01 tolerance only absorbs float error.
        assertEquals(63f, HealthyUtil.getStandardsWeight_kg(1, 170), 0.01f);
        // HealthyUtil takes sex code 2 here for 54 kg at 160 cm, whereas HealthyStatusUtil in the
        // eight scale takes 0 for the same result.
        assertEquals(54f, HealthyUtil.getStandardsWeight_kg(2, 160), 0.01f);
        // Weight control is the gap to the standard weight: 70 − 63 = 7 kg for the same 170 cm
        // member.
        assertEquals(7f, HealthyUtil.getWeightControl(1, 170, 70), 0.01f);
    }

    @Test
    public void obesityLevelsFollowTheDeviationFromStandardWeight() {
        Context context = RuntimeEnvironment.getApplication();
        String[] words = new String[5];
        float[] weights = {40, 55, 63, 70, 80}; // against a standard of 63 kg: -37%, -13%, 0, +11%, +27%
        for (int i = 0; i < weights.length; i++) {
            // Each weight goes in as a string such as "40.0". The level code it returns is fed
            // straight into the word lookup, so the level and its word are checked together.
            words[i] = HealthyUtil.ObesitylevelsStatus_String(context, HealthyUtil.ObesityLevelsStatus(weights[i] + "", 0, 63));
        }
        assertEquals("Underweight Slim Standard Overweight Obese", String.join(" ", words));
        // ObesityLevelsStatusStringHeight maps its own codes 0 to 4 to a smaller word set, with 4
        // giving "--". Its codes therefore can't be fed to ObesitylevelsStatus_String or the
        // reverse.
        assertEquals("Underweight Healthy Overweight Obese --", HealthyUtil.ObesityLevelsStatusStringHeight(context, 0) + " "
                + HealthyUtil.ObesityLevelsStatusStringHeight(context, 1) + " " + HealthyUtil.ObesityLevelsStatusStringHeight(context, 2) + " "
                + HealthyUtil.ObesityLevelsStatusStringHeight(context, 3) + " " + HealthyUtil.ObesityLevelsStatusStringHeight(context, 4));
    }

    @Test
    public void highMuscleWithStandardOrHighFatIsStandardMuscularOrStocky() {
        // a man of 30: standard fat 11-22 %, obese above 27 %; muscle above 60 % is high
        assertEquals(7, HealthyUtil.getBodyType(30, 1, 18f, 65f));
        // Muscle stays at 65 % in both calls, and only the fat percentage moves it from type 7 to
        // type 8.
        assertEquals(8, HealthyUtil.getBodyType(30, 1, 30f, 65f));
    }
}
