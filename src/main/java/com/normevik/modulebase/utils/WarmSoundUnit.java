/*
 * Keeps one shared MediaPlayer that plays an asset file. init must run first to store the
 * application Context; without it, playMusicLooping does nothing. Each new track stops and
 * releases the previous player, and clear ends playback and drops the Context.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Plays a sound from the app's assets (e.g. background music while skipping), looping or once.
 */
public class WarmSoundUnit {

    private static WarmSoundUnit sInstance;
    private Context mContext;
    private MediaPlayer mMediaPlayer;

    public static WarmSoundUnit getInstance() {
        if (sInstance == null) {
            sInstance = new WarmSoundUnit();
        }
        return sInstance;
    }

    public void init(Context context) {
        // The application Context is kept so that the shared instance never holds an Activity.
        mContext = context.getApplicationContext();
    }

    /** 循环播放 assets 里的音乐 */
    public void playMusicLooping(String assetName) {
        stopMusic();
        if (mContext == null) {
            return;
        }
        // The asset descriptor closes when this block ends, after prepare has used it; any failure
        // releases the half-built player through stopMusic.
        try (AssetFileDescriptor afd = mContext.getAssets().openFd(assetName)) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopMusic();
        }
    }

    public void stopMusic() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // 还没开始播放
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /** 停止并放开 Context */
    public void clear() {
        stopMusic();
        mContext = null;
    }
}
