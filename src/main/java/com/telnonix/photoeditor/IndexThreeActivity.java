/*
 * Shows a grid of wallpaper thumbnails parsed from stored JSON data, and opens the pager screen
 * for a tapped item once an interstitial ad is done. Setup fills in the error texts and image
 * options, then loadImagesData checks connectivity and builds the adapter. If the device is
 * offline, or parsing gives null, an error panel appears and the options menu is rebuilt to offer
 * refresh, which runs the same load again. A tap records the position and sets mOpenActivity, then
 * asks the ad helper to show an interstitial. The pager opens only from the adClosed or AdFailed
 * callbacks.
 */
package com.telnonix.photoeditor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.telnonix.adapter.CategoryGridAdapter;
import com.telnonix.helper.FileIOUtils;
import com.telnonix.helper.GoogleAds;
import com.telnonix.listener.InterstitialAdListener;
import com.telnonix.model.WallpaperDataModel;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.Global;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

public class IndexThreeActivity extends BaseActivity implements InterstitialAdListener {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.img_error)
    ImageView mImgError;
    @BindView(R.id.layout_network)
    LinearLayout mLayoutNetwork;
    @BindView(R.id.layout_progress)
    RelativeLayout mLayoutProgress;
    private CategoryGridAdapter mGridAdapter;
    /**
     * Error texts read from resources in initData and put into mTvError, depending on whether the
     * network check or the data parse failed.
     */
    private String mNoNetwork = "", mWentWrong = "";
    private DisplayImageOptions mImageOptions;
    private WallpaperDataModel mWallpaperDataModel;
    /**
     * isBreakAd is true between onPause and onResume, so a failed ad is not re-requested while in
     * the background. mOpenActivity marks a tap still waiting on an ad callback. mShowRefreshMenu
     * decides whether onCreateOptionsMenu inflates the refresh item.
     */
    private boolean isBreakAd = false, mOpenActivity = false, mShowRefreshMenu = false;
    /**
     * With pausing on fling but not on scroll, image loading stops only while the grid flings and
     * goes on during a slow drag.
     */
    protected boolean pauseOnFling = true;
    protected boolean pauseOnScroll = false;
    /**
     * Grid position of the last tapped item, passed to the pager as "POS".
     */
    private int mItemPos;
    private int mPos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_three;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;
        mNoNetwork = getResources().getString(R.string.no_internet);
        mWentWrong = getResources().getString(R.string.went_wrong);
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 512x512 thumbnail takes 512 KB rather
        // than 1 MB in the memory cache. EXIF orientation is honored when decoding.
        mImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // mGridView must already be bound here, since the listener is set on it.
        applyScrollListener();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            // The action bar title is cleared and the label is set on the toolbar itself.
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(getString(R.string.index_three_label));
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        // This activity is registered as the ad listener, so adClosed and AdFailed decide when the
        // pager opens.
        googleAds = new GoogleAds(context, mAdView);
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        googleAds.setInterstitialAdListener(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Wallpapers Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        loadImagesData();
    }

    private void applyScrollListener() {
        mGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling));
    }

    public void loadImagesData() {
        // The spinner shows first. chkNetwork hides it when offline, and getImages hides it once
        // parsing ends.
        mLayoutProgress.setVisibility(View.VISIBLE);
        if (chkNetwork())
            getImages();
    }

    private boolean chkNetwork() {
        // Both branches call invalidateOptionsMenu so onCreateOptionsMenu runs again and adds or
        // drops the refresh item to match mShowRefreshMenu.
        if (Constants.isNetworkConnected(context)) {
            mShowRefreshMenu = false;
            invalidateOptionsMenu();
            mLayoutNetwork.setVisibility(View.GONE);
            return true;
        } else {
            mShowRefreshMenu = true;
            invalidateOptionsMenu();
            mTvError.setText(mNoNetwork);
            mImgError.setImageResource(R.drawable.ic_wifi);
            mLayoutNetwork.setVisibility(View.VISIBLE);
            mLayoutProgress.setVisibility(View.GONE);
            return false;
        }

    }

    private void getImages() {
        // Parses the JSON returned by FileIOUtils into the model. A null result leads to the "went
        // wrong" panel with the block icon and the refresh item.
        WallpaperDataModel wallpaperDataModel = Constants.fromJSON(FileIOUtils.getData(context),
                WallpaperDataModel.class);
        mLayoutProgress.setVisibility(View.GONE);
        if (wallpaperDataModel != null) {
            mWallpaperDataModel = wallpaperDataModel;
            mGridAdapter = new CategoryGridAdapter(this, mWallpaperDataModel.getData(), mImageOptions);
            mGridView.setAdapter(mGridAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The pager is not opened here. The tap is remembered, and the spinner stays
                    // up until the interstitial closes or fails.
                    mItemPos = position;
                    mOpenActivity = true;
                    mLayoutProgress.setVisibility(View.VISIBLE);
                    googleAds.showInterstitialAds(false);
                }
            });
        } else {
            mShowRefreshMenu = true;
            invalidateOptionsMenu();
            mTvError.setText(mWentWrong);
            mImgError.setImageResource(R.drawable.ic_block);
            mLayoutNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning false shows no menu, so refresh appears only after a failed load.
        if (mShowRefreshMenu) {
            getMenuInflater().inflate(R.menu.menu_refresh, menu);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_refresh) {
            loadImagesData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openActivity() {
        // The pending flag is cleared first, so a later ad failure without a new tap does not open
        // the pager again.
        mOpenActivity = false;
        mLayoutProgress.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putInt("POS", mItemPos);
        openActivity(ImagePagerActivity.class, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        isBreakAd = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isBreakAd = false;
        // Requests a new interstitial on return if none is loaded, which covers retries skipped by
        // AdFailed while paused.
        if (!googleAds.isInterstitialAdLoaded()) {
            googleAds.callInterstitialAds(false);
        }
    }

    @Override
    public void adLoaded() {
    }

    @Override
    public void AdFailed() {
        // Retries the ad only in the foreground, and still opens the pager for a pending tap so a
        // failed ad does not block the tap.
        if (!isBreakAd)
            googleAds.callInterstitialAds(false);
        if (mOpenActivity)
            openActivity();
    }

    @Override
    public void adClosed() {
        // Starts loading the next interstitial before moving on to the pager.
        googleAds.callInterstitialAds(false);
        openActivity();
    }
}
