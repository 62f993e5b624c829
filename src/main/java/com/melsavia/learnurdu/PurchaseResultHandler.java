/*
 * Handles the end of the "sku_unlock" purchase flow started by RemoveAdsActivity. Every path
 * clears isPurchasing, which re-enables Back in that activity, and finishes the activity. Success
 * also marks it subscribed, shows a toast and records ads as removed.
 */
package com.melsavia.learnurdu;

import android.util.Log;

import inventory.BillingPurchase;
import inventory.BillingResult;
import inventory.PurchaseCallback;

class PurchaseResultHandler implements PurchaseCallback {

    final RemoveAdsActivity removeAdsActivity;

    PurchaseResultHandler(RemoveAdsActivity removeAdsActivity) {
        this.removeAdsActivity = removeAdsActivity;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, BillingPurchase purchase) {

        Log.d("Learn Urdu", "Purchase finished: " + result + ", purchase: " + purchase);

        // A null helper means the activity was destroyed meanwhile, so the activity is closed
        // without recording anything.
        if (removeAdsActivity.billingHelper == null ) {

         removeAdsActivity.isPurchasing = false;

            removeAdsActivity.finish();

            return;

        }

        if (result.isFailure()) {

            removeAdsActivity.isPurchasing = false;

            removeAdsActivity.finish();
            return;

        }

        // consumePurchase is the last gate before the purchase is granted; a false result closes
        // the activity without changes.
        if (!removeAdsActivity.consumePurchase(purchase)) {

            removeAdsActivity.isPurchasing = false;

            removeAdsActivity.finish();

            return;

        }

        Log.d("Learn Urdu", "Purchase successful.");

        // Only the "sku_unlock" item grants ad removal; any other SKU falls through to the common
        // clean-up below.
        if (purchase.getSku().equals("sku_unlock")) {

            Log.d("Learn Urdu", "Purchased.");

            removeAdsActivity.isSubscribed = true;

            removeAdsActivity.showToast("Purchase Successful");

            removeAdsActivity.markAdsRemoved();
removeAdsActivity.finish();
        }
        removeAdsActivity.isPurchasing = false;

        removeAdsActivity.finish();
    }
}
