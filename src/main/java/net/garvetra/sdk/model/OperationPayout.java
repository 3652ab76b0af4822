/*
 * Plain payout record with no serialization annotations: its fields carry snake_case names, its
 * getters mix camelCase and snake_case, and its setters use snake_case. Numeric fields are
 * primitives, so an unset id, currency or status reads as 0, not null. Two checks turn status and
 * ident into flags for whether the payout may be saved as a template or repeated.
 */
package net.garvetra.sdk.model;

import java.math.BigDecimal;
import java.util.Date;

public class OperationPayout {

    private long id;
    private int id_currency;
    private long inner_id_user;
    private long inner_id;
    private Date time_input;
    private Date crtime;
    /**
     * sum and sum_real are held separately and nothing here relates them; both stay null until
     * set.
     */
    private BigDecimal sum;
    private BigDecimal sum_real;
    private String code;
    private String service;
    private String main_identifier;
    private String ident;
    /**
     * Primitive int defaulting to 0, which makes canRepeat true and canTemplates false for a
     * record whose status was never set.
     */
    private int status;
    private String status_title;
    private String client_recipient;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIdCurrency() {
        return id_currency;
    }

    public void setId_currency(int id_currency) {
        this.id_currency = id_currency;
    }

    public long getInnerIdUser() {
        return inner_id_user;
    }

    public void setInner_id_user(long inner_id_user) {
        this.inner_id_user = inner_id_user;
    }

    public long getInnerId() {
        return inner_id;
    }

    public void setInner_id(long inner_id) {
        this.inner_id = inner_id;
    }

    public Date getTimeInput() {
        return time_input;
    }

    public void setTime_input(Date time_input) {
        this.time_input = time_input;
    }

    public Date getCrtime() {
        return crtime;
    }

    public void setCrtime(Date crtime) {
        this.crtime = crtime;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public BigDecimal getSum_real() {
        return sum_real;
    }

    public void setSum_real(BigDecimal sum_real) {
        this.sum_real = sum_real;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getMain_identifier() {
        return main_identifier;
    }

    public void setMain_identifier(String main_identifier) {
        this.main_identifier = main_identifier;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusTitle() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public String getClient_recipient() {
        return client_recipient;
    }

    public void setClient_recipient(String client_recipient) {
        this.client_recipient = client_recipient;
    }

    public boolean canTemplates(){
        // Calls equals on the literal, so a null ident does not throw and counts as not the
        // convert service. Example: status 1 with ident "service.convert" gives false; status 1
        // with a null ident gives true; status 2 gives false whatever the ident.
        return status == 1 && !"service.convert".equals(getIdent());
    }

    public boolean canRepeat(){
        // Only status 10 blocks repeating; for example 10 gives false, while 0, 1 or any other
        // value gives true.
        return status != 10;
    }
}
