/*
 * Deprecated service contract taking typed request objects for auth, refund, capture, sale, status
 * lookup and the two 3D start calls. The first four return typed responses, while the 3D starts
 * return HTML redirect objects. Only getStatus, startSale3D and startAuth3D declare
 * RequestValidationException and ProcessingException, so callers of the other four are not forced
 * by the compiler to handle either exception.
 */
package com.ixrenor.paynet.processing.legacy;

import com.ixrenor.paynet.processing.exception.ProcessingException;
import com.ixrenor.paynet.processing.exception.RequestValidationException;
import com.ixrenor.paynet.processing.legacy.response.AuthResponse;
import com.ixrenor.paynet.processing.legacy.response.CaptureResponse;
import com.ixrenor.paynet.processing.legacy.response.ReturnResponse;
import com.ixrenor.paynet.processing.legacy.response.SaleResponse;
import com.ixrenor.paynet.processing.request.Auth3DRequest;
import com.ixrenor.paynet.processing.request.AuthRequest;
import com.ixrenor.paynet.processing.request.CaptureRequest;
import com.ixrenor.paynet.processing.request.ReturnRequest;
import com.ixrenor.paynet.processing.request.Sale3DRequest;
import com.ixrenor.paynet.processing.request.SaleRequest;
import com.ixrenor.paynet.processing.request.StatusRequest;
import com.ixrenor.paynet.processing.response.Auth3DHtmlRedirect;
import com.ixrenor.paynet.processing.response.Sale3DHtmlRedirect;
import com.ixrenor.paynet.processing.response.StatusResponse;

@Deprecated
public interface IPaynetLegacyService {
    /**
     * Declares no checked exceptions, unlike the status and 3D methods below.
     */
    AuthResponse processAuth(AuthRequest aRequest);

    ReturnResponse processRefund(ReturnRequest aRequest);
    CaptureResponse processCapture(CaptureRequest aRequest);
    SaleResponse processSale(SaleRequest aRequest);

    StatusResponse getStatus(StatusRequest aRequest) throws RequestValidationException, ProcessingException;

    Sale3DHtmlRedirect startSale3D(Sale3DRequest aRequest) throws RequestValidationException, ProcessingException;

    Auth3DHtmlRedirect startAuth3D(Auth3DRequest aRequest) throws RequestValidationException, ProcessingException;
}
