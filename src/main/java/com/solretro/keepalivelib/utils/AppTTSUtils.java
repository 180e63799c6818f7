/*
 * A singleton wrapper around Android TextToSpeech that either speaks text or synthesizes it to a
 * file under the external cache directory. init stores the context and creates the engine. Because
 * engine setup is asynchronous, startTTS and saveTTS record the text and the requested mode in
 * mData and mTypePlay, and onInit replays the last request once Chinese (Locale.CHINA) is
 * confirmed as available. clear shuts the engine down and drops the instance, so the next
 * getInstance builds a fresh one that needs init again.
 */
package com.solretro.keepalivelib.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class AppTTSUtils {
    private TextToSpeech mTextToSpeech;
    private Context mContext;
    /**
     * Set true only in onInit after the language check passes; until then requests are deferred.
     */
    private boolean mInitStatus = false;
    private static AppTTSUtils sAppTTSUtils;
    private boolean mTypePlay = false;
    private String mData;

    private AppTTSUtils() {

    }

    public static AppTTSUtils getInstance() {
        if (sAppTTSUtils == null) {
            synchronized (AppTTSUtils.class) {

                sAppTTSUtils = new AppTTSUtils();

            }
        }
        return sAppTTSUtils;
    }

    public void init(Context context) {
        mContext = context;
        try {
            initTTS(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTTS(Context context) {
        // The old engine is shut down before it is replaced, so only one engine is held at a time.
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }

        mTextToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                //TTS初始化成功
                if (status == TextToSpeech.SUCCESS) {
                    //设置朗读语言
                    if (mTextToSpeech == null) {
                        return;
                    }
                    // Any result other than LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE leaves
                    // mInitStatus false. Later startTTS calls then create the engine again, and
                    // saveTTS calls return without saving.
                    int supported = mTextToSpeech.setLanguage(Locale.CHINA);
                    if ((supported != TextToSpeech.LANG_AVAILABLE)
                            && (supported != TextToSpeech.LANG_COUNTRY_AVAILABLE)) {
                        KeepLog.i("TTS暂不支持该语言.");
                    } else {

                        if (mTextToSpeech != null) {
                            mTextToSpeech.setSpeechRate(1f); //设置语速
                            mTextToSpeech.setPitch(1f);//设置音调

                            mInitStatus = true;
                            // Replays whichever of startTTS or saveTTS was called last, using the
                            // text it stored.
                            if (mTypePlay) {
                                startTTS(mData);
                            } else {
                                saveTTS(mData);
                            }
                        }
                    }
                } else {
                    KeepLog.i("TTS初始化失败.");
                }
            }
        });
    }

    public void startTTS(String data) {
        try {
            mData = data;
            mTypePlay = true;
            // Before setup is confirmed, this creates a new engine from the context stored by init
            // and leaves the speaking to onInit.
            if (mInitStatus == false) {
                initTTS(mContext);

                return;
            }
            if (mTextToSpeech != null) {
                HashMap<String, String> hashMap = new HashMap<>();

                // The text itself serves as the utterance id. QUEUE_ADD places it after anything
                // already queued instead of interrupting.
                hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, data);
                mTextToSpeech.speak(data, TextToSpeech.QUEUE_ADD, hashMap);//开始播放

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveTTS(String data) {
        try {
            mData = data;

            mTypePlay = false;
            // Unlike startTTS, this does not create the engine again; the request is only kept for
            // a pending onInit.
            if (mInitStatus == false) {
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, data);
            // The folder path already ends in "/", and another "/" is added before the file name.
            // For example, "hello world" is written to ".../TTStoVideo//helloworld.mp3", with its
            // spaces removed. mkdir creates only the last folder.
            String dir = mContext.getApplicationContext().getExternalCacheDir() + "/TTStoVideo/";
            File file = new File(dir);
            if (!file.exists()) {//如果文件夹不存在
                file.mkdir();//创建文件夹
            }

            String fileName = data.replaceAll(" ", "");

            int result = mTextToSpeech.synthesizeToFile(data, hashMap, dir + "/" + fileName + ".mp3");//开始保存
            if (result == TextToSpeech.SUCCESS) {
                KeepLog.i("保存成功");
            } else {
                KeepLog.i("保存失败");
            }
        } catch (Exception e) {
            KeepLog.i("保存失败");
            e.printStackTrace();
        }
    }

    public void clear() {
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();//关闭，释放资源
            mTextToSpeech = null;
        }
        // The next getInstance builds a new instance whose mContext is unset, so init must be
        // called before any play or save.
        sAppTTSUtils = null;
    }
}
