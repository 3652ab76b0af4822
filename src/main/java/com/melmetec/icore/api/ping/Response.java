/*
 * Holds the device's reply to a server command: whether it was completed, an optional file name
 * and a message, as plain mutable fields.
 */
package com.melmetec.icore.api.ping;

/**
 * The device's answer to a command.
 */
public class Response {
    /**
     * Stays false until setDone is called.
     */
    private boolean done;
    private String fileName;
    private String message;

    public boolean getDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
