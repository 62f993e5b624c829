/*
 * After every back-stack change, looks up the fragment now shown in R.id.container and hands it to
 * MainActivity.syncFragmentState, doing nothing when the container is empty.
 */
package com.melsavia.learnurdu;

import android.support.v4.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener{
	final MainActivity mainActivity ;
	
	BackStackListener(MainActivity mainActivity){
		
		this.mainActivity=mainActivity;
	}

	@Override
	 public void onBackStackChanged() {
          android.support.v4.app.Fragment i= mainActivity.getSupportFragmentManager().findFragmentById(R.id.container);
          if(i !=null){
              mainActivity.syncFragmentState(i);
          }
      }
}
