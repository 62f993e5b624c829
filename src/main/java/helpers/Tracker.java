/*
 * Writes screen and event names to the log at info level and shows the application's interstitial
 * ad when asked. Tracking goes nowhere but the log.
 */
package helpers;

import android.util.Log;

/**
 * Screen and event tracking, which goes to the log, and the interstitial shown on request.
 */
public class Tracker {
    final GlobalClass app;

    Tracker(GlobalClass app) {
        this.app = app;
    }

    public void trackScreen(String screenName) {
        Log.i("Tracker", "Screen: " + screenName);
    }

    public void trackEvent(String category, String label) {
        Log.i("Tracker", "Event: " + category + " / " + label);
    }

    public void showAd() {
        app.interstitialAd.show();
    }
}
