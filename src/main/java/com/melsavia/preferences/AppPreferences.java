/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each setter writes a
 * single key through its own editor with apply, which updates memory at once and writes to disk in
 * the background. Several getter names differ from their keys, so the pairs below match by key,
 * not by name.
 */
package com.melsavia.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved choices and the word and quiz of the day.
 */
public class AppPreferences {
    final SharedPreferences prefs;

    public AppPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** The Urdu meaning of the word of the day, "" before one is picked. */
    public String getWordOfTheDay() {
        return prefs.getString("wordOfTheDay", "");
    }

    public void setWordOfTheDay(String meaning) {
        put("wordOfTheDay", meaning);
    }

    /** The right answer of the quiz of the day, "" before one is picked. */
    public String getQuizOfTheDay() {
        return prefs.getString("quizOfTheDay", "");
    }

    public void setQuizOfTheDay(String answer, String firstWrong, String secondWrong, String thirdWrong) {
        // These are four separate edits, so a read between them can see a new answer with the old
        // wrong options.
        put("quizOfTheDay", answer);
        put("firstWrongOption", firstWrong);
        put("secondWrongOption", secondWrong);
        put("thirdWrongOption", thirdWrong);
    }

    public String getFirstWrongOption() {
        // Each wrong option is "" until a quiz is stored.
        return prefs.getString("firstWrongOption", "");
    }

    public String getSecondWrongOption() {
        return prefs.getString("secondWrongOption", "");
    }

    public String getThirdWrongOption() {
        return prefs.getString("thirdWrongOption", "");
    }

    public boolean getNotificationEnabled() {
        // This is on when it was never set.
        return prefs.getBoolean("notificationEnabled", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        put("notificationEnabled", enabled);
    }

    /** Whether MainActivity opens the word of the day when it next resumes. */
    public boolean getAutoShow() {
        // It shares its key with setShowWordOnStart and is off by default.
        return prefs.getBoolean("showWordOnStart", false);
    }

    public void setShowWordOnStart(boolean show) {
        put("showWordOnStart", show);
    }

    public boolean isFirstLaunch() {
        // This stays true until setFirstLaunch(false) is stored.
        return prefs.getBoolean("firstLaunch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        put("firstLaunch", firstLaunch);
    }

    /** The dictionary toggle: true for English, false for Urdu. */
    public boolean isToggleChecked() {
        // It shares its key with setEnglishSelected and means English by default.
        return prefs.getBoolean("englishSelected", true);
    }

    public void setEnglishSelected(boolean english) {
        put("englishSelected", english);
    }

    public String getNotificationItem() {
        // This is empty when the key was never written.
        return prefs.getString("notificationItem", "");
    }

    public void setSearchActive(boolean active) {
        put("searchActive", active);
    }

    /** Whether the quiz was opened from a notification, so that back returns to MainActivity. */
    public boolean getReturnToMain() {
        // It shares its key with setQuizNotificationFlag.
        return prefs.getBoolean("quizNotification", false);
    }

    public void setQuizNotificationFlag(boolean fromNotification) {
        put("quizNotification", fromNotification);
    }
}
