package com.tencent.rtmp;

import android.os.Bundle;

/** Stand-in for Tencent LiteAV's play listener: play events and network status. */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
