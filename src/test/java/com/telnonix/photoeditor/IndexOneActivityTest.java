/*
 * Tests IndexOneActivity, the poster editor, under Robolectric. It picks backgrounds, slogans and
 * user images through activities started for a result, and types with the popup's Urdu keyboard.
 * It also adds, edits, undoes and resets texts laid over the photo, then saves and shares the
 * poster as a PNG. The helpers click views, idle the main looper, and read the popup window the
 * activity exposes. Added items are counted as children of parent_image_rl appended after those
 * present at start, so each test records the child count before acting.
 */
package com.telnonix.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndexOneActivityTest {

    /**
     * Built anew before each test, so added views and popup state never carry over between tests.
     */
    private IndexOneActivity flex;

    @Before
    public void setUp() {
        flex = Robolectric.buildActivity(IndexOneActivity.class).setup().get();
    }

    private void idle() {
        // Runs main-looper tasks, including ones posted up to two seconds ahead, so delayed work
        // after a click has run before the caller reads what was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private RelativeLayout parent() {
        return flex.findViewById(R.id.parent_image_rl);
    }

    /**
     * True only when both undo and reset are visible.
     */
    private boolean undoShown() {
        return flex.findViewById(R.id.undo_ll).getVisibility() == View.VISIBLE
                && flex.findViewById(R.id.reset_ll).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks the picker button, checks the picker asked for, and picks position pos in it.
     */
    private void pick(int button, int title, int pos) {
        flex.findViewById(button).performClick();
        idle();
        Intent request = shadowOf(flex).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectionActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(flex.getString(title), request.getStringExtra("TITLE"));

        // The picker is built from the very request intent, so it sees the same TITLE and any
        // other extras the editor sent.
        Activity picker = Robolectric.buildActivity(ImageSelectionActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.image_selection_rv);
        // The RecyclerView creates view holders only after measure and layout. The 480 by 2000 box
        // lays out enough rows for the holder at pos to exist; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the editor as its activity result.
        shadowOf(flex).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private View popup() {
        // Looked up on each call rather than kept, because the tests read it again after actions
        // that reopen the popup.
        return flex.mPopupWindow.getContentView();
    }

    private void addText(String text) {
        flex.findViewById(R.id.add_text_ll).performClick();
        EditText urdu = popup().findViewById(R.id.add_urdu_text_edtxtv);
        urdu.setText(text);
        popup().findViewById(R.id.add_text_done_tv).performClick();
    }

    private void tap(View view) {
        // Down then up at the same point moves less than the touch slop, which the editor's drag
        // listener treats as a tap on an added text and reopens it for editing.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void pickedBackgroundShowsInThePhoto() {
        pick(R.id.add_bg_ll, R.string.background, 1);
        ImageView photo = flex.findViewById(R.id.photo_edit_iv);
        // The item at position 1 is the second background, bg_2.
        assertEquals(R.drawable.bg_2, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedSloganIsAddedAndShowsUndoAndReset() {
        int before = parent().getChildCount();
        pick(R.id.add_slogan_ll, R.string.slogan, 2);
        assertEquals(before + 1, parent().getChildCount());
        // The slogan arrives as one new ImageView appended after the existing children.
        assertTrue(parent().getChildAt(before) instanceof ImageView);
        assertTrue(undoShown());
    }

    @Test
    public void userImageFromThePickerIsAdded() {
        flex.findViewById(R.id.add_image_ll).performClick();
        idle();
        Intent request = shadowOf(flex).getNextStartedActivityForResult().intent;
        assertEquals(UserImageSelectionActivity.class.getName(), request.getComponent().getClassName());
        // The editor takes the user image from this static field on RESULT_OK; the result intent
        // carries no data. The field is cleared afterwards so later tests do not see it.
        Constants.userImage = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        int before = parent().getChildCount();
        shadowOf(flex).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals(before + 1, parent().getChildCount());
        Constants.userImage = null;
    }

    @Test
    public void urduKeysTypeShiftSwitchesLettersAndDeleteRemoves() {
        flex.findViewById(R.id.add_text_ll).performClick();
        View keyboard = popup().findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        TextView key3 = popup().findViewById(R.id.key_btn_3);
        EditText urdu = popup().findViewById(R.id.add_urdu_text_edtxtv);

        // A space is never the first character.
        flex.mSpaceBtn.performClick();
        assertEquals("", urdu.getText().toString());
        // In lower case key 3 types ر. After shift its label becomes ڑ and the shift tag reads
        // upper.
        key3.performClick();
        flex.mShiftBtn.performClick();
        assertEquals("ڑ", key3.getText().toString());
        assertEquals("upper", flex.mShiftBtn.getTag());
        key3.performClick();
        flex.mSpaceBtn.performClick();
        // The keys give ر, then ڑ, then a space, so the field reads "رڑ ".
        assertEquals("رڑ ", urdu.getText().toString());

        // A click deletes one character; the long click further down clears the whole field.
        flex.mDelBtn.performClick();
        assertEquals("رڑ", urdu.getText().toString());
        flex.mShiftBtn.performClick();
        assertEquals("ر", key3.getText().toString());
        assertEquals("lower", flex.mShiftBtn.getTag());
        flex.mDelBtn.performLongClick();
        assertEquals("", urdu.getText().toString());
    }

    @Test
    public void doneAddsTheTextAndTappingItReopensItForEditing() {
        int before = parent().getChildCount();
        addText("سلام");
        assertEquals(before + 1, parent().getChildCount());
        assertTrue(undoShown());
        TextView added = (TextView) parent().getChildAt(before);
        assertEquals("سلام", added.getText().toString());

        // Tapping the added text reopens the popup with its content. Done then replaces that same
        // child in place, so the count and index stay unchanged.
        tap(added);
        EditText urdu = popup().findViewById(R.id.add_urdu_text_edtxtv);
        assertEquals("سلام", urdu.getText().toString());
        urdu.setText("نیا");
        popup().findViewById(R.id.add_text_done_tv).performClick();
        assertEquals(before + 1, parent().getChildCount());
        assertEquals("نیا", ((TextView) parent().getChildAt(before)).getText().toString());
    }

    @Test
    public void anAsciiWordOpensTheEnglishFieldAndTheSwitchGoesBack() {
        // Calls the tap callback directly; -1 is the colorCode the editor uses for the default
        // color. A single ASCII word opens the English field.
        flex.onEditTextChangeListener("Hello", -1);
        EditText english = popup().findViewById(R.id.add_eng_text_edtxtv);
        assertEquals(View.VISIBLE, english.getVisibility());
        assertEquals("Hello", english.getText().toString());

        // A space makes it Urdu.
        flex.onEditTextChangeListener("Hello world", -1);
        english = popup().findViewById(R.id.add_eng_text_edtxtv);
        assertEquals(View.GONE, english.getVisibility());
        // Unchecking the language switch shows the English field and hides the Urdu keyboard.
        flex.mSwitchLang.setChecked(false);
        assertEquals(View.VISIBLE, english.getVisibility());
        assertEquals(View.GONE, popup().findViewById(R.id.keyboard_view).getVisibility());
    }

    @Test
    public void undoRemovesTheLastViewAndResetRemovesAll() {
        int before = parent().getChildCount();
        addText("ا");
        addText("ب");
        // Undo removes only the last added text, so "ا" stays at the first added index.
        flex.findViewById(R.id.undo_ll).performClick();
        assertEquals(before + 1, parent().getChildCount());
        assertEquals("ا", ((TextView) parent().getChildAt(before)).getText().toString());

        addText("ج");
        // Reset removes every added view and hides both the undo and reset buttons.
        flex.findViewById(R.id.reset_ll).performClick();
        assertEquals(before, parent().getChildCount());
        assertEquals(View.GONE, flex.findViewById(R.id.undo_ll).getVisibility());
        assertEquals(View.GONE, flex.findViewById(R.id.reset_ll).getVisibility());
    }

    private void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Points the public external storage directory into Robolectric's file system, so the
        // saved folder can be listed afterwards.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /**
     * Native graphics mode makes views draw real pixels, so the saved PNG can be decoded and its
     * size and alpha checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesAPngAndCloses() throws IOException {
        allowStorage();
        pick(R.id.add_bg_ll, R.string.background, 2);
        addText("سلام");
        flex.findViewById(R.id.save_ll).performClick();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constants.MAIN_FOLDER);
        String[] files = folder.list();
        assertEquals(1, files.length);
        // Exactly one file is written, named ppp_flex_ followed by digits and .png.
        assertTrue(files[0].matches("ppp_flex_\\d+\\.png"));
        // The first Save gives the poster alone, with no transparent rows above or below it.
        byte[] bytes = Files.readAllBytes(new File(folder, files[0]).toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(flex.findViewById(R.id.photo_edit_iv).getHeight(), png.getHeight());
        // A non-zero alpha in the top row's middle pixel shows the image starts with the poster,
        // not with transparent padding.
        assertNotEquals(0, Color.alpha(png.getPixel(png.getWidth() / 2, 0)));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(flex.isFinishing());
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnGrant() {
        flex.findViewById(R.id.save_ll).performClick();
        assertNotNull(shadowOf(flex).getLastRequestedPermission());
        assertFalse(flex.isFinishing());
        allowStorage();
        // 12 is the request code the editor is expected to use for storage. Granting it runs the
        // save it had waited for, and the activity then finishes.
        flex.onRequestPermissionsResult(12, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(flex.isFinishing());
    }

    @Test
    public void shareSendsAContentUriOfThePng() {
        allowStorage();
        flex.findViewById(R.id.share_ll).performClick();
        Intent send = shadowOf(flex).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is shared as a content URI, not a file path, pointing at a .png.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith(".png"));
    }
}
