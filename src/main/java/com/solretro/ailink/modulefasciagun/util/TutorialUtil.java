/*
 * Builds the text content of the massage tutorials from a tutorial id: name, tip and a fixed
 * three-step routine. The id indexes NAMES directly, so ids 0 to 9 are valid. An id outside that
 * range gives an empty name and an empty step list. Step durations come from stepTimes, and each
 * step's text is formatted with the tutorial name.
 */
package com.solretro.ailink.modulefasciagun.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.bean.TutorialStepBean;
import com.solretro.ailink.modulefasciagun.config.TutorialConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 教程内容: 部位 (TutorialConfig) 的名称, 提示, 图片与步骤
 */
public class TutorialUtil {
    /**
     * The array position is the tutorial id, so this order must match the ids used with
     * TutorialConfig.
     */
    private static final int[] NAMES = {R.string.fascia_tutorial_hand, R.string.fascia_tutorial_back,
            R.string.fascia_tutorial_abs, R.string.fascia_tutorial_neck, R.string.fascia_tutorial_feet,
            R.string.fascia_tutorial_calf, R.string.fascia_tutorial_calf_ham, R.string.fascia_tutorial_thigh,
            R.string.fascia_tutorial_thigh_ham, R.string.fascia_tutorial_chest};

    /**
     * 每个部位的步骤时长 (秒): 放松, 深层, 舒缓
     */
    private static int[] stepTimes(int tutorial) {
        // BACK, THIGH and THIGH_HAM get the longest routine: 60 + 120 + 60 = 240 s, which
        // TutorialActivity totals as 240000 ms. NECK and HAND get 120 s, and every other id falls
        // to the default of 180 s.
        switch (tutorial) {
            case TutorialConfig.BACK:
            case TutorialConfig.THIGH:
            case TutorialConfig.THIGH_HAM:
                return new int[]{60, 120, 60};
            case TutorialConfig.NECK:
            case TutorialConfig.HAND:
                return new int[]{30, 60, 30};
            default:
                return new int[]{60, 90, 30};
        }
    }

    public static String getTutorialName(Context context, int tutorial) {
        // Guards the array index, so an unknown id gives "" instead of an exception.
        if (tutorial < 0 || tutorial >= NAMES.length) {
            return "";
        }
        return context.getString(NAMES[tutorial]);
    }

    public static String getTutorialTip(Context context, int tutorial) {
        // Neck and hand use the lighter tip string; every other id uses the standard one, filled
        // in with the tutorial name.
        int neckOrHand = tutorial == TutorialConfig.NECK || tutorial == TutorialConfig.HAND
                ? R.string.fascia_tutorial_tip_light : R.string.fascia_tutorial_tip;
        return context.getString(neckOrHand, getTutorialName(context, tutorial));
    }

    public static List<TutorialStepBean> getTutorialStep(Context context, int tutorial) {
        List<TutorialStepBean> list = new ArrayList<>();
        // The same range check as getTutorialName; an empty list makes TutorialActivity's total 0.
        if (tutorial < 0 || tutorial >= NAMES.length) {
            return list;
        }
        String name = getTutorialName(context, tutorial);
        int[] times = stepTimes(tutorial);
        // The steps always come in relax, deep, soothe order, matching times[0], times[1] and
        // times[2].
        list.add(new TutorialStepBean(context.getString(R.string.fascia_step_relax),
                context.getString(R.string.fascia_step_relax_text, name), times[0]));
        list.add(new TutorialStepBean(context.getString(R.string.fascia_step_deep),
                context.getString(R.string.fascia_step_deep_text, name), times[1]));
        list.add(new TutorialStepBean(context.getString(R.string.fascia_step_soothe),
                context.getString(R.string.fascia_step_soothe_text, name), times[2]));
        return list;
    }

    public static Drawable getTutorialPreviewImage(Context context, int tutorial) {
        return ContextCompat.getDrawable(context, R.drawable.fasciagun_tutorial_preview_pic);
    }

    public static Drawable getTutorialCollectImage(Context context, int tutorial) {
        return ContextCompat.getDrawable(context, R.drawable.fasciagun_tutorial_item_pic);
    }
}
