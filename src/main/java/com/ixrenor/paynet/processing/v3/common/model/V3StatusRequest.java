package com.ixrenor.paynet.processing.v3.common.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>Java class for V3StatusRequest complex type.
 *
 * <pre>
 * &lt;complexType name="V3StatusRequest">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:ixrenor:cardmappings:v3}AbstractStatusRequest">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlRootElement(name = "StatusRequest")
public class V3StatusRequest extends AbstractStatusRequest {
	
}
