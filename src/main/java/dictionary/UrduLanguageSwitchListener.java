/*
 * Switches from the Urdu to the English dictionary when the shared language toggle becomes
 * checked. It logs every change, but the switch needs both a checked toggle and a fragment
 * manager: it pops the back stack, places a new English fragment in the container and stores
 * English as the preferred language.
 */
package dictionary;

import android.widget.CompoundButton;

import com.melsavia.learnurdu.R;

class UrduLanguageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final UrduFragment owner;

    UrduLanguageSwitchListener(UrduFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.globalApp.adManager.trackEvent("Dictionary",
                "Language Switch");

        android.support.v4.app.FragmentManager ft = owner.getFragmentManager();

        if (isChecked && ft != null) {
            ft.popBackStack();
            // The fragment placed in the container uses the plain constructor; it takes
            // mainActivity from MainActivity.instance in onCreate(Bundle).
            owner.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    new EnglishDictionaryFragment()).addToBackStack(
                    null).commit();
            owner.preferences.setEnglishSelected(true);
        }
    }
}
