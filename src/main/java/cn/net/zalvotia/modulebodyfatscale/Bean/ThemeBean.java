/*
 * Describes one selectable theme. The short constructor builds a color-only theme with
 * useCustomInfo false and every custom field left at 0. The long constructor sets the text colors,
 * measure icon, background color and theme icon, and sets useCustomInfo true. The theme icon is
 * meant to replace the theme color, and ThemesAdapter draws the icon only when the theme is custom
 * and the icon id is nonzero. themeColor is final; useCustomInfo is the only field that can change
 * after construction.
 */
package cn.net.zalvotia.modulebodyfatscale.Bean;

public class ThemeBean {
    /**
     * 主题颜色
     */
    private final int themeColor;

    /**
     * 是否使用自定义信息换肤
     */
    private boolean useCustomInfo;
    /**
     * 主题颜色resId
     */
    private int themeColorResId;
    /**
     * 自定义字体主要颜色
     */
    private int customTextColor;
    /**
     * 自定义字体次要颜色
     */
    private int customSecondTextColor;
    /**
     * 自定义字体三级颜色
     */
    private int customThirdTextColor;
    /**
     * 测量到的icon
     */
    private int measureIconId;
    /**
     * 背景颜色
     */
    private int backgroundColor;
    /**
     * 主题图标(取代themeColor)(和主题颜色二者选一)
     */
    private int themeIconId;

    /**
     * The resource id comes first and the color value second, the reverse of the long
     * constructor's order.
     */
    public ThemeBean(int themeColorResId, int themeColor) {
        this.themeColorResId = themeColorResId;
        this.themeColor = themeColor;
        useCustomInfo = false;
    }

    /**
     * The color comes first and then its resource id; pass 0 for themeIconId to keep the plain
     * theme color as the swatch.
     */
    public ThemeBean(int themeColor, int themeColorResId,
                     int customTextColor, int customSecondTextColor,
                     int customThirdTextColor, int measureIconId, int backgroundColor, int themeIconId) {
        this.themeColor = themeColor;
        this.themeColorResId = themeColorResId;
        this.customTextColor = customTextColor;
        this.customSecondTextColor = customSecondTextColor;
        this.customThirdTextColor = customThirdTextColor;
        this.measureIconId = measureIconId;
        this.backgroundColor = backgroundColor;
        this.themeIconId = themeIconId;
        useCustomInfo = true;
    }


    public int getThemeColor() {
        return themeColor;
    }

    public boolean isUseCustomInfo() {
        return useCustomInfo;
    }

    /**
     * Turning this off makes ThemesAdapter show themeColor even when an icon id is set.
     */
    public void setUseCustomInfo(boolean useCustomInfo) {
        this.useCustomInfo = useCustomInfo;
    }

    public int getThemeColorResId() {
        return themeColorResId;
    }

    public int getCustomTextColor() {
        return customTextColor;
    }

    public int getMeasureIconId() {
        return measureIconId;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getThemeIconId() {
        return themeIconId;
    }

    public int getCustomSecondTextColor() {
        return customSecondTextColor;
    }

    public int getCustomThirdTextColor() {
        return customThirdTextColor;
    }
}
