package com.ixrenor.paynet.processing.v3.common.model;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;

/**
 * <p>Java class for AbstractStatusRequest complex type.
 *
 * <pre>
 * &lt;complexType name="AbstractStatusRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionToken" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */

public abstract class AbstractStatusRequest {

    /**
     * Bounded to 16 to 36 characters. Nothing shorter or longer passes validation, and it must not
     * be null.
     */
    private String   sessionToken ;

    /**
     * идентификатор запрашиваемой сессии, полученный в ответе на базовых метод (операции)
     */
    @NotNull
    @Size(min=16, max=36)
    @XmlElement(required = true)
    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
