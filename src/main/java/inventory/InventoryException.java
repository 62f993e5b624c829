/*
 * Checked exception with an optional message and no attached BillingResult.
 */
package inventory;

public class InventoryException extends Exception {

    public InventoryException() {}

    public InventoryException(String message) {
        super(message);
    }
}
