/*
 * Click handler for an attached EditText that focuses the field, then shows the custom keyboard
 * and hides the system one.
 */
package keyboard;

import android.view.View;
import android.widget.EditText;

class ClickListener implements View.OnClickListener {

    final KeyboardHelper owner;
    final EditText textField;
    ClickListener(KeyboardHelper engine, EditText field)
    {
        owner = engine;
        textField = field;
    }

    @Override
    public void onClick(View v) {
        textField.requestFocus();
        owner.showKeyboard(v);
    }
}
