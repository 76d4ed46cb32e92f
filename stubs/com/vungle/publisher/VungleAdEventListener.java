package com.vungle.publisher;

/**
 * Stand-in for the Vungle ads SDK: told when an ad starts and ends.
 */
public interface VungleAdEventListener {
    void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdStart(String placementReferenceId);

    void onUnableToPlayAd(String placementReferenceId, String reason);

    void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable);
}
