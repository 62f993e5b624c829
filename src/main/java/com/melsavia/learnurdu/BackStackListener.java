package com.melsavia.learnurdu;

import android.support.v4.app.v;

class BackStackListener implements v{
	final MainActivity mainActivity ;
	
	BackStackListener(MainActivity mainActivity){
		
		this.mainActivity=mainActivity;
	}

	@Override
	 public void a() {
          android.support.v4.app.m i= mainActivity.f().a(R.id.container);
          if(i !=null){
              mainActivity.syncFragmentState(i);
          }
      }
}
