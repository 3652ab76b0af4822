/*
 * Common base for the create, update and delete mapping status responses.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractStatusResponse;

public abstract class AbstractCardMappingStatusResponse extends AbstractStatusResponse {

}
