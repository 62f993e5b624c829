/*
 * Switches from the English to the Urdu dictionary on any change of the shared language toggle,
 * whether checked or unchecked. It logs the event, stores Urdu as the preferred language and swaps
 * a new Urdu fragment into the container.
 */
package dictionary;

import android.widget.CompoundButton;

import com.melsavia.learnurdu.R;

import helpers.GlobalClass;

class EnglishLanguageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final EnglishDictionaryFragment owner;

    EnglishLanguageSwitchListener(EnglishDictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        owner.globalApp.adManager.trackEvent("Dictionary",
                "Language Switch");

        owner.urduFragment = UrduFragment
                .newInstance(GlobalClass.mainActivity);
        owner.appPreferences.setEnglishSelected(false);
        android.support.v4.app.FragmentManager ft = owner.getFragmentManager();
        if (ft != null) {
            // Removes this fragment and pops the back stack before adding the Urdu fragment as a
            // fresh back stack entry.
            ft.beginTransaction().remove(owner).commit();
            ft.popBackStack();
            ft.beginTransaction().replace(
                    R.id.container,
                    owner.urduFragment).addToBackStack(
                    null).commit();
        }

    }
}
