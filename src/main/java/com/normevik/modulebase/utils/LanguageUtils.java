/*
 * Maps a language selection index, where 0 means follow the device, to three things: a web
 * language tag (getWebLanguage), a Locale (getLocale) and an APP_SUPPORT_LANGUAGE_TYPE value
 * (getCurrentLanguage). setDefaultLanguage passes getLocale's result to newWrap. newWrap rewrites
 * the context's resource configuration and returns a configuration context. attachBaseContext
 * builds on that and wraps the result in a themed wrapper that keeps the configuration fixed. The
 * three mapping methods use the same selection numbering (1 simplified Chinese through 23 ms, with
 * 3 as English), so a new language needs a matching case in each switch; the type constants use
 * their own separate numbering.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.appcompat.view.ContextThemeWrapper;

import com.normevik.modulebase.R;

import java.util.Locale;

/**
 * Holds no state; every member is static and works only on its arguments, the system configuration
 * and, through newWrap or wrap, the given context's resources.
 */
public class LanguageUtils {
    //中文简体
    public static final int APP_SUPPORT_LANGUAGE_TYPE_ZH_HANS = 0;
    //中文繁体
    public static final int APP_SUPPORT_LANGUAGE_TYPE_ZH_HANT = 1;
    //英文
    public static final int APP_SUPPORT_LANGUAGE_TYPE_EN = 2;
    //德语
    public static final int APP_SUPPORT_LANGUAGE_TYPE_DE = 3;
    //西班牙
    public static final int APP_SUPPORT_LANGUAGE_TYPE_ES = 4;
    //波兰语
    public static final int APP_SUPPORT_LANGUAGE_TYPE_PL = 5;
    //法语
    public static final int APP_SUPPORT_LANGUAGE_TYPE_FR = 6;
    //意大利语
    public static final int APP_SUPPORT_LANGUAGE_TYPE_IT = 7;
    //荷兰语
    public static final int APP_SUPPORT_LANGUAGE_TYPE_NL = 8;
    //韩语
    public static final int APP_SUPPORT_LANGUAGE_TYPE_KO = 9;
    //日语
    public static final int APP_SUPPORT_LANGUAGE_TYPE_JA = 10;
    //葡萄牙
    public static final int APP_SUPPORT_LANGUAGE_TYPE_PT = 11;
    //捷克
    public static final int APP_SUPPORT_LANGUAGE_TYPE_CS = 14;
    /**
     * From here the type values no longer follow selection order. For example, selection 12 (cs)
     * maps to APP_SUPPORT_LANGUAGE_TYPE_CS = 14 and selection 19 (ru) maps to
     * APP_SUPPORT_LANGUAGE_TYPE_RU = 12, so a type value must never be used as a selection index
     * or the reverse.
     */
    public static final int APP_SUPPORT_LANGUAGE_TYPE_VI = 13;
    public static final int APP_SUPPORT_LANGUAGE_TYPE_RU = 12;
    public static final int APP_SUPPORT_LANGUAGE_TYPE_AR = 17;
    public static final int APP_SUPPORT_LANGUAGE_TYPE_SK = 15;
    public static final int APP_SUPPORT_LANGUAGE_TYPE_HU = 16;
    public static final int APP_SUPPORT_LANGUAGE_TYPE_TR = 26;
    public static final int APP_SUPPORT_LANGUAGE_TYPE_TH = 19;
    public static final int APP_SUPPORT_LANGUAGE_TYPE_FA = 27;
    public static final int APP_SUPPORT_LANGUAGE_TYPE_MS = 28;
    public static final int APP_SUPPORT_LANGUAGE_TYPE_IW = 20;

