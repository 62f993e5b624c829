/*
 * Both calls ignore their context argument.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's app events, which can't be sent from here: they are logged.
 */
public class AppEventsLogger {
    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "App activated");
    }

    public static void deactivateApp(Context context) {
        Log.i("AppEventsLogger", "App deactivated");
    }
}
