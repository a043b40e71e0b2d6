package com.telnonix.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.telnonix.photoeditor.Constants;
import com.telnonix.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * File reads and writes of the wallpaper screens.
 */
public class FileIOUtils {

    /**
     * Asset holding the wallpaper list as JSON ("photos" of "id", "Original", "Small").
     */
    public static final String WALLPAPER_ASSET = "wallpapers.json";

    /**
     * Returns the wallpaper list's JSON text shipped with the app, or null when it can't be read.
     */
    public static String getData(Context context) {
        return readAsset(context, WALLPAPER_ASSET);
    }

    /**
     * Returns the text of the asset file, or null when it can't be read.
     */
    public static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as name.png into the public Pictures folder under Constants.MAIN_FOLDER.
     * Returns 1 when saved, 2 when that file already exists, 0 on any failure or a null bitmap.
     */
    public static int writeBitmapToFile(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return 0;
        }
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Constants.MAIN_FOLDER), name + ".png");
        if (file.exists()) {
            return 2;
        }
        return Utility.SaveTempFile(context, file.getName(), bitmap);
    }
}
