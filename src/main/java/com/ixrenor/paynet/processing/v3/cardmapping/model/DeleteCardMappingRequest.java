package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Deletes a single mapping by its id, together with the inherited URLs.
 */
@XmlRootElement
public class DeleteCardMappingRequest extends AbstractUrlsRequest implements IHasMappingId {

    private long mappingId;

    /**
     * @return
     *     Card mapping ID in processing.
     */
    @Override
    public long getMappingId() {
        return mappingId;
    }

    @Override
    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }

    @Override
    public String toString() {
        return "DeleteCardMappingRequest{" +
                "mappingId=" + mappingId +
                "} " + super.toString();
    }

}
