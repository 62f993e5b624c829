/*
 * Single-method interface, so a lambda can stand in for it.
 */
package inventory;

/**
 * Receives a billing result together with the purchase it concerns.
 */
public interface PurchaseCallback {
    void onPurchaseFinished(BillingResult result, BillingPurchase purchase);
}
