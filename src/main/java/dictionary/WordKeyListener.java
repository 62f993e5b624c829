/*
 * Handles the done key on the static search field. It compares the typed text, ignoring case,
 * against the fragment's searchResults. On the first match it clears and hides the search UI,
 * resets MainActivity's search flags, and opens WordDetail with the typed word and its meaning. If
 * wordFound is still false afterwards, it shows a "No Word Found" toast and resets the search and
 * lists. Returning true consumes the done key.
 */
package dictionary;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;

import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.WordDetail;

import helpers.ToastHelper;

import java.util.Iterator;

class WordKeyListener implements View.OnKeyListener {
    final UrduFragment fragment;

    WordKeyListener(UrduFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the done code is handled; returning false for any other key lets the view process
        // it normally.
        if (keyCode == Keyboard.KEYCODE_DONE) {
            String word = UrduFragment.searchEditText.getText().toString();
            // With no results yet, the loop is skipped and control falls through to the not-found
            // check.
            if (this.fragment.searchResults != null) {
                Iterator it = this.fragment.searchResults.iterator();
                while (it.hasNext()) {
                    // For example, typing "Book" matches a stored "book"; the typed text, not the
                    // stored string, is what gets sent and looked up.
                    if (((String) it.next()).equalsIgnoreCase(word)) {
                        // This flag is set here and cleared only in onResume() or the not-found
                        // branch below.
                        this.fragment.wordFound = true;
                        UrduFragment.searchEditText.setText("");
                        this.fragment.autoSearchLayout.setVisibility(View.GONE);
                        this.fragment.toolbar.setVisibility(View.VISIBLE);
                        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        MainActivity.ready = false;
                        this.fragment.preferences.setSearchActive(false);
                        MainActivity.searchVisible = false;
                        UrduFragment.resetSearch();
                        Bundle bundle = new Bundle();
                        UrduFragment.searchEditText.setText("");
                        // Here "SelectedWord" carries the word and "Detail" its meaning, the
                        // reverse of the two click listeners, and the target is WordDetail rather
                        // than UrduWordDetail.
                        bundle.putString("SelectedWord", word);
                        bundle.putString("Detail", this.fragment.dictionaryDb.getMeaning(word));
                        bundle.putString("ToolbarTitle", "Urdu To English");
                        Intent intent = new Intent(this.fragment.mainActivity, WordDetail.class);
                        intent.putExtras(bundle);
                        this.fragment.startActivity(intent);
                        if (!this.fragment.globalApp.adsRemoved) {
                            this.fragment.globalApp.adManager.showAd();
                        }
                        UrduFragment.searchEditText.setText("");
                        // Stopping at the first match opens only one detail screen even if the
                        // results hold the word in several casings.
                        break;
                    }
                }
            }
            // The flag is a fragment field, not a local, so it also reflects a match left set from
            // an earlier press since the last onResume.
            if (!this.fragment.wordFound) {
                new ToastHelper(this.fragment.getActivity()).showToast("No Word Found", 500);
                UrduFragment.resetSearch();
                UrduFragment.searchEditText.setText("");
                this.fragment.wordFound = false;
                this.fragment.resetLists();
            }
            return true;
        }
        return false;
    }
}
