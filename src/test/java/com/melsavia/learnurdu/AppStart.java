/*
 * Uses two Robolectric activity controllers. The first is built from the package manager's launch
 * intent, the second from the intent the first one started, so both activities receive the intents
 * a device would give them. Class.forName turns each component name into the class to build, and
 * the main looper is advanced by hand between the two. Output goes to standard out plus a PNG
 * drawn from the decor view.
 */
package com.melsavia.learnurdu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on Robolectric (not a test): launches the manifest's launcher activity as
 * Android's launcher would, lets the splash delay pass, shows the MainActivity it starts, prints
 * what that screen shows and saves it as target/start.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Marked as a test only so the JUnit runner executes it; it asserts nothing.
     */
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and getComponent below
        // would then fail.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Robolectric's main looper is paused, so the splash's delayed work runs only when the
        // clock is moved forward. A splash delay longer than 1500 ms would leave next null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Takes the exact intent the splash passed to startActivity, so MainActivity is built with
        // its extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs the tasks MainActivity posted during setup, so the lists are laid out before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toolbar title: " + ((TextView) main.findViewById(R.id.txt_toolbar)).getText());
        System.out.println("Index rows: " + rows(main.findViewById(R.id.recyclerViewIndex)));
        System.out.println("Drawer rows: " + rows(main.findViewById(R.id.recyclerViewMain)));

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either size is
        // zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist.
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/start.png");
    }

    static String rows(View list) {
        RecyclerView rows = (RecyclerView) list;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Reads only attached children, not the adapter's full count. Each row's view must
            // itself be a TextView, or the cast fails.
            text.append(i == 0 ? "" : ", ").append(((TextView) rows.getChildAt(i)).getText());
        }
        return text.toString();
    }
}
