/*
 * Ignores its sku and payload extras.
 */
package store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the store's purchase screen: no payment can be made here, so it answers at once
 * that the user didn't pay.
 */
public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(BillingService.RESPONSE_CODE, 1));
        finish();
    }
}
