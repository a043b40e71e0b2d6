package com.telnonix.listener;

/**
 * Interface to get callbacks from google interstitial ad b/w app
 */

public interface InterstitialAdListener {
    /**
     * These are the ad's events: loaded, closed, or failed to load.
     */
    void adLoaded();

    void adClosed();

    /**
     * Implementers must override this exact name, capital A included.
     */
    void AdFailed();
}
