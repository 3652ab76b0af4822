package com.ixrenor.paynet.processing.v3.cardmapping.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 *     Java class for InquireCardMappingStatusResponse complex type.
 *                     Ответ на запрос проверки статуса запрошенной ранее сессии ассоциации карт
 *
 * </p>
 */
@XmlRootElement
public class InquireCardMappingStatusResponse extends AbstractCardMappingStatusResponse {

    /**
     * Starts as an empty list, so a response with no mappings gives an empty list rather than
     * null. The setter may still put null here.
     */
    private List<CardMappingInfo> cardMappings = new ArrayList<>();

    /**
     * Returns the live list, so callers that add to it change this response.
     */
    public List<CardMappingInfo> getCardMappings() {
        return cardMappings;
    }

    public void setCardMappings(List<CardMappingInfo> cardMappings) {
        this.cardMappings = cardMappings;
    }
}
