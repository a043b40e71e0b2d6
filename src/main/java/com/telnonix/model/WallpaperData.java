/*
 * Holds one wallpaper record: an id and two image strings, Original and Small. When parsed with
 * Gson, as in Constants.fromJSON, JSON keys must match these capitalized field names exactly.
 */
package com.telnonix.model;

/**
 * Bean class for wallpaper data json
 */

public class WallpaperData {

    private String id;
    private String Original;
    private String Small;

    public String getId() {
        return id;
    }

    public String getOriginal() {
        return Original;
    }

    public String getSmall() {
        return Small;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setOriginal(String Original) {
        this.Original = Original;
    }

    public void setSmall(String Small) {
        this.Small = Small;
    }

}
