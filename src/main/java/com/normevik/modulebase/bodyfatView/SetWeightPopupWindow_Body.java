package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.view.View;

import com.normevik.greendaolib.bean.User;

import java.util.List;

/**
 * The body-fat scales' goal-weight pop-up: the same as SetWeightPopupWindowNew_Body, for a user,
 * with the bands' status names.
 */
public class SetWeightPopupWindow_Body extends SetWeightPopupWindowNew_Body {

    /**
     * @param statusNames 各段的名称 (已在 schedules 里)
     */
    public SetWeightPopupWindow_Body(Context context, String goal, int unit, float goalKg, String title, User user, int color,
                                     String[] statusNames, String unitStr, float max, float select,
                                     List<ScheduleViewBean> schedules, OnChangeListener listener) {
        super(context, goal, unit, goalKg, title, color, unitStr, max, select, schedules,
                listener == null ? null : listener::onChanged);
    }

    public interface OnChangeListener {
        void onChanged(String weight, String unit);
    }
}
