/*
 * Adds fill helpers that copy request values into the string parameter map an operation sends.
 * Absent values are skipped, so subclasses can list every field without checking each one first.
 */
package com.ixrenor.paynet.processing.client.v2;

import com.ixrenor.paynet.processing.client.ICallOperation;
import com.ixrenor.paynet.processing.request.IRequest;
import com.ixrenor.paynet.processing.response.AbstractResponse;

import java.math.BigDecimal;
import java.util.Map;

public abstract class AbstractOperation<R extends IRequest, S extends AbstractResponse> extends AbstractAsyncReponseCreator<S> implements ICallOperation<R> {
    public void fill(Map<String, String> aResult, String aKey, String aValue) {
        // Null and empty strings are left out, so the key stays absent rather than mapped to an
        // empty value.
        if ( aValue!=null && !aValue.isEmpty() ) {
            aResult.put(aKey, aValue);
        }
    }

    public void fill(Map<String, String> aResult, String aKey, Long aValue) {
        if ( aValue!=null ) {
            // Converts the value and then delegates to the string overload, so the same rule
            // decides what is stored.
            fill(aResult, aKey, String.valueOf(aValue) );
        }
    }

    public void fill(Map<String, String> aResult, String aKey, BigDecimal aValue) {
        if ( aValue!=null ) {
            fill(aResult, aKey, aValue.toString() );
        }
    }
}
