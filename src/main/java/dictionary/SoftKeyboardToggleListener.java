/*
 * Toggles the soft keyboard when the English search field is tapped, first fetching the input
 * method manager again into the fragment's static field.
 */
package dictionary;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SoftKeyboardToggleListener implements View.OnClickListener {
    final EnglishDictionaryFragment owner;

    SoftKeyboardToggleListener(EnglishDictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        EnglishDictionaryFragment.inputMethodManager = (InputMethodManager) owner.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Toggling hides the keyboard when it is already showing, so a second tap closes it.
        EnglishDictionaryFragment.inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED, 0);

    }

}
