/*
 * Unchecked exception for settings problems, with or without a message.
 */
package com.melmetec.app.exceptions;

public class SettingsException extends RuntimeException {
    public SettingsException() {
        super();
    }

    public SettingsException(String message) {
        super(message);
    }
}
