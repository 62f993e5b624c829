/*
 * Wraps a store response code and a message. Only code 0 counts as success, so any other value,
 * negative ones included, makes isFailure true. toString puts both on one line.
 */
package inventory;

/**
 * The outcome of a billing operation: the store's response code (0 is success) and a message.
 */
public class BillingResult {
    final int response;
    final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
