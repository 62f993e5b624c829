/*
 * Closes the English search bar when its back arrow is tapped. It shows the toolbar again, hides
 * the search layout and suggestions, unlocks the navigation drawer, clears the shared search-open
 * flag and dismisses the keyboard.
 */
package dictionary;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.melsavia.learnurdu.MainActivity;

class BackArrowClickListener implements View.OnClickListener {
    final EnglishDictionaryFragment owner;

    BackArrowClickListener(EnglishDictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The text is cleared before the one-second repeat-tap check, so even an ignored second
        // tap empties the search box.
        EnglishDictionaryFragment.searchEditText.setText("");

        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1000) {
            return;
        }
        MainActivity.searchVisible = false;
        owner.lastClickTime = SystemClock.elapsedRealtime();

        owner.toolbar.setVisibility(View.VISIBLE);
        owner.searchLayout.setVisibility(View.GONE);
        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        owner.hideSuggestions();

        EnglishDictionaryFragment.inputMethodManager
                .hideSoftInputFromWindow(
                        EnglishDictionaryFragment.searchEditText.getWindowToken(), 0);

    }
}
