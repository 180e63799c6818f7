/*
 * Converts dp and sp to pixels, rounded to the nearest int: 16 dp at density 3 gives 48 px.
 */
package com.normevik.modulebase.utils;

import android.content.Context;

/**
 * Size conversions of the chart views.
 */
public class LeafUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity follows the user's font size setting.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
