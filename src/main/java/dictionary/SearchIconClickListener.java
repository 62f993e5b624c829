/*
 * Opens the English search bar when the search icon is tapped. It hides the toolbar, shows the
 * search layout with an empty field and hint, sets the shared search-open flag and logs the event.
 * BackArrowClickListener, SuggestionItemClickListener and EnglishBookmarkItemClickListener are the
 * paths that undo these changes.
 */
package dictionary;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.melsavia.learnurdu.MainActivity;

class SearchIconClickListener implements View.OnClickListener {
    final EnglishDictionaryFragment owner;

    SearchIconClickListener(EnglishDictionaryFragment owner) {
        this.owner = owner;
    }

    /**
     * Opens English search; the drawer stays locked closed until a close path unlocks it.
     */
    @Override
    public void onClick(View v) {
        owner.toolbar.setVisibility(View.INVISIBLE);
        owner.searchLayout.setVisibility(View.VISIBLE);
        MainActivity.searchVisible = true;
        owner.globalApp.adManager.trackEvent("Search Icon", "Search Listener Opens");
        EnglishDictionaryFragment.searchEditText.requestFocus(View.FOCUS_BACKWARD);
        EnglishDictionaryFragment.searchEditText.setHint("Type a Word");
        EnglishDictionaryFragment.searchEditText.setText("");
        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
