/*
 * Refreshes English search suggestions as the user types. Each change shows the suggestion layout
 * and empties its list. When the text has more than one character, it queries the favorites
 * database, stores the matches on the fragment and shows them with a click listener.
 */
package dictionary;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melsavia.adapters.WordListAdapter;

class SearchTextWatcher implements TextWatcher {
    final EnglishDictionaryFragment owner;

    SearchTextWatcher(EnglishDictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        owner.suggestionLayout.setVisibility(View.VISIBLE);

        owner.suggestionList.setAdapter(null);

        // Empty or one-character text leaves the list empty, so "a" shows nothing while "ab"
        // queries.
        if (s.toString() != null && s.toString().length() > 1) {

            owner.suggestions = owner.wordDb.getSuggestions(s
                    .toString());

            owner.suggestionAdapter = new WordListAdapter(
                    owner.suggestions, owner.getActivity());
            owner.suggestionList.setAdapter(owner.suggestionAdapter);
            owner.suggestionList.setOnItemClickListener(new SuggestionItemClickListener(this));

        }
    }
}
