package com.telnonix.utils;

import android.util.Pair;

/**
 * Crop window settings applied to a CropImageView: whether the ratio is locked, and the ratio as
 * width to height.
 */
public class CropImageViewOptions {

    public boolean fixAspectRatio;

    public Pair<Integer, Integer> aspectRatio;
}
