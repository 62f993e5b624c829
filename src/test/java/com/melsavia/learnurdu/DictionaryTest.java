/*
 * Covers the English and Urdu dictionaries inside MainActivity, the separate DictionaryActivity
 * and the two detail screens. Helpers open the dictionary from index row 2, press Enter in the
 * search field and drive the on-screen Urdu keyboard by touching key centres, so the tests go
 * through the same listeners a user would. Urdu words are written as escapes and compared with
 * what lists and detail screens show. Favourites and the English/Urdu choice are read back after
 * activities are rebuilt, which shows they are stored.
 */
package com.melsavia.learnurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.melsavia.database.FavoriteDatabase;

import dictionary.EnglishDictionaryFragment;
import dictionary.UrduFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * The meaning expected for constant on its English detail screen, reused when WordDetail is
     * built directly.
     */
    static final String CONSTANT = "\u062b\u0627\u0628\u062a \u0642\u062f\u0645";

    MainActivity openDictionary() {
        MainActivity main = Drive.start();
        // Index row 2 is the dictionary, whose toolbar reads Dictionary.
        Drive.tapRow((RecyclerView) main.findViewById(R.id.recyclerViewIndex), 2);
        return main;
    }

    static void enter(EditText search) {
        // Only the key-down event is sent, and the tests rely on the field acting on it. The idle
        // lets posted work, such as starting an activity, run.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Drive.idle(1000);
    }

    /** Touches the key of the on-screen Urdu keyboard that types code. */
    static void press(MainActivity main, int code) {
        KeyboardView keyboard = main.findViewById(R.id.keyboardview);
        // Matches on each key's first code only, so a key with several codes is found by its
        // primary one.
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // Touches the key's centre with a down event and then an up event 50 ms later at
                // the same point, so the view sees a tap on that key.
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                keyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                // Lets the keyboard listener and any text watchers run before the next press.
                Drive.idle(100);
                return;
            }
        }
        // A character with no key fails the test here instead of being skipped.
        throw new AssertionError("No key " + code);
    }

    static void type(MainActivity main, String urdu) {
        // Each char is passed as its UTF-16 value, so a word may only contain characters that each
        // have their own key.
        for (char letter : urdu.toCharArray()) {
            press(main, letter);
        }
    }

    MainActivity openUrduSearch() {
        MainActivity main = openDictionary();
        // The toggle switches to the Urdu dictionary before the search opens; tapping the field
        // then shows the custom keyboard.
        Drive.tap(main.findViewById(R.id.toggle));
        Drive.tap(main.findViewById(R.id.searchbutton));
        Drive.tap(main.findViewById(R.id.EditText));
        assertEquals(View.VISIBLE, main.findViewById(R.id.keyboardview).getVisibility());
        return main;
    }

    /**
     * Letter a is shown first among the 26 letter rows. Tapping letter 2 lists the c words in
     * order, and row 4 is constant.
     */
    @Test
    public void englishLettersListTheirWordsAndAWordOpensItsMeaning() {
        MainActivity main = openDictionary();
        assertEquals("Dictionary", Drive.text(main, R.id.txt_toolbar));
        assertEquals(26, Drive.rows(main, R.id.listviewbookmarks).size());
        assertEquals(Arrays.asList("a", "air", "answer", "apple", "army", "ask"), Drive.rows(main, R.id.englishitems));

        Drive.tapRow((ListView) main.findViewById(R.id.listviewbookmarks), 2);
        assertEquals(Arrays.asList("cat", "city", "cold", "colour", "constant", "cook", "country"),
                Drive.rows(main, R.id.englishitems));
        Drive.tapRow((ListView) main.findViewById(R.id.englishitems), 4);
        WordDetail detail = Drive.next(main, WordDetail.class);
        assertEquals("constant", Drive.text(detail, R.id.selectedword));
        assertEquals(CONSTANT, Drive.text(detail, R.id.wordDetail));
    }

    /**
     * An empty Enter only shows a toast. Suggestions start at two letters and match by prefix. An
     * unknown word shows a toast and opens nothing, while an exact word opens its detail screen.
     */
    @Test
    public void englishSearchSuggestsFromTwoLettersAndEnterOpensOnlyAKnownWord() {
        MainActivity main = openDictionary();
        Drive.tap(main.findViewById(R.id.searchbutton));
        assertEquals(View.VISIBLE, main.findViewById(R.id.autoserach).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.toolbar_index).getVisibility());
        EditText search = main.findViewById(R.id.EditText);

        enter(search);
        assertEquals("Enter any word", ShadowToast.getTextOfLatestToast());
        search.setText("c");
        assertEquals(Arrays.asList(), Drive.rows(main, R.id.list));
        search.setText("co");
        assertEquals(Arrays.asList("cold", "colour", "constant", "cook", "country"), Drive.rows(main, R.id.list));
        search.setText("zzq");
        enter(search);
        assertEquals("No Word Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        search.setText("cook");
        enter(search);
        WordDetail detail = Drive.next(main, WordDetail.class);
        assertEquals("\u0628\u0627\u0648\u0631\u0686\u06cc", Drive.text(detail, R.id.wordDetail));
    }

    /**
     * The search is typed capitalised, but the favourite is stored under the lower-case word.
     */
    @Test
    public void englishSearchIgnoresCaseForTheMeaningAndTheFavourite() {
        MainActivity main = openDictionary();
        Drive.tap(main.findViewById(R.id.searchbutton));
        EditText search = main.findViewById(R.id.EditText);
        search.setText("Journey");
        enter(search);
        WordDetail detail = Drive.next(main, WordDetail.class);
        assertEquals("\u0633\u0641\u0631", Drive.text(detail, R.id.wordDetail));
        Drive.tap(detail.findViewById(R.id.favorite));
        // Compares the raw state string stored for the word; unfavouriting leaves it empty.
        assertEquals("11", new FavoriteDatabase(main).getFavoriteState("journey"));

        // A new WordDetail built from the same intent reads the stored state, so the checked box
        // comes from the database, not from the old screen.
        detail = Robolectric.buildActivity(WordDetail.class, detail.getIntent()).setup().get();
        assertTrue(((ToggleButton) detail.findViewById(R.id.favorite)).isChecked());
        Drive.tap(detail.findViewById(R.id.favorite));
        assertEquals("", new FavoriteDatabase(main).getFavoriteState("journey"));
    }

    /**
     * Row 1 of the ho suggestions is hope, passed on as SelectedWord. The back arrow then hides
     * the search bar and restores the index toolbar.
     */
    @Test
    public void englishSuggestionTapOpensItAndTheBackArrowClosesTheSearch() {
        MainActivity main = openDictionary();
        Drive.tap(main.findViewById(R.id.searchbutton));
        ((EditText) main.findViewById(R.id.EditText)).setText("ho");
        Drive.tapRow((ListView) main.findViewById(R.id.list), 1);
        assertEquals("hope", Drive.next(main, WordDetail.class).getIntent().getStringExtra("SelectedWord"));

        Drive.tap(main.findViewById(R.id.searchbutton));
        Drive.tap(main.findViewById(R.id.backarrowimage));
        assertEquals(View.GONE, main.findViewById(R.id.autoserach).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_index).getVisibility());
    }

    /**
     * The Urdu letter list starts with the two escaped letters. A letter is found by its text
     * rather than its position, and its words come back sorted. The Urdu detail screen shows the
     * Urdu word as the selected word and the English meaning as the detail.
     */
    @Test
    public void urduLettersListTheirWordsAndAWordOpensItsEnglishMeaning() {
        MainActivity main = openDictionary();
        Drive.tap(main.findViewById(R.id.toggle));
        assertEquals(Arrays.asList("\u0622", "\u0627"), Drive.rows(main, R.id.listviewbookmarks).subList(0, 2));
        assertTrue(Drive.rows(main, R.id.englishitems).contains("\u0627\u0645\u0646"));

        int letter = Drive.rows(main, R.id.listviewbookmarks).indexOf("\u062f");
        Drive.tapRow((ListView) main.findViewById(R.id.listviewbookmarks), letter);
        List<String> words = Drive.rows(main, R.id.englishitems);
        assertEquals(Arrays.asList("\u062f\u0631\u062e\u062a", "\u062f\u0631\u0648\u0627\u0632\u06c1",
                "\u062f\u0631\u06cc\u0627", "\u062f\u0644", "\u062f\u0646", "\u062f\u0646\u06cc\u0627",
                "\u062f\u0648\u062f\u06be", "\u062f\u0648\u0633\u062a"), words);
        // The row is also found by text, so the order of other words does not matter.
        Drive.tapRow((ListView) main.findViewById(R.id.englishitems), words.indexOf("\u062f\u0644"));
        UrduWordDetail detail = Drive.next(main, UrduWordDetail.class);
        assertEquals("Urdu To English", Drive.text(detail, R.id.toolbarTitle));
        assertEquals("\u062f\u0644", Drive.text(detail, R.id.selectedword));
        assertEquals("heart", Drive.text(detail, R.id.wordDetail));
    }

    /**
     * Delete removes the last typed letter, and the suggestions follow the shortened text. Done
     * with an exact match opens its Urdu detail screen.
     */
    @Test
    public void urduKeyboardTypesDeletesAndDoneOpensTheMatchingWord() {
        MainActivity main = openUrduSearch();
        EditText search = main.findViewById(R.id.EditText);
        type(main, "\u0627\u0645\u0631");
        press(main, Keyboard.KEYCODE_DELETE);
        assertEquals("\u0627\u0645", search.getText().toString());
        // Three words start with the two remaining letters.
        assertEquals(3, Drive.rows(main, R.id.list).size());

        press(main, '\u0646');
        press(main, Keyboard.KEYCODE_DONE);
        UrduWordDetail detail = Drive.next(main, UrduWordDetail.class);
        assertEquals("\u0627\u0645\u0646", Drive.text(detail, R.id.selectedword));
        assertEquals("peace", Drive.text(detail, R.id.wordDetail));
    }

    /**
     * Done shows a toast both for an empty field and for text with no exact match, and opens
     * nothing in either case.
     */
    @Test
    public void urduDoneWithoutAMatchOrWithoutTextOnlyToasts() {
        MainActivity main = openUrduSearch();
        press(main, Keyboard.KEYCODE_DONE);
        assertEquals("Please Enter a Word", ShadowToast.getTextOfLatestToast());
        type(main, "\u0627\u0645\u0631");
        press(main, Keyboard.KEYCODE_DONE);
        assertEquals("No Word Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Tapping a match opens UrduWordDetail with the English meaning in SelectedWord. The close
     * arrow hides the search. Back, while the keyboard is up, hides both search and keyboard
     * without finishing the activity.
     */
    @Test
    public void urduMatchTapOpensItAndCloseArrowAndBackCloseTheSearch() {
        MainActivity main = openUrduSearch();
        type(main, "\u0627\u0645");
        Drive.tapRow((ListView) main.findViewById(R.id.list), 0);
        // For the Urdu detail screen, SelectedWord holds the English side, as the intent built in
        // the last test also shows.
        assertEquals("exam", Drive.next(main, UrduWordDetail.class).getIntent().getStringExtra("SelectedWord"));

        Drive.tap(main.findViewById(R.id.searchbutton));
        Drive.tap(main.findViewById(R.id.backarrowimage));
        assertEquals(View.GONE, main.findViewById(R.id.autoserach).getVisibility());
        Drive.tap(main.findViewById(R.id.searchbutton));
        Drive.tap(main.findViewById(R.id.EditText));
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.autoserach).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.keyboardview).getVisibility());
        assertFalse(main.isFinishing());
    }

    /**
     * The choice outlives the activity: a fresh start through openDictionary shows whichever
     * dictionary was picked last.
     */
    @Test
    public void toggleSwapsTheDictionariesAndIndexFollowsTheLastChoice() {
        MainActivity main = openDictionary();
        Drive.tap(main.findViewById(R.id.toggle));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UrduFragment);

        main = openDictionary();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UrduFragment);
        Drive.tap(main.findViewById(R.id.toggle));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof EnglishDictionaryFragment);
        main = openDictionary();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof EnglishDictionaryFragment);
    }

    /**
     * DictionaryActivity keeps each dictionary in its own container and hides the English one when
     * Urdu is chosen. Its first toggle shows English.
     */
    @Test
    public void dictionaryActivityToggleShowsTheChosenDictionary() {
        Drive.start();
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        ToggleButton toggle = dictionary.findViewById(R.id.toggle);
        Drive.tap(toggle);
        assertTrue(dictionary.getSupportFragmentManager().findFragmentById(R.id.container_eng)
                instanceof EnglishDictionaryFragment);
        assertEquals(View.VISIBLE, dictionary.findViewById(R.id.container_eng).getVisibility());
        Drive.tap(toggle);
        assertTrue(dictionary.getSupportFragmentManager().findFragmentById(R.id.container_urdu)
                instanceof UrduFragment);
        assertEquals(View.VISIBLE, dictionary.findViewById(R.id.container_urdu).getVisibility());
        assertEquals(View.GONE, dictionary.findViewById(R.id.container_eng).getVisibility());
    }

    /**
     * Builds both detail screens straight from intents. The English screen speaks the selected
     * word in UK English once initialisation reports success, and the Urdu screen speaks the
     * English meaning. Favourites are kept per language: unsetting the Urdu word leaves constant
     * checked on a new English screen.
     */
    @Test
    public void detailScreensSpeakTheEnglishWordAndKeepTheFavouritePerLanguage() {
        Drive.idle(1000);
        WordDetail english = Robolectric.buildActivity(WordDetail.class, new Intent()
                .putExtra("SelectedWord", "constant").putExtra("Detail", CONSTANT)).setup().get();
        Drive.idle(1000);
        Drive.tap(english.findViewById(R.id.speakerimage));
        ShadowTextToSpeech speech = shadowOf(english.tts);
        // The test calls the init listener with SUCCESS itself, as the engine would, before
        // reading what was spoken.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("constant", speech.getLastSpokenText());
        assertEquals(Locale.UK, speech.getCurrentLanguage());
        Drive.tap(english.findViewById(R.id.favorite));
        assertEquals("Favorite Set Successful", ShadowToast.getTextOfLatestToast());
        Drive.resume(english);
        // After Drive.resume the speech engine is shut down.
        assertTrue(speech.isShutdown());
        Drive.tap(english.findViewById(R.id.backarrowimage));
        assertTrue(english.isFinishing());

        // The Urdu detail screen takes the Urdu word as Detail and the English word as
        // SelectedWord.
        Intent urduWord = new Intent().putExtra("Detail", "\u062f\u0644").putExtra("SelectedWord", "heart")
                .putExtra("ToolbarTitle", "Urdu To English");
        UrduWordDetail urdu = Robolectric.buildActivity(UrduWordDetail.class, urduWord).setup().get();
        assertFalse(((ToggleButton) urdu.findViewById(R.id.favorite)).isChecked());
        Drive.idle(1000);
        Drive.tap(urdu.findViewById(R.id.speakerimage));
        speech = shadowOf(urdu.tts);
        assertEquals("heart", speech.getLastSpokenText());
        Drive.resume(urdu);
        assertTrue(speech.isShutdown());
        Drive.tap(urdu.findViewById(R.id.favorite));
        // Rebuilt from the same intent, the screen reads the favourite back as checked.
        urdu = Robolectric.buildActivity(UrduWordDetail.class, urduWord).setup().get();
        assertTrue(((ToggleButton) urdu.findViewById(R.id.favorite)).isChecked());
        Drive.tap(urdu.findViewById(R.id.favorite));
        assertEquals("Unset Sucessful", ShadowToast.getTextOfLatestToast());

        english = Robolectric.buildActivity(WordDetail.class, new Intent()
                .putExtra("SelectedWord", "constant").putExtra("Detail", CONSTANT)).setup().get();
        assertTrue(((ToggleButton) english.findViewById(R.id.favorite)).isChecked());
    }
}
