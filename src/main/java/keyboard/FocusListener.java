/*
 * Shows the custom keyboard when a field gains focus, and hides the keyboard and the suggestion
 * views when it loses focus.
 */
package keyboard;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {

    final KeyboardHelper owner;

    FocusListener(KeyboardHelper keyboardHelper) {
        owner = keyboardHelper;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.showKeyboard(v);
        } else {
            owner.hideSuggestions();
        }
    }


}
