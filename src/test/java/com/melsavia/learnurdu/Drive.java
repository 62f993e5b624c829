/*
 * Helpers that drive the app on Robolectric's paused main looper. Every action ends with idle,
 * which advances the clock and runs what the app posted, so callers can assert straight after.
 * start and next turn started-activity intents into live activities, and frames and resume stand
 * in for drawing and for returning to a screen.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app on Robolectric as a person would: from the launcher, by taps, with time passing
 * between them (the screens ignore a second tap within a second).
 */
final class Drive {

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app as the launcher does and returns the MainActivity that the splash opens. */
    static MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        // The splash is built on the launcher's own intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Gives the splash up to 1.5 s to start MainActivity; if it has not, next fails.
        idle(1500);
        return next(splash, MainActivity.class);
    }

    /** Shows the activity that from started last, which must be a type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the queue; when nothing was started, the null ends in a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup carries the activity through create, start and resume, and the idle runs what it
        // posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1000);
        return activity;
    }

    static void tap(View view) {
        view.performClick();
        idle(1000);
    }

    static void tapRow(ListView list, int row) {
        // The row view comes fresh from the adapter rather than from the screen, and the position
        // doubles as the row id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle(1000);
    }

    static void tapRow(RecyclerView list, int row) {
        // Scrolling and a short idle lay the row out so that its holder exists.
        list.scrollToPosition(row);
        idle(100);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(1000);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the navigation drawer from the toolbar, taps its row, and checks that it closes. */
    static void drawer(MainActivity main, int row) {
        DrawerLayout drawer = main.findViewById(R.id.DrawerLayout);
        openDrawer(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        tapRow((RecyclerView) main.findViewById(R.id.recyclerViewMain), row);
        frames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    static void openDrawer(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the toolbar's navigation button by its content description; get(0) throws when no
        // view has it.
        main.getWindow().getDecorView().findViewsWithText(found, "Open navigation", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(found.get(0));
        frames(main);
    }

    /** Robolectric doesn't draw the screen by itself, and the drawer slides only as it is drawn. */
    static void frames(MainActivity main) {
        View screen = main.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            // Each pass draws the window into a bitmap of its size and then lets 100 ms pass,
            // giving the slide 300 ms of drawn frames.
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            idle(100);
        }
    }

    /** The rows a list shows. */
    static List<String> rows(Activity activity, int list) {
        ListAdapter adapter = ((ListView) activity.findViewById(list)).getAdapter();
        List<String> rows = new ArrayList<>();
        // A list without an adapter gives an empty result.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    /** Brings activity to the front again, as Android does when the screen it started closes. */
    static void resume(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause and then resume, without stop, so the activity's onPause and onResume both run.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        idle(1000);
    }

    /** Lets the app's scheduled alarm go off. */
    static void fireAlarm() throws PendingIntent.CanceledException {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // Sends the next scheduled alarm's PendingIntent; when none is scheduled the peek gives
        // null and this throws.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        idle(1000);
    }
}
