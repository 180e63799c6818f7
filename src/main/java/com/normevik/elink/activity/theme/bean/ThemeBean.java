/*
 * Holds the display settings of one theme: preview drawable, name, background image and colour,
 * navigation and text colours, a custom flag and an id. The fields are set once and read through
 * getters. Callers get a Builder from newBuilder(), chain its setters in any order, and finish
 * with build(themeId). That call stamps the id and copies every Builder field into a new ThemeBean
 * through the private constructor.
 */
package com.normevik.elink.activity.theme.bean;

import android.graphics.drawable.Drawable;

public class ThemeBean {
    private Drawable mDrawablePreview = null; //主题预览图
    private String mThemeName = ""; //主题名称
    private Drawable mThemeBgImage = null; //背景图片
    private int mThemeBgColor = 0; //背景颜色
    private int mThemeMenuColor = 0; //导航颜色
    private int mThemeTextColor = 0; //textview 颜色
    private boolean mThemeCustom = false; //是否是自定义
    /**
     * Unlike the other fields, this one has no default here; it is only written by the constructor
     * from build(themeId), so every built bean carries the id passed there.
     */
    private int mThemeId;

    public int getThemeId() {
        return mThemeId;
    }

    public Drawable getDrawablePreview() {
        return mDrawablePreview;
    }

    public String getThemeName() {
        return mThemeName;
    }

    public Drawable getThemeBgImage() {
        return mThemeBgImage;
    }

    public int getThemeBgColor() {
        return mThemeBgColor;
    }

    public int getThemeMenuColor() {
        return mThemeMenuColor;
    }

    public int getThemeTextColor() {
        return mThemeTextColor;
    }

    public boolean getThemeCustom() {
        return mThemeCustom;
    }

    /**
     * Private, so newBuilder() then build() is the only way to create a bean. Fields are copied
     * one by one, so later setter calls on the Builder do not reach a bean already built, though
     * the Drawable objects themselves are shared by reference.
     */
    private ThemeBean(Builder builder) {
        this.mThemeId = builder.mThemeId;
        this.mDrawablePreview = builder.mDrawablePreview;
        this.mThemeName = builder.mThemeName;
        this.mThemeBgImage = builder.mThemeBgImage;
        this.mThemeBgColor = builder.mThemeBgColor;
        this.mThemeMenuColor = builder.mThemeMenuColor;
        this.mThemeTextColor = builder.mThemeTextColor;
        this.mThemeCustom = builder.mThemeCustom;
    }

    public static ThemeBean.Builder newBuilder() {
        return new ThemeBean.Builder();
    }


    /**
     * Starts from the same defaults as the bean: null drawables, an empty name, colours 0 and not
     * custom. Any setter left uncalled keeps that default in the result.
     */
    public final static class Builder {
        private int mThemeId;
        private Drawable mDrawablePreview = null; //主题预览图
        private String mThemeName = ""; //主题名称
        private Drawable mThemeBgImage = null; //背景图片
        private int mThemeBgColor = 0; //背景颜色
        private int mThemeMenuColor = 0; //导航颜色
        private int mThemeTextColor = 0; //textview 颜色
        private boolean mThemeCustom = false; //是否是自定义

        public ThemeBean.Builder setDrawablePreview(Drawable drawablePreview) {
            this.mDrawablePreview = drawablePreview;
            return this;
        }

        public ThemeBean.Builder setThemeName(String themeName) {
            this.mThemeName = themeName;
            return this;
        }


        public ThemeBean.Builder setThemeBgImage(Drawable themeBgImage) {
            this.mThemeBgImage = themeBgImage;
            return this;
        }

        public ThemeBean.Builder setThemeBgColor(int themeBgColor) {
            this.mThemeBgColor = themeBgColor;
            return this;
        }

        public ThemeBean.Builder setThemeMenuColor(int themeMenuColor) {
            this.mThemeMenuColor = themeMenuColor;
            return this;
        }

        public ThemeBean.Builder setThemeTextColor(int themeTextColor) {
            this.mThemeTextColor = themeTextColor;
            return this;
        }

        public ThemeBean.Builder setThemeCustom(boolean themeCustom) {
            this.mThemeCustom = themeCustom;
            return this;
        }

        /**
         * The id is a build argument rather than a setter, so it cannot be left out. Calling build
         * again on the same Builder yields a second, independent bean carrying the new id.
         */
        public ThemeBean build(int themeId) {
            this.mThemeId = themeId;
            return new ThemeBean(this);
        }
    }
}
