package com.tencent.rtmp;

/** Stand-in for Tencent LiteAV's constants: the render mode and play event the app uses. */
public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
}
