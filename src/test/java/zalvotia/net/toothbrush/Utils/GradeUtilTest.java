package zalvotia.net.toothbrush.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Wi-Fi brush's score: duration (40), range (30) and left/right balance (30). */
public class GradeUtilTest {

    @Test
    public void durationScoresAShareOfTheTargetUpTo89Percent() {
        assertEquals(0, GradeUtil.getDurationGrade(0, 120, 24));
        assertEquals(30, GradeUtil.getDurationGrade(0, 120, 90));
        assertEquals(40, GradeUtil.getDurationGrade(0, 120, 107));
        // no target: 120 s
        assertEquals(30, GradeUtil.getDurationGrade(0, 0, 90));
    }

    @Test
    public void rangeAndBalanceOfBothSides() {
        assertEquals(7, GradeUtil.getRangeGrade(0, 120, 0, 60));
        assertEquals(25, GradeUtil.getRangeGrade(0, 120, 50, 50));
        assertEquals(0, GradeUtil.getRangeGrade(0, 120, 10, 10));
        assertEquals(23, GradeUtil.getAvgGrade(0, 40, 60));
        assertEquals(30, GradeUtil.getAvgGrade(0, 50, 52));
        assertEquals(0, GradeUtil.getAvgGrade(0, 0, 0));
        assertEquals(100, GradeUtil.getGrade(0, 120, 120, 60, 60));
    }
}
