/*
 * Home screen that starts one of four feature screens, each only after an interstitial ad has
 * closed or failed. initData reads the notification preference and reschedules the daily alarm;
 * initViews sets up the toolbar, the banner and interstitial ads, and logs a view event, using the
 * context that initData assigns. Each index click stores the chosen screen in mIndexSelected and
 * sets mOpenActivity, and the ad listener callbacks then navigate through openActivity(). Back
 * press finishes only once a rating has been recorded, and the settings menu edits the
 * notification preference through an option dialog.
 */
package com.telnonix.photoeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnonix.helper.AppExceptionHandling;
import com.telnonix.helper.GoogleAds;
import com.telnonix.listener.DialogClickListener;
import com.telnonix.listener.InterstitialAdListener;
import com.telnonix.listener.OptionDialogClickListener;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.Global;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;
import com.telnonix.sharedPreference.SharedPref;

public class MainActivity extends BaseActivity implements DialogClickListener, InterstitialAdListener {


    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    /**
     * True from an index click until openActivity() runs; AdFailed navigates only while it is set.
     */
    private boolean mOpenActivity = false;
    /**
     * Values 1 to 4 choose the target screen; any other value makes openActivity() return without
     * navigating.
     */
    private int mIndexSelected = 1;
    /**
     * Set while the activity is paused, so the delayed ad reload queued in AdFailed is skipped
     * when it fires in the background.
     */
    private boolean isBreakAd = false;
    /**
     * Mirrors the stored preference, but while the option dialog is open it holds the user's
     * pending choice until ok or cancel.
     */
    private boolean mShowNotification = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;
        sharedPref = new SharedPref(this);
        exceptionHandling = new AppExceptionHandling(context, null, false);

        // While the preference is on, every start cancels and sets the daily alarm again; the
        // option dialog uses the same pair when it switches the preference on.
        mShowNotification = sharedPref.chkWeekly();
        if (mShowNotification) {
            Constants.cancelAlarm(context);
            Constants.setAlarmEveryDay(context);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSupportActionBar(mToolBar);
        // A null title hides the action bar's title text, leaving only the toolbar layout.
        getSupportActionBar().setTitle(null);

        googleAds = new GoogleAds(context, mAdView);
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        googleAds.setInterstitialAdListener(this);


        //Firebase Analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Main Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

    }

    /**
     * Clearing the flag first stops a later AdFailed from opening the screen a second time;
     * adClosed calls this method without checking the flag.
     */
    private void openActivity() {
        mOpenActivity = false;
        Class c;
        switch (mIndexSelected) {
            case 1:
                c = IndexOneActivity.class;
                break;
            case 2:
                c = IndexTwoActivity.class;
                break;
            case 3:
                c = IndexThreeActivity.class;
                break;
            case 4:
                c = IndexFourActivity.class;
                break;
            // Reached only if mIndexSelected was set to something other than 1 to 4, in which case
            // nothing opens.
            default:
                return;
        }

        openActivity(c);

    }

    private void rateUs() {

        try {
            // Tries marketLink1 first, and uses marketLink2 only when no installed app handles the
            // first link.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.marketLink1)));

        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Constants.marketLink2)));
        }
    }

    private void moreApps() {

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.moreAppsLink)));
    }

    /**
     * Sends plain text with a subject, through a chooser so the user picks the receiving app every
     * time.
     */
    private void shareApp() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                Constants.shareSubject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Constants.shareMessage);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Records the choice and asks for the interstitial; the screen itself opens later from
     * adClosed or AdFailed, never directly here.
     */
    public void indexOneOnClick(View v) {

        mOpenActivity = true;
        mIndexSelected = 1;
        googleAds.showInterstitialAds(false);
    }

    public void indexTwoOnClick(View v) {

        mOpenActivity = true;
        mIndexSelected = 2;
        googleAds.showInterstitialAds(false);

    }

    public void indexThreeOnClick(View v) {

        mOpenActivity = true;
        mIndexSelected = 3;
        googleAds.showInterstitialAds(false);

    }

    public void indexFourOnClick(View v) {

        mOpenActivity = true;
        mIndexSelected = 4;
        googleAds.showInterstitialAds(false);

    }

    public void AboutUsOnClick(View v) {
        openActivity(AboutActivity.class);
    }

    public void rateUsOnClick(View v) {
        rateUs();
    }

    public void moreAppsOnClick(View v) {
        moreApps();
    }

    public void shareAppOnClick(View v) {
        shareApp();
    }

    @Override
    public void onBackPressed() {

        // Once rateUsClick has stored the flag, back exits at once; until then the dialog's
        // buttons route to cancelClick (exit), okClick (stay) and rateUsClick.
        if (sharedPref.chkRateusShowed()) {
            finish();
        } else {

            new AppExceptionHandling(this, this).showAlertDialog("Rating & Feedback", "We would like to know your experience, please give us your feedback.");
        }

    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void AdFailed() {
        // Retries loading the interstitial after 30 * 1000 = 30000 ms, unless onPause has set
        // isBreakAd by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!isBreakAd) {
                    googleAds.callInterstitialAds(false);
                }
            }
        }, 30 * 1000);


        // A failed ad must not block navigation, so a pending click opens its screen straight
        // away.
        if (mOpenActivity) {
            openActivity();
        }
    }

    @Override
    public void adClosed() {
        // Requests the next interstitial before leaving, so one is ready when the user returns and
        // taps again.
        googleAds.callInterstitialAds(false);
        openActivity();
    }

    @Override
    public void cancelClick() {
        finish();
    }

    @Override
    public void okClick() {


    }

    @Override
    public void rateUsClick() {
        // Stored before opening the store, so later back presses exit without showing the dialog.
        sharedPref.rateusShowed(true);
        rateUs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBreakAd = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBreakAd = false;

        // Reloads the interstitial on every resume in which none is loaded, for example after a
        // retry was skipped while paused.
        if (!googleAds.isInterstitialAdLoaded()) {
            googleAds.callInterstitialAds(false);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    /**
     * The dialog opens on the current setting; optionSelect treats position 0 as on and any other
     * position as off. Example: stored on, the user picks position 1, so mShowNotification becomes
     * false; okClick sees it differs from the stored value, saves false, cancels the alarm and
     * logs "Off". cancelClick throws the choice away by reloading the stored value.
     */
    public void showOptionDialog() {
        new AppExceptionHandling(this, new OptionDialogClickListener() {
            @Override
            public void cancelClick() {
                mShowNotification = sharedPref.chkWeekly();
            }

            @Override
            public void okClick() {

                // Nothing is saved, rescheduled or logged when the choice equals the stored value.
                if (sharedPref.chkWeekly() != mShowNotification) {
                    sharedPref.setWeekly(mShowNotification);
                    String value = "Off";
                    if (mShowNotification) {
                        value = "On";

                        Constants.cancelAlarm(MainActivity.this);
                        Constants.setAlarmEveryDay(MainActivity.this);
                    } else {
                        Constants.cancelAlarm(MainActivity.this);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, value);
                    ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


                }
            }

            @Override
            public void optionSelect(int position) {
                mShowNotification = position == 0;
            }
        }).showOptionDialog(mShowNotification);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                showOptionDialog();
                return true;

            case R.id.action_privacy:

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.privacyPolicyLink)));
                return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
