/*
 * Holds one shared TextToSpeech engine. init creates it, getInstance returns it, and shutdown
 * releases it and clears the instance so a later init builds a new one. The speech language is
 * chosen once the engine reports ready, from the language id saved through SP.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音服务
 */

public class TTsUtils {
    private static TTsUtils tTsUtils;
    private TextToSpeech textToSpeech;

    private TTsUtils(Context context) {
        initTTs(context);
    }

    /**
     * Until this runs, and after shutdown, getInstance returns null.
     */
    public static void init(Context context) {
        if (tTsUtils == null) {
            synchronized (TTsUtils.class) {
                if (tTsUtils == null) {
                    tTsUtils = new TTsUtils(context);
                }
            }
        }
    }

    /**
     * 关闭语音服务
     */
    public void shutdown() {
        textToSpeech.shutdown();
        textToSpeech = null;
        tTsUtils = null;
    }

    public static TTsUtils getInstance() {
        return tTsUtils;
    }

    private void initTTs(Context context) {
        //实例化自带语音对象
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                // Runs asynchronously once the engine is ready and reads SP.getInstance(), so
                // SP.init must have been called before then. On a failed status no language is
                // set.
                if (status == TextToSpeech.SUCCESS) {
                    //语言 0、1 使用中文，其余使用英文
                    int languageCurrent = LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId());
                    // Language values 0 and 1 use Locale.CHINA; every other value uses English.
                    if (languageCurrent != 0 && languageCurrent != 1) {
                        textToSpeech.setLanguage(Locale.ENGLISH);
                    } else {
                        textToSpeech.setLanguage(Locale.CHINA);
                    }

                }
            }
        });
        //设置音调
        textToSpeech.setPitch(1.0f);
        //设置语速
        textToSpeech.setSpeechRate(1.0f);
    }

    public void TextToSpeech(String s) {
        // Text that arrives while the engine is still speaking is dropped, not queued; otherwise
        // QUEUE_FLUSH replaces anything still pending.
        if (textToSpeech != null && !textToSpeech.isSpeaking()) {
            textToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
