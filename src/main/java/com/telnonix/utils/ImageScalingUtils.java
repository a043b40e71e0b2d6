package com.telnonix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawables scaled down to fit a bound, so large art does not load at full size.
 */
public class ImageScalingUtils {

    /**
     * Decodes the drawable resId and scales it, keeping its aspect ratio, to fit within
     * width x height; a smaller image is left at its size. Returns null if it cannot be decoded.
     */
    public static Bitmap createScaledBitmap(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (decoded == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) width / decoded.getWidth(), (float) height / decoded.getHeight()));
        if (scale >= 1f) {
            return decoded;
        }
        int w = Math.max(1, Math.round(decoded.getWidth() * scale));
        int h = Math.max(1, Math.round(decoded.getHeight() * scale));
        return Bitmap.createScaledBitmap(decoded, w, h, true);
    }
}
