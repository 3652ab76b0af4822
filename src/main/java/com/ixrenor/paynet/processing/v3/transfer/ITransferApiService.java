package com.ixrenor.paynet.processing.v3.transfer;

import com.ixrenor.paynet.processing.v3.common.model.AsyncResponse;
import com.ixrenor.paynet.processing.v3.common.model.FormRedirect;
import com.ixrenor.paynet.processing.v3.common.model.V3StatusEnvelope;
import com.ixrenor.paynet.processing.v3.common.model.V3StatusResponse;
import com.ixrenor.paynet.processing.v3.exception.FailureException;
import com.ixrenor.paynet.processing.v3.transfer.model.TransferEnvelope;
import com.ixrenor.paynet.processing.v3.transfer.model.TransferFormEnvelope;

/**
 * Transfer operations of the v3 API; each one reports a rejected call as FailureException instead
 * of a null result.
 */
public interface ITransferApiService {

    /**
     * Funds transfer from a payment form
     *
     * @param aTransferForm dto to create a transfer form
     * @return redirect to the transfer form
     */
    FormRedirect startTransferForm(TransferFormEnvelope aTransferForm) throws FailureException;

    /**
     * Funds transfer immediate processing.
     *
     * @param aTransfer dto to execute a transfer
     * @return asynchronous response for the transfer
     */
    AsyncResponse transfer(TransferEnvelope aTransfer) throws FailureException;


    /**
     * Looks up the status of a transfer described by the status envelope; failures are thrown, not
     * returned.
     */
    V3StatusResponse getStatus(V3StatusEnvelope aRequest) throws FailureException;

}
