/*
 * Runs a photo editing screen that layers images, slogans, text and brush strokes onto a base
 * image through the photo editor SDK, then saves or shares the rendered result. Adding a
 * background, slogan or user image takes two steps. A click stores the choice in mActivityRequest
 * and mOpenActivity and asks for an interstitial ad. Only when that ad closes or fails does
 * openActivity launch the selection screen, and onActivityResult then applies its result. Text is
 * entered in a full-screen popup with an English field, which uses the system keyboard, and an
 * Urdu field fed by an in-popup keyboard whose buttons all route through onClick and the shared
 * mTargetText. Save and share capture mParent_rl as a bitmap, and mMenuOption records which of the
 * two to run again once storage permission is granted.
 */
package com.telnonix.photoeditor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ahmedadeltito.photoeditorsdk.BrushDrawingView;
import com.ahmedadeltito.photoeditorsdk.OnPhotoEditorSDKListener;
import com.ahmedadeltito.photoeditorsdk.PhotoEditorSDK;
import com.ahmedadeltito.photoeditorsdk.ViewType;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kyleduo.switchbutton.SwitchButton;
import com.telnonix.adapter.ColorPickerAdapter;
import com.telnonix.helper.AppExceptionHandling;
import com.telnonix.helper.GoogleAds;
import com.telnonix.listener.InterstitialAdListener;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.Global;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;
import com.telnonix.sharedPreference.SharedPref;
import com.telnonix.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

