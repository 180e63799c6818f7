package com.normevik.moduleropeskipping.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normevik.greendaolib.bean.User;

import org.junit.Test;

/** The rules the rope's challenges and results rest on: when a challenge is won, and the calories of a session. */
public class RopeRulesTest {

    @Test
    public void challengesAreWonByCountByCountWithinTimeOrByTime() {
        // a count goal: not in count-down mode
        assertTrue(ChallengeUtils.isChallengeUtilsSuccess(1, 30, 50, false));
        assertFalse(ChallengeUtils.isChallengeUtilsSuccess(1, 30, 49, false));
        assertFalse(ChallengeUtils.isChallengeUtilsSuccess(1, 30, 50, true));
        // a count within a time limit
        assertTrue(ChallengeUtils.isChallengeUtilsSuccess(2, 60, 100, false));
        assertFalse(ChallengeUtils.isChallengeUtilsSuccess(2, 61, 100, false));
        // a duration
        assertTrue(ChallengeUtils.isChallengeUtilsSuccess(7, 600, 0, false));
        assertFalse(ChallengeUtils.isChallengeUtilsSuccess(7, 599, 5000, false));
    }

    @Test
    public void caloriesFollowTheJumpRateAndTheMembersWeight() {
        User user = new User();
        user.setWeight("60");
        user.setWeightUnit("0");
        // 120 jumps a minute is the middle band (MET 12.7): 12.7 * 60 * 3.5 / 200 kcal a minute
        assertEquals(13, new CaloriesUtils(user).getAllCalories(120, 60));
        // 180 a minute is the fast band (MET 14.7)
        assertEquals(15, new CaloriesUtils(user).getAllCalories(180, 60));
        // the running total over two seconds, then a second session after onCleared
        CaloriesUtils running = new CaloriesUtils(user);
        running.getCalories(2, 1000);
        assertEquals(0, running.getCalories(4, 2000));
        running.onCleared();
        assertEquals(13, running.getStartOtherCalories(120, 60));
    }
}
