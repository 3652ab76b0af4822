package net.garvetra.sdk.model;

/**
 * Gson model of one account in the balance reply (get_balance); the client passes it on as is.
 */
public class Account {
}
