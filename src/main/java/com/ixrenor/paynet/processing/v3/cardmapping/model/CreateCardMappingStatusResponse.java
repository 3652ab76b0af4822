package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marks the create status response as an XML root element. It inherits the three identifier
 * mapping ids.
 */
@XmlRootElement
public class CreateCardMappingStatusResponse extends CreateUpdateCardMappingStatusResponse {

}
