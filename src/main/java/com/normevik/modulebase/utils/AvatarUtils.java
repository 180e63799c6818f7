/*
 * Shows a user avatar in a RoundBgTextView, either as a remote photo loaded through
 * GlideShowImgUtil or as a placeholder, and returns a token the caller can keep. Public overloads
 * fix the cache flag and pick one of two placeholder styles: a coloured tile with one letter of
 * the name, or a stock drawable chosen by age and sex. A url counts as a photo when it starts with
 * ServerConfig.HTTP_UPDATE_OSS or lacks "color="; a relative path is prefixed with that base. Any
 * other url carries a colour index. Placeholders return "color=" plus an index and photos return
 * null.
 */
package com.normevik.modulebase.utils;

import android.content.Context;

import com.normevik.modulebase.R;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.List;
import java.util.Locale;

public class AvatarUtils {
    /**
     * Marks the colour index inside a stored avatar value and prefixes every token returned for
     * placeholders, e.g. "color=3".
     */
    public static final String COLOR_KEY = "color=";

    /**
     * Passes false for the cache flag, so photos load through showRoundImgNoCache; placeholder
     * handling is the same as showAvatar.
     */
    public static String showAvatarNoCache(Context mContext, RoundBgTextView tv, int radius, String url, String name) {
        return showAvatar(mContext, tv, radius, false, url, name);
    }

    public static String showAvatar(Context mContext, RoundBgTextView tv, int radius, String url, String name) {
        return showAvatar(mContext, tv, radius, true, url, name);
    }

    /**
     * Photos on the cached path load through showRoundImgNoflash instead of showRoundImg; the
     * letter placeholder works as in showAvatar.
     */
    public static String showAvatarNoFlash(Context mContext, RoundBgTextView tv, int radius, String url, String name) {
        return showAvatarNoFlash(mContext, tv, radius, true, url, name);
    }

    /**
     * Placeholders here are stock drawables loaded with showRoundImgNoCache, and age -1 selects
     * the default avatar when the url is empty.
     */
    public static String showAvatarNoFlash(Context mContext, RoundBgTextView tv, int radius, String url, int sex, int age) {
        return showAvatarNoFlash(mContext, tv, radius, true, url, sex, age);
    }

    public static String showAvatar(Context mContext, RoundBgTextView tv, int radius, String url, int sex, int age) {
        return showAvatar(mContext, tv, radius, true, url, sex, age);
    }

