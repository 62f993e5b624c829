/*
 * When playback ends, redraws the activity's list so its marked row is refreshed. It then releases
 * the player and clears the field, so the activity sees no player.
 */
package com.melsavia.learnurdu;

import android.media.MediaPlayer;

 class HospitalTrackCompletionListener implements MediaPlayer.OnCompletionListener{
	 final DetailActivity detailActivity ;
	 
	 HospitalTrackCompletionListener(DetailActivity detailActivity){
		 
		 this.detailActivity=detailActivity;
	 }

	 @Override
	 public void onCompletion(MediaPlayer mp) {

		 detailActivity.adapter.notifyDataSetChanged();
		 detailActivity.player.release();
		 detailActivity.player = null;
	 }
	 
}
