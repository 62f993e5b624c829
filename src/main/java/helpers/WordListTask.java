/*
 * Runs FavoriteDatabase.getWords on a worker thread and keeps the array in one static field that
 * each run replaces.
 */
package helpers;

import android.os.AsyncTask;

import com.melsavia.database.FavoriteDatabase;

/**
 * Loads the words of one language that begin with one letter into words. Callers wait with get(),
 * so the field is filled in the background step.
 */
public class WordListTask extends AsyncTask<String, Void, Void> {
    /**
     * The field starts empty, so a read before the first run finds zero words.
     */
    public static String[] words = new String[0];

    @Override
    protected Void doInBackground(String... languageAndLetter) {
        // Index 0 is the language and index 1 the letter.
        words = new FavoriteDatabase(GlobalClass.appContext).getWords(languageAndLetter[0], languageAndLetter[1]);
        return null;
    }
}
