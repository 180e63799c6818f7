/*
 * Converts density-independent pixels to pixels with the system display metrics, e.g. 10 dp at
 * density 2.0 gives 20 px.
 */
package com.normevik.modulebase.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtils {
    public static float dpToPixel(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
