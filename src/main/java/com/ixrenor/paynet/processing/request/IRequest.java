/*
 * Common request contract of order id, sid and RequestHeader; implementations become Serializable
 * through it.
 */
package com.ixrenor.paynet.processing.request;

import java.io.Serializable;

public interface IRequest extends Serializable {

    String getClientOrderId();

    Long getSid();

    RequestHeader getHeader();

}
