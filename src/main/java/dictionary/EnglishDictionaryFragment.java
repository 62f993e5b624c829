/*
 * Hosts the English dictionary screen: an alphabet list, the word list for the chosen letter, and
 * a search bar that lives in the main activity's layout. onCreate loads the words for "a" into
 * WordListTask's static array before any view exists, and onCreateView finds the activity-level
 * views and builds the word adapter from it. onViewCreated wires the listener classes, each
 * holding this fragment as owner and reading its package-private fields. The search field and
 * input method manager are static, so listeners reach them without a fragment reference. Resume
 * and pause reset search state and hide the keyboard.
 */
package dictionary;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import helpers.GlobalClass;
import helpers.ToastHelper;
import helpers.WordListTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class EnglishDictionaryFragment extends android.support.v4.app.Fragment {

    /**
     * Static; onCreateView replaces it, and SoftKeyboardToggleListener fetches and stores it again
     * on each tap.
     */
    public static InputMethodManager inputMethodManager;
    /**
     * Looked up in the activity's search layout rather than in rootView; static so every listener
     * reaches it directly.
     */
    public static EditText searchEditText;
    public ListView suggestionList;
    public RelativeLayout suggestionLayout;
    /**
     * Filled in onViewCreated from a string array resource; the alphabet list shows it and
     * EnglishBookmarkItemClickListener indexes it by the same tapped position.
     */
    String[] alphabets;
    ImageView backArrow;

    com.melsavia.preferences.AppPreferences appPreferences;

    ListView bookmarkList;

    ListView englishList;
    GlobalClass globalApp;
    WordListAdapter wordAdapter;
    ToastHelper toaster;
    /**
     * Elapsed-realtime milliseconds of the last accepted tap; listeners ignore taps less than 1000
     * ms after it. Starting at 0 lets the first tap pass.
     */
    long lastClickTime = 0;
    MainActivity mainActivity;

    WordListTask loadTask = new WordListTask();
    ImageView searchButton;

    FavoriteDatabase wordDb;
    RelativeLayout searchLayout;
    View rootView;
    ToggleButton langToggle;
    Toolbar toolbar;
    int selectedIndex = 0;
    /**
     * Replaced by SearchTextWatcher with the database's matches; SearchKeyListener and
     * SuggestionItemClickListener cast its entries to String.
     */
    ArrayList suggestions = new ArrayList<>();
    android.support.v4.app.Fragment urduFragment;
    WordListAdapter suggestionAdapter;
    SearchTextWatcher searchWatcher;
    boolean pendingFlag = false;
    /**
     * Set by SearchKeyListener when Enter opens a word, after which its Enter and back handling
     * stop; cleared in onCreateView and onResume.
     */
    boolean wordFound = false;
    /**
     * Set after the "No Word Found" toast; while true, Enter on empty text goes to the suggestion
     * search instead of the "Enter any word" toast.
     */
    boolean noWordShown = false;

    /**
     * mainActivity set here is replaced by MainActivity.instance in onCreate(Bundle).
     */
    public static EnglishDictionaryFragment newInstance(MainActivity activity) {
        EnglishDictionaryFragment f = new EnglishDictionaryFragment();
        f.mainActivity = activity;
        return f;
    }

    final void clearSearchText() {
        searchEditText.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.englishlistviewfragment, container, false);


        GlobalClass.englishFragment = this;

        globalApp = (GlobalClass) getActivity().getApplication();

        suggestionLayout = rootView.findViewById(R.id.llSearchList);
        suggestionList = rootView.findViewById(R.id.list);
        appPreferences = new com.melsavia.preferences.AppPreferences(MainActivity.foregroundActivity);
        // mainActivity was set in onCreate, which the fragment lifecycle runs before this method.
        toaster = new ToastHelper(mainActivity);
        searchLayout = mainActivity.findViewById(R.id.autoserach);
        searchLayout.setVisibility(View.GONE);
        searchEditText = searchLayout.findViewById(R.id.EditText);

        englishList = rootView.findViewById(R.id.englishitems);
        bookmarkList = rootView
                .findViewById(R.id.listviewbookmarks);

        langToggle = mainActivity.findViewById(R.id.toggle);

        toolbar = mainActivity.findViewById(R.id.toolbar_index);

        inputMethodManager = (InputMethodManager) mainActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (wordAdapter != null) {
            wordAdapter = null;
        }
        wordFound = false;
        // Built from the static WordListTask.words, filled for the letter "a" by the load in
        // onCreate(Bundle).
        wordAdapter = new WordListAdapter(
                WordListTask.words, mainActivity);
        englishList.setAdapter(wordAdapter);
        searchEditText.setText("");
        // The toggle is shared with the Urdu screen; setting a listener here replaces whichever
        // one that screen installed.
        langToggle
                .setOnCheckedChangeListener(new EnglishLanguageSwitchListener(this));
        return rootView;
    }

    /**
     * The null checks let this run before onViewCreated has found the search button; until then it
     * only hides and empties the suggestion list.
     */
    public void hideSuggestions() {
        Log.e("hide", " ----- ");
        if (searchButton != null) {
            searchButton.setVisibility(View.VISIBLE);
            langToggle.setVisibility(View.VISIBLE);
        }


        if (suggestionLayout != null) {
            suggestionLayout.setVisibility(View.GONE);
            suggestionList.setAdapter(null);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = MainActivity.instance;

        wordDb = new FavoriteDatabase(mainActivity);

        try {
            // Blocks the main thread until the words for "a" are in WordListTask.words, which
            // onCreateView reads next; on failure the trace is printed and the array keeps its
            // earlier contents.
            loadTask.execute("English", "a").get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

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
    public void onViewCreated(View view, Bundle savedInstancestate) {
        MainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        searchEditText.setOnClickListener(new SoftKeyboardToggleListener(this));

        alphabets = mainActivity.getResources().getStringArray(
                R.array.EngAlphabetsStrings);
        bookmarkList.setAdapter(new ArrayAdapter<>(
                mainActivity, R.layout.englishlistviewlayout,
                R.id.textview, alphabets));

        bookmarkList.setOnItemClickListener(new EnglishBookmarkItemClickListener(this));

        englishList.setOnItemClickListener(new DictionaryItemClickListener(this));

        searchButton = (ImageView) mainActivity
                .findViewById(R.id.searchbutton);

        searchButton.setOnClickListener(new SearchIconClickListener(this));

        searchEditText.addTextChangedListener(searchWatcher = new SearchTextWatcher(this));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));

        backArrow = searchLayout
                .findViewById(R.id.backarrowimage);

        backArrow.setOnClickListener(new BackArrowClickListener(this));

        // Runs after searchButton is found, so the search icon and toggle are made visible here.
        hideSuggestions();

        TextView titleText = mainActivity.findViewById(R.id.txt_toolbar);
        titleText.setText("Dictionary");

        super.onViewCreated(view, savedInstancestate);
    }

    @Override
    public void onDestroyView() {

        inputMethodManager.hideSoftInputFromWindow(
                searchEditText.getWindowToken(), 0);
        // searchEditText outlives this view, and onViewCreated adds a new watcher each time, so
        // removing this one stops duplicate watchers after the view is recreated.
        searchEditText.removeTextChangedListener(searchWatcher);

        super.onDestroyView();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Clearing both flags re-enables Enter search and the empty-text toast after coming back,
        // for example from WordDetail.
        noWordShown = false;
        wordFound = false;
        globalApp.adManager.trackScreen("English Dictionary");
        if (searchEditText.getText().toString().trim().length() != 0) {
            searchEditText.setText("");
        }

        hideSuggestions();

    }

    @Override
    public void onPause() {

        inputMethodManager.hideSoftInputFromWindow(
                searchEditText.getWindowToken(), 0);
        super.onPause();
    }
}
