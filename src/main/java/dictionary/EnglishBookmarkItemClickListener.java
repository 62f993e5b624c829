/*
 * Handles a tap on a letter in the English alphabet list. After a one-second repeat-tap guard it
 * closes any open search bar, unlocks the drawer and hides the keyboard. It then loads the words
 * for that letter and rebuilds the word list adapter. The letter comes from owner.alphabets, the
 * same array that fills the alphabet list, so the tapped position maps straight onto it.
 */
package dictionary;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.adapters.WordListAdapter;
import com.melsavia.learnurdu.MainActivity;

import helpers.WordListTask;

import java.util.concurrent.ExecutionException;

class EnglishBookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final EnglishDictionaryFragment owner;

    EnglishBookmarkItemClickListener(EnglishDictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0,
                            View arg1, int arg2, long arg3) {
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1000) {
            return;
        }

        owner.selectedIndex = arg2;

        owner.lastClickTime = SystemClock.elapsedRealtime();
        owner.searchLayout.setVisibility(View.GONE);
        owner.toolbar.setVisibility(View.VISIBLE);
        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        MainActivity.searchVisible = false;
        EnglishDictionaryFragment.inputMethodManager.hideSoftInputFromWindow(
                EnglishDictionaryFragment.searchEditText.getWindowToken(), 0);
        Log.e("EnglishBookMarks", owner.alphabets[arg2]);

        // load the words for the selected letter
        WordListTask loadTask = new WordListTask();

        try {
            // Blocks until the task finishes, so the static WordListTask.words read by the new
            // adapter below already holds this letter's words; failures only print a trace.
            loadTask.execute("English", owner.alphabets[arg2]).get();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } catch (ExecutionException e1) {
            e1.printStackTrace();
        }

        if (owner.wordAdapter != null) {
            owner.wordAdapter = null;
        }
        owner.wordAdapter = new WordListAdapter(
                WordListTask.words, owner.mainActivity);
        owner.englishList.setAdapter(owner.wordAdapter);

    }

}
