package com.zalvolin.cdh.fzsfrz.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * 游戏房间背景音乐: one player for an asset file (e.g. "game_bg1.mp3"), shared by the rooms.
 */
public class BackgroundMusic {

    private static BackgroundMusic instance;
    private Context context;
    private MediaPlayer player;
    private boolean paused;

    private BackgroundMusic(Context context) {
        // Holds the application context, so the shared instance keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The context only matters on the first call; later calls return the existing player holder.
     */
    public static BackgroundMusic getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusic(context);
        }
        return instance;
    }

    /**
     * Starts the asset from the beginning, replacing whatever was playing.
     */
    public void playBackgroundMusic(String path, boolean isLoop) {
        // Releasing first means switching tracks never leaves two players running.
        release();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(path);
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // Closing the descriptor is allowed once setDataSource has returned.
            fd.close();
            player.setLooping(isLoop);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public void pauseBackgroundMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * Only music paused by pauseBackgroundMusic starts again; stopped music stays stopped.
     */
    public void resumeBackgroundMusic() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public void stopBackgroundMusic() {
        if (player != null) {
            // A stopped MediaPlayer needs prepare before it can start again, so only
            // playBackgroundMusic restarts it.
            player.stop();
            paused = false;
        }
    }

    /**
     * Frees the player; the next getInstance makes a new one.
     */
    public void end() {
        release();
        instance = null;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        paused = false;
    }
}
