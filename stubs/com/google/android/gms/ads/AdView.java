/*
 * Stand-in for the ad service's banner AdView (the ad service is not rebuilt here): a plain view
 * usable in layouts that stays empty, and so takes no room, as a banner does when its request gets
 * no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad is ever filled, so the banner stays empty.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * An empty banner has nothing to pause or resume.
     */
    public void pause() {
    }

    public void resume() {
    }
}
