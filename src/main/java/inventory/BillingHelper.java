/*
 * Holds one billing connection and at most one pending purchase at a time. startSetup connects and
 * answers its listener at once. launchPurchaseFlow saves the request code, sku, payload and
 * listener, which handleActivityResult later matches and clears. dispose drops the service, after
 * which purchases report it unavailable and the inventory query throws.
 */
package inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.util.List;

import store.BillingService;

/**
 * In-app billing through the store's billing service: setup, the query of owned products (run by
 * RefreshTask on its own thread, its result posted back), and the purchase flow, whose answer
 * comes back through the activity's onActivityResult to handleActivityResult.
 */
public class BillingHelper {
    final Context context;
    /** The app's key, handed on by the activity as it is. */
    final String publicKey;
    BillingService service;
    boolean disposed = false;
    String asyncOperation = "";
    int purchaseRequestCode;
    String purchaseSku, purchasePayload;
    PurchaseCallback purchaseListener;

    public BillingHelper(Context context, String publicKey) {
        // The application context is kept so the helper does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.publicKey = publicKey;
    }

    public void startSetup(ResultCallback listener) {
        // This runs on the caller's thread, and the listener is always called before startSetup
        // returns.
        service = BillingService.connect(context);
        if (service == null) {
            listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
        } else {
            listener.onSetupFinished(new BillingResult(0, "Setup successful."));
        }
    }

    public void queryInventory(InventoryCallback listener) {
        asyncOperation = "refresh inventory";
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. Otherwise it throws.
        new Thread(new RefreshTask(this, true, null, listener, new Handler())).start();
    }

    BillingInventory queryInventory(boolean forceRefresh, List moreSkus) throws OperationException {
        if (service == null) {
            throw new OperationException(6, "Billing service not connected.");
        }
        BillingInventory inventory = new BillingInventory();
        for (String sku : service.getPurchases()) {
            // Each owned product id becomes a purchase with an empty payload.
            inventory.purchases.put(sku, new BillingPurchase(sku, ""));
        }
        return inventory;
    }

    void endAsyncOperation() {
        Log.d("BillingHelper", "Ending async operation: " + asyncOperation);
        asyncOperation = "";
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseCallback listener,
                                   String payload) {
        if (service == null) {
            listener.onPurchaseFinished(new BillingResult(3, "Billing service unavailable on device."), null);
            return;
        }
        // These are saved for handleActivityResult, which matches the request code and reports
        // this sku and payload.
        purchaseRequestCode = requestCode;
        purchaseSku = sku;
        purchasePayload = payload;
        purchaseListener = listener;
        activity.startActivityForResult(service.getBuyIntent(sku, payload), requestCode);
    }

    /** Hands the store's answer to the purchase listener; false for a result that isn't a purchase's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseCallback listener = purchaseListener;
        // The listener is cleared before the call, so a second result for the same request code
        // returns false.
        purchaseListener = null;
        // A missing intent and a missing response extra both count as code 6.
        int response = data == null ? 6 : data.getIntExtra(BillingService.RESPONSE_CODE, 6);
        // Example: RESULT_OK with response 0 succeeds. RESULT_CANCELED reports failure with
        // whatever response code came back, or 6 if none did.
        if (resultCode == Activity.RESULT_OK && response == 0) {
            listener.onPurchaseFinished(new BillingResult(0, "Success"), new BillingPurchase(purchaseSku, purchasePayload));
        } else {
            listener.onPurchaseFinished(new BillingResult(response, "Purchase not completed."), null);
        }
        return true;
    }

    public void dispose() {
        disposed = true;
        service = null;
        purchaseListener = null;
    }
}
