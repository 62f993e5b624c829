/*
 * Dialog button handler that, for any button index, calls rateApp on MainActivity's shareHelper.
 */
package com.melsavia.learnurdu;

import android.content.DialogInterface;

class MainDialogListener implements DialogInterface.OnClickListener{
	final MainActivity mainActivity ;
	
MainDialogListener(MainActivity mainActivity){
		
		this.mainActivity=mainActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

        mainActivity.shareHelper.rateApp();
	}

}
