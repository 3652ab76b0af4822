/*
 * Callbacks reporting shift open and close outcomes and close errors.
 */
package com.melmetec.app.services;

public interface IShiftToggleListener {
    void onShiftOpen(boolean opened);

    void onShiftClosed(boolean closed);

    void onCloseError(String primaryText);
}
