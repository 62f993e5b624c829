/*
 * Callback that receives an inventory query's BillingResult and the inventory it produced.
 */
package inventory;

public interface InventoryCallback {
    void onInventoryResult(BillingResult result, BillingInventory inventory);
}
