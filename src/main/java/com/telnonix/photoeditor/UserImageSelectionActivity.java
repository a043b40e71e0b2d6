/*
 * Lets the user take a photo with the camera or pick one from the gallery, shows it in a crop
 * view, and hands the cropped bitmap back through Constants.userImage before finishing with
 * RESULT_OK. Menu choices first pass through permission checks and then launch a camera or gallery
 * intent. onActivityResult turns the returned file or Uri into a content Uri and loads it into the
 * crop view asynchronously. A successful load makes onSetImageUriComplete swap in the crop menu,
 * and a crop request comes back through onCropImageComplete into handleCropResult. Any failure or
 * cancel calls reset, which shows the placeholder logo, deletes the camera file and restores the
 * image menu.
 */
package com.telnonix.photoeditor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnonix.helper.AppExceptionHandling;
import com.telnonix.helper.GoogleAds;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.Global;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;
import com.telnonix.sharedPreference.SharedPref;
import com.telnonix.utils.CropImageViewOptions;
import com.telnonix.utils.ImageScalingUtils;
import com.telnonix.utils.Utility;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Calendar;

public class UserImageSelectionActivity extends BaseActivity implements CropImageView.OnCropImageCompleteListener, CropImageView.OnSetImageUriCompleteListener {
    private static final String TAG = UserImageSelectionActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.my_photo_imgv)
    CropImageView mMyPhoto_imgv;

    @BindView(R.id.adView)
    AdView mAdView;


    //Variable storing user selected image
    private Uri mImageUri = null;
    /**
     * 0 means camera and 1 means gallery; onRequestPermissionsResult reads it to resume whichever
     * action was waiting for storage permission.
     */
    private int mMenuOption = 0;
    /**
     * Absolute path of the JPEG the camera writes to, under the public Pictures directory; empty
     * means there is no file to delete.
     */
    private String mImagePath = "";
    /**
     * 600x600 placeholder shown whenever no user image is loaded, both on resume and after reset.
     */
    private Bitmap userLogoBitmap;
    /**
     * Decides which menu onCreateOptionsMenu inflates; it becomes true only after an image loads
     * without error.
     */
    private boolean showCropMenu = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            // The camera writes to mImagePath rather than returning data, so the file existing is
            // the only success check.
            if (requestCode == Constants.REQUEST_CAMERA) {   //For Camera
                File file = new File(mImagePath);
                if (file.exists()) {
                    // The file is turned into a content Uri before loading, the same form the
                    // gallery branch ends up with.
                    mImageUri = Utility.getImageContentUri(context, file);
                    mMyPhoto_imgv.setImageUriAsync(mImageUri);
                } else {
                    reset();
                    Constants.showToast(context, "Error Occurred, Please try again!");
                }
            } else if (requestCode == Constants.REQUEST_GALLERY) {   //For Gallery
                mImageUri = data.getData();

                // A content Uri is loaded as is.
                if (!mImageUri.toString().startsWith("content")) { //If Image Uri is not of type content then copy it and then get the content Uri
                    // A null result from the copy leaves mImageUri null, which sends the flow into
                    // the error branch below.
                    File file = Utility.copyFile(mImageUri.toString());
                    mImageUri = file != null ? Utility.getImageContentUri(this, file) : null;
                }

                if (mImageUri != null)  //If copying is successful load the image in the cropImageView
                    mMyPhoto_imgv.setImageUriAsync(mImageUri);
                else {
                    reset();
                    Constants.showToast(context, "Error Occurred, Please try again!");
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Results from the cropper library's own crop activity go through the same
                // handling as an in-place crop.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                handleCropResult(result);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancel from any request resets the screen and removes whatever file sits at
            // mImagePath.
            reset();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_four;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;
        // The camera writes to mImagePath while this screen may be recreated.
        if (savedInstanceState != null)
            mImagePath = savedInstanceState.getString("IMAGE_PATH", "");
        sharedPref = new SharedPref(context);
        exceptionHandling = new AppExceptionHandling(context, null, false);
        // Scaled once here and reused as the placeholder, so reset and onResume do not decode it
        // again.
        userLogoBitmap = ImageScalingUtils.createScaledBitmap(context, R.drawable.dummy_logo, 600, 600);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            // The action bar title is cleared so that only the toolbar title set below is shown.
            getSupportActionBar().setTitle(null);

            mToolBar.setTitle(getString(R.string.user_image));
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        googleAds = new GoogleAds(context, mAdView);


        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Image Capture Screen");
        ((Global) this.getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);


        // Both listeners route the crop view's async results back into this activity; onDestroy
        // removes them again.
        mMyPhoto_imgv.setOnSetImageUriCompleteListener(this);
        mMyPhoto_imgv.setOnCropImageCompleteListener(this);

        // Applied here for the placeholder and again in onSetImageUriComplete after each image
        // load.
        setCropImageViewOptions();
    }


    @Override
    public void onBackPressed() {
        // Back always finishes with RESULT_CANCELED, so the caller reads no image.
        finishActivity(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // invalidateOptionsMenu calls this again whenever showCropMenu changes, swapping between
        // the crop actions and the camera/gallery actions.
        if (showCropMenu)
            getMenuInflater().inflate(R.menu.menu_crop, menu);
        else
            getMenuInflater().inflate(R.menu.menu_image_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_camera:
                mMenuOption = 0;
                displayCamera();
                return true;
            case R.id.action_gallery:
                mMenuOption = 1;
                displayGallery();
                return true;
            case R.id.action_rotate:
                // Each tap turns the loaded image a further 90 degrees.
                mMyPhoto_imgv.rotateImage(90);
                return true;
            case R.id.action_cancel:
                reset();
                return true;
            case R.id.action_crop:
                // Crops in the background; the bitmap arrives later in onCropImageComplete.
                mMyPhoto_imgv.getCroppedImageAsync();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        handleCropResult(result);
    }


    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {

        // On success the crop settings are applied to the new image and the menu is rebuilt to
        // show the crop actions.
        if (error == null) {
            setCropImageViewOptions();
            showCropMenu = true;
            invalidateOptionsMenu();
        } else {
            reset();
            Constants.showToast(context, "Error Occurred, Please try again!");
            Log.e(TAG, String.valueOf(error.getMessage()));
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path so the photo can still be found if the activity is
        // recreated while the camera app is open.
        outState.putString("IMAGE_PATH", mImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the camera file once the screen closes; after a successful crop the bitmap is
        // already held in Constants.userImage.
        deleteImage();
        if (mMyPhoto_imgv != null) {
            mMyPhoto_imgv.setOnSetImageUriCompleteListener(null);
            mMyPhoto_imgv.setOnCropImageCompleteListener(null);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The image is dropped while paused; onResume reloads it from mImageUri, or shows the
        // placeholder when none is set.
        mMyPhoto_imgv.clearImage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mImageUri != null)
            mMyPhoto_imgv.setImageUriAsync(mImageUri);
        else if (userLogoBitmap != null)
            mMyPhoto_imgv.setImageBitmap(userLogoBitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Asked for by checkCameraPermission. Once granted, displayCamera runs again and may
            // still prompt for storage.
            case Constants.PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    displayCamera();
                }
                break;
            // Asked for by checkStoragePermissions. mMenuOption decides which action
            // resumes, and only the first grant result is checked.
            case Constants.PERMISSIONS_REQUEST_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mMenuOption == 0) {
                        displayCamera();
                    } else if (mMenuOption == 1) {
                        displayGallery();
                    }
                }
                break;
        }

    }

    /**
     * Returns true when camera permission is already held; otherwise it requests it and returns
     * false, and the flow resumes in onRequestPermissionsResult.
     */
    private boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, Constants.PERMISSIONS_REQUEST_CAMERA);
            return false;
        }
        return true;
    }

    private boolean checkStoragePermissions() {
        // Both write and read storage must be granted; if either is missing, both are requested
        // together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, Constants.PERMISSIONS_REQUEST_STORAGE);
            return false;
        }
    }

    /**
     * The result intent carries no extras; a true value signals that Constants.userImage holds the
     * cropped bitmap.
     */
    private void finishActivity(boolean value) {
        Intent intent = new Intent();
        int result = (value) ? RESULT_OK : RESULT_CANCELED;
        setResult(result, intent);
        finish();
    }

    /**
     * Returns the screen to its starting state; deleteImage has to run before mImagePath is
     * cleared, or the file could no longer be found.
     */
    private void reset() {
        if (userLogoBitmap != null)
            mMyPhoto_imgv.setImageBitmap(userLogoBitmap);
        deleteImage();
        mImagePath = "";
        mImageUri = null;
        showCropMenu = false;
        invalidateOptionsMenu();
    }

    private void displayCamera() {
        // Storage is checked only once camera permission is held, since the && stops at the first
        // false; each missing permission goes through onRequestPermissionsResult, which calls this
        // method again.
        if (checkCameraPermission() && checkStoragePermissions()) {
            Uri outPutUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outPutUri = getGalleryCameraUri();
            } else {
                outPutUri = getCameraUriBelowNougat();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
            // Lets the camera app read the output Uri it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, Constants.REQUEST_CAMERA);
        }
    }

    private void displayGallery() {
        if (checkStoragePermissions()) {
            // This clears the crop view and replaces mImagePath.
            getGalleryCameraUri();
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, Constants.REQUEST_GALLERY);

        }
    }

    private Uri getGalleryCameraUri() {
        mMyPhoto_imgv.clearImage();
        Uri imageUri;

        // The name is the current time in milliseconds, so each call yields a new path that
        // replaces mImagePath.
        String imageFileName = Calendar.getInstance().getTimeInMillis() + ".jpg";
        mImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + imageFileName;
        File file = new File(mImagePath);
        // Only the Uri is built here; no file is created, the camera app writes it.
        imageUri = FileProvider.getUriForFile(context, Constants.FILE_AUTHORITY, file);
        return imageUri;
    }

    private Uri getCameraUriBelowNougat() {
        mMyPhoto_imgv.clearImage();
        String imageFileName = Calendar.getInstance().getTimeInMillis() + ".jpg";
        mImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + imageFileName;
        return Uri.fromFile(new File(mImagePath));
    }

    private void handleCropResult(CropImageView.CropResult result) {
        // A null error means the bitmap is ready; it is stored in the static Constants.userImage
        // for the caller and the activity finishes with RESULT_OK.
        if (result.getError() == null) {
            Constants.userImage = result.getBitmap();
            finishActivity(true);
        } else {
            reset();
            Constants.showToast(context, "Error Occurred, Please try again!");
        }
    }

    public void setCropImageViewOptions() {
        mMyPhoto_imgv.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        mMyPhoto_imgv.setCropShape(CropImageView.CropShape.RECTANGLE);
        CropImageViewOptions options = new CropImageViewOptions();
        // With fixAspectRatio false, the crop rectangle can take any shape; 1:1 is only its stored
        // ratio setting.
        options.fixAspectRatio = false;
        options.aspectRatio = new Pair<>(1, 1);
        mMyPhoto_imgv.setAspectRatio(options.aspectRatio.first,
                options.aspectRatio.second);
        mMyPhoto_imgv.setFixedAspectRatio(options.fixAspectRatio);
    }

    private void deleteImage() {
        // An empty path means no camera or gallery target was prepared, so there is nothing to
        // delete.
        if (!mImagePath.equals("")) {
            File file = new File(mImagePath);
            if (file.exists()) {
                boolean fileDeleted = file.delete();
                // The outcome of the delete is only logged; a failed delete is not retried.
                Log.e(TAG, "Image file deleted " + fileDeleted);
            }
        }
    }
}
