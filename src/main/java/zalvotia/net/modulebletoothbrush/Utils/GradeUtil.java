/*
 * Scores a brushing session out of 100 from its total time and the time spent on the left and
 * right sides, and maps scores to string resource ids for feedback text. getGrade and
 * getStringValue both run the same three scorers: duration (up to 40), coverage range, and
 * left/right evenness (up to 30). Each scorer replaces a defaultTime of 0 with 120 on its own, so
 * they can also be called separately. The evaluate methods then turn a total or a single sub-score
 * into a rating string through fixed bands.
 */
package zalvotia.net.modulebletoothbrush.Utils;

import zalvotia.net.modulebletoothbrush.R;

import android.util.Log;

public class GradeUtil {

    /**
     * Adds the three sub-scores and logs each one next to the inputs, so a surprising total can be
     * traced to the scorer behind it.
     */
    public static int getGrade(int type, int defaultTime, int totalTime, int leftTime, int rightTime) {
        int grade1 = getDurationGrade(type, defaultTime, totalTime);
        int grade2 = getRangeGrade(type, defaultTime, leftTime, rightTime);
        int grade3 = getAvgGrade(type, defaultTime, leftTime, rightTime);
        Log.i("Tag1", "计算得分：defaultTime：" + defaultTime + "，totalTime：" + totalTime + "，leftTime：" + leftTime + "，rightTime：" + rightTime + "，得分1：" + grade1 + "，得分2：" + grade2 + "，得分3：" + grade3);
        return grade1 + grade2 + grade3;
    }

    /**
     * Runs the same three scorers as getGrade but returns them as a labelled diagnostic string
     * (duration, range, evenness) instead of summing them.
     */
    public static String getStringValue(int type, int defaultTime, int totalTime, int leftTime, int rightTime) {
        int grade1 = getDurationGrade(type, defaultTime, totalTime);
        int grade2 = getRangeGrade(type, defaultTime, leftTime, rightTime);
        int grade3 = getAvgGrade(type, defaultTime, leftTime, rightTime);
        return "计算得分：defaultTime：" + defaultTime + "，totalTime：" + totalTime + "，leftTime：" + leftTime + "，rightTime：" + rightTime + "，刷牙时长：" + grade1 + "，范围：" + grade2 + "，均匀度：" + grade3;
    }

    /**
     * At or below 20% of the target the score is 0. Up to 89% it rises linearly toward 40 and is
     * truncated, which gives 8 to 35. Above 89% it is a flat 40. With the 120 fallback, a total of
     * 60 gives 60/120*40 = 20, 100 gives 33, and anything above 106.8 gives 40.
     */
    public static int getDurationGrade(int type, int defaultTime, int totalTime) {
        Float f = 0.0F;
        if(defaultTime == 0){
            defaultTime = 120;
        }
        if (totalTime <= defaultTime * 0.2) {
            f = 0.0F;
        } else if (totalTime <= defaultTime * 0.89) {
            f = 1.0F * totalTime / defaultTime * 1.0F * 40;
        } else {
            f = 40.0F;
        }
        return f.intValue();
    }

    /**
     * Coverage score. When one side is 0, only the other side counts and the score is capped at
     * 15. When both sides have time, the score depends on their sum relative to the target and on
     * how balanced the two sides are.
     */
    public static int getRangeGrade(int type, int defaultTime, int leftTime, int rightTime) {
        int range = 0;
        if(defaultTime == 0){
            defaultTime = 120;
        }
        // One-sided session: the side's ratio to the target is multiplied by 5, 10 or 15 depending
        // on whether it reaches a sixth, a third or half of the target, and beyond half it is a
        // flat 15. With a target of 120, a side of 30 gives 30/120*10 = 2 after truncation, and a
        // side of 60 gives 7.
        if (leftTime == 0) {
            if(rightTime == 0){
                range = 0;
            }else{
                if (rightTime <= defaultTime / 6.0F) {
                    range = (int) (rightTime * 1.0F / defaultTime * 5);
                } else if (rightTime <= defaultTime / 3.0F) {
                    range = (int) (rightTime * 1.0F / defaultTime * 10);
                } else if (rightTime <= defaultTime / 2.0F) {
                    range = (int) (rightTime * 1.0F / defaultTime * 15);
                } else {
                    range = 15;
                }
            }
            return range;
        } else if (rightTime == 0) {
            if(leftTime == 0){
                range = 0;
            }else{
                if (leftTime <= defaultTime / 6.0F) {
                    range = (int) (leftTime * 1.0F / defaultTime * 5);
                } else if (leftTime <= defaultTime / 3.0F) {
                    range = (int) (leftTime * 1.0F / defaultTime * 10);
                } else if (leftTime <= defaultTime / 2.0F) {
                    range = (int) (leftTime * 1.0F / defaultTime * 15);
                } else {
                    range = 15;
                }
            }
            return range;
        } else {
            // Combined time as a fraction of the target; for example, 50 and 40 against 120 give
            // 0.75.
            float percentage = (leftTime + rightTime) / (defaultTime * 1.0F);
            if (percentage <= 0.2) {
                return 0;
            } else if (percentage > 0.94) {
                if (leftTime >= defaultTime * 2 / 3.0F || rightTime >= defaultTime * 2 / 3.0F) {
                    range = 10;
                } else if ((leftTime < defaultTime * 2 / 3.0F || rightTime < defaultTime * 2 / 3.0F) && (leftTime > defaultTime / 3.0F || rightTime > defaultTime / 3.0F)) {
                    range = 20;
                } else if ((leftTime <= defaultTime / 3.0F) | (rightTime <= defaultTime / 3.0F)) {
                    range = 30;
                }
                return range;
            } else {
                // ave holds the smaller side, so the allowed imbalance shrinks with the weaker
                // side. For 50 and 40 against 120, the diff of 10 is within 40/3, which gives
                // 30*0.75 = 22.
                float diff = Math.abs(leftTime - rightTime);
                float ave = leftTime > rightTime ? rightTime : leftTime;
                if (diff <= ave / 3.0F) {
                    return (int) (30 * percentage);
                } else if (diff <= ave / 3.0F * 2) {
                    return (int) (20 * percentage);
                } else {
                    range = (int) (10 * percentage);
                }
                return range;
            }
        }
    }

