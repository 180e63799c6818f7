/*
 * Process-wide singleton that holds the list of broadcast-scale themes, each pairing a color
 * resource id with its resolved color. The list is built lazily from R.array.theme_color unless a
 * non-null list was given through initThemeList. The selected index is persisted in
 * SPBroadCastBodyFat and cached here along with its color. Every lookup first makes sure the list
 * is loaded and falls back to index 0 for any out-of-range index.
 */
package zalvotia.net.modulebroadcastscale.Util;

import zalvotia.net.modulebroadcastscale.Bean.BroadcastThemeBean;
import zalvotia.net.modulebroadcastscale.R;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class BroadCastThemeManager {
    public static final int UNSET = -1;
    /**
     * UNSET means the color has not been resolved yet; once resolved, it is not re-read from
     * preferences.
     */
    private int themeColor = -1;
    private int themeIndex = -1;
    private ArrayList<BroadcastThemeBean> themeList;

    private BroadCastThemeManager() {

    }

    public static BroadCastThemeManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    private static class SingleHolder {
        private static final BroadCastThemeManager INSTANCE = new BroadCastThemeManager();
    }

    /**
     * A null argument leaves the current list untouched; a non-null list is kept by reference.
     */
    public void initThemeList(ArrayList<BroadcastThemeBean> themeList) {
        if (themeList != null) {
            this.themeList = themeList;
        }
    }

    public ArrayList<BroadcastThemeBean> getThemeList(Context context) {
        // An empty injected list is also replaced by the resource-based list.
        if (themeList == null || themeList.isEmpty()) {
            themeList = new ArrayList<>();
            TypedArray ta_arr = context.getResources().obtainTypedArray(R.array.theme_color);
            for (int i = 0; i < ta_arr.length(); i++) {
                // Entries that are not resources fall back to theme_green.
                int themeRes = ta_arr.getResourceId(i, R.color.theme_green);
                themeList.add(new BroadcastThemeBean(themeRes, ContextCompat.getColor(context, themeRes)));
            }
            ta_arr.recycle();
        }
        return themeList;
    }

    /**
     * Example: a stored index of 7 with 5 themes resolves to index 0.
     */
    public int getThemeColor(Context context) {
        if (themeColor == UNSET) {
            themeIndex = SPBroadCastBodyFat.getInstance().getThemeColor();
            getThemeList(context);
            if (themeIndex < 0 || themeIndex >= themeList.size()) {
                themeIndex = 0;
            }
            themeColor = themeList.get(themeIndex).getThemeColor();
        }
        return themeColor;
    }

    /**
     * An invalid index is stored as 0, so the persisted value is always a valid position at that
     * moment.
     */
    public void setThemeColor(Context context, int index) {
        getThemeList(context);
        if (index < 0 || index >= themeList.size()) {
            themeIndex = 0;
        } else {
            themeIndex = index;
        }
        themeColor = themeList.get(themeIndex).getThemeColor();
        SPBroadCastBodyFat.getInstance().saveTHemeColor(themeIndex);
    }

    /**
     * Uses themeIndex as its cache flag, so it reads preferences only if no earlier call has set
     * the index.
     */
    public BroadcastThemeBean getThemeBean(Context context) {
        if (themeIndex == UNSET) {
            themeIndex = SPBroadCastBodyFat.getInstance().getThemeColor();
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
