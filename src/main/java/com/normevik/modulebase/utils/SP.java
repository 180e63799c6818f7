/*
 * Wraps one private SharedPreferences file, app_data, behind a single process-wide instance that
 * init creates once and getInstance then hands out. Each typed getter reads a fixed key with its
 * own default. Each setter opens an editor, writes one key and passes the editor to the private
 * apply helper, which saves asynchronously and falls back to a synchronous commit if that throws.
 * The generic put, get, getString, getInt, remove, contains and getAll methods work on
 * caller-chosen keys in the same file. clear drops only the user's account keys, while clearAll
 * empties the whole file.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.modulebase.config.UserConfig;

import java.util.Map;

/***
 * SharedPreferences
 */

public class SP {

    /**
     * Opened once in the constructor; every read and write in this class goes through this handle.
     */
    private SharedPreferences sp;
    /**
     * Stays null until init runs, so getInstance returns null and any call on its result fails
     * before that.
     */
    private static SP instance;
    /**
     * All keys share this one private file; renaming it leaves values saved under the old name
     * unread.
     */
    private static final String FILE_NAME = "app_data";
    public static final String SPORTS_GOAL = "SPORTS_GOAL";

    /**
     * Only the preferences handle is kept, not the context itself.
     */
    private SP(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SP getInstance() {
        return instance;
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from creating two instances. Only the first
     * call's context is used; later calls do nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SP.class) {
                if (instance == null) {
                    instance = new SP(context);
                }
            }
        }
    }
    /**
     * Returned by getAppUserId when no user id is stored, including after clear removes USER_ID;
     * in that state the unread count key becomes "0noread".
     */
    public static final long APP_USER_ID_DEFAULT = 0;
    public static final String TOKEN_DEFAULT = "";
    public static final String EMAIL_DEFAULT = "";

    public String getDataOrder() {
        // Returns null, not an empty string, when no order has been saved.
        return sp.getString(UserConfig.USER_DATA_ORDER, null);
    }

    public void setDataOrder(String dataOrder) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(UserConfig.USER_DATA_ORDER, dataOrder);
        apply(edit);
    }

    /**
     * -1 comes back when no sub-user id was ever stored.
     */
    public long getDataSubUserId() {
        return sp.getLong(UserConfig.USER_DATA_SUB_USER_ID, -1);
    }

    public void setDataSubUserId(long userId) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(UserConfig.USER_DATA_SUB_USER_ID, userId);
        apply(edit);
    }

    public long getAppUserId() {
        return sp.getLong(UserConfig.USER_ID, APP_USER_ID_DEFAULT);
    }

    public void putAppUserId(long userId) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(UserConfig.USER_ID, userId);
        apply(edit);
    }

    public String getToken() {
        return sp.getString(UserConfig.TOKEN_DATA, TOKEN_DEFAULT);
    }

    public void putToken(String token) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(UserConfig.TOKEN_DATA, token);
        apply(edit);
    }

    /**
     * The key is the current app user id followed by "noread", so each user keeps a separate
     * count: user 42 reads "42noread". The id is looked up on every call, so switching users
     * switches counts, and clear does not remove these keys.
     */
    public int getNoReadMessage() {
        return sp.getInt(getAppUserId() + "noread", 0);
    }

    public void putNoReadMessage(int noReadMessage) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(getAppUserId() + "noread", noReadMessage);
        apply(edit);
    }

    public String getEmail() {
        return sp.getString(UserConfig.USER_EMAIL, EMAIL_DEFAULT);
    }

    public void putEmail(String email) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(UserConfig.USER_EMAIL, email);
        apply(edit);
    }

    /**
     * A missing key reads as 0; a key holding a non-int value makes SharedPreferences throw
     * ClassCastException.
     */
    public int getInt(String string) {
        return sp.getInt(string, 0);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        apply(edit);
    }

    public void setFitbitToken(String fitbitToken) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("FitBitToken", fitbitToken);
        apply(edit);
    }

    public String getFitbitToken() {
        return sp.getString("FitBitToken", "");
    }

    public int getLanguageId() {
        return sp.getInt(UserConfig.LANGUAGE_ID, 0);
    }

    public void putLanguageId(int languageId) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(UserConfig.LANGUAGE_ID, languageId);
        apply(edit);
    }

    /***
     * 获取首页模式(列表/宫格)
     *
     * @return
     */
    public int getHomeMode() {
        // Falls back to grid mode until a mode has been saved.
        return sp.getInt(UserConfig.HOME_MODE, UserConfig.HOME_MODE_GRID);
    }

    public void putHomeMode(int mode) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(UserConfig.HOME_MODE, mode);
        apply(edit);
    }

    public long getSelectedHomeId() {
        return sp.getLong(UserConfig.SELECTED_FAMILY_ID, 0);
    }

    public void putSelectedHomeId(long homeId) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(UserConfig.SELECTED_FAMILY_ID, homeId);
        apply(edit);
    }

    public String getWeChatId() {
        return sp.getString(UserConfig.WECHAT_ID, "");
    }

    public void putWeChatId(String weChatId) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(UserConfig.WECHAT_ID, weChatId);
        apply(edit);
    }

    public String getFacebookId() {
        return sp.getString(UserConfig.FACEBOOK_ID, "");
    }

    public void putFacebookId(String facebookId) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(UserConfig.FACEBOOK_ID, facebookId);
        apply(edit);
    }

    /**
     * -1 comes back when no shortcut value has been stored.
     */
    public int getDesktopShortcut() {
        return sp.getInt(UserConfig.DESKTOP_SHORTCUT, -1);
    }

    public void setDesktopShortcut(int shortcut) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(UserConfig.DESKTOP_SHORTCUT, shortcut);
        apply(edit);

    }


    /**
     * Used as the key both here and in clear, which removes it together with the account keys.
     */
    public static String  NOTIFICATION_PERMISSION_DAY = "NOTIFICATION_PERMISSION_DAY";

    public String getLastShowNotificationPermissionDay() {
        // Returns null rather than an empty string when no day has been saved.
        return sp.getString(NOTIFICATION_PERMISSION_DAY, null);
    }

    public void setLastShowNotificationPermissionDay(String day) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(NOTIFICATION_PERMISSION_DAY, day);
        apply(edit);
    }


    public static String AUTO_START_APP_HINT="AUTO_START_APP_HINT";

    public String getAutoStartAppHint() {
        return sp.getString(AUTO_START_APP_HINT,"");
    }

    public void setAutoStartAppHint(String hint) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(AUTO_START_APP_HINT, hint);
        apply(edit);
    }


    public void setSportsGoal(int goal) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(SPORTS_GOAL, goal);
        apply(edit);
    }

    public int getSportsGoal() {
        // 5000 is returned until a goal is saved.
        return sp.getInt(SPORTS_GOAL, 5000);
    }

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    public void remove(String key) {
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        apply(edit);
    }

    /***
     * 清空用户相关数据
     *
     */
    public void clear() {
        // Only these six keys are removed, in one edit; language, home mode, theme, policy
        // agreement, first-open flag and the per-user unread counts all stay.
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(UserConfig.USER_ID);
        edit.remove(UserConfig.TOKEN_DATA);
        edit.remove(UserConfig.SELECTED_FAMILY_ID);
        edit.remove(UserConfig.WECHAT_ID);
        edit.remove(UserConfig.FACEBOOK_ID);
        edit.remove(NOTIFICATION_PERMISSION_DAY);
        apply(edit);
    }

    public boolean isFirstOpen() {
        // Reads false until saveFirstOpen has stored a value, and again after clearAll.
        return sp.getBoolean("ISFIRSTOPENUSE", false);
    }

    public void saveFirstOpen(boolean isFirst) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("ISFIRSTOPENUSE", isFirst);
        apply(edit);
    }


    public void clearAll() {
        SharedPreferences.Editor edit = sp.edit();
        // Wipes every key in app_data, including the first-open and policy flags that clear keeps.
        edit.clear();
        apply(edit);
    }

    /**
     * put obj to SharedPreferences
     *
     * @param key key
     * @param obj obj
     * @return int
     */
    public int put(String key, Object obj) {
        int size = 0;
        SharedPreferences.Editor edit = sp.edit();
        // The runtime type of obj picks the matching typed put. Anything else is saved as its
        // toString text, so it can only be read back as a String. A null obj matches no branch and
        // throws NullPointerException at toString.
        if (obj instanceof String) {
            edit.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            edit.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            edit.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            edit.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            edit.putLong(key, (Long) obj);
        } else {
            edit.putString(key, obj.toString());
        }

        apply(edit);
        return size;
    }

    /**
     * get obj from SharedPreferences
     *
     * @param key key
     * @param obj default obj
     * @return obj
     */
    public Object get(String key, Object obj) {
        // The default's type decides which typed getter runs; if the stored value has a different
        // type, SharedPreferences throws ClassCastException. A default of any other type,
        // including null, is returned as is without reading the key.
        if (obj instanceof String) {
            return sp.getString(key, (String) obj);
        } else if (obj instanceof Integer) {
            return sp.getInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            return sp.getFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            return sp.getLong(key, (Long) obj);
        } else {
            return obj;
        }
    }

    /**
     * find whether key exists
     *
     * @param context Context
     * @param key     key
     * @return true or false
     */
    public boolean contains(Context context, String key) {
        // Checks only the app_data file opened in init.
        return sp.contains(key);

    }

    /**
     * get all values from SharedPreferences
     *
     * @param context Context
     * @return map<String, ?>
     */
    public Map<String, ?> getAll(Context context) {
        // Returns every key and value in app_data, mixing account data with app settings.
        return sp.getAll();
    }

    /**
     * 异步提交数据apply的实现，失败时使用commit
     *
     * @param editor
     */
    private static void apply(SharedPreferences.Editor editor) {
        // apply updates the in-memory values at once and writes to disk without blocking the
        // caller. If it throws, commit writes synchronously so the change is still saved, and the
        // exception is only printed.
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }

    }

    public String getString(String key) {
        // A missing key reads as an empty string rather than null.
        return sp.getString(key, "");
    }

    public void saveCity(String city) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(UserConfig.CURRENT_CITY, city);
        apply(edit);
    }

    public String getCurrentCity() {
        return sp.getString(UserConfig.CURRENT_CITY, "");
    }

    public void saveProvince(String province) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(UserConfig.CURRENT_PROVINCE, province);
        apply(edit);
    }

    public String getCurrentProvince() {
        return sp.getString(UserConfig.CURRENT_PROVINCE, "");
    }

    public void saveFeedBackStatus(boolean feedBackStatus) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("FeedBackStatus", feedBackStatus);
        apply(edit);
    }

    public boolean getFeedBackStatus() {
        return sp.getBoolean("FeedBackStatus", false);
    }

    /**
     * 是否同意协议
     * @return
     */
    public boolean isAgreePolicy() {
        // Reads false until setIsAgreePolicy(true) is called, and again after clearAll.
        return sp.getBoolean("isAgreePolicy", false);
    }

    /**
     * 是否同意协议
     */
    public void setIsAgreePolicy(boolean isAgreePolicy) {
         SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isAgreePolicy", isAgreePolicy);
        apply(edit);
    }

    /**
     * @param theme 主题，-1 = 无主题
     */
    public void setTheme(int theme) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("theme", theme);
        apply(edit);
    }

    public int getTheme() {
        return sp.getInt("theme", -1);
    }


}
