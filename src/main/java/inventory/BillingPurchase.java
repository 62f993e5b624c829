/*
 * Immutable pair of a sku and a payload string, read back through two getters that perform no
 * checks.
 */
package inventory;

/**
 * A product bought in the store, with the developer payload given when it was bought.
 */
public class BillingPurchase {
    final String sku, payload;

    public BillingPurchase(String sku, String payload) {
        this.sku = sku;
        this.payload = payload;
    }

    public String getSku() {
        return sku;
    }

    public String getPayload() {
        return payload;
    }
}
