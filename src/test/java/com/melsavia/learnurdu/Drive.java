package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app on Robolectric as a person would: from the launcher, by taps, with time passing
 * between them (the screens ignore a second tap within a second).
 */
final class Drive {

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app as the launcher does and returns the MainActivity that the splash opens. */
    static MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(1500);
        return next(splash, MainActivity.class);
    }

    /** Shows the activity that from started last, which must be a type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1000);
        return activity;
    }

    static void tap(View view) {
        view.performClick();
        idle(1000);
    }

    static void tapRow(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle(1000);
    }

    static void tapRow(RecyclerView list, int row) {
        list.scrollToPosition(row);
        idle(100);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(1000);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
