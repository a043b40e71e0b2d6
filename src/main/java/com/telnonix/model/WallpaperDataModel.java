/*
 * Wraps a list of WallpaperData records kept in the field photos, which getData and setData
 * expose; it starts empty rather than null.
 */
package com.telnonix.model;

import java.util.ArrayList;

/**
 * Bean class for wallpaper data json
 */

public class WallpaperDataModel {
    ArrayList<WallpaperData> photos = new ArrayList<>();

    public ArrayList<WallpaperData> getData() {
        return photos;
    }

    public void setData(ArrayList<WallpaperData> photos) {
        this.photos = photos;
    }
}
