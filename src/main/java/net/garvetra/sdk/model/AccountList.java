package net.garvetra.sdk.model;

/**
 * Gson model of one entry of "account_list" in a payout reply; nothing reads its fields.
 */
public class AccountList {
}
