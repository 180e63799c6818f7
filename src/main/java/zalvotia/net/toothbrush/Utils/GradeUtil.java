/*
 * Scores a brushing session and maps scores to display strings. getGrade adds three parts: a
 * duration score capped at 40, a coverage score and a left/right pressure balance score capped at
 * 30. The evaluate methods turn a score into a string resource id by fixed thresholds. Every
 * method is a pure static function, and both duration-based scorers treat a target duration of 0
 * as 120.
 */
package zalvotia.net.toothbrush.Utils;

import zalvotia.net.toothbrush.R;

/**
 * 刷牙成绩相关
 */
public class GradeUtil {

    /**
     * 获取刷牙成绩
     *
     * @param workType       刷牙模式
     * @param targetDuration 目标刷牙时长
     * @param duration       刷牙时长
     * @param leftRatio      左区压力
     * @param rightRatio     右区压力
     * @return 刷牙成绩
     */
    public static int getGrade(int workType, int targetDuration, int duration, int leftRatio, int rightRatio) {
        // The three parts are added without a final clamp, so the total is whatever the parts sum
        // to. With both sides nonzero the coverage part is limited to 30, giving at most 100.
        return getDurationGrade(workType, targetDuration, duration) + getRangeGrade(workType, targetDuration, leftRatio, rightRatio) + getAvgGrade(workType, leftRatio, rightRatio);
    }

    /**
     * 获取刷牙时长成绩
     *
     * @param workType       刷牙模式
     * @param targetDuration 目标刷牙时长
     * @param duration       刷牙时长
     * @return 刷牙时长成绩
     */
    public static int getDurationGrade(int workType, int targetDuration, int duration) {
        Float toothDurationGrade = 0f;
        // A zero target would otherwise divide by zero further down, so it is replaced with 120
        // before any ratio is taken.
        targetDuration = targetDuration == 0 ? 120 : targetDuration;
        // Up to 20% of the target scores 0. For example, with target 120, any duration up to 24
        // gives 0.
        if (duration <= targetDuration * 0.2) {
            toothDurationGrade = 0f;
        } else if (duration <= targetDuration * 0.89) {

            // This is linear in the fraction of the target reached. For example, duration 60 with
            // target 120 gives 60/120*40 = 20. Just under the 89% cutoff, about 35.6 is truncated
            // to 35, and above it the score jumps to the full 40.
            toothDurationGrade = duration * 1f / targetDuration * 1f * 40f;
        } else {
            toothDurationGrade = 40f;
        }

        return toothDurationGrade.intValue();
    }

    /**
     * 压力均值成绩
     *
     * @param workType
     * @param leftRatio
     * @param rightRatio
     * @return
     */
    public static int getAvgGrade(int workType, int leftRatio, int rightRatio) {
        // Both sides zero would make the mean zero and the division below undefined, so this
        // returns 0 first.
        if (leftRatio == 0 && rightRatio == 0) {
            return 0;
        }
        // This is the absolute left/right difference divided by their mean. When exactly one side
        // is 0 it is always 2, which falls into the 0 branch.
        double value = Math.abs(leftRatio - rightRatio) / ((leftRatio + rightRatio) / 2f);
        if (value <= 0.1) {
            return 30;
        } else if (value < 1.8) {
            // The score falls linearly from 30 toward 0 as imbalance grows to 1.8. For example,
            // left 60 and right 40 give 20/50 = 0.4, then (1.4/1.8)*30 = 23.3, truncated to 23.
            return (int) ((1.8 - value) / 1.8 * 30d);
        } else {
            return 0;
        }

    }

    /**
     * 获取评价
     *
     * @param grade
     * @return
     */
    public static int getEvaluate(int grade) {
        // The bands are at most 59, 60–79, 80–89, 90–99, and 100 or above. getEvaluateOne uses the
        // same bands with its own strings.
        if (grade <= 59) {
            return R.string.tooth_brush_grade_evaluate_five;
        } else if (grade <= 79) {
            return R.string.tooth_brush_grade_evaluate_four;
        } else if (grade <= 89) {
            return R.string.tooth_brush_grade_evaluate_third;
        } else if (grade <= 99) {
            return R.string.tooth_brush_grade_evaluate_two;
        }
        return R.string.tooth_brush_grade_evaluate_one;

    }

    /**
     * 获取评价
     *
     * @param grade
     * @return
     */
    public static int getEvaluateOne(int grade) {
        if (grade <= 59) {
            return R.string.tooth_brush_grade_evaluate_one_five;
        } else if (grade <= 79) {
            return R.string.tooth_brush_grade_evaluate_one_four;
        } else if (grade <= 89) {
            return R.string.tooth_brush_grade_evaluate_one_third;
        } else if (grade <= 99) {
            return R.string.tooth_brush_grade_evaluate_one_two;
        }
        return R.string.tooth_brush_grade_evaluate_one_one;

    }


    /**
     * 获取刷牙时间的评价
     *
     * @param grade
     * @return
     */
    public static int getDurationEvaluate(int grade) {
        // The cutoffs 20, 27 and 35 fall inside the 0–40 range that getDurationGrade produces.
        if (grade <= 20) {
            return R.string.tooth_brush_grade_evaluate_insufficient;
        } else if (grade <= 27) {
            return R.string.tooth_brush_grade_evaluate_short;
        } else if (grade <= 35) {
            return R.string.tooth_brush_grade_evaluate_reach;
        }
        return R.string.tooth_brush_grade_evaluate_excellent;

    }


    /**
     * 获取评价(刷牙面积和压力)
     *
     * @param grade
     * @return
     */
    public static int getRangAndAvgEvaluate(int grade) {
        // There are three bands: 17 or less is low, 18–35 reaches the goal, and above 35 is
        // excellent.
        if (grade <= 17) {
            return R.string.tooth_brush_grade_evaluate_low;
        } else if (grade <= 35) {
            return R.string.tooth_brush_grade_evaluate_reach;
        }
        return R.string.tooth_brush_grade_evaluate_excellent;

    }


    /**
     * 面积成绩
     *
     * @param workType
     * @param leftRatio
     * @param rightRatio
     * @return
     */
    public static int getRangeGrade(int workType, int toothDuration, int leftRatio, int rightRatio) {
        // A zero duration becomes 120, as in getDurationGrade, so the divisions below never use
        // zero.
        toothDuration = toothDuration == 0 ? 120 : toothDuration;
        // When only one side has a value, that side alone is scaled by 15 per full duration and
        // truncated. For example, right 60 with duration 120 gives 7.
        if (leftRatio == 0) {
            if (rightRatio == 0) {
                return 0;
            } else {
                float leftRatioF = rightRatio * 1.0f / toothDuration * 15.0f;
                return (int) leftRatioF;
            }
        }
        if (rightRatio == 0) {
            if (leftRatio == 0) {
                return 0;
            } else {
                float leftRatioF = leftRatio * 1.0f / toothDuration * 15.0f;
                return (int) leftRatioF;
            }
        }

        // This is the combined left and right value as a fraction of the duration. For example, 40
        // + 50 over 120 gives 0.75.
        float range = (float) (leftRatio + rightRatio) / toothDuration * 1f;
        if (range <= 0.2) {
            return 0;
        } else if (range <= 0.94) {
            // Between the 0.2 floor and the 0.94 cap, the score is the fraction times 30,
            // truncated. For example, 0.75 gives 22, and anything above 0.94 is pinned to 30.
            return (int) (range * 30f);
        } else {
            return 30;
        }

    }

}
