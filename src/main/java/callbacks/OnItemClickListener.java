/*
 * A callback that gets the tapped row view and its position.
 */
package callbacks;

import android.view.View;

/**
 * Receives taps on the navigation drawer's rows.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
