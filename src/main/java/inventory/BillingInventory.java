/*
 * Holds purchases in a map keyed by sku; getPurchase returns null for a sku with no entry.
 */
package inventory;

import java.util.HashMap;
import java.util.Map;

/**
 * The products the user owns, by sku.
 */
public class BillingInventory {
    final Map<String, BillingPurchase> purchases = new HashMap<>();

    public BillingPurchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
