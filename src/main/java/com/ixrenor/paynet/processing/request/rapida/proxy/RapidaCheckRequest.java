/*
 * Holds the parameters of a Rapida check operation as a bean, tied to
 * RequestOperation.RAPIDA_CHECK by the type annotation. Each getter carries an @ARequestParameter
 * that gives the external parameter name, whether it is required and, for strings, the length
 * bounds. Setters store values as given without checks, so the declared limits live only in the
 * annotations. The amount is also exposed through IHasAmount.
 */
package com.ixrenor.paynet.processing.request.rapida.proxy;

import com.ixrenor.paynet.processing.request.AbstractRequestWithPreferredLanguage;
import com.ixrenor.paynet.processing.request.IHasAmount;
import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;
import java.math.BigDecimal;

@ARequestOperation(RequestOperation.RAPIDA_CHECK)
public class RapidaCheckRequest extends AbstractRequestWithPreferredLanguage implements Serializable, IHasAmount {

    private static final long serialVersionUID = 1L;

    private String             email;
    private String             theFirstname;
    private String             theLastname;
    private String             theMiddleName;
    private String             ipAddress;
    private String             params;
    private String             paramsDescription;
    private String             paymSubjTp;
    private BigDecimal         amount;

    /**
     * Email is the only required field among the contact fields. The first, last and middle names
     * below are optional, with the same 128-character cap.
     */
    @ARequestParameter(name = "email", max = 128, required = true)
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @ARequestParameter(name = "first_name", max = 128, required = false)
    public String getFirstname() {
        return this.theFirstname;
    }

    public void setFirstname(String aFirstname) {
        this.theFirstname = aFirstname;
    }

    @ARequestParameter(name = "last_name", max = 128, required = false)
    public String getLastname() {
        return this.theLastname;
    }

    public void setLastname(String aLastname) {
        this.theLastname = aLastname;
    }

    @ARequestParameter(name = "middle_name", max = 128, required = false)
    public String getMiddleName() {
        return this.theMiddleName;
    }

    public void setMiddleName(String aMiddleName) {
        this.theMiddleName = aMiddleName;
    }

    @ARequestParameter(name = "ipaddress", min = 7, max = 45, required = false)
    public String getIpAddress() {
        return this.ipAddress;
    }

    public void setIpAddress(String aIpAddress) {
        this.ipAddress = aIpAddress;
    }

    /**
     * Returns null unconditionally, so this request never supplies a control value; required =
     * false marks the parameter as optional.
     */
    @Override
    @ARequestParameter(name = "control", required = false)
    public String getControl() {
        return null;
    }

    /**
     * Params and params_description both allow up to 4096 characters and are both required here.
     * The pay request makes the description optional.
     */
    @ARequestParameter(name = "params", max = 4096, required = true)
    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Required, but no min or max is declared, so the annotation puts no range on the value.
     */
    @Override
    @ARequestParameter(name = "amount", required = true)
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @ARequestParameter(name = "params_description", max = 4096, required = true)
    public String getParamsDescription() {
        return paramsDescription;
    }

    public void setParamsDescription(String paramsDescription) {
        this.paramsDescription = paramsDescription;
    }

    /**
     * Required, with no length bounds declared.
     */
    @ARequestParameter(name = "paym_subj_tp", required = true)
    public String getPaymSubjTp() {
        return paymSubjTp;
    }

    public void setPaymSubjTp(String paymSubjTp) {
        this.paymSubjTp = paymSubjTp;
    }
}
