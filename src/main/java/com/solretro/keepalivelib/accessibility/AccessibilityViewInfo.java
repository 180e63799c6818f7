package com.solretro.keepalivelib.accessibility;

/**
 * One step of an automatic walk through a phone's settings screens: how to find the view
 * (findType: AccessibilityConfig.VIEW_*), the value to look for (id or text), and what to do.
 * For VIEW_SYSTEM_OPERATING the value names the operation (AccessibilityConfig.VIEW_*_TYPE_*,
 * VIEW_APP_MAIN) and className the app package it applies to.
 */
public class AccessibilityViewInfo {

    /** Widget class to act on (AccessibilityConfig.ST_*), or the package of an operation. */
    private String className = "";
    private final int findType;
    private final String value;
    /** For a switch or check box: the state it must end in; otherwise whether to click. */
    private final boolean checked;
    /** Scroll the screen while looking for the view. */
    private boolean needScroll;
    /** Text to type into an edit box. */
    private String inputText;

    public AccessibilityViewInfo(int findType, String value, boolean checked) {
        this.findType = findType;
        this.value = value;
        this.checked = checked;
    }

    public AccessibilityViewInfo(int findType, String value, boolean checked, boolean needScroll) {
        this(findType, value, checked);
        this.needScroll = needScroll;
    }

    public AccessibilityViewInfo(String className, int findType, String value, boolean checked) {
        this(findType, value, checked);
        this.className = className;
    }

    public AccessibilityViewInfo(String className, int findType, String value, String inputText) {
        this(findType, value, false);
        this.className = className;
        this.inputText = inputText;
    }

    public String getClassName() {
        return className;
    }

    public int getFindType() {
        return findType;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isNeedScroll() {
        return needScroll;
    }

    public String getInputText() {
        return inputText;
    }
}
