/*
 * Binds the PaymentIn model to rows of the table "class_PaymentIn". Each proxy instance reads and
 * writes one row through the column positions in PaymentInColumnInfo and through the realm, row
 * and flags held in its ProxyState. Callers fill the shared object context with set() before
 * constructing a proxy and empty it with clear() afterwards; the constructor pulls that context in
 * and then marks construction finished, which moves every setter from its construction path to its
 * checked managed path. Static helpers declare the schema, create or validate the table, build
 * managed objects from JSON or from unmanaged PaymentIn instances, insert rows in bulk by primary
 * key, and turn managed rows back into detached copies. Two proxies count as equal when they share
 * the realm path, table name and row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melmetec.icore.model.payments.PaymentIn;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model whose overridden realmGet$/realmSet$ accessors redirect every field access
 * to the bound table row instead of Java fields. The static methods below work on plain PaymentIn
 * instances as well as on proxies, telling the two apart with instanceof RealmObjectProxy.
 */
public class PaymentInRealmProxy extends PaymentIn
    implements RealmObjectProxy, PaymentInRealmProxyInterface {

    /**
     * Holds the position of each of the 18 persisted columns inside the actual table, so the
     * accessors pass a stored column number instead of looking names up on every read or write.
     * One instance is built per table by validateTable and then handed to each proxy through the
     * object context.
     */
    static final class PaymentInColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each of these index fields is the column position found for the field of the same name;
         * every getter, setter and native insert in the outer class uses them as the column
         * argument, so a wrong value here reads or writes the wrong column.
         */
        public long idIndex;
        public long idUsrIndex;
        public long sumIndex;
        public long idCurrencyIndex;
        public long statusIndex;
        public long idAccountIndex;
        public long crtimeIndex;
        public long doneTimeIndex;
        public long descrIndex;
        public long idGroupDoneIndex;
        public long idServiceDoneIndex;
        public long incomeSumIndex;
        public long idCurrencyIncomeIndex;
        public long totalPayedIndex;
        public long innerIdIndex;
        public long sumToUserIndex;
        public long rrnIndex;
        public long printDataIndex;

        /**
         * Resolves all 18 column positions by name against the given table and records each one
         * twice: in its dedicated field and in a name-to-position map. The path and the class name
         * "PaymentIn" are passed along with each lookup.
         */
        PaymentInColumnInfo(String path, Table table) {
            // The map is sized for the 18 fields looked up below; adding a field means adding one
            // more lookup, one more put and raising this count.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(18);
            this.idIndex = getValidColumnIndex(path, table, "PaymentIn", "id");
            indicesMap.put("id", this.idIndex);

            this.idUsrIndex = getValidColumnIndex(path, table, "PaymentIn", "idUsr");
            indicesMap.put("idUsr", this.idUsrIndex);

            this.sumIndex = getValidColumnIndex(path, table, "PaymentIn", "sum");
            indicesMap.put("sum", this.sumIndex);

            this.idCurrencyIndex = getValidColumnIndex(path, table, "PaymentIn", "idCurrency");
            indicesMap.put("idCurrency", this.idCurrencyIndex);

            this.statusIndex = getValidColumnIndex(path, table, "PaymentIn", "status");
            indicesMap.put("status", this.statusIndex);

            this.idAccountIndex = getValidColumnIndex(path, table, "PaymentIn", "idAccount");
            indicesMap.put("idAccount", this.idAccountIndex);

            this.crtimeIndex = getValidColumnIndex(path, table, "PaymentIn", "crtime");
            indicesMap.put("crtime", this.crtimeIndex);

            this.doneTimeIndex = getValidColumnIndex(path, table, "PaymentIn", "doneTime");
            indicesMap.put("doneTime", this.doneTimeIndex);

            this.descrIndex = getValidColumnIndex(path, table, "PaymentIn", "descr");
            indicesMap.put("descr", this.descrIndex);

            this.idGroupDoneIndex = getValidColumnIndex(path, table, "PaymentIn", "idGroupDone");
            indicesMap.put("idGroupDone", this.idGroupDoneIndex);

            this.idServiceDoneIndex = getValidColumnIndex(path, table, "PaymentIn", "idServiceDone");
            indicesMap.put("idServiceDone", this.idServiceDoneIndex);

            this.incomeSumIndex = getValidColumnIndex(path, table, "PaymentIn", "incomeSum");
            indicesMap.put("incomeSum", this.incomeSumIndex);

            this.idCurrencyIncomeIndex = getValidColumnIndex(path, table, "PaymentIn", "idCurrencyIncome");
            indicesMap.put("idCurrencyIncome", this.idCurrencyIncomeIndex);

            this.totalPayedIndex = getValidColumnIndex(path, table, "PaymentIn", "totalPayed");
            indicesMap.put("totalPayed", this.totalPayedIndex);

            this.innerIdIndex = getValidColumnIndex(path, table, "PaymentIn", "innerId");
            indicesMap.put("innerId", this.innerIdIndex);

            this.sumToUserIndex = getValidColumnIndex(path, table, "PaymentIn", "sumToUser");
            indicesMap.put("sumToUser", this.sumToUserIndex);

            this.rrnIndex = getValidColumnIndex(path, table, "PaymentIn", "rrn");
            indicesMap.put("rrn", this.rrnIndex);

            this.printDataIndex = getValidColumnIndex(path, table, "PaymentIn", "printData");
            indicesMap.put("printData", this.printDataIndex);

            // The map is installed only after all 18 entries are in it, so ColumnInfo never holds
            // a partially filled map from this constructor.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every position in this instance with the one from another instance, so
         * proxies that already hold this object see the new positions without being rebuilt.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // The argument has to be a PaymentInColumnInfo; any other ColumnInfo subclass makes
            // this cast throw ClassCastException before any field is changed.
            final PaymentInColumnInfo otherInfo = (PaymentInColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.idUsrIndex = otherInfo.idUsrIndex;
            this.sumIndex = otherInfo.sumIndex;
            this.idCurrencyIndex = otherInfo.idCurrencyIndex;
            this.statusIndex = otherInfo.statusIndex;
            this.idAccountIndex = otherInfo.idAccountIndex;
            this.crtimeIndex = otherInfo.crtimeIndex;
            this.doneTimeIndex = otherInfo.doneTimeIndex;
            this.descrIndex = otherInfo.descrIndex;
            this.idGroupDoneIndex = otherInfo.idGroupDoneIndex;
            this.idServiceDoneIndex = otherInfo.idServiceDoneIndex;
            this.incomeSumIndex = otherInfo.incomeSumIndex;
            this.idCurrencyIncomeIndex = otherInfo.idCurrencyIncomeIndex;
            this.totalPayedIndex = otherInfo.totalPayedIndex;
            this.innerIdIndex = otherInfo.innerIdIndex;
            this.sumToUserIndex = otherInfo.sumToUserIndex;
            this.rrnIndex = otherInfo.rrnIndex;
            this.printDataIndex = otherInfo.printDataIndex;

            // The name-to-position map is taken from the same source as the fields, keeping name
            // lookups and direct field reads in agreement.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Delegates to ColumnInfo.clone and narrows the result to this type so callers get the
         * index fields without a cast.
         */
        @Override
        public final PaymentInColumnInfo clone() {
            return (PaymentInColumnInfo) super.clone();
        }

    }
    /**
     * Column positions for this proxy's table, filled by injectObjectContext from the object
     * context; every accessor reads its column number from here.
     */
    private PaymentInColumnInfo columnInfo;
    /**
     * Holds the realm, the bound row and the construction flags; it stays null until
     * injectObjectContext runs, which is why each accessor checks it first.
     */
    private ProxyState<PaymentIn> proxyState;
    /**
     * The 18 persisted field names in the same order as the columns initTable adds and the schema
     * entries createRealmObjectSchema declares.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("idUsr");
        fieldNames.add("sum");
        fieldNames.add("idCurrency");
        fieldNames.add("status");
        fieldNames.add("idAccount");
        fieldNames.add("crtime");
        fieldNames.add("doneTime");
        fieldNames.add("descr");
        fieldNames.add("idGroupDone");
        fieldNames.add("idServiceDone");
        fieldNames.add("incomeSum");
        fieldNames.add("idCurrencyIncome");
        fieldNames.add("totalPayed");
        fieldNames.add("innerId");
        fieldNames.add("sumToUser");
        fieldNames.add("rrn");
        fieldNames.add("printData");
        // Wrapped as unmodifiable so getFieldNames can hand out this one shared list without
        // callers changing it.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Proxies are constructed only after a caller has filled the object context, as at the set()
     * calls in createOrUpdateUsingJsonObject and copyOrUpdate; the context supplies the row this
     * instance binds to.
     */
    PaymentInRealmProxy() {
        // PaymentIn's constructor runs before this body, and any overridden accessor it calls
        // injects the context early, so the null check keeps the context from being injected a
        // second time.
        if (proxyState == null) {
            injectObjectContext();
        }
        // From here on isUnderConstruction is false, so setters take the managed branch with
        // checkIfValid and realmSet$id throws on any call.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column positions, default-value flag and excluded fields from the
     * shared object context into a fresh ProxyState. It reads whatever the context currently
     * holds, so it has to run while a caller's set() is still in effect and before that caller's
     * clear().
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with this class's column info, as the callers in
        // this file do with realm.schema.getColumnInfo(PaymentIn.class).
        this.columnInfo = (PaymentInColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PaymentIn>(PaymentIn.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Remembers whether setter calls made during construction may write into the row; when
        // false, those calls return without writing.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns the primary key of the bound row, or null when the key column holds null.
     */
    @SuppressWarnings("cast")
    public Long realmGet$id() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Confirms the realm is still usable before the row is touched; every getter and every
        // managed-branch setter repeats this check.
        proxyState.getRealm$realm().checkIfValid();
        // Row.getLong yields a primitive long and cannot express null, so the null state is tested
        // first; without this a null key would come back as a number.
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is fixed when the row is created through createObjectInternal with the key
     * value, so this setter never writes anything.
     */
    public void realmSet$id(Long value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Primary key can only be set while the object is being constructed.
        if (!proxyState.isUnderConstruction()) {
            // checkIfValid runs before the throw, so the realm state is checked first even on a
            // call that is going to fail anyway.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns idUsr as a boxed Long, with null for a null cell, by the same isNull-then-getLong
     * steps as realmGet$id.
     */
    @SuppressWarnings("cast")
    public Long realmGet$idUsr() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idUsrIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.idUsrIndex);
    }

    /**
     * Two paths: while the object is still being constructed, the write goes through the row's
     * table with a trailing true flag and only when the default-value flag allows it; after
     * construction, the realm is checked and the row is written directly. On both paths null
     * clears the cell and a value is stored as a long.
     */
    public void realmSet$idUsr(Long value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // This branch is taken only between injectObjectContext and setConstructionFinished in the
        // constructor, while PaymentIn's own construction may call setters.
        if (proxyState.isUnderConstruction()) {
            // When the context was set with acceptDefaultValue false, as in copyOrUpdate and the
            // update path of createOrUpdateUsingJsonObject, construction-time values are dropped
            // so the existing row content stays untouched.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The null case needs its own call because setLong only takes a primitive; for
                // example a null idUsr clears the cell instead of storing 0.
                row.getTable().setNull(columnInfo.idUsrIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.idUsrIndex, row.getIndex(), value, true);
            }
        } else {
            // Managed writes happen only after checkIfValid, so a setter called on an unusable
            // realm does not reach the row.
            proxyState.getRealm$realm().checkIfValid();
            // Returning right after setNull keeps the setLong below from unboxing a null Long,
            // which would throw NullPointerException.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.idUsrIndex);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.idUsrIndex, value);
        }
    }

    /**
     * sum is a string column, so unlike the numeric getters there is no isNull test; the value
     * from getString is returned as is.
     */
    @SuppressWarnings("cast")
    public String realmGet$sum() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sumIndex);
    }

    /**
     * Same two-path write as realmSet$idUsr, but a value is stored with setString; the text is
     * written as given, with no parsing into a number.
     */
    public void realmSet$sum(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sumIndex, row.getIndex(), true);
            } else {
                // The trailing true flag is passed only on this construction-time path; the
                // managed path below uses the row's own setters without it.
                row.getTable().setString(columnInfo.sumIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.sumIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.sumIndex, value);
        }
    }

    /**
     * idCurrency is stored in an INTEGER column and read back as a 64-bit long, then narrowed to
     * int. A stored 7 returns 7; a stored 4294967297 would come back as 1, since the cast keeps
     * only the low 32 bits.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$idCurrency() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idCurrencyIndex)) {
            return null;
        }
        // The (int) cast and the autoboxing to Integer happen here; null cells never reach this
        // line because of the isNull test above.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idCurrencyIndex);
    }

    /**
     * An Integer value is widened to long for setLong, so every int fits; the matching getter
     * narrows it back to int.
     */
    public void realmSet$idCurrency(Integer value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idCurrencyIndex, row.getIndex(), true);
            } else {
                // The Integer unboxes here only because the null case was handled on the line
                // before.
                row.getTable().setLong(columnInfo.idCurrencyIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.idCurrencyIndex);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.idCurrencyIndex, value);
        }
    }

    /**
     * status is read the same way as idCurrency: null for a null cell, otherwise the stored long
     * narrowed to an int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$status() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.statusIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusIndex);
    }

    /**
     * Writes status as a long with the same construction and managed paths as the other numeric
     * setters; null clears the cell.
     */
    public void realmSet$status(Integer value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.statusIndex, row.getIndex(), true);
            } else {
                // Integer unboxing and widening to long both happen in this call, after the null
                // case has been split off.
                row.getTable().setLong(columnInfo.statusIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.statusIndex);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.statusIndex, value);
        }
    }

    /**
     * idAccount keeps the full long range, since the Long return type needs no narrowing cast.
     */
    @SuppressWarnings("cast")
    public Long realmGet$idAccount() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idAccountIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.idAccountIndex);
    }

    /**
     * Same two-path write as realmSet$idUsr; the column position comes from idAccountIndex, so a
     * swapped index would write into another field.
     */
    public void realmSet$idAccount(Long value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idAccountIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.idAccountIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.idAccountIndex);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.idAccountIndex, value);
        }
    }

    /**
     * crtime is the one DATE column; its cell is tested for null first and otherwise read back
     * through getDate.
     */
    @SuppressWarnings("cast")
    public Date realmGet$crtime() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.crtimeIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.crtimeIndex);
    }

    /**
     * Dates go through setDate on both paths; null clears the cell, which matches the nullable
     * DATE column added in initTable.
     */
    public void realmSet$crtime(Date value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.crtimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.crtimeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.crtimeIndex);
                return;
            }
            proxyState.getRow$realm().setDate(columnInfo.crtimeIndex, value);
        }
    }

    /**
     * doneTime is held in a STRING column, unlike crtime, so any text is stored and nothing checks
     * it as a time.
     */
    @SuppressWarnings("cast")
    public String realmGet$doneTime() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.doneTimeIndex);
    }

    /**
     * Same two-path string write as realmSet$sum; null clears the cell on both paths.
     */
    public void realmSet$doneTime(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.doneTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.doneTimeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.doneTimeIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.doneTimeIndex, value);
        }
    }

    /**
     * Returns the descr text straight from getString with no isNull test, as with every string
     * getter in this class.
     */
    @SuppressWarnings("cast")
    public String realmGet$descr() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descrIndex);
    }

    /**
     * Same two-path string write; during construction the value is dropped when the default-value
     * flag is false.
     */
    public void realmSet$descr(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descrIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.descrIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.descrIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.descrIndex, value);
        }
    }

    /**
     * idGroupDone lives in a STRING column even though the other id fields here are INTEGER, so it
     * is read with getString.
     */
    @SuppressWarnings("cast")
    public String realmGet$idGroupDone() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idGroupDoneIndex);
    }

    /**
     * Stored as text through setString; callers wanting a number must parse the result themselves.
     */
    public void realmSet$idGroupDone(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idGroupDoneIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.idGroupDoneIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.idGroupDoneIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.idGroupDoneIndex, value);
        }
    }

    /**
     * idServiceDone is also text, read through getString like idGroupDone.
     */
    @SuppressWarnings("cast")
    public String realmGet$idServiceDone() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idServiceDoneIndex);
    }

    /**
     * Same two-path string write as the other string setters; the managed path checks the realm
     * before writing.
     */
    public void realmSet$idServiceDone(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idServiceDoneIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.idServiceDoneIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.idServiceDoneIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.idServiceDoneIndex, value);
        }
    }

    /**
     * incomeSum is held as text, like sum and totalPayed, so its value is returned exactly as
     * stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$incomeSum() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.incomeSumIndex);
    }

    /**
     * Writes incomeSum as a string; no numeric form is checked, so any text is accepted.
     */
    public void realmSet$incomeSum(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.incomeSumIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.incomeSumIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.incomeSumIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.incomeSumIndex, value);
        }
    }

    /**
     * idCurrencyIncome is a STRING column, whereas idCurrency is an INTEGER column; the two are
     * read with different row calls.
     */
    @SuppressWarnings("cast")
    public String realmGet$idCurrencyIncome() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idCurrencyIncomeIndex);
    }

    /**
     * Same two-path string write as the other string setters, keyed by idCurrencyIncomeIndex.
     */
    public void realmSet$idCurrencyIncome(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idCurrencyIncomeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.idCurrencyIncomeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.idCurrencyIncomeIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.idCurrencyIncomeIndex, value);
        }
    }

    /**
     * totalPayed is returned as stored text via getString.
     */
    @SuppressWarnings("cast")
    public String realmGet$totalPayed() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.totalPayedIndex);
    }

    /**
     * Same two-path string write; null clears the cell instead of storing an empty string.
     */
    public void realmSet$totalPayed(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalPayedIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.totalPayedIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.totalPayedIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.totalPayedIndex, value);
        }
    }

    /**
     * innerId is a nullable INTEGER column separate from the primary key id; its null state is
     * tested before getLong.
     */
    @SuppressWarnings("cast")
    public Long realmGet$innerId() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.innerIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.innerIdIndex);
    }

    /**
     * Same two-path long write as realmSet$idUsr; unlike realmSet$id, this field may change after
     * construction.
     */
    public void realmSet$innerId(Long value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.innerIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.innerIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.innerIdIndex);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.innerIdIndex, value);
        }
    }

    /**
     * sumToUser is read as text, like the other amount-like string fields.
     */
    @SuppressWarnings("cast")
    public String realmGet$sumToUser() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sumToUserIndex);
    }

    /**
     * Same two-path string write, keyed by sumToUserIndex.
     */
    public void realmSet$sumToUser(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sumToUserIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sumToUserIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.sumToUserIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.sumToUserIndex, value);
        }
    }

    /**
     * rrn is a STRING column returned through getString without an isNull test.
     */
    @SuppressWarnings("cast")
    public String realmGet$rrn() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rrnIndex);
    }

    /**
     * Same two-path string write as the other string setters.
     */
    public void realmSet$rrn(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rrnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.rrnIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.rrnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.rrnIndex, value);
        }
    }

    /**
     * printData is a STRING column and the last of the 18 persisted fields.
     */
    @SuppressWarnings("cast")
    public String realmGet$printData() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.printDataIndex);
    }

    /**
     * Same two-path string write; this is the last setter that copy, update and createDetachedCopy
     * call.
     */
    public void realmSet$printData(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.printDataIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.printDataIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.printDataIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.printDataIndex, value);
        }
    }

    /**
     * Returns the PaymentIn entry of the schema, declaring all 18 properties first when the schema
     * does not yet have one. An existing entry is returned unchanged, with no check that its
     * properties match these.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        final RealmObjectSchema realmObjectSchema;
        // Properties are declared only on first creation; a second call finds "PaymentIn" and
        // takes the else branch, so fields are never added twice.
        if (!realmSchema.contains("PaymentIn")) {
            realmObjectSchema = realmSchema.create("PaymentIn");
            // id is the only property whose first two flags are true; every other property below
            // passes false for all three flags.
            realmObjectSchema.add(new Property("id", RealmFieldType.INTEGER, true, true, false));
            realmObjectSchema.add(new Property("idUsr", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("sum", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("idCurrency", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("status", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("idAccount", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("crtime", RealmFieldType.DATE, false, false, false));
            realmObjectSchema.add(new Property("doneTime", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("descr", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("idGroupDone", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("idServiceDone", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("incomeSum", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("idCurrencyIncome", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("totalPayed", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("innerId", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("sumToUser", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("rrn", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("printData", RealmFieldType.STRING, false, false, false));
        } else {
            // Reuses the existing entry as is; differences from the declarations above are not
            // detected here but by validateTable.
            realmObjectSchema = realmSchema.get("PaymentIn");
        }
        return realmObjectSchema;
    }

    /**
     * Creates the table with its 18 columns, a search index and the primary key on first use, and
     * otherwise returns the existing table without changing it.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        final Table table;
        // The table name has the "class_" prefix, the same literal that validateTable and
        // getTableName use; changing one without the others breaks the lookup.
        if (!sharedRealm.hasTable("class_PaymentIn")) {
            table = sharedRealm.getTable("class_PaymentIn");
            // Every column is added with the flag true, and validateTable later rejects any of
            // these columns that is not nullable, so the two must change together.
            table.addColumn(RealmFieldType.INTEGER, "id", true);
            table.addColumn(RealmFieldType.INTEGER, "idUsr", true);
            table.addColumn(RealmFieldType.STRING, "sum", true);
            table.addColumn(RealmFieldType.INTEGER, "idCurrency", true);
            table.addColumn(RealmFieldType.INTEGER, "status", true);
            table.addColumn(RealmFieldType.INTEGER, "idAccount", true);
            table.addColumn(RealmFieldType.DATE, "crtime", true);
            table.addColumn(RealmFieldType.STRING, "doneTime", true);
            table.addColumn(RealmFieldType.STRING, "descr", true);
            table.addColumn(RealmFieldType.STRING, "idGroupDone", true);
            table.addColumn(RealmFieldType.STRING, "idServiceDone", true);
            table.addColumn(RealmFieldType.STRING, "incomeSum", true);
            table.addColumn(RealmFieldType.STRING, "idCurrencyIncome", true);
            table.addColumn(RealmFieldType.STRING, "totalPayed", true);
            table.addColumn(RealmFieldType.INTEGER, "innerId", true);
            table.addColumn(RealmFieldType.STRING, "sumToUser", true);
            table.addColumn(RealmFieldType.STRING, "rrn", true);
            table.addColumn(RealmFieldType.STRING, "printData", true);
            // validateTable requires a search index on id, so dropping this line would make every
            // later open of the file fail validation.
            table.addSearchIndex(table.getColumnIndex("id"));
            // The primary key is set by column name after all columns exist; the lookups in
            // copyOrUpdate and insert rely on table.getPrimaryKey pointing at id.
            table.setPrimaryKey("id");
        } else {
            // An existing table is returned without being checked or altered here.
            table = sharedRealm.getTable("class_PaymentIn");
        }
        return table;
    }

    /**
     * Checks an existing table against the 18 fields this proxy expects and returns the column
     * positions to use. Any mismatch throws RealmMigrationNeededException carrying the realm path;
     * extra columns are tolerated only when allowExtraColumns is true.
     */
    public static PaymentInColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // A missing table fails at once, before any column is read.
        if (!sharedRealm.hasTable("class_PaymentIn")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'PaymentIn' class is missing from the schema for this Realm.");
        }
        final Table table = sharedRealm.getTable("class_PaymentIn");
        // The count includes any extra columns, so it is compared against the exact expected 18.
        final long columnCount = table.getColumnCount();
        if (columnCount != 18) {
            // Fewer columns always fail, whatever allowExtraColumns says; for example 17 columns
            // throw here.
            if (columnCount < 18) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 18 but was " + columnCount);
            }
            // With 19 columns and allowExtraColumns true, the surplus is only logged at debug
            // level and the checks continue; with it false the same table throws.
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 18 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 18 but was " + columnCount);
            }
        }
        // Builds a name-to-type map over all columns, extras included, so each field check below
        // is a hash lookup by name.
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column positions are resolved from the actual table before the per-field checks, so the
        // nullability tests below look at the real positions rather than declaration order.
        final PaymentInColumnInfo columnInfo = new PaymentInColumnInfo(sharedRealm.getPath(), table);

        // Each field is checked in three steps in the same order: present, right type, nullable;
        // the first failing step throws and the remaining fields are not checked.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Both Long and Integer model fields map to INTEGER columns; only the type name in the
        // message differs, 'Long' here and 'Integer' for idCurrency and status.
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        // The id column must accept null, matching the nullable column initTable creates and the
        // null-key lookups in copyOrUpdate and insert.
        if (!table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // id must be the table's primary key, otherwise the lookup-by-key used by the update and
        // insert paths would search a different column.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index on id is required too, matching addSearchIndex in initTable.
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // From here on each remaining field gets the same three-step check as id, without the
        // primary-key and index checks.
        if (!columnTypes.containsKey("idUsr")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idUsr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idUsr") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'idUsr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idUsrIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idUsr' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'idUsr' or migrate using RealmObjectSchema.setNullable().");
        }
        // String fields are checked against STRING, and their nullability failure uses a different
        // message from the numeric fields.
        if (!columnTypes.containsKey("sum")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sum") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'sum' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sumIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sum' is required. Either set @Required to field 'sum' or migrate using RealmObjectSchema.setNullable().");
        }
        // idCurrency and status are Integer in the model but still require an INTEGER column.
        if (!columnTypes.containsKey("idCurrency")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idCurrency' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idCurrency") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'idCurrency' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idCurrencyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idCurrency' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'idCurrency' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'status' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'status' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'status' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("idAccount")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idAccount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idAccount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'idAccount' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idAccountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idAccount' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'idAccount' or migrate using RealmObjectSchema.setNullable().");
        }
        // crtime is the only field checked against DATE.
        if (!columnTypes.containsKey("crtime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'crtime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("crtime") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Date' for field 'crtime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.crtimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'crtime' is required. Either set @Required to field 'crtime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("doneTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'doneTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("doneTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'doneTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.doneTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'doneTime' is required. Either set @Required to field 'doneTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("descr")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'descr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("descr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'descr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descrIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'descr' is required. Either set @Required to field 'descr' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("idGroupDone")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idGroupDone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idGroupDone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'idGroupDone' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idGroupDoneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idGroupDone' is required. Either set @Required to field 'idGroupDone' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("idServiceDone")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idServiceDone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idServiceDone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'idServiceDone' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idServiceDoneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idServiceDone' is required. Either set @Required to field 'idServiceDone' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("incomeSum")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'incomeSum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("incomeSum") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'incomeSum' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.incomeSumIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'incomeSum' is required. Either set @Required to field 'incomeSum' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("idCurrencyIncome")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idCurrencyIncome' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idCurrencyIncome") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'idCurrencyIncome' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idCurrencyIncomeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idCurrencyIncome' is required. Either set @Required to field 'idCurrencyIncome' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("totalPayed")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'totalPayed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("totalPayed") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'totalPayed' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.totalPayedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'totalPayed' is required. Either set @Required to field 'totalPayed' or migrate using RealmObjectSchema.setNullable().");
        }
        // innerId is an ordinary nullable INTEGER column; only id carries the primary-key and
        // index requirements.
        if (!columnTypes.containsKey("innerId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'innerId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("innerId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'innerId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.innerIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'innerId' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'innerId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sumToUser")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sumToUser' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sumToUser") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'sumToUser' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sumToUserIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sumToUser' is required. Either set @Required to field 'sumToUser' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("rrn")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'rrn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rrn") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'rrn' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.rrnIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'rrn' is required. Either set @Required to field 'rrn' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("printData")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'printData' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("printData") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'printData' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.printDataIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'printData' is required. Either set @Required to field 'printData' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reaching here means all 18 fields passed; the returned positions are the ones the
        // proxies then use for every access.
        return columnInfo;
    }

    /**
     * Same table name literal as in initTable and validateTable.
     */
    public static String getTableName() {
        return "class_PaymentIn";
    }

    /**
     * Returns the one shared unmodifiable list rather than a new copy on each call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a managed PaymentIn from a JSONObject. With update true, an existing row
     * with the same id is rebound and modified; otherwise a new row is created with the key from
     * JSON. Afterwards each field key present in the JSON is written, and keys that are absent
     * leave the row's current value alone.
     */
    @SuppressWarnings("cast")
    public static PaymentIn createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created from JSON.
        final List<String> excludeFields = Collections.emptyList();
        PaymentIn obj = null;
        // The lookup by key happens only when update is true; with update false a duplicate id
        // goes straight to createObjectInternal below.
        if (update) {
            Table table = realm.getTable(PaymentIn.class);
            final long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so update=true with no "id"
            // searches for a row whose key is null; if none is found, the has check further down
            // throws.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // A match means the object is rebound to that row instead of creating a new one.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false keeps any construction-time setter calls from
                    // overwriting the existing row's values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(PaymentIn.class), false, Collections.<String> emptyList());
                    // The constructor reads the context filled on the line above, so the set call
                    // must come before it.
                    obj = new io.realm.PaymentInRealmProxy();
                } finally {
                    // The context is cleared even when construction throws, so a later proxy on
                    // the same context does not pick up this row.
                    objectContext.clear();
                }
            }
        }
        // Reached with update false, or with update true when no row matched the key.
        if (obj == null) {
            // A new row needs its key at creation, so JSON without "id" is rejected here.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            // An explicit JSON null key creates a row whose primary key is null, which the
            // nullable id column permits.
            if (json.isNull("id")) {
                obj = (io.realm.PaymentInRealmProxy) realm.createObjectInternal(PaymentIn.class, null, true, excludeFields);
            } else {
                // getLong reads the key; a non-numeric "id" makes org.json throw JSONException out
                // of this method.
                obj = (io.realm.PaymentInRealmProxy) realm.createObjectInternal(PaymentIn.class, json.getLong("id"), true, excludeFields);
            }
        }
        // Each field follows the same pattern: skip when the key is absent, write null for JSON
        // null, otherwise convert with the matching org.json getter and write through the proxy's
        // managed setter.
        if (json.has("idUsr")) {
            if (json.isNull("idUsr")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$idUsr(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$idUsr((long) json.getLong("idUsr"));
            }
        }
        if (json.has("sum")) {
            if (json.isNull("sum")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$sum(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$sum((String) json.getString("sum"));
            }
        }
        if (json.has("idCurrency")) {
            if (json.isNull("idCurrency")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$idCurrency(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$idCurrency((int) json.getInt("idCurrency"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$status(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$status((int) json.getInt("status"));
            }
        }
        if (json.has("idAccount")) {
            if (json.isNull("idAccount")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$idAccount(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$idAccount((long) json.getLong("idAccount"));
            }
        }
        // crtime accepts either form: a string goes through JsonUtils.stringToDate, anything else
        // is read with getLong as milliseconds since the epoch.
        if (json.has("crtime")) {
            if (json.isNull("crtime")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$crtime(null);
            } else {
                // The raw value is fetched once to decide which conversion applies; for example 0
                // becomes the epoch date, while a text value is parsed as a date string.
                Object timestamp = json.get("crtime");
                if (timestamp instanceof String) {
                    ((PaymentInRealmProxyInterface) obj).realmSet$crtime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$crtime(new Date(json.getLong("crtime")));
                }
            }
        }
        if (json.has("doneTime")) {
            if (json.isNull("doneTime")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$doneTime(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$doneTime((String) json.getString("doneTime"));
            }
        }
        if (json.has("descr")) {
            if (json.isNull("descr")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$descr(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$descr((String) json.getString("descr"));
            }
        }
        if (json.has("idGroupDone")) {
            if (json.isNull("idGroupDone")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$idGroupDone(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$idGroupDone((String) json.getString("idGroupDone"));
            }
        }
        if (json.has("idServiceDone")) {
            if (json.isNull("idServiceDone")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$idServiceDone(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$idServiceDone((String) json.getString("idServiceDone"));
            }
        }
        if (json.has("incomeSum")) {
            if (json.isNull("incomeSum")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$incomeSum(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$incomeSum((String) json.getString("incomeSum"));
            }
        }
        if (json.has("idCurrencyIncome")) {
            if (json.isNull("idCurrencyIncome")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$idCurrencyIncome(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$idCurrencyIncome((String) json.getString("idCurrencyIncome"));
            }
        }
        if (json.has("totalPayed")) {
            if (json.isNull("totalPayed")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$totalPayed(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$totalPayed((String) json.getString("totalPayed"));
            }
        }
        if (json.has("innerId")) {
            if (json.isNull("innerId")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$innerId(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$innerId((long) json.getLong("innerId"));
            }
        }
        if (json.has("sumToUser")) {
            if (json.isNull("sumToUser")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$sumToUser(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$sumToUser((String) json.getString("sumToUser"));
            }
        }
        if (json.has("rrn")) {
            if (json.isNull("rrn")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$rrn(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$rrn((String) json.getString("rrn"));
            }
        }
        if (json.has("printData")) {
            if (json.isNull("printData")) {
                ((PaymentInRealmProxyInterface) obj).realmSet$printData(null);
            } else {
                ((PaymentInRealmProxyInterface) obj).realmSet$printData((String) json.getString("printData"));
            }
        }
        // The returned object is managed: either the rebound row or the newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from a streaming reader into an unmanaged PaymentIn, then copies it
     * into the realm. Unlike the JSONObject variant it always creates, through copyToRealm, and it
     * needs the whole object read before the key is known.
     */
    @TargetApi(11)
    public static PaymentIn createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether "id" appeared at all; a JSON null id still counts as present.
        boolean jsonHasPrimaryKey = false;
        // A plain PaymentIn, not a proxy, so the setters below go to the model's own accessors and
        // no row exists yet.
        final PaymentIn obj = new PaymentIn();
        // The reader must be positioned at the start of an object; beginObject and the endObject
        // below bracket the loop.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names are matched exactly and case-sensitively; each branch consumes exactly one
            // value so the reader stays aligned with the next name.
            if (name.equals("id")) {
                // A JSON null still has to be consumed with skipValue, otherwise the next nextName
                // call would find the null instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$id((long) reader.nextLong());
                }
                // Set after the value has been consumed, for both the null and the numeric case.
                jsonHasPrimaryKey = true;
            } else if (name.equals("idUsr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$idUsr(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$idUsr((long) reader.nextLong());
                }
            } else if (name.equals("sum")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$sum(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$sum((String) reader.nextString());
                }
            } else if (name.equals("idCurrency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$idCurrency(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$idCurrency((int) reader.nextInt());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$status(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$status((int) reader.nextInt());
                }
            } else if (name.equals("idAccount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$idAccount(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$idAccount((long) reader.nextLong());
                }
            } else if (name.equals("crtime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$crtime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // A numeric crtime is read as milliseconds since the epoch.
                    long timestamp = reader.nextLong();
                    // Negative timestamps are ignored and leave crtime unset: -5 writes nothing,
                    // while 0 sets the epoch date.
                    if (timestamp > -1) {
                        ((PaymentInRealmProxyInterface) obj).realmSet$crtime(new Date(timestamp));
                    }
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$crtime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("doneTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$doneTime(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$doneTime((String) reader.nextString());
                }
            } else if (name.equals("descr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$descr(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$descr((String) reader.nextString());
                }
            } else if (name.equals("idGroupDone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$idGroupDone(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$idGroupDone((String) reader.nextString());
                }
            } else if (name.equals("idServiceDone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$idServiceDone(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$idServiceDone((String) reader.nextString());
                }
            } else if (name.equals("incomeSum")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$incomeSum(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$incomeSum((String) reader.nextString());
                }
            } else if (name.equals("idCurrencyIncome")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$idCurrencyIncome(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$idCurrencyIncome((String) reader.nextString());
                }
            } else if (name.equals("totalPayed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$totalPayed(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$totalPayed((String) reader.nextString());
                }
            } else if (name.equals("innerId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$innerId(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$innerId((long) reader.nextLong());
                }
            } else if (name.equals("sumToUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$sumToUser(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$sumToUser((String) reader.nextString());
                }
            } else if (name.equals("rrn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$rrn(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$rrn((String) reader.nextString());
                }
            } else if (name.equals("printData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PaymentInRealmProxyInterface) obj).realmSet$printData(null);
                } else {
                    ((PaymentInRealmProxyInterface) obj).realmSet$printData((String) reader.nextString());
                }
            } else {
                // Unknown names have their values skipped so the loop can continue with the next
                // name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is positioned after this object for the caller.
        reader.endObject();
        // The key check runs only after the whole object is read, because "id" may appear anywhere
        // among the names.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm creates the managed row from the unmanaged object built above, which is then
        // left unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed PaymentIn equal to the given one. Objects already managed by this realm
     * are returned as they are; with update true an existing row with the same id is overwritten
     * field by field, otherwise a new row is created through copy. The cache maps source objects
     * to their managed result so repeated sources resolve to one row.
     */
    public static PaymentIn copyOrUpdate(Realm realm, PaymentIn object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy whose realm belongs to another thread is refused outright, before the cache is
        // consulted.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same realm path means the object already lives in this realm, so no copy is made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this copy operation returns its earlier managed result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PaymentIn) cachedRealmObject;
        } else {
            PaymentIn realmObject = null;
            // canUpdate starts as the caller's update flag and is cleared below when no row with
            // this key exists.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(PaymentIn.class);
                long pkColumnIndex = table.getPrimaryKey();
                // The key is read through the interface so both a plain PaymentIn and a proxy from
                // another realm work here.
                Number value = ((PaymentInRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstLong(pkColumnIndex, value.longValue());
                }
                // A matching row is rebound as a proxy rather than recreated, keeping its row
                // index.
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // acceptDefaultValue false keeps construction-time setter calls from
                        // touching the existing row before update copies the fields.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(PaymentIn.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.PaymentInRealmProxy();
                        // The cache entry is added before update runs, so the source resolves to
                        // this row during the rest of the operation.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // The context is cleared in finally so a failure during construction does
                        // not leave this row in it.
                        objectContext.clear();
                    }
                } else {
                    // No existing row: fall back to copy, which creates one with this key.
                    canUpdate = false;
                }
            }

            // The update flag is still passed to copy so it matches copy's signature, but the
            // choice of path is made here.
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new managed row keyed by the source's id and copies the other 17 fields into it. A
     * source already in the cache returns its earlier result instead.
     */
    public static PaymentIn copy(Realm realm, PaymentIn newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This check matters when copy is reached directly rather than through copyOrUpdate, which
        // checks the cache too.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PaymentIn) cachedRealmObject;
        } else {
            // The key is fixed at creation, since realmSet$id refuses changes afterwards; false is
            // passed as the third argument here, whereas the JSON path passes true.
            PaymentIn realmObject = realm.createObjectInternal(PaymentIn.class, ((PaymentInRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // The new object is cached before its fields are filled, so later lookups of this
            // source during the same operation find it.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((PaymentInRealmProxyInterface) realmObject).realmSet$idUsr(((PaymentInRealmProxyInterface) newObject).realmGet$idUsr());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$sum(((PaymentInRealmProxyInterface) newObject).realmGet$sum());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$idCurrency(((PaymentInRealmProxyInterface) newObject).realmGet$idCurrency());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$status(((PaymentInRealmProxyInterface) newObject).realmGet$status());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$idAccount(((PaymentInRealmProxyInterface) newObject).realmGet$idAccount());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$crtime(((PaymentInRealmProxyInterface) newObject).realmGet$crtime());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$doneTime(((PaymentInRealmProxyInterface) newObject).realmGet$doneTime());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$descr(((PaymentInRealmProxyInterface) newObject).realmGet$descr());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$idGroupDone(((PaymentInRealmProxyInterface) newObject).realmGet$idGroupDone());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$idServiceDone(((PaymentInRealmProxyInterface) newObject).realmGet$idServiceDone());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$incomeSum(((PaymentInRealmProxyInterface) newObject).realmGet$incomeSum());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$idCurrencyIncome(((PaymentInRealmProxyInterface) newObject).realmGet$idCurrencyIncome());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$totalPayed(((PaymentInRealmProxyInterface) newObject).realmGet$totalPayed());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$innerId(((PaymentInRealmProxyInterface) newObject).realmGet$innerId());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$sumToUser(((PaymentInRealmProxyInterface) newObject).realmGet$sumToUser());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$rrn(((PaymentInRealmProxyInterface) newObject).realmGet$rrn());
            ((PaymentInRealmProxyInterface) realmObject).realmSet$printData(((PaymentInRealmProxyInterface) newObject).realmGet$printData());
            // Every field setter above ran on the managed branch, writing straight into the new
            // row.
            return realmObject;
        }
    }

    /**
     * Writes one object into the table through native calls without creating a proxy, and returns
     * its row index. The key must be new: a row with the same id makes this throw. Null fields are
     * skipped, leaving the new row's cell as created.
     */
    public static long insert(Realm realm, PaymentIn object, Map<RealmModel, Long> cache) {
        // An object already managed by this realm is not copied; its existing row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PaymentIn.class);
        // The native pointer lets the static Table.native* calls below write cells directly.
        long tableNativePtr = table.getNativeTablePointer();
        PaymentInColumnInfo columnInfo = (PaymentInColumnInfo) realm.schema.getColumnInfo(PaymentIn.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((PaymentInRealmProxyInterface) object).realmGet$id();
        // A null key is searched with the null lookup because nativeFindFirstInt takes a primitive
        // value.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((PaymentInRealmProxyInterface) object).realmGet$id());
        }
        // NO_MATCH means the key is free, so a new row is added with it; the key is set at row
        // creation, like createObjectInternal does.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((PaymentInRealmProxyInterface) object).realmGet$id(), false);
        } else {
            // A row with this key already exists, so insert refuses rather than overwriting;
            // insertOrUpdate is the variant that reuses the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recording the row index lets callers map the source object to the row it was written to.
        cache.put(object, rowIndex);
        // Numeric fields are read as Number and written with longValue, so Integer fields like
        // idCurrency are widened to long on the way.
        Number idUsrValue = ((PaymentInRealmProxyInterface) object).realmGet$idUsr();
        if (idUsrValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idUsrIndex, rowIndex, idUsrValue.longValue(), false);
        }
        String realmGet$sum = ((PaymentInRealmProxyInterface) object).realmGet$sum();
        if (realmGet$sum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sumIndex, rowIndex, realmGet$sum, false);
        }
        Number idCurrencyValue = ((PaymentInRealmProxyInterface) object).realmGet$idCurrency();
        if (idCurrencyValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, idCurrencyValue.longValue(), false);
        }
        Number statusValue = ((PaymentInRealmProxyInterface) object).realmGet$status();
        if (statusValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, statusValue.longValue(), false);
        }
        Number idAccountValue = ((PaymentInRealmProxyInterface) object).realmGet$idAccount();
        if (idAccountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idAccountIndex, rowIndex, idAccountValue.longValue(), false);
        }
        java.util.Date realmGet$crtime = ((PaymentInRealmProxyInterface) object).realmGet$crtime();
        if (realmGet$crtime != null) {
            // The Date is stored through its millisecond value from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.crtimeIndex, rowIndex, realmGet$crtime.getTime(), false);
        }
        String realmGet$doneTime = ((PaymentInRealmProxyInterface) object).realmGet$doneTime();
        if (realmGet$doneTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.doneTimeIndex, rowIndex, realmGet$doneTime, false);
        }
        String realmGet$descr = ((PaymentInRealmProxyInterface) object).realmGet$descr();
        if (realmGet$descr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descrIndex, rowIndex, realmGet$descr, false);
        }
        String realmGet$idGroupDone = ((PaymentInRealmProxyInterface) object).realmGet$idGroupDone();
        if (realmGet$idGroupDone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idGroupDoneIndex, rowIndex, realmGet$idGroupDone, false);
        }
        String realmGet$idServiceDone = ((PaymentInRealmProxyInterface) object).realmGet$idServiceDone();
        if (realmGet$idServiceDone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idServiceDoneIndex, rowIndex, realmGet$idServiceDone, false);
        }
        String realmGet$incomeSum = ((PaymentInRealmProxyInterface) object).realmGet$incomeSum();
        if (realmGet$incomeSum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.incomeSumIndex, rowIndex, realmGet$incomeSum, false);
        }
        String realmGet$idCurrencyIncome = ((PaymentInRealmProxyInterface) object).realmGet$idCurrencyIncome();
        if (realmGet$idCurrencyIncome != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idCurrencyIncomeIndex, rowIndex, realmGet$idCurrencyIncome, false);
        }
        String realmGet$totalPayed = ((PaymentInRealmProxyInterface) object).realmGet$totalPayed();
        if (realmGet$totalPayed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalPayedIndex, rowIndex, realmGet$totalPayed, false);
        }
        Number innerIdValue = ((PaymentInRealmProxyInterface) object).realmGet$innerId();
        if (innerIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.innerIdIndex, rowIndex, innerIdValue.longValue(), false);
        }
        String realmGet$sumToUser = ((PaymentInRealmProxyInterface) object).realmGet$sumToUser();
        if (realmGet$sumToUser != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sumToUserIndex, rowIndex, realmGet$sumToUser, false);
        }
        String realmGet$rrn = ((PaymentInRealmProxyInterface) object).realmGet$rrn();
        if (realmGet$rrn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rrnIndex, rowIndex, realmGet$rrn, false);
        }
        String realmGet$printData = ((PaymentInRealmProxyInterface) object).realmGet$printData();
        if (realmGet$printData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.printDataIndex, rowIndex, realmGet$printData, false);
        }
        // The row index of the newly added row.
        return rowIndex;
    }

    /**
     * Inserts many objects with the same per-object steps as the single insert, fetching the
     * table, native pointer, column positions and key column only once for the whole batch. Every
     * element has to be a PaymentIn, or the cast below throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PaymentIn.class);
        long tableNativePtr = table.getNativeTablePointer();
        PaymentInColumnInfo columnInfo = (PaymentInColumnInfo) realm.schema.getColumnInfo(PaymentIn.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            PaymentIn object = (PaymentIn) objects.next();
            // Objects already in the cache are skipped, so the same instance listed twice is
            // written only once and does not trip the duplicate-key check.
            if(!cache.containsKey(object)) {
                // Already-managed objects of this realm are only recorded in the cache with their
                // existing row index, then skipped.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = ((PaymentInRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((PaymentInRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((PaymentInRealmProxyInterface) object).realmGet$id(), false);
                } else {
                    // A key that is already in the table stops the batch with an exception; rows
                    // written before it stay written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the fields are written, matching the single-object insert.
                cache.put(object, rowIndex);
                Number idUsrValue = ((PaymentInRealmProxyInterface) object).realmGet$idUsr();
                if (idUsrValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idUsrIndex, rowIndex, idUsrValue.longValue(), false);
                }
                String realmGet$sum = ((PaymentInRealmProxyInterface) object).realmGet$sum();
                if (realmGet$sum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sumIndex, rowIndex, realmGet$sum, false);
                }
                Number idCurrencyValue = ((PaymentInRealmProxyInterface) object).realmGet$idCurrency();
                if (idCurrencyValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, idCurrencyValue.longValue(), false);
                }
                Number statusValue = ((PaymentInRealmProxyInterface) object).realmGet$status();
                if (statusValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, statusValue.longValue(), false);
                }
                Number idAccountValue = ((PaymentInRealmProxyInterface) object).realmGet$idAccount();
                if (idAccountValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idAccountIndex, rowIndex, idAccountValue.longValue(), false);
                }
                java.util.Date realmGet$crtime = ((PaymentInRealmProxyInterface) object).realmGet$crtime();
                if (realmGet$crtime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.crtimeIndex, rowIndex, realmGet$crtime.getTime(), false);
                }
                String realmGet$doneTime = ((PaymentInRealmProxyInterface) object).realmGet$doneTime();
                if (realmGet$doneTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.doneTimeIndex, rowIndex, realmGet$doneTime, false);
                }
                String realmGet$descr = ((PaymentInRealmProxyInterface) object).realmGet$descr();
                if (realmGet$descr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descrIndex, rowIndex, realmGet$descr, false);
                }
                String realmGet$idGroupDone = ((PaymentInRealmProxyInterface) object).realmGet$idGroupDone();
                if (realmGet$idGroupDone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idGroupDoneIndex, rowIndex, realmGet$idGroupDone, false);
                }
                String realmGet$idServiceDone = ((PaymentInRealmProxyInterface) object).realmGet$idServiceDone();
                if (realmGet$idServiceDone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idServiceDoneIndex, rowIndex, realmGet$idServiceDone, false);
                }
                String realmGet$incomeSum = ((PaymentInRealmProxyInterface) object).realmGet$incomeSum();
                if (realmGet$incomeSum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.incomeSumIndex, rowIndex, realmGet$incomeSum, false);
                }
                String realmGet$idCurrencyIncome = ((PaymentInRealmProxyInterface) object).realmGet$idCurrencyIncome();
                if (realmGet$idCurrencyIncome != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idCurrencyIncomeIndex, rowIndex, realmGet$idCurrencyIncome, false);
                }
                String realmGet$totalPayed = ((PaymentInRealmProxyInterface) object).realmGet$totalPayed();
                if (realmGet$totalPayed != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.totalPayedIndex, rowIndex, realmGet$totalPayed, false);
                }
                Number innerIdValue = ((PaymentInRealmProxyInterface) object).realmGet$innerId();
                if (innerIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.innerIdIndex, rowIndex, innerIdValue.longValue(), false);
                }
                String realmGet$sumToUser = ((PaymentInRealmProxyInterface) object).realmGet$sumToUser();
                if (realmGet$sumToUser != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sumToUserIndex, rowIndex, realmGet$sumToUser, false);
                }
                String realmGet$rrn = ((PaymentInRealmProxyInterface) object).realmGet$rrn();
                if (realmGet$rrn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rrnIndex, rowIndex, realmGet$rrn, false);
                }
                String realmGet$printData = ((PaymentInRealmProxyInterface) object).realmGet$printData();
                if (realmGet$printData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.printDataIndex, rowIndex, realmGet$printData, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused instead of causing an error, and null
     * fields are written as null so the row ends up matching the object exactly.
     */
    public static long insertOrUpdate(Realm realm, PaymentIn object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PaymentIn.class);
        long tableNativePtr = table.getNativeTablePointer();
        PaymentInColumnInfo columnInfo = (PaymentInColumnInfo) realm.schema.getColumnInfo(PaymentIn.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((PaymentInRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((PaymentInRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing key adds a row; an existing key falls through and its row is overwritten
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((PaymentInRealmProxyInterface) object).realmGet$id(), false);
        }
        cache.put(object, rowIndex);
        Number idUsrValue = ((PaymentInRealmProxyInterface) object).realmGet$idUsr();
        if (idUsrValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idUsrIndex, rowIndex, idUsrValue.longValue(), false);
        } else {
            // Writing null explicitly clears old values on a reused row: a row holding idUsr 12
            // gets a null cell when the object's idUsr is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.idUsrIndex, rowIndex, false);
        }
        String realmGet$sum = ((PaymentInRealmProxyInterface) object).realmGet$sum();
        if (realmGet$sum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sumIndex, rowIndex, realmGet$sum, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sumIndex, rowIndex, false);
        }
        Number idCurrencyValue = ((PaymentInRealmProxyInterface) object).realmGet$idCurrency();
        if (idCurrencyValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, idCurrencyValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, false);
        }
        Number statusValue = ((PaymentInRealmProxyInterface) object).realmGet$status();
        if (statusValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, statusValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
        }
        Number idAccountValue = ((PaymentInRealmProxyInterface) object).realmGet$idAccount();
        if (idAccountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idAccountIndex, rowIndex, idAccountValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idAccountIndex, rowIndex, false);
        }
        java.util.Date realmGet$crtime = ((PaymentInRealmProxyInterface) object).realmGet$crtime();
        if (realmGet$crtime != null) {
            // A non-null date is stored as milliseconds; a null date clears the cell on the else
            // branch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.crtimeIndex, rowIndex, realmGet$crtime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.crtimeIndex, rowIndex, false);
        }
        String realmGet$doneTime = ((PaymentInRealmProxyInterface) object).realmGet$doneTime();
        if (realmGet$doneTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.doneTimeIndex, rowIndex, realmGet$doneTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.doneTimeIndex, rowIndex, false);
        }
        String realmGet$descr = ((PaymentInRealmProxyInterface) object).realmGet$descr();
        if (realmGet$descr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descrIndex, rowIndex, realmGet$descr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descrIndex, rowIndex, false);
        }
        String realmGet$idGroupDone = ((PaymentInRealmProxyInterface) object).realmGet$idGroupDone();
        if (realmGet$idGroupDone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idGroupDoneIndex, rowIndex, realmGet$idGroupDone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idGroupDoneIndex, rowIndex, false);
        }
        String realmGet$idServiceDone = ((PaymentInRealmProxyInterface) object).realmGet$idServiceDone();
        if (realmGet$idServiceDone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idServiceDoneIndex, rowIndex, realmGet$idServiceDone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idServiceDoneIndex, rowIndex, false);
        }
        String realmGet$incomeSum = ((PaymentInRealmProxyInterface) object).realmGet$incomeSum();
        if (realmGet$incomeSum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.incomeSumIndex, rowIndex, realmGet$incomeSum, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.incomeSumIndex, rowIndex, false);
        }
        String realmGet$idCurrencyIncome = ((PaymentInRealmProxyInterface) object).realmGet$idCurrencyIncome();
        if (realmGet$idCurrencyIncome != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idCurrencyIncomeIndex, rowIndex, realmGet$idCurrencyIncome, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idCurrencyIncomeIndex, rowIndex, false);
        }
        String realmGet$totalPayed = ((PaymentInRealmProxyInterface) object).realmGet$totalPayed();
        if (realmGet$totalPayed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalPayedIndex, rowIndex, realmGet$totalPayed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalPayedIndex, rowIndex, false);
        }
        Number innerIdValue = ((PaymentInRealmProxyInterface) object).realmGet$innerId();
        if (innerIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.innerIdIndex, rowIndex, innerIdValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.innerIdIndex, rowIndex, false);
        }
        String realmGet$sumToUser = ((PaymentInRealmProxyInterface) object).realmGet$sumToUser();
        if (realmGet$sumToUser != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sumToUserIndex, rowIndex, realmGet$sumToUser, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sumToUserIndex, rowIndex, false);
        }
        String realmGet$rrn = ((PaymentInRealmProxyInterface) object).realmGet$rrn();
        if (realmGet$rrn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rrnIndex, rowIndex, realmGet$rrn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rrnIndex, rowIndex, false);
        }
        String realmGet$printData = ((PaymentInRealmProxyInterface) object).realmGet$printData();
        if (realmGet$printData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.printDataIndex, rowIndex, realmGet$printData, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.printDataIndex, rowIndex, false);
        }
        // Either the existing row's index or the newly added one.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, sharing table lookups across all objects and applying the same
     * overwrite-including-nulls writes to each one not already in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PaymentIn.class);
        long tableNativePtr = table.getNativeTablePointer();
        PaymentInColumnInfo columnInfo = (PaymentInColumnInfo) realm.schema.getColumnInfo(PaymentIn.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            PaymentIn object = (PaymentIn) objects.next();
            // Cached objects are skipped, so repeated instances in the iterator are written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = ((PaymentInRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((PaymentInRealmProxyInterface) object).realmGet$id());
                }
                // Existing keys reuse their row; a new key gets a new row, and then all 17 non-key
                // fields are overwritten.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((PaymentInRealmProxyInterface) object).realmGet$id(), false);
                }
                cache.put(object, rowIndex);
                Number idUsrValue = ((PaymentInRealmProxyInterface) object).realmGet$idUsr();
                if (idUsrValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idUsrIndex, rowIndex, idUsrValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idUsrIndex, rowIndex, false);
                }
                String realmGet$sum = ((PaymentInRealmProxyInterface) object).realmGet$sum();
                if (realmGet$sum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sumIndex, rowIndex, realmGet$sum, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sumIndex, rowIndex, false);
                }
                Number idCurrencyValue = ((PaymentInRealmProxyInterface) object).realmGet$idCurrency();
                if (idCurrencyValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, idCurrencyValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, false);
                }
                Number statusValue = ((PaymentInRealmProxyInterface) object).realmGet$status();
                if (statusValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, statusValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
                }
                Number idAccountValue = ((PaymentInRealmProxyInterface) object).realmGet$idAccount();
                if (idAccountValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idAccountIndex, rowIndex, idAccountValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idAccountIndex, rowIndex, false);
                }
                java.util.Date realmGet$crtime = ((PaymentInRealmProxyInterface) object).realmGet$crtime();
                if (realmGet$crtime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.crtimeIndex, rowIndex, realmGet$crtime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.crtimeIndex, rowIndex, false);
                }
                String realmGet$doneTime = ((PaymentInRealmProxyInterface) object).realmGet$doneTime();
                if (realmGet$doneTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.doneTimeIndex, rowIndex, realmGet$doneTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.doneTimeIndex, rowIndex, false);
                }
                String realmGet$descr = ((PaymentInRealmProxyInterface) object).realmGet$descr();
                if (realmGet$descr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descrIndex, rowIndex, realmGet$descr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descrIndex, rowIndex, false);
                }
                String realmGet$idGroupDone = ((PaymentInRealmProxyInterface) object).realmGet$idGroupDone();
                if (realmGet$idGroupDone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idGroupDoneIndex, rowIndex, realmGet$idGroupDone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idGroupDoneIndex, rowIndex, false);
                }
                String realmGet$idServiceDone = ((PaymentInRealmProxyInterface) object).realmGet$idServiceDone();
                if (realmGet$idServiceDone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idServiceDoneIndex, rowIndex, realmGet$idServiceDone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idServiceDoneIndex, rowIndex, false);
                }
                String realmGet$incomeSum = ((PaymentInRealmProxyInterface) object).realmGet$incomeSum();
                if (realmGet$incomeSum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.incomeSumIndex, rowIndex, realmGet$incomeSum, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.incomeSumIndex, rowIndex, false);
                }
                String realmGet$idCurrencyIncome = ((PaymentInRealmProxyInterface) object).realmGet$idCurrencyIncome();
                if (realmGet$idCurrencyIncome != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idCurrencyIncomeIndex, rowIndex, realmGet$idCurrencyIncome, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idCurrencyIncomeIndex, rowIndex, false);
                }
                String realmGet$totalPayed = ((PaymentInRealmProxyInterface) object).realmGet$totalPayed();
                if (realmGet$totalPayed != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.totalPayedIndex, rowIndex, realmGet$totalPayed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalPayedIndex, rowIndex, false);
                }
                Number innerIdValue = ((PaymentInRealmProxyInterface) object).realmGet$innerId();
                if (innerIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.innerIdIndex, rowIndex, innerIdValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.innerIdIndex, rowIndex, false);
                }
                String realmGet$sumToUser = ((PaymentInRealmProxyInterface) object).realmGet$sumToUser();
                if (realmGet$sumToUser != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sumToUserIndex, rowIndex, realmGet$sumToUser, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sumToUserIndex, rowIndex, false);
                }
                String realmGet$rrn = ((PaymentInRealmProxyInterface) object).realmGet$rrn();
                if (realmGet$rrn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rrnIndex, rowIndex, realmGet$rrn, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rrnIndex, rowIndex, false);
                }
                String realmGet$printData = ((PaymentInRealmProxyInterface) object).realmGet$printData();
                if (realmGet$printData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.printDataIndex, rowIndex, realmGet$printData, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.printDataIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged PaymentIn holding the current values of a managed one. currentDepth and
     * maxDepth bound how deep the copy goes, and the cache maps each source to its copy together
     * with the smallest depth at which it was copied.
     */
    public static PaymentIn createDetachedCopy(PaymentIn realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, the result is null: with maxDepth 0 a call
        // at depth 0 copies, one at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A cache hit means this source was already copied during this operation.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PaymentIn unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PaymentIn)cachedObject.object;
            } else {
                unmanagedObject = (PaymentIn)cachedObject.object;
                // A source first met at depth 2 and now met at depth 1 keeps its copy instance,
                // records the lower depth, and has its fields refilled below.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The copy is a plain PaymentIn, so the setters below go to the model's own accessors
            // rather than to any row.
            unmanagedObject = new PaymentIn();
            // Cached before the fields are filled, recording the depth at which it was first
            // reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$id(((PaymentInRealmProxyInterface) realmObject).realmGet$id());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$idUsr(((PaymentInRealmProxyInterface) realmObject).realmGet$idUsr());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$sum(((PaymentInRealmProxyInterface) realmObject).realmGet$sum());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$idCurrency(((PaymentInRealmProxyInterface) realmObject).realmGet$idCurrency());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$status(((PaymentInRealmProxyInterface) realmObject).realmGet$status());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$idAccount(((PaymentInRealmProxyInterface) realmObject).realmGet$idAccount());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$crtime(((PaymentInRealmProxyInterface) realmObject).realmGet$crtime());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$doneTime(((PaymentInRealmProxyInterface) realmObject).realmGet$doneTime());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$descr(((PaymentInRealmProxyInterface) realmObject).realmGet$descr());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$idGroupDone(((PaymentInRealmProxyInterface) realmObject).realmGet$idGroupDone());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$idServiceDone(((PaymentInRealmProxyInterface) realmObject).realmGet$idServiceDone());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$incomeSum(((PaymentInRealmProxyInterface) realmObject).realmGet$incomeSum());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$idCurrencyIncome(((PaymentInRealmProxyInterface) realmObject).realmGet$idCurrencyIncome());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$totalPayed(((PaymentInRealmProxyInterface) realmObject).realmGet$totalPayed());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$innerId(((PaymentInRealmProxyInterface) realmObject).realmGet$innerId());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$sumToUser(((PaymentInRealmProxyInterface) realmObject).realmGet$sumToUser());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$rrn(((PaymentInRealmProxyInterface) realmObject).realmGet$rrn());
        ((PaymentInRealmProxyInterface) unmanagedObject).realmSet$printData(((PaymentInRealmProxyInterface) realmObject).realmGet$printData());
        // The copy is no longer tied to the realm, so later changes to the row do not reach it.
        return unmanagedObject;
    }

    /**
     * Copies every field except id from newObject onto the managed realmObject through its
     * setters. The key is left alone because it is the value the row was found by, and realmSet$id
     * would throw on a finished proxy.
     */
    static PaymentIn update(Realm realm, PaymentIn realmObject, PaymentIn newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((PaymentInRealmProxyInterface) realmObject).realmSet$idUsr(((PaymentInRealmProxyInterface) newObject).realmGet$idUsr());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$sum(((PaymentInRealmProxyInterface) newObject).realmGet$sum());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$idCurrency(((PaymentInRealmProxyInterface) newObject).realmGet$idCurrency());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$status(((PaymentInRealmProxyInterface) newObject).realmGet$status());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$idAccount(((PaymentInRealmProxyInterface) newObject).realmGet$idAccount());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$crtime(((PaymentInRealmProxyInterface) newObject).realmGet$crtime());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$doneTime(((PaymentInRealmProxyInterface) newObject).realmGet$doneTime());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$descr(((PaymentInRealmProxyInterface) newObject).realmGet$descr());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$idGroupDone(((PaymentInRealmProxyInterface) newObject).realmGet$idGroupDone());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$idServiceDone(((PaymentInRealmProxyInterface) newObject).realmGet$idServiceDone());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$incomeSum(((PaymentInRealmProxyInterface) newObject).realmGet$incomeSum());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$idCurrencyIncome(((PaymentInRealmProxyInterface) newObject).realmGet$idCurrencyIncome());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$totalPayed(((PaymentInRealmProxyInterface) newObject).realmGet$totalPayed());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$innerId(((PaymentInRealmProxyInterface) newObject).realmGet$innerId());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$sumToUser(((PaymentInRealmProxyInterface) newObject).realmGet$sumToUser());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$rrn(((PaymentInRealmProxyInterface) newObject).realmGet$rrn());
        ((PaymentInRealmProxyInterface) realmObject).realmSet$printData(((PaymentInRealmProxyInterface) newObject).realmGet$printData());
        // The same managed instance that was passed in, now holding newObject's values.
        return realmObject;
    }

    /**
     * Renders every field as {name:value} inside "PaymentIn = [...]", for example "PaymentIn =
     * [{id:5},{idUsr:null},...]", with the word null for null fields.
     */
    @Override
    public String toString() {
        // An object whose row is no longer valid is reported as "Invalid object" instead of
        // reading its fields, which would fail the accessors' checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Each field getter is called twice below, once for the null test and once for the value.
        StringBuilder stringBuilder = new StringBuilder("PaymentIn = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idUsr:");
        stringBuilder.append(realmGet$idUsr() != null ? realmGet$idUsr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sum:");
        stringBuilder.append(realmGet$sum() != null ? realmGet$sum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idCurrency:");
        stringBuilder.append(realmGet$idCurrency() != null ? realmGet$idCurrency() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idAccount:");
        stringBuilder.append(realmGet$idAccount() != null ? realmGet$idAccount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{crtime:");
        // The Date is appended through its own toString format rather than as milliseconds.
        stringBuilder.append(realmGet$crtime() != null ? realmGet$crtime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doneTime:");
        stringBuilder.append(realmGet$doneTime() != null ? realmGet$doneTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descr:");
        stringBuilder.append(realmGet$descr() != null ? realmGet$descr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idGroupDone:");
        stringBuilder.append(realmGet$idGroupDone() != null ? realmGet$idGroupDone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idServiceDone:");
        stringBuilder.append(realmGet$idServiceDone() != null ? realmGet$idServiceDone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{incomeSum:");
        stringBuilder.append(realmGet$incomeSum() != null ? realmGet$incomeSum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idCurrencyIncome:");
        stringBuilder.append(realmGet$idCurrencyIncome() != null ? realmGet$idCurrencyIncome() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalPayed:");
        stringBuilder.append(realmGet$totalPayed() != null ? realmGet$totalPayed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{innerId:");
        stringBuilder.append(realmGet$innerId() != null ? realmGet$innerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sumToUser:");
        stringBuilder.append(realmGet$sumToUser() != null ? realmGet$sumToUser() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rrn:");
        stringBuilder.append(realmGet$rrn() != null ? realmGet$rrn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printData:");
        stringBuilder.append(realmGet$printData() != null ? realmGet$printData() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        // Every one of the 18 fields appears exactly once, in column order.
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers access to this proxy's realm and row, for example for the
     * same-realm and cross-thread checks in copyOrUpdate and insert.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // With both names null and row index 5: 17*31 = 527, 527*31 = 16337, 16337*31 = 506447,
        // plus 5 gives 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; an index below
        // 2^32 contributes its own value.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row index of the
     * same table in the same realm file; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means a plain PaymentIn never equals a proxy, even when both hold the
        // same values.
        if (o == null || getClass() != o.getClass()) return false;

        PaymentInRealmProxy aPaymentIn = (PaymentInRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPaymentIn.proxyState.getRealm$realm().getPath();
        // Null-safe comparison of realm paths: two null paths match, and a null against a non-null
        // path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPaymentIn.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same realm and table but a different row index means different objects.
        if (proxyState.getRow$realm().getIndex() != aPaymentIn.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
