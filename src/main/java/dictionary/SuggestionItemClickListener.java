/*
 * Opens the detail screen for a tapped English search suggestion, reaching the fragment through
 * the watcher that created this listener. It reads the word at the tapped position, closes the
 * search bar and keyboard, and unlocks the drawer. It then runs WordDetailTask to completion and
 * starts WordDetail with both strings, showing an interstitial unless ads were removed.
 */
package dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.WordDetail;

import helpers.WordDetailTask;

import java.util.concurrent.ExecutionException;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final SearchTextWatcher owner;

    SuggestionItemClickListener(SearchTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int arg2, long arg3) {

        // The position matches suggestions because SearchTextWatcher built this list's adapter
        // from that same list.
        String word = (String) owner.owner.suggestions.get(arg2);

        owner.owner.searchLayout.setVisibility(View.GONE);
        owner.owner.toolbar.setVisibility(View.VISIBLE);
        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        Bundle bundle = new Bundle();
        EnglishDictionaryFragment.inputMethodManager.hideSoftInputFromWindow(
                EnglishDictionaryFragment.searchEditText.getWindowToken(), 0);
        // Clearing the text makes SearchTextWatcher show the suggestion layout with an empty list,
        // without requerying; the hideSuggestions call at the end hides it again.
        EnglishDictionaryFragment.searchEditText.setText("");

        bundle.putString("SelectedWord", word);

        WordDetailTask loadDetail = new WordDetailTask();
        try {
            loadDetail.execute(word).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        bundle.putString("Detail", WordDetailTask.detail);

        Intent i = new Intent(owner.owner.mainActivity, WordDetail.class);
        i.putExtras(bundle);

        owner.owner.startActivity(i);
        if (!owner.owner.globalApp.adsRemoved) {
            owner.owner.globalApp.interstitialAd.show();
        }

        // hide suggestions
        owner.owner.hideSuggestions();

    }

}