    /**
     * language is the selection index: 0 follows the system locale, 1 simplified Chinese, 2 traditional Chinese, ...
     */
    public static String getWebLanguage(int language) {
        // "en" is the fallback. Selection 3 has no case and keeps it, as does any index outside 0
        // to 23 and, under case 0, any device language not listed below.
        String type = "en";
        switch (language) {
            case 0:
                // Resources.getSystem() gives the system-level configuration, so index 0 follows
                // the device setting even after newWrap has changed this app's configuration.
                Locale locale = Resources.getSystem().getConfiguration().locale;
                // Prefixes are matched against the Locale.toString() form (language, then "_" and
                // country), such as "de_DE" or "zh_TW".
                String lang = locale.toString();
                // Locale.CHINESE prints as "zh" and Locale.SIMPLIFIED_CHINESE as "zh_CN". So
                // "zh_CN" gives "zh-Hans", while "zh_TW", "zh_HK" or a bare "zh" give "zh-Hant".
                if (lang.startsWith(Locale.CHINESE.toString())) {
                    if (lang.startsWith(Locale.SIMPLIFIED_CHINESE.toString())) {
                        type = "zh-Hans";
                    } else {
                        type = "zh-Hant";
                    }
                } else if (lang.startsWith("en")) {
                    type = "en";
                } else if (lang.startsWith("de")) {
                    type = "de";
                } else if (lang.startsWith("es")) {
                    type = "es";
                } else if (lang.startsWith("pl")) {
                    type = "pl";
                } else if (lang.startsWith("fr")) {
                    type = "fr";
                } else if (lang.startsWith("it")) {
                    type = "it";
                } else if (lang.startsWith("nl")) {
                    type = "nl";
                } else if (lang.startsWith("ko")) {
                    type = "ko";
                } else if (lang.startsWith("ja")) {
                    type = "ja";
                } else if (lang.startsWith("cs")) {
                    type = "cs";
                } else if (lang.startsWith("ar")) {
                    type = "ar";
                } else if (lang.startsWith("sk")) {
                    type = "sk";
                } else if (lang.startsWith("hu")) {
                    type = "hu";
                } else if (lang.startsWith("pt")) {
                    type = "pt";
                } else if (lang.startsWith("tr")) {
                    type = "tr";
                } else if (lang.startsWith("vi")) {
                    type = "vi";
                } else if (lang.startsWith("ru")) {
                    type = "ru";
                } else if (lang.startsWith("th")) {
                    type = "th";
                } else if (lang.startsWith("fa")) {
                    type = "fa";
                } else if (lang.startsWith("iw")) {
                    type = "iw";
                } else if (lang.startsWith("ms")) {
                    type = "ms";
                }
                break;
            case 1:
                type = "zh-Hans";
                break;
            case 2:
                type = "zh-Hant";
                break;
            case 4:
                type = "de";
                break;
            case 5:
                type = "es";
                break;
            case 6:
                type = "pl";
                break;
            case 7:
                type = "fr";
                break;
            case 8:
                type = "it";
                break;
            case 9:
                type = "nl";
                break;
            case 10:
                type = "ko";
                break;
            case 11:
                type = "ja";
                break;
            case 12:
                type = "cs";
                break;
            case 13:
                type = "ar";
                break;
            case 14:
                type = "sk";
                break;
            case 15:
                type = "hu";
                break;
            case 16:
                type = "pt";
                break;
            case 17:
                type = "tr";
                break;
            case 18:
                type = "vi";
                break;
            case 19:
                type = "ru";
                break;
            case 20:
                type = "th";
                break;
            case 21:
                type = "fa";
                break;
            case 22:
                type = "iw";
                break;
            case 23:
                type = "ms";
                break;
        }
        return type;
    }

