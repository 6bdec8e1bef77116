/*
 * Defines how a printer connection attempt reports success, or failure with a message.
 */
package app.printer;

public interface PrintCallback {
    void onSuccess();
    void onFailure(String failureMsg);
}
