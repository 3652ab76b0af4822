package net.garvetra.sdk.model;

/**
 * Payload of the non-interactive process_input reply, passed on as the PayinResponse result.
 */
public class ProccessPaymentResult {
}
