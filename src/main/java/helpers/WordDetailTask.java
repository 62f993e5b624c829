/*
 * Looks up a word's meaning off the main thread and stores it in one static field, which every
 * instance overwrites.
 */
package helpers;

import android.os.AsyncTask;

import com.melsavia.database.FavoriteDatabase;

/**
 * Loads the meaning of a word into detail. Callers wait with get(), so the field is filled in the
 * background step.
 */
public class WordDetailTask extends AsyncTask<String, Void, Void> {
    public static String detail;

    @Override
    protected Void doInBackground(String... word) {
        // Only the first argument is used. The result is null when neither column matches.
        detail = new FavoriteDatabase(GlobalClass.appContext).getMeaning(word[0]);
        return null;
    }
}
