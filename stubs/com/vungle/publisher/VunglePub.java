package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Vungle ads SDK, with no ad server: init succeeds and makes its placements
 * playable, loadAd makes one playable, and playAd reports the start and the end of a fully
 * watched ad at once.
 */
public class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private final Set<String> playable = new HashSet<>();
    private final List<VungleAdEventListener> listeners = new ArrayList<>();

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String[] placementIds, VungleInitListener listener) {
        playable.addAll(Arrays.asList(placementIds));
        listener.onSuccess();
    }

    public void clearAndSetEventListeners(VungleAdEventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    public void loadAd(String placementId) {
        playable.add(placementId);
    }

    public void playAd(String placementId, AdConfig adConfig) {
        // Plays any placement, even one not playable, where the real SDK calls onUnableToPlayAd
        // instead.
        for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
            listener.onAdStart(placementId);
            listener.onAdEnd(placementId, true, false);
        }
    }
}
