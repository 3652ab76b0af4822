package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p> Java class for UpdateCardMappingRequest complex type.
 * <p>
 *
 * <pre>
 * &lt;complexType name="UpdateCardMappingRequest">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:ixrenor:cardmappings:v3}AbstractCreateUpdateCardMappingRequestWithSensitiveData">
 *       &lt;sequence>
 *         &lt;element name="mappingId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */

@XmlRootElement
public class UpdateCardMappingRequest extends AbstractCreateUpdateCardMappingRequestWithSensitiveData  implements IHasMappingId {

    /**
     * Primitive long, so an omitted mappingId reads as 0. No validation annotation guards it.
     */
    private long mappingId;

    /**
     * ID, полученное при добавлении карты
     */
    @Override
    public long getMappingId() {
        return mappingId;
    }

    /**
     * Part of IHasMappingId, shared with the form variant of the update request.
     */
    @Override
    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }
}
