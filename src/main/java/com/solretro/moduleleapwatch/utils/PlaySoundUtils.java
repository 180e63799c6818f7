/*
 * Plays a short sound through the one MediaPlayer held by a lazily created singleton.
 * playRawMediaPlayer replaces any current player. The SD, HTTP and assets variants do nothing
 * while a player exists, so closeMediaPlayer must be called before they can play. Those three
 * prepare asynchronously and start playback from onPrepared.
 */
package com.solretro.moduleleapwatch.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放声音
 */
public class PlaySoundUtils implements MediaPlayer.OnPreparedListener {

    /**
     * Null until a play method creates a player, and null again after closeMediaPlayer.
     */
    private MediaPlayer mMediaPlayer;
    private static PlaySoundUtils mInstance;

    public static PlaySoundUtils getInstance() {
        if (mInstance == null) {
            synchronized (PlaySoundUtils.class) {
                if (mInstance == null) {
                    mInstance = new PlaySoundUtils();
                }
            }
        }
        return mInstance;
    }

    private PlaySoundUtils() {
    }

    /**
     * 播放资源文件的声音
     */
    public void playRawMediaPlayer(Context context, int rawId) {
        // Releases the previous player before replacing it, which frees its resources and stops
        // its sound.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(context, rawId);
        mMediaPlayer.setOnPreparedListener(this);
        // MediaPlayer.create 返回的播放器已准备好，直接播放
        mMediaPlayer.start();
    }

    /**
     * 播放sd卡的声音
     */
    public void playSdMediaPlayer(String url) throws IOException {
        // Returns without playing while any player exists, including one that has finished, until
        // closeMediaPlayer clears it.
        if (mMediaPlayer != null) {
            return;
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setDataSource(url);
        mMediaPlayer.prepareAsync();
    }

    public void playHttpMediaPlayer(String url) throws IOException {
        if (mMediaPlayer != null) {
            return;
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setDataSource(url);
        mMediaPlayer.prepareAsync();
    }

    /**
     * 播放Assets文件夹下的指定的声音文件
     *
     * @param fileName Assets文件路径
     */
    public void playAssetsMediaPlayer(Context context, String fileName) throws IOException {
        if (mMediaPlayer != null) {
            return;
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        AssetFileDescriptor fileDescriptor = context.getAssets().openFd(fileName);
        mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
        // Preparation runs in the background, and looping is set on the same player before it
        // starts. The descriptor is closed once setDataSource has been given its range.
        mMediaPlayer.prepareAsync();
        mMediaPlayer.setLooping(true);//循环播放
        fileDescriptor.close();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Skips start if the player is already playing.
        if (mp != null && !mp.isPlaying()) {
            mp.start();
        }
    }

    /**
     * 关闭播放器
     */
    public synchronized void closeMediaPlayer() {
        // Clearing the field lets the SD, HTTP and assets methods play again.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
