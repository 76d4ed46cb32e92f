package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for Tencent LiteAV's live player: there is no stream to play here. startPlay reports
 * PLAY_EVT_PLAY_BEGIN on the main thread unless stopped first; a snapshot is a blank bitmap.
 */
public class TXLivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;

    private final Runnable playBegin = new Runnable() {
        @Override
        public void run() {
            listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return enable;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Both arguments are ignored and no stream is opened, unlike the real player.
     */
    public int startPlay(String playUrl, int playType) {
        handler.post(playBegin);
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        handler.removeCallbacks(playBegin);
        return 0;
    }

    public void snapshot(final ITXSnapshotListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Gives a blank 16 by 9 bitmap rather than a frame of video, as the real player
                // would.
                listener.onSnapshot(Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
            }
        });
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }
}
