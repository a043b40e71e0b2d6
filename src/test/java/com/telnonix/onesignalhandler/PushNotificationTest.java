package com.telnonix.onesignalhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.telnonix.photoeditor.PushNotification;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/**
 * Push notifications: a push handed to NotificationExtender, the displayed notification, and
 * opening it through NotificationOpenedHandler into PushNotification and the store page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private static final String LINK = "com.example.linked";

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Hands a push whose last value is LINK to the service the manifest registers for pushes,
     * as a push service does, and returns the notifications posted since.
     */
    private List<Notification> deliverPush() {
        return deliverPush("{\"campaign\":\"june\",\"link\":\"" + LINK + "\"}");
    }

    private List<Notification> deliverPush(String custom) {
        Intent push = new Intent("com.onesignal.NotificationExtender")
                .setPackage(mApp.getPackageName())
                .putExtra("title", "New app")
                .putExtra("alert", "Try it")
                .putExtra("custom", custom);
        ResolveInfo info = mApp.getPackageManager().resolveService(push, 0);
        assertEquals(NotificationExtender.class.getName(), info.serviceInfo.name);
        mApp.startService(push);
        Intent started = shadowOf(mApp).getNextStartedService();
        Robolectric.buildService(NotificationExtender.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return notificationManager().getAllNotifications();
    }

    private ShadowNotificationManager notificationManager() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushForUninstalledApp_postsNotificationWithLauncherIcon() {
        List<Notification> posted = deliverPush();

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals("New app",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void pushForInstalledApp_postsNothing() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = LINK;
        shadowOf(mApp.getPackageManager()).installPackage(installed);

        assertTrue(deliverPush().isEmpty());
    }

    @Test
    public void pushWithEmptyData_postsNotificationAndOpeningItStartsNothing() throws Exception {
        List<Notification> posted = deliverPush("{}");
        assertEquals(R.mipmap.ic_launcher, posted.get(0).getSmallIcon().getResId());

        posted.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void openingNotification_startsPushNotificationThenStorePage() throws Exception {
        Notification notification = deliverPush().get(0);

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PushNotification.class.getName(), opened.getComponent().getClassName());
        assertEquals(LINK, opened.getStringExtra("LINK"));

        ActivityController<PushNotification> controller =
                Robolectric.buildActivity(PushNotification.class, opened).setup();
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + LINK), store.getData());

        controller.pause();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void pushNotification_withoutStoreApp_opensWebStorePage() {
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + LINK));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(mApp).checkActivities(true);

        ActivityController<PushNotification> controller = Robolectric.buildActivity(
                PushNotification.class, new Intent(mApp, PushNotification.class)
                        .putExtra("LINK", LINK)).setup();

        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(web.getData(), store.getData());
    }
}
