/*
 * Robolectric tests for the main menu: they click its buttons, a toolbar menu item and the
 * back-press dialog, then check which activity or Uri is started next and whether the activity
 * finishes. The helpers share one pattern: act on MainActivity, idle the main looper so posted
 * work runs, then read the next started Intent or the latest dialog. The back-press tests also
 * read SharedPref. After the rate-us button in the dialog is chosen, its flag is stored and the
 * next back press finishes the screen.
 */
package com.telnonix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;
import com.telnonix.sharedPreference.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles first so starts posted to the main looper are recorded before the next started Intent
     * is read. If nothing was started, this throws a NullPointerException.
     */
    private String nextScreen(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A back press is expected to show a dialog, and the cast assumes the latest dialog is a
     * support AlertDialog.
     */
    private AlertDialog pressBack(MainActivity main) {
        main.onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Takes a DialogInterface button constant and runs posted work afterwards, so a dismissal or
     * finish is visible to the caller.
     */
    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachIndexButtonOpensItsScreenWhenNoAdIsFilled() {
        MainActivity main = start();
        // buttons and screens are parallel arrays: button i must open screens[i]. Each Intent is
        // consumed by nextScreen, so every iteration reads only the start caused by its own click.
        int[] buttons = {R.id.flex_maker_btn, R.id.songs_btn, R.id.wallpapers_btn, R.id.selfie_frame_btn};
        Class<?>[] screens = {IndexOneActivity.class, IndexTwoActivity.class, IndexThreeActivity.class, IndexFourActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(main));
        }
    }

    @Test
    public void aboutOpensAndItsArrowGoesBack() {
        MainActivity main = start();
        main.findViewById(R.id.about_btn).performClick();
        assertEquals(AboutActivity.class.getName(), nextScreen(main));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Toolbar toolbar = about.findViewById(R.id.toolbar);
        // The up arrow is looked up as any ImageButton child of the toolbar and clicked;
        // AboutActivity finishing shows the arrow goes back.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton)
                child.performClick();
        }
        assertTrue(about.isFinishing());
    }

    @Test
    public void linksOpenTheStoreTheShareChooserAndThePrivacyPolicy() {
        MainActivity main = start();
        main.findViewById(R.id.rate_us_btn).performClick();
        // Each link button starts a view Intent whose data string equals the matching Constants
        // link; getNextStartedActivity consumes it, so the following read sees only the next
        // click.
        assertEquals(Constants.marketLink1, shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.more_apps_btn).performClick();
        assertEquals(Constants.moreAppsLink, shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.share_app_btn).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send Intent in EXTRA_INTENT, which carries the share
        // subject and message.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.shareSubject, share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Constants.shareMessage, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(main).clickMenuItem(R.id.action_privacy);
        assertEquals(Constants.privacyPolicyLink, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateUsOpensTheWebStorePageWhenNoStoreAppHandlesTheMarketLink() {
        MainActivity main = start();
        // Registers a handler only for the web link marketLink2 and turns on activity checks.
        // Starting the marketLink1 Intent then fails to resolve, and the screen must fall back to
        // marketLink2.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.marketLink2));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(main.getApplication()).checkActivities(true);

        main.findViewById(R.id.rate_us_btn).performClick();
        assertEquals(Constants.marketLink2, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateUsInTheDialogIsRememberedSoTheNextBackFinishes() {
        MainActivity main = start();
        // The positive button is rate us: it must store the flag and open marketLink1 without
        // finishing. The second back press then finishes the screen.
        click(pressBack(main), DialogInterface.BUTTON_POSITIVE);

        assertTrue(new SharedPref(main).chkRateusShowed());
        assertEquals(Constants.marketLink1, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void okOnlyClosesTheDialogAndCancelFinishes() {
        MainActivity main = start();
        AlertDialog dialog = pressBack(main);
        // Neutral only dismisses the dialog. Negative finishes the screen without storing the
        // rate-us flag.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        click(pressBack(main), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertFalse(new SharedPref(main).chkRateusShowed());
    }
}
