/*
 * Creates the shared objects once per process in onCreate and exposes them as public fields, which
 * screens reach by casting getApplication(). The static fields can be reached without a context.
 * adsRemoved is copied from AppSettings at that moment.
 */
package helpers;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.android.gms.ads.InterstitialAd;
import com.melsavia.learnurdu.MainActivity;
import com.melsavia.settings.AppSettings;

import dictionary.EnglishDictionaryFragment;

import java.util.List;

/**
 * The application. It holds what the screens share: the running MainActivity, the ads state kept
 * by AppSettings, tracking, and the rows of the list on screen.
 */
public class GlobalClass extends Application {

    public static MainActivity mainActivity, currentActivity;
    public static Context appContext;
    public static Fragment currentFragment;
    public static EnglishDictionaryFragment englishFragment;

    public boolean adsRemoved;
    public AppSettings appSettings;
    public Tracker analytics, tracker, adManager;
    public InterstitialAd interstitialAd;
    public ClickCounter clickCounter = new ClickCounter();
    /** Drawer row of the screen shown, 0 for a screen that has none. */
    public int navigationId, currentScreen;
    /** Playing row of DetailActivity and of AudioListFragment, -1 for none. */
    public int position = -1, playingPosition = -1;
    /** The index rows. */
    public List categories;
    /**
     * Each adapter overwrites its field when built, so each field holds the list loaded last.
     */
    public Data data = new Data();

    /** Rows that the adapters load for the lists their screens show. */
    public static class Data {
        public List list, subCategories, playItems;
    }

    /** Counts the taps that open content. */
    public static class ClickCounter {
        public int count;

        public void increment() {
            // This is not synchronized, so the count is exact only when one thread calls it.
            count++;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first so that background tasks opening the database through appContext find
        // it.
        appContext = this;
        appSettings = new AppSettings(this);
        adsRemoved = appSettings.isAdsRemoved();
        interstitialAd = new InterstitialAd(this);
        // All three names point to one Tracker, so screen, event and ad calls all share it.
        analytics = tracker = adManager = new Tracker(this);
    }
}
