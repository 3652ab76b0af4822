package net.garvetra.sdk.model;

/**
 * Gson model of one news line of News; the client passes the list on as is.
 */
public class Newsline {
}
