package com.ixrenor.paynet.processing.v3.cardmapping.model;

/**
 * Declares no fields and extends no model base.
 */
public class GetCreateCardMappingStatusRequest {

}
