/*
 * Callback that receives the BillingResult once setup finishes.
 */
package inventory;

public interface ResultCallback {
    void onSetupFinished(BillingResult result);
}
