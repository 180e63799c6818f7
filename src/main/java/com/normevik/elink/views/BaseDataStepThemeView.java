package com.normevik.elink.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步数卡片各主题视图的共同类型: 主题卡片只通过它设置步数
 */
public abstract class BaseDataStepThemeView extends View {

    public BaseDataStepThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param curValue 当前步数
     * @param maxValue 目标步数
     * @param text     显示的文字
     */
    public abstract void setValue(float curValue, float maxValue, String text);
}
