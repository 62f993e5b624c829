/*
 * Checks under Robolectric that the splash screen survives Back and opens MainActivity only once
 * its delay has run out, then reads the new screen's toolbar.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainActivityAfterItsDelayAndIgnoresBack() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Pressed before any idling, so a splash that finished on Back would fail the isFinishing
        // check below.
        splash.onBackPressed();
        Drive.idle(1400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The idles add up to 1500: nothing has started after 1400, but the next screen must be
        // open after 1500, so a delay outside that window fails.
        Drive.idle(100);
        assertTrue(splash.isFinishing());
        MainActivity main = Drive.next(splash, MainActivity.class);
        assertEquals("Learn Urdu", Drive.text(main, R.id.txt_toolbar));
    }
}
