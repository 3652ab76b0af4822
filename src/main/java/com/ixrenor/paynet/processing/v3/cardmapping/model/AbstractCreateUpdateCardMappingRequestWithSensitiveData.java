/*
 * Adds the card data and a card alias to the shared create and update request fields. Both are
 * required for marshalling and for validation.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.SourceCard;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;

public abstract class AbstractCreateUpdateCardMappingRequestWithSensitiveData extends AbstractCreateUpdateCardMappingRequest {

    private SourceCard card;
    private String alias;

    /**
     * @return
     *     Card information.
     */
    @Valid
    @NotNull
    @XmlElement(required = true)
    public SourceCard getCard() {
        return card;
    }

    public void setCard(SourceCard card) {
        this.card = card;
    }

    /**
     * @return
     *     Card alias.
     */
    @NotNull
    @Size(min = 1, max = 20)
    @XmlElement(required = true)
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

}
