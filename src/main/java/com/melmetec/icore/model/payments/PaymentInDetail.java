/*
 * Holds one incoming payment record as Gson fills it from JSON keys named by @SerializedName, and
 * turns it into the SDK's PayinDetail through the static create method. Money amounts (sum,
 * totalPayed, sumToUser, comission) arrive as text and are parsed lazily into BigDecimal fields
 * marked @Ignore. Each setter for an amount's text resets that amount's parsed value, so the next
 * read parses again. create reads the four amounts through their BigDecimal getters, so it fills
 * those parsed values on the source and can throw NumberFormatException when an amount is not
 * decimal text.
 */
package com.melmetec.icore.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.Ignore;

import java.math.BigDecimal;
import java.util.Date;

import net.garvetra.sdk.model.PayinDetail;

public class PaymentInDetail {

    /**
     * The status codes run from 0 to 14 with no constant for 7, so a server status of 7 equals
     * none of these names; the trailing Russian notes give each code's meaning.
     */
    public static final int STATUS_NEW = 0;         //Новый
    public static final int STATUS_OK = 1;          //Исполнен
    public static final int STATUS_CANCEL = 2;      //Отменен
    public static final int STATUS_ERROR = 3;       //Ошибка
    public static final int STATUS_FREEZE = 4;      //Повис
    public static final int STATUS_REJECT = 5;      //Отказан
    public static final int STATUS_ELAPSED = 6;     //Просрочен
    public static final int STATUS_RETURN = 8;      //Возврат
    public static final int STATUS_CHARGE_BACK = 9; //Шардж бэк
    public static final int STATUS_WAIT_PAYIN = 10; //Ожидает зачисления
    public static final int STATUS_IN_PROCESSING = 11; //В процессинге
    public static final int STATUS_LIMIT_USER = 12;
    public static final int STATUS_PARTIAL_FREEZE = 13;
    public static final int STATUS_PARTIAL_PAYED = 14;

    /**
     * Non-static inner class, so creating one in code needs an enclosing PaymentInDetail instance;
     * it exposes no setters, leaving id and name to be filled by reflection such as Gson's.
     */
    public class PaymentInStatus {
        private Integer id;
        private String  name;

        public Integer getId() { return id; }
        public String getName() { return name; }

    }

    @SerializedName("code_out")
    @Expose
    private Object codeOut;
    @SerializedName("group")
    @Expose
    private String group;
    @SerializedName("slug")
    @Expose
    private Object slug;
    @SerializedName("manual")
    @Expose
    private Object manual;
    @SerializedName("shop")
    @Expose
    private String shop;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("inner_id_user")
    @Expose
    private Long innerIdUser;
    @SerializedName("inner_id")
    @Expose
    private Long innerId;
    @SerializedName("type_in")
    @Expose
    private Integer typeIn;
    @SerializedName("to_user_id")
    @Expose
    private Long toUserId;
    /**
     * Gson parses the Date fields with whatever date format or type adapter its instance is
     * configured with; this class does no date parsing of its own.
     */
    @SerializedName("crtime")
    @Expose
    private Date crtime;
    @SerializedName("done_time")
    @Expose
    private Date doneTime;
    @SerializedName("unfreeze_time")
    @Expose
    private Date unfreezeTime;
    @SerializedName("partial")
    @Expose
    private Boolean partial;
    @SerializedName("id_shop")
    @Expose
    private Long idShop;
    /**
     * Held as text, which keeps the exact decimal digits sent in the JSON; getComissionBigDecimal
     * converts it on demand.
     */
    @SerializedName("comission")
    @Expose
    private String comission;
    @SerializedName("sum")
    @Expose
    private String sum;
    @SerializedName("total_payed")
    @Expose
    private String totalPayed;
    @SerializedName("to_contact")
    @Expose
    private String toContact;
    @SerializedName("cr_user")
    @Expose
    private String crUser;
    @SerializedName("id_transiter")
    @Expose
    private Object idTransiter;

