/*
 * Reacts to each text change of the Urdu search field by emptying the result list. For text of two
 * characters or more, it then queries Urdu words by prefix and shows them. Results are kept on the
 * fragment, so the click listener and the keyboard read the same list. Each qualifying edit makes
 * a new adapter and click listener.
 */
package dictionary;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.melsavia.adapters.WordListAdapter;

import keyboard.KeyboardHelper;

/**
 * Rebuilds the suggestion list on every edit of the search field.
 */
class UrduSearchTextWatcher implements TextWatcher {
    final UrduFragment fragment;

    UrduSearchTextWatcher(UrduFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Log.e("urdu-TextListener", "" + charSequence);
        // setText("") fires onTextChanged again with empty text, so the leading character is
        // dropped and an empty list is shown.
        if (charSequence.toString().startsWith(" ") || charSequence.toString().startsWith("/") || charSequence.toString().startsWith(".") || charSequence.toString().startsWith(",")) {
            UrduFragment.searchEditText.setText("");
        }
        UrduFragment.searchListLayout.setVisibility(View.VISIBLE);
        // The list is cleared first so that results for a longer earlier text do not stay shown
        // after deleting down to one character.
        this.fragment.searchListView.setAdapter(null);
        // The database is queried only from two characters on. Shorter text leaves the list
        // without an adapter.
        if (charSequence.toString() != null && charSequence.length() > 1) {
            // Example: "a" leaves the list empty, while "ab" shows the stored words that begin
            // with ab.
            this.fragment.searchResults = this.fragment.dictionaryDb.searchWords(charSequence.toString());
            // The keyboard suggestions and the list share the same result list.
            KeyboardHelper.setWordList(this.fragment.searchResults);
            this.fragment.searchAdapter = new WordListAdapter(this.fragment.searchResults, this.fragment.getActivity());
            this.fragment.searchListView.setAdapter(this.fragment.searchAdapter);
            this.fragment.searchListView.setOnItemClickListener(new SearchItemClickListener(this));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
