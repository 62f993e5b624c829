/*
 * Puts an on-screen KeyboardView in place of the system soft keyboard for EditText fields. The
 * constructor binds the view and keyboard layout and installs UrduKeyListener to handle keys.
 * attachKeyboard puts focus, click and touch listeners on a field, and these call back into
 * showKeyboard and hideSuggestions. setSuggestionViews must run before hideSuggestions or
 * onWordFound, because both use the layout and list view it stores. The static wordList is shared
 * by all instances and is read by UrduKeyListener when a search is submitted.
 */
package keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import dictionary.StringCallback;

import helpers.GlobalClass;

import com.melsavia.database.FavoriteDatabase;

import java.util.ArrayList;

public class KeyboardHelper {

    Activity activity;
    private KeyboardView mainKeyboardView;
    public ListView wordListView;
    public RelativeLayout suggestionLayout;
    StringCallback searchCallback;
    /**
     * Static, so one list set through setWordList serves every instance; UrduKeyListener casts its
     * elements to String.
     */
    public static ArrayList wordList;
    KeyboardView keyboardView;
    Keyboard keyboard;
    boolean suggestionsActive = false;
    /**
     * UrduKeyListener clears this before each search and onWordFound sets it on a match;
     * afterwards it decides whether the not-found toast appears.
     */
    boolean wordFound = false;
    boolean shifted = false;
    FavoriteDatabase dictionary = new FavoriteDatabase(GlobalClass.appContext);

    public KeyboardHelper(Activity acti, int viewId, int keyboardId, StringCallback searchCallback1) {
        activity = acti;

        keyboardView = mainKeyboardView = (KeyboardView) activity.findViewById(viewId);

        mainKeyboardView.setKeyboard(keyboard = new Keyboard(activity, keyboardId));
        mainKeyboardView.bringToFront();

        mainKeyboardView.setPreviewEnabled(false);
        mainKeyboardView.setOnKeyboardActionListener(new UrduKeyListener(this));
        searchCallback = searchCallback1;
        // Keeps the system soft keyboard hidden for this window so that only the custom
        // KeyboardView shows.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    static public void setWordList(ArrayList list) {
        wordList = list;
    }

    public void hideSuggestions() {
        mainKeyboardView.setVisibility(View.GONE);
        suggestionLayout.setVisibility(View.GONE);
        // Removing the adapter empties the suggestion list.
        wordListView.setAdapter(null);
    }

    public void showKeyboard(View view) {
        mainKeyboardView.setVisibility(View.VISIBLE);
        mainKeyboardView.setEnabled(true);
        // The view supplies the window token needed to hide the system keyboard; with null, only
        // the custom keyboard is made visible.
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void attachKeyboard(EditText editText) {
        editText.setOnFocusChangeListener(new FocusListener(this));
        editText.setOnClickListener(new ClickListener(this, editText));
        editText.setOnTouchListener(new TouchListener(this));
        // disable text suggestions
        editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    public void setSuggestionViews(RelativeLayout suggestionLayout1, ListView wordListView1) {
        suggestionLayout = suggestionLayout1;
        wordListView = wordListView1;
    }

    public void hideKeyboard() {
        mainKeyboardView.setVisibility(View.GONE);
        mainKeyboardView.setEnabled(false);
    }

    public void onWordFound() {
        wordFound = true;
        hideSuggestions();
    }
}
