package com.vungle.publisher;

/**
 * Stand-in for the Vungle ads SDK: told whether init succeeded.
 */
public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable throwable);
}
