/*
 * Resolves the theme color from a list of ThemeBean entries and an index saved per device through
 * SPbodyfat, which must be initialised first. The list comes from initThemeList or is built lazily
 * from a resource array. The chosen index and color are cached in the singleton, and any index
 * outside the list falls back to 0.
 */
package cn.net.zalvotia.modulebodyfatscale.Util;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import cn.net.zalvotia.modulebodyfatscale.Bean.ThemeBean;
import cn.net.zalvotia.modulebodyfatscale.R;

import java.util.ArrayList;

/**
 * 主题管理
 */
public class ThemeManager {

    /**
     * Marks the cached index and color as not yet loaded.
     */
    public static final int UNSET = -1;

    private int themeColor = UNSET;
    private int themeIndex = UNSET;

    private ArrayList<ThemeBean> themeList;

    private static class SingleHolder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and class loading
         * makes that thread-safe.
         */
        private static final ThemeManager INSTANCE = new ThemeManager();
    }

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return SingleHolder.INSTANCE;

    }

    public void initThemeList(ArrayList<ThemeBean> themeList) {
        // A null argument is ignored and the current list is kept.
        if (themeList != null) {
            this.themeList = themeList;
            return;
        }
    }

    public ArrayList<ThemeBean> getThemeList(Context context) {
        // An empty list, including one passed to initThemeList, is replaced by the list built from
        // resources.
        if (themeList == null || themeList.isEmpty()) {
            themeList = new ArrayList<>();
            TypedArray colorR = context.getResources().obtainTypedArray(R.array.theme_color);
            for (int i = 0; i < colorR.length(); i++) {
                // An entry that is not a resource reference falls back to theme_green.
                int colorResId = colorR.getResourceId(i, R.color.theme_green);
                int color = ContextCompat.getColor(context, colorResId);
                themeList.add(new ThemeBean(colorResId, color));
            }
            colorR.recycle();
        }
        return themeList;
    }

    public int getThemeColor(Context context) {
        // Once cached, the color is returned without re-reading the saved index until
        // setThemeColor runs.
        if (themeColor == UNSET) {
            themeIndex = SPbodyfat.getInstance().getThemeColor();
            getThemeList(context);
            if (themeIndex < 0 || themeIndex >= themeList.size()) {
                themeIndex = 0;
            }
            themeColor = themeList.get(themeIndex).getThemeColor();
        }
        return themeColor;
    }

    public void setThemeColor(Context context, int index) {
        getThemeList(context);
        if (index >= 0 && index < themeList.size()) {
            themeIndex = index;
        } else {
            themeIndex = 0;
        }
        themeColor = themeList.get(themeIndex).getThemeColor();
        SPbodyfat.getInstance().saveTHemeColor(themeIndex);
    }

    public ThemeBean getThemeBean(Context context) {
        if (themeIndex == UNSET) {
            themeIndex = SPbodyfat.getInstance().getThemeColor();
        }
        getThemeList(context);
        if (themeIndex < 0 || themeIndex >= themeList.size()) {
            themeIndex = 0;
        }
        return themeList.get(themeIndex);
    }

    public int getThemeColorResId(Context context) {
        return getThemeBean(context).getThemeColorResId();
    }
}
