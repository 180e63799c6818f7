/*
 * Holds one theme's colors and drawable ids for the broadcast scale screens as plain int fields,
 * read through getters. The two-argument constructor sets only the theme color and its resource id
 * and leaves useCustomInfo false. The eight-argument one fills every field and sets useCustomInfo
 * true. Only useCustomInfo can change after construction, through setUseCustomInfo, and themeColor
 * is final.
 */
package zalvotia.net.modulebroadcastscale.Bean;

/**
 * 主题皮肤bean
 */
public class BroadcastThemeBean {

    private int themeColorResId;
    private int customTextColor;//非广播数据文字颜色
    private int customSecondTextColor;//非广播数据第二个文字颜色
    private int customThirdTextColor;//非广播数据第三个文字颜色
    private int measureIconId;
    private int themeIconId;
    private int backgroundColor;
    private final int themeColor;
    private boolean useCustomInfo;

    /**
     * With this constructor the custom text colors, both icon ids and the background color stay at
     * 0.
     */
    public BroadcastThemeBean(int themeColorResId, int themeColor) {
        this.themeColorResId = themeColorResId;
        this.themeColor = themeColor;
        useCustomInfo = false;
    }

    /**
     * Argument order differs from the other constructor: themeColor comes first here, then
     * themeColorResId.
     */
    public BroadcastThemeBean(int themeColor, int themeColorResId, int customTextColor, int customSecondTextColor, int customThirdTextColor, int measureIconId, int backgroundColor, int themeIconId) {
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
