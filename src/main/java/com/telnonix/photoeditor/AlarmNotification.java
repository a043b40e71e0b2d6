/*
 * Activity with no UI: it opens SplashActivity only when LifecycleHandler.isAppRunningNotif
 * returns true, then closes itself.
 */
package com.telnonix.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.telnonix.helper.LifecycleHandler;

public class AlarmNotification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (LifecycleHandler.isAppRunningNotif(AlarmNotification.this))
            AlarmNotification.this.startActivity(new Intent(AlarmNotification.this, SplashActivity.class));

        // Finishing on every path keeps this activity from staying on screen or in the back stack.
        finish();
    }
}
