/*
 * Closes the Urdu search bar from its back arrow. After a one-second repeat-tap guard on the Urdu
 * fragment's click time, it shows the toolbar, hides the search and suggestion layouts, hides the
 * custom keyboard and unlocks the drawer that SearchOpenListener locked.
 */
package dictionary;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melsavia.learnurdu.MainActivity;

class SearchCloseListener implements View.OnClickListener {
    final SearchOpenListener searchOpenListener;
    final Toolbar toolbar;

    SearchCloseListener(SearchOpenListener searchOpenListener,
                        Toolbar toolbar) {
        this.searchOpenListener = searchOpenListener;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {

        if (SystemClock.elapsedRealtime() - searchOpenListener.owner.lastClickTime < 1000) {
            return;
        }

        searchOpenListener.owner.lastClickTime = SystemClock.elapsedRealtime();
        MainActivity.searchVisible = false;
        toolbar.setVisibility(View.VISIBLE);
        searchOpenListener.owner.autoSearchLayout.setVisibility(View.GONE);
        UrduFragment.searchListLayout.setVisibility(View.GONE);
        // searchHelper is the static KeyboardHelper that SearchOpenListener created before
        // installing this listener.
        UrduFragment.searchHelper.hideKeyboard();
        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
}
