package com.solretro.moduleview;

import android.graphics.Color;

/**
 * Colours of the scale modules' themes, by the theme index kept in their preferences: the
 * theme_* colour resources (colors_scales.xml), written out.
 */
public class ThemeUtils {

    private static final int[] THEME_COLORS = {
            Color.parseColor("#318C6E"), // green
            Color.parseColor("#377DD8"), // blue
            Color.parseColor("#BF660D"), // orange
            Color.parseColor("#D64C65"), // pink
            Color.parseColor("#8E67DA"), // purple
    };

    /**
     * @return the theme's colour; an unknown index gives the first theme
     */
    public static int getThemeColor(int themeIndex) {
        if (themeIndex < 0 || themeIndex >= THEME_COLORS.length) {
            return THEME_COLORS[0];
        }
        return THEME_COLORS[themeIndex];
    }
}
