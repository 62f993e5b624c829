/*
 * Availability and the owned SKUs are kept in private "store" preferences. connect treats the
 * service as available until told otherwise. setOwned replaces the whole owned set with one SKU.
 */
package store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the app store's in-app billing service, which can't be reached here. The store is
 * there and its purchase screen, PurchaseActivity, always answers unpaid. It keeps what the user
 * owns in this device's data: only a test's own call to setOwned makes a product owned, and
 * setAvailable(false) takes the service away.
 */
public class BillingService {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";

    final Context context;
    final SharedPreferences store;

    BillingService(Context context, SharedPreferences store) {
        this.context = context;
        this.store = store;
    }

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("store", Context.MODE_PRIVATE);
    }

    /** The service, or null when it isn't available. */
    public static BillingService connect(Context context) {
        SharedPreferences store = store(context);
        return store.getBoolean("available", true) ? new BillingService(context, store) : null;
    }

    public Set<String> getPurchases() {
        return store.getStringSet("owned", Collections.<String>emptySet());
    }

    public Intent getBuyIntent(String sku, String payload) {
        return new Intent(context, PurchaseActivity.class).putExtra("sku", sku).putExtra("payload", payload);
    }

    public static void setOwned(Context context, String sku) {
        store(context).edit().putStringSet("owned", Collections.singleton(sku)).commit();
    }

    public static void setAvailable(Context context, boolean available) {
        store(context).edit().putBoolean("available", available).commit();
    }
}