    /**
     * Evenness score, from 0 to 30. factor is |left-right| divided by the mean of the two sides,
     * so it ranges from 0 to 2. Both sides at 0 returns 0 early, which avoids dividing by zero.
     * A defaultTime of 0 falls back to 120, as in the other scorers.
     */
    public static int getAvgGrade(int type, int defaultTime, int leftTime, int rightTime) {
        if(defaultTime == 0){
            defaultTime = 120;
        }
        if (leftTime == 0 && rightTime == 0) {
            return 0;
        }
        int diff = Math.abs(leftTime - rightTime);
        float mean = (leftTime + rightTime) / 2.0F;
        // factor is 0 for equal sides and exactly 2 when one side is 0, so a one-sided session
        // always lands in the final branch and scores 0.
        double factor = diff / mean;
        // Nearly equal sides get the full cap for the band their total falls in: up to a third of
        // the target caps at 10, up to two thirds at 20, and more than that at 30.
        if (factor <= 0.1) {
            return (leftTime + rightTime) <= (defaultTime / 3.0F) ? 10 : (leftTime + rightTime) <= (defaultTime * 2.0F / 3) ? 20 : 30;
        } else if (factor < 1.8) {
            if ((leftTime + rightTime) <= defaultTime / 3.0F) {
                return (int) (10 * ((1.8 - factor) / 1.8));
            } else if ((leftTime + rightTime) <= defaultTime * 2.0F / 3) {
                return (int) (20 * ((1.8 - factor) / 1.8));
            } else {
                return (int) (30 * ((1.8 - factor) / 1.8));
            }
        } else {
            return 0;
        }
    }

    /**
     * Maps a total score to a rating string id in five bands: up to 59, 60 to 79, 80 to 89, 90 to
     * 99, and 100 or more.
     */
    public static int getEvaluate(int grade) {
        int evaluate;
        if (grade <= 59) {
            evaluate = R.string.tooth_brush_grade_evaluate_five;
        } else if (grade <= 79) {
            evaluate = R.string.tooth_brush_grade_evaluate_four;
        } else if (grade <= 89) {
            evaluate = R.string.tooth_brush_grade_evaluate_third;
        } else if (grade <= 99) {
            evaluate = R.string.tooth_brush_grade_evaluate_two;
        } else {
            evaluate = R.string.tooth_brush_grade_evaluate_one;
        }
        return evaluate;
    }

    /**
     * Uses the same bands as getEvaluate but maps them to a second set of strings.
     */
    public static int getEvaluateOne(int grade) {
        int evaluate;
        if (grade <= 59) {
            evaluate = R.string.tooth_brush_grade_evaluate_one_five;
        } else if (grade <= 79) {
            evaluate = R.string.tooth_brush_grade_evaluate_one_four;
        } else if (grade <= 89) {
            evaluate = R.string.tooth_brush_grade_evaluate_one_third;
        } else if (grade <= 99) {
            evaluate = R.string.tooth_brush_grade_evaluate_one_two;
        } else {
            evaluate = R.string.tooth_brush_grade_evaluate_one_one;
        }
        return evaluate;
    }


    /**
     * Rates the duration sub-score, which tops out at 40, in four bands: up to 20, 21 to 27, 28 to
     * 35, and 36 or more.
     */
    public static int getDurationEvaluate(int grade) {
        int evaluate;
        if (grade <= 20) {
            evaluate = R.string.tooth_brush_grade_evaluate_insufficient;
        } else if (grade <= 27) {
            evaluate = R.string.tooth_brush_grade_evaluate_short;
        } else if (grade <= 35) {
            evaluate = R.string.tooth_brush_grade_evaluate_reach;
        } else {
            evaluate = R.string.tooth_brush_grade_evaluate_excellent;
        }
        return evaluate;
    }

    /**
     * Rates a range or evenness sub-score in three bands: up to 17, 18 to 25, and 26 or more.
     */
    public static int getRangAndAvgEvaluate(int grade) {
        int evaluate;
        if (grade <= 17) {
            evaluate = R.string.tooth_brush_grade_evaluate_low;
        } else if (grade <= 25) {
            evaluate = R.string.tooth_brush_grade_evaluate_reach;
        } else {
            evaluate = R.string.tooth_brush_grade_evaluate_excellent;
        }
        return evaluate;
    }
}
