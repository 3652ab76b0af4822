/*
 * Callback invoked with the item the user clicked.
 */
package com.melmetec.icore.adapters;

public interface OnClickListener<T> {
    void onClick(T item);
}
