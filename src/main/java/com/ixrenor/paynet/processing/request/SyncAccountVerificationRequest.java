/*
 * Same parameters as account verification, tagged with the synchronous verification operation
 * instead.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

@ARequestOperation(RequestOperation.SYNC_ACCOUNT_VERIFICATION)
public class SyncAccountVerificationRequest extends AccountVerificationRequest {

}
