/*
 * Reuses the lesson rows for a category that has no sub-categories, queried with an empty
 * sub-category. It marks the row at the playing position instead of app.position.
 */
package com.melsavia.adapters;

import android.app.Activity;

import com.melsavia.adapter.DetailListAdapter;
import com.melsavia.database.FavoriteDatabase;

/**
 * The letters or the numbers, which it keeps in app.data.playItems; the row playing is
 * app.playingPosition.
 */
public class AudioListAdapter extends DetailListAdapter {

    public AudioListAdapter(Activity activity, String columnName) {
        super(activity, new FavoriteDatabase(activity).getLessons(columnName, ""));
        app.data.playItems = rows;
    }

    @Override
    protected int markedRow() {
        return app.playingPosition;
    }
}
