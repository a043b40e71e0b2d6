package com.telnonix.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's choices, kept across restarts: whether they chose to rate the app, and whether the
 * daily notification is on.
 */
public class SharedPref {

    private static final String PREF_NAME = "ppp_flex_maker_pref";
    private static final String KEY_RATE_US = "rate_us_showed";
    private static final String KEY_WEEKLY = "weekly_notification";

    private SharedPreferences mSharedPreferences;

    public SharedPref(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * False until the user chose Rate us.
     */
    public boolean chkRateusShowed() {
        return mSharedPreferences.getBoolean(KEY_RATE_US, false);
    }

    public void rateusShowed(boolean value) {
        mSharedPreferences.edit().putBoolean(KEY_RATE_US, value).apply();
    }

    /**
     * The daily notification is on until the user turns it off.
     */
    public boolean chkWeekly() {
        return mSharedPreferences.getBoolean(KEY_WEEKLY, true);
    }

    public void setWeekly(boolean value) {
        mSharedPreferences.edit().putBoolean(KEY_WEEKLY, value).apply();
    }
}
