/*
 * Opens the store listing for the package id passed in the LINK extra, trying the market: scheme
 * first and falling back to the web page when no app handles it, then closes when paused.
 */
package com.telnonix.photoeditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

public class PushNotification extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent i = getIntent();
		String id = i.getStringExtra("LINK");
		// A missing extra is concatenated as the text "null".
		String url1 = "market://details?id=" + id;
		String url2 = "http://play.google.com/store/apps/details?id=" + id;

		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url1)));

		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url2)));

		}

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause keeps this screen off the back stack once the store has opened.
		finish();
	}

}
