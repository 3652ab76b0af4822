/*
 * A reader payment request bound to RequestOperation.READER_SALE; every field and parameter rule
 * comes from AbstractReaderPaymentRequest.
 */
package com.ixrenor.paynet.processing.request.reader;

import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;

@ARequestOperation(RequestOperation.READER_SALE)
public class ReaderSaleRequest extends AbstractReaderPaymentRequest {

}
