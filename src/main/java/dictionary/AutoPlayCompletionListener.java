/*
 * Drives play-all. Each finished clip advances the fragment's currentIndex and plays the next one.
 * After the last clip it resets the index, icon, playing row and state, and releases the player.
 */
package dictionary;

import android.media.MediaPlayer;

class AutoPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioListFragment audioFragment;

    AutoPlayCompletionListener(AudioListFragment fragment) {
        this.audioFragment = fragment;
    }

    public void onCompletion(MediaPlayer mp) {

        audioFragment.currentIndex++;
        // With count 3, the clips at indexes 0, 1 and 2 play. Finishing index 2 makes the index 3,
        // which ends the run.
        if (audioFragment.currentIndex < audioFragment.count) {
            audioFragment.registerPhoneListener();
            audioFragment.playCurrent();
        } else {
            audioFragment.currentIndex = 0;
            if (audioFragment.menu != null) {
                audioFragment.menu.findItem(com.melsavia.learnurdu.R.id.action_playAll).setIcon(com.melsavia.learnurdu.R.drawable.play);
            }
            audioFragment.app.playingPosition = -1;
            audioFragment.adapter.notifyDataSetChanged();
            audioFragment.playState = 0;
            audioFragment.playingAll = false;
            audioFragment.mediaPlayer.release();
            audioFragment.mediaPlayer = null;
            audioFragment.listView.setSelection(0);
        }
    }
}
