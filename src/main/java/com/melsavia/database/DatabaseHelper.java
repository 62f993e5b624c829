/*
 * Opens the app's SQLite file at version 1. Only when the file does not yet exist does it fill the
 * file by running each line of a bundled script as one statement. createDatabase forces that first
 * open early and then closes the handle again.
 */
package com.melsavia.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's database, made on first start from assets/learnurdu.sql, one statement a line: the
 * dictionary (words) and the audio lessons (lessons).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    final Context context;

    public DatabaseHelper(Context context) {
        super(context, "learnurdu.db", null, 1);
        this.context = context;
    }

    public void createDatabase() {
        getWritableDatabase();
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader script = new BufferedReader(
                new InputStreamReader(context.getAssets().open("learnurdu.sql"), "UTF-8"))) {
            String statement;
            // A statement spread over two lines would run as two broken halves, so the script must
            // keep each statement on a single line.
            while ((statement = script.readLine()) != null) {
                db.execSQL(statement);
            }
        } catch (IOException e) {
            // The IOException is wrapped in a runtime exception because onCreate cannot throw
            // checked ones.
            throw new SQLException("Cannot read learnurdu.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
