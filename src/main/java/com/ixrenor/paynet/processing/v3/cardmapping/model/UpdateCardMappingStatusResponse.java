package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * Java class for UpdateCardMappingStatusResponse complex type.
 * <p>
 *
 * <pre>
 * &lt;complexType name="UpdateCardMappingStatusResponse">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:ixrenor:cardmappings:v3}CreateUpdateCardMappingStatusResponse">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlRootElement
public class UpdateCardMappingStatusResponse extends CreateUpdateCardMappingStatusResponse {
}
