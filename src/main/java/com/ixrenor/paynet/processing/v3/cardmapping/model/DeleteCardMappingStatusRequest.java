package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractStatusRequest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Extends AbstractStatusRequest directly, not the create/update status base, so it cannot be
 * placed in CreateUpdateCardMappingStatusEnvelope.
 */
@XmlRootElement
public class DeleteCardMappingStatusRequest extends AbstractStatusRequest {

}
