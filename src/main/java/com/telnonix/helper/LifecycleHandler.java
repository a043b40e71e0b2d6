package com.telnonix.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Counts the app's screens between start and stop, so a notification tap knows whether the app
 * is already on screen.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * The handler the application registered; the count lives in it, one per process.
     */
    private static LifecycleHandler sLifecycleHandler;
    private int mStarted = 0;

    public LifecycleHandler() {
        sLifecycleHandler = this;
    }

    /**
     * True when no screen of the app is showing, so the tap should open the app; false while one
     * is.
     */
    public static boolean isAppRunningNotif(Context context) {
        return sLifecycleHandler == null || sLifecycleHandler.mStarted <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
