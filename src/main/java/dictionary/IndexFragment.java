/*
 * Shows the home list of categories in a RecyclerView through IndexAdapter. When a row is
 * selected, it replaces the container with the matching screen and adds that change to the back
 * stack. Row 0 opens the audio list for "Alphabets", row 1 opens it for "Numbers", row 2 opens one
 * of two dictionary fragments chosen by the saved toggle preference, and any other row opens a
 * SubIndexFragment for the category at that index in app.categories. AppPreferences is created in
 * onViewCreated, so a row selection relies on the view having been created first. Taps within one
 * second of the last accepted one are ignored.
 */
package dictionary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsavia.adapters.IndexAdapter;
import com.melsavia.preferences.AppPreferences;
import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.R;

import listeners.OnRowClickListener;
import helpers.GlobalClass;

public class IndexFragment extends android.support.v4.app.Fragment implements OnRowClickListener {

    RecyclerView categoryList;
    View rootView;
    /**
     * Assigned in onAttach(Activity) and read during view creation, so it must be set before the
     * view is built.
     */
    Activity activity;
    LinearLayoutManager layoutManager;
    GlobalClass app;
    /**
     * Set for rows 0, 1 and the category rows. Row 2 passes whatever value the last such selection
     * left, or null if none has happened yet.
     */
    String selectedColumn;
    AppPreferences preferences;
    TextView toolbarTitle;
    ImageView searchButton;
    ToggleButton toggleButton;
    RelativeLayout autoSearchLayout;
    String screenName;
    String listTitle;
    String listSubtitle;
    long lastClickTime = 0;

    public IndexFragment() {
        screenName = "Index Screen";
    }

    // Inflates the index layout and fills the category list.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index, container, false);
        toolbarTitle = (TextView) activity.findViewById(R.id.txt_toolbar);
        searchButton = (ImageView) activity.findViewById(R.id.searchbutton);
        toggleButton = (ToggleButton) activity.findViewById(R.id.toggle);
        // Shown here at view creation. onResume() later sets both of them to INVISIBLE.
        showSearchControls();
        app = (GlobalClass) activity.getApplicationContext();
        categoryList = (RecyclerView) rootView.findViewById(R.id.recyclerViewIndex);
        layoutManager = new LinearLayoutManager(activity);
        categoryList.setLayoutManager(layoutManager);
        IndexAdapter adapter = new IndexAdapter(activity, this);
        categoryList.setAdapter(adapter);
        app.tracker.trackScreen(screenName);
        return rootView;
    }

    private void showSearchControls() {
        searchButton.setVisibility(View.VISIBLE);
        toggleButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    // Opens the screen that belongs to the selected row.
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onRowSelected(View v, int position) {

        // Debounce example: with lastClickTime 10000 and now 10600, the gap is 600, which is under
        // 1000, so the tap is ignored and lastClickTime stays 10000.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {

        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            Bundle mBundle;
            if (position == 0) {
                selectedColumn = "Alphabets";
                // AudioListFragment reads columnName from its arguments in onCreateView, so the
                // bundle is attached before the transaction commits.
                android.support.v4.app.Fragment numberFragment = new AudioListFragment();
                mBundle = new Bundle();
                mBundle.putString("columnName", selectedColumn);
                numberFragment.setArguments(mBundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                // replace swaps out this fragment, and addToBackStack lets Back return to the
                // index. commitAllowingStateLoss commits even after the activity state is saved,
                // but the transaction can then be lost on restore.
                transaction.replace(R.id.container, numberFragment);
                transaction.addToBackStack(null);

                transaction.commitAllowingStateLoss();
                listTitle = "Index Screen List";
                listSubtitle = "Urdu Alphabet Option";
                app.tracker.trackEvent(listTitle, listSubtitle);
                // Only the Alphabets and Numbers rows increment the click counter here, and only
                // while ads are not removed.
                if (!app.adsRemoved) {
                    app.clickCounter.increment();
                }
            } else if (position == 2) {
                Log.e("SharedPref Toggl Res", " " + preferences.isToggleChecked());
                ToggleButton toggle = (ToggleButton) GlobalClass.currentActivity.findViewById(R.id.toggle);
                // The toolbar toggle is synced with the saved preference before the choice, so it
                // matches the dictionary that opens.
                toggle.setChecked(preferences.isToggleChecked());

                // true opens EnglishDictionaryFragment, and false opens UrduFragment.
                if (preferences.isToggleChecked()) {

                    android.support.v4.app.Fragment mFragment = EnglishDictionaryFragment.newInstance(GlobalClass.currentActivity);
                    mBundle = new Bundle();
                    mBundle.putString("columnName", selectedColumn);
                    mFragment.setArguments(mBundle);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                    transaction.replace(R.id.container, mFragment);
                    // This back-stack entry is named with the text "null", while the other rows
                    // add unnamed entries. Popping by name matches only these entries.
                    transaction.addToBackStack("null");

                    transaction.commitAllowingStateLoss();
                } else {
                    android.support.v4.app.Fragment mFragment = UrduFragment.newInstance(GlobalClass.currentActivity);
                    mBundle = new Bundle();
                    mBundle.putString("columnName", selectedColumn);
                    mFragment.setArguments(mBundle);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                    transaction.replace(R.id.container, mFragment);
                    transaction.addToBackStack("null");
                    transaction.commitAllowingStateLoss();


                }
            } else if (position == 1) {
                selectedColumn = "Numbers";
                android.support.v4.app.Fragment numberFragment = new AudioListFragment();
                mBundle = new Bundle();
                mBundle.putString("columnName", selectedColumn);
                numberFragment.setArguments(mBundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                transaction.replace(R.id.container, numberFragment);
                transaction.addToBackStack(null);

                transaction.commitAllowingStateLoss();
                listTitle = "Index Screen List";
                listSubtitle = "Numbers Option";
                app.tracker.trackEvent(listTitle, listSubtitle);
                if (!app.adsRemoved) {
                    app.clickCounter.increment();
                }
            } else {
                // For example, position 5 reads element 5 of app.categories and passes its
                // toString() as columnName.
                selectedColumn = app.categories.get(position).toString();
                android.support.v4.app.Fragment subIndexFragment = new SubIndexFragment();
                mBundle = new Bundle();
                mBundle.putString("columnName", selectedColumn);
                subIndexFragment.setArguments(mBundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                transaction.replace(R.id.container, subIndexFragment);
                transaction.addToBackStack(null);

                transaction.commitAllowingStateLoss();
                listTitle = "Index Screen List";
                listSubtitle = selectedColumn + " Option ";
                app.tracker.trackEvent(listTitle, listSubtitle);
                Log.e("if", "hereeeeeeeeee");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Created here, after onCreateView. Only onRowSelected reads it.
        preferences = new AppPreferences(MainActivity.instance);
        // autoserach is looked up in the activity, not in this fragment's view, and is hidden in
        // onResume.
        autoSearchLayout = (RelativeLayout) activity.findViewById(R.id.autoserach);
    }

    // Restores the index toolbar state.
    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the index returns to the front, for example after Back from a child
        // screen. It sets the app-name title, hides the search controls and autoserach, and shows
        // the index toolbar.
        toolbarTitle.setText(R.string.app_name);
        searchButton.setVisibility(View.INVISIBLE);
        toggleButton.setVisibility(View.INVISIBLE);
        autoSearchLayout.setVisibility(View.GONE);
        GlobalClass.currentActivity.findViewById(R.id.toolbar_index).setVisibility(View.VISIBLE);
        GlobalClass.currentActivity.findViewById(R.id.toggle).setVisibility(View.INVISIBLE);
    }
}
