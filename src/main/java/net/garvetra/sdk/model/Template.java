package net.garvetra.sdk.model;

/**
 * Gson model of one saved payment template; the client passes it on as is.
 */
public class Template {
}
