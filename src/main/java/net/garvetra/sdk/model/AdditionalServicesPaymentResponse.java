package net.garvetra.sdk.model;

/**
 * Reply of the plain process_input call; nothing reads its fields.
 */
public class AdditionalServicesPaymentResponse {
}
