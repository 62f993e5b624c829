package dictionary;

import android.view.View;

import com.melsavia.learnurdu.MainActivity;

class SearchIconClickListener implements View.OnClickListener {
    final EnglishDictionaryFragment owner;

    SearchIconClickListener(EnglishDictionaryFragment owner) {
        this.owner = owner;
    }

    /**
     * Opens English search; lock mode 1 keeps the drawer closed until a close path sets 0.
     */
    @Override
    public void onClick(View v) {
        owner.toolbar.setVisibility(View.INVISIBLE);
        owner.searchLayout.setVisibility(View.VISIBLE);
        MainActivity.searchVisible = true;
        owner.globalApp.adManager.trackEvent("Search Icon", "Search Listener Opens");
        EnglishDictionaryFragment.searchEditText.requestFocus(1);
        EnglishDictionaryFragment.searchEditText.setHint("Type a Word");
        EnglishDictionaryFragment.searchEditText.setText("");
        MainActivity.drawerLayout.setDrawerLockMode(1);
    }
}
