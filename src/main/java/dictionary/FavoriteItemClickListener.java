/*
 * Handles taps on the favourites list. After a one-second debounce it reads the tapped WordItem
 * from the fragment's static favoriteWords list and stores it as selectedWord. It then opens one
 * of two detail screens, passing the word and its detail in a Bundle. Items of category "22" open
 * UrduWordDetail with an extra toolbar title, and all others open WordDetail. While ads are not
 * removed, each opened screen increments the app's click counter.
 */
package dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.learnurdu.MainActivity;
import com.melsavia.learnurdu.UrduWordDetail;
import com.melsavia.learnurdu.WordDetail;

import helpers.WordItem;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoritesFragment favoritesFragment;

    FavoriteItemClickListener(FavoritesFragment fragment) {
        this.favoritesFragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Log.e("Item Clicked", ((WordItem) favoritesFragment.favoriteWords.get(position)).getCategoryId());
        // Rejected taps do not move lastClickTime, so the one-second window counts from the last
        // screen that opened.
        if (SystemClock.elapsedRealtime() - favoritesFragment.lastClickTime < 1000) {

        } else {
            favoritesFragment.lastClickTime = SystemClock.elapsedRealtime();
            favoritesFragment.selectedWord = (WordItem) favoritesFragment.favoriteWords.get(position);
            // The category id is compared as a string: "22" takes this branch, while "2" or " 22"
            // does not.
            if (favoritesFragment.selectedWord.getCategoryId().equals("22")) {

                Bundle bundle = new Bundle();
                bundle.putString("Detail", favoritesFragment.selectedWord.getDetail());
                bundle.putString("SelectedWord", favoritesFragment.selectedWord.getWord());
                bundle.putString("ToolbarTitle", "Urdu To English");
                Intent intent = new Intent(MainActivity.instance, UrduWordDetail.class);
                intent.putExtras(bundle);
                favoritesFragment.startActivity(intent);
                if (!favoritesFragment.app.adsRemoved) {
                    favoritesFragment.app.clickCounter.increment();
                }
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("SelectedWord", favoritesFragment.selectedWord.getWord());
                bundle.putString("Detail", favoritesFragment.selectedWord.getDetail());
                Intent intent = new Intent(MainActivity.instance, WordDetail.class);
                intent.putExtras(bundle);
                favoritesFragment.startActivity(intent);
                if (!favoritesFragment.app.adsRemoved) {
                    favoritesFragment.app.clickCounter.increment();
                }
            }
        }
    }
}
