package dictionary;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

/**
 * Pauses playback while a call rings or is active, and resumes play-all once the call ends. It
 * does nothing when no player exists.
 */
class CallStateListener extends PhoneStateListener {
    final AudioListFragment audioFragment;

    CallStateListener(AudioListFragment fragment) {
        this.audioFragment = fragment;
    }

    public void onCallStateChanged(int state, String incomingNumber) {
        if (audioFragment.mediaPlayer != null) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                // The notice button shows while a call rings and hides when the phone is idle.
                audioFragment.textButton.setVisibility(View.VISIBLE);
                audioFragment.inCall = true;
                if (audioFragment.mediaPlayer.isPlaying()) {
                    audioFragment.pausedByCall = true;
                    audioFragment.playState = 0;
                    Log.e("Pause Audio", "Pause");
                    audioFragment.mediaPlayer.pause();
                }


            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                audioFragment.textButton.setVisibility(View.GONE);
                audioFragment.inCall = false;

                // Only play-all resumes after a call. A single clip paused by the call stays
                // paused, although pausedByCall is still cleared.
                if (audioFragment.pausedByCall && audioFragment.mediaPlayer != null) {
                    audioFragment.pausedByCall = false;
                    if (audioFragment.playingAll) {
                        Log.e("Resume Audio", "Resume");
                        audioFragment.playState = 1;
                        audioFragment.mediaPlayer.start();
                    }
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (audioFragment.mediaPlayer.isPlaying()) {
                    audioFragment.pausedByCall = true;
                    audioFragment.mediaPlayer.pause();
                    audioFragment.playState = 0;
                    //Pause Audio file if Playing
                }
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
