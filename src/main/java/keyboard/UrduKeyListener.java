/*
 * Handles key presses from the custom KeyboardView by editing whichever EditText currently has
 * focus in the helper's activity. Delete removes the character before the cursor. Shift toggles
 * the helper's shifted flag and redraws the keys. Other codes are inserted as characters. Done
 * passes the text to the search callback, looks for a case-insensitive match in
 * KeyboardHelper.wordList and, on a match, opens UrduWordDetail with the word and its meaning.
 * Only onKey does any work; the other listener methods are empty.
 */
package keyboard;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.UrduWordDetail;

import helpers.ToastHelper;

import java.util.ArrayList;

class UrduKeyListener implements KeyboardView.OnKeyboardActionListener {

    final KeyboardHelper owner;

    UrduKeyListener(KeyboardHelper engine) {
        owner = engine;
    }

    @Override
    public void onKey(int keycode, int[] keyCodes)
    {
        try {
            // Keys act on the focused view, so nothing happens when no view has focus; a focused
            // view that is not an EditText throws ClassCastException, which the catch below
            // absorbs, and the key is ignored.
            View focus = this.owner.activity.getWindow().getCurrentFocus();
            if (focus != null) {
                EditText editor = (EditText) focus;
                Editable edittext = editor.getText();
                // Start of the selection; insertion and deletion both act at this index, and any
                // selected text is left in place.
                int position =editor.getSelectionStart();
                switch (keycode) {
                    case Keyboard.KEYCODE_DELETE:
                        // At position 0 there is nothing before the cursor, so nothing is deleted;
                        // with "abc" and the cursor at 2, delete(1, 2) leaves "ac".
                        if (edittext != null && position > 0) {
                            edittext.delete(position - 1, position);
                        }
                        break;
                    // Searches for the typed word; empty text only shows a prompt.
                    case Keyboard.KEYCODE_DONE:
                        // Reset first so that a match from an earlier search cannot suppress the
                        // not-found message for this one.
                        this.owner.wordFound = false;
                        Log.e("Urdu ENter Pressed", " True");
                        owner.suggestionLayout.setVisibility(View.GONE);
                        owner.wordListView.setAdapter(null);
                        if(!editor.getText().toString().equals("")) {
                            owner.searchCallback.onTextSelected(editor.getText().toString());
                            // The first case-insensitive match wins, and the inner break ends the
                            // loop, so at most one detail screen opens.
                            for (String point : (ArrayList<String>) KeyboardHelper.wordList) {
                                if (point.equalsIgnoreCase(editor.getText().toString())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Detail", point);
                                    // The meaning is looked up by the stored word rather than the
                                    // typed text, so the list's own casing is used for the lookup.
                                    bundle.putString("SelectedWord", this.owner.dictionary.getMeaning(point));
                                    bundle.putString("ToolbarTitle", "Urdu To English");
                                    Intent intent = new Intent(MainActivity.foregroundActivity, UrduWordDetail.class);
                                    intent.putExtras(bundle);
                                    // Sets wordFound, so the not-found branch below is skipped,
                                    // and also hides the keyboard and the suggestions.
                                    this.owner.onWordFound();
                                    MainActivity.foregroundActivity.startActivity(intent);
                                    editor.setText("");
                                    break;
                                }
                            }
                            if (!this.owner.wordFound) {
                                new ToastHelper(MainActivity.foregroundActivity).showToast("No Word Found", 500);
                                editor.setText("");
                                owner.suggestionLayout.setVisibility(View.VISIBLE);
                                owner.wordListView.setAdapter(null);
                                owner.hideSuggestions();
                            }
                        }
                        else {
                            new ToastHelper(MainActivity.foregroundActivity).showToast("Please Enter a Word", 500);
                        }
                        break;
                    case Keyboard.KEYCODE_SHIFT:
                        // The flag lives on the helper, so it persists across key presses until
                        // shift is pressed again; invalidateAllKeys redraws the keys in the new
                        // state.
                        this.owner.shifted = !this.owner.shifted;
                        this.owner.keyboard.setShifted(this.owner.shifted);
                        this.owner.keyboardView.invalidateAllKeys();
                        break;
                    default:
                        // The key code is used directly as a UTF-16 char, so code 97 inserts 'a',
                        // or 'A' when shifted; letters with no uppercase form stay unchanged.
                        char c = (char) keycode;
                        if (Character.isLetter(c) && owner.shifted) {
                            c = Character.toUpperCase(c);
                        }
                        edittext.insert(position, Character.toString(c));
                        break;
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeUp() {

    }
}
