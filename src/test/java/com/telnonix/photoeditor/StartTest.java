/*
 * Follows the launcher path. The test checks that the application class is Global and builds the
 * activity named in the package's launch Intent. It then checks that the splash ignores back and,
 * after 1900 to 2100 ms of main-looper time, starts MainActivity and finishes. The started Intent
 * is then used to set up MainActivity, so the menu's onCreate runs with whatever the splash
 * passed.
 */
package com.telnonix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the launcher does: Global, the splash for 2 s, then the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentReachesTheMainMenuAfterTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Global);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // Back during the splash must not finish it.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // Nothing is started at 1900 ms and MainActivity is started by 2100 ms, which bounds the
        // splash delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName() + ", reached "
                + main.getClass().getSimpleName() + " (main menu)");
    }
}
