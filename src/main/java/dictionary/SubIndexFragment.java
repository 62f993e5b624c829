/*
 * Lists the sub-categories of the category named by the "columnName" argument. On a tap, it starts
 * DetailActivity with the category and sub-category names as extras. The Activity from onAttach
 * supplies the application, the shared toolbar title and the intent context, so the fragment must
 * be attached before its view is built. Taps within one second of the last accepted one are
 * ignored, and each accepted tap is tracked and, while ads are not removed, counted.
 */
package dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.adapters.SubIndexAdapter;
import com.melsavia.learnurdu.DetailActivity;
import com.melsavia.learnurdu.R;

import helpers.GlobalClass;

public class SubIndexFragment extends android.support.v4.app.Fragment implements AdapterView.OnItemClickListener {

    String categoryName;
    Bundle arguments;
    GlobalClass app;
    String subCategory;
    TextView toolbarTitle;
    String screenName;
    View rootView;
    ListView subIndexList;
    Intent detailIntent;
    String selectedCategory, selectedSubCategory;
    Activity activity;
    long lastClickTime = 0;

    public SubIndexFragment() {
        screenName = "SubCategories Of Index Screen";

    }

    // Inflates the sub-category list for the category passed in the arguments.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_sub_index, container, false);
        app = (GlobalClass) activity.getApplication();
        toolbarTitle = (TextView) activity.findViewById(R.id.txt_toolbar);

        arguments = getArguments();
        // Kept in a field because onResume puts it back in the toolbar each time the screen
        // returns, for example after DetailActivity closes.
        categoryName = arguments.getString("columnName");

        subIndexList = (ListView) rootView.findViewById(R.id.listSubIndex);

        SubIndexAdapter subIndexAdapter = new SubIndexAdapter(activity, categoryName);

        subIndexList.setAdapter(subIndexAdapter);
        subIndexList.setOnItemClickListener(this);
        app.tracker.trackScreen(screenName);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called and can hide the notification and play-all
        // items.
        setHasOptionsMenu(true);
    }

    // Hides the menu items that do not apply to this screen.
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        menu.findItem(com.melsavia.learnurdu.R.id.action_notification).setVisible(false);
        menu.findItem(com.melsavia.learnurdu.R.id.action_playAll).setVisible(false);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rejected taps leave lastClickTime unchanged, so the one-second window counts from the
        // last detail screen that opened.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {

        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            // The tapped row index is looked up in app.data.subCategories. For example, position 0
            // sends the first entry's toString() as subCategoryName.
            subCategory = app.data.subCategories.get(position).toString();

            detailIntent = new Intent(activity, DetailActivity.class);
            detailIntent.putExtra("categoryName", categoryName);
            detailIntent.putExtra("subCategoryName", subCategory);

            startActivity(detailIntent);

            // These two fields only carry the tracker's event labels. A sub-category "A" gives "A
            // Option ", with a trailing space.
            selectedCategory = "Sub Index Screen List";
            selectedSubCategory = subCategory + " Option ";

            app.tracker.trackEvent(selectedCategory, selectedSubCategory);
            if (!app.adsRemoved) {
                app.clickCounter.increment();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbarTitle.setText(categoryName);
        GlobalClass.currentActivity.findViewById(R.id.toggle).setVisibility(View.INVISIBLE);
    }
}
