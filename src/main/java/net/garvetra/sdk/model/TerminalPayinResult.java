package net.garvetra.sdk.model;

/**
 * Payload of the terminals_ru process_input reply, passed on as the PayinResponse result.
 */
public class TerminalPayinResult {
}
