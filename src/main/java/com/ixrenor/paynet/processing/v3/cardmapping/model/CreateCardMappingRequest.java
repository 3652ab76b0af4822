package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Creates a card mapping from the full card data.
 */
@XmlRootElement
public class CreateCardMappingRequest extends AbstractCreateUpdateCardMappingRequestWithSensitiveData {
}
