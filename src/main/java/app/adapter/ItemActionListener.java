/*
 * Callback pair for accepting or rejecting an item of type T.
 */
package app.adapter;

public interface ItemActionListener<T> {
    void onAccept(T item);

    void onReject(T item);
}
