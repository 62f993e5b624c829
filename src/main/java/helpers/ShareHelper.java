/*
 * Builds intents that share the app's store link or open store pages in a viewer. It also flips
 * the daily-notification flag and reports the new state in a toast. Each instance acts for the
 * activity it was given and starts its intents from that activity.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melsavia.learnurdu.R;
import com.melsavia.preferences.AppPreferences;

/**
 * Sharing and the store pages, and the switch of the daily notification.
 */
public class ShareHelper {
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    static final String MAKER_PAGE = "https://play.google.com/store/search?q=pub:Melsavia";

    final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareApp() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The link ends in this package's name, so it points to whichever app is installed.
        send.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, "Share via"));
    }

    public void showMoreApps() {
        open(MAKER_PAGE);
    }

    public void rateApp() {
        open(STORE_PAGE + activity.getPackageName());
    }

    /** Turns the daily notification on or off; NotificationReceiver posts nothing while it is off. */
    public void toggleNotification() {
        AppPreferences prefs = new AppPreferences(activity);
        boolean enabled = !prefs.getNotificationEnabled();
        prefs.setNotificationEnabled(enabled);
        new ToastHelper(activity).showToast(enabled ? "Notification On" : "Notification Off", 500);
    }

    void open(String page) {
        // The URL's scheme chooses the app that opens it. With no app to handle it, startActivity
        // throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
    }
}
