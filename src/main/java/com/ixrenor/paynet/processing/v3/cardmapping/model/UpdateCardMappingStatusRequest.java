package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * Java class for UpdateCardMappingStatusRequest complex type.
 * <p>
 * <pre>
 * &lt;complexType name="UpdateCardMappingStatusRequest">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:ixrenor:cardmappings:v3}CreateUpdateCardMappingStatusRequest">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlRootElement
public class UpdateCardMappingStatusRequest extends CreateUpdateCardMappingStatusRequest {
}