    @SerializedName("sum_to_user")
    @Expose
    private String sumToUser;
    @SerializedName("descr")
    @Expose
    private String descr;
    @SerializedName("id_currency")
    @Expose
    private Integer idCurrency;
    @SerializedName("id_currency_income")
    @Expose
    private Long idCurrencyIncome;
    @SerializedName("id_service")
    @Expose
    private Long idService;
    @SerializedName("gate")
    @Expose
    private String gate;
    @SerializedName("course")
    @Expose
    private String course;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("gate_commission")
    @Expose
    private Object gateCommission;
    @SerializedName("group_is_manual")
    @Expose
    private Object groupIsManual;

    @SerializedName("bitcoin_input_address")
    @Expose
    private Object bitcoinInputAddress;
    @SerializedName("id_commission")
    @Expose
    private Long idCommission;
    @SerializedName("id_commissions_name")
    @Expose
    private Long idCommissionsName;

    @SerializedName("id_gate_done")
    @Expose
    private Long idGateDone;

    @SerializedName("lang_label")
    @Expose
    private Object langLabel;

    /**
     * Exposed in Java as rrn through getRRN and setRRN, but read from and written to the JSON key
     * response_id_gateway.
     */
    @SerializedName("response_id_gateway")
    @Expose
    private String rrn;

    @Ignore
    private BigDecimal sumBigDecimal;
    @Ignore
    private BigDecimal comissionBigDecimal;
    @Ignore
    private BigDecimal sumToUserBigDecimal;
    @Ignore
    private BigDecimal totalPayedBigDecimal;

    @SerializedName("print_data")
    @Expose
    private String printData;
    public String getCrUser() {
        return crUser;
    }

