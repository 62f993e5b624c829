/*
 * Opens the detail screen for a word picked from the search suggestions. It reads the word at the
 * tapped position from the fragment's searchResults, hides and empties the search UI, and looks up
 * the word's meaning in the database. It then starts UrduWordDetail with the word, the meaning and
 * a title as extras, may show an ad, and finally resets the fragment's lists.
 */
package dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.UrduWordDetail;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final UrduSearchTextWatcher watcher;

    SearchItemClickListener(UrduSearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int i, long l) {
        // Position i indexes searchResults directly, so the suggestion rows are taken to follow
        // that list's order.
        String str = (String) this.watcher.fragment.searchResults.get(i);
        this.watcher.fragment.autoSearchLayout.setVisibility(View.GONE);
        this.watcher.fragment.toolbar.setVisibility(View.VISIBLE);
        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        UrduFragment.searchListLayout.setVisibility(View.GONE);
        this.watcher.fragment.searchListView.setAdapter(null);
        Bundle bundle = new Bundle();
        UrduFragment.resetSearch();
        UrduFragment.searchEditText.setText("");
        bundle.putString("Detail", str);
        // Here "Detail" carries the word and "SelectedWord" its meaning; WordKeyListener puts
        // these two keys the other way round.
        bundle.putString("SelectedWord", this.watcher.fragment.dictionaryDb.getMeaning(str));
        bundle.putString("ToolbarTitle", "Urdu To English");
        UrduFragment.searchEditText.setText("");
        Intent intent = new Intent(this.watcher.fragment.mainActivity, UrduWordDetail.class);
        intent.putExtras(bundle);
        this.watcher.fragment.startActivity(intent);
        if (!this.watcher.fragment.globalApp.adsRemoved) {
            this.watcher.fragment.globalApp.adManager.showAd();
        }
        this.watcher.fragment.resetLists();
    }
}
