package com.normevik.moduleropeskipping.Utils;

import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AllUnitUtils;

/**
 * Keeps a running calorie total across calls; onCleared resets it between sessions.
 */
public class CaloriesUtils {
    private int lastNum = 0;
    private long lastTime = 0;
    private float calories = 0f;

    private float weight;
    private long currentTime =0;

    public CaloriesUtils(User user) {
        currentTime=0;
        try {
            // Weight stays 0 (so every result is 0) when the user weight is null, "0" or "0.0";
            // the 45.5 kg fallback is used only when parsing throws.
            if (null != user.getWeight() && !user.getWeight().equals("0") && !user.getWeight().equals("0.0")) {
                if (Integer.parseInt(user.getWeightUnit()) == 0) {
                    weight = Float.parseFloat(user.getWeight());
                } else {
                    weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(user.getWeightUnit()), user.getWeight(), 1));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            weight = 45.5f;
        }
    }

    public  int getCalories(int num, long currentTime) {
        int disNum = num - lastNum;
        // 间隔按整秒计算
        long disTime = lastTime == 0 ? 1 : (currentTime - lastTime) / 1000;
        if (disNum > 0) {
            float numMin = disNum * 1.0f / disTime;
            float MET = getMET(numMin);
            // Example: 120 jumps over 60 s gives 2.0 per second, MET 12.7; at 60 kg that is
            // 12.7*60*3.5/200/60*60 = 13.3 kcal.
            float KCal = MET * weight * 3.5f / 200 / 60 * disTime;
            calories += KCal;
            lastNum = num;
            lastTime = currentTime;
        }
        // lastTime advances even when no new jumps arrived, so idle time is never billed later.
        lastTime = currentTime;
        return Math.round(calories);//四舍五入
    }

    /**开始其他模式，用的一次性算的卡路里*/
    public int getStartOtherCalories(int num,  long times) {
        // times is taken as seconds; 0 makes the rate Infinity and the added calories NaN.
        float numMin = num * 1.0f / times;
        float MET = getMET(numMin);
        float KCal = MET * weight * 3.5f / 200 / 60 * times;
        calories += KCal;
        lastNum = num;
        return Math.round(calories);//四舍五入
    }

    public int getAllCalories(int jumpNumber, int jumpNumberTime) {
        // The argument is divided by 60 to get jumps per second, so it is expected as jumps per
        // minute.
        float MET = getMET(jumpNumber / 60f);
        float allCalories = MET * weight * 3.5f / 200 / 60 * jumpNumberTime;
        return (int) allCalories;
    }


    public void onCleared()  {
        lastNum = 0;
        lastTime = 0;
        calories = 0f;
        currentTime=0;
    }

    /**
     *
     * @param data ，每秒跳跃数量
     */
    private float getMET(float data) {

        // Bands: below 100 jumps/min is 11.3, below 160 is 12.7, otherwise 14.7.
        if(1.6666666f>data){
            //当前是低速
            return 11.3f;
        }else if(2.6666667f>data){
            //当前是中速
            return 12.7f;

        }
        else {
            //当前是高速
            return 14.7f;

        }
    }
}
