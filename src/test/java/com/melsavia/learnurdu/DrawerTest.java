/*
 * Robolectric tests of the main screen's navigation drawer, its back-press flow, the house ad and
 * the remove-ads purchase. Each test launches the app through Drive.start and then acts only by
 * taps, back presses and elapsed time. Results are read from a shadow's queue of started
 * activities, from the shown dialogs and toasts, and from the log lines the app writes under the
 * Tracker and InterstitialAd tags. Where a test needs the store to answer a certain way, it calls
 * BillingService.setAvailable or setOwned before the launch.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import helpers.GlobalClass;
import store.BillingService;
import store.PurchaseActivity;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * The app's own store page, expected both as the shared text and as the page Rate Us opens.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.melsavia.learnurdu";
    /**
     * The maker's page, opened by More Apps and by the house ad.
     */
    static final String MAKER_PAGE = "https://play.google.com/store/search?q=pub:Melsavia";

    @Test
    public void drawerOpensFromTheToolbarMarksTheScreenAndItsRowsChangeIt() {
        MainActivity main = Drive.start();
        DrawerLayout drawer = main.findViewById(R.id.DrawerLayout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Drive.openDrawer(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertRows(main, 1);
        // A back press with the drawer open closes the drawer.
        back(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Drawer rows are counted from adapter position 1; row 9 sets the toolbar title and shows
        // the about text.
        Drive.drawer(main, 9);
        assertEquals("About Us", Drive.text(main, R.id.txt_toolbar));
        assertTrue(shows(main, "Learn Urdu teaches Urdu with audio lessons"));
        Drive.openDrawer(main);
        assertRows(main, 9);
        back(main);

        Drive.drawer(main, 2);
        assertEquals("Favorites", Drive.text(main, R.id.txt_toolbar));
        Drive.openDrawer(main);
        assertRows(main, 2);
        back(main);

        Drive.drawer(main, 1);
        assertEquals("Learn Urdu", Drive.text(main, R.id.txt_toolbar));
        // Row 1 brings back the index title and its list after the other screens.
        assertTrue(main.findViewById(R.id.recyclerViewIndex).isShown());
    }

    @Test
    public void wordAndQuizOfTheDayOpenTheirScreensAndAskForTheInterstitial() {
        MainActivity main = Drive.start();
        Drive.drawer(main, 3);
        // getNextStartedActivity takes the intent off the queue, so the quiz check below sees only
        // the second start.
        Intent word = shadowOf(main).getNextStartedActivity();
        assertEquals(UrduWordDetail.class.getName(), word.getComponent().getClassName());
        assertEquals("Word Of The Day", word.getStringExtra("ToolbarTitle"));
        // Each launch logs one interstitial request with no ad loaded, so the count goes to 1 and
        // then to 2.
        assertEquals(1, interstitialAsks());

        Drive.drawer(main, 4);
        Intent quiz = shadowOf(main).getNextStartedActivity();
        assertEquals(QuizOfTheDayActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(2, interstitialAsks());
    }

    @Test
    public void shareMoreAppsAndRateUsGiveTheStoreIntents() {
        MainActivity main = Drive.start();
        Drive.drawer(main, 6);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser and is read back from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        Drive.drawer(main, 7);
        assertView(MAKER_PAGE, shadowOf(main).getNextStartedActivity());
        Drive.drawer(main, 8);
        assertView(STORE_PAGE, shadowOf(main).getNextStartedActivity());
        // Both events are checked after all the taps, since logged scans every line under the tag.
        assertTrue(logged("Tracker", "Event: Navigation Drawer / Share Icon"));
        assertTrue(logged("Tracker", "Event: Navigation Drawer / Rate Us Icon"));
    }

    @Test
    public void backOnTheIndexAppealsThenAsksToRateWhoseYesRatesAndNoCloses() {
        MainActivity main = Drive.start();
        // On the index the first back press does not close the app; it opens RemoveAdsActivity as
        // a donation appeal.
        back(main);
        Intent appeal = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoveAdsActivity.class.getName(), appeal.getComponent().getClassName());
        assertTrue(appeal.getBooleanExtra("donationAppeal", false));

        // The next back press shows the Rate Us dialog; its positive button opens the store page
        // and keeps the main screen open.
        back(main);
        AlertDialog rate = latestDialog();
        assertEquals("Rate Us", text(rate, R.id.alertTitle));
        Drive.tap(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        assertView(STORE_PAGE, shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // The cycle repeats: a third press appeals again and a fourth brings the dialog back,
        // whose negative button finishes the main screen.
        back(main);
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("donationAppeal", false));
        back(main);
        Drive.tap(latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void houseAdShowsInTheBannersPlaceAndOpensTheMakersPage() {
        MainActivity main = Drive.start();
        // With ads on, the banner slot is gone and the house ad image takes its place.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        View houseAd = main.findViewById(R.id.adImg);
        assertTrue(houseAd.isShown());
        Drive.tap(houseAd);
        assertView(MAKER_PAGE, shadowOf(main).getNextStartedActivity());
        assertTrue(logged("Tracker", "Screen: Index Screen"));
    }

    @Test
    public void removeAdsAsksToConfirmAndCancelClosesIt() {
        MainActivity main = Drive.start();
        Drive.drawer(main, 5);
        // next asserts that RemoveAdsActivity was started and builds it; the confirm dialog
        // appears as it starts.
        RemoveAdsActivity removeAds = Drive.next(main, RemoveAdsActivity.class);
        AlertDialog confirm = latestDialog();
        assertEquals("Remove ads", text(confirm, R.id.alertTitle));
        assertEquals("Upgrade to premium to enjoy ads free version", text(confirm, android.R.id.message));
        Drive.tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(removeAds.isFinishing());
        // Cancel must start nothing, in particular no purchase screen.
        assertNull(shadowOf(removeAds).getNextStartedActivity());
    }

    @Test
    public void anUnpaidPurchaseFromTheAppealUnlocksNothing() {
        MainActivity main = Drive.start();
        back(main);
        RemoveAdsActivity removeAds = Drive.next(main, RemoveAdsActivity.class);
        // The inventory answer comes from another thread, so it is let through before the tap.
        waitForStore();
        Drive.tap(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The purchase goes out as a request for a result, carrying the unlock sku.
        IntentForResult asked = shadowOf(removeAds).getNextStartedActivityForResult();
        assertEquals(PurchaseActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals("sku_unlock", asked.intent.getStringExtra("sku"));
        assertEquals(10001, asked.requestCode);
        assertFalse(removeAds.isFinishing());
        // The store screen is built on the same intent with no purchase step in the test, and
        // whatever result code and data it set are delivered back as Android would on its close.
        PurchaseActivity store = Robolectric.buildActivity(PurchaseActivity.class, asked.intent).setup().get();
        shadowOf(removeAds).receiveResult(asked.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        Drive.idle(1000);

        // RemoveAdsActivity closes without a toast, the house ad stays, and About Us still asks
        // for the interstitial once.
        assertTrue(removeAds.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        Drive.resume(main);
        assertTrue(main.findViewById(R.id.adImg).isShown());
        Drive.drawer(main, 9);
        assertEquals(1, interstitialAsks());
    }

    @Test
    public void withoutTheBillingServiceSetupFailsItsAlertShowsAndRemoveUnlocksNothing() {
        // Marks the billing service unavailable before launch so in-app billing setup fails.
        BillingService.setAvailable(RuntimeEnvironment.getApplication(), false);
        MainActivity main = Drive.start();
        Drive.drawer(main, 5);
        RemoveAdsActivity removeAds = Drive.next(main, RemoveAdsActivity.class);
        AlertDialog confirm = latestDialog();
        // Two dialogs are up: the setup problem, shown first, is at index 0 of the shown list,
        // while the confirm dialog is the latest.
        AlertDialog problem = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Problem setting up in-app billing", text(problem, android.R.id.message));
        // Accepting with no billing starts no purchase and just closes the screen.
        Drive.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(shadowOf(removeAds).getNextStartedActivity());
        assertTrue(removeAds.isFinishing());
        Drive.resume(main);
        assertTrue(main.findViewById(R.id.adImg).isShown());
    }

    @Test
    public void anOwnedUnlockIsAlreadyPurchasedAndRemovesTheAdsForGood() {
        BillingService.setOwned(RuntimeEnvironment.getApplication(), "sku_unlock");
        MainActivity main = Drive.start();
        // The house ad still shows at launch; the owned unlock is found by the inventory query
        // that RemoveAdsActivity runs.
        assertTrue(main.findViewById(R.id.adImg).isShown());
        Drive.drawer(main, 5);
        RemoveAdsActivity removeAds = Drive.next(main, RemoveAdsActivity.class);
        waitForStore();
        assertEquals("Already Purchased", ShadowToast.getTextOfLatestToast());
        assertTrue(removeAds.isFinishing());
        Drive.resume(main);
        // Once main resumes, the house ad is gone and About Us makes no interstitial request.
        assertEquals(View.GONE, main.findViewById(R.id.adImg).getVisibility());
        Drive.drawer(main, 9);
        assertEquals(0, interstitialAsks());

        // A restart: the application is made again and reads what AppSettings kept.
        GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
        // Clearing the field first proves the removal survives through onCreate reading the kept
        // setting, not through the field's old value.
        app.adsRemoved = false;
        app.onCreate();
        MainActivity restarted = Drive.start();
        assertEquals(View.GONE, restarted.findViewById(R.id.adImg).getVisibility());
        assertEquals(View.GONE, restarted.findViewById(R.id.adView).getVisibility());
        // With ads removed, back on the index finishes at once, with no appeal or rate dialog.
        back(restarted);
        assertTrue(restarted.isFinishing());
    }

    /**
     * The one-second idle runs posted work and keeps the next action outside the screens'
     * double-tap window; frames lets a closing drawer finish its slide.
     */
    static void back(MainActivity main) {
        main.onBackPressed();
        Drive.idle(1000);
        Drive.frames(main);
    }

    /** Lets the inventory query, which runs on its own thread, post its answer. */
    static void waitForStore() {
        // Twenty rounds of 50 ms real sleep give the other thread up to a second of wall time,
        // which Robolectric's paused clock does not provide; each round then runs whatever it
        // posted to the main looper.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * R.id.alertTitle is the support AlertDialog's title view and android.R.id.message its
     * message; a missing view throws.
     */
    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static AlertDialog latestDialog() {
        // Null when no dialog has been shown; a dialog of another class fails the cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The drawer's rows 1 to 9, and which one is marked as the current screen. */
    static void assertRows(MainActivity main, int marked) {
        // Names for adapter positions 1 to 9, in order; position 0 is not checked.
        String[] names = {"Index", "Favorites", "Word of the Day", "Quiz of the Day", "Remove Ads", "Share App",
                "More Apps", "Rate Us", "About Us"};
        RecyclerView rows = main.findViewById(R.id.recyclerViewMain);
        int color = main.getResources().getColor(R.color.marked);
        for (int row = 1; row <= 9; row++) {
            // Scrolling binds the row's holder; without it findViewHolderForAdapterPosition can
            // return null for a row off screen.
            rows.scrollToPosition(row);
            Drive.idle(100);
            TextView view = (TextView) rows.findViewHolderForAdapterPosition(row).itemView;
            assertEquals(names[row - 1], view.getText().toString());
            // Exactly the marked row has the R.color.marked background; a background that is not a
            // ColorDrawable fails the cast. The row text serves as the failure message.
            assertEquals(view.getText().toString(), row == marked, ((ColorDrawable) view.getBackground()).getColor() == color);
        }
    }

    static void assertView(String page, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getDataString());
    }

    static boolean shows(MainActivity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the phrase; only the first match must be shown.
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The whole message must match exactly; a line that merely contains it does not count.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    static int interstitialAsks() {
        int asks = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            // Each such line is one request to show the interstitial, counted over the whole test
            // so far.
            asks += item.msg.equals("Asked to show, but no ad is loaded.") ? 1 : 0;
        }
        return asks;
    }
}
