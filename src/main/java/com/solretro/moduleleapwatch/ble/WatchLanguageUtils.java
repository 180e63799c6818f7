/*
 * Maps a locale string such as "fr_FR" to an int language ID by testing its prefix against a fixed
 * chain of language codes and returning the first match; null, empty and unmatched strings get 4,
 * the same ID as English.
 */
package com.solretro.moduleleapwatch.ble;

import android.text.TextUtils;

import java.util.Locale;

public class WatchLanguageUtils {

    /**
     * Prefix tests are case-sensitive, so "EN-us" gets the default 4 and a three-letter code
     * starting with a listed one, such as "hrv", matches that listed code.
     */
    public static int getLanguageId(String language) {
        // 4 is both the default and the English ID, so a caller cannot tell an unknown language
        // from English.
        int languageId = 4;
        if (TextUtils.isEmpty(language)) {
            return languageId;
        }
        // Locale.CHINESE.toString() is "zh". Tags beginning "zh-Hans", "zh-CN" or "zh-SG" (with
        // "-" or "_") count as simplified; any other zh tag, including a plain "zh", gets 1.
        if (language.startsWith(Locale.CHINESE.toString())) {
            String tag = language.replace('_', '-');
            if (tag.startsWith("zh-Hans") || tag.startsWith("zh-CN") || tag.startsWith("zh-SG")) {
                languageId = 0;
            } else {
                languageId = 1;
            }
        } else if (language.startsWith("ja")) {
            languageId = 2;
        } else if (language.startsWith("ko")) {
            languageId = 3;
        } else if (language.startsWith("en")) {
            // Sets the value it already holds, but taking this branch still stops the later tests.
            languageId = 4;
        } else if (language.startsWith("fr")) {
            languageId = 5;
        } else if (language.startsWith("de")) {
            languageId = 6;
        } else if (language.startsWith("it")) {
            languageId = 7;
        } else if (language.startsWith("nl")) {
            languageId = 8;
        } else if (language.startsWith("pt")) {
            languageId = 9;
        } else if (language.startsWith("es")) {
            languageId = 10;
        } else if (language.startsWith("sv")) {
            languageId = 11;
        } else if (language.startsWith("cs")) {
            languageId = 12;
        } else if (language.startsWith("da")) {
            languageId = 13;
        }else if (language.startsWith("pl")) {
            languageId = 14;
        } else if (language.startsWith("ru")) {
            languageId = 15;
        } else if (language.startsWith("tr")) {
            languageId = 16;
        } else if (language.startsWith("he")|| language.startsWith("iw")) {
            // Both "he" and "iw" give 17, because java.util.Locale may report Hebrew as "iw".
            languageId = 17;
        } else if (language.startsWith("th")) {
            languageId = 18;
        } else if (language.startsWith("hu")) {
            languageId = 19;
        }else if (language.startsWith("ro")) {
            languageId = 20;
        }else if (language.startsWith("ar")) {
            languageId = 21;
        }else if (language.startsWith("vi")) {
            languageId = 22;
        }else if (language.startsWith("hr")) {
            languageId = 23;
        }
        else if (language.startsWith("el")) {
            languageId = 24;
        }
        else if (language.startsWith("uk")) {
            languageId = 25;
        }else if (language.startsWith("bg")) {
            languageId = 26;
        }else if (language.startsWith("hy")) {
            languageId = 27;
        }
        else if (language.startsWith("ms")) {
            languageId = 28;
        }
        else if (language.startsWith("in")) {
            // "in" is the code java.util.Locale may use for Indonesian; only that form is tested,
            // so "id" gets the default 4.
            languageId = 29;
        }
        else if (language.startsWith("bn")) {
            languageId = 30;
        }
        else if (language.startsWith("fa")) {
            languageId = 31;
        }
        else if (language.startsWith("fi")) {
            languageId = 32;
        }else if (language.startsWith("nb")) {
            // Only "nb" is tested, so "no" and "nn" get the default 4.
            languageId = 33;
        }else if (language.startsWith("hi")) {
            languageId = 34;
        }
        // The result is always in 0..34.
        return languageId;
    }
}
