/*
 * Describes a return request, inheriting order and amount fields and adding a comment that the
 * request must carry.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

@ARequestOperation(RequestOperation.RETURN)
public class ReturnRequest extends AbstractOrderRequestWithAmount implements Serializable {

    private static final long serialVersionUID = 1L;

    private String theComment;

    /**
     * Marked required, and no length limit is set for it.
     */
    @ARequestParameter(name = "comment", required = true)
    public String getComment() {
        return theComment;
    }

    public void setComment(String aComment) {
        theComment = aComment;
    }
}
