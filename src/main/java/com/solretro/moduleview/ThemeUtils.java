package com.solretro.moduleview;

import android.graphics.Color;

/**
 * Colours of the scale modules' themes, by the theme index kept in their preferences.
 */
public class ThemeUtils {

    private static final int[] THEME_COLORS = {
            Color.parseColor("#2FBE8C"), // green
            Color.parseColor("#3A8EF6"), // blue
            Color.parseColor("#F5A623"), // orange
            Color.parseColor("#F0648C"), // pink
            Color.parseColor("#8B64E8"), // purple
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
