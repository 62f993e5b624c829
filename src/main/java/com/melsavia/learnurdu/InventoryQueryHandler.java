/*
 * Receives the inventory query started by SetupFinishedHandler. If an "sku_unlock" purchase is
 * owned, it marks RemoveAdsActivity as subscribed and records ads as removed, reading and writing
 * that activity's fields directly.
 */
package com.melsavia.learnurdu;

import android.util.Log;

import inventory.BillingInventory;
import inventory.BillingPurchase;
import inventory.BillingResult;
import inventory.InventoryCallback;

 class InventoryQueryHandler implements InventoryCallback {

  final RemoveAdsActivity removeAdsActivity;

    InventoryQueryHandler(RemoveAdsActivity removeAdsActivity) {
        this.removeAdsActivity = removeAdsActivity;
    }
    @Override
    public void onInventoryResult(BillingResult result, BillingInventory inventory) {

        Log.d("Learn Urdu", "Query inventory finished.");

        // The helper is nulled in onDestroy, so a result that arrives after the activity is
        // destroyed is ignored.
        if (removeAdsActivity.billingHelper == null) {
            return;
        }

        if (result.isFailure()) {
            return;
        }

    	Log.d("Learn Urdu", "Query inventory was successful.");
        BillingPurchase premiumPurchase = inventory.getPurchase("sku_unlock");
        // isSubscribed becomes true only when the purchase exists and consumePurchase returns
        // true; a null purchase leaves it false.
        removeAdsActivity.isSubscribed = ((premiumPurchase != null) && removeAdsActivity.consumePurchase(premiumPurchase));

      Log.d("Learn Urdu", "Kalmas " + (removeAdsActivity.isSubscribed ? "Locked" : "Unlocked"));


        // markAdsRemoved also finishes the activity.
        if (removeAdsActivity.isSubscribed) {
            removeAdsActivity.showToast("Already Purchased");
            removeAdsActivity.markAdsRemoved();
        }
    }
}
