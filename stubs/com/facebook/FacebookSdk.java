/*
 * No app ID is read here.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK, which can't be reached here: starting it is only logged.
 */
public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "Initialized for " + context.getPackageName());
    }
}
