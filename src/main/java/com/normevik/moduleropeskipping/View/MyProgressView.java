/*
 * Behaves as a plain ProgressBar; each constructor delegates down to the three-argument one, so
 * creation in code or from layout XML follows one path.
 */
package com.normevik.moduleropeskipping.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressView extends ProgressBar {

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style is taken from the theme, so only the XML
        // attributes and the widget's built-in defaults apply.
        this(context, attrs, 0);
    }

    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
