package com.normevik.moduleropeskipping.evaluation;

import com.normevik.greendaolib.bean.RopeSkipRecord;
import com.normevik.moduleropeskipping.Utils.CaloriesUtils;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;

/**
 * 测评页面要知道跳绳是否已连接 (主页更新)
 */
public class EvaluationUtil {
    private static boolean isConnect;

    public static void setIsConnect(boolean connect) {
        isConnect = connect;
    }

    public static boolean isConnect() {
        return isConnect;
    }

    /**
     * Scores the evaluation jump's record and keeps the score with its time. Each part is out of 100 and the score
     * is their mean: duration, the seconds jumped of the minute; energy, the calories burned (CaloriesUtils) against
     * those of the same minute at 160 jumps a minute, where CaloriesUtils' fastest band starts; steps, the jumps a
     * minute against 160; leaps, the longest run of jumps between trips against all the jumps.
     */
    public static void saveScore(RopeSkipRecord record, CaloriesUtils calories) {
        int duration = part(record.getTotalTime(), 60);
        int energy = part(record.getTotalCal(), calories.getAllCalories(FAST, 60));
        int steps = part(record.getAvgNum(), FAST);
        int leaps = part(record.getMaxLoopNum(), record.getTotalNum());
        SPropeSkipping.getInstance().setEvaluationScore(duration, energy, steps, leaps, (duration + energy + steps + leaps) / 4);
        SPropeSkipping.getInstance().setEvaluationTime(record.getCreateTime());
    }

    private static final int FAST = 160;

    private static int part(int value, int full) {
        return full <= 0 ? 0 : Math.min(100, value * 100 / full);
    }
}
