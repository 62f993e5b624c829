/*
 * Pauses and resumes DetailActivity's MediaPlayer around phone calls. The activity's inCall and
 * pausedByCall flags ensure that only audio this listener paused is restarted when the line goes
 * idle. It also shows the static textButton while the phone rings and hides it when idle.
 */
package com.melsavia.learnurdu;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

 class PhoneCallAudioListener extends PhoneStateListener {
	final DetailActivity detailActivity ;
	
	PhoneCallAudioListener(DetailActivity detailActivity){
		
		this.detailActivity=detailActivity;
	}
	
	@Override
	  public void onCallStateChanged(int state, String incomingNumber) {
		
	    // With no player there is nothing to pause, so every state is ignored, including the
	    // button visibility changes.
	    if(detailActivity.player!=null)
	    {
	        if(state == TelephonyManager.CALL_STATE_RINGING){
	        	
	        	  DetailActivity.textButton.setVisibility(View.VISIBLE);
	        	detailActivity.inCall=true;
	            if(detailActivity.player.isPlaying())
	            {
	                // playAllState 0 marks play-all as suspended; the idle branch sets it back to
	                // 1 only when playingAll is set.
	                detailActivity.playAllState=0;
	                detailActivity.pausedByCall=true;
	                Log.e("Pause Audio", "Pause");
				detailActivity.player.pause();
	            }
	        }
	        else if(state == TelephonyManager.CALL_STATE_IDLE){
	        	DetailActivity.textButton.setVisibility(View.GONE);
				detailActivity.inCall=false;
				// Resumes only if this listener did the pausing, so audio the user paused or never
				// started stays silent after the call.
				if(detailActivity.pausedByCall)
	            {

					if (detailActivity.player != null) {

						if (detailActivity.playingAll)
							detailActivity.listView.setClickable(true);

						detailActivity.pausedByCall=false;
						 Log.e("Resume Audio", "Resume");

						 if (detailActivity.playingAll)
							detailActivity.playAllState=1;
						 detailActivity.player.start();
								
							
					}
	            }
	        }
	        else if(state == TelephonyManager.CALL_STATE_OFFHOOK)
	        {
	            // Answering or placing a call pauses the same way as ringing, but leaves inCall
	            // and the button untouched.
	            if(detailActivity.player.isPlaying()){
	                detailActivity.player.pause();
	                detailActivity.playAllState=0;
	                detailActivity.pausedByCall=true;
	            }
	        }
	    }
	    super.onCallStateChanged(state, incomingNumber);
	  }
}
