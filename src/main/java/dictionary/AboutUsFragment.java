/*
 * Shows the About Us screen as a support-library fragment inside the main activity. onAttach
 * stores the activity, and onCreateView then reaches the application object and the toolbar title
 * through it, logs a screen view and hides the shared language toggle. onResume sets the title
 * text and hides the toggle again. onPrepareOptionsMenu hides the notification and play-all items,
 * and Android calls it because onCreate enables the options menu.
 */
package dictionary;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavia.learnurdu.R;

import helpers.GlobalClass;

public class AboutUsFragment extends android.support.v4.app.Fragment {
    Activity activity;
    View rootView;
    String title = "About Us";
    TextView titleView;
    GlobalClass globalApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        // activity stays null until onAttach(Activity) below has stored it.
        globalApp = (GlobalClass) activity.getApplication();
        // titleView lives in the activity's toolbar, not in rootView, so onResume relies on
        // onCreateView having set it first.
        titleView = activity.findViewById(R.id.txt_toolbar);
        globalApp.adManager.trackScreen(title);
        // Hides the language toggle; onResume() repeats this so it stays hidden each time
        // onResume() runs.
        GlobalClass.mainActivity.findViewById(R.id.toggle).setVisibility(View.INVISIBLE);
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
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        titleView.setText("About Us");
        GlobalClass.mainActivity.findViewById(R.id.toggle).setVisibility(View.INVISIBLE);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_playAll).setVisible(false);

    }


}
