/*
 * Posted by RefreshTask so that the saved result and inventory reach the task's listener on the
 * Handler's thread.
 */
package inventory;

class ResultDispatcher implements Runnable {
    final RefreshTask task;
    final BillingResult result;
    final BillingInventory inventory;

    ResultDispatcher(RefreshTask t, BillingResult r, BillingInventory i) {
        task = t;
        result = r;
        inventory = i;
    }

    @Override
    public void run(){
        task.listener.onInventoryResult(result, inventory);
    }
}
