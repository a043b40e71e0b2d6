/*
 * Shows a swipeable gallery of wallpaper images read from locally stored JSON. It starts at the
 * index passed as the POS extra and lets the user set the current image as the wallpaper, save it
 * or share it. When the device is online, initialize fills mDataList, builds the pager adapter and
 * tracks the selected page in mCurrentPosition. Each page loads its image through Universal Image
 * Loader and stores the decoded bitmap in downloadedFullBitmap, which the three button actions
 * read for the current page. A handler collapses the top bar mCollapseDelay ms after the last
 * interaction, and a connectivity receiver, registered between onResume and onPause, switches
 * between the pager and the error layout.
 */
package com.telnonix.photoeditor;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telnonix.helper.ExtendedViewPager;
import com.telnonix.helper.FileIOUtils;
import com.telnonix.helper.GoogleAds;
import com.telnonix.model.WallpaperData;
import com.telnonix.model.WallpaperDataModel;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;
import com.telnonix.utils.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

public class ImagePagerActivity extends BaseActivity {

    /**
     * Tag values carried by the action buttons; onButtonClick parses each view's tag as an int and
     * compares it with these.
     */
    public static final int BTN_WALLPAPER = 2;
    public static final int BTN_SAVE = 3;
    public static final int BTN_SHARE = 4;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.pager)
    ExtendedViewPager mViewPager;
    @BindView(R.id.top_bar)
    LinearLayout mTopBar;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.img_error)
    ImageView mImgError;
    @BindView(R.id.layout_network)
    LinearLayout mLayoutNetwork;
    @BindView(R.id.layout_progress)
    RelativeLayout mLayoutProgress;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    /**
     * Last file written for sharing; deleteSharedImage removes it before the next one is written,
     * so each new share replaces the previous file.
     */
    private File mSharedImageFile = null;
    private DisplayImageOptions mImageOptions;
    /**
     * Schedules collapseTopBar; each reschedule removes pending callbacks first, so only one
     * collapse is waiting at a time.
     */
    final Handler handler = new Handler();
    private ArrayList<WallpaperData> mDataList = new ArrayList<>();
    /**
     * Keyed by original image URL, filled in onLoadingComplete and emptied in destroyItem. A page
     * that has not finished loading has no entry, so its actions receive a null bitmap.
     */
    private Hashtable<String, Bitmap> downloadedFullBitmap = new Hashtable<>();
    /**
     * mCurrentPosition starts from the POS extra and follows the selected page; mMenuOption
     * records which storage action (0 save, 1 share) to resume after a permission prompt.
     */
    private int mPos, mCurrentPosition, mMenuOption = 0;
    /**
     * Milliseconds the top bar stays shown after a tap, a resume or a button action before
     * collapseTopBar hides it.
     */
    private int mCollapseDelay = 4000;
    /**
     * mHeaderShow tracks whether the top bar is expanded; mShowRefreshMenu selects which menu
     * onCreateOptionsMenu inflates.
     */
    private boolean mHeaderShow = true, mShowRefreshMenu = false;
    private String mNoNetwork = "", mWentWrong = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;
        mNoNetwork = getResources().getString(R.string.no_internet);
        mWentWrong = getResources().getString(R.string.went_wrong);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle(null);
        mToolBar.setTitle(getString(R.string.index_three_label));
        // getExtras() must be non-null, so the launching intent has to carry extras; the page
        // defaults to 0 when POS is absent.
        mCurrentPosition = getIntent().getExtras().getInt("POS", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        googleAds = new GoogleAds(this, mAdView);
        // One option set shared by every page: cached in memory and on disk, decoded as RGB_565
        // (two bytes per pixel), scaled EXACTLY, with stub and error drawables for empty URIs and
        // failures and a 300 ms fade-in.
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // The pager is built only when online; otherwise chkNetwork has already switched to the
        // no-network layout.
        if (chkNetwork()) {
            initialize();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first leaves a single pending collapse, so the top bar hides 4000 ms after the
        // activity resumes.
        handler.removeCallbacks(collapseTopBar);
        handler.postDelayed(collapseTopBar, mCollapseDelay);
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onPause, so connectivity changes are handled only
        // while the activity is in the foreground.
        registerReceiver(networkConnectivityReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(collapseTopBar);
        unregisterReceiver(networkConnectivityReceiver);
    }

    /**
     * Rechecks connectivity on every change, which rebuilds the pager when online or shows the
     * error layout when offline.
     */
    private BroadcastReceiver networkConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            chkNetwork();
        }
    };

    /**
     * Returns whether the network is connected and switches the screen to match. Online: refresh
     * menu off, pager shown, toolbar and error layout hidden, and initialize reloads the data and
     * adapter. Offline: refresh menu on, wifi icon with the no-network text, pager and top bar
     * hidden, toolbar and error layout shown. It reads the context field, so it must run after
     * initData.
     */
    private boolean chkNetwork() {
        boolean isNetwork = false;
        if (Constants.isNetworkConnected(context)) {
            isNetwork = true;
            mShowRefreshMenu = false;
            // Makes the framework call onCreateOptionsMenu again so the new mShowRefreshMenu value
            // takes effect.
            invalidateOptionsMenu();
            mViewPager.setVisibility(View.VISIBLE);
            mToolBar.setVisibility(View.GONE);
            mLayoutNetwork.setVisibility(View.GONE);
            initialize();
        } else {
            isNetwork = false;
            mShowRefreshMenu = true;
            invalidateOptionsMenu();
            mTvError.setText(mNoNetwork);
            mImgError.setImageResource(R.drawable.ic_wifi);
            mViewPager.setVisibility(View.GONE);
            mTopBar.setVisibility(View.GONE);
            mToolBar.setVisibility(View.VISIBLE);
            mLayoutNetwork.setVisibility(View.VISIBLE);
            mLayoutProgress.setVisibility(View.GONE);
        }
        return isNetwork;
    }

    /**
     * Reloads the list, then sets a fresh adapter and jumps to mCurrentPosition, so a rebuild
     * after reconnecting returns to the page the user was on. Clearing listeners before adding one
     * keeps a single listener across repeated calls.
     */
    public void initialize() {
        getImages();
        mViewPager.setAdapter(new ImageAdapter());
        mViewPager.setCurrentItem(mCurrentPosition);
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The button actions read this index to pick the current image.
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds one page per WallpaperData entry, each a zoomable image with a spinner, and keeps
     * downloadedFullBitmap in step with the pages that currently exist.
     */
    private class ImageAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImageAdapter() {
            inflater = LayoutInflater.from(ImagePagerActivity.this);
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager.
            if (mDataList == null) {
                return 0;
            }
            return mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so a view matches
            // only itself.
            return view.equals(object);
        }

        /**
         * No pager state is saved or restored; pages are always rebuilt from mDataList.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The page's full bitmap goes with it; loading the page again stores it again.
            downloadedFullBitmap.remove(mDataList.get(position).getOriginal());
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching; it is added to the container at the end of this method.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            String imageurl = mDataList.get(position).getOriginal();
            assert imageLayout != null;
            final TouchImageView imageView = imageLayout.findViewById(R.id.img_cat_full);
            final ProgressBar progressBar = imageLayout.findViewById(R.id.loading);
            // Kept hidden while the spinner shows, until loading completes or fails.
            imageView.setVisibility(View.GONE);
            // The callbacks below fire after this call returns, each tied to this page's own
            // imageView and progressBar.
            ImageLoader.getInstance().displayImage(imageurl, imageView, mImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    String message = null;
                    // Maps the failure type to a log message; the image view is then shown so the
                    // error drawable from mImageOptions is visible.
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "Input/Output error";
                            break;
                        case DECODING_ERROR:
                            message = "Image can't be decoded";
                            break;
                        case NETWORK_DENIED:
                            message = "Downloads are denied";
                            break;
                        case OUT_OF_MEMORY:
                            message = "Out Of Memory error";
                            break;
                        case UNKNOWN:
                            message = "Unknown error";
                            break;
                    }
                    Log.e("Error", message);
                    imageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    // The first bitmap stored for a URL is kept; a later load of the same URL does
                    // not overwrite it until destroyItem removes the entry.
                    Bitmap bitmap = downloadedFullBitmap.get(imageUri);
                    if (bitmap == null) {
                        downloadedFullBitmap.put(imageUri, loadedImage);
                    }
                }
            });
            // Tapping the image toggles the top bar. Collapsing cancels the pending timer;
            // expanding restarts it, so a shown bar hides itself again after mCollapseDelay.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeaderShow) {
                        mHeaderShow = false;
                        Constants.collapse(mTopBar);
                        handler.removeCallbacks(collapseTopBar);
                    } else {
                        mHeaderShow = true;
                        Constants.expand(mTopBar);
                        handler.removeCallbacks(collapseTopBar);
                        handler.postDelayed(collapseTopBar, mCollapseDelay);
                    }
                }
            });
            // Index 0 inserts the new page first among the container's children.
            view.addView(imageLayout, 0);
            return imageLayout;
        }
    }

    /**
     * Hides the top bar only if it is still shown, so it does nothing when a tap has already
     * collapsed it.
     */
    private Runnable collapseTopBar = new Runnable() {
        public void run() {
            handler.removeCallbacks(collapseTopBar);
            if (mHeaderShow) {
                mHeaderShow = false;
                Constants.collapse(mTopBar);
            }
        }
    };

    public void onButtonClick(View view) {
        // The tag must be a string holding a number; a missing tag or non-numeric text throws
        // here. Unknown numbers return before the collapse timer is restarted.
        switch (Integer.parseInt(view.getTag().toString())) {
            case BTN_WALLPAPER:
                // Scales the current page's stored bitmap to the screen's pixel size without
                // keeping its aspect ratio, e.g. 1200x800 becomes 1080x1920 on such a display,
                // then sets it through WallpaperManager. Any exception, including IOException from
                // setBitmap, ends in the error toast.
                String imageUrl = mDataList.get(mCurrentPosition).getOriginal();
                Bitmap bm = downloadedFullBitmap.get(imageUrl);
                try {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int height = displaymetrics.heightPixels;
                    int width = displaymetrics.widthPixels;
                    Bitmap newBitmap = Bitmap.createScaledBitmap(bm, width, height, true);
                    if (newBitmap != null) {
                        WallpaperManager.getInstance(this).setBitmap(newBitmap);
                    }
                    Constants.showToast(this, "Wallpaper Set");
                } catch (IOException e) {
                    e.printStackTrace();
                    Constants.showToast(this, "Error occurred");
                } catch (Exception e) {
                    e.printStackTrace();
                    Constants.showToast(this, "Error occurred");
                }
                break;
            case BTN_SAVE:
                // Recorded before the permission check so onRequestPermissionsResult knows to
                // resume saving rather than sharing.
                mMenuOption = 0;
                if (checkStoragePermissions()) {
                    saveImage();
                }
                break;
            case BTN_SHARE:
                mMenuOption = 1;
                if (checkStoragePermissions()) {
                    shareBitmap();
                }
                break;
            default:
                return;
        }
        // Each handled button restarts the countdown that collapses the top bar.
        handler.removeCallbacks(collapseTopBar);
        handler.postDelayed(collapseTopBar, mCollapseDelay);
    }

    /**
     * Returns true only when both read and write are granted. Otherwise it requests both with
     * PERMISSIONS_REQUEST_STORAGE and returns false, and onRequestPermissionsResult resumes the
     * action.
     */
    private boolean checkStoragePermissions() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        // permission is not granted
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, Constants.PERMISSIONS_REQUEST_STORAGE);
        return false;
    }

    private void saveImage() {
        // The file is named by the current time in milliseconds; the returned code picks the
        // toast: 0 error, 1 saved, 2 already saved, any other value no toast.
        String imageurl = mDataList.get(mCurrentPosition).getOriginal();
        Bitmap bitmap = downloadedFullBitmap.get(imageurl);
        int save = FileIOUtils.writeBitmapToFile(this, bitmap, String.valueOf(Calendar.getInstance().getTimeInMillis()));
        String message = "";
        switch (save) {
            case 0:
                message = "Error occurred while downloading...\nplease try again";
                break;
            case 1:
                message = "Image Saved";
                break;
            case 2:
                message = "Image Already Saved";
                break;
            default:
                return;
        }
        Constants.showToast(this, message);
    }

    private void shareBitmap() {
        String imageurl = mDataList.get(mCurrentPosition).getOriginal();
        Bitmap bitmap = downloadedFullBitmap.get(imageurl);
        // No stored bitmap means the page has not finished loading, and the error toast is shown
        // instead.
        if (bitmap != null) {
            try {
                // The previous share file is deleted first, so repeated shares leave one file in
                // the public Pictures directory.
                deleteSharedImage();
                String filename = "ppp_wallpaper_" + Calendar.getInstance().getTimeInMillis() + ".png";
                String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + filename;
                mSharedImageFile = new File(filepath);
                // try-with-resources closes the stream even if compress throws; PNG ignores the
                // quality value 100.
                try (FileOutputStream out = new FileOutputStream(mSharedImageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                }
                // Made readable by all and handed out as a FileProvider content URI under
                // Constants.FILE_AUTHORITY.
                mSharedImageFile.setReadable(true, false);
                Uri path = FileProvider.getUriForFile(context, Constants.FILE_AUTHORITY, mSharedImageFile);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, path);
                share.setType("image/png");
                startActivity(share);
                // Returning here means the error toast below shows only for a missing bitmap or an
                // exception.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Constants.showToast(context, "Error Occurred, Please try again!");
    }

    private void getImages() {
        // Parses locally stored JSON and hides the progress layout either way. On failure it hides
        // the buttons, shows the error layout and refresh menu and leaves mDataList unchanged.
        WallpaperDataModel wallpaperDataModel = Constants.fromJSON(FileIOUtils.getData(context), WallpaperDataModel.class);
        mLayoutProgress.setVisibility(View.GONE);
        if (wallpaperDataModel != null) {
            // The adapter reads this list by position, so it is replaced before initialize sets a
            // new adapter.
            mDataList = wallpaperDataModel.getData();
        } else {
            mShowRefreshMenu = true;
            invalidateOptionsMenu();
            mTvError.setText(mWentWrong);
            mImgError.setImageResource(R.drawable.ic_block);
            mTopBar.setVisibility(View.GONE);
            mLayoutNetwork.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Inflates the refresh menu while an error layout is shown and the main menu otherwise; each
     * invalidateOptionsMenu call leads back here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mShowRefreshMenu) {
            getMenuInflater().inflate(R.menu.menu_refresh, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh reruns the connectivity check, which rebuilds the pager when online.
        if (id == R.id.action_refresh) {
            chkNetwork();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Constants.PERMISSIONS_REQUEST_STORAGE:
                // Only the first result, WRITE_EXTERNAL_STORAGE in the order
                // checkStoragePermissions requests, is checked before resuming the action in
                // mMenuOption; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mMenuOption == 0) {
                        saveImage();
                    } else if (mMenuOption == 1) {
                        shareBitmap();
                    }
                }
                break;
        }
    }

    /**
     * Deletes the last share file if one was written; the result of delete is ignored.
     */
    private void deleteSharedImage() {
        if (mSharedImageFile != null)
            mSharedImageFile.delete();
    }

    /**
     * Writes the bitmap as a PNG to the public Pictures directory, replacing the previous share
     * file, and returns its FileProvider URI, or null on any exception.
     */
    private Uri getImageUri(Bitmap bitmap) {
        try {
            deleteSharedImage();
            String filename = "ptiwallpaper-" + Calendar.getInstance().getTimeInMillis() + ".png";
            String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + filename;
            mSharedImageFile = new File(filepath);
            FileOutputStream out = new FileOutputStream(mSharedImageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            mSharedImageFile.setReadable(true, false);
            return FileProvider.getUriForFile(context, Constants.FILE_AUTHORITY, mSharedImageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the bitmap as a PNG into the app cache directory and returns a file URI, or null when
     * the bitmap is null or writing fails. Unlike getImageUri, it keeps earlier files and leaves
     * mSharedImageFile alone.
     */
    private Uri getWallpaperImageUri(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                String filename = "ptiwallpaper-" + Calendar.getInstance().getTimeInMillis() + ".png";
                File file = new File(getCacheDir(), filename);
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                file.setReadable(true, false);
                return Uri.fromFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void openShare(Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, Constants.shareSubject);
        share.putExtra(Intent.EXTRA_TEXT, Constants.shareMessage);
        startActivity(Intent.createChooser(share, "Share Image"));
    }
}
