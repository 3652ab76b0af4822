/*
 * Contract for any response that reports the UUID serial number of the request it answers.
 */
package com.ixrenor.paynet.processing.response;

import java.util.UUID;

public interface ISerialNumberResponse {

    UUID getRequestSerialNumber();

}
