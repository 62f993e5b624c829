/*
 * Opens the Urdu search bar. After a one-second repeat-tap guard it logs the event, gives the
 * static search field an Urdu hint, hides the toolbar, shows the search layout, and records the
 * open state in preferences and MainActivity flags before locking the drawer. It then builds a
 * KeyboardHelper for the on-screen keyboard, links it to the suggestion views, and wires the back
 * arrow to a SearchCloseListener that reaches the fragment through this listener.
 */
package dictionary;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.R;

import keyboard.KeyboardHelper;

class SearchOpenListener implements View.OnClickListener {
    final UrduFragment owner;

    SearchOpenListener(UrduFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // ignore repeated clicks within a second
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1000) {
            return;
        }
        owner.globalApp.adManager.trackEvent("Search Icon",
                "Search Listener Opens");
        owner.lastClickTime = SystemClock.elapsedRealtime();
        MainActivity.searchVisible = true;
        UrduFragment.searchEditText.requestFocus(View.FOCUS_BACKWARD);
        UrduFragment.searchEditText.setHint(owner.getResources()
                .getString(R.string.TalaashKary));
        UrduFragment.searchEditText.setText("");
        Toolbar toolbar = (Toolbar) owner.mainActivity.findViewById(R.id.toolbar_index);
        toolbar.setVisibility(View.INVISIBLE);
        MainActivity.ready = true;
        owner.preferences.setSearchActive(true);
        owner.autoSearchLayout.setVisibility(View.VISIBLE);
        // The drawer stays locked closed while searching; SearchCloseListener unlocks it.
        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // A new helper is made and stored statically on every open, replacing the previous one;
        // SearchCloseListener hides whichever helper is current.
        UrduFragment.searchHelper = new KeyboardHelper(
                owner.getActivity(), R.id.keyboardview,
                R.xml.qwerty, owner);
        UrduFragment.searchHelper.setSuggestionViews(
                UrduFragment.searchListLayout, owner.searchListView);

        owner.setSearchVisible(true);

        owner.headerIcon = (ImageView) owner.autoSearchLayout
                .findViewById(R.id.backarrowimage);
        owner.headerIcon.setOnClickListener(new SearchCloseListener(this, toolbar));

    }
}
