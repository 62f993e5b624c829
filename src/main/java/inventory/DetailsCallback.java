package inventory;

/**
 * Receives a billing result together with the purchase it concerns.
 */
public interface DetailsCallback {
    void onDetailsResult(BillingResult result, BillingPurchase purchase);
}
