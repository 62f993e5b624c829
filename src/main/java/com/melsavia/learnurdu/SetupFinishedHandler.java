/*
 * Called when BillingHelper setup ends. On failure it shows an alert in RemoveAdsActivity; on
 * success it marks setup done and queries the inventory, whose result goes to
 * InventoryQueryHandler.
 */
package com.melsavia.learnurdu;

import android.util.Log;

import inventory.BillingResult;
import inventory.ResultCallback;

 class SetupFinishedHandler implements ResultCallback {

  final RemoveAdsActivity removeAdsActivity;

    SetupFinishedHandler(RemoveAdsActivity removeAdsActivity) {
        this.removeAdsActivity = removeAdsActivity;
    }
    @Override
    public void onSetupFinished(BillingResult result) {

    	 Log.d("Learn Urdu", "Setup finished.");
		 if (!result.isSuccess()) {
			 removeAdsActivity.showAlert("Problem setting up in-app billing");
			 return;
        }
    	// The helper may have been disposed and nulled in onDestroy before setup finishes; in that
    	// case nothing more happens.
    	if (removeAdsActivity.billingHelper != null) {
    		removeAdsActivity.isSetupDone = true;
          if(removeAdsActivity.isSetupDone) {
              removeAdsActivity.billingHelper.queryInventory(removeAdsActivity.inventoryListener);
          }
      }
  }
 }
