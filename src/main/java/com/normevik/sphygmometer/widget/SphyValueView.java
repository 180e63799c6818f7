package com.normevik.sphygmometer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 测量中的实时压力值.
 */
public class SphyValueView extends AppCompatTextView {
    public SphyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * value as the monitor shows it; mmhg the same pressure in mmHg.
     */
    public void setValue(String value, float mmhg) {
        setText(value);
    }
}
