// Part of the stand-in for the Google Mobile Ads SDK: a banner that never gets an ad, so it stays
// empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad to serve: the banner shows nothing. */
    public void loadAd(AdRequest request) {
        setVisibility(GONE);
    }

    /** Nothing runs in an empty banner, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }
}
