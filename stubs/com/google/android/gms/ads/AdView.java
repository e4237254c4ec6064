/*
 * Stand-in for the ad service's banner view, which is not rebuilt here: it shows nothing and
 * fetches nothing, and keeps the request that the screens hand it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /**
     * The request of the last loadAd call, null before it.
     */
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
