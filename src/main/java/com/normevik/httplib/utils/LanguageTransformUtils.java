/*
 * Maps language identifiers from two sources onto one shared integer code. getSolretro takes
 * language tag strings, and getAilinkToSolretro takes an older numeric device code. Both return 6
 * for any input they do not list, so an unknown language and English give the same result.
 */
package com.normevik.httplib.utils;

public class LanguageTransformUtils {

    /**
     * 新旧语言类型转换
     */
    public static int getSolretro(String content) {
        int type;
        // A switch on String throws NullPointerException for null, and matching is exact and
        // case-sensitive, so "en-US", "zh-hans" or plain "zh" fall to the default of 6.
        switch (content) {
            // English returns the same 6 as the default, so callers cannot tell English from an
            // unrecognised tag.
            case "en":
                type = 6;//其他
                break;


            //简体中文
            case "zh-Hans":
                type = 2;
                break;
            //繁體中文
            case "zh-Hant":
                type = 3;
                break;


            case "cs":
                type = 33;
                break;
            case "de":
                type = 37;
                break;
            case "ja":
                type = 101;
                break;
            case "hu":
                type = 91;
                break;
            case "vi":
                type = 151;
                break;
            case "tr":
                type = 143;
                break;
            case "th":
                type = 141;
                break;
            case "ko":
                type = 103;
                break;
            case "pl":
                type = 119;
                break;
            case "it":
                type = 95;
                break;
            case "fr":
                type = 80;
                break;
            case "nl":
                type = 111;
                break;
            case "es":
                type = 54;
                break;
            case "sk":
                type = 131;
                break;
            case "pt":
                type = 121;
                break;
            case "ru":
                type = 127;
                break;
            case "ar":
                type = 8;
                break;
            default:
                type = 6;
                break;

        }

        return type;

    }

    /**
     * 旧设备语言类型转换成新的
     */
    public static int getAilinkToSolretro(int content) {
        int type;
        // For example, old code 4 gives 37, which is the value getSolretro returns for "de". Code
        // 3, code 0 and any value above 20 are not listed, so they reach the default.
        switch (content) {
            // The target values match getSolretro, so both converters share one numbering.
            case 12: //捷克语
                type = 33;
                break;
            case 4://德语
                type = 37;
                break;
            case 11://日语
                type = 101;
                break;
            case 15://匈牙利语
                type = 91;
                break;
            case 18://越南语
                type = 151;
                break;
            case 17://土耳其语
                type = 143;
                break;
            case 20://泰文
                type = 141;
                break;
            case 10://韩语
                type = 103;
                break;
            case 6://波兰语
                type = 119;
                break;
            case 8://意大利语
                type = 95;
                break;
            case 7://法语
                type = 80;
                break;
            case 9://荷兰语
                type = 111;
                break;
            case 5://西班牙语
                type = 54;
                break;
            case 14://斯洛伐克语
                type = 131;
                break;
            case 16://葡萄牙语
                type = 121;
                break;
            case 19://俄语
                type = 127;
                break;
            case 13://阿拉伯语
                type = 8;
                break;
            case 1://简体中文
                type = 2;
                break;
            case 2://繁體中文
                type = 3;
                break;
            default:
                // Any unlisted old code maps to 6.
                type = 6;//其他
                break;
        }
        return type;


    }

}
