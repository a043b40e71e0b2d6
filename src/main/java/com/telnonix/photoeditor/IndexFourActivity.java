package com.telnonix.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Entry of the selfie frame: asks UserImageSelectionActivity for a photo and, when one comes
 * back (RESULT_OK, the photo in Constants.userImage), opens ResultActivity. Either way it then
 * finishes, so back from either screen returns to the main menu.
 */
public class IndexFourActivity extends AppCompatActivity {

    private static final int REQUEST_USER_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen is already waiting for the result, so it does not ask again.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, UserImageSelectionActivity.class), REQUEST_USER_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_USER_IMAGE) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(this, ResultActivity.class));
            }
            finish();
        }
    }
}
