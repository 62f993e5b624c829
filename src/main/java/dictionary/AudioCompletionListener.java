/*
 * Releases the fragment's player once a single tapped clip finishes and refreshes the list,
 * leaving play-all state unchanged.
 */
package dictionary;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioListFragment audioFragment;

    AudioCompletionListener(AudioListFragment fragment) {
        this.audioFragment = fragment;
    }

    public void onCompletion(MediaPlayer mp) {
        audioFragment.adapter.notifyDataSetChanged();
        audioFragment.mediaPlayer.release();
        audioFragment.mediaPlayer = null;
    }
}
