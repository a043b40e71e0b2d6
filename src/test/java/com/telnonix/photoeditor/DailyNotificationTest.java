/*
 * Tests, under Robolectric, the daily reminder that MainActivity sets up. The alarm is scheduled
 * on start, and the Settings dialog turns it off or on, with the choice stored through SharedPref.
 * The alarm first fires at the next 18:00 and repeats daily. Firing it posts a notification whose
 * tap opens AlarmNotification, which starts SplashActivity only when no MainActivity has been set
 * up. Every test reads alarms from the one shadow alarm manager of the shared application context.
 */
package com.telnonix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;
import com.telnonix.sharedPreference.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    private final Context mApp = RuntimeEnvironment.getApplication();
    /**
     * Alarms the app sets are read back from this shadow rather than from the system.
     */
    private final ShadowAlarmManager mAlarms = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));

    /**
     * Opens Settings, picks the option at the position given, then presses the button given.
     */
    private void choose(MainActivity main, int position, int button) {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 turns the reminder on and position 1 turns it off, as the stored flag
        // asserted in the first test shows.
        dialog.getListView().performItemClick(null, position, position);
        dialog.getButton(button).performClick();
        // Runs the work the button click posted to the main looper, so its effects are done before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offCancelsTheAlarmAndIsRememberedOnSetsItAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, mAlarms.getScheduledAlarms().size());

        // Cancelling with the negative button changes nothing: the flag stays true and the one
        // alarm remains.
        choose(main, 1, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new SharedPref(mApp).chkWeekly());
        assertEquals(1, mAlarms.getScheduledAlarms().size());

        choose(main, 1, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new SharedPref(mApp).chkWeekly());
        assertTrue(mAlarms.getScheduledAlarms().isEmpty());
        // A fresh MainActivity must not schedule the alarm again while the stored choice is off.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(mAlarms.getScheduledAlarms().isEmpty());

        choose(main, 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new SharedPref(mApp).chkWeekly());
        // Turning it back on schedules a repeating alarm whose interval is exactly one day.
        assertEquals(AlarmManager.INTERVAL_DAY, mAlarms.getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void theAlarmFirstFiresAtTheNext18Hundred() {
        long now = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(mAlarms.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(18, first.get(Calendar.HOUR_OF_DAY));
        // Example: at 19:30 the next 18:00 is tomorrow, 22.5 hours ahead and within one day; at
        // 10:00 it is today, 8 hours ahead.
        assertTrue(first.getTimeInMillis() > now && first.getTimeInMillis() <= now + AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void theAlarmPostsTheNotificationWhoseTapRunsAlarmNotification() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Sending the alarm's PendingIntent delivers what the alarm would. Idling then lets that
        // delivery run and post the notification.
        mAlarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Constants.Local_Notif_Id);
        assertEquals(Constants.NotifMessage, shadowOf(notification).getContentText().toString());
        // Reads the intent held inside the content PendingIntent, so the tap target is checked
        // without tapping.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AlarmNotification.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void alarmNotificationOpensTheSplashOnlyWhenNoScreenIsShowing() {
        AlarmNotification tapped = Robolectric.buildActivity(AlarmNotification.class).create().get();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapped.isFinishing());

        // With a MainActivity set up, a second AlarmNotification starts nothing, yet it still
        // finishes.
        Robolectric.buildActivity(MainActivity.class).setup();
        tapped = Robolectric.buildActivity(AlarmNotification.class).create().get();
        assertNull(shadowOf(tapped).getNextStartedActivity());
        assertTrue(tapped.isFinishing());
    }
}
