/*
 * Client for the card-mapping operations, where each method posts the envelope's request to a
 * fixed path. The path ends in the endpoint id and the client order id. Start calls such as
 * create, update, inquire and delete return an AsyncResponse; each has a status call on a matching
 * -status path that returns its typed status response. The form calls return a FormRedirect.
 */
package com.ixrenor.paynet.processing.client.v3;

import com.ixrenor.paynet.processing.v3.cardmapping.ICardMappingApiService;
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
 * Every method has the same form: path segment, then envelope.getRequest() as the signed JSON
 * body, then the class to parse the reply into.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class CardMappingClientApiServiceImpl extends AbstractClientApiServiceImpl implements ICardMappingApiService {
    // The control key is turned into the body signer that every call shares.
    public CardMappingClientApiServiceImpl(String baseUrl, String controlKey) {
        super(baseUrl, controlKey);
    }

    @Override
    public AsyncResponse createCardMapping(CreateCardMappingEnvelope envelope) throws FailureException {
        // Endpoint id 7 and client order id A1 give /api/v3/card-mapping/create/7/A1. Both parts
        // are concatenated without encoding, and a null part becomes the text null.
        return callSignedV3Api("/api/v3/card-mapping/create/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), AsyncResponse.class);
    }

    @Override
    public AsyncResponse updateCardMapping(UpdateCardMappingEnvelope envelope) throws FailureException {
        // Starts an update; its outcome is read later through getUpdateCardMappingStatus with the
        // same endpoint and client order id.
        return callSignedV3Api("/api/v3/card-mapping/update/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), AsyncResponse.class);
    }

    @Override
    public CreateCardMappingStatusResponse getCreateCardMappingStatus(CreateCardMappingStatusEnvelope envelope) throws FailureException {
        // Status call for a create, using the same endpoint and client order id the create used. A
        // reply carrying an error raises FailureException instead of returning.
        return callSignedV3Api("/api/v3/card-mapping/create-status/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), CreateCardMappingStatusResponse.class);
    }

    @Override
    public UpdateCardMappingStatusResponse getUpdateCardMappingStatus(UpdateCardMappingStatusEnvelope envelope) throws FailureException {
        // Parsed into UpdateCardMappingStatusResponse; a failure reply whose error is null is
        // parsed into this type as well.
        return callSignedV3Api("/api/v3/card-mapping/update-status/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), UpdateCardMappingStatusResponse.class);
    }

    @Override
    public FormRedirect startCreateCardMappingForm(CreateCardMappingFormEnvelope envelope) throws FailureException {
        // Returns a FormRedirect rather than an async response, since the create is started
        // through a form.
        return callSignedV3Api("/api/v3/card-mapping/create-form/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), FormRedirect.class);
    }

    @Override
    public FormRedirect startUpdateCardMappingForm(UpdateCardMappingFormEnvelope envelope) throws FailureException {
        // Form variant of update, posted to the update-form segment.
        return callSignedV3Api("/api/v3/card-mapping/update-form/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), FormRedirect.class);
    }

    @Override
    public AsyncResponse inquireCardMapping(InquireCardMappingEnvelope envelope) throws FailureException {
        // Inquiry is asynchronous like create and update, and its result comes from
        // getInquireCardMappingStatus.
        return callSignedV3Api("/api/v3/card-mapping/inquire/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), AsyncResponse.class);
    }

    @Override
    public InquireCardMappingStatusResponse getInquireCardMappingStatus(InquireCardMappingStatusEnvelope envelope) throws FailureException {
        // Posted to the inquire-status segment, keyed by the same endpoint and client order id as
        // the inquiry.
        return callSignedV3Api("/api/v3/card-mapping/inquire-status/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), InquireCardMappingStatusResponse.class);
    }

    @Override
    public AsyncResponse deleteCardMapping(DeleteCardMappingEnvelope envelope) throws FailureException {
        // Starts a delete, whose result comes through getDeleteCardMappingStatus.
        return callSignedV3Api("/api/v3/card-mapping/delete/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), AsyncResponse.class);
    }

    @Override
    public AsyncResponse deleteCardMappingSubscriberId(DeleteCardMappingSubscriberIdEnvelope envelope) throws FailureException {
        // Posts to the delete-subscriber segment, and its reply is an AsyncResponse like the other
        // start calls.
        return callSignedV3Api("/api/v3/card-mapping/delete-subscriber/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), AsyncResponse.class);
    }

    @Override
    public DeleteCardMappingStatusResponse getDeleteCardMappingStatus(DeleteCardMappingStatusEnvelope envelope) throws FailureException {
        // Posted to the delete-status segment and parsed into DeleteCardMappingStatusResponse.
        return callSignedV3Api("/api/v3/card-mapping/delete-status/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), DeleteCardMappingStatusResponse.class);
    }

}
