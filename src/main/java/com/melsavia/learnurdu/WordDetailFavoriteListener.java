/*
 * Handles taps on the favorite toggle. It reads the toggle's already-flipped checked state, adds
 * or removes the selected word in the favorites database to match, then shows a short toast.
 */
package com.melsavia.learnurdu;

import android.os.SystemClock;
import android.view.View;

class WordDetailFavoriteListener implements View.OnClickListener {
    final WordDetail detail;

    WordDetailFavoriteListener(WordDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Records the tap time in the detail screen's shared field before acting on the toggle.
        detail.lastClickTime = SystemClock.elapsedRealtime();
        if (detail.favoriteToggle.isChecked()) {
            detail.dbHelper.addFavorite(detail.selectedWord, detail.context);
            detail.toastHelper.showToast("Favorite Set Successful", 500);
        } else {
            detail.dbHelper.removeFavorite(detail.selectedWord, detail.context);
            detail.toastHelper.showToast("Unset Sucessful", 500);
        }

    }
}
