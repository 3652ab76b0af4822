/*
 * Default error file name, hub port, and /check polling interval in seconds and attempt count.
 */
package com.melmetec.hublogs.client;

/**
 * Constants for the client.
 */
public interface Constants {

    String HUB_ERROR_FILENAME = "hub-log-error.txt";
    Integer HUB_DEFAULT_PORT = 8090;
    Integer CHECK_INTERVAL = 10;
    Integer CHECK_COUNT = 5;
}
