/*
 * Opens the detail screen for a tapped word in the English word list. After a one-second
 * repeat-tap guard it clears any search text and takes the word at the tapped position from the
 * static WordListTask.words array. It then runs WordDetailTask to completion, reads its static
 * detail result, starts WordDetail with both strings and shows an interstitial ad unless ads were
 * removed.
 */
package dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.learnurdu.WordDetail;

import helpers.WordDetailTask;
import helpers.WordListTask;

import java.util.concurrent.ExecutionException;

class DictionaryItemClickListener implements AdapterView.OnItemClickListener {
    final EnglishDictionaryFragment owner;

    DictionaryItemClickListener(EnglishDictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1000) {
            return;
        }

        owner.globalApp.adManager.trackScreen("Dictionary word detail");
        owner.lastClickTime = SystemClock.elapsedRealtime();
        // clear the search edit text when the list item clicked
        if (EnglishDictionaryFragment.searchEditText.getText().toString().length() != 0) {
            EnglishDictionaryFragment.searchEditText.setText("");
            EnglishDictionaryFragment.inputMethodManager.hideSoftInputFromWindow(EnglishDictionaryFragment.searchEditText.getWindowToken(), 0);
        }
        Bundle bundle = new Bundle();

        // The position indexes WordListTask.words directly, so the list's adapter must have been
        // built from that same array, as the fragment's word adapters are.
        bundle.putString("SelectedWord", WordListTask.words[arg2]);

        WordDetailTask loadDetail = new WordDetailTask();

        try {
            // get() blocks the main thread until the task ends. If it is interrupted or fails, the
            // trace is printed and the detail read below is whatever the static field last held.
            loadDetail.execute(WordListTask.words[arg2]).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        bundle.putString("Detail", WordDetailTask.detail);

        EnglishDictionaryFragment.inputMethodManager.hideSoftInputFromWindow(
                EnglishDictionaryFragment.searchEditText.getWindowToken(), 0);
        Intent i = new Intent(owner.mainActivity, WordDetail.class);
        i.putExtras(bundle);

        owner.startActivity(i);
        if (!owner.globalApp.adsRemoved) {
            owner.globalApp.interstitialAd.show();
        }

    }

}
