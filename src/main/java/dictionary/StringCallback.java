/*
 * Declares one method, onTextSelected, that takes a single String.
 */
package dictionary;

public interface StringCallback
{
    void onTextSelected(String str);
}
