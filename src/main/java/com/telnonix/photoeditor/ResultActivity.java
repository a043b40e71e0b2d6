/*
 * Shows the user's photo from Constants.userImage under an overlay picked from a horizontal list
 * of drawables in index_four_data_array. The save and share menu items render the holder layout,
 * which contains photo and overlay, to one bitmap. Both actions need storage permission first.
 * mMenuOption records which action to resume from onRequestPermissionsResult after a grant. Share
 * writes a PNG to the public Pictures folder and sends it as a FileProvider URI; the file is
 * deleted before the next share and in onDestroy.
 */
package com.telnonix.photoeditor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnonix.adapter.FlagsAdapter;
import com.telnonix.helper.GoogleAds;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.Global;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;
import com.telnonix.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class ResultActivity extends BaseActivity implements FlagsAdapter.iSelection {


    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.my_photo_imgv)
    ImageView mMyPhoto_imgv;

    @BindView(R.id.logo_imgv)
    ImageView mLogo_imgv;

    @BindView(R.id.holder_rl)
    RelativeLayout mHolder_rl;

    @BindView(R.id.flags_rv)
    RecyclerView mFlags_rv;

    /**
     * Overlay drawables indexed by list position; obtained in initViews and recycled in onDestroy.
     */
    private TypedArray mFlags_arr;
    /**
     * 0 means save and 1 means share; it is set before the permission check so a later grant runs
     * the same action.
     */
    private int mMenuOption = 0;

    /**
     * Last file written by shareBitmap, kept so deleteSharedImage can remove it.
     */
    private File mSharedImageFile = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The bar is set up only when the layout holds a toolbar.
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(getString(R.string.selfie));
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        //Admob Banner
        googleAds = new GoogleAds(context, mAdView);
        //Firebase Analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Selfie Making Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        // Horizontal list of overlay thumbnails; selections come back through onSelected.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mFlags_rv.setLayoutManager(layoutManager);
        mFlags_arr = getResources().obtainTypedArray(R.array.index_four_data_array);

        FlagsAdapter flagsAdapter = new FlagsAdapter(context, mFlags_arr);
        flagsAdapter.setSelectionInterface(this);
        mFlags_rv.setAdapter(flagsAdapter);

        // The photo must be put into Constants.userImage before this screen starts; without it the
        // screen shows a toast and closes.
        if (Constants.userImage != null) {
            mMyPhoto_imgv.setImageBitmap(Constants.userImage);
            // Starts on the first overlay; getResourceId returns -1 when that entry is not a
            // resource.
            mLogo_imgv.setImageResource(mFlags_arr.getResourceId(0, -1));
        } else {
            Constants.showToast(context, "Error Occurred, Please try again!");
            finish();
        }
    }

    /**
     * resultCode stays 0 when no bitmap is produced, and the save is treated as a success only
     * when SaveTempFile returns a non-zero value. The name is made unique by the current time in
     * milliseconds, as ppp_frame-<millis>.png.
     */
    private void saveImage() {

        int resultCode = 0;
        // Rendering the holder layout, rather than the photo alone, puts the overlay into the
        // saved image.
        Bitmap bitmap = Utility.getBitmapFromView(mHolder_rl);
        if (bitmap != null) {
            Calendar cal = Calendar.getInstance();
            String fileName = "ppp_frame-" + cal.getTimeInMillis() + ".png";
            resultCode = Utility.SaveTempFile(context, fileName, bitmap);
        }

        if (resultCode != 0) {
            Constants.showToast(context, "Image Saved");
            finish();

        } else {
            Constants.showToast(context, "Unable to save  image. Please try again.");
        }

    }

    private void shareBitmap() {

        Bitmap bitmap = Utility.getBitmapFromView(mHolder_rl);
        if (bitmap != null) {
            try {
                // The previous shared file is removed first, so only one such file is held at a
                // time.
                deleteSharedImage();
                Calendar cal = Calendar.getInstance();
                String fileName = "ppp_frame-" + cal.getTimeInMillis() + ".png";
                String fileNameWithPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + fileName;

                mSharedImageFile = new File(fileNameWithPath);
                FileOutputStream fileOutputStream = new FileOutputStream(mSharedImageFile);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();


                // Passing false as the second argument makes the file readable by all users, not
                // only the owner.
                mSharedImageFile.setReadable(true, false);

                // FileProvider throws IllegalArgumentException when the path is outside the
                // folders configured for FILE_AUTHORITY; the catch below then shows the error
                // toast.
                Uri imageUri = FileProvider.getUriForFile(context,
                        Constants.FILE_AUTHORITY,
                        mSharedImageFile);


                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Starts the receiving app in a new task.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/png");
                startActivity(shareIntent);
                // Returning here skips the error toast below, which is reached only when there is
                // no bitmap or an exception was thrown.
                return;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // reached when there is no bitmap or sharing failed
        Constants.showToast(context, "Error Occurred, Please try again!");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                mMenuOption = 0;


                if (checkStoragePermissions()) {
                    saveImage();
                }

                return true;

            case R.id.action_share:

                mMenuOption = 1;

                if (checkStoragePermissions()) {
                    shareBitmap();
                }

                return true;


        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the typed array obtained in initViews and removes the last shared file.
        mFlags_arr.recycle();
        deleteSharedImage();
    }

    /**
     * Both write and read storage must be granted. Otherwise both are requested under
     * PERMISSIONS_REQUEST_STORAGE and false is returned; onRequestPermissionsResult then resumes
     * the action.
     */
    private boolean checkStoragePermissions() {

        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED)
        {
            return true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, Constants.PERMISSIONS_REQUEST_STORAGE);
            return false;

        }
    }

    private void deleteSharedImage() {

        if (mSharedImageFile != null) {
            mSharedImageFile.delete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case Constants.PERMISSIONS_REQUEST_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (mMenuOption == 0) {
                        saveImage();

                    } else if (mMenuOption == 1) {
                        shareBitmap();
                    }

                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSelected(int position) {
        // position indexes the same array the adapter was built from.
        mLogo_imgv.setImageResource(mFlags_arr.getResourceId(position, -1));
    }
}
