/*
 * Wraps an AlertDialog.Builder whose two buttons both call back into this object. onClick passes
 * the dialog's title, the where value and the button choice to the listener, so one listener can
 * tell several dialogs apart.
 */
package utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;

/**
 * A yes/no dialog that hands the answer to an ItemSelectionListener.
 */
public class ConfirmDialog implements DialogInterface.OnClickListener {
    final String title;
    final int where;
    final ItemSelectionListener listener;
    final AlertDialog.Builder builder;

    public ConfirmDialog(Activity activity, String title, String message, Drawable icon, int where,
                         ItemSelectionListener listener, String yes, String no) {
        this.title = title;
        this.where = where;
        this.listener = listener;
        builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(icon);
        builder.setPositiveButton(yes, this);
        builder.setNegativeButton(no, this);
    }

    public void show() {
        // Each call builds and shows a fresh dialog from the same builder.
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than BUTTON_POSITIVE reports false. Dismissing the dialog without
        // pressing a button never reaches here.
        listener.onOptionSelected(title, where, which == DialogInterface.BUTTON_POSITIVE);
    }
}
