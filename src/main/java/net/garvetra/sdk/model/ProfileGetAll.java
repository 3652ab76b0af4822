package net.garvetra.sdk.model;

/**
 * Gson model of one entry of "profile_get_all" in a payout reply; nothing reads its fields.
 */
public class ProfileGetAll {
}