    /**
     * Uses the same selection indices as getWebLanguage; selection 3 and any unknown index give
     * Locale.ENGLISH. Some entries carry a country (Locale.FRANCE is fr_FR, Locale.JAPAN is ja_JP,
     * and the Chinese constants are zh_CN and zh_TW), while the rest are language-only.
     */
    public static Locale getLocale(Context context, int language) {
        Locale locale;
        switch (language) {
            case 0:
                // Device locale from the system configuration, not whatever locale the app's own
                // resources currently hold.
                locale = Resources.getSystem().getConfiguration().locale;
                break;
            case 1:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 3:
                locale = Locale.ENGLISH;
                break;
            case 4:
                locale = Locale.GERMAN;
                break;
            case 5:
                locale = new Locale("es");
                break;
            case 6:
                locale = new Locale("pl");
                break;
            case 7:
                locale = Locale.FRANCE;
                break;
            case 8:
                locale = Locale.ITALIAN;
                break;
            case 9:
                locale = new Locale("nl");
                break;
            case 10:
                locale = Locale.KOREAN;
                break;
            case 11:
                locale = Locale.JAPAN;
                break;
            case 12:
                locale = new Locale("cs");
                break;
            case 13:
                locale = new Locale("ar");
                break;
            case 14:
                locale = new Locale("sk");
                break;
            case 15:
                locale = new Locale("hu");
                break;
            case 16:
                locale = new Locale("pt");
                break;
            case 17:
                locale = new Locale("tr");
                break;
            case 18:
                locale = new Locale("vi");
                break;
            case 19:
                locale = new Locale("ru");
                break;
            case 20:
                locale = new Locale("th");
                break;
            case 21:
                locale = new Locale("fa");
                break;
            case 22:
                locale = new Locale("iw");
                break;
            case 23:
                locale = new Locale("ms");
                break;
            default:
                locale = Locale.ENGLISH;
                break;
        }
        return locale;
    }


    /**
     * Resolves the index through getLocale and applies it with newWrap. The given context's
     * resources change in place, and a new configuration context is returned; callers should use
     * the returned context for localized lookups.
     */
    public static Context setDefaultLanguage(Context context, int language) {
        Context newContext = newWrap(context, getLocale(context, language));
        return newContext;
    }


