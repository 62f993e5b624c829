/*
 * Checked exception that wraps a BillingResult, so a failed billing operation can pass its
 * response code and message to callers such as RefreshTask.
 */
package inventory;

/**
 * Exception that carries a BillingResult;
 * call {@link #getResult()} to get it.
 */
public class OperationException extends Exception {
    BillingResult result;

    public OperationException(int response, String message) {
        this(new BillingResult(response, message));
    }
    public OperationException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }
    public OperationException(BillingResult r) {
        this(r, null);
    }
    public OperationException(BillingResult r, Exception cause) {
        // The exception's message is taken from r, so r must be non-null or construction throws.
        super(r.getMessage(), cause);
        result = r;
    }
    public BillingResult getResult() { return result; }
}
