package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlElement;

/**
 * Rules for a mapping id: it must be at least 1, so 0 or a negative id fails validation, and it is
 * required in XML.
 */
public interface IHasMappingId {

    /**
     * @return
     *     Card mapping ID in processing.
     */
    @Min(1)
    @NotNull
    @XmlElement(required = true)
    long getMappingId();

    void setMappingId(long mappingId);

}
