/*
 * Sends media control commands and volume changes for the music stream to the system audio
 * service, through one lazily created shared instance. Track commands go out as a key-down event
 * followed by a key-up event, so the active media session sees one full button press. The volume
 * methods adjust or set STREAM_MUSIC with the system volume UI shown. No state is kept between
 * calls, and each method looks up the AudioManager from the Context it is given.
 */
package com.solretro.moduleleapwatch.utils;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

public class WatchAudioManagerUtil {

    private static WatchAudioManagerUtil sInstance;

    /**
     * Double-checked creation: the null test outside the lock skips synchronization once the
     * instance exists, and the second test inside the lock stops two threads that both saw null
     * from each building one.
     */
    public static WatchAudioManagerUtil getInstance() {
        if (sInstance == null) {
            synchronized (WatchAudioManagerUtil.class) {
                if (sInstance == null) {
                    sInstance = new WatchAudioManagerUtil();
                }
            }
        }
        return sInstance;
    }

    private WatchAudioManagerUtil() {
    }

    /**
     * 播放
     */
    public void playMusic(Context context) {
        // The play/pause key is a toggle, so this starts playback when paused and pauses it when
        // playing.
        KeyEvent keyEvent01 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        KeyEvent keyEvent02 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent01);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent02);
    }

    /**
     * 下一个
     *
     * @param context context
     */
    public void nextMusic(Context context) {
        KeyEvent keyEvent01 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        KeyEvent keyEvent02 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent01);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent02);
    }

    /**
     * 上一个
     */
    public void lastMusic(Context context) {
        // Moves to the previous track with the media previous key; the down/up pair is sent
        // because a lone down event is not a complete press.
        KeyEvent keyEvent01 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        KeyEvent keyEvent02 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent01);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent02);
    }

    /**
     * 增加音量
     */
    public void setVolumeAdd(Context context) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 减低音量
     */
    public void setVolumeLess(Context context) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 设置音量 0.0 - 1.0
     */
    public void setVolume(Context context, float value) {
        // Maps a 0.0 to 1.0 fraction onto the device's volume steps, e.g. a maximum of 15 and a
        // value of 0.5 give round(7.5) = 8; FLAG_PLAY_SOUND also plays the feedback tone.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int myvolume = Math.round(value * mStreamVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, myvolume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }
}
