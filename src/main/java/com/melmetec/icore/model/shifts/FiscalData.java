/*
 * Realm-persisted, Gson-mapped snapshot of a fiscal device and its shift state. It holds the
 * device's identity (serial number, name, vendor, machine number), a session number, two fiscal
 * memory counters, sale and revert totals for the shift and for fiscal memory, and a
 * per-payment-type breakdown kept as SumByType rows. All monetary totals are stored as strings,
 * not numbers. The class exposes setters only, and a Shift links to one instance through
 * Shift.setFiscalData.
 */
package com.melmetec.icore.model.shifts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FiscalData extends RealmObject {

    public static final String PAYMENT_NAME_UNDEFINED = "UNDEFINED";
    /**
     * EMPTY_VALUE is the text "0", which matches the string form used by the sum fields below.
     */
    public static final String EMPTY_VALUE = "0";

    /**
     * The String primary key means Realm keeps at most one stored FiscalData per id value.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("serial_number")
    private String serialNumber;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * A boxed Integer lets a missing session stay null instead of becoming 0, and the two fiscal
     * memory counters below work the same way.
     */
    @Expose
    @SerializedName("session")
    private Integer session;

    @Expose
    @SerializedName("vendor")
    private String vendor;

    @Expose
    @SerializedName("machine_number")
    private String machineNumber;

    @Expose
    @SerializedName("count_free_records_fiscal_memory")
    private Integer countFreeRecordsFiscalMemory;

    @Expose
    @SerializedName("count_reregistration_fiscal_memory")
    private Integer countReregistrationFiscalMemory;

    /**
     * Amounts are kept as text, so no rounding or arithmetic happens in this class, and any
     * calculation needs the caller to parse them first.
     */
    @Expose
    @SerializedName("sum_in_drawer")
    private String sumInDrawer;

    @Expose
    @SerializedName("shift_total_sum_sale")
    private String shiftTotalSumSale;

    @Expose
    @SerializedName("shift_total_sum_revert")
    private String shiftTotalSumRevert;

    @Expose
    @SerializedName("fiscal_memory_total_sum_sale")
    private String fiscalMemoryTotalSumSale;

    @Expose
    @SerializedName("fiscal_memory_total_sum_revert")
    private String fiscalMemoryTotalSumRevert;

    /**
     * Serialized as the JSON array array_payment. Each element is its own Realm object with a
     * random UUID key, so the list refers to separate rows.
     */
    @Expose
    @SerializedName("array_payment")
    private RealmList<SumByType> sumByTypes;

    public void setId(String id) {
        this.id = id;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSession(Integer session) {
        this.session = session;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setMachineNumber(String machineNumber) {
        this.machineNumber = machineNumber;
    }

    public void setCountFreeRecordsFiscalMemory(Integer countFreeRecordsFiscalMemory) {
        this.countFreeRecordsFiscalMemory = countFreeRecordsFiscalMemory;
    }

    public void setCountReregistrationFiscalMemory(Integer countReregistrationFiscalMemory) {
        this.countReregistrationFiscalMemory = countReregistrationFiscalMemory;
    }

    public void setSumInDrawer(String sumInDrawer) {
        this.sumInDrawer = sumInDrawer;
    }

    public void setShiftTotalSumSale(String shiftTotalSumSale) {
        this.shiftTotalSumSale = shiftTotalSumSale;
    }

    public void setShiftTotalSumRevert(String shiftTotalSumRevert) {
        this.shiftTotalSumRevert = shiftTotalSumRevert;
    }

    public void setFiscalMemoryTotalSumSale(String fiscalMemoryTotalSumSale) {
        this.fiscalMemoryTotalSumSale = fiscalMemoryTotalSumSale;
    }

    public void setFiscalMemoryTotalSumRevert(String fiscalMemoryTotalSumRevert) {
        this.fiscalMemoryTotalSumRevert = fiscalMemoryTotalSumRevert;
    }

    /**
     * Replaces the whole list reference rather than adding to the existing list.
     */
    public void setSumByTypes(RealmList<SumByType> sumByTypes) {
        this.sumByTypes = sumByTypes;
    }
}
