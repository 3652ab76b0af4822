package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marks the create status request as an XML root element. All of its fields come from the status
 * request base.
 */
@XmlRootElement
public class CreateCardMappingStatusRequest extends CreateUpdateCardMappingStatusRequest {

}
