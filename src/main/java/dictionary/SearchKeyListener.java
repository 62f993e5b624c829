package dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.WordDetail;

import helpers.ToastHelper;
import helpers.WordDetailTask;

import java.util.concurrent.ExecutionException;

/**
 * Handles keys in the English search box: back closes search, and Enter opens the word if it
 * matches a suggestion.
 */
class SearchKeyListener implements View.OnKeyListener {
    final EnglishDictionaryFragment owner;

    SearchKeyListener(EnglishDictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Runs for both key down and key up; Enter is handled on key down only.
        Log.e("Key Pressed", "" + keyCode + " ");
        // the delete key is left to the edit text
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            Log.e("KeyPRessed", "DEL");

            return false;
        }

        // Once a word was found, back falls through to the final return true.
        if (keyCode == KeyEvent.KEYCODE_BACK && !owner.wordFound) {
            // hide the search view
            owner.toolbar.setVisibility(View.VISIBLE);
            owner.searchLayout.setVisibility(View.GONE);
            MainActivity.searchVisible = false;
            owner.hideSuggestions();
            return true;
        }

        // wordFound blocks repeat handling once a word has opened; onResume() and view creation
        // reset it.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && !owner.wordFound) {
            String word = EnglishDictionaryFragment.searchEditText.getText().toString();

            // After a miss noWordShown is set, so a later blank Enter skips this toast and goes to
            // the search below.
            if (word.trim().length() == 0 && !owner.noWordShown) {

                new ToastHelper(owner.mainActivity).showToast(
                        "Enter any word", 500);

                EnglishDictionaryFragment.searchEditText.setText("");

            } else {

                // check if the word is among the current suggestions

                if (owner.suggestions.size() != 0) {
                    // The first entry that matches, ignoring case, starts the activity.
                    for (int i = 0; i < owner.suggestions.size(); i++) {
                        String comparison = (String) owner.suggestions.get(i);
                        if (comparison.equalsIgnoreCase(word)) {
                            owner.wordFound = true;
                            Bundle bundle = new Bundle();

                            bundle.putString("SelectedWord", word);

                            WordDetailTask loadDetail = new WordDetailTask();
                            try {
                                loadDetail.execute(word).get();
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            } catch (ExecutionException e1) {
                                e1.printStackTrace();
                            }

                            bundle.putString("Detail", WordDetailTask.detail);

                            EnglishDictionaryFragment.inputMethodManager.hideSoftInputFromWindow(
                                    EnglishDictionaryFragment.searchEditText.getWindowToken(), 0);

                            Intent intent = new Intent(owner.mainActivity,
                                    WordDetail.class);

                            intent.putExtras(bundle);

                            owner.startActivity(intent);
                            if (!owner.globalApp.adsRemoved) {
                                owner.globalApp.interstitialAd.show();
                            }
                            break;
                        }
                    }
                }

                if (!owner.wordFound) { // check if word not found yet
                    // display no word found message

                    new ToastHelper(owner.getActivity()).showToast(
                            "No Word Found", 500);
                    // Stays false so the next Enter searches again.
                    owner.wordFound = false;
                    owner.noWordShown = true;
                    // Clearing fires SearchTextWatcher, which shows the empty suggestion layout.
                    owner.clearSearchText();

                }

            }


            return true;
        }

        // Every other key event is consumed here; only DEL is passed on.
        return true;

    }
}
