/*
 * Swaps a banner ad view and a fallback image in one slot according to the ad SDK's load
 * callbacks, and passes lifecycle calls on to the ad view. The constructor registers the object as
 * the view's listener, so only one of the two views is visible after each load attempt.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import helpers.ShareHelper;

/**
 * A screen's banner. While no banner ad is loaded, the house ad image shows in its place, and a
 * tap on it opens the maker's store page.
 */
public class AdManager extends AdListener {
    final Activity activity;
    final AdView adView;
    final ImageView adImage;

    public AdManager(Activity activity, AdView adView, ImageView adImage) {
        this.activity = activity;
        this.adView = adView;
        this.adImage = adImage;
        // Without this registration the two load callbacks below never run, and both views keep
        // the visibility the layout gave them.
        adView.setAdListener(this);
    }

    public void loadAd() {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void resumeAds() {
        adView.resume();
        // Each resume asks for a fresh ad.
        loadAd();
    }

    public void pauseAds() {
        adView.pause();
    }

    public void destroyAds() {
        adView.destroy();
    }

    public void onAdImageClick() {
        new ShareHelper(activity).showMoreApps();
    }

    @Override
    public void onAdLoaded() {
        adImage.setVisibility(View.GONE);
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adView.setVisibility(View.GONE);
        adImage.setVisibility(View.VISIBLE);
    }
}
