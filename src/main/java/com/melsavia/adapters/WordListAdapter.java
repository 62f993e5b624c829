/*
 * Shows strings or objects in the shared one-text row layout. ArrayAdapter puts each item's
 * toString into R.id.textview, which is how WordItem favourites show their English or their Urdu.
 */
package com.melsavia.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melsavia.learnurdu.R;

import dictionary.FavoritesFragment;

import java.util.ArrayList;

/**
 * A list of words, English or Urdu: a letter's words, search results, or the favourites.
 */
public class WordListAdapter extends ArrayAdapter {

    public WordListAdapter(String[] words, Context context) {
        super(context, R.layout.englishlistviewlayout, R.id.textview, words);
    }

    public WordListAdapter(ArrayList words, Context context) {
        super(context, R.layout.englishlistviewlayout, R.id.textview, words);
    }

    /**
     * Builds the same adapter as the list constructor.
     */
    public WordListAdapter(Context context, ArrayList favorites, FavoritesFragment fragment) {
        this(favorites, context);
    }
}
