package com.solretro.moduleview;

import android.graphics.Color;

/**
 * Colours of the scale modules' themes, by the theme index kept in their preferences.
 */
public class ThemeUtils {

    private static final int[] THEME_COLORS = {
            Color.parseColor("#359978"), // green
            Color.parseColor("#3D8BEF"), // blue
            Color.parseColor("#D06F0E"), // orange
            Color.parseColor("#E0506A"), // pink
            Color.parseColor("#8A62D9"), // purple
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
