/*
 * Handles taps on UrduWordDetail's favorite toggle by writing the new state to its
 * FavoriteDatabase and confirming with a short toast.
 */
package com.melsavia.learnurdu;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class FavoriteClickListener implements View.OnClickListener{
	final UrduWordDetail urduWordDetail ;
	
	FavoriteClickListener(UrduWordDetail urduWordDetail){
		
		this.urduWordDetail=urduWordDetail;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View view) {
		// The toggle has already flipped when onClick runs, so checked means add the entry keyed
		// by detail and unchecked means remove it.
		if((urduWordDetail.favoriteToggle.isChecked())){
			urduWordDetail.dbHelper.addFavorite(urduWordDetail.detail, urduWordDetail.context);
			urduWordDetail.toastHelper.showToast("Favorite Set Successful",500);
		}
		else{
			urduWordDetail.dbHelper.removeFavorite(urduWordDetail.detail, urduWordDetail.context);
			urduWordDetail.toastHelper.showToast("Unset Sucessful",500);
		}
}
}
