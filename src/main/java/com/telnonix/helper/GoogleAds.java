package com.telnonix.helper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telnonix.listener.InterstitialAdListener;

/**
 * Loads the banner of a screen and its interstitial, and reports the interstitial's events to the
 * screen's InterstitialAdListener: loaded, closed, or failed.
 */
public class GoogleAds {

    private Context mContext;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private InterstitialAdListener mInterstitialAdListener;

    /**
     * Requests the banner at once.
     */
    public GoogleAds(Context context, AdView adView) {
        mContext = context;
        mAdView = adView;
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    public void initializeInterstitialAd(String adUnitId) {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAdListener != null)
                    mInterstitialAdListener.adLoaded();
            }

            @Override
            public void onAdClosed() {
                if (mInterstitialAdListener != null)
                    mInterstitialAdListener.adClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (mInterstitialAdListener != null)
                    mInterstitialAdListener.AdFailed();
            }
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        mInterstitialAdListener = interstitialAdListener;
    }

    /**
     * Requests a new interstitial; a screen without one requests nothing. Every caller passes
     * false, and no rule reads the flag.
     */
    public void callInterstitialAds(boolean isTesting) {
        if (mInterstitialAd != null)
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean isInterstitialAdLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    /**
     * Shows a loaded interstitial, whose closing reports adClosed. Without one, AdFailed is
     * reported at once, so the screen waiting on the ad still opens.
     */
    public void showInterstitialAds(boolean isTesting) {
        if (isInterstitialAdLoaded()) {
            mInterstitialAd.show();
        } else if (mInterstitialAdListener != null) {
            mInterstitialAdListener.AdFailed();
        }
    }

    /**
     * Pauses the banner while its screen is paused.
     */
    public void stopAdsCall() {
        mAdView.pause();
    }

    public void startAdsCall() {
        mAdView.resume();
    }
}
