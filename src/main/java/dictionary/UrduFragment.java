/*
 * Hosts the Urdu-to-English dictionary screen and holds the state its listener classes share
 * through package-private fields. onCreate fills the static WordListTask.words synchronously, and
 * onCreateView binds views from its own layout and from the activity's toolbar and search bar,
 * then shows those words. onViewCreated loads bookmarks from the database and attaches the text
 * watcher, key listener, click listeners and toggle listener, each constructed with this fragment.
 * The search field, its list layout and the keyboard helper are static, so every instance shares
 * them. onDestroyView detaches the watcher from the static field.
 */
package dictionary;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsavia.adapters.WordListAdapter;
import com.melsavia.database.FavoriteDatabase;
import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.R;
import com.melsavia.preferences.AppPreferences;

import helpers.GlobalClass;
import helpers.ToastHelper;
import helpers.WordListTask;
import keyboard.KeyboardHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class UrduFragment extends android.support.v4.app.Fragment implements StringCallback {

    GlobalClass globalApp;
    Toolbar toolbar;
    MainActivity mainActivity;
    TextView toolbarTitle;
    RelativeLayout autoSearchLayout;
    String[] bookmarkWords;
    ArrayList bookmarks;
    FavoriteDatabase dictionaryDb;
    ImageView searchButton, headerIcon;
    TextView emptyText;
    WordListAdapter wordAdapter;
    ListView wordListView;
    ListView bookmarkListView;
    ToastHelper toastHelper;
    AppPreferences preferences;
    /**
     * Starting at 0 lets the first tap pass once the device has been up for more than a second.
     */
    long lastClickTime = 0;
    WordListAdapter searchAdapter;
    UrduSearchTextWatcher searchWatcher;
    ArrayList searchResults;
    ToggleButton toggleButton;
    /**
     * Set by WordKeyListener on a match and cleared in onResume.
     */
    boolean wordFound = false;
    public ListView searchListView;
    /**
     * These statics outlive any one view; each onCreateView overwrites searchListLayout and
     * searchEditText.
     */
    public static RelativeLayout searchListLayout;
    public static KeyboardHelper searchHelper;
    public static EditText searchEditText;

    /**
     * The stored activity is replaced in onCreateView by GlobalClass.mainActivity.
     */
    public static UrduFragment newInstance(MainActivity mainActivity) {
        UrduFragment urduFragment = new UrduFragment();
        urduFragment.mainActivity = mainActivity;
        return urduFragment;
    }

    /**
     * Any exception from the helper, including a NullPointerException while searchHelper is unset,
     * is swallowed, so this can be called at any point in the lifecycle.
     */
    public static void resetSearch() {
        try {
            UrduFragment.searchHelper.hideSuggestions();
        } catch (Exception exc) { }
    }

    public static void attachKeyboard(EditText editText) {
        try {
            UrduFragment.searchHelper.attachKeyboard(editText);
        } catch (Exception exc) { }
    }

    /**
     * Shows the search button and toggle, then empties and hides the suggestion list. The list
     * part is skipped while searchListView is still null.
     */
    final void resetLists() {
        searchButton.setVisibility(View.VISIBLE);
        toggleButton.setVisibility(View.VISIBLE);
        if (null != searchListView) {
            searchListView.setAdapter(null);
            searchListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.urdulistviewfragment, container, false);

        // Assigning through this still sets the static field, so the most recently created view
        // wins.
        this.searchListLayout = (RelativeLayout) rootView.findViewById(R.id.llSearchList);
        this.searchListView = (ListView) rootView.findViewById(R.id.list);
        this.wordListView = (ListView) rootView.findViewById(R.id.englishitems);
        this.bookmarkListView = (ListView) rootView.findViewById(R.id.listviewbookmarks);
        this.emptyText = (TextView) rootView.findViewById(R.id.textview);
        this.globalApp = (GlobalClass) getActivity().getApplication();
        this.mainActivity = GlobalClass.mainActivity;
        this.preferences = new AppPreferences(mainActivity);
        this.dictionaryDb = new FavoriteDatabase(mainActivity);
        this.toastHelper = new ToastHelper(mainActivity);
        // These views come from the activity's layout, not rootView, so hiding or showing them
        // affects the activity's shared toolbar and search bar.
        this.autoSearchLayout = (RelativeLayout) this.mainActivity.findViewById(R.id.autoserach);
        this.searchEditText = (EditText) this.autoSearchLayout.findViewById(R.id.EditText);
        this.searchEditText.setText("");
        this.toolbar = (Toolbar) this.mainActivity.findViewById(R.id.toolbar_index);
        this.toolbarTitle = (TextView) this.toolbar.findViewById(R.id.txt_toolbar);
        this.autoSearchLayout.setVisibility(View.GONE);
        // The adapter reads WordListTask.words, which onCreate has already filled by blocking on
        // the task.
        this.wordAdapter = new WordListAdapter(WordListTask.words, this.mainActivity);
        this.wordListView.setAdapter(this.wordAdapter);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WordListTask wordListTask = new WordListTask();
        try {
            // get() waits for the task, so the word array exists before onCreateView builds the
            // adapter; failures are only printed.
            wordListTask.execute("Urdu", "ا").get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Needed for onPrepareOptionsMenu to be called, which hides two activity actions on this
        // screen.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_playAll).setVisible(false);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // The watcher is kept in a field because searchEditText is static and outlives this view;
        // onDestroyView must remove this exact instance or watchers would pile up.
        this.searchEditText.addTextChangedListener(searchWatcher = new UrduSearchTextWatcher(this));
        this.searchEditText.setOnKeyListener(new WordKeyListener(this));
        this.bookmarks = this.dictionaryDb.getBookmarks();
        // Copied into a String[] so the ArrayAdapter and BookmarkItemClickListener index the same
        // fixed array.
        this.bookmarkWords = (String[]) this.bookmarks.toArray(new String[this.bookmarks.size()]);
        this.bookmarkListView.setAdapter(new ArrayAdapter(this.mainActivity, R.layout.englishlistviewlayout, R.id.textview, this.bookmarkWords));
        this.bookmarkListView.setOnItemClickListener(new BookmarkItemClickListener(this));
        this.wordListView.setOnItemClickListener(new WordItemClickListener(this));
        this.searchButton = (ImageView) this.mainActivity.findViewById(R.id.searchbutton);
        this.searchButton.setOnClickListener(new SearchOpenListener(this));
        this.toggleButton = (ToggleButton) this.mainActivity.findViewById(R.id.toggle);
        Log.e("UrduFrag Toggle chked ?", "" + this.toggleButton.isChecked());
        Log.e("UrduFrag Toggle activ ?", "" + this.toggleButton.isActivated());
        // resetLists dereferences searchButton and toggleButton, so it must come after both are
        // looked up above.
        resetLists();
        ((TextView) this.mainActivity.findViewById(R.id.txt_toolbar)).setText("Dictionary");
        this.toggleButton.setOnCheckedChangeListener(new UrduLanguageSwitchListener(this));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onTextSelected(final String str) {
    }

    /**
     * Any exception, such as a null searchListView before the view exists, is swallowed, leaving
     * the visibility unchanged.
     */
    public void setSearchVisible(boolean visible) {
        try {
            if (visible) {
                searchEditText.setVisibility(View.VISIBLE);
                searchListView.setAdapter(null);
                searchListLayout.setVisibility(View.VISIBLE);
                attachKeyboard(searchEditText);
            } else {
                searchEditText.setVisibility(View.GONE);
            }
        } catch (Exception exc) {
        }
    }

    @Override
    public void onDestroyView() {
        resetSearch();
        searchEditText.removeTextChangedListener(searchWatcher);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.toolbarTitle.setText(R.string.urdudictionary);
        if (this.wordAdapter != null)
            this.wordAdapter = null;
        // Clearing the flag here makes WordKeyListener's not-found check start fresh after
        // returning from a detail screen.
        this.wordFound = false;
        resetLists();
        globalApp.analytics.trackScreen("Urdu Dictionary");
    }

}
