/*
 * Shared static settings and helpers: share texts and store links, ids for alarms, notifications
 * and requests, a daily 18:00 alarm that fires AlarmReceiver, network and installed-package
 * checks, view and toast shortcuts, and Gson conversion. setAlarmEveryDay and cancelAlarm build
 * matching PendingIntents so that the second can find what the first scheduled. Many fields are
 * non-final statics, so any class can change them while the app runs.
 */
package com.telnonix.photoeditor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnonix.helper.AlarmReceiver;

import java.util.Calendar;

public class Constants {

    public static final String FILE_AUTHORITY = "com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.provider";
    public final static String CHANNEL_ID = "ppp_media_playback_channel";

    public static String shareSubject = "PPP Flex Maker";
    public static String subjectQ = "SUBJECT_Q_PLACEHOLDER";
    public static String subjectD = "SUBJECT_D_PLACEHOLDER";
    public static String moreAppsLink = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String privacyPolicyLink = "http://sample-studio.example/2017/03/privacy-policy.html";
    /**
     * Built once when the class loads, so later changes to shareSubject do not reach this text.
     */
    public static String shareMessage = shareSubject + "\nDownload Free Now\n" + "https://play.google.com/store/apps/details?id=com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs";
    public static String marketLink1 = "market://details?id=com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs";
    public static String marketLink2 = "http://play.google.com/store/apps/details?id=com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs";
    public static String trackerLabel = "Daily Notification", trackerEvent = "PPP Flex Maker Notification";

    /**
     * Request code shared by setAlarmEveryDay and cancelAlarm; the cancel only matches the
     * scheduled alarm while both use this same value.
     */
    public static int Alarm_Id = 1010;
    public static int Local_Notif_Id = 1212;
    public static int Push_Notif_Id = 1313;
    public static String dataProvider = "";
    public static String NotifMessage = "Check Daily Updated PPP Flex Maker";

    public static final int REQUEST_CAMERA = 1110;
    public static final int REQUEST_GALLERY = 1111;

    public static final int PERMISSIONS_REQUEST_CAMERA = 11;
    public static final int PERMISSIONS_REQUEST_STORAGE = 12;

    /**
     * Takes shareSubject's value at class load and keeps it even if shareSubject is reassigned
     * later.
     */
    public static final String MAIN_FOLDER = shareSubject;

    public static Bitmap userImage = null;

    //====DIALOG TEXT==========
    public static String notifDialogTitle = "Daily PPP Flex Maker Notification";

    /**
     * Builds today's 18:00:00.000: HOUR 6 plus AM_PM PM gives 18:00.
     */
    public static Calendar setAlarmTime() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.set(Calendar.AM_PM, Calendar.PM);

        // If 18:00 has already passed, the alarm moves one day (86,400,000 ms) ahead; at 19:30 it
        // becomes tomorrow's 18:00.
        if(System.currentTimeMillis() > calendar.getTimeInMillis()) {
            calendar.setTimeInMillis(calendar.getTimeInMillis()+(24*60*60*1000));
        }

        return calendar;
    }

    public static void setAlarmEveryDay(Context context) {

        Calendar calendar = setAlarmTime();

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);

        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with this request code and intent,
        // so calling this again replaces the alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Constants.Alarm_Id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device, repeating every 24 hours from the
        // first trigger.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000, pendingIntent);
    }

    public static void cancelAlarm(Context context) {

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);

        // Same component and request code as in setAlarmEveryDay, so this PendingIntent matches
        // the one the alarm holds.
        PendingIntent alarmPending = PendingIntent.getBroadcast(context, Constants.Alarm_Id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmPending);
        // Cancelling the PendingIntent as well keeps it from being reused after the alarm is
        // removed.
        alarmPending.cancel();
    }

    public static boolean isNetworkConnected(Context ctx) {

        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network when this is null, and the method then returns false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean appInstalledOrNot(Context ctx, String packageName) {
        PackageManager pm = ctx.getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException when no package has this name, which is
            // the only path to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapse(View view) {
        // GONE frees the view's space in the layout, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Centres the toast on screen instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static GsonBuilder getDefaultGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // The date pattern applies to Date fields both when writing and when reading, so toJSON
        // output can be read back by fromJSON.
        builder.setDateFormat("M/d/yy hh:mm a");
        return builder;
    }

    public static String toJSON(Object object) {
        Gson gson = getDefaultGsonBuilder().create();
        return gson.toJson(object);
    }

    /**
     * A new Gson is built on each call; malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static <T> T fromJSON(String json, Class<T> classOfT) {
        Gson gson = getDefaultGsonBuilder().create();
        return gson.fromJson(json, classOfT);
    }
}
