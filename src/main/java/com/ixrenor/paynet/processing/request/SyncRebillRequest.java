/*
 * Reuses every rebill parameter, tagged with the synchronous rebill operation.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

@ARequestOperation(RequestOperation.SYNC_REBILL)
public class SyncRebillRequest extends RebillRequest {

}
