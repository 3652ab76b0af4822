/*
 * Declares the realmGet$/realmSet$ accessor pairs Realm uses to read and write each persisted
 * field of a fiscal-data record. The record holds device identifiers, fiscal-memory counters and
 * totals, shift totals, the drawer sum, and a list of sums by type.
 */
package io.realm;

import com.melmetec.icore.model.shifts.SumByType;

public interface FiscalDataRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);

    String realmGet$serialNumber();
    void realmSet$serialNumber(String serialNumber);

    String realmGet$machineNumber();
    void realmSet$machineNumber(String machineNumber);

    /**
     * Counters are boxed Integer, so null is a legal value distinct from zero, and unboxing one
     * without a check can throw.
     */
    Integer realmGet$countReregistrationFiscalMemory();
    void realmSet$countReregistrationFiscalMemory(Integer countReregistrationFiscalMemory);

    Integer realmGet$countFreeRecordsFiscalMemory();
    void realmSet$countFreeRecordsFiscalMemory(Integer countFreeRecordsFiscalMemory);

    /**
     * Totals here and below are kept as String rather than numbers, so any arithmetic depends on
     * the caller parsing the text.
     */
    String realmGet$fiscalMemoryTotalSumSale();
    void realmSet$fiscalMemoryTotalSumSale(String fiscalMemoryTotalSumSale);

    String realmGet$fiscalMemoryTotalSumRevert();
    void realmSet$fiscalMemoryTotalSumRevert(String fiscalMemoryTotalSumRevert);

    Integer realmGet$session();
    void realmSet$session(Integer session);

    String realmGet$shiftTotalSumSale();
    void realmSet$shiftTotalSumSale(String shiftTotalSumSale);

    String realmGet$shiftTotalSumRevert();
    void realmSet$shiftTotalSumRevert(String shiftTotalSumRevert);

    String realmGet$sumInDrawer();
    void realmSet$sumInDrawer(String sumInDrawer);

    String realmGet$vendor();
    void realmSet$vendor(String vendor);

    String realmGet$name();
    void realmSet$name(String name);

    /**
     * A to-many link whose getter returns a RealmList of SumByType objects.
     */
    RealmList<SumByType> realmGet$sumByTypes();
    void realmSet$sumByTypes(RealmList<SumByType> sumByTypes);
}
