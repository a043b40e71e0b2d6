/*
 * Stand-in for the ad service's InterstitialAd (the ad service is not rebuilt here): every request
 * is answered with no fill, from the main looper after a short delay as after a real request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /**
     * How long the stand-in service takes to answer a request, in milliseconds.
     */
    public static final long ANSWER_DELAY = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        }, ANSWER_DELAY);
    }

    /**
     * Never true: no request is filled.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing, as no ad is loaded.
     */
    public void show() {
    }
}
