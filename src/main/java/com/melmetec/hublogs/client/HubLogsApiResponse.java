package com.melmetec.hublogs.client;

/**
 * Answer of the hub's /hub/logs/prepare and /check calls (JSON): whether the step succeeded, and
 * its message.
 */
public class HubLogsApiResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HubLogsApiResponse{success=" + success + ", message='" + message + "'}";
    }
}
