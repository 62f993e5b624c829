/*
 * Handles a tap on a row of the bookmark list. After a one-second debounce it closes the search
 * bar, shows the toolbar, unlocks the drawer and clears the search-active preference. It then runs
 * WordListTask synchronously for the tapped bookmark and refills the fragment's word list from the
 * static WordListTask.words, or shows the empty-text view when that array is empty. All state it
 * touches lives on the shared UrduFragment fields or in statics of MainActivity and WordListTask.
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

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final UrduFragment fragment;

    BookmarkItemClickListener(UrduFragment fragment) {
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
            MainActivity.ready = false;
            this.fragment.preferences.setSearchActive(false);
            // Position i indexes bookmarkWords, the array the bookmark list's ArrayAdapter was
            // built from in onViewCreated.
            Log.e("EnglishBookMarks", this.fragment.bookmarkWords[i]);
            WordListTask wordListTask = new WordListTask();
            try {
                // get() blocks the UI thread until the task finishes, so WordListTask.words is
                // read below only after this run; if the wait is interrupted or the task throws,
                // the trace is printed and the check below uses whatever array words then holds.
                wordListTask.execute("Urdu", this.fragment.bookmarkWords[i]).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e2) {
                e2.printStackTrace();
            }
            if (WordListTask.words.length == 0) {
                this.fragment.emptyText.setVisibility(View.VISIBLE);
                this.fragment.wordListView.setVisibility(View.GONE);
            } else {
                this.fragment.emptyText.setVisibility(View.GONE);
                this.fragment.wordListView.setVisibility(View.VISIBLE);
                if (this.fragment.wordAdapter != null)
                    this.fragment.wordAdapter = null;
                // A fresh adapter is built from the array this task just produced instead of
                // updating the old one.
                this.fragment.wordAdapter = new WordListAdapter(WordListTask.words, this.fragment.mainActivity);
                this.fragment.wordListView.setAdapter(this.fragment.wordAdapter);
            }
        }
    }
}
