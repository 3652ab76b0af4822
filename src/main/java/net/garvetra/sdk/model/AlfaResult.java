package net.garvetra.sdk.model;

/**
 * Payload of the process_input reply for the alfa route, passed on as the PayinResponse result.
 */
public class AlfaResult {
}
