/*
 * Single-method interface, so a caller can hand ConfirmDialog a lambda.
 */
package utils;

/**
 * Receives the answer to a ConfirmDialog: its title, the value it was given and whether the
 * positive button was chosen.
 */
public interface ItemSelectionListener {
    void onOptionSelected(String type, int where, boolean ok);
}
