package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * Java class for UpdateCardMappingFormRequest complex type.
 * <p>
 * <pre>
 * &lt;complexType name="UpdateCardMappingFormRequest">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:ixrenor:cardmappings:v3}AbstractCreateUpdateCardMappingRequest">
 *       &lt;sequence>
 *         &lt;element name="mappingId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */

@XmlRootElement
public class UpdateCardMappingFormRequest extends AbstractCreateUpdateCardMappingRequest implements IHasMappingId {

    /**
     * Primitive long, so when the element is absent the id stays 0 rather than null. Nothing here
     * validates it.
     */
    private long mappingId;

    /**
     * Required by IHasMappingId, so code can read the id without knowing which update variant it
     * holds.
     */
    @Override
    public long getMappingId() {
        return mappingId;
    }

    @Override
    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }
}
