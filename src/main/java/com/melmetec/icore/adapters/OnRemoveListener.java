/*
 * Callback invoked with the item the user removed.
 */
package com.melmetec.icore.adapters;

public interface OnRemoveListener<T> {
    void onRemove(T item);
}
