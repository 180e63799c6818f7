/*
 * Plays the device's default notification, phone ringtone or alarm sound, and drives a looping
 * vibration, through one shared instance that is created lazily. A single current Ringtone is
 * held, and starting another sound replaces the held reference. The call-ringtone methods reuse an
 * existing call ringtone and only restart it when it has stopped. closeMediaPlayer stops both the
 * ringtone and the vibration.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 播放默认铃声
 */
public class PlayDefaultSoundUtils {

    /**
     * The most recently started sound; closeMediaPlayer stops it.
     */
    private Ringtone mRingtone;
    /**
     * True only while mRingtone holds the phone ringtone, which lets the call methods reuse it.
     */
    private boolean mIsCallRingtone;
    private Vibrator mVibrator;

    /**
     * Created on first use under a class lock, with a double check.
     */
    private static PlayDefaultSoundUtils mInstance = null;

    public static PlayDefaultSoundUtils getInstance() {
        if (mInstance == null) {
            synchronized (PlayDefaultSoundUtils.class) {
                if (mInstance == null) {
                    mInstance = new PlayDefaultSoundUtils();
                }
            }
        }
        return mInstance;
    }

    private PlayDefaultSoundUtils() {
    }

    /**
     * 播放系统铃声
     *
     * @param context
     * @throws Exception
     */
    public void defaultMediaPlayer(Context context) throws Exception {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); // 获取设置的通知铃声
        // Replaces the held ringtone without stopping the previous one.
        mRingtone = RingtoneManager.getRingtone(context, uri);
        mIsCallRingtone = false;
        mRingtone.play();
    }

    /**
     * 播放系统来电铃声
     */
    public synchronized void defaultCallMediaPlayer(Context context) throws Exception {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE); // 获取设置的手机铃声
        // Reuses the existing ringtone only if it was created for the phone ringtone.
        if (mRingtone == null || !mIsCallRingtone) {//当前mRingtone为null或非来电铃声,则需要重新获取
            if (mRingtone != null) {
                // Stops the previous notification or alarm sound before the call ringtone replaces
                // it.
                mRingtone.stop();
            }
            mRingtone = RingtoneManager.getRingtone(context, uri);
            mIsCallRingtone = true;
            mRingtone.play();
        } else {
            if (!mRingtone.isPlaying()) {//不在播放时,则需要重新播放
                mRingtone.play();
            }
        }
    }

    /**
     * 播放系统来电铃声加震动
     */
    public synchronized void defaultCallMediaPlayerAndVibrate(Context context) {
        try {
            if (mRingtone == null || !mIsCallRingtone) {//当前mRingtone为null或非来电铃声,则需要重新获取
                if (mRingtone != null) {
                    mRingtone.stop();
                }
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE); // 获取设置的手机铃声
                mRingtone = RingtoneManager.getRingtone(context, uri);
                mIsCallRingtone = true;
                mRingtone.play();
            } else {
                if (!mRingtone.isPlaying()) {//不在播放时,则需要重新播放
                    mRingtone.play();
                }
            }
            // Vibrates with a 500 ms base until closeMediaPlayer cancels it; exceptions here are
            // logged, not thrown.
            vibrate(context, 500, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 播放系统闹铃
     *
     * @param context
     */
    public void defaultAlarmMediaPlayer(Context context) {
        // Like the notification sound, this marks the held ringtone as not a call ringtone, so the
        // next call method replaces it.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM); // 获取设置的闹钟铃声
        mRingtone = RingtoneManager.getRingtone(context, uri);
        mIsCallRingtone = false;
        mRingtone.play();
    }

    /**
     * 手动关闭系统声音
     */
    public synchronized void closeMediaPlayer() {
        if (mRingtone != null) {
            // Stops whichever sound was started last; sounds replaced earlier without a stop are
            // not reached.
            mRingtone.stop();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    /**
     * With 500 the pattern is {500, 250, 500, 250}; Android reads the first entry as an off time,
     * and repeat index 0 loops the pattern until cancel().
     */
    public void vibrate(Context context, long millisecond, int number) {

        // The service is looked up once, from the first context passed in, then reused.
        if (mVibrator == null) {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // 按震动/停顿交替的模式循环震动
        mVibrator.vibrate(new long[]{millisecond, millisecond >> 1, millisecond, millisecond >> 1}, 0);
    }

}
