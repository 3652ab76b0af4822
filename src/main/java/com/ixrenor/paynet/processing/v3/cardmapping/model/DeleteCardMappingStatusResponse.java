package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * XML root response for a delete status. It adds no fields.
 */
@XmlRootElement
public class DeleteCardMappingStatusResponse extends AbstractCardMappingStatusResponse {

}