    public void setCrUser(String crUser) {
        this.crUser = crUser;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInnerIdUser() {
        return innerIdUser;
    }

    public void setInnerIdUser(Long innerIdUser) {
        this.innerIdUser = innerIdUser;
    }

    public Long getInnerId() {
        return innerId;
    }

    public void setInnerId(Long innerId) {
        this.innerId = innerId;
    }

    public Integer getTypeIn() {
        return this.typeIn;
    }

    public void setTypeIn(Integer typeIn) {
        this.typeIn = typeIn;
    }

    public Long getToUserId() {
        return this.toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public Date getCrtime() {
        return crtime;
    }

    public void setCrtime(Date crtime) {
        this.crtime = crtime;
    }

    public Date getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(Date doneTime) {
        this.doneTime = doneTime;
    }

    public Date getUnfreezeTime() {
        return unfreezeTime;
    }

    public void setUnfreezeTime(Date unfreezeTime) {
        this.unfreezeTime = unfreezeTime;
    }

    /**
     * Returns the boxed value, which is null when the JSON lacked the key or sent null; unboxing
     * it directly in a condition then throws NullPointerException.
     */
    public Boolean getPartial() {
        return partial;
    }

    public void setPartial(Boolean partial) {
        this.partial = partial;
    }

    public Long getIdShop() {
        return this.idShop;
    }

    public void setIdShop(Long idShop) {
        this.idShop = idShop;
    }


    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
        // Dropping the parsed value here is what keeps getSumBigDecimal in step with the text;
        // without it the getter would keep returning the number parsed from the old sum.
        this.sumBigDecimal = null;
    }

    /**
     * Parses sum on first call and keeps the result, so repeated calls return the same BigDecimal
     * instance until setSum clears it. Null sum gives null, and text that
     * is not a decimal number throws NumberFormatException on every call, since nothing gets
     * cached.
     */
    public BigDecimal getSumBigDecimal() {
        // For sum "12.50" the first call stores BigDecimal 12.50 with scale 2 and later calls
        // return that same object; after setSum("3") the next call parses again and yields 3.
        if ((this.sumBigDecimal == null) && (getSum() != null)) {
            this.sumBigDecimal = new BigDecimal(getSum());
        }
        return this.sumBigDecimal;
    }

    public String getTotalPayed() {
        return totalPayed;
    }

    public void setTotalPayed(String totalPayed) {
        this.totalPayed = totalPayed;
        // Resets the parsed value so that getTotalPayedBigDecimal parses the new text on its next
        // call.
        this.totalPayedBigDecimal = null;
    }

    /**
     * Same lazy parse-and-keep rule as getSumBigDecimal, applied to totalPayed; setTotalPayed
     * clears the kept value.
     */
    public BigDecimal getTotalPayedBigDecimal() {
        // With totalPayed "0.10" the result is 0.10 with scale 2, which compareTo finds equal to
        // 0.1 but equals does not, because BigDecimal.equals also compares scale.
        if ((this.totalPayedBigDecimal == null) && (getTotalPayed() != null)) {
            this.totalPayedBigDecimal = new BigDecimal(getTotalPayed());
        }
        return this.totalPayedBigDecimal;
    }

    public String getSumToUser() {
        return sumToUser;
    }

    public void setSumToUser(String sumToUser) {
        this.sumToUser = sumToUser;
        // Resets the parsed value so that getSumToUserBigDecimal reads the new text next time.
        this.sumToUserBigDecimal = null;
    }


    /**
     * Same lazy parse-and-keep rule as getSumBigDecimal, applied to sumToUser; setSumToUser
     * clears the kept value.
     */
    public BigDecimal getSumToUserBigDecimal() {
        // Text with surrounding spaces or a comma as the decimal separator, for example "1,5", is
        // rejected by the BigDecimal constructor with NumberFormatException.
        if ((this.sumToUserBigDecimal == null) && (getSumToUser() != null)) {
            this.sumToUserBigDecimal = new BigDecimal(getSumToUser());
        }
        return this.sumToUserBigDecimal;
    }

    public Object getCodeOut() {
        return codeOut;
    }

    public void setCodeOut(Object codeOut) {
        this.codeOut = codeOut;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public Object getSlug() {
        return slug;
    }

    public void setSlug(Object slug) {
        this.slug = slug;
    }

    public Object getManual() {
        return manual;
    }

    public void setManual(Object manual) {
        this.manual = manual;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getToContact() {
        return toContact;
    }

    public void setToContact(String toContact) {
        this.toContact = toContact;
    }

    /**
     * Boxed status code that can be null; compare it against the STATUS_ constants with equals or
     * after a null check, since unboxing null throws.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Integer getIdCurrency() {
        return idCurrency;
    }

    public void setIdCurrency(Integer idCurrency) {
        this.idCurrency = idCurrency;
    }

    public Long getIdCurrencyIncome() {
        return idCurrencyIncome;
    }

    public void setIdCurrencyIncome(Long idCurrencyIncome) {
        this.idCurrencyIncome = idCurrencyIncome;
    }

    public Long getIdService() {
        return idService;
    }

    public void setIdService(Long idService) {
        this.idService = idService;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Object getGateCommission() {
        return gateCommission;
    }

    public void setGateCommission(Object gateCommission) {
        this.gateCommission = gateCommission;
    }

    public Object getGroupIsManual() {
        return groupIsManual;
    }

    public void setGroupIsManual(Object groupIsManual) {
        this.groupIsManual = groupIsManual;
    }

    public Long getIdGateDone() {
        return idGateDone;
    }

    public void setIdGateDone(Long idGateDone) {
        this.idGateDone = idGateDone;
    }

    public Object getBitcoinInputAddress() {
        return bitcoinInputAddress;
    }

    public void setBitcoinInputAddress(Object bitcoinInputAddress) {
        this.bitcoinInputAddress = bitcoinInputAddress;
    }

    public Long getIdCommission() {
        return idCommission;
    }

    public void setIdCommission(Long idCommission) {
        this.idCommission = idCommission;
    }

    public Long getIdCommissionsName() {
        return idCommissionsName;
    }

    public void setIdCommissionsName(Long idCommissionsName) {
        this.idCommissionsName = idCommissionsName;
    }

    public Object getIdTransiter() {
        return idTransiter;
    }

    public void setIdTransiter(Object idTransiter) {
        this.idTransiter = idTransiter;
    }

    public Object getLangLabel() {
        return langLabel;
    }

    public void setLangLabel(Object langLabel) {
        this.langLabel = langLabel;
    }

    public String getComission() {
        return comission;
    }

    public void setComission(String comission) {
        this.comission = comission;
        // Resets the parsed commission so getComissionBigDecimal reparses the changed text.
        this.comissionBigDecimal = null;
    }

    /**
     * Returns the value bound to response_id_gateway; create does not pass it on to PayinDetail.
     */
    public String getRRN() {
        return this.rrn;
    }

    public void setRRN(String rrn) {
        this.rrn = rrn;
    }

    /**
     * Same lazy parse-and-keep rule as getSumBigDecimal, applied to comission; setComission
     * clears the kept value.
     */
    public BigDecimal getComissionBigDecimal() {
        // An empty comission string is not null, so it gets past this check and the BigDecimal
        // constructor then throws NumberFormatException.
        if ((this.comissionBigDecimal == null) && (getComission() != null)) {
            this.comissionBigDecimal = new BigDecimal(getComission());
        }
        return this.comissionBigDecimal;
    }

    /**
     * Builds a new PayinDetail by copying the source one setter at a time, with the four amounts
     * handed over as BigDecimal and null amount text handed over as null. The fields idTransiter,
     * gateCommission, bitcoinInputAddress, langLabel, rrn and printData have no copying line, so a
     * field that must reach PayinDetail needs its own line here.
     */
    public static PayinDetail create(PaymentInDetail sourcePayinDetail) {
        // A null sourcePayinDetail fails with NullPointerException at the first getter call below,
        // before anything is returned.
        PayinDetail result = new PayinDetail();

        result.setCodeOut(sourcePayinDetail.getCodeOut());
        // The BigDecimal getters store what they parse on the source object, so calling create
        // also fills the source's parsed amounts; malformed amount text throws here and no
        // PayinDetail is returned.
        result.setComission(sourcePayinDetail.getComissionBigDecimal());
        result.setCourse(sourcePayinDetail.getCourse());
        // getCrtime returns the source's own Date object, not a copy of it.
        result.setCrtime(sourcePayinDetail.getCrtime());
        result.setCrUser(sourcePayinDetail.getCrUser());
        result.setDescr(sourcePayinDetail.getDescr());
        result.setDoneTime(sourcePayinDetail.getDoneTime());
        result.setEmail(sourcePayinDetail.getEmail());
        result.setGate(sourcePayinDetail.getGate());
        result.setGroup(sourcePayinDetail.getGroup());
        result.setGroupIsManual(sourcePayinDetail.getGroupIsManual());
        result.setId(sourcePayinDetail.getId());
        result.setIdCommission(sourcePayinDetail.getIdCommission());
        result.setIdCommissionsName(sourcePayinDetail.getIdCommissionsName());
        result.setIdCurrency(sourcePayinDetail.getIdCurrency());
        result.setIdCurrencyIncome(sourcePayinDetail.getIdCurrencyIncome());
        result.setIdGateDone(sourcePayinDetail.getIdGateDone());
        result.setIdService(sourcePayinDetail.getIdService());
        result.setIdShop(sourcePayinDetail.getIdShop());
        result.setInnerId(sourcePayinDetail.getInnerId());
        result.setInnerIdUser(sourcePayinDetail.getInnerIdUser());
        result.setManual(sourcePayinDetail.getManual());
        result.setPartial(sourcePayinDetail.getPartial());
        result.setPhone(sourcePayinDetail.getPhone());
        result.setShop(sourcePayinDetail.getShop());
        result.setSlug(sourcePayinDetail.getSlug());
        result.setStatus(sourcePayinDetail.getStatus());
        // Sum, sumToUser and totalPayed go through the same lazy parsing, so each one either
        // arrives as a BigDecimal, arrives as null, or stops create with NumberFormatException.
        result.setSum(sourcePayinDetail.getSumBigDecimal());
        result.setSumToUser(sourcePayinDetail.getSumToUserBigDecimal());
        result.setToContact(sourcePayinDetail.getToContact());
        result.setTotalPayed(sourcePayinDetail.getTotalPayedBigDecimal());
        result.setToUserId(sourcePayinDetail.getToUserId());
        result.setTypeIn(sourcePayinDetail.getTypeIn());
        result.setUnfreezeTime(sourcePayinDetail.getUnfreezeTime());

        return result;
    }

    /**
     * printData is only read and written through this pair of accessors and is left out of the
     * PayinDetail built by create.
     */
    public String getPrintData() {
        return printData;
    }

    public void setPrintData(String printData) {
        this.printData = printData;
    }
}
