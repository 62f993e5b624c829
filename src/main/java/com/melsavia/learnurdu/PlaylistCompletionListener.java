/*
 * Advances DetailActivity's play-all sequence when a track ends. It either plays the next item or,
 * after the last one, resets the playlist state, releases the player and scrolls the list back to
 * the start.
 */
package com.melsavia.learnurdu;

import android.media.MediaPlayer;

 class PlaylistCompletionListener implements MediaPlayer.OnCompletionListener{
	final DetailActivity detailActivity ;
	
	PlaylistCompletionListener(DetailActivity detailActivity){
		
		this.detailActivity=detailActivity;
	}
	
	@Override
	 public void onCompletion(MediaPlayer player){

		// For the "At Hospital" subcategory, resumeIndex moves in step with playIndex but skips
		// the value 8, so it goes from 7 straight to 9.
		if (detailActivity.subCategoryName.equals("At Hospital")) {
			detailActivity.resumeIndex++;
			if (detailActivity.resumeIndex == 8) {
				detailActivity.resumeIndex++;
			}
		}
		detailActivity.playIndex++;
		// Example: with itemCount 5, finishing index 4 makes playIndex 5, which ends the list
		// instead of playing another track.
		if (detailActivity.playIndex < detailActivity.itemCount) {
			detailActivity.listenForCalls();
			detailActivity.playCurrentTrack();

		} else {
			detailActivity.playIndex = 0;
			if (detailActivity.menu != null) {
				detailActivity.menu.findItem(R.id.actionDetailPLayAll)
						.setIcon(R.drawable.play);
			}
			detailActivity.app.position = -1;
			detailActivity.resumeIndex = 1;
			detailActivity.adapter.notifyDataSetChanged();
			detailActivity.playAllState = 0;
			detailActivity.playingAll = false;
			// The player is released and nulled, so later checks such as PhoneCallAudioListener's
			// null test see no active audio.
			detailActivity.player.release();
			detailActivity.player = null;
			if (detailActivity.subCategoryName.equals("At Hospital")) {
				detailActivity.listView.setSelection(1);
			} else {
				detailActivity.listView.setSelection(0);
			}
		}
	}

}
