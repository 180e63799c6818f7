/*
 * Maps a numeric challenge type to a mode and a target value stored in an Intent, and later
 * decides whether a finished session met that challenge's goal. Both methods switch on the same
 * type numbers 1 to 15. For mode 3 types, the Intent value equals the jump target that the success
 * check enforces. For mode 2 types, the value equals the timer bound that the check uses.
 */
package com.normevik.moduleropeskipping.Utils;

import android.content.Intent;

public class ChallengeUtils {
    /**
     * Mutates and returns the Intent it is given, after writing the type under
     * "activity_challenge_type". For a type outside 1 to 15, only the type extra is added and no
     * mode extras are written. Example: type 4 puts mode 2 and value 180, and
     * isChallengeUtilsSuccess also checks a 180 timer limit for type 4.
     */
    public static Intent getChallengeConfig(int type, Intent intent) {
        intent.putExtra("activity_challenge_type", type);
        switch (type) {
            // Type 1 puts mode 3 with value 50, and the success check requires jumpNum of at least
            // 50.
            case 1:
                intent.putExtra("activity_mode", 3);
                intent.putExtra("activity_mode_value", 50);
                break;
            case 2:
                intent.putExtra("activity_mode", 2);
                intent.putExtra("activity_mode_value", 60);
                break;
            case 3:
                intent.putExtra("activity_mode", 3);
                intent.putExtra("activity_mode_value", 150);
                break;
            case 4:
                intent.putExtra("activity_mode", 2);
                intent.putExtra("activity_mode_value", 180);
                break;
            case 5:
                intent.putExtra("activity_mode", 3);
                intent.putExtra("activity_mode_value", 500);
                break;
            case 6:
                intent.putExtra("activity_mode", 2);
                intent.putExtra("activity_mode_value", 300);
                break;
            // Types 7 and 9 get identical extras, but the success check separates them. Type 7
            // needs a timer of at least 600, while type 9 needs 1200 jumps with the timer at most
            // 600.
            case 7:
            case 9:
                intent.putExtra("activity_mode", 2);
                intent.putExtra("activity_mode_value", 600);
                break;
            case 8:
                intent.putExtra("activity_mode", 3);
                intent.putExtra("activity_mode_value", 1000);
                break;
            case 10:
                intent.putExtra("activity_mode", 3);
                intent.putExtra("activity_mode_value", 1500);
                break;
            // Types 11 and 13 share 900, which the success check writes as 15 * 60.
            case 11:
            case 13:
                intent.putExtra("activity_mode", 2);
                intent.putExtra("activity_mode_value", 900);
                break;
            case 12:
                intent.putExtra("activity_mode", 3);
                intent.putExtra("activity_mode_value", 2000);
                break;
            // Types 14 and 15 share 1200, which the success check writes as 20 * 60.
            case 14:
            case 15:
                intent.putExtra("activity_mode", 2);
                intent.putExtra("activity_mode_value", 1200);
                break;
        }
        return intent;
    }

    /**
     * 是否挑战模式完成
     *
     * @param activityChallengeType 挑战类型
     * @param timer                 时间
     * @param jumpNum               数量
     * @param isCountdownSkip       是否是倒计时模式
     */
    public static boolean isChallengeUtilsSuccess(int activityChallengeType, int timer, int jumpNum, boolean isCountdownSkip) {
        // Each case returns false at the first bound that fails and true otherwise. Count-only
        // types need jumpNum at or above the target. Timed-count types also need the timer at or
        // below the limit, and a timer exactly at the limit still passes. Duration-only types 7,
        // 11 and 14 need the timer at or above the limit. Example for type 4: 320 jumps at 170
        // returns true, and 320 jumps at 181 returns false.
        switch (activityChallengeType) {
            // Only types 1 and 3 fail outright when isCountdownSkip is true; the other count-only
            // types (5, 8, 10 and 12) ignore the flag.
            case 1:
                //倒计时不支持数量挑战
                if (isCountdownSkip) {
                    return false;
                }
                if (jumpNum < 50) {
                    return false;
                }
                return true;
            case 2:
                if (jumpNum < 100) {
                    return false;
                }
                if (timer > 60) {
                    return false;
                }
                return true;
            case 3:
                //倒计时不支持数量挑战
                if (isCountdownSkip) {
                    return false;
                }
                if (jumpNum < 150) {
                    return false;
                }
                return true;
            case 4:
                if (jumpNum < 300) {
                    return false;
                }
                if (timer > 180) {
                    return false;
                }
                return true;
            case 5:
                if (jumpNum < 500) {
                    return false;
                }
                return true;
            case 6:
                if (jumpNum < 700) {
                    return false;
                }
                if (timer > 300) {
                    return false;
                }
                return true;
            case 7:
                if (timer < 600) {
                    return false;
                }
                return true;
            case 8:
                if (jumpNum < 1000) {
                    return false;
                }
                return true;
            case 9:
                if (jumpNum < 1200) {
                    return false;
                }
                if (timer > 600) {
                    return false;
                }
                return true;
            case 10:
                if (jumpNum < 1500) {
                    return false;
                }
                return true;
            case 11:
                if (timer < 15 * 60) {
                    return false;
                }
                return true;
            case 12:
                if (jumpNum < 2000) {
                    return false;
                }
                return true;
            case 13:
                if (jumpNum < 2200) {
                    return false;
                }
                if (timer > 15 * 60) {
                    return false;
                }
                return true;
            case 14:
                if (timer < 20 * 60) {
                    return false;
                }
                return true;
            case 15:
                if (jumpNum < 3000) {
                    return false;
                }
                if (timer > 20 * 60) {
                    return false;
                }
                return true;
        }
        // Any type without a case falls through to here, so unknown types count as completed.
        return true;
    }
}
