/*
 * Fixes the type parameter of ProccessPaymentResponse to TerminalPayinResult and adds no members.
 */
package net.garvetra.sdk.model;

public class TerminalPayinResponse extends ProccessPaymentResponse<TerminalPayinResult> {
}
