// Stand-in for the Android Image Cropper library's CropImage (com.theartofdev.edmodo.cropper),
// which no registry here serves: the crop activity's request code and its result read back from
// the returned intent.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Request code and result of the crop activity.
 */
public final class CropImage {

    /** Request code under which a crop activity reports its result. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /** Extra holding the cropped Bitmap in the returned intent. */
    public static final String CROP_IMAGE_EXTRA_BITMAP = "CROP_IMAGE_EXTRA_BITMAP";

    /** Extra holding the Exception of a failed crop in the returned intent. */
    public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    /**
     * Reads the crop result the activity put into data; null when there is no intent.
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Bitmap) data.getParcelableExtra(CROP_IMAGE_EXTRA_BITMAP),
                (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR));
    }

    /**
     * The crop activity's result: the cropped bitmap, or the error that stopped it.
     */
    public static final class ActivityResult extends CropImageView.CropResult {

        ActivityResult(Bitmap bitmap, Exception error) {
            super(bitmap, error);
        }
    }
}