    /**
     * 显示头像 ，索引头像是判断是否纯图标.
     */
    private static String showAvatar(Context mContext, RoundBgTextView tv, int radius, boolean isCache, String url, String name) {
        // With no stored avatar a colour is picked at random and returned as "color=N", so the
        // caller can save it and show the same colour later through the colour-index branch.
        if (url == null || url.equals("")) {
            List<Integer> colorList = ArraysUtils.getArray(mContext, R.array.avatar_bg_array);
            // Math.random() is in [0, 1), so the index is always below the array size; with 6
            // colours and 0.5 it is (int) 3.0 = 3, and the method returns "color=3".
            int location = (int) (Math.random() * colorList.size());
            if (tv != null) {
                tv.setImg(false);
                tv.setBackgroundColorText(colorList.get(location));
                // Names containing Chinese keep their last character and others their first, e.g.
                // "anna" becomes "a"; this branch sets the text as is, without the upper-casing
                // done for a stored colour index.
                if (name.length() > 0) {
                    if (CheckUtils.isContainChinese(name)) {
                        name = name.substring(name.length() - 1);
                    } else {
                        name = name.substring(0, 1);
                    }
                }
                tv.setText(name);
            }
            return COLOR_KEY + location;
        } else if (url.startsWith(ServerConfig.HTTP_UPDATE_OSS) || !url.contains(COLOR_KEY)) {//去除颜色索引
            // Switches the view into image mode before the load puts the photo into its ImageView.
            tv.setImg(true);
            if (url.startsWith(ServerConfig.HTTP_UPDATE_OSS)) {
                if (isCache) {
                    GlideShowImgUtil.showRoundImg(mContext, R.drawable.avatar, url, tv.getImageView(), radius);
                } else {
                    GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.avatar, url, tv.getImageView(), radius);
                }
            } else {
                if (isCache) {
                    // A relative path such as "user/1.png" is loaded from HTTP_UPDATE_OSS +
                    // "user/1.png".
                    GlideShowImgUtil.showRoundImg(mContext, R.drawable.avatar, ServerConfig.HTTP_UPDATE_OSS + url, tv.getImageView(), radius);
                } else {
                    GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.avatar, ServerConfig.HTTP_UPDATE_OSS + url, tv.getImageView(), radius);
                }
            }
            // Null tells the caller the avatar is a photo and there is no colour token to store.
            return null;
        } else {
            // Exactly one character after the last "color=" is parsed, so only indices 0 to 9
            // round-trip: "x?color=4" gives 4, "color=12" gives 1, and a non-digit throws
            // NumberFormatException.
            int location = Integer.parseInt(url.substring(url.lastIndexOf(COLOR_KEY) + COLOR_KEY.length(), url.lastIndexOf(COLOR_KEY) + COLOR_KEY.length() + 1));
            if (tv != null) {
                tv.setImg(false);
                tv.setBackgroundColorText(ArraysUtils.getArray(mContext, R.array.avatar_bg_array).get(location));
                if (name.length() > 0) {
                    if (CheckUtils.isContainChinese(name)) {
                        name = name.substring(name.length() - 1);
                    } else {
                        name = name.substring(0, 1);
                    }
                }
                // Locale.US keeps the capital independent of the device language, so for example
                // "i" always becomes "I".
                tv.setText(name.toUpperCase(Locale.US));
            }
            // The token is rebuilt from the parsed index, so anything else in the stored url is
            // dropped from the result.
            return COLOR_KEY + location;
        }
    }

    /**
     * 显示头像 ，索引头像是判断是否纯图标.
     */
    private static String showAvatarNoFlash(Context mContext, RoundBgTextView tv, int radius, boolean isCache, String url, String name) {
        // Same flow as the name-based showAvatar; only the cached photo loads differ, going
        // through showRoundImgNoflash.
        if (url == null || url.equals("")) {
            List<Integer> colorList = ArraysUtils.getArray(mContext, R.array.avatar_bg_array);
            int location = (int) (Math.random() * colorList.size());
            if (tv != null) {
                tv.setImg(false);
                tv.setBackgroundColorText(colorList.get(location));
                if (name.length() > 0) {
                    if (CheckUtils.isContainChinese(name)) {
                        name = name.substring(name.length() - 1);
                    } else {
                        name = name.substring(0, 1);
                    }
                }
                tv.setText(name);
            }
            return COLOR_KEY + location;
        } else if (url.startsWith(ServerConfig.HTTP_UPDATE_OSS) || !url.contains(COLOR_KEY)) {//去除颜色索引
            tv.setImg(true);
            if (url.startsWith(ServerConfig.HTTP_UPDATE_OSS)) {
                if (isCache) {
                    GlideShowImgUtil.showRoundImgNoflash(mContext, R.drawable.avatar, url, tv.getImageView(), radius);
                } else {
                    GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.avatar, url, tv.getImageView(), radius);
                }
            } else {
                if (isCache) {
                    GlideShowImgUtil.showRoundImgNoflash(mContext, R.drawable.avatar, ServerConfig.HTTP_UPDATE_OSS + url, tv.getImageView(), radius);
                } else {
                    GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.avatar, ServerConfig.HTTP_UPDATE_OSS + url, tv.getImageView(), radius);
                }
            }
            return null;
        } else {
            // Same one-digit parse as in showAvatar: "color=7" gives 7.
            int location = Integer.parseInt(url.substring(url.lastIndexOf(COLOR_KEY) + COLOR_KEY.length(), url.lastIndexOf(COLOR_KEY) + COLOR_KEY.length() + 1));
            if (tv != null) {
                tv.setImg(false);
                tv.setBackgroundColorText(ArraysUtils.getArray(mContext, R.array.avatar_bg_array).get(location));
                if (name.length() > 0) {
                    if (CheckUtils.isContainChinese(name)) {
                        name = name.substring(name.length() - 1);
                    } else {
                        name = name.substring(0, 1);
                    }
                }
                tv.setText(name.toUpperCase(Locale.US));
            }
            return COLOR_KEY + location;
        }
    }


    /**
     * Picks a random colour token in the same "color=N" form as the empty-url branch, without
     * touching any view.
     */
    public static String addFamily(Context mContext) {
        List<Integer> colorList = ArraysUtils.getArray(mContext, R.array.avatar_bg_array);
        int location = (int) (Math.random() * colorList.size());
        return COLOR_KEY + location;
    }


    /**
     * Placeholders are stock drawables rather than coloured letters: age 5 or below gives the
     * children picture, otherwise sex 0 gives the girl picture and any other sex the boy picture.
     * An empty url is passed with the drawable resource.
     */
    private static String showAvatar(Context mContext, RoundBgTextView tv, int radius, boolean isCache, String url, int sex, int age) {
        if (url == null || url.equals("")) {
            tv.setImg(true);
            if (age <= 5) {
                GlideShowImgUtil.showRoundImg(mContext, R.drawable.ailink_children_head, "", tv.getImageView(), radius);
            } else {
                if (sex == 0) {
                    GlideShowImgUtil.showRoundImg(mContext, R.drawable.ailink_girl_head, "", tv.getImageView(), radius);
                } else {
                    GlideShowImgUtil.showRoundImg(mContext, R.drawable.ailink_boy_head, "", tv.getImageView(), radius);
                }
            }
            // The token is always "color=1" here, whichever drawable was shown; the colour index
            // plays no part in this style.
            return COLOR_KEY + "1";
        } else if (url.startsWith(ServerConfig.HTTP_UPDATE_OSS) || !url.contains(COLOR_KEY)) {//去除颜色索引
            tv.setImg(true);
            if (url.startsWith(ServerConfig.HTTP_UPDATE_OSS)) {
                if (isCache) {
                    GlideShowImgUtil.showRoundImg(mContext, R.drawable.avatar, url, tv.getImageView(), radius);
                } else {
                    GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.avatar, url, tv.getImageView(), radius);
                }
            } else {
                if (isCache) {
                    GlideShowImgUtil.showRoundImg(mContext, R.drawable.avatar, ServerConfig.HTTP_UPDATE_OSS + url, tv.getImageView(), radius);
                } else {
                    GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.avatar, ServerConfig.HTTP_UPDATE_OSS + url, tv.getImageView(), radius);
                }
            }
            return null;
        } else {
            // A stored colour index is ignored in this style; the same age and sex rule as the
            // empty-url branch picks the drawable.
            if (tv != null) {
                tv.setImg(true);
                if (age <= 5) {
                    GlideShowImgUtil.showRoundImg(mContext, R.drawable.ailink_children_head, "", tv.getImageView(), radius);
                } else {
                    if (sex == 0) {
                        GlideShowImgUtil.showRoundImg(mContext, R.drawable.ailink_girl_head, "", tv.getImageView(), radius);
                    } else {
                        GlideShowImgUtil.showRoundImg(mContext, R.drawable.ailink_boy_head, "", tv.getImageView(), radius);
                    }
                }
            }
            return COLOR_KEY + "1";
        }
    }

    /**
     * 显示头像 ，索引头像是判断是否纯图标.
     */
    private static String showAvatarNoFlash(Context mContext, RoundBgTextView tv, int radius, boolean isCache, String url, int sex, int age) {
        // Unlike the cached sex/age overload, every placeholder here loads through
        // showRoundImgNoCache, and age -1 is checked first so it shows the default avatar instead
        // of the children picture.
        if (url == null || url.equals("")) {
            tv.setImg(true);
            if (age == -1) {
                GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.avatar, "", tv.getImageView(), radius);
            } else if (age <= 5) {
                GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.ailink_children_head, "", tv.getImageView(), radius);
            } else {
                if (sex == 0) {
                    GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.ailink_girl_head, "", tv.getImageView(), radius);
                } else {
                    GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.ailink_boy_head, "", tv.getImageView(), radius);
                }
            }
            return COLOR_KEY + "1";
        } else if (url.startsWith(ServerConfig.HTTP_UPDATE_OSS) || !url.contains(COLOR_KEY)) {//去除颜色索引
            tv.setImg(true);
            if (url.startsWith(ServerConfig.HTTP_UPDATE_OSS)) {
                if (isCache) {
                    // Cached photo loads go through showRoundImgNoflash; with the cache flag off
                    // they use showRoundImgNoCache as elsewhere.
                    GlideShowImgUtil.showRoundImgNoflash(mContext, R.drawable.avatar, url, tv.getImageView(), radius);
                } else {
                    GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.avatar, url, tv.getImageView(), radius);
                }
            } else {
                if (isCache) {
                    GlideShowImgUtil.showRoundImgNoflash(mContext, R.drawable.avatar, ServerConfig.HTTP_UPDATE_OSS + url, tv.getImageView(), radius);
                } else {
                    GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.avatar, ServerConfig.HTTP_UPDATE_OSS + url, tv.getImageView(), radius);
                }
            }
            return null;
        } else {
            if (tv != null) {
                tv.setImg(true);
                // This branch has no age -1 case, so -1 counts as 5 or below and shows the
                // children picture.
                if (age <= 5) {
                    GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.ailink_children_head, "", tv.getImageView(), radius);
                } else {
                    if (sex == 0) {
                        GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.ailink_girl_head, "", tv.getImageView(), radius);
                    } else {
                        GlideShowImgUtil.showRoundImgNoCache(mContext, R.drawable.ailink_boy_head, "", tv.getImageView(), radius);
                    }
                }
            }
            return COLOR_KEY + "1";
        }
    }

}
