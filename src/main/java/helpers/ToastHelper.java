/*
 * Shows a toast with a given text and duration from the context it was built with.
 */
package helpers;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void showToast(String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
