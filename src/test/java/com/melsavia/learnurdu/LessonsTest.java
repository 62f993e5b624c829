/*
 * Robolectric tests of the lesson screens: the index, the letter and number lists, sub-categories
 * and their phrases, single clip taps, play-all, and how a phone call pauses and resumes playback.
 * Every player the app makes goes through the provider set in setUp, which records the clip name
 * in played and gives each clip 500 ms, so idle time maps directly to clips. Progress is read from
 * the GlobalClass fields playingPosition and position, from the rows the adapter marks, and from
 * the play-all icon. Calls are faked on the TelephonyManager shadow, and callListeners counts the
 * app's call listeners.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.google.common.collect.Iterables;

import helpers.GlobalClass;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    /** The clips the app's players were created for, in order; each plays for half a second. */
    final List<String> played = new ArrayList<>();
    /** A clip that fails to load. */
    String broken = "";
    Context context;
    GlobalClass app;

    @Before
    public void setUp() throws IllegalAccessException {
        context = RuntimeEnvironment.getApplication();
        app = (GlobalClass) context;
        Map<DataSource, String> clips = new HashMap<>();
        // Each raw field holds a resource id; its android.resource URI is the source a player
        // gets, so the map turns a source back into a clip name.
        for (Field clip : R.raw.class.getFields()) {
            clips.put(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + clip.getInt(null)),
                    clip.getName());
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The name is recorded before the broken check, so a clip that fails to load still
            // shows up in played.
            played.add(clips.get(source));
            // A 500 ms clip with no preparation delay; null makes the shadow player fail on that
            // source.
            return clips.get(source).equals(broken) ? null : new MediaInfo(500, 0);
        });
    }

    MainActivity openIndexRow(int row) {
        MainActivity main = Drive.start();
        Drive.tapRow((RecyclerView) main.findViewById(R.id.recyclerViewIndex), row);
        return main;
    }

    DetailActivity openPhrases(String category, int categoryRow, String subCategory) {
        MainActivity main = openIndexRow(categoryRow);
        ListView subCategories = main.findViewById(R.id.listSubIndex);
        // The sub-category's row is its index in app.data.subCategories, as loaded for the chosen
        // category.
        Drive.tapRow(subCategories, app.data.subCategories.indexOf(subCategory));
        DetailActivity detail = Drive.next(main, DetailActivity.class);
        assertEquals(category, detail.getIntent().getStringExtra("categoryName"));
        return detail;
    }

    boolean marked(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        // The row is rebuilt by the adapter, so the mark comes from adapter state rather than from
        // drawn views.
        return ((ColorDrawable) view.getBackground()).getColor() == context.getResources().getColor(R.color.marked);
    }

    int menuIcon(Toolbar toolbar, int item) {
        // The resource the icon was created from, which tells play from pause.
        return shadowOf(toolbar.getMenu().findItem(item).getIcon()).getCreatedFromResId();
    }

    void callState(int state) {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
    }

    /** Taps row first and takes a call during its clip, then taps row next: returns what that tap played. */
    List<String> tapAfterACall(ListView list, int first, int next) {
        // With no idle after this click, the call arrives while the first clip is still playing.
        list.performItemClick(null, first, first);
        callState(TelephonyManager.CALL_STATE_RINGING);
        callState(TelephonyManager.CALL_STATE_IDLE);
        Drive.idle(1000);
        // Only clips started by the second tap remain; the list returned is played itself, not a
        // copy.
        played.clear();
        Drive.tapRow(list, next);
        Drive.idle(1000);
        return played;
    }

    int callListeners() {
        Object phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // Reflection reaches the shadow's listeners for LISTEN_CALL_STATE, so a second
        // registration shows up as a higher count.
        return Iterables.size(ReflectionHelpers.<Iterable<?>>callInstanceMethod(phone, "getListenersForFlags",
                ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE)));
    }

    @Test
    public void indexRowsOpenTheirScreens() {
        MainActivity main = openIndexRow(0);
        assertEquals(Arrays.asList("Alphabets", "Numbers", "Dictionary", "Vocabulary", "Phrases", "Grammar",
                "Conversations"), app.categories);
        assertEquals("Alphabets", Drive.text(main, R.id.txt_toolbar));
        ListView letters = main.findViewById(R.id.subIndexPlay);
        assertEquals(38, letters.getCount());
        Drive.tapRow(letters, 0);
        assertEquals(Arrays.asList("alphabet_1"), played);
    }

    @Test
    public void numberTapPlaysItsClipAndMarksTheRow() {
        MainActivity main = openIndexRow(1);
        ListView numbers = main.findViewById(R.id.subIndexPlay);
        // Row n plays number_(n+1): row 3 gives number_4 and becomes playingPosition.
        Drive.tapRow(numbers, 3);
        assertEquals(Arrays.asList("number_4"), played);
        assertEquals(3, app.playingPosition);
        assertTrue(marked(numbers, 3));
        assertFalse(marked(numbers, 2));
    }

    @Test
    public void playAllPlaysEveryNumberInOrderThenRestoresTheIconAndClearsTheMark() {
        MainActivity main = openIndexRow(1);
        ListView numbers = main.findViewById(R.id.subIndexPlay);
        Toolbar toolbar = main.findViewById(R.id.toolbar_index);
        shadowOf(main).clickMenuItem(R.id.action_playAll);
        Drive.idle(100);
        assertEquals(R.drawable.pause, menuIcon(toolbar, R.id.action_playAll));
        assertTrue(marked(numbers, 0));
        // Clips start at 0, 0.5, 1.0, 1.5 and 2.0 s, so at 2.1 s the fifth, row 4, is playing.
        Drive.idle(2000);
        assertTrue(marked(numbers, 4));

        // Ten clips take 5 s, so by 7.1 s play-all has ended: the icon is play again,
        // playingPosition is -1 and no row is marked.
        Drive.idle(5000);
        assertEquals(Arrays.asList("number_1", "number_2", "number_3", "number_4", "number_5", "number_6",
                "number_7", "number_8", "number_9", "number_10"), played);
        assertEquals(R.drawable.play, menuIcon(toolbar, R.id.action_playAll));
        assertEquals(-1, app.playingPosition);
        assertFalse(marked(numbers, 9));
    }

    @Test
    public void callDuringPlayAllPausesItWithTheNoticeAndIdleResumesIt() {
        MainActivity main = openIndexRow(1);
        shadowOf(main).clickMenuItem(R.id.action_playAll);
        // At 600 ms the second clip has started, so the call interrupts number_2.
        Drive.idle(600);
        callState(TelephonyManager.CALL_STATE_RINGING);
        View notice = main.findViewById(R.id.textview);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // Three seconds of ringing start no new clip.
        Drive.idle(3000);
        assertEquals(Arrays.asList("number_1", "number_2"), played);

        callState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(View.GONE, notice.getVisibility());
        // After the call the rest of number_2 plays and number_3 starts within 600 ms.
        Drive.idle(600);
        assertEquals(Arrays.asList("number_1", "number_2", "number_3"), played);
    }

    @Test
    public void categoryListsItsSubCategoriesAndATapOpensTheirPhrases() {
        MainActivity main = openIndexRow(3);
        assertEquals("Vocabulary", Drive.text(main, R.id.txt_toolbar));
        assertEquals(Arrays.asList("Days", "Periods of time", "Colors", "Fruit", "Vegetables", "Food",
                "Family Members", "House Holds", "Animals", "Clothing", "Vehicles", "Common Materials", "Flowers",
                "Common personal items", "Health", "Weather", "Emotions", "Body parts", "Occupations/Professions",
                "Personality types"), app.data.subCategories);
        Drive.tapRow((ListView) main.findViewById(R.id.listSubIndex), 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("Vocabulary", detail.getStringExtra("categoryName"));
        assertEquals("Colors", detail.getStringExtra("subCategoryName"));
    }

    @Test
    public void phraseTapPlaysItsClipAndMarksTheRowAndHomeCloses() {
        DetailActivity detail = openPhrases("Vocabulary", 3, "Colors");
        // txtHadithDetails carries the sub-category name as the detail heading.
        assertEquals("Colors", Drive.text(detail, R.id.txtHadithDetails));
        ListView phrases = detail.findViewById(R.id.listDetailScreen);
        assertEquals(3, phrases.getCount());
        Drive.tapRow(phrases, 1);
        assertEquals(Arrays.asList("color_2"), played);
        assertTrue(marked(phrases, 1));

        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void atHospitalRowsWithoutAClipPlayNothingAndPlayAllSkipsThem() {
        DetailActivity detail = openPhrases("Conversations", 6, "At Hospital");
        ListView phrases = detail.findViewById(R.id.listDetailScreen);
        assertEquals(10, phrases.getCount());
        // Row 0 has no clip, so the tap makes no player; row 9 plays hospital_10.
        Drive.tapRow(phrases, 0);
        assertTrue(played.isEmpty());
        Drive.tapRow(phrases, 9);
        assertEquals(Arrays.asList("hospital_10"), played);

        played.clear();
        shadowOf(detail).clickMenuItem(R.id.actionDetailPLayAll);
        Drive.idle(100);
        // Play-all skips row 0 and begins at row 1.
        assertEquals(1, app.position);
        Drive.idle(3500);
        // Rows 1 to 7 give seven clips, 3.5 s in all, so at 3.6 s row 8, which has no clip, has
        // been skipped and row 9 is playing.
        assertEquals(9, app.position);
        Drive.idle(1000);
        // hospital_9 never plays because row 8 has no clip; after the last clip, position is -1
        // and the mark is cleared.
        assertEquals(Arrays.asList("hospital_2", "hospital_3", "hospital_4", "hospital_5", "hospital_6",
                "hospital_7", "hospital_8", "hospital_10"), played);
        assertEquals(-1, app.position);
        assertFalse(marked(phrases, 9));
    }

    @Test
    public void callDuringPhrasePlayAllPausesItAndIdleResumesIt() {
        DetailActivity detail = openPhrases("Vocabulary", 3, "Colors");
        shadowOf(detail).clickMenuItem(R.id.actionDetailPLayAll);
        Drive.idle(100);
        // Ringing 100 ms into color_1 holds play-all; two seconds later only that clip has
        // started.
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.textview).getVisibility());
        Drive.idle(2000);
        assertEquals(Arrays.asList("color_1"), played);
        callState(TelephonyManager.CALL_STATE_IDLE);
        // The remaining 400 ms of color_1 and two more 500 ms clips fit inside 1.5 s.
        Drive.idle(1500);
        assertEquals(Arrays.asList("color_1", "color_2", "color_3"), played);
    }

    @Test
    public void aCallDuringASingleClipAfterPlayAllEndedLeavesPlayAllToStartAfresh() {
        DetailActivity detail = openPhrases("Vocabulary", 3, "Colors");
        ListView phrases = detail.findViewById(R.id.listDetailScreen);
        shadowOf(detail).clickMenuItem(R.id.actionDetailPLayAll);
        Drive.idle(2000);
        // Three clips end by 1.5 s, so play-all is over before this single clip, which is playing
        // when the call comes and goes.
        phrases.performItemClick(null, 2, 2);
        callState(TelephonyManager.CALL_STATE_RINGING);
        callState(TelephonyManager.CALL_STATE_IDLE);
        Drive.idle(1000);
        played.clear();
        shadowOf(detail).clickMenuItem(R.id.actionDetailPLayAll);
        Drive.idle(100);
        // Play-all starts afresh at color_1 with the pause icon, so resuming a single clip after
        // the call left no play-all state behind.
        assertEquals(Arrays.asList("color_1"), played);
        assertEquals(R.drawable.pause, menuIcon((Toolbar) detail.findViewById(R.id.toolbarDetails), R.id.actionDetailPLayAll));
    }

    @Test
    public void eachScreenKeepsOneCallListenerWhichGoesWithPlayAllAndTheScreen() {
        DetailActivity detail = openPhrases("Vocabulary", 3, "Colors");
        ListView phrases = detail.findViewById(R.id.listDetailScreen);
        Drive.tapRow(phrases, 0);
        Drive.tapRow(phrases, 1);
        // Single taps and a pause and resume come first, so the count also shows that these add no
        // listener.
        Drive.resume(detail);
        shadowOf(detail).clickMenuItem(R.id.actionDetailPLayAll);
        Drive.idle(1200);
        assertEquals(1, callListeners());
        // A second click stops play-all and removes its listener.
        shadowOf(detail).clickMenuItem(R.id.actionDetailPLayAll);
        assertEquals(0, callListeners());

        // A fresh MainActivity from the launcher; its play-all registers the only listener.
        MainActivity main = openIndexRow(1);
        shadowOf(main).clickMenuItem(R.id.action_playAll);
        Drive.idle(1200);
        assertEquals(1, callListeners());
        // Leaving the numbers screen for the index through the drawer removes the listener.
        Drive.drawer(main, 1);
        assertEquals(0, callListeners());
    }

    @Test
    public void leavingMidPlayAllEndsItSoPlayAllStartsAfreshAndATapAfterACallPlaysOneClip() {
        DetailActivity detail = openPhrases("Conversations", 6, "At Hospital");
        ListView phrases = detail.findViewById(R.id.listDetailScreen);
        shadowOf(detail).clickMenuItem(R.id.actionDetailPLayAll);
        Drive.idle(1200);
        // Pausing the screen mid play-all ends it, so the next click starts from row 1 with
        // hospital_2 instead of resuming.
        Drive.resume(detail);
        played.clear();
        shadowOf(detail).clickMenuItem(R.id.actionDetailPLayAll);
        Drive.idle(100);
        assertEquals(Arrays.asList("hospital_2"), played);
        assertEquals(1, app.position);
        Drive.resume(detail);
        // After another pause, a call during row 2's clip revives no play-all: tapping row 3 plays
        // only hospital_4.
        assertEquals(Arrays.asList("hospital_4"), tapAfterACall(phrases, 2, 3));

        MainActivity main = openIndexRow(1);
        ListView numbers = main.findViewById(R.id.subIndexPlay);
        shadowOf(main).clickMenuItem(R.id.action_playAll);
        Drive.idle(200);
        Drive.resume(main);
        // The same holds for numbers: after leaving mid play-all and taking a call, row 2 plays
        // only number_3.
        assertEquals(Arrays.asList("number_3"), tapAfterACall(numbers, 6, 2));
    }

    @Test
    public void aClipThatFailsToLoadDuringPlayAllLeavesPlayAllToBeStopped() {
        broken = "color_2";
        DetailActivity detail = openPhrases("Vocabulary", 3, "Colors");
        shadowOf(detail).clickMenuItem(R.id.actionDetailPLayAll);
        Drive.idle(700);
        // By 700 ms color_1 has finished and color_2 has been tried and failed.
        assertEquals(Arrays.asList("color_1", "color_2"), played);
        // Play-all is still running after the failure, so this click stops it and shows play; a
        // click after play-all had ended would restart it and show pause.
        shadowOf(detail).clickMenuItem(R.id.actionDetailPLayAll);
        assertEquals(R.drawable.play, menuIcon((Toolbar) detail.findViewById(R.id.toolbarDetails), R.id.actionDetailPLayAll));
    }
}
