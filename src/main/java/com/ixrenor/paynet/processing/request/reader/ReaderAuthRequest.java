/*
 * A reader payment request bound to RequestOperation.READER_PREAUTH; it adds nothing else to
 * AbstractReaderPaymentRequest.
 */
package com.ixrenor.paynet.processing.request.reader;

import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;

@ARequestOperation(RequestOperation.READER_PREAUTH)
public class ReaderAuthRequest extends AbstractReaderPaymentRequest {

}
