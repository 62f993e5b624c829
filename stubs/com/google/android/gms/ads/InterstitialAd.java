/*
 * Has no loadAd; show only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' full-screen ad. No ad network can be reached here, so it never
 * has an ad to show.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void show() {
        Log.w("InterstitialAd", "Asked to show, but no ad is loaded.");
    }
}
