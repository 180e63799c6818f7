package zalvotia.net.modulebloodglucose.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/**
 * The rules the measuring, claiming and record screens rest on: period from the clock, level by
 * period and unit, the range text and the unit conversion.
 */
public class BloodGlucoseStandardTest {

    private static long at(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(2024, 2, 5, hour, 30, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void periodFollowsTheClock() {
        assertEquals(BloodGlucoseStandard.TIME_BEFORE_DAWN, BloodGlucoseStandard.getTimeType(at(3)));
        assertEquals(BloodGlucoseStandard.TIME_FASTING, BloodGlucoseStandard.getTimeType(at(7)));
        assertEquals(BloodGlucoseStandard.TIME_BEFORE_MEAL, BloodGlucoseStandard.getTimeType(at(11)));
        assertEquals(BloodGlucoseStandard.TIME_AFTER_MEAL, BloodGlucoseStandard.getTimeType(at(13)));
        assertEquals(BloodGlucoseStandard.TIME_BEFORE_SLEEP, BloodGlucoseStandard.getTimeType(at(22)));
    }

    @Test
    public void levelDependsOnPeriodAndUnit() {
        // 7.0 mmol/L is high when fasting, normal after a meal
        assertEquals(BloodGlucoseStandard.HIGH, BloodGlucoseStandard.getStandardText(0, BloodGlucoseStandard.TIME_FASTING, 7.0f, 1));
        assertEquals(BloodGlucoseStandard.NORMAL, BloodGlucoseStandard.getStandardText(0, BloodGlucoseStandard.TIME_AFTER_MEAL, 7.0f, 1));
        // mg/dL readings are judged after conversion: 60 mg/dL = 3.3 mmol/L is low, 99 mg/dL normal
        assertEquals(BloodGlucoseStandard.LOW, BloodGlucoseStandard.getStandardText(0, BloodGlucoseStandard.TIME_FASTING, 60f, 2));
        assertEquals(BloodGlucoseStandard.NORMAL, BloodGlucoseStandard.getStandardText(0, BloodGlucoseStandard.TIME_FASTING, 99f, 2));
    }

    @Test
    public void rangeAndUnits() {
        assertEquals("3.9-6.1", BloodGlucoseStandard.getRangeStr(0, 1));
        assertEquals("70-110", BloodGlucoseStandard.getRangeStr(0, 2));
        assertEquals(99f, BloodUnit.unitConvert(1, 2, 5.5f), 0.001f);
        assertEquals(5.6f, BloodUnit.unitConvert(2, 1, 100f), 0.001f);
        assertEquals("mg/dL", BloodUnit.unitToString(2));
    }
}
