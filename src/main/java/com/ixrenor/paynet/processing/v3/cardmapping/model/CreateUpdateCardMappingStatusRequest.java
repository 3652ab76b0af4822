package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractStatusRequest;

/**
 * Groups the create and update status requests under a single type.
 */
public abstract class CreateUpdateCardMappingStatusRequest extends AbstractStatusRequest {

}
