/*
 * Shows the user's favourite words from FavoriteDatabase in a list. When the static searchResults
 * is set, it shows that list instead, and an empty-state text appears whenever the shown list is
 * empty. onViewCreated opens the database and attaches the click listener, and onResume reloads
 * the data, rebuilds the WordListAdapter and hides the toolbar toggle and search button. The list
 * view, adapter, word lists and selected word are static, so they are shared with
 * FavoriteItemClickListener and outlive a single fragment instance.
 */
package dictionary;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.adapters.WordListAdapter;
import com.melsavia.database.FavoriteDatabase;
import com.melsavia.learnurdu.MainActivity;

import helpers.GlobalClass;
import helpers.WordItem;

import java.util.ArrayList;

public class FavoritesFragment extends android.support.v4.app.Fragment {
    /**
     * Replaced on each load from the database. FavoriteItemClickListener reads the tapped item
     * from it by list position.
     */
    public static ArrayList favoriteWords = new ArrayList<>();
    public static WordItem selectedWord;
    /**
     * Null means onResume shows favourites. Any non-null list, even an empty one, is shown
     * instead.
     */
    public static ArrayList searchResults;
    public static WordListAdapter wordAdapter = null;
    GlobalClass app = null;
    Context context;
    TextView emptyView;
    FavoriteDatabase favoriteStore;
    public static ListView favoritesList;
    /**
     * Elapsed-realtime of the last accepted tap, written by FavoriteItemClickListener for its
     * one-second debounce.
     */
    long lastClickTime;

    public FavoritesFragment() {
        lastClickTime = 0;
    }

    // Inflates the favourites layout and looks up the list and the empty-state text.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.melsavia.learnurdu.R.layout.favoritegragment, container, false);
        favoritesList = (ListView) v.findViewById(com.melsavia.learnurdu.R.id.englishitems);

        emptyView = (TextView) v.findViewById(com.melsavia.learnurdu.R.id.nofavoritewords);
        return v;
    }

    /**
     * Uses GONE, so the two controls take no space. IndexFragment makes them visible again when
     * its view is created.
     */
    public void hideToolbarButtons() {
        GlobalClass.currentActivity.findViewById(com.melsavia.learnurdu.R.id.toggle).setVisibility(View.GONE);
        GlobalClass.currentActivity.findViewById(com.melsavia.learnurdu.R.id.searchbutton).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    // Hides the menu items that do not apply to this screen.
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(com.melsavia.learnurdu.R.id.action_notification).setVisible(false);
        menu.findItem(com.melsavia.learnurdu.R.id.action_playAll).setVisible(false);
    }

    // Loads the stored favourites and fills the list.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        context = GlobalClass.currentActivity;
        GlobalClass.currentFragment = this;
        app = (GlobalClass) getActivity().getApplication();
        favoriteStore = new FavoriteDatabase(MainActivity.instance);
        favoriteWords = favoriteStore.getFavorites();

        // With no favourites, the adapter is not set here. The refresh below sets the adapter in
        // both cases.
        favoritesList.setOnItemClickListener(new FavoriteItemClickListener(this));
        if (favoriteWords.size() == 0) {

            emptyView.setVisibility(View.VISIBLE);
        } else {


            wordAdapter = new WordListAdapter(GlobalClass.currentActivity, favoriteWords, this);
            favoritesList.setAdapter(wordAdapter);
        }
    }

    // Refreshes the list (favourites or search results) and the toolbar.
    @Override
    public void onResume() {
        super.onResume();
        Log.e("Favorite List", "on Resume");
        app.tracker.trackScreen("Favorites");
        hideToolbarButtons();

        // In the favourites branch the adapter is set even for an empty list, and the empty text
        // and the list swap visibility.
        if(searchResults == null)
        {

            favoriteWords = favoriteStore.getFavorites();

            wordAdapter = new WordListAdapter(GlobalClass.currentActivity, favoriteWords, this);
            favoritesList.setAdapter(wordAdapter);

            if (favoriteWords.size() == 0) {

                Log.e("Size 0 ", "Executed");
                emptyView.setVisibility(View.VISIBLE);
                favoritesList.setVisibility(View.GONE);


            } else {
                emptyView.setVisibility(View.GONE);
                favoritesList.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            wordAdapter = null;
            wordAdapter = new WordListAdapter(GlobalClass.currentActivity, searchResults, this);
            // In the search branch the adapter is set on the list only when there are results.
            // With zero results the list is hidden and keeps its earlier adapter.
            if (searchResults.size() == 0) {

                Log.e("Size 0 ", "Executed");
                emptyView.setVisibility(View.VISIBLE);
                favoritesList.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                favoritesList.setVisibility(View.VISIBLE);
                favoritesList.setAdapter(wordAdapter);
            }
        }

        // The toolbar title is looked up in the current activity each time, because this fragment
        // keeps no reference to it.
        TextView txt = (TextView) GlobalClass.currentActivity.findViewById(com.melsavia.learnurdu.R.id.txt_toolbar);
        txt.setText("Favorites");
    }


}
