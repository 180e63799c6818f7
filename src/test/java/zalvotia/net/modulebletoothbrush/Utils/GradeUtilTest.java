package zalvotia.net.modulebletoothbrush.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The BLE brush's score: duration (40), range by thirds of the target (30), balance (30). */
@RunWith(RobolectricTestRunner.class)
public class GradeUtilTest {

    @Test
    public void oneSideOnlyScoresUpTo15() {
        assertEquals(0, GradeUtil.getRangeGrade(0, 120, 0, 15));
        assertEquals(2, GradeUtil.getRangeGrade(0, 120, 0, 30));
        assertEquals(6, GradeUtil.getRangeGrade(0, 120, 50, 0));
        assertEquals(15, GradeUtil.getRangeGrade(0, 120, 70, 0));
    }

    @Test
    public void bothSidesAndBalance() {
        // under 94 % of the target: 30 times the share when the sides are within a third
        assertEquals(21, GradeUtil.getRangeGrade(0, 120, 40, 44));
        // past 94 % with each side between a third and two thirds of the target
        assertEquals(20, GradeUtil.getRangeGrade(0, 120, 60, 60));
        assertEquals(30, GradeUtil.getAvgGrade(0, 120, 60, 60));
        assertEquals(10, GradeUtil.getAvgGrade(0, 120, 20, 20));
        assertEquals(90, GradeUtil.getGrade(0, 120, 120, 60, 60));
    }

    @Test
    public void aTargetOf0IsThe120SecondDefaultForTheBalanceToo() {
        // 40 s in all is a third of 120: the lowest tier, as with the target given
        assertEquals(10, GradeUtil.getAvgGrade(0, 0, 20, 20));
        assertEquals(GradeUtil.getGrade(0, 120, 40, 20, 20), GradeUtil.getGrade(0, 0, 40, 20, 20));
    }
}
