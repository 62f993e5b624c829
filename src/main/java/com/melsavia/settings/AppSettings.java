/*
 * Stores the ad-removal flag in its own private preferences file, false until a purchase sets it.
 * setAdsRemoved writes with apply, so the disk write happens in the background.
 */
package com.melsavia.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the ads were removed by a purchase.
 */
public class AppSettings {
    final SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    public boolean isAdsRemoved() {
        return prefs.getBoolean("adsRemoved", false);
    }

    public void setAdsRemoved(boolean removed) {
        prefs.edit().putBoolean("adsRemoved", removed).apply();
    }
}
