/*
 * Queries BillingHelper's inventory and reports the outcome on a Handler's thread. run calls
 * queryInventory, turns an OperationException into its BillingResult, and then calls
 * endAsyncOperation. It then posts a ResultDispatcher only when the helper is not disposed and a
 * listener was given.
 */
package inventory;

import android.os.Handler;

import java.util.List;

class RefreshTask implements Runnable {

    final BillingHelper owner;
    final boolean forceRefresh;
    final List skus;
    final InventoryCallback listener;
    final Handler handler;

    RefreshTask(BillingHelper engine, boolean force, final List moreSkus, final InventoryCallback callback, Handler postHandler) {
        owner = engine;
        forceRefresh = force;
        skus = moreSkus;
        listener = callback;
        handler = postHandler;
    }

    @Override
    public void run(){
        // Starts as success with code 0 and is replaced only when the query throws, in which case
        // inventory stays null.
        BillingResult result = new BillingResult(0, "Inventory refresh successful.");
        BillingInventory inventory = null;

        try {
            inventory = owner.queryInventory(forceRefresh, skus);
        } catch (OperationException ex) {
            result = ex.getResult();
        }

        owner.endAsyncOperation();
        if (!owner.disposed && listener != null) {
            handler.post(new ResultDispatcher(this, result, inventory));
        }
    }

}