public class IndexOneActivity extends BaseActivity implements View.OnClickListener, OnPhotoEditorSDKListener, InterstitialAdListener {
    /**
     * Request codes serve three roles: they are stored in mActivityRequest, passed to
     * openActivityForResult and matched again in onActivityResult, so each value must stay
     * distinct.
     */
    public static final int USER_IMAGE_REQUEST = 123;
    public static final int BACKGROUND_REQUEST = 124;
    public static final int SLOGAN_REQUEST = 125;
    private final String TAG = IndexOneActivity.class.getName();
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.add_bg_ll)
    LinearLayout mAddBackground_ll;
    @BindView(R.id.add_image_ll)

    LinearLayout mAddImage_ll;
    @BindView(R.id.add_slogan_ll)
    LinearLayout mAddSlogan_ll;
    @BindView(R.id.add_text_ll)
    LinearLayout mAddText_ll;
    @BindView(R.id.drawing_view)
    BrushDrawingView mBrushDrawingView;

    @BindView(R.id.del_ll)
    LinearLayout mDel_ll;
    @BindView(R.id.done_drawing_tv)

    TextView mDoneDrawing_txtv;

    @BindView(R.id.drawing_view_color_picker_recycler_view)
    RecyclerView mDrawingColorPicker_rv;

    @BindView(R.id.erase_drawing_tv)
    TextView mEraseDrawing_txtv;

    @BindView(R.id.parent_image_rl)
    RelativeLayout mParent_rl;

    @BindView(R.id.photo_edit_iv)
    ImageView mPhotoEdit_imgv;

    @BindView(R.id.reset_ll)
    LinearLayout mReset_ll;
    @BindView(R.id.save_ll)
    LinearLayout mSave_ll;
    @BindView(R.id.share_ll)
    LinearLayout mShare_ll;
    @BindView(R.id.undo_ll)
    LinearLayout mUndo_ll;

    /**
     * Palette shared by the drawing colour picker and the text colour picker, filled once in
     * initializeWidgets before either adapter is built.
     */
    private ArrayList<Integer> mColorsArray;
    private PhotoEditorSDK mPhotoEditorSDK;
    /**
     * Set while the activity is paused so that a delayed ad retry scheduled by AdFailed skips
     * reloading when it fires in the background.
     */
    private boolean isBreakAd = false;
    /**
     * True from a click on background, slogan or image until openActivity runs; AdFailed checks it
     * to decide whether to open the selection screen.
     */
    private boolean mOpenActivity = false;

    /**
     * Tag values on the shift key: "upper" means the capital letter set is showing, "lower" means
     * the small set is showing.
     */
    private String mUpper = "upper";
    private String mLower = "lower";
    SwitchButton mSwitchLang;
    RelativeLayout mKeyboardView;
    Button mSpaceBtn;
    ImageButton mDelBtn;
    ImageButton mShiftBtn;
    /**
     * Holds 27 key buttons, the same length as smallLetters and capitalLetters, so index i of
     * either array labels and tags button i.
     */
    private Button[] mKeyBtns = new Button[27];
    /**
     * The edit field that the in-popup keyboard writes into; it is null whenever no text popup is
     * active, which makes every keyboard helper do nothing.
     */
    TextView mTargetText;
    PopupWindow mPopupWindow;
    private String[] smallLetters = {"و", "ع", "ر", "ت", "ے", "ئ", "ی", "ہ",
            "پ", "د", "ف", "گ", "ھ", "ج", "خ", "ک", "ل", "ق", "ز", "ص",
            "چ", "ط", "ب", "ن", "م", "ا", "س"};
    private String[] capitalLetters = {"و", "ع", "ڑ", "ٹ", "ے", "ء", "ی", "ہ",
            "پ", "ڈ", "ف", "غ", "ح", "ژ", "خ", "ک", "ل", "ق", "ذ", "ض", "ث",
            "ظ", "ب", "ں", "م", "آ", "ش"};
    /**
     * Chooses which input field the popup shows and which one is read on Done; it keeps its value
     * between popups, starting as Urdu.
     */
    public boolean mIsUrdu = true;
    /**
     * 0 means save and 1 means share, so onRequestPermissionsResult can repeat the action the user
     * tapped.
     */
    private int mMenuOption = 0;
    /**
     * -1 means no colour was chosen; an existing text shown with -1 is displayed in white.
     */
    private int mColorCodeTextView = -1;
    private int mActivityRequest = 0;

    /**
     * The file written by the last share, deleted before the next share writes a new one.
     */
    private File mSharedImageFile = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_one;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets fields that later code relies on, such as context, which the SDK builder, toasts
        // and adapters use.
        context = this;
        sharedPref = new SharedPref(this);
        exceptionHandling = new AppExceptionHandling(context, null, false);
    }

    private void initializeWidgets() {
        mPhotoEdit_imgv.setImageResource(R.drawable.fb1);

        // The builder wires the base image, the drag-to-delete target and the brush view into a
        // single SDK object that every add, undo, clear and drawing call goes through.
        mPhotoEditorSDK = new PhotoEditorSDK.PhotoEditorSDKBuilder(context)
                .parentView(mParent_rl) // add parent image view
                .childView(mPhotoEdit_imgv) // add the desired image view
                .deleteView(mDel_ll) // add the deleted view that will appear during the movement of the views
                .brushDrawingView(mBrushDrawingView) // add the brush drawing view that is responsible for drawing on the image view
                .buildPhotoEditorSDK(); // build photo editor sdk

        mPhotoEditorSDK.setOnPhotoEditorSDKListener(this);

        mDoneDrawing_txtv.setOnClickListener(this);
        mEraseDrawing_txtv.setOnClickListener(this);
        mAddImage_ll.setOnClickListener(this);
        mAddBackground_ll.setOnClickListener(this);
        mAddText_ll.setOnClickListener(this);
        mAddSlogan_ll.setOnClickListener(this);
        mUndo_ll.setOnClickListener(this);
        mReset_ll.setOnClickListener(this);
        mSave_ll.setOnClickListener(this);
        mShare_ll.setOnClickListener(this);


        mColorsArray = new ArrayList<>();
        mColorsArray.add(getResources().getColor(R.color.black));
        mColorsArray.add(Color.parseColor("#FFF9FF"));
        mColorsArray.add(getResources().getColor(R.color.blue_color_picker));
        mColorsArray.add(getResources().getColor(R.color.brown_color_picker));
        mColorsArray.add(getResources().getColor(R.color.green_color_picker));
        mColorsArray.add(getResources().getColor(R.color.orange_color_picker));
        mColorsArray.add(getResources().getColor(R.color.red_color_picker));
        mColorsArray.add(getResources().getColor(R.color.red_orange_color_picker));
        mColorsArray.add(getResources().getColor(R.color.sky_blue_color_picker));
        mColorsArray.add(getResources().getColor(R.color.violet_color_picker));
        mColorsArray.add(getResources().getColor(R.color.yellow_color_picker));
        mColorsArray.add(getResources().getColor(R.color.yellow_green_color_picker));

        // Calling with true first installs the drawing colour picker and its listener; the
        // following false call hides the drawing controls and turns drawing mode off, so the
        // screen opens in normal mode.
        updateBrushDrawingView(true);
        updateBrushDrawingView(false);
    }

    @Override

    protected void initViews(Bundle savedInstanceState) {
        // The ad helper is created and given this activity as its listener before the widgets,
        // because the add-item clicks and onResume call it.
        googleAds = new GoogleAds(context, mAdView);
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        googleAds.setInterstitialAdListener(this);
        // logging event firebase
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Flex Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        initializeWidgets();
    }

    /**
     * numberOfAddedViews is the count of added views; undo and reset appear once there is at least one.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        // The SDK passes the running count, so the first added view (count 1) reveals undo and
        // reset.
        if (numberOfAddedViews > 0) {
            mUndo_ll.setVisibility(View.VISIBLE);
            mReset_ll.setVisibility(View.VISIBLE);
        }

        // Each view type is only logged; no type changes the screen here.
        switch (viewType) {
            case BRUSH_DRAWING:
                Log.i("BRUSH_DRAWING", "onAddViewListener");
                break;
            case EMOJI:
                Log.i("EMOJI", "onAddViewListener");
                break;
            case IMAGE:
                Log.i("IMAGE", "onAddViewListener");
                break;
            case TEXT:
                Log.i("TEXT", "onAddViewListener");
                break;
        }
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
        Log.i(TAG, "onRemoveViewListener");

        // Undo and reset hide again once the count drops to zero, for example when undo removes
        // the last view.
        if (numberOfAddedViews <= 0) {
            mUndo_ll.setVisibility(View.GONE);
            mReset_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        switch (viewType) {
            case BRUSH_DRAWING:
                Log.i("BRUSH_DRAWING", "onStartViewChangeListener");
                break;
            case EMOJI:
                Log.i("EMOJI", "onStartViewChangeListener");
                break;
            case IMAGE:
                Log.i("IMAGE", "onStartViewChangeListener");
                break;
            case TEXT:
                Log.i("TEXT", "onStartViewChangeListener");
                break;
        }
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        switch (viewType) {
            case BRUSH_DRAWING:
                Log.i("BRUSH_DRAWING", "onStopViewChangeListener");
                break;
            case EMOJI:
                Log.i("EMOJI", "onStopViewChangeListener");
                break;
            case IMAGE:
                Log.i("IMAGE", "onStopViewChangeListener");
                break;
            case TEXT:
                Log.i("TEXT", "onStopViewChangeListener");
                break;
        }
    }

    @Override
    public void onEditTextChangeListener(String text, int colorCode) {
        // Called when a placed text is tapped for editing, so the popup opens prefilled with that
        // text and its colour.
        openAddTextPopupWindow(text, colorCode);
    }

    private void openActivity() {
        String title;
        // Cleared first so that a later AdFailed does not open the same screen a second time.
        mOpenActivity = false;
        Bundle bundle;
        // The user image request opens its own screen with no title, while background and slogan
        // share ImageSelectionActivity and tell it apart only by the TITLE extra.
        switch (mActivityRequest) {
            case USER_IMAGE_REQUEST:
                openActivityForResult(USER_IMAGE_REQUEST, UserImageSelectionActivity.class);
                break;
            case BACKGROUND_REQUEST:
                bundle = new Bundle();
                title = getString(R.string.background);
                bundle.putString("TITLE", title);
                openActivityForResult(BACKGROUND_REQUEST, ImageSelectionActivity.class, bundle);
                break;
            case SLOGAN_REQUEST:
                bundle = new Bundle();
                title = getString(R.string.slogan);
                bundle.putString("TITLE", title);
                openActivityForResult(SLOGAN_REQUEST, ImageSelectionActivity.class, bundle);
                break;
        }
    }

    public void addImage(Bitmap bitmap) {
        mPhotoEditorSDK.addImage(bitmap);
    }

    private void shareBitmap() {
        // The parent layout is set to wrap content and centred before capture, so the bitmap is
        // taken at the content's own size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mParent_rl.setLayoutParams(params);
        Bitmap finalImage = Utility.getBitmapFromView(mParent_rl);
        if (finalImage != null) {
            try {
                // Only the newest shared image is kept, because the previous share file is deleted
                // before the next one is written.
                deleteSharedImage();

                // The file name carries the current time in milliseconds, so a share at
                // 1700000000000 ms gives ppp_flex_1700000000000.png in the public Pictures folder.
                final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "ppp_flex_" + Calendar.getInstance().getTimeInMillis() + ".png";
                mSharedImageFile = new File(path);
                final FileOutputStream fileOutputStream = new FileOutputStream(mSharedImageFile);
                finalImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                mSharedImageFile.setReadable(true, false);

                // The file is passed through the FileProvider authority as a content URI rather
                // than a raw path, so the receiving app can read it.
                final Uri imageUri = FileProvider.getUriForFile(context, Constants.FILE_AUTHORITY, mSharedImageFile);

                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/png");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Constants.showToast(context, "Error Occurred, Please try again!");
            }
        } else {
            Constants.showToast(context, "Error Occurred, Please try again!");
        }
    }


    private void saveImage() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mParent_rl.setLayoutParams(params);
        // Stays 0 when the capture returns null, so a failed render and a failed write both show
        // the error toast.
        int save = 0;
        Bitmap finalImage = Utility.getBitmapFromView(mParent_rl);
        if (finalImage != null) {
            final String fileName = "ppp_flex_" + Calendar.getInstance().getTimeInMillis() + ".png";
            // A nonzero return from SaveTempFile counts as success and closes the editor.
            save = Utility.SaveTempFile(context, fileName, finalImage);
        }
        if (save != 0) {
            Constants.showToast(context, "Image Saved");
            finish();
        } else {
            Constants.showToast(context, "Unable to save  image. Please try again.");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_bg_ll:
                // Each add-item click only records what to open and asks for an ad; adClosed or
                // AdFailed later performs the actual navigation.
                mOpenActivity = true;
                mActivityRequest = BACKGROUND_REQUEST;
                googleAds.showInterstitialAds(false);
                break;
            case R.id.add_slogan_ll:
                mOpenActivity = true;
                mActivityRequest = SLOGAN_REQUEST;
                googleAds.showInterstitialAds(false);
                break;
            case R.id.add_image_ll:
                mOpenActivity = true;
                mActivityRequest = USER_IMAGE_REQUEST;
                googleAds.showInterstitialAds(false);
                break;
            case R.id.add_text_ll:
                // An empty text with colour -1 opens a blank popup and keeps the language from the
                // previous popup.
                openAddTextPopupWindow("", -1);
                break;
            case R.id.undo_ll:
                undoViews();
                break;
            case R.id.reset_ll:
                clearAllViews();
                break;
            case R.id.save_ll:
                mMenuOption = 0;
                // Both save and share set mMenuOption before the check, so a permission granted
                // later repeats the same action.
                if (checkStoragePermissions()) {
                    saveImage();
                }
                break;
            case R.id.done_drawing_tv:
                updateBrushDrawingView(false);
                break;
            case R.id.erase_drawing_tv:
                eraseDrawing();
                break;
            case R.id.share_ll:
                mMenuOption = 1;
                if (checkStoragePermissions()) {
                    shareBitmap();
                }
                break;
            case R.id.key_btn_del:
                deleteLastChar();
                break;
            case R.id.key_btn_space:
                addSpace();
                break;
            case R.id.key_btn_shift:
                // A tag of "upper" means capitals are showing, so the key switches to the small
                // set and gets the blue-less back background; "lower" does the reverse.
                if (mShiftBtn.getTag().equals(mUpper)) {
                    changeSmallLetters();
                    changeSmallTags();
                    mShiftBtn.setBackgroundResource(R.drawable.keyboard_back_btn_bg);
                } else if (mShiftBtn.getTag().equals(mLower)) {
                    changeCapitalLetters();
                    changeCapitalTags();
                    mShiftBtn.setBackgroundResource(R.drawable.shift_btn_selected);
                }
                break;
            default:
                // Every other clicked view, including the 27 letter keys, reaches this branch and
                // appends its tag, so a view whose tag is null adds nothing.
                addText(view);
                break;
        }
    }

    private void addText(View view) {
        if (mTargetText != null) {
            // Key buttons carry their letter in the tag, set by changeSmallTags or
            // changeCapitalTags, so the text typed follows the tags rather than the visible
            // labels.
            final String s = (String) view.getTag();
            if (s != null)
                mTargetText.append(s);
        }

    }

    private void changeSmallTags() {
        if (mTargetText != null) {
            // The tag arrays are written separately from the labels, so onClick must call both the
            // letter method and the tag method to keep them in step.
            for (int arrayIndex = 0; arrayIndex < smallLetters.length; arrayIndex++) {
                mKeyBtns[arrayIndex].setTag(smallLetters[arrayIndex]);
            }
            // Marks the small set as active, the state the shift branch in onClick reads on the
            // next press.
            mShiftBtn.setTag(mLower);
        }


    }

    private void changeCapitalTags() {
        if (mTargetText != null) {
            for (int arrayIndex = 0; arrayIndex < capitalLetters.length; arrayIndex++) {
                mKeyBtns[arrayIndex].setTag(capitalLetters[arrayIndex]);
            }
            // Marks the capital set as active, so the next shift press goes back to small letters.
            mShiftBtn.setTag(mUpper);
        }


    }

    private void changeSmallLetters() {
        if (mTargetText != null) {
            for (int arrayIndex = 0; arrayIndex < smallLetters.length; arrayIndex++) {
                mKeyBtns[arrayIndex].setText(smallLetters[arrayIndex]);
            }
            mShiftBtn.setVisibility(View.VISIBLE);
        }

    }

    private void changeCapitalLetters() {
        if (mTargetText != null) {
            for (int arrayIndex = 0; arrayIndex < capitalLetters.length; arrayIndex++) {
                mKeyBtns[arrayIndex].setText(capitalLetters[arrayIndex]);
            }
            mShiftBtn.setVisibility(View.VISIBLE);
        }


    }

    private void addSpace() {
        if (mTargetText != null) {
            final CharSequence charSequence = mTargetText.getText();
            // A space is added only after existing text: an empty field stays empty, while "ab"
            // becomes "ab ".
            if (charSequence != null && charSequence.length() > 0) {

                mTargetText.setText(charSequence + " ");
            }
        }

    }

    private void deleteLastChar() {
        if (mTargetText != null) {
            final CharSequence charSequence = mTargetText.getText();
            if (charSequence != null && charSequence.length() > 0) {
                // The text is cleared and then the shortened sequence appended, so "abc" becomes
                // "ab"; an empty field is left as it is.
                mTargetText.setText("");
                mTargetText.append(charSequence.subSequence(0, charSequence.length() - 1));
            }
        }

    }
    public void initializeUrduKeyboard(Context context, EditText editText) {
      // Stores the field as the keyboard target that addText, addSpace and deleteLastChar write
      // into.
      this.mTargetText = editText;
      mTargetText.clearFocus();
        // TYPE_NULL keeps the system keyboard from opening for this field, leaving input to the
        // in-popup keys.
        mTargetText.setInputType(InputType.TYPE_NULL);
        mTargetText.setOnClickListener(this);
        hideDefaultKeyboard(mTargetText);
      // The touch listener returns true, consuming the touch so the field does not get its normal
      // handling, and shows the custom keyboard instead.
      mTargetText .setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideDefaultKeyboard(mTargetText);
                showUrduKeyboard();
                return true;
            }
        });
    }

    private void showUrduKeyboard() {
        if(mTargetText !=null) {
            // Acts only when the keyboard is hidden, so repeated touches do not request focus
            // again.
            if(mKeyboardView.getVisibility() == View.GONE) {
                mTargetText.requestFocus();
                mKeyboardView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideUrduKeyboard() {
        if(mTargetText !=null) {
            // Public and safe to call when nothing is showing, because it acts only when the
            // keyboard is visible and a target is set.
            if(mKeyboardView.getVisibility() == View.VISIBLE) {
                mTargetText.clearFocus();
                mKeyboardView.setVisibility(View.GONE);
            }
        }
    }

    private void hideDefaultKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private  void openAddTextPopupWindow(String text, final int colorCodeTextView) {
        // Text made only of ASCII letters picks English and anything else picks Urdu, so "ab"
        // chooses English while "a b" chooses Urdu because the space fails the pattern.
        if (!text.isEmpty()){
            mIsUrdu = !Pattern.matches("[a-zA-Z]+", text);

        }

        mColorCodeTextView = colorCodeTextView;
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each popup inflates a fresh layout and reassigns the shared keyboard fields, so onClick
        // always works on the buttons of the popup now open.
        final View mParentView = layoutInflater.inflate(R.layout.add_text_popup_window, null);
        EditText engEditTxt = mParentView.findViewById(R.id.add_eng_text_edtxtv);
        EditText urduEditTxt = mParentView.findViewById(R.id.add_urdu_text_edtxtv);
        TextView doneTxt = mParentView.findViewById(R.id.add_text_done_tv);

        mSwitchLang = mParentView.findViewById(R.id.switch_lang);

        mKeyboardView = mParentView.findViewById(R.id.keyboard_view);
        mSpaceBtn = mParentView.findViewById(R.id.key_btn_space);
        mDelBtn = mParentView.findViewById(R.id.key_btn_del);
        mShiftBtn = mParentView.findViewById(R.id.key_btn_shift);

        // The order matters: mTargetText must be set before the letter and tag methods run,
        // because they do nothing while it is null.
        initializeUrduKeyboard(context, urduEditTxt);
        initializeKeys(mParentView);
        // Each popup starts on the small letter set, whatever set was showing last time.
        changeSmallLetters();
        changeSmallTags();


        if(mIsUrdu) {
            engEditTxt.setVisibility(View.GONE);
            urduEditTxt.setVisibility(View.VISIBLE);
        } else {
            engEditTxt.setVisibility(View.VISIBLE);
            urduEditTxt.setVisibility(View.GONE);
        }

        RecyclerView addTxtColorPickerRecyclerView = mParentView.findViewById(R.id.add_text_color_picker_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        addTxtColorPickerRecyclerView.setLayoutManager(layoutManager);
        addTxtColorPickerRecyclerView.setHasFixedSize(true);
        final ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(context, mColorsArray);
        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                // The colour goes to whichever field mIsUrdu selects when the swatch is tapped,
                // and is remembered for Done.
                EditText mEditTxt = engEditTxt;
                if (mIsUrdu) {
                    mEditTxt = urduEditTxt;
                }
                mEditTxt.setTextColor(colorCode);
                mColorCodeTextView = colorCode;
            }
        });
        addTxtColorPickerRecyclerView.setAdapter(colorPickerAdapter);

        // Only a real text is prefilled, and blank, whitespace or "null" input is skipped; an old
        // text with colour -1 is shown in white.
        if (stringIsNotEmpty(text)) {
            if (!mIsUrdu) {
                engEditTxt.setText(text);
                engEditTxt.setTextColor(mColorCodeTextView == -1 ? getResources().getColor(R.color.white) : mColorCodeTextView);
            } else {
                urduEditTxt.setText(text);
                urduEditTxt.setTextColor(mColorCodeTextView == -1 ? getResources().getColor(R.color.white) : mColorCodeTextView);
            }
        }
        // The switch is set before its listener is attached, so setting the starting state does
        // not trigger the language-change handling.
        mSwitchLang.setChecked(mIsUrdu);
        mSwitchLang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Switching language hides both keyboards first, then shows only the one that
                // matches the new field.
                mIsUrdu = isChecked;
                hideUrduKeyboard();
                hideDefaultKeyboard(engEditTxt);

                if(isChecked) {
                    engEditTxt.setVisibility(View.GONE);
                    urduEditTxt.setVisibility(View.VISIBLE);
                    showUrduKeyboard();
                } else {
                engEditTxt.setVisibility(View.VISIBLE);
                    urduEditTxt.setVisibility(View.GONE);
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }


            }
        });

        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(mParentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The focusable, full-screen popup takes input away from the editor until Done dismisses
        // it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.showAtLocation(mParentView, Gravity.TOP, 0, 0);


        // Once shown, the popup opens the keyboard that matches its starting language.
        if (mIsUrdu) {
            showUrduKeyboard();
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        doneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText mEditTxt = engEditTxt;
                if (mIsUrdu) {
                    mEditTxt = urduEditTxt;
                }
                // The text and colour sent to the SDK come from whichever field mIsUrdu selects
                // when Done is pressed.
                addText(mEditTxt.getText().toString(), mColorCodeTextView);
                hideUrduKeyboard();
                // Clearing the target makes the keyboard helpers do nothing until the next popup
                // sets a new field.
                mTargetText = null;
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                mPopupWindow.dismiss();
        }
    });
    }

    private void addText(String text, int colorCodeTextView) {
        mPhotoEditorSDK.addText(text, colorCodeTextView);
    }

    private void undoViews() {
        try {
            // Errors from the SDK are printed and swallowed so a failed undo leaves the screen
            // running; the count callbacks keep the buttons in step.
            mPhotoEditorSDK.viewUndo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearAllViews() {
        try {
            // Undo and reset are hidden before the SDK clears the views, so they stay hidden even
            // if the clear throws.
            mUndo_ll.setVisibility(View.GONE);
            mReset_ll.setVisibility(View.GONE);
            mPhotoEditorSDK.clearAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void eraseDrawing() {
        try {
            mPhotoEditorSDK.brushEraser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateBrushDrawingView(boolean brushDrawingMode) {
        // In drawing mode true shows the colour picker, Done and Erase, and false hides them; both
        // set the SDK mode first.
        mPhotoEditorSDK.setBrushDrawingMode(brushDrawingMode);
        if (brushDrawingMode) {
            updateView(View.GONE);
            mDrawingColorPicker_rv.setVisibility(View.VISIBLE);
            mDoneDrawing_txtv.setVisibility(View.VISIBLE);
            mEraseDrawing_txtv.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            mDrawingColorPicker_rv.setLayoutManager(layoutManager);
            mDrawingColorPicker_rv.setHasFixedSize(true);
            // A new adapter is built on every entry into drawing mode, and its swatches set the
            // brush colour directly on the SDK.
            ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(context, mColorsArray);
            colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
                @Override
                public void onColorPickerClickListener(int colorCode) {
                    mPhotoEditorSDK.setBrushColor(colorCode);
                }
            });
            mDrawingColorPicker_rv.setAdapter(colorPickerAdapter);
        } else {
            updateView(View.VISIBLE);
            mDrawingColorPicker_rv.setVisibility(View.GONE);
            mDoneDrawing_txtv.setVisibility(View.GONE);
            mEraseDrawing_txtv.setVisibility(View.GONE);
        }
    }

    private void updateView(int visibility) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TypedArray selectedImage = null;
        int imagePosition = 0;
        Bitmap selectedImageBitmap = null;

        // POS defaults to 0 when the extra is missing, and also when data is null, so index 0 of
        // the chosen array is then used.
        if (data != null)
            imagePosition = data.getIntExtra("POS", 0);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case USER_IMAGE_REQUEST:
                    if (Constants.userImage != null) {
                        addImage(Constants.userImage);
                    }
                    break;
                case BACKGROUND_REQUEST:
                    // POS indexes the background resource array, and getResourceId falls back to 0
                    // if that entry is not a resource.
                    selectedImage = getResources().obtainTypedArray(R.array.bg_data_array);
                    mPhotoEdit_imgv.setImageResource(selectedImage.getResourceId(imagePosition, 0));
                    break;
                case SLOGAN_REQUEST:
                    selectedImage = getResources().obtainTypedArray(R.array.sl_data_array);
                    final Drawable drawable = ResourcesCompat.getDrawable(getResources(), selectedImage.getResourceId(imagePosition, 0), null);
                    // The cast assumes slogan entries load as bitmap drawables, since their bitmap
                    // is placed as a movable image.
                    final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    selectedImageBitmap = bitmapDrawable.getBitmap();
                    if (selectedImageBitmap != null)
                        addImage(selectedImageBitmap);

                    break;
            }

        }

        // The typed array is recycled once on every path that obtained one, and skipped when no
        // array was opened.
        if (selectedImage != null) {
            selectedImage.recycle();
        }
    }

    private boolean stringIsNotEmpty(String str) {
        // Treats null, the literal string "null" and whitespace-only text as empty, so "  "
        // returns false and " x " returns true.
        return str != null && !str.equals("null") && !str.trim().equals("");
    }

    /**
     * Both storage permissions must be granted. Otherwise they are requested with
     * PERMISSIONS_REQUEST_STORAGE, and the action runs again from onRequestPermissionsResult
     * instead of here.
     */
    private boolean checkStoragePermissions() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))) {
            return true;
        }
        // The request result arrives in onRequestPermissionsResult with
        // PERMISSIONS_REQUEST_STORAGE, which then reruns the pending action.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, Constants.PERMISSIONS_REQUEST_STORAGE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Constants.PERMISSIONS_REQUEST_STORAGE: {
                // Only the first result, the write permission, is checked before the action
                // recorded in mMenuOption is repeated.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mMenuOption == 0) {
                        saveImage();
                    } else if (mMenuOption == 1) {
                        shareBitmap();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming re-enables delayed retries and reloads the interstitial if none is ready.
        isBreakAd = false;
        if (!googleAds.isInterstitialAdLoaded())
            googleAds.callInterstitialAds(false);


    }

    @Override
    protected void onPause() {
        super.onPause();
        isBreakAd = true;

    }

    private void initializeKeys(View parentView) {
        // Layout ids key_btn_1 to key_btn_27 fill indices 0 to 26, matching the order of both
        // letter arrays.
        mKeyBtns[0] = parentView.findViewById(R.id.key_btn_1);
        mKeyBtns[1] = parentView.findViewById(R.id.key_btn_2);
        mKeyBtns[2] = parentView.findViewById(R.id.key_btn_3);
        mKeyBtns[3] = parentView.findViewById(R.id.key_btn_4);
        mKeyBtns[4] = parentView.findViewById(R.id.key_btn_5);
        mKeyBtns[5] = parentView.findViewById(R.id.key_btn_6);
        mKeyBtns[6] = parentView.findViewById(R.id.key_btn_7);
        mKeyBtns[7] = parentView.findViewById(R.id.key_btn_8);
        mKeyBtns[8] = parentView.findViewById(R.id.key_btn_9);
        mKeyBtns[9] = parentView.findViewById(R.id.key_btn_10);
        mKeyBtns[10] = parentView.findViewById(R.id.key_btn_11);
        mKeyBtns[11] = parentView.findViewById(R.id.key_btn_12);
        mKeyBtns[12] = parentView.findViewById(R.id.key_btn_13);
        mKeyBtns[13] = parentView.findViewById(R.id.key_btn_14);
        mKeyBtns[14] = parentView.findViewById(R.id.key_btn_15);
        mKeyBtns[15] = parentView.findViewById(R.id.key_btn_16);
        mKeyBtns[16] = parentView.findViewById(R.id.key_btn_17);
        mKeyBtns[17] = parentView.findViewById(R.id.key_btn_18);
        mKeyBtns[18] = parentView.findViewById(R.id.key_btn_19);
        mKeyBtns[19] = parentView.findViewById(R.id.key_btn_20);
        mKeyBtns[20] = parentView.findViewById(R.id.key_btn_21);
        mKeyBtns[21] = parentView.findViewById(R.id.key_btn_22);
        mKeyBtns[22] = parentView.findViewById(R.id.key_btn_23);
        mKeyBtns[23] = parentView.findViewById(R.id.key_btn_24);
        mKeyBtns[24] = parentView.findViewById(R.id.key_btn_25);
        mKeyBtns[25] = parentView.findViewById(R.id.key_btn_26);
        mKeyBtns[26] = parentView.findViewById(R.id.key_btn_27);


        // attaching key click listener
        for (int i = 0; i < mKeyBtns.length; i++) {
            mKeyBtns[i].setOnClickListener(this);
        }
        mSpaceBtn.setOnClickListener(this);
        mDelBtn.setOnClickListener(this);
        mShiftBtn.setOnClickListener(this);

        // long press on delete clears the whole text
        mDelBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Cleared directly on mTargetText, while a normal tap on delete removes one
                // character through deleteLastChar.
                mTargetText.setText("");
                return true;
            }
        });

    }

    @Override
    public void AdFailed() {
        // A failed load is retried after 30000 ms, 30 seconds, unless the activity has paused by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isBreakAd) {
                    googleAds.callInterstitialAds(false);
                }
            }
        }, 30000);

        // A pending selection screen opens right away, so a failed ad does not block the user's
        // navigation.
        if (mOpenActivity)
            openActivity();
    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void adClosed() {
        // The next interstitial is preloaded before the navigation; openActivity runs here without
        // checking mOpenActivity and opens the screen that mActivityRequest last named.
        googleAds.callInterstitialAds(false);
        openActivity();
    }
    private void deleteSharedImage(){
        // Nothing is deleted before the first share, while mSharedImageFile is still null.
        if (mSharedImageFile!=null) {
            mSharedImageFile.delete();
        }
    }

}
