package net.garvetra.sdk.model;

/**
 * Gson model of one offer made by the user; the client passes it on as is.
 */
public class OfferFromUser {
}
