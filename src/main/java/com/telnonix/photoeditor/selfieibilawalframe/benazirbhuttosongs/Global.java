package com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.onesignal.OneSignal;
import com.telnonix.helper.LifecycleHandler;
import com.telnonix.onesignalhandler.NotificationOpenedHandler;
import com.telnonix.onesignalhandler.NotificationReceivedHandler;

/**
 * The application: sets up analytics, the image loader and the push handlers once per process,
 * and counts the app's started screens through LifecycleHandler.
 */
public class Global extends Application {

    /**
     * Every screen logs its events through this instance.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler(this))
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .init();

        registerActivityLifecycleCallbacks(new LifecycleHandler());
    }
}
