/*
 * Template for the app's screens: onCreate inflates the layout that getLayoutId names, binds
 * annotated views, then calls the two init hooks each subclass supplies. Helpers start other
 * activities with optional extras, and the ad helper is paused and resumed with the activity. The
 * protected fields are never set here, so each stays null unless a subclass assigns it.
 */
package com.telnonix.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.telnonix.helper.AppExceptionHandling;
import com.telnonix.helper.GoogleAds;
import com.telnonix.sharedPreference.SharedPref;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected GoogleAds googleAds;
    protected SharedPref sharedPref;
    protected AppExceptionHandling exceptionHandling;

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);

        // Data is set up before views, so initViews can use the fields that initData sets.
        initData(savedInstanceState);
        initViews(savedInstanceState);
    }

    protected void openActivity(Class clazz) {
        openActivity(clazz, null);
    }

    /**
     * Any failure, such as an activity missing from the manifest, is only printed, so the caller
     * gets no signal.
     */
    protected void openActivity(Class clazz, Bundle extras) {
        try {
            Intent intent = new Intent(this, clazz);
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void openActivityForResult(int requestCode, Class clazz) {
        openActivityForResult(requestCode, clazz, null);
    }

    /**
     * The requestCode comes back in onActivityResult so the caller can tell which screen answered.
     */
    protected void openActivityForResult(int requestCode, Class clazz, Bundle extras) {

        try {
            Intent intent = new Intent(this, clazz);
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // googleAds is null unless a subclass sets it, and then pausing and resuming do nothing.
        if (googleAds != null)
            googleAds.stopAdsCall();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (googleAds != null)
            googleAds.startAdsCall();
    }
}
