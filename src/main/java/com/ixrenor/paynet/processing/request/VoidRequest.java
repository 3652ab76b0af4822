/*
 * Carries a VOID request: the order fields inherited from AbstractOrderRequest plus a comment,
 * which is the one parameter here declared required.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

@ARequestOperation(RequestOperation.VOID)
public class VoidRequest extends AbstractOrderRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String            theComment;

    @ARequestParameter(name = "comment", required = true)
    public String getComment() {
        return theComment;
    }

    public void setComment(String aComment) {
        theComment = aComment;
    }

}
