package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractStatusRequest;

/**
 * <p>
 *     Java class for InquireCardMappingStatusRequest complex type.
 *                     Содержит всего 1 поле, <b>sessionToken</b>.
 *
 * </p>
 * <pre>
 * &lt;complexType name="InquireCardMappingStatusRequest">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:ixrenor:cardmappings:v3}AbstractStatusRequest">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
public class InquireCardMappingStatusRequest extends AbstractStatusRequest {
}
