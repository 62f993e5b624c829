package keyboard;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class TouchListener implements View.OnTouchListener {
    final KeyboardHelper owner;
    TouchListener(KeyboardHelper engine)
    {
        owner = engine;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // clear the input type while handling the touch so the system keyboard stays hidden
        EditText edittext = (EditText) v;
        int inType = edittext.getInputType();
        edittext.setInputType(InputType.TYPE_NULL);
        edittext.onTouchEvent(event);
        // The original input type is restored so the field keeps its flags.
        edittext.setInputType(inType);

        // Consumes the touch, since the field has already processed it above.
        return true;
    }
}
