/*
 * Runs every query through one DatabaseHelper, opening the database for each call and closing it
 * again before returning. strings and items read a cursor into a list: strings takes the first
 * column, and items builds three-column WordItems. first takes the first string, or null. Each
 * words row carries a favourite mark: empty for none, "11" or "22" when set.
 */
package com.melsavia.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import helpers.WordItem;

import java.util.ArrayList;

/**
 * Queries of the app's database: the two-way dictionary of English and Urdu words with their
 * favourite marks, and the lesson rows.
 */
public class FavoriteDatabase {
    final DatabaseHelper helper;

    public FavoriteDatabase(Context context) {
        helper = new DatabaseHelper(context);
    }

    ArrayList<String> strings(String sql, String... args) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        helper.close();
        return list;
    }

    ArrayList<WordItem> items(String sql, String... args) {
        ArrayList<WordItem> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            // Columns 0 to 2 become word, detail and category id. A NULL column gives a null
            // string.
            list.add(new WordItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        helper.close();
        return list;
    }

    String first(String sql, String... args) {
        ArrayList<String> list = strings(sql, args);
        // Returns null on no match, which getWord and the favourite-state lookups turn into a
        // default.
        return list.isEmpty() ? null : list.get(0);
    }

    /** The meaning of a word in either language: the Urdu of an English word, the English of an Urdu one. */
    public String getMeaning(String word) {
        // UNION ALL puts English matches before Urdu ones, and first keeps only the first row, so
        // text found in both columns gets its Urdu meaning. Example: "Book" matches an English
        // "book" row through NOCASE and returns its Urdu.
        return first("SELECT urdu FROM words WHERE english = ? COLLATE NOCASE UNION ALL SELECT english FROM words WHERE urdu = ?",
                word, word);
    }

    /** The English word of an Urdu text, or "a" when none matches. */
    public String getWord(String urdu) {
        String word = first("SELECT english FROM words WHERE urdu = ?", urdu);
        return word == null ? "a" : word;
    }

    /** The words of one language, "English" or "Urdu", that begin with letter. */
    public String[] getWords(String language, String letter) {
        // Any language other than exactly "English" goes to the Urdu search.
        ArrayList<String> words = language.equals("English")
                ? getSuggestions(letter) : searchWords(letter);
        return words.toArray(new String[0]);
    }

    /** English words that begin with text. */
    public ArrayList<String> getSuggestions(String text) {
        // The text is bound and then suffixed with %, so a % or _ in the text still acts as a LIKE
        // wildcard. SQLite's LIKE also ignores ASCII case.
        return strings("SELECT english FROM words WHERE english LIKE ? || '%' ORDER BY english", text);
    }

    /** Urdu words that begin with text. */
    public ArrayList<String> searchWords(String text) {
        return strings("SELECT urdu FROM words WHERE urdu LIKE ? || '%' ORDER BY urdu", text);
    }

    /** The first letters of the Urdu words. */
    public ArrayList<String> getBookmarks() {
        // substr counts characters, so each entry is a single character.
        return strings("SELECT DISTINCT substr(urdu, 1, 1) FROM words ORDER BY 1");
    }

    public ArrayList<WordItem> getFavorites() {
        // A NULL mark never passes != '', so only rows with a set mark come back.
        return items("SELECT english, urdu, favorite FROM words WHERE favorite != '' ORDER BY english");
    }

    /** "11" or "22" for a favourite English word, "" otherwise. */
    public String getFavoriteState(String english) {
        String state = first("SELECT favorite FROM words WHERE english = ? COLLATE NOCASE", english);
        return state == null ? "" : state;
    }

    /** "11" or "22" for a favourite Urdu word, "" otherwise. */
    public String getUrduFavoriteState(String urdu) {
        String state = first("SELECT favorite FROM words WHERE urdu = ?", urdu);
        return state == null ? "" : state;
    }

    /** Marks a word of either language a favourite: "11" for an English word, "22" for an Urdu one. */
    public void addFavorite(String word, Context context) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("UPDATE words SET favorite = '11' WHERE english = ? COLLATE NOCASE", new Object[]{word});
        // Both updates always run, so text present in both columns gets "11" on its English row
        // and "22" on its Urdu row.
        db.execSQL("UPDATE words SET favorite = '22' WHERE urdu = ?", new Object[]{word});
        helper.close();
    }

    public void removeFavorite(String word, Context context) {
        // A single statement clears the mark wherever the text matches either column.
        helper.getWritableDatabase().execSQL("UPDATE words SET favorite = '' WHERE english = ? COLLATE NOCASE OR urdu = ?",
                new Object[]{word, word});
        helper.close();
    }

    /** Urdu meanings picked at random. */
    public ArrayList<String> getRandomMeanings(int count) {
        return strings("SELECT urdu FROM words ORDER BY RANDOM() LIMIT ?", String.valueOf(count));
    }

    public ArrayList<String> getSubCategories(String category) {
        // Grouping with ORDER BY MIN(rowid) yields each sub-category once, in order of its first
        // row. Example: rows A, B, A give A, B.
        return strings("SELECT subcategory FROM lessons WHERE category = ? GROUP BY subcategory ORDER BY MIN(rowid)",
                category);
    }

    /** The rows of a lesson, English with Urdu; subCategory is "" for Alphabets and Numbers. */
    public ArrayList<WordItem> getLessons(String category, String subCategory) {
        // The NULL third column gives each lesson WordItem a null category id, so its toString is
        // the English word.
        return items("SELECT english, urdu, NULL FROM lessons WHERE category = ? AND subcategory = ? ORDER BY rowid",
                category, subCategory);
    }
}
