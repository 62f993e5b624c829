/*
 * Dialog button handler that dismisses the dialog and then finishes MainActivity, whatever button
 * index it receives.
 */
package com.melsavia.learnurdu;

import android.content.DialogInterface;

 class ExitDialogListener implements DialogInterface.OnClickListener{
	final MainActivity mainActivity ;
	
	ExitDialogListener(MainActivity mainActivity){
		
		this.mainActivity=mainActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		mainActivity.finish();
	}

}
