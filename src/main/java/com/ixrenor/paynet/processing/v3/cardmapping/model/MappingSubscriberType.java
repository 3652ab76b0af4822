/*
 * Lists the four subscriber kinds, one of which InquireCardMappingRequest requires.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

public enum MappingSubscriberType {

    PHONE_NUMBER        ,
    EMAIL_ADDRESS       ,
    TWITTER             ,
    VIRTUAL_CARD_NUMBER

}
