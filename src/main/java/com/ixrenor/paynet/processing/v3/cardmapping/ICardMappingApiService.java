/*
 * Declares the card mapping operations a client can call: inquire, create, update and delete a
 * mapping, delete mappings by subscriber, and open hosted forms for creating or updating one. Each
 * method takes an envelope that carries an endpoint id, a client order id and a typed request.
 * Operations that start work return an AsyncResponse, the two form methods return a FormRedirect,
 * and each get-status method takes its own status envelope and returns a typed status response.
 * Any failure reaches the caller as a FailureException.
 */
package com.ixrenor.paynet.processing.v3.cardmapping;

import com.ixrenor.paynet.processing.v3.cardmapping.model.CreateCardMappingEnvelope;
import com.ixrenor.paynet.processing.v3.cardmapping.model.CreateCardMappingFormEnvelope;
import com.ixrenor.paynet.processing.v3.cardmapping.model.CreateCardMappingStatusEnvelope;
import com.ixrenor.paynet.processing.v3.cardmapping.model.CreateCardMappingStatusResponse;
import com.ixrenor.paynet.processing.v3.cardmapping.model.DeleteCardMappingEnvelope;
import com.ixrenor.paynet.processing.v3.cardmapping.model.DeleteCardMappingStatusEnvelope;
import com.ixrenor.paynet.processing.v3.cardmapping.model.DeleteCardMappingStatusResponse;
import com.ixrenor.paynet.processing.v3.cardmapping.model.DeleteCardMappingSubscriberIdEnvelope;
import com.ixrenor.paynet.processing.v3.cardmapping.model.InquireCardMappingEnvelope;
import com.ixrenor.paynet.processing.v3.cardmapping.model.InquireCardMappingStatusEnvelope;
import com.ixrenor.paynet.processing.v3.cardmapping.model.InquireCardMappingStatusResponse;
import com.ixrenor.paynet.processing.v3.cardmapping.model.UpdateCardMappingEnvelope;
import com.ixrenor.paynet.processing.v3.cardmapping.model.UpdateCardMappingFormEnvelope;
import com.ixrenor.paynet.processing.v3.cardmapping.model.UpdateCardMappingStatusEnvelope;
import com.ixrenor.paynet.processing.v3.cardmapping.model.UpdateCardMappingStatusResponse;
import com.ixrenor.paynet.processing.v3.common.model.AsyncResponse;
import com.ixrenor.paynet.processing.v3.common.model.FormRedirect;
import com.ixrenor.paynet.processing.v3.exception.FailureException;

/**
 * Status calls are separate methods with their own envelope types. For example, a create is
 * checked through getCreateCardMappingStatus with a CreateCardMappingStatusEnvelope, and a delete
 * through getDeleteCardMappingStatus with a DeleteCardMappingStatusEnvelope. A caller therefore
 * needs a new envelope built around a status request for each check, not the envelope that started
 * the operation.
 */
public interface ICardMappingApiService {

    /**
     * Inquire card mapping.
     */
    AsyncResponse inquireCardMapping(InquireCardMappingEnvelope aEnvelope) throws FailureException;


    /**
     * Create card mapping.
     */
    AsyncResponse createCardMapping(CreateCardMappingEnvelope aEnvelope) throws FailureException;


    /**
     * Starts the card mapping creation form.
     */
    FormRedirect startCreateCardMappingForm(CreateCardMappingFormEnvelope aEnvelope) throws FailureException;


    /**
     * Returns the result of the card mapping creation.
     */
    CreateCardMappingStatusResponse getCreateCardMappingStatus(CreateCardMappingStatusEnvelope aEnvelope) throws FailureException;

    /**
     * Update card mapping.
     */
    AsyncResponse updateCardMapping(UpdateCardMappingEnvelope aEnvelope) throws FailureException;


    /**
     * Remove card mapping.
     */
    AsyncResponse deleteCardMapping(DeleteCardMappingEnvelope aEnvelope) throws FailureException;

    /**
     * Starts the card mapping update form.
     */
    FormRedirect startUpdateCardMappingForm(UpdateCardMappingFormEnvelope aEnvelope) throws FailureException;


    /**
     * Returns the result of the card mapping update.
     */
    UpdateCardMappingStatusResponse getUpdateCardMappingStatus(UpdateCardMappingStatusEnvelope aEnvelope) throws FailureException;


    /**
     * Returns the result of the card mapping deletion.
     */
    DeleteCardMappingStatusResponse getDeleteCardMappingStatus(DeleteCardMappingStatusEnvelope aEnvelope) throws FailureException;


    /**
     * Returns the result of the card mapping inquiry.
     */
    InquireCardMappingStatusResponse getInquireCardMappingStatus(InquireCardMappingStatusEnvelope aEnvelope) throws FailureException;


    /**
     * Deletes mappings using subscriber parameters.
     */
    AsyncResponse deleteCardMappingSubscriberId(DeleteCardMappingSubscriberIdEnvelope aPaymentRequest) throws FailureException;


}
