/*
 * Callback with a single method that resumes printing.
 */
package com.melmetec.printerlib;

public interface UserResponse {
    void continuePrinting();
}