    /**
     * Applies newLocale twice: to the existing Resources through updateConfiguration, and to a
     * fresh context built from the same configuration, which is returned.
     */
    public static Context newWrap(Context context, Locale newLocale) {
        // Sets the JVM default to US English whatever newLocale is. Default-locale formatting such
        // as String.format or toLowerCase() follows US rules, while resources follow newLocale.
        // The change applies process-wide, to every thread.
        Locale.setDefault(Locale.US);
        Configuration configuration = context.getResources().getConfiguration();
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        configuration.setLocale(newLocale);
        // From API 24 the configuration carries a locale list; a one-element list keeps it in line
        // with the single locale set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(newLocale));
        }
        // Updates the context's existing Resources object, so code holding the original context
        // also sees the new locale, not only users of the returned context.
        context.getResources().updateConfiguration(configuration, dm);
        // The returned context is built from the configuration object modified above.
        return context.createConfigurationContext(configuration);
    }

    /**
     * Runs the same steps as newWrap but returns the context it was given. Only the in-place
     * updateConfiguration carries the change; no configuration context is created.
     */
    public static Context wrap(Context context, Locale newLocale) {
        Locale.setDefault(Locale.US);
        Configuration configuration = context.getResources().getConfiguration();
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        configuration.setLocale(newLocale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(newLocale));
        }
        context.getResources().updateConfiguration(configuration, dm);
        return context;
    }

    /**
     * Maps the selection index (0 follows the system locale) to an APP_SUPPORT_LANGUAGE_TYPE value.
     */
    public static int getCurrentLanguage(int language) {
        // Holds an APP_SUPPORT_LANGUAGE_TYPE value, not a selection index.
        int systemLanguage;
        if (language == 0) {
            // Detects the device language the same way as getWebLanguage case 0, but returns type
            // values; an unlisted language gives 2 (EN). For example, "vi_VN" matches "vi" and
            // gives 13.
            Locale locale = Resources.getSystem().getConfiguration().locale;
            String lang = locale.toString();
            if (lang.startsWith(Locale.CHINESE.toString())) {
                if (lang.startsWith(Locale.SIMPLIFIED_CHINESE.toString())) {
                    systemLanguage = 0;
                } else {
                    systemLanguage = 1;
                }
            } else if (lang.startsWith(Locale.ENGLISH.toString())) {
                systemLanguage = 2;
            } else if (lang.startsWith("de")) {
                systemLanguage = 3;
            } else if (lang.startsWith("es")) {
                systemLanguage = 4;
            } else if (lang.startsWith("pl")) {
                systemLanguage = 5;
            } else if (lang.startsWith("fr")) {
                systemLanguage = 6;
            } else if (lang.startsWith("it")) {
                systemLanguage = 7;
            } else if (lang.startsWith("nl")) {
                systemLanguage = 8;
            } else if (lang.startsWith("ko")) {
                systemLanguage = 9;
            } else if (lang.startsWith("ja")) {
                systemLanguage = 10;
            } else if (lang.startsWith("cs")) {
                systemLanguage = 14;
            } else if (lang.startsWith("ar")) {
                systemLanguage = 17;
            } else if (lang.startsWith("sk")) {
                systemLanguage = 15;
            } else if (lang.startsWith("hu")) {
                systemLanguage = 16;
            } else if (lang.startsWith("pt")) {
                systemLanguage = 11;
            } else if (lang.startsWith("tr")) {
                systemLanguage = 26;
            } else if (lang.startsWith("vi")) {
                systemLanguage = 13;
            } else if (lang.startsWith("ru")) {
                systemLanguage = 12;
            } else if (lang.startsWith("th")) {
                systemLanguage = 19;
            } else if (lang.startsWith("fa")) {
                systemLanguage = 27;
            } else if (lang.startsWith("iw")) {
                systemLanguage = 20;
            } else if (lang.startsWith("ms")) {
                systemLanguage = 28;
            } else {
                systemLanguage = 2;
            }
        } else {
            // Selection 3, indices above 23 and negative indices fall to default and give
            // APP_SUPPORT_LANGUAGE_TYPE_EN. For example, selection 12 returns
            // APP_SUPPORT_LANGUAGE_TYPE_CS, which is 14.
            switch (language) {
                case 1:
                    systemLanguage = 0;
                    break;
                case 2:
                    systemLanguage = 1;
                    break;
                case 4:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_DE;
                    break;
                case 5:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_ES;
                    break;
                case 6:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_PL;
                    break;
                case 7:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_FR;
                    break;
                case 8:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_IT;
                    break;
                case 9:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_NL;
                    break;
                case 10:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_KO;
                    break;
                case 11:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_JA;
                    break;
                case 12:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_CS;
                    break;
                case 13:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_AR;
                    break;
                case 14:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_SK;
                    break;
                case 15:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_HU;
                    break;
                case 16:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_PT;
                    break;
                case 17:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_TR;
                    break;
                case 18:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_VI;
                    break;
                case 19:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_RU;
                    break;
                case 20:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_TH;
                    break;
                case 21:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_FA;
                    break;
                case 22:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_IW;
                    break;
                case 23:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_MS;
                    break;
                default:
                    systemLanguage = APP_SUPPORT_LANGUAGE_TYPE_EN;
                    break;
            }
        }
        return systemLanguage;
    }


    /**
     * Applies the selected locale through setDefaultLanguage, then returns a ContextThemeWrapper
     * around the localized context using the AppCompat no-action-bar theme.
     */
    public static ContextThemeWrapper attachBaseContext(Context context, int language) {
        Context contextLang = setDefaultLanguage(context, language);
        // Captured once here; the wrapper below copies it into every later override configuration,
        // so the locale chosen now survives calls to applyOverrideConfiguration.
        final Configuration configuration = contextLang.getResources().getConfiguration();
        return new ContextThemeWrapper(contextLang, R.style.Theme_AppCompat_NoActionBar) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    // setTo copies every field, so all values the caller placed in the override
                    // are replaced by the captured configuration, not just the locale. A null
                    // override goes to super unchanged.
                    overrideConfiguration.setTo(configuration);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        };

    }

}
