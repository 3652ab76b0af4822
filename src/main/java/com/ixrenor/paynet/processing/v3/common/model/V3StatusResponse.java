package com.ixrenor.paynet.processing.v3.common.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>Java class for V3StatusResponse complex type.
 *
 * <pre>
 * &lt;complexType name="V3StatusResponse">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:ixrenor:cardmappings:v3}AbstractStatusResponse">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlRootElement(name = "StatusResponse")
public class V3StatusResponse extends AbstractStatusResponse {
}
