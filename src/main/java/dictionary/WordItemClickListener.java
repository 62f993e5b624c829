/*
 * Opens the detail screen for a word tapped in the main word list. After a one-second debounce
 * shared through the fragment's lastClickTime, it closes the search bar, unlocks the drawer and
 * clears the search-active preference. It then reads the word at the tapped position from the
 * static WordListTask.words, looks up its meaning and starts UrduWordDetail with the word, the
 * meaning and a title. An ad follows unless the app records ads as removed.
 */
package dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.UrduWordDetail;

import helpers.WordListTask;

class WordItemClickListener implements AdapterView.OnItemClickListener {
    final UrduFragment fragment;

    WordItemClickListener(UrduFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int i, long l) {
        // ignore clicks within a second of the previous one
        if (SystemClock.elapsedRealtime() - this.fragment.lastClickTime >= 1000) {
            this.fragment.lastClickTime = SystemClock.elapsedRealtime();
            this.fragment.autoSearchLayout.setVisibility(View.GONE);
            this.fragment.toolbar.setVisibility(View.VISIBLE);
            MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            this.fragment.preferences.setSearchActive(false);
            // Position i indexes the static WordListTask.words, the array from which UrduFragment
            // and BookmarkItemClickListener build the word list's adapter.
            Log.e("URDU  Frag word Clicked", WordListTask.words[i]);
            Bundle bundle = new Bundle();
            bundle.putString("Detail", WordListTask.words[i]);
            // "Detail" carries the word and "SelectedWord" its meaning, the same layout
            // SearchItemClickListener uses for UrduWordDetail.
            bundle.putString("SelectedWord", this.fragment.dictionaryDb.getMeaning(WordListTask.words[i]));
            bundle.putString("ToolbarTitle", "Urdu To English");
            Intent intent = new Intent(this.fragment.mainActivity, UrduWordDetail.class);
            intent.putExtras(bundle);
            this.fragment.startActivity(intent);
            // The ad is requested after startActivity, so it is shown over the new detail screen's
            // launch.
            if (!this.fragment.globalApp.adsRemoved) {
                this.fragment.globalApp.adManager.showAd();
            }
        }
    }
}
