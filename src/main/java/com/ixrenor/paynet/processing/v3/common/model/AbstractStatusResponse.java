/*
 * Base for status responses, with six optional values that each have a plain getter and setter and
 * no validation, matching the schema's minOccurs=0 elements. errorCode is an Integer, so an absent
 * code stays null instead of reading as 0. toString prints every field, wrapping the strings in
 * single quotes, so a null string shows as 'null' while a null state or error code shows as a bare
 * null.
 */
package com.ixrenor.paynet.processing.v3.common.model;

/**
 * <p>Java class for AbstractStatusResponse complex type.
 * <p>
 * <pre>
 * &lt;complexType name="AbstractStatusResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="bankOrderId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="clientOrderId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="redirectUrl" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="state" type="{urn:ixrenor:cardmappings:v3}StatusState" minOccurs="0"/>
 *         &lt;element name="errorCode" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="errorMessage" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */

public abstract class AbstractStatusResponse {

    private String      bankOrderId   ;
    private String      clientOrderId ;
    private String      redirectUrl   ;
    /**
     * Holds one of the StatusState values, or null when the element is absent.
     */
    private StatusState state         ;
    /**
     * Stays null when no code was set, so unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer     errorCode     ;
    private String      errorMessage  ;

    public String getBankOrderId() {
        return bankOrderId;
    }

    public void setBankOrderId(String bankOrderId) {
        this.bankOrderId = bankOrderId;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(String clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public StatusState getState() {
        return state;
    }

    public void setState(StatusState state) {
        this.state = state;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * For example, with only state APPROVED set, the output is
     * AbstractStatusResponse{bankOrderId='null', clientOrderId='null', redirectUrl='null',
     * state=APPROVED, errorCode=null, errorMessage='null'}. Subclasses that do not override this
     * method print the same prefix.
     */
    @Override
    public String toString() {
        return "AbstractStatusResponse{" +
                "bankOrderId='" + bankOrderId + '\'' +
                ", clientOrderId='" + clientOrderId + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", state=" + state +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
