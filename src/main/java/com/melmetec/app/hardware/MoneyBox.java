/*
 * Interface with a single argumentless operation, open(), for implementations to carry out.
 */
package com.melmetec.app.hardware;

public interface MoneyBox {
    void open();
}
