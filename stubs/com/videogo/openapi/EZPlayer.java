package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Ezviz camera player: there is no camera here. startRealPlay sends the
 * play-success message (102) to the handler; a captured picture is a blank bitmap.
 */
public class EZPlayer {
    private static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    private Handler handler;

    public void setSurfaceHold(SurfaceHolder holder) {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean startRealPlay() {
        handler.sendEmptyMessage(MSG_REALPLAY_PLAY_SUCCESS);
        return true;
    }

    public boolean stopRealPlay() {
        handler.removeMessages(MSG_REALPLAY_PLAY_SUCCESS);
        return true;
    }

    public Bitmap capturePicture() {
        return Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
    }
}
