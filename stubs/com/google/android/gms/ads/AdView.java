/*
 * loadAd calls the listener at once, where the real view reports later.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view. No ad network can be reached here, so every request
 * fails with no fill.
 */
public class AdView extends View {
    AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
