/*
 * Single-method interface that receives the tapped row's view and its position.
 */
package listeners;

import android.view.View;

/**
 * Receives taps on the index rows.
 */
public interface OnRowClickListener {
    void onRowSelected(View v, int position);
}
