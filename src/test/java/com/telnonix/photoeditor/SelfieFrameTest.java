/*
 * Robolectric tests for the selfie-frame flow. UserImageSelectionActivity takes a photo from the
 * gallery or the camera and crops it into Constants.userImage. ResultActivity shows that image
 * under a frame and saves or shares it, and IndexFourActivity links the two screens. setUp grants
 * camera and storage permissions, points public storage at this test's external storage folder,
 * installs FakeMediaStore under the MediaStore authority and clears Constants.userImage. That
 * image is static state shared by the screens and carried between tests. Loading and cropping
 * finish off the main thread, so tests poll with waitFor, which also runs posted main-looper work,
 * before they assert.
 */
package com.telnonix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SelfieFrameTest {

    /**
     * Toast text the screens show when a load fails and when ResultActivity has no image.
     */
    private static final String ERROR = "Error Occurred, Please try again!";

    /**
     * The MediaStore's part the screen uses: ids for image files, read back through the content
     * resolver (Robolectric cannot open file descriptors here, so reads are registered streams).
     */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Absolute paths of the inserted files; an item's id is its index plus one, so the first
         * insert gets id 1.
         */
        final List<String> mPaths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Looks a file up by path: the caller must pass the path as the first selection
            // argument. The cursor has one _ID row if that path was inserted and none otherwise.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            if (mPaths.contains(args[0])) cursor.addRow(new Object[]{mPaths.indexOf(args[0]) + 1});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Records the file named in the DATA column and returns the collection Uri with the
            // new id appended, e.g. .../1 for the first insert and .../2 for the second.
            File file = new File(values.getAsString(MediaStore.Images.Media.DATA));
            mPaths.add(file.getAbsolutePath());
            Uri item = ContentUris.withAppendedId(uri, mPaths.size());
            // Each read of the new Uri opens a fresh stream on the file; if the file is gone, the
            // read fails with IllegalStateException.
            shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(item, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every descriptor request fails, so data can only come from the registered stream
            // suppliers.
            throw new FileNotFoundException(uri.toString());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Provider set up for the current test; tests read its mPaths to see which files the screen
     * entered.
     */
    private FakeMediaStore mMediaStore;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Makes public directories resolve under external storage, so pictures() and the screens
        // use the same folder.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        mMediaStore = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        Constants.userImage = null;
        // FileProvider keeps its roots in a static cache; each test has its own storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Public Pictures folder, created if absent; camera output files and saved images are looked
     * up here.
     */
    private static File pictures() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG at quality 100.
     */
    private static void writePng(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper until done holds, giving the crop view's threads time to report. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep plus a looper idle, about 3 s. The final assert fails
        // the test if done still does not hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles first so a menu rebuild posted by the activity has happened before the toolbar menu is
     * searched.
     */
    private static boolean menuHas(Activity activity, int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(itemId) != null;
    }

    @Test
    public void galleryFilePickThenCrop_returnsSquareUserImage() throws Exception {
        Activity activity = Robolectric.buildActivity(UserImageSelectionActivity.class).setup().get();
        File picked = new File(pictures(), "picked.png");
        // A 40 by 20 image; the crop must give a 20 by 20 square, with its side equal to the
        // shorter edge.
        writePng(picked, 40, 20);

        shadowOf(activity).clickMenuItem(R.id.action_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A file Uri is copied, entered in the MediaStore and loaded from its content Uri.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop item only appears once the image has loaded, so its presence marks load
        // completion.
        waitFor(() -> menuHas(activity, R.id.action_crop));
        // The picked file Uri must have produced exactly one MediaStore entry.
        assertEquals(1, mMediaStore.mPaths.size());

        shadowOf(activity).clickMenuItem(R.id.action_crop);
        // Crop ends by finishing with RESULT_OK and storing the square in Constants.userImage.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(20, Constants.userImage.getWidth());
        assertEquals(20, Constants.userImage.getHeight());
    }

    @Test
    public void cameraPhoto_isLoadedFromTheWrittenFile() throws Exception {
        Activity activity = Robolectric.buildActivity(UserImageSelectionActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_camera);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture Intent carries an output Uri. The test writes a PNG to the Pictures file
        // with the same last path segment, as the camera app would.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(pictures(), output.getLastPathSegment());
        writePng(photo, 30, 30);

        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitFor(() -> menuHas(activity, R.id.action_crop));
        // The camera photo is entered in the MediaStore under its own path rather than a copy's.
        assertEquals(photo.getAbsolutePath(), mMediaStore.mPaths.get(0));

        // Cancel discards the camera file and goes back to the camera/gallery menu.
        shadowOf(activity).clickMenuItem(R.id.action_cancel);
        assertTrue(menuHas(activity, R.id.action_camera));
        assertTrue(!photo.exists());
    }

    @Test
    public void cameraPhoto_isLoadedAfterTheScreenIsRecreatedWhileTheCameraRuns() throws Exception {
        ActivityController<UserImageSelectionActivity> controller =
                Robolectric.buildActivity(UserImageSelectionActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.action_camera);
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // recreate builds a new activity instance, and the result delivered there must still find
        // the camera's output file. The chosen output location therefore has to survive
        // recreation.
        Activity activity = controller.recreate().get();
        writePng(new File(pictures(), output.getLastPathSegment()), 30, 30);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitFor(() -> menuHas(activity, R.id.action_crop));
    }

    @Test
    public void failedLoad_showsPlaceholderAndError() throws Exception {
        Activity activity = Robolectric.buildActivity(UserImageSelectionActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Id 99 was never inserted into FakeMediaStore, so opening this Uri fails.
        Uri missing = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(missing));

        // After the error toast, the menu must be back to camera and gallery and the photo view
        // must show a placeholder 120 px wide. No user image may be set.
        waitFor(() -> ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(menuHas(activity, R.id.action_camera));
        ImageView photo = activity.findViewById(R.id.my_photo_imgv);
        assertEquals(120, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertNull(Constants.userImage);
    }

    @Test
    public void resultScreen_showsPhotoUnderFrameAndSwapsFrameOnRowTap() {
        // ResultActivity reads the static image, so it is set before the activity is built.
        Constants.userImage = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Activity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        ImageView photo = activity.findViewById(R.id.my_photo_imgv);
        ImageView frame = activity.findViewById(R.id.logo_imgv);
        // The photo view must hold the very same Bitmap instance, not a copy.
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap() == Constants.userImage);
        assertEquals(R.drawable.frame_1, shadowOf(frame.getDrawable()).getCreatedFromResId());

        RecyclerView rows = activity.findViewById(R.id.flags_rv);
        // Idles so the RecyclerView has laid out its rows before a child is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen starts on frame_1, and tapping row 2 shows frame_3, so row i selects frame
        // number i + 1.
        rows.getChildAt(2).performClick();
        assertEquals(R.drawable.frame_3, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void save_writesPngAndCloses() {
        Constants.userImage = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Activity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.action_save);

        // Saving writes exactly one file into MAIN_FOLDER under Pictures, named ppp_frame-
        // followed by digits and .png.
        File[] saved = new File(pictures(), Constants.MAIN_FOLDER).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("ppp_frame-\\d+\\.png"));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void share_sendsContentUriOfPng() {
        Constants.userImage = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Activity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content Uri from FILE_AUTHORITY whose last segment names an
        // existing file in Pictures.
        assertEquals(Constants.FILE_AUTHORITY, stream.getAuthority());
        assertTrue(new File(pictures(), stream.getLastPathSegment()).exists());
    }

    @Test
    public void resultScreen_withoutUserImage_toastsAndFinishes() {
        // With no Constants.userImage, ResultActivity shows the error toast and finishes.
        Activity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void indexFour_opensResultScreenOnlyOnOk() {
        // Cancelled first, then OK. IndexFourActivity starts UserImageSelectionActivity at once
        // and finishes in both cases, but it opens ResultActivity only on RESULT_OK.
        for (int resultCode : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            Activity activity = Robolectric.buildActivity(IndexFourActivity.class).setup().get();
            Intent asked = shadowOf(activity).getNextStartedActivity();
            assertEquals(UserImageSelectionActivity.class.getName(), asked.getComponent().getClassName());
            shadowOf(activity).receiveResult(asked, resultCode, new Intent());
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (resultCode == Activity.RESULT_OK) {
                assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertNull(next);
            }
            assertTrue(activity.isFinishing());
        }
    }
}
