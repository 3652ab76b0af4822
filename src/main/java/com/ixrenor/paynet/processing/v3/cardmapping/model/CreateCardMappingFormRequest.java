package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Starts the card mapping creation form; the card is entered on the form.
 */
@XmlRootElement
public class CreateCardMappingFormRequest extends AbstractCreateUpdateCardMappingRequest {
}
