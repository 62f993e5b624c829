/*
 * Exercises favourites, the word of the day, the quiz of the day and the daily alarm through
 * MainActivity's UI. Drive starts the app, opens drawer items, taps rows and picks up the next
 * started activity. Word and quiz values are either the screens' built-in defaults or written
 * straight into AppPreferences before the screen opens. Toasts, backgrounds, alarms and
 * notifications are read back through Robolectric shadows. Favourite changes made on a detail
 * screen are checked after Drive.resume or after the favourites item is opened again.
 */
package com.melsavia.learnurdu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.melsavia.database.FavoriteDatabase;
import com.melsavia.preferences.AppPreferences;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {

    /**
     * The four answer buttons. Tests treat them as a set, because the right button is read from
     * correctOptionId rather than assumed to be at a fixed position.
     */
    static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    static ListView list(MainActivity main) {
        // The same list shows either the favourites or a dictionary letter's words, depending on
        // the screen MainActivity is showing.
        return (ListView) main.findViewById(R.id.englishitems);
    }

    static ToggleButton favorite(Activity detail) {
        return (ToggleButton) detail.findViewById(R.id.favorite);
    }

    static int background(View view) {
        // Returns the resource id the background drawable was created from, so a test can compare
        // it with R.drawable ids instead of pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static WordDetail openEnglish(MainActivity main, int letter, int row) {
        // Index row 2 opens the dictionary; letter and row then choose the word by position, so
        // these numbers follow the word lists' order.
        Drive.tapRow((RecyclerView) main.findViewById(R.id.recyclerViewIndex), 2);
        Drive.tapRow((ListView) main.findViewById(R.id.listviewbookmarks), letter);
        Drive.tapRow(list(main), row);
        return Drive.next(main, WordDetail.class);
    }

    static List<Notification> notifications(MainActivity main) {
        // Every notification posted so far, as recorded by the shadow manager.
        return shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Starts with no favourites. It favourites the built-in word of the day from its Urdu screen,
     * then apple from the English dictionary (letter 0, row 3). The list puts apple first, and
     * each row opens the detail screen for its own language with the favourite checked.
     * Unfavouriting apple drops it on the next resume.
     */
    @Test
    public void favouritesListBothLanguagesOpenTheirOwnScreenAndDropAnUnfavouritedWord() {
        MainActivity main = Drive.start();
        Drive.drawer(main, 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nofavoritewords).getVisibility());

        // Drawer item 3 opens the word of the day in UrduWordDetail.
        Drive.drawer(main, 3);
        UrduWordDetail today = Drive.next(main, UrduWordDetail.class);
        Drive.tap(favorite(today));
        assertEquals("Favorite Set Successful", ShadowToast.getTextOfLatestToast());
        Drive.tap(today.findViewById(R.id.backarrowimage));
        // The resume reloads the favourites list after the detail screen has closed.
        Drive.resume(main);
        assertEquals(View.GONE, main.findViewById(R.id.nofavoritewords).getVisibility());
        assertEquals(asList("ثابت قدم"), Drive.rows(main, R.id.englishitems));
        Drive.tapRow(list(main), 0);
        UrduWordDetail urdu = Drive.next(main, UrduWordDetail.class);
        assertEquals("Urdu To English", Drive.text(urdu, R.id.toolbarTitle));
        assertEquals("ثابت قدم", Drive.text(urdu, R.id.selectedword));
        assertEquals("constant", Drive.text(urdu, R.id.wordDetail));
        assertTrue(favorite(urdu).isChecked());
        Drive.tap(urdu.findViewById(R.id.backarrowimage));

        Drive.drawer(main, 1);
        WordDetail apple = openEnglish(main, 0, 3);
        Drive.tap(favorite(apple));
        Drive.tap(apple.findViewById(R.id.backarrowimage));
        Drive.drawer(main, 2);
        // Opening the favourites again, without a resume, already lists apple ahead of the Urdu
        // word.
        assertEquals(asList("apple", "ثابت قدم"), Drive.rows(main, R.id.englishitems));
        Drive.tapRow(list(main), 0);
        WordDetail english = Drive.next(main, WordDetail.class);
        assertEquals("apple", Drive.text(english, R.id.selectedword));
        assertEquals("سیب", Drive.text(english, R.id.wordDetail));
        assertTrue(favorite(english).isChecked());
        Drive.tap(favorite(english));
        assertEquals("Unset Sucessful", ShadowToast.getTextOfLatestToast());
        Drive.tap(english.findViewById(R.id.backarrowimage));
        Drive.resume(main);
        assertEquals(asList("ثابت قدم"), Drive.rows(main, R.id.englishitems));
    }

    /**
     * Letter 2, row 4 is constant, and the built-in word of the day has constant as its meaning,
     * so its Urdu screen opens already checked. Switching the favourite off and on again there
     * moves the entry to the Urdu side. The list then shows the Urdu form, and its row opens
     * UrduWordDetail.
     */
    @Test
    public void aWordIsCheckedInBothLanguagesAndListedInTheOneLastFavouritedIn() {
        MainActivity main = Drive.start();
        WordDetail constant = openEnglish(main, 2, 4);
        assertEquals("constant", Drive.text(constant, R.id.selectedword));
        Drive.tap(favorite(constant));
        Drive.tap(constant.findViewById(R.id.backarrowimage));

        Drive.drawer(main, 3);
        UrduWordDetail today = Drive.next(main, UrduWordDetail.class);
        assertTrue(favorite(today).isChecked());
        // off, then on again from the Urdu side
        Drive.tap(favorite(today));
        Drive.tap(favorite(today));
        Drive.tap(today.findViewById(R.id.backarrowimage));
        Drive.drawer(main, 2);
        assertEquals(asList("ثابت قدم"), Drive.rows(main, R.id.englishitems));
        Drive.tapRow(list(main), 0);
        assertEquals("Urdu To English", Drive.text(Drive.next(main, UrduWordDetail.class), R.id.toolbarTitle));
    }

    /**
     * The first opening shows the screen's built-in word. After a word is written to preferences,
     * the next opening shows that word and looks up its meaning, with no resume in between.
     */
    @Test
    public void wordOfTheDayShowsTheStoredWordOrItsOwnBeforeAnyIsStored() {
        MainActivity main = Drive.start();
        Drive.drawer(main, 3);
        UrduWordDetail builtIn = Drive.next(main, UrduWordDetail.class);
        assertEquals("Word Of The Day", Drive.text(builtIn, R.id.toolbarTitle));
        assertEquals("ثابت قدم", Drive.text(builtIn, R.id.selectedword));
        assertEquals("constant", Drive.text(builtIn, R.id.wordDetail));

        new AppPreferences(main).setWordOfTheDay("کتاب");
        Drive.drawer(main, 3);
        UrduWordDetail stored = Drive.next(main, UrduWordDetail.class);
        assertEquals("Word Of The Day", Drive.text(stored, R.id.toolbarTitle));
        assertEquals("کتاب", Drive.text(stored, R.id.selectedword));
        assertEquals("book", Drive.text(stored, R.id.wordDetail));
    }

    /**
     * setQuizOfTheDay takes the answer first and the three wrong options after it. The question
     * names the answer's English word, and all four values appear on the buttons in some order.
     */
    @Test
    public void quizAsksTheStoredWordAndMarksAWrongChoiceRedAndTheRightOneGreen() {
        MainActivity main = Drive.start();
        new AppPreferences(main).setQuizOfTheDay("سیب", "ہوا", "جواب", "فوج");
        Drive.drawer(main, 4);
        QuizOfTheDayActivity quiz = Drive.next(main, QuizOfTheDayActivity.class);
        // The spaces and quotes match the format used for a stored quiz, which differs from the
        // built-in question's format in the next test.
        assertEquals(" Do you know the meaning of  ' apple '  ? ", Drive.text(quiz, R.id.quizQ));
        HashSet<String> shown = new HashSet<>();
        for (int id : OPTIONS) {
            shown.add(Drive.text(quiz, id));
        }
        assertEquals(new HashSet<>(asList("سیب", "ہوا", "جواب", "فوج")), shown);
        // correctOptionId is the id of the button that carries the answer.
        Button right = (Button) quiz.findViewById(quiz.correctOptionId);
        assertEquals("سیب", right.getText().toString());

        Drive.tap(quiz.findViewById(R.id.submitButton));
        // Submitting with nothing picked only shows a toast and leaves the buttons usable.
        assertEquals("Please Select an Option", ShadowToast.getTextOfLatestToast());

        // Takes option1 unless it holds the answer, in which case option2, so the pick is always a
        // wrong button.
        Button wrong = (Button) quiz.findViewById(quiz.correctOptionId == R.id.option1 ? R.id.option2 : R.id.option1);
        Drive.tap(right);
        // Selecting another button clears the first, so only the wrong one is submitted.
        Drive.tap(wrong);
        assertTrue(wrong.isSelected());
        assertFalse(right.isSelected());
        Drive.tap(quiz.findViewById(R.id.submitButton));
        assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
        // After a wrong answer both the pick and the right button are coloured, and no option can
        // be tapped again.
        assertEquals(R.drawable.wronganswer, background(wrong));
        assertEquals(R.drawable.rightanswerbackground, background(right));
        for (int id : OPTIONS) {
            assertFalse(quiz.findViewById(id).isClickable());
        }

        Drive.tap(quiz.findViewById(R.id.backarrowimage));
        // The back arrow finishes the quiz screen.
        assertTrue(quiz.isFinishing());
    }

    /**
     * With nothing stored, the screen asks its own question. A right pick turns green and locks
     * both that button and the submit button.
     */
    @Test
    public void beforeAnyQuizIsStoredItsOwnQuestionIsAskedAndARightChoiceTurnsGreen() {
        MainActivity main = Drive.start();
        Drive.drawer(main, 4);
        QuizOfTheDayActivity quiz = Drive.next(main, QuizOfTheDayActivity.class);
        assertEquals("Do you know the meaning of 'pabulum' ? ", Drive.text(quiz, R.id.quizQ));
        Button right = (Button) quiz.findViewById(quiz.correctOptionId);
        assertEquals("خوراک ـ غذا", right.getText().toString());

        Drive.tap(right);
        Drive.tap(quiz.findViewById(R.id.submitButton));
        assertEquals("Right Answer", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.rightanswerbackground, background(right));
        assertFalse(right.isClickable());
        assertFalse(quiz.findViewById(R.id.submitButton).isClickable());
    }

    /**
     * After Drive.start a daily repeating alarm is scheduled. Firing it stores a word and four
     * distinct quiz meanings that all exist in the database, and posts one notification that opens
     * MainActivity. The next resume opens the word, and a second resume starts nothing.
     */
    @Test
    public void dailyAlarmStoresTheDayAndPostsANotificationAndTheNextResumeShowsTheWordOnce() throws Exception {
        MainActivity main = Drive.start();
        ScheduledAlarm alarm = shadowOf(main.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(notifications(main).isEmpty());

        Drive.fireAlarm();
        AppPreferences prefs = new AppPreferences(main);
        String word = prefs.getWordOfTheDay();
        List<String> quiz = asList(prefs.getQuizOfTheDay(), prefs.getFirstWrongOption(),
                prefs.getSecondWrongOption(), prefs.getThirdWrongOption());
        assertEquals(4, new HashSet<>(quiz).size());
        for (String meaning : quiz) {
            // getMeaning finds each stored value, so all four came from the dictionary.
            assertNotNull(new FavoriteDatabase(main).getMeaning(meaning));
        }
        assertEquals(1, notifications(main).size());
        Notification notification = notifications(main).get(0);
        assertEquals("Word Of The Day", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        Drive.resume(main);
        UrduWordDetail today = Drive.next(main, UrduWordDetail.class);
        assertEquals("Word Of The Day", Drive.text(today, R.id.toolbarTitle));
        assertEquals(word, Drive.text(today, R.id.selectedword));
        // The notification text pairs the meaning shown on the detail screen with the word, in the
        // receiver's word-colon-meaning format.
        assertEquals(Drive.text(today, R.id.wordDetail) + ": " + word,
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Drive.resume(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The menu item flips the setting the receiver checks. While it is off, a fired alarm posts
     * nothing and the next resume opens no word. Switched back on, the next alarm posts again.
     */
    @Test
    public void notificationMenuItemTurnsTheDailyNotificationOffAndOn() throws Exception {
        MainActivity main = Drive.start();
        shadowOf(main).clickMenuItem(R.id.action_notification);
        assertEquals("Notification Off", ShadowToast.getTextOfLatestToast());
        Drive.fireAlarm();
        Drive.resume(main);
        assertTrue(notifications(main).isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(main).clickMenuItem(R.id.action_notification);
        assertEquals("Notification On", ShadowToast.getTextOfLatestToast());
        Drive.fireAlarm();
        assertEquals(1, notifications(main).size());
    }
}
