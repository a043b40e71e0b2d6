/*
 * Robolectric tests for the wallpapers screens. IndexThreeActivity is a grid of three shipped
 * images. ImagePagerActivity pages through them full size, and its top bar sets the wallpaper,
 * saves or shares the page. setUp reinitialises the singleton ImageLoader against this test's
 * application and keeps the connectivity shadow, so setOnline can switch the active network.
 * Offline, both screens show a no-network panel and a refresh menu item. Images load on the
 * loader's threads, so tests call waitForImage, which polls the loader's memory cache, before
 * acting on a page.
 */
package com.telnonix.photoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.telnonix.helper.FileIOUtils;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    /**
     * Uri of the second wallpaper, shown at pager position 1.
     */
    private static final String WALL_2 = "assets://wallpapers/wall_2.png";
    private Application mApp;
    private ShadowConnectivityManager mConnectivity;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // A fresh loader per test, bound to this test's application, with an empty memory cache.
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mApp));
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        mConnectivity = shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private void setOnline(boolean online) {
        // Online is a connected Wi-Fi NetworkInfo; offline clears the active network to null.
        mConnectivity.setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs main-looper work until the ImageLoader has the given image in its memory cache. */
    private void waitForImage(String uri) throws InterruptedException {
        // Up to 250 rounds of an idle plus a 20 ms sleep, about 5 s. The uri is the assertion
        // message, so a failure names the image that never arrived.
        for (int i = 0; i < 250 && MemoryCacheUtils.findCachedBitmapsForImageUri(uri,
                ImageLoader.getInstance().getMemoryCache()).isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        assertFalse(uri, MemoryCacheUtils.findCachedBitmapsForImageUri(uri,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    private ImagePagerActivity openPager(int pos) {
        // The pager reads its start page from the "POS" extra.
        Intent intent = new Intent(mApp, ImagePagerActivity.class).putExtra("POS", pos);
        return Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
    }

    private static void press(ImagePagerActivity activity, String tag) {
        // Top-bar buttons are found by tag: in these tests "2" sets the wallpaper, "3" saves and
        // "4" shares.
        activity.findViewById(R.id.top_bar).findViewWithTag(tag).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void gridShowsShippedWallpapersAndTapOpensPagerAtThatPosition() throws Exception {
        IndexThreeActivity activity = Robolectric.buildActivity(IndexThreeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_network).getVisibility());
        // With the network available, the panel stays hidden and the first image reaches the
        // cache.
        waitForImage("assets://wallpapers/wall_1.png");

        grid.performItemClick(null, 2, 2);
        // Two seconds of looper time are allowed for the pager to start after the tap, which must
        // pass position 2 as POS.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("POS", -1));
    }

    @Test
    public void gridWithoutNetworkShowsPanelAndRefreshLoadsItOnceOnline() {
        setOnline(false);
        IndexThreeActivity activity = Robolectric.buildActivity(IndexThreeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_network).getVisibility());
        assertEquals(mApp.getString(R.string.no_internet),
                ((android.widget.TextView) activity.findViewById(R.id.tv_error)).getText().toString());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem refresh = toolbar.getMenu().findItem(R.id.action_refresh);
        assertNotNull(refresh);

        // Refresh after going online hides the panel, fills the grid with three items and removes
        // the refresh item from the menu.
        setOnline(true);
        activity.onOptionsItemSelected(refresh);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_network).getVisibility());
        assertEquals(3, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
        assertNull(toolbar.getMenu().findItem(R.id.action_refresh));
    }

    @Test
    public void pagerWithoutNetworkShowsPanelAndRefreshShowsPages() {
        setOnline(false);
        ImagePagerActivity activity = openPager(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_network).getVisibility());
        // Offline, the pager itself is hidden behind the network panel until refresh succeeds.
        assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());
        MenuItem refresh = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_refresh);
        assertNotNull(refresh);

        setOnline(true);
        activity.onOptionsItemSelected(refresh);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pager).getVisibility());
        assertEquals(3, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void topBarHidesAfterFourSecondsAndTapOnImageShowsIt() throws Exception {
        ImagePagerActivity activity = openPager(1);
        waitForImage(WALL_2);
        View topBar = activity.findViewById(R.id.top_bar);
        assertEquals(View.VISIBLE, topBar.getVisibility());
        // The top bar hides after four seconds of looper time, and tapping the full image shows it
        // again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, topBar.getVisibility());

        activity.findViewById(R.id.img_cat_full).performClick();
        assertEquals(View.VISIBLE, topBar.getVisibility());
    }

    @Test
    public void setWallpaperPutsLoadedPageOnWallpaperManager() throws Exception {
        ImagePagerActivity activity = openPager(1);
        waitForImage(WALL_2);
        press(activity, "2");
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(mApp)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // The wallpaper bitmap is sized to the display width.
        assertEquals(mApp.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
    }

    @Test
    public void pageNotYetLoadedGivesErrorToast() {
        // Pausing the loader keeps page 0 unloaded, so setting the wallpaper has no bitmap and
        // must toast an error without changing the wallpaper. The finally block resumes the loader
        // even when an assertion fails.
        ImageLoader.getInstance().pause();
        try {
            ImagePagerActivity activity = openPager(0);
            press(activity, "2");
            assertEquals("Error occurred", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(WallpaperManager.getInstance(mApp)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        } finally {
            ImageLoader.getInstance().resume();
        }
    }

    @Test
    public void swipingAwayDropsThePageBitmap() throws Exception {
        ImagePagerActivity activity = openPager(0);
        waitForImage("assets://wallpapers/wall_1.png");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2, false);
        waitForImage("assets://wallpapers/wall_3.png");
        // The private downloadedFullBitmap map is read reflectively. After jumping from page 0 to
        // page 2, it holds only wall_2 and wall_3, so page 0's bitmap has been dropped.
        Field bitmaps = ImagePagerActivity.class.getDeclaredField("downloadedFullBitmap");
        bitmaps.setAccessible(true);
        assertEquals(Set.of(WALL_2, "assets://wallpapers/wall_3.png"), ((Map<?, ?>) bitmaps.get(activity)).keySet());
    }

    @Test
    public void saveWritesImageIntoPicturesFolder() throws Exception {
        ImagePagerActivity activity = openPager(1);
        waitForImage(WALL_2);
        press(activity, "3");
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Constants.MAIN_FOLDER);
        // Saving the page must have written exactly one file into MAIN_FOLDER under Pictures.
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void writeBitmapToFileReportsAlreadySavedAndNullBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Return codes are 1 for a new file, 2 when the same name was already written and 0 for a
        // null bitmap.
        assertEquals(1, FileIOUtils.writeBitmapToFile(mApp, bitmap, "same"));
        assertEquals(2, FileIOUtils.writeBitmapToFile(mApp, bitmap, "same"));
        assertEquals(0, FileIOUtils.writeBitmapToFile(mApp, null, "other"));
    }

    @Test
    public void shareSendsContentUriOfThePage() throws Exception {
        // Points public directories at external storage before the pager starts, so the file
        // written for sharing and the storage the screen uses are the same folder.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ImagePagerActivity activity = openPager(1);
        waitForImage(WALL_2);
        press(activity, "4");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The page is shared as a content Uri from FILE_AUTHORITY whose path ends in .png.
        assertEquals("content", uri.getScheme());
        assertEquals(Constants.FILE_AUTHORITY, uri.getAuthority());
        assertTrue(uri.getPath().endsWith(".png"));
    }
}
