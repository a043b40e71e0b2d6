/*
 * Stand-in for the ad service's AdListener (the ad service is not rebuilt here): the events an
 * interstitial reports; each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
