/*
 * Abstract view shared by the heart-rate card themes, so a card sets value, age and dot color
 * without knowing which theme it shows.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 心率卡片各主题视图的共同类型
 */
public abstract class BaseDataHeartThemeView extends View {

    /**
     * Only this three-argument constructor exists, so every theme must call it.
     */
    public BaseDataHeartThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param value 心率
     * @param age   年龄, 用于心率区间
     */
    public abstract void setValue(int value, int age);

    /**
     * 当前值圆点的颜色
     */
    public abstract void setCircleColor(int color);
}
