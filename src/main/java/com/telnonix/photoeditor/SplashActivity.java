package com.telnonix.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.Global;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;
import com.telnonix.sharedPreference.SharedPref;

/**
 * Shows the splash for mTimePassed milliseconds, then opens MainActivity and finishes, so back
 * cannot return to it.
 */
public class SplashActivity extends BaseActivity {

    //time in milliseconds to be passed for opening next activity
    private long mTimePassed = 2000;
    private boolean activityClosed = false;
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the app's task already exists and the launcher starts it again, this extra instance
        // closes so the existing task shows. context then stays null, and initViews checks for
        // that.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        context = this;
        sharedPref = new SharedPref(context);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (context == null) {
            return;
        }

        //Firebase Analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Splash Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    private void openActivity() {
        openActivity(MainActivity.class);
        finish();
    }

    /**
     * Back is ignored, so the splash cannot be left before the timer fires.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onPause() {
        activityClosed = true;
        // Cancels the pending open, so a paused splash never launches MainActivity from the
        // background.
        handler.removeCallbacks(openNextScreen);
        super.onPause();
    }

    @Override
    protected void onResume() {
        activityClosed = false;
        // Removing first keeps only one pending callback. Each resume restarts the full 2000 ms
        // wait.
        handler.removeCallbacks(openNextScreen);
        handler.postDelayed(openNextScreen, mTimePassed);
        super.onResume();
    }

    //opens the next activity once the time has passed
    private Runnable openNextScreen = new Runnable() {
        @Override
        public void run() {
            openActivity();
        }
    };
}
