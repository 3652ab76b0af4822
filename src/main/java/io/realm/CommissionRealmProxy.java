/*
 * Binds the Commission model to a Realm table named class_Commission, storing 12 fields including
 * one link to a Markups row. The nested column-info class resolves each field's column index, and
 * the realmGet$/realmSet$ accessors read and write the bound row through a ProxyState at those
 * indices. Static helpers declare the schema, create or check the table, and move data in from
 * JSON, from other Commission objects and through direct native inserts; createDetachedCopy moves
 * data back out into plain objects. A proxy may only be constructed while BaseRealm.objectContext
 * holds the realm, row and column info for the current thread, so callers set that context before
 * `new` and clear it in a finally block. Link handling is delegated to MarkupsRealmProxy, passing
 * along the same cache map so that a Markups object reached twice maps to a single row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melmetec.icore.model.services.Commission;
import com.melmetec.icore.model.services.Markups;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of Commission whose accessors work on a Realm row instead of Java fields: each getter
 * reads the row held by proxyState at the index stored in columnInfo, and each setter writes it
 * there. The static methods convert between this managed form, unmanaged Commission objects and
 * JSON.
 */
public class CommissionRealmProxy extends Commission
        implements RealmObjectProxy, CommissionRealmProxyInterface {

    /**
     * Holds, for one class_Commission table, the column index of each of the 12 Commission fields,
     * so the accessors and insert helpers address columns by number rather than by name. clone
     * gives a separate instance whose indices copyColumnInfoFrom can overwrite later.
     */
    static final class CommissionColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Column index of the id primary key; each other field below holds the index for the field
         * whose name precedes "Index", and all of them are filled by the constructor or by
         * copyColumnInfoFrom.
         */
        public long idIndex;
        public long idCommissionsNameIndex;
        public long percentIndex;
        public long fixIndex;
        public long topSummIndex;
        public long idServiceIndex;
        public long idCurrencyIndex;
        public long statusIndex;
        public long isEnabledServiceIndex;
        public long idGateServiceIndex;
        /**
         * Index of the link column that points into class_Markups; it is read with
         * isNullLink/getLink and written with setLink/nullifyLink rather than the integer or
         * string row calls.
         */
        public long markupsIndex;
        public long clientCommissionIndex;

        /**
         * Resolves the 12 columns by field name in the given table through getValidColumnIndex,
         * passing the Realm path and the class name "Commission" with each lookup, and records
         * every result both in its field and in a name-to-index map.
         */
        CommissionColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(12);
            this.idIndex = getValidColumnIndex(path, table, "Commission", "id");
            indicesMap.put("id", idIndex);
            this.idCommissionsNameIndex = getValidColumnIndex(path, table, "Commission", "idCommissionsName");
            indicesMap.put("idCommissionsName", idCommissionsNameIndex);
            this.percentIndex = getValidColumnIndex(path, table, "Commission", "percent");
            indicesMap.put("percent", percentIndex);
            this.fixIndex = getValidColumnIndex(path, table, "Commission", "fix");
            indicesMap.put("fix", fixIndex);
            this.topSummIndex = getValidColumnIndex(path, table, "Commission", "topSumm");
            indicesMap.put("topSumm", topSummIndex);
            this.idServiceIndex = getValidColumnIndex(path, table, "Commission", "idService");
            indicesMap.put("idService", idServiceIndex);
            this.idCurrencyIndex = getValidColumnIndex(path, table, "Commission", "idCurrency");
            indicesMap.put("idCurrency", idCurrencyIndex);
            this.statusIndex = getValidColumnIndex(path, table, "Commission", "status");
            indicesMap.put("status", statusIndex);
            this.isEnabledServiceIndex = getValidColumnIndex(path, table, "Commission", "isEnabledService");
            indicesMap.put("isEnabledService", isEnabledServiceIndex);
            this.idGateServiceIndex = getValidColumnIndex(path, table, "Commission", "idGateService");
            indicesMap.put("idGateService", idGateServiceIndex);
            this.markupsIndex = getValidColumnIndex(path, table, "Commission", "markups");
            indicesMap.put("markups", markupsIndex);
            this.clientCommissionIndex = getValidColumnIndex(path, table, "Commission", "clientCommission");
            indicesMap.put("clientCommission", clientCommissionIndex);

            // Installed only after all 12 lookups have finished, so the registered map is
            // complete; if any lookup throws, no map is set.
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // The cast requires the argument to be a CommissionColumnInfo; any other ColumnInfo
            // subclass fails here with a ClassCastException before a single index is copied.
            final CommissionColumnInfo otherInfo = (CommissionColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.idCommissionsNameIndex = otherInfo.idCommissionsNameIndex;
            this.percentIndex = otherInfo.percentIndex;
            this.fixIndex = otherInfo.fixIndex;
            this.topSummIndex = otherInfo.topSummIndex;
            this.idServiceIndex = otherInfo.idServiceIndex;
            this.idCurrencyIndex = otherInfo.idCurrencyIndex;
            this.statusIndex = otherInfo.statusIndex;
            this.isEnabledServiceIndex = otherInfo.isEnabledServiceIndex;
            this.idGateServiceIndex = otherInfo.idGateServiceIndex;
            this.markupsIndex = otherInfo.markupsIndex;
            this.clientCommissionIndex = otherInfo.clientCommissionIndex;

            // The name-to-index map is taken from the other instance as well, so its entries agree
            // with the copied index fields.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final CommissionColumnInfo clone() {
            // Delegates to ColumnInfo's clone and narrows the result; the index fields are
            // primitive longs, so the copy's values are independent of this one's.
            return (CommissionColumnInfo) super.clone();
        }

    }
    /**
     * Column indices for the bound table; stays null until injectObjectContext runs, so every
     * accessor checks proxyState first and injects before it reads this field.
     */
    private CommissionColumnInfo columnInfo;
    /**
     * Holds the Realm, the bound row, the construction flag, the accept-default flag and the
     * exclude list; null until injectObjectContext copies them from the thread's object context.
     */
    private ProxyState proxyState;
    /**
     * Names of the persisted fields in the same order as the columns that initTable and
     * createRealmObjectSchema add.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("idCommissionsName");
        fieldNames.add("percent");
        fieldNames.add("fix");
        fieldNames.add("topSumm");
        fieldNames.add("idService");
        fieldNames.add("idCurrency");
        fieldNames.add("status");
        fieldNames.add("isEnabledService");
        fieldNames.add("idGateService");
        fieldNames.add("markups");
        fieldNames.add("clientCommission");
        // Wrapped as unmodifiable because getFieldNames hands out this single shared instance to
        // its callers.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The check matters because Commission's own constructor can call an overridden setter before
     * this body runs, in which case that setter has already injected the context; injecting twice
     * is avoided.
     */
    CommissionRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Ends the construction phase: afterwards the setters write straight to the row rather
        // than treating the values as defaults that may be ignored.
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the pending realm, row, column info and flags from the per-thread object context.
     * Callers must have set that context just before constructing the proxy, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do; otherwise the cast and the copied values
     * refer to whatever the context currently holds.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CommissionColumnInfo) context.getColumnInfo();
        // The ProxyState is tied to this object and to Commission.class, and realmGet$proxyState
        // returns it to other helpers that check which Realm and row a value belongs to.
        this.proxyState = new ProxyState<Commission>(Commission.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values are consulted only by the setters while isUnderConstruction is true:
        // the first decides whether default values from field initialisers are written, the second
        // names link fields to leave alone.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key from the bound row; the column is nullable, so a null cell becomes a
     * null Long instead of a number.
     */
    @SuppressWarnings("cast")
    public Long realmGet$id() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Fails early when the Realm has been closed or is used from the wrong thread, before any
        // row access.
        proxyState.getRealm$realm().checkIfValid();
        // Without this test a null cell would be read through getLong and returned as a number
        // instead of null.
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key can never be changed through this setter once the proxy exists; it either
     * silently drops the value or throws.
     */
    public void realmSet$id(Long value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // During construction, for example when Commission's initialiser assigns an id, the value
        // is discarded because the row was already created with its key.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key. It can only be changed when it has not been embedded into Realm.
        proxyState.getRealm$realm().checkIfValid();
        // Reached on every call after construction; checkIfValid runs first, so a closed Realm is
        // reported in preference to the primary-key error.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Nullable integer column: a null cell yields null, otherwise the stored 64-bit value is boxed
     * as a Long.
     */
    @SuppressWarnings("cast")
    public Long realmGet$idCommissionsName() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idCommissionsNameIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.idCommissionsNameIndex);
    }

    /**
     * Writes idCommissionsName; while the proxy is being constructed a value counts as a default,
     * afterwards it is a normal write to the row.
     */
    public void realmSet$idCommissionsName(Long value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // When the context does not accept defaults, a value assigned during construction is
            // dropped and the row keeps what it already holds.
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    // During construction the write goes through the row's table with the row
                    // index and a final flag of true, whereas the insert helpers below pass false.
                    row.getTable().setNull(columnInfo.idCommissionsNameIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(columnInfo.idCommissionsNameIndex, row.getIndex(), value, true);
                }
            }
            return;
        }

        // Normal path: validity is checked, then null clears the cell and any other value is
        // stored as a long.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idCommissionsNameIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.idCommissionsNameIndex, value);
        }
    }

    /**
     * Reads percent as text; unlike the integer getters there is no separate null test, and the
     * value from getString is returned as is.
     */
    @SuppressWarnings("cast")
    public String realmGet$percent() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.percentIndex);
    }

    /**
     * Writes percent as text; during construction it follows the same default rules as
     * realmSet$idCommissionsName, afterwards null clears the cell and any other string replaces
     * it.
     */
    public void realmSet$percent(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.percentIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.percentIndex, row.getIndex(), value, true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.percentIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.percentIndex, value);
        }
    }

    /**
     * Reads fix as text straight from getString, with no separate null test.
     */
    @SuppressWarnings("cast")
    public String realmGet$fix() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fixIndex);
    }

    /**
     * Writes fix; construction-time values are defaults subject to acceptDefaultValue, later
     * values are written directly with null clearing the cell.
     */
    public void realmSet$fix(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.fixIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.fixIndex, row.getIndex(), value, true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fixIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fixIndex, value);
        }
    }

    /**
     * Reads topSumm as text straight from getString, with no separate null test.
     */
    @SuppressWarnings("cast")
    public String realmGet$topSumm() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.topSummIndex);
    }

    /**
     * Writes topSumm with the same construction-time and normal-write rules as the other string
     * fields.
     */
    public void realmSet$topSumm(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.topSummIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.topSummIndex, row.getIndex(), value, true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.topSummIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.topSummIndex, value);
        }
    }

    /**
     * Nullable integer column idService: a null cell yields null, otherwise the stored long is
     * boxed.
     */
    @SuppressWarnings("cast")
    public Long realmGet$idService() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idServiceIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.idServiceIndex);
    }

    /**
     * Writes idService; construction-time values are defaults subject to acceptDefaultValue, later
     * writes go straight to the row with null clearing the cell.
     */
    public void realmSet$idService(Long value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.idServiceIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(columnInfo.idServiceIndex, row.getIndex(), value, true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idServiceIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.idServiceIndex, value);
        }
    }

    /**
     * The column stores 64-bit integers, and the cast keeps only the low 32 bits: a stored
     * 4294967297 reads back as 1, while any value written through realmSet$idCurrency round-trips
     * unchanged.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$idCurrency() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idCurrencyIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idCurrencyIndex);
    }

    /**
     * The Integer is widened with longValue before storage, so every int value fits the column
     * without loss.
     */
    public void realmSet$idCurrency(Integer value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.idCurrencyIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(columnInfo.idCurrencyIndex, row.getIndex(), value.longValue(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idCurrencyIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.idCurrencyIndex, value.longValue());
        }
    }

    /**
     * Nullable integer column status: a null cell yields null, otherwise the stored long is boxed.
     */
    @SuppressWarnings("cast")
    public Long realmGet$status() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.statusIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.statusIndex);
    }

    /**
     * Writes status; construction-time values are defaults subject to acceptDefaultValue, later
     * writes go straight to the row with null clearing the cell.
     */
    public void realmSet$status(Long value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.statusIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(columnInfo.statusIndex, row.getIndex(), value, true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statusIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.statusIndex, value);
        }
    }

    /**
     * isEnabledService is held as a nullable integer column, not a boolean, so any long value can
     * be read back as a Long, and null stays null.
     */
    @SuppressWarnings("cast")
    public Long realmGet$isEnabledService() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isEnabledServiceIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.isEnabledServiceIndex);
    }

    /**
     * Writes isEnabledService as a long; construction-time values follow the default rules, later
     * ones are written directly with null clearing the cell.
     */
    public void realmSet$isEnabledService(Long value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.isEnabledServiceIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(columnInfo.isEnabledServiceIndex, row.getIndex(), value, true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isEnabledServiceIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.isEnabledServiceIndex, value);
        }
    }

    /**
     * Nullable integer column idGateService: a null cell yields null, otherwise the stored long is
     * boxed.
     */
    @SuppressWarnings("cast")
    public Long realmGet$idGateService() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idGateServiceIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.idGateServiceIndex);
    }

    /**
     * Writes idGateService; construction-time values are defaults subject to acceptDefaultValue,
     * later writes go straight to the row with null clearing the cell.
     */
    public void realmSet$idGateService(Long value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.idGateServiceIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(columnInfo.idGateServiceIndex, row.getIndex(), value, true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idGateServiceIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.idGateServiceIndex, value);
        }
    }

    /**
     * Follows the link column to the Markups table; an empty link gives null, otherwise a managed
     * Markups object for the target row is returned.
     */
    @SuppressWarnings("cast")
    public Markups realmGet$markups() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.markupsIndex)) {
            return null;
        }
        // Builds a Markups object for the linked row index through the Realm, passing false and an
        // empty exclude list for that object's own construction.
        return (Markups) proxyState.getRealm$realm().get(Markups.class, proxyState.getRow$realm().getLink(columnInfo.markupsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Stores a link from this row to a Markups row; the rules differ during construction, when an
     * unmanaged value is copied in first, and afterwards, when the value must already be managed.
     */
    public void realmSet$markups(Markups value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                // createOrUpdateUsingJsonObject lists "markups" here when the JSON carries that
                // key, so a default from the model's initialiser does not create a Markups row
                // that the JSON value would then replace.
                if (!proxyState.getExcludeFields$realm().contains("markups")) {
                    // An unmanaged default Markups is first stored with copyToRealm, so the link
                    // can point at a real row; this path requires the Realm to be a Realm
                    // instance, as the cast shows.
                    if (value != null && !RealmObject.isManaged(value)) {
                        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                    }
                    Row row = proxyState.getRow$realm();
                    if (value == null) {
                        row.nullifyLink(columnInfo.markupsIndex);
                    } else {
                        // Rejects a Markups object whose row is no longer valid, and, in the next
                        // check, one managed by a different Realm instance, compared by reference
                        // rather than by path.
                        if (!RealmObject.isValid(value)) {
                            throw new IllegalArgumentException("'value' is not a valid managed object.");
                        }
                        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                            throw new IllegalArgumentException("'value' belongs to a different Realm.");
                        }
                        // The link stores the target's row index; the value's own ProxyState
                        // supplies that index.
                        row.getTable().setLink(columnInfo.markupsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
                    }
                }
            }
            return;
        }

        // After construction no copying takes place: an unmanaged Markups is rejected with
        // IllegalArgumentException instead of being stored, and null clears the link.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.markupsIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.markupsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Nullable integer column clientCommission: a null cell yields null, otherwise the stored long
     * is boxed.
     */
    @SuppressWarnings("cast")
    public Long realmGet$clientCommission() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.clientCommissionIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.clientCommissionIndex);
    }

    /**
     * Writes clientCommission; construction-time values are defaults subject to
     * acceptDefaultValue, later writes go straight to the row with null clearing the cell.
     */
    public void realmSet$clientCommission(Long value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.clientCommissionIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(columnInfo.clientCommissionIndex, row.getIndex(), value, true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clientCommissionIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.clientCommissionIndex, value);
        }
    }

    /**
     * Adds the Commission class to the schema only when it is absent; an existing entry is
     * returned as found, without comparing its properties.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("Commission")) {
            realmObjectSchema = realmSchema.create("Commission");
            // id is the only property created with the second and third flags set to true,
            // matching the primary key and search index that initTable puts on the id column.
            realmObjectSchema.add(new Property("id", RealmFieldType.INTEGER, true, true, false));
            realmObjectSchema.add(new Property("idCommissionsName", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("percent", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("fix", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("topSumm", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("idService", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("idCurrency", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("status", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("isEnabledService", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.add(new Property("idGateService", RealmFieldType.INTEGER, false, false, false));
            // The Markups class must exist before the link property can reference
            // realmSchema.get("Markups"), so it is created here first when needed.
            if (!realmSchema.contains("Markups")) {
                MarkupsRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("markups", RealmFieldType.OBJECT, realmSchema.get("Markups")));
            realmObjectSchema.add(new Property("clientCommission", RealmFieldType.INTEGER, false, false, false));
        } else {
            realmObjectSchema = realmSchema.get("Commission");
        }
        return realmObjectSchema;
    }

    /**
     * Creates class_Commission with its 12 columns if the file lacks it, or returns the existing
     * table unchanged; the shape of an existing table is checked by validateTable, not here.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.hasTable("class_Commission")) {
            table = sharedRealm.getTable("class_Commission");
            // Every column is added with the flag true, the same property that validateTable later
            // requires through isColumnNullable for each field; column order matches FIELD_NAMES.
            table.addColumn(RealmFieldType.INTEGER, "id", true);
            table.addColumn(RealmFieldType.INTEGER, "idCommissionsName", true);
            table.addColumn(RealmFieldType.STRING, "percent", true);
            table.addColumn(RealmFieldType.STRING, "fix", true);
            table.addColumn(RealmFieldType.STRING, "topSumm", true);
            table.addColumn(RealmFieldType.INTEGER, "idService", true);
            table.addColumn(RealmFieldType.INTEGER, "idCurrency", true);
            table.addColumn(RealmFieldType.INTEGER, "status", true);
            table.addColumn(RealmFieldType.INTEGER, "isEnabledService", true);
            table.addColumn(RealmFieldType.INTEGER, "idGateService", true);
            // The link column needs its target table, so class_Markups is created first when it
            // does not exist yet.
            if (!sharedRealm.hasTable("class_Markups")) {
                MarkupsRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "markups", sharedRealm.getTable("class_Markups"));
            table.addColumn(RealmFieldType.INTEGER, "clientCommission", true);
            // The search index and the primary key are set only after all columns exist;
            // validateTable checks for both on id.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
        } else {
            table = sharedRealm.getTable("class_Commission");
        }
        return table;
    }

    /**
     * Confirms that an existing class_Commission table matches this model and returns its resolved
     * column indices; any mismatch raises RealmMigrationNeededException carrying the Realm path.
     */
    public static CommissionColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_Commission")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Commission' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Commission");
        final long columnCount = table.getColumnCount();
        // Fewer than 12 columns always fails. More than 12 fails unless allowExtraColumns is set:
        // with 13 columns and allowExtraColumns true only a debug line is logged and the checks
        // continue, with it false an exception is thrown.
        if (columnCount != 12) {
            if (columnCount < 12) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 12 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 12 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 12 but was " + columnCount);
            }
        }
        // Maps every column name, extra ones included, to its type, so each expected field can be
        // checked for presence and type by name below.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The indices are resolved before the per-field checks, because the nullability,
        // primary-key and link checks below need them.
        final CommissionColumnInfo columnInfo = new CommissionColumnInfo(sharedRealm.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // For each field the checks run in the same order: present, expected column type, then
        // nullable; id additionally needs the primary key and a search index.
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The table's primary-key column must be exactly the column named id.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // From here each remaining field repeats the pattern: a missing name, a different column
        // type, or a column that does not allow null stops validation at the first failure.
        if (!columnTypes.containsKey("idCommissionsName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idCommissionsName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idCommissionsName") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'idCommissionsName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idCommissionsNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idCommissionsName' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'idCommissionsName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("percent")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'percent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("percent") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'percent' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.percentIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'percent' is required. Either set @Required to field 'percent' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fix")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'fix' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fix") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'fix' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fixIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'fix' is required. Either set @Required to field 'fix' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("topSumm")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'topSumm' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("topSumm") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'topSumm' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.topSummIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'topSumm' is required. Either set @Required to field 'topSumm' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("idService")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idService' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idService") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'idService' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idServiceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idService' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'idService' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("idCurrency")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idCurrency' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idCurrency") != RealmFieldType.INTEGER) {
            // idCurrency is an Integer in the model but must still be an INTEGER column, the same
            // type as the Long fields.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'idCurrency' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idCurrencyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idCurrency' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'idCurrency' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'status' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'status' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'status' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isEnabledService")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isEnabledService' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isEnabledService") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'isEnabledService' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.isEnabledServiceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isEnabledService' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isEnabledService' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("idGateService")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idGateService' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idGateService") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'idGateService' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idGateServiceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idGateService' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'idGateService' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("markups")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'markups' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The link field must be an OBJECT column, class_Markups must exist, and the link's target
        // table must have the same schema as class_Markups.
        if (columnTypes.get("markups") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Markups' for field 'markups'");
        }
        if (!sharedRealm.hasTable("class_Markups")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Markups' for field 'markups'");
        }
        Table markupsTable = sharedRealm.getTable("class_Markups");
        if (!table.getLinkTarget(columnInfo.markupsIndex).hasSameSchema(markupsTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'markups': '" + table.getLinkTarget(columnInfo.markupsIndex).getName() + "' expected - was '" + markupsTable.getName() + "'");
        }
        if (!columnTypes.containsKey("clientCommission")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'clientCommission' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("clientCommission") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'clientCommission' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.clientCommissionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'clientCommission' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'clientCommission' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all 12 fields passed, so every index in the returned object belongs to
        // a column of the expected type.
        return columnInfo;
    }

    /**
     * Internal table name; the same literal is used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_Commission";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot reorder or change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Writes a JSON object into the Realm and returns the managed Commission. With update true, a
     * row whose id matches is reused; otherwise a new row is created, and then every field key
     * present in the JSON is written to that object.
     */
    @SuppressWarnings("cast")
    public static Commission createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Holds the link fields whose defaults must be skipped when a new object is created; at
        // most "markups" is ever added.
        final List<String> excludeFields = new ArrayList<String>(1);
        Commission obj = null;
        if (update) {
            Table table = realm.getTable(Commission.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so with
            // update true a JSON without "id" searches for a row whose id is null; if one exists
            // it is updated and the missing-key exception below is not raised.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // An existing row was found, so the proxy is bound to it directly; no new row is
            // created and no defaults are applied, because acceptDefaultValue is passed as false.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Commission.class), false, Collections.<String> emptyList());
                    obj = new io.realm.CommissionRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving a stale context
                    // on this thread for the next proxy.
                    objectContext.clear();
                }
            }
        }
        // No row to update: a new row is created with acceptDefaultValue true, so model defaults
        // are kept except for the fields in excludeFields.
        if (obj == null) {
            if (json.has("markups")) {
                excludeFields.add("markups");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.CommissionRealmProxy) realm.createObjectInternal(Commission.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.CommissionRealmProxy) realm.createObjectInternal(Commission.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // Creating a new row requires the key in the JSON; a present "id" with a null
                // value is accepted and creates the row with a null key.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // A key absent from the JSON leaves the field untouched, an explicit null clears it, and
        // any other value is written to the now-constructed managed object; the same rule applies
        // to each field below.
        if (json.has("idCommissionsName")) {
            if (json.isNull("idCommissionsName")) {
                ((CommissionRealmProxyInterface) obj).realmSet$idCommissionsName(null);
            } else {
                ((CommissionRealmProxyInterface) obj).realmSet$idCommissionsName((long) json.getLong("idCommissionsName"));
            }
        }
        if (json.has("percent")) {
            if (json.isNull("percent")) {
                ((CommissionRealmProxyInterface) obj).realmSet$percent(null);
            } else {
                ((CommissionRealmProxyInterface) obj).realmSet$percent((String) json.getString("percent"));
            }
        }
        if (json.has("fix")) {
            if (json.isNull("fix")) {
                ((CommissionRealmProxyInterface) obj).realmSet$fix(null);
            } else {
                ((CommissionRealmProxyInterface) obj).realmSet$fix((String) json.getString("fix"));
            }
        }
        if (json.has("topSumm")) {
            if (json.isNull("topSumm")) {
                ((CommissionRealmProxyInterface) obj).realmSet$topSumm(null);
            } else {
                ((CommissionRealmProxyInterface) obj).realmSet$topSumm((String) json.getString("topSumm"));
            }
        }
        if (json.has("idService")) {
            if (json.isNull("idService")) {
                ((CommissionRealmProxyInterface) obj).realmSet$idService(null);
            } else {
                ((CommissionRealmProxyInterface) obj).realmSet$idService((long) json.getLong("idService"));
            }
        }
        // idCurrency is read with getInt to match its Integer type, while the other integer fields
        // use getLong.
        if (json.has("idCurrency")) {
            if (json.isNull("idCurrency")) {
                ((CommissionRealmProxyInterface) obj).realmSet$idCurrency(null);
            } else {
                ((CommissionRealmProxyInterface) obj).realmSet$idCurrency((int) json.getInt("idCurrency"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                ((CommissionRealmProxyInterface) obj).realmSet$status(null);
            } else {
                ((CommissionRealmProxyInterface) obj).realmSet$status((long) json.getLong("status"));
            }
        }
        if (json.has("isEnabledService")) {
            if (json.isNull("isEnabledService")) {
                ((CommissionRealmProxyInterface) obj).realmSet$isEnabledService(null);
            } else {
                ((CommissionRealmProxyInterface) obj).realmSet$isEnabledService((long) json.getLong("isEnabledService"));
            }
        }
        if (json.has("idGateService")) {
            if (json.isNull("idGateService")) {
                ((CommissionRealmProxyInterface) obj).realmSet$idGateService(null);
            } else {
                ((CommissionRealmProxyInterface) obj).realmSet$idGateService((long) json.getLong("idGateService"));
            }
        }
        if (json.has("markups")) {
            if (json.isNull("markups")) {
                ((CommissionRealmProxyInterface) obj).realmSet$markups(null);
            } else {
                // The nested object is stored first through MarkupsRealmProxy with the same update
                // flag, and the resulting managed Markups is linked; an unmanaged value here would
                // be rejected by the setter.
                Markups markupsObj = MarkupsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("markups"), update);
                ((CommissionRealmProxyInterface) obj).realmSet$markups(markupsObj);
            }
        }
        if (json.has("clientCommission")) {
            if (json.isNull("clientCommission")) {
                ((CommissionRealmProxyInterface) obj).realmSet$clientCommission(null);
            } else {
                ((CommissionRealmProxyInterface) obj).realmSet$clientCommission((long) json.getLong("clientCommission"));
            }
        }
        // The returned object is managed in both branches: either bound to the existing row or
        // created by createObjectInternal.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged Commission, then stores it with copyToRealm;
     * unlike createOrUpdateUsingJsonObject it never updates an existing row.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Commission createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether an "id" key appeared at all, since the key is required before anything
        // is copied into the Realm.
        boolean jsonHasPrimaryKey = false;
        // A plain Commission, not a proxy, so the setters below fill Java fields and the id
        // restriction of the proxy setter does not apply.
        Commission obj = new Commission();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token must still be consumed with skipValue, or the reader would be left
                // positioned on it and the next nextName would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((CommissionRealmProxyInterface) obj).realmSet$id((long) reader.nextLong());
                }
                // Set for an explicit null id as well, so {"id": null} passes the check and is
                // stored with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("idCommissionsName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$idCommissionsName(null);
                } else {
                    ((CommissionRealmProxyInterface) obj).realmSet$idCommissionsName((long) reader.nextLong());
                }
            } else if (name.equals("percent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$percent(null);
                } else {
                    ((CommissionRealmProxyInterface) obj).realmSet$percent((String) reader.nextString());
                }
            } else if (name.equals("fix")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$fix(null);
                } else {
                    ((CommissionRealmProxyInterface) obj).realmSet$fix((String) reader.nextString());
                }
            } else if (name.equals("topSumm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$topSumm(null);
                } else {
                    ((CommissionRealmProxyInterface) obj).realmSet$topSumm((String) reader.nextString());
                }
            } else if (name.equals("idService")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$idService(null);
                } else {
                    ((CommissionRealmProxyInterface) obj).realmSet$idService((long) reader.nextLong());
                }
            } else if (name.equals("idCurrency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$idCurrency(null);
                } else {
                    ((CommissionRealmProxyInterface) obj).realmSet$idCurrency((int) reader.nextInt());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$status(null);
                } else {
                    ((CommissionRealmProxyInterface) obj).realmSet$status((long) reader.nextLong());
                }
            } else if (name.equals("isEnabledService")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$isEnabledService(null);
                } else {
                    ((CommissionRealmProxyInterface) obj).realmSet$isEnabledService((long) reader.nextLong());
                }
            } else if (name.equals("idGateService")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$idGateService(null);
                } else {
                    ((CommissionRealmProxyInterface) obj).realmSet$idGateService((long) reader.nextLong());
                }
            } else if (name.equals("markups")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$markups(null);
                } else {
                    // The nested object is read from the same reader, which is positioned on its
                    // opening brace, and the result is linked to the unmanaged Commission.
                    Markups markupsObj = MarkupsRealmProxy.createUsingJsonStream(realm, reader);
                    ((CommissionRealmProxyInterface) obj).realmSet$markups(markupsObj);
                }
            } else if (name.equals("clientCommission")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CommissionRealmProxyInterface) obj).realmSet$clientCommission(null);
                } else {
                    ((CommissionRealmProxyInterface) obj).realmSet$clientCommission((long) reader.nextLong());
                }
            } else {
                // Unknown keys are skipped together with their whole value, including nested
                // objects or arrays, so extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object has been read, so a missing "id" is reported
        // after all other keys have been consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Nothing is written to the Realm before this point for the Commission itself; the managed
        // copy returned here replaces the unmanaged object.
        Commission managedObj = realm.copyToRealm(obj);
        return managedObj;
    }

    /**
     * Copies an object into the Realm and returns the managed result: an object already managed
     * there is returned as is, with update true an existing row with the same id is overwritten
     * through update, and otherwise a new row is made through copy.
     */
    public static Commission copyOrUpdate(Realm realm, Commission object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object managed by a Realm on another thread cannot be read here, so it is rejected
        // before any of its fields are touched.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same Realm file: the object is already stored, so it is returned without copying; files
        // are compared by path, not by instance.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one operation, so an object
        // reached twice, for example through two links, is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Commission) cachedRealmObject;
        } else {
            Commission realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(Commission.class);
                long pkColumnIndex = table.getPrimaryKey();
                long rowIndex = Table.NO_MATCH;
                // Looks up the existing row by the source's id; a null id matches a row whose key
                // is null.
                Number value = ((CommissionRealmProxyInterface) object).realmGet$id();
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstLong(pkColumnIndex, value.longValue());
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Commission.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.CommissionRealmProxy();
                        // The managed proxy is cached before update runs, so a link that leads
                        // back to this source object during update resolves to this row.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // With no matching row the object falls through to copy, which creates a new
                    // row; copy still receives the original update flag for its Markups link.
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's id and copies every other field into it through the
     * proxy setters; returns the cached copy if this source was handled earlier.
     */
    public static Commission copy(Realm realm, Commission newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Commission) cachedRealmObject;
        } else {
            // acceptDefaultValue is false here, so defaults set by the model's initialisers are
            // not written and the values copied below define the row.
            Commission realmObject = realm.createObjectInternal(Commission.class, ((CommissionRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before the fields are set, so a cycle through markups back to newObject
            // reuses this row instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((CommissionRealmProxyInterface) realmObject).realmSet$idCommissionsName(((CommissionRealmProxyInterface) newObject).realmGet$idCommissionsName());
            ((CommissionRealmProxyInterface) realmObject).realmSet$percent(((CommissionRealmProxyInterface) newObject).realmGet$percent());
            ((CommissionRealmProxyInterface) realmObject).realmSet$fix(((CommissionRealmProxyInterface) newObject).realmGet$fix());
            ((CommissionRealmProxyInterface) realmObject).realmSet$topSumm(((CommissionRealmProxyInterface) newObject).realmGet$topSumm());
            ((CommissionRealmProxyInterface) realmObject).realmSet$idService(((CommissionRealmProxyInterface) newObject).realmGet$idService());
            ((CommissionRealmProxyInterface) realmObject).realmSet$idCurrency(((CommissionRealmProxyInterface) newObject).realmGet$idCurrency());
            ((CommissionRealmProxyInterface) realmObject).realmSet$status(((CommissionRealmProxyInterface) newObject).realmGet$status());
            ((CommissionRealmProxyInterface) realmObject).realmSet$isEnabledService(((CommissionRealmProxyInterface) newObject).realmGet$isEnabledService());
            ((CommissionRealmProxyInterface) realmObject).realmSet$idGateService(((CommissionRealmProxyInterface) newObject).realmGet$idGateService());

            // A Markups already copied in this operation is linked directly; otherwise it is
            // copied or updated with the same update flag, and null clears the link.
            Markups markupsObj = ((CommissionRealmProxyInterface) newObject).realmGet$markups();
            if (markupsObj != null) {
                Markups cachemarkups = (Markups) cache.get(markupsObj);
                if (cachemarkups != null) {
                    ((CommissionRealmProxyInterface) realmObject).realmSet$markups(cachemarkups);
                } else {
                    ((CommissionRealmProxyInterface) realmObject).realmSet$markups(MarkupsRealmProxy.copyOrUpdate(realm, markupsObj, update, cache));
                }
            } else {
                ((CommissionRealmProxyInterface) realmObject).realmSet$markups(null);
            }
            ((CommissionRealmProxyInterface) realmObject).realmSet$clientCommission(((CommissionRealmProxyInterface) newObject).realmGet$clientCommission());
            return realmObject;
        }
    }

    /**
     * Inserts one object with direct native table writes, without creating proxies, and returns
     * its row index. A row with the same id already present causes
     * throwDuplicatePrimaryKeyException to be called instead of overwriting.
     */
    public static long insert(Realm realm, Commission object, Map<RealmModel, Long> cache) {
        // An object already managed in this Realm file is not inserted again; its current row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Commission.class);
        // The native table handle is fetched once and reused for all column writes below.
        long tableNativePtr = table.getNativeTablePointer();
        CommissionColumnInfo columnInfo = (CommissionColumnInfo) realm.schema.getColumnInfo(Commission.class);
        long pkColumnIndex = table.getPrimaryKey();
        Long primaryKeyValue = ((CommissionRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null key is searched as a null cell and any other key as an integer, mirroring the
        // nullable id column.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CommissionRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((CommissionRealmProxyInterface) object).realmGet$id(), false);
        } else {
            // Unlike insertOrUpdate, an existing row with this key is not reused;
            // throwDuplicatePrimaryKeyException is invoked with the key.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the link is followed, so a Markups that refers back to
        // this object resolves to the same row.
        cache.put(object, rowIndex);
        Number realmGet$idCommissionsName = ((CommissionRealmProxyInterface)object).realmGet$idCommissionsName();
        // Null fields are skipped rather than written, so the new row keeps whatever the empty row
        // creation gave that column.
        if (realmGet$idCommissionsName != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idCommissionsNameIndex, rowIndex, realmGet$idCommissionsName.longValue(), false);
        }
        String realmGet$percent = ((CommissionRealmProxyInterface)object).realmGet$percent();
        if (realmGet$percent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.percentIndex, rowIndex, realmGet$percent, false);
        }
        String realmGet$fix = ((CommissionRealmProxyInterface)object).realmGet$fix();
        if (realmGet$fix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fixIndex, rowIndex, realmGet$fix, false);
        }
        String realmGet$topSumm = ((CommissionRealmProxyInterface)object).realmGet$topSumm();
        if (realmGet$topSumm != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.topSummIndex, rowIndex, realmGet$topSumm, false);
        }
        Number realmGet$idService = ((CommissionRealmProxyInterface)object).realmGet$idService();
        if (realmGet$idService != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idServiceIndex, rowIndex, realmGet$idService.longValue(), false);
        }
        Number realmGet$idCurrency = ((CommissionRealmProxyInterface)object).realmGet$idCurrency();
        if (realmGet$idCurrency != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, realmGet$idCurrency.longValue(), false);
        }
        Number realmGet$status = ((CommissionRealmProxyInterface)object).realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status.longValue(), false);
        }
        Number realmGet$isEnabledService = ((CommissionRealmProxyInterface)object).realmGet$isEnabledService();
        if (realmGet$isEnabledService != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isEnabledServiceIndex, rowIndex, realmGet$isEnabledService.longValue(), false);
        }
        Number realmGet$idGateService = ((CommissionRealmProxyInterface)object).realmGet$idGateService();
        if (realmGet$idGateService != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idGateServiceIndex, rowIndex, realmGet$idGateService.longValue(), false);
        }

        // The Markups row index comes from the cache when that object was already inserted; for
        // example two Commission objects sharing one Markups insert it once and both link to the
        // same row.
        Markups markupsObj = ((CommissionRealmProxyInterface) object).realmGet$markups();
        if (markupsObj != null) {
            Long cachemarkups = cache.get(markupsObj);
            if (cachemarkups == null) {
                cachemarkups = MarkupsRealmProxy.insert(realm, markupsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.markupsIndex, rowIndex, cachemarkups, false);
        }
        Number realmGet$clientCommission = ((CommissionRealmProxyInterface)object).realmGet$clientCommission();
        if (realmGet$clientCommission != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.clientCommissionIndex, rowIndex, realmGet$clientCommission.longValue(), false);
        }
        // The index of the newly added row, which callers can use as a link target.
        return rowIndex;
    }

    /**
     * Bulk form of insert that fetches the table, native handle, column info and key column once
     * and then processes each object in turn, with the same duplicate-key behaviour.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Commission.class);
        long tableNativePtr = table.getNativeTablePointer();
        CommissionColumnInfo columnInfo = (CommissionColumnInfo) realm.schema.getColumnInfo(Commission.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            Commission object = (Commission) objects.next();
            // Objects already in the cache, such as one inserted earlier in this call as a link
            // target or listed twice in the iterator, are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object already managed in this Realm file is only recorded with its row
                    // index, so later links to it resolve without writing.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    Long primaryKeyValue = ((CommissionRealmProxyInterface) object).realmGet$id();
                    long rowIndex = Table.NO_MATCH;
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CommissionRealmProxyInterface) object).realmGet$id());
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = table.addEmptyRowWithPrimaryKey(((CommissionRealmProxyInterface) object).realmGet$id(), false);
                    } else {
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    cache.put(object, rowIndex);
                    Number realmGet$idCommissionsName = ((CommissionRealmProxyInterface)object).realmGet$idCommissionsName();
                    if (realmGet$idCommissionsName != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.idCommissionsNameIndex, rowIndex, realmGet$idCommissionsName.longValue(), false);
                    }
                    String realmGet$percent = ((CommissionRealmProxyInterface)object).realmGet$percent();
                    if (realmGet$percent != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.percentIndex, rowIndex, realmGet$percent, false);
                    }
                    String realmGet$fix = ((CommissionRealmProxyInterface)object).realmGet$fix();
                    if (realmGet$fix != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.fixIndex, rowIndex, realmGet$fix, false);
                    }
                    String realmGet$topSumm = ((CommissionRealmProxyInterface)object).realmGet$topSumm();
                    if (realmGet$topSumm != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.topSummIndex, rowIndex, realmGet$topSumm, false);
                    }
                    Number realmGet$idService = ((CommissionRealmProxyInterface)object).realmGet$idService();
                    if (realmGet$idService != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.idServiceIndex, rowIndex, realmGet$idService.longValue(), false);
                    }
                    Number realmGet$idCurrency = ((CommissionRealmProxyInterface)object).realmGet$idCurrency();
                    if (realmGet$idCurrency != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, realmGet$idCurrency.longValue(), false);
                    }
                    Number realmGet$status = ((CommissionRealmProxyInterface)object).realmGet$status();
                    if (realmGet$status != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status.longValue(), false);
                    }
                    Number realmGet$isEnabledService = ((CommissionRealmProxyInterface)object).realmGet$isEnabledService();
                    if (realmGet$isEnabledService != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.isEnabledServiceIndex, rowIndex, realmGet$isEnabledService.longValue(), false);
                    }
                    Number realmGet$idGateService = ((CommissionRealmProxyInterface)object).realmGet$idGateService();
                    if (realmGet$idGateService != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.idGateServiceIndex, rowIndex, realmGet$idGateService.longValue(), false);
                    }

                    Markups markupsObj = ((CommissionRealmProxyInterface) object).realmGet$markups();
                    if (markupsObj != null) {
                        Long cachemarkups = cache.get(markupsObj);
                        if (cachemarkups == null) {
                            cachemarkups = MarkupsRealmProxy.insert(realm, markupsObj, cache);
                        }
                        // Links the new row to the Markups row index, taken from the cache or
                        // returned by the recursive insert above.
                        table.setLink(columnInfo.markupsIndex, rowIndex, cachemarkups, false);
                    }
                    Number realmGet$clientCommission = ((CommissionRealmProxyInterface)object).realmGet$clientCommission();
                    if (realmGet$clientCommission != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.clientCommissionIndex, rowIndex, realmGet$clientCommission.longValue(), false);
                    }
                }
            }
        }
    }

    /**
     * Inserts one object or overwrites the row with the same id, using direct native writes, and
     * returns the row index; unlike insert, an existing key is not an error.
     */
    public static long insertOrUpdate(Realm realm, Commission object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Commission.class);
        long tableNativePtr = table.getNativeTablePointer();
        CommissionColumnInfo columnInfo = (CommissionColumnInfo) realm.schema.getColumnInfo(Commission.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        if (((CommissionRealmProxyInterface) object).realmGet$id() == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CommissionRealmProxyInterface) object).realmGet$id());
        }
        // A new row is added only when no row has this key; otherwise the existing row is
        // overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((CommissionRealmProxyInterface) object).realmGet$id(), false);
        }
        cache.put(object, rowIndex);
        Number realmGet$idCommissionsName = ((CommissionRealmProxyInterface)object).realmGet$idCommissionsName();
        if (realmGet$idCommissionsName != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idCommissionsNameIndex, rowIndex, realmGet$idCommissionsName.longValue(), false);
        } else {
            // Nulls are written explicitly here, unlike insert, so an existing row is fully
            // replaced: a row whose idCommissionsName was 42 ends up null when the object's value
            // is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.idCommissionsNameIndex, rowIndex, false);
        }
        String realmGet$percent = ((CommissionRealmProxyInterface)object).realmGet$percent();
        if (realmGet$percent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.percentIndex, rowIndex, realmGet$percent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.percentIndex, rowIndex, false);
        }
        String realmGet$fix = ((CommissionRealmProxyInterface)object).realmGet$fix();
        if (realmGet$fix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fixIndex, rowIndex, realmGet$fix, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fixIndex, rowIndex, false);
        }
        String realmGet$topSumm = ((CommissionRealmProxyInterface)object).realmGet$topSumm();
        if (realmGet$topSumm != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.topSummIndex, rowIndex, realmGet$topSumm, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.topSummIndex, rowIndex, false);
        }
        Number realmGet$idService = ((CommissionRealmProxyInterface)object).realmGet$idService();
        if (realmGet$idService != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idServiceIndex, rowIndex, realmGet$idService.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idServiceIndex, rowIndex, false);
        }
        Number realmGet$idCurrency = ((CommissionRealmProxyInterface)object).realmGet$idCurrency();
        if (realmGet$idCurrency != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, realmGet$idCurrency.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, false);
        }
        Number realmGet$status = ((CommissionRealmProxyInterface)object).realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
        }
        Number realmGet$isEnabledService = ((CommissionRealmProxyInterface)object).realmGet$isEnabledService();
        if (realmGet$isEnabledService != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isEnabledServiceIndex, rowIndex, realmGet$isEnabledService.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isEnabledServiceIndex, rowIndex, false);
        }
        Number realmGet$idGateService = ((CommissionRealmProxyInterface)object).realmGet$idGateService();
        if (realmGet$idGateService != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idGateServiceIndex, rowIndex, realmGet$idGateService.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idGateServiceIndex, rowIndex, false);
        }

        Markups markupsObj = ((CommissionRealmProxyInterface) object).realmGet$markups();
        if (markupsObj != null) {
            Long cachemarkups = cache.get(markupsObj);
            if (cachemarkups == null) {
                cachemarkups = MarkupsRealmProxy.insertOrUpdate(realm, markupsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.markupsIndex, rowIndex, cachemarkups, false);
        } else {
            // A null Markups clears any link the existing row had, keeping the row consistent with
            // the object.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.markupsIndex, rowIndex);
        }
        Number realmGet$clientCommission = ((CommissionRealmProxyInterface)object).realmGet$clientCommission();
        if (realmGet$clientCommission != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.clientCommissionIndex, rowIndex, realmGet$clientCommission.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clientCommissionIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: table data is fetched once, then each object not yet cached is
     * written, overwriting any row with the same id.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Commission.class);
        long tableNativePtr = table.getNativeTablePointer();
        CommissionColumnInfo columnInfo = (CommissionColumnInfo) realm.schema.getColumnInfo(Commission.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            Commission object = (Commission) objects.next();
            // Objects already present in the cache are skipped, so a Markups-linked object or a
            // repeated entry is written once per call.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = Table.NO_MATCH;
                    if (((CommissionRealmProxyInterface) object).realmGet$id() == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CommissionRealmProxyInterface) object).realmGet$id());
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = table.addEmptyRowWithPrimaryKey(((CommissionRealmProxyInterface) object).realmGet$id(), false);
                    }
                    cache.put(object, rowIndex);
                    Number realmGet$idCommissionsName = ((CommissionRealmProxyInterface)object).realmGet$idCommissionsName();
                    if (realmGet$idCommissionsName != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.idCommissionsNameIndex, rowIndex, realmGet$idCommissionsName.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.idCommissionsNameIndex, rowIndex, false);
                    }
                    String realmGet$percent = ((CommissionRealmProxyInterface)object).realmGet$percent();
                    if (realmGet$percent != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.percentIndex, rowIndex, realmGet$percent, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.percentIndex, rowIndex, false);
                    }
                    String realmGet$fix = ((CommissionRealmProxyInterface)object).realmGet$fix();
                    if (realmGet$fix != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.fixIndex, rowIndex, realmGet$fix, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.fixIndex, rowIndex, false);
                    }
                    String realmGet$topSumm = ((CommissionRealmProxyInterface)object).realmGet$topSumm();
                    if (realmGet$topSumm != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.topSummIndex, rowIndex, realmGet$topSumm, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.topSummIndex, rowIndex, false);
                    }
                    Number realmGet$idService = ((CommissionRealmProxyInterface)object).realmGet$idService();
                    if (realmGet$idService != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.idServiceIndex, rowIndex, realmGet$idService.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.idServiceIndex, rowIndex, false);
                    }
                    Number realmGet$idCurrency = ((CommissionRealmProxyInterface)object).realmGet$idCurrency();
                    if (realmGet$idCurrency != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, realmGet$idCurrency.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.idCurrencyIndex, rowIndex, false);
                    }
                    Number realmGet$status = ((CommissionRealmProxyInterface)object).realmGet$status();
                    if (realmGet$status != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
                    }
                    Number realmGet$isEnabledService = ((CommissionRealmProxyInterface)object).realmGet$isEnabledService();
                    if (realmGet$isEnabledService != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.isEnabledServiceIndex, rowIndex, realmGet$isEnabledService.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.isEnabledServiceIndex, rowIndex, false);
                    }
                    Number realmGet$idGateService = ((CommissionRealmProxyInterface)object).realmGet$idGateService();
                    if (realmGet$idGateService != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.idGateServiceIndex, rowIndex, realmGet$idGateService.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.idGateServiceIndex, rowIndex, false);
                    }

                    Markups markupsObj = ((CommissionRealmProxyInterface) object).realmGet$markups();
                    if (markupsObj != null) {
                        Long cachemarkups = cache.get(markupsObj);
                        if (cachemarkups == null) {
                            cachemarkups = MarkupsRealmProxy.insertOrUpdate(realm, markupsObj, cache);
                        }
                        Table.nativeSetLink(tableNativePtr, columnInfo.markupsIndex, rowIndex, cachemarkups, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.markupsIndex, rowIndex);
                    }
                    Number realmGet$clientCommission = ((CommissionRealmProxyInterface)object).realmGet$clientCommission();
                    if (realmGet$clientCommission != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.clientCommissionIndex, rowIndex, realmGet$clientCommission.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.clientCommissionIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged Commission holding the values of a managed one, following the markups
     * link up to maxDepth levels; returns null past that depth or for a null input.
     */
    public static Commission createDetachedCopy(Commission realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        Commission unmanagedObject;
        // The depth limit cuts the link graph: with maxDepth 0, the copy of the top object gets a
        // null markups because the link would be at depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // A cached copy is reused as is when it was made at this depth or shallower. Example:
            // with maxDepth 1, an object first reached at depth 1 has a null markups; when it is
            // reached again at depth 0, its cached minDepth is 1, so the same copy is filled again
            // and now gets its markups.
            if (currentDepth >= cachedObject.minDepth) {
                return (Commission) cachedObject.object;
            }
            unmanagedObject = (Commission) cachedObject.object;
            // Lowering minDepth records that this copy now holds links followed from the shallower
            // depth.
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new Commission();
            // The entry is cached before the fields are copied, so a link that leads back to
            // realmObject returns this same unmanaged object instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$id(((CommissionRealmProxyInterface) realmObject).realmGet$id());
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$idCommissionsName(((CommissionRealmProxyInterface) realmObject).realmGet$idCommissionsName());
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$percent(((CommissionRealmProxyInterface) realmObject).realmGet$percent());
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$fix(((CommissionRealmProxyInterface) realmObject).realmGet$fix());
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$topSumm(((CommissionRealmProxyInterface) realmObject).realmGet$topSumm());
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$idService(((CommissionRealmProxyInterface) realmObject).realmGet$idService());
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$idCurrency(((CommissionRealmProxyInterface) realmObject).realmGet$idCurrency());
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$status(((CommissionRealmProxyInterface) realmObject).realmGet$status());
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$isEnabledService(((CommissionRealmProxyInterface) realmObject).realmGet$isEnabledService());
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$idGateService(((CommissionRealmProxyInterface) realmObject).realmGet$idGateService());

        // Deep copy of markups
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$markups(MarkupsRealmProxy.createDetachedCopy(((CommissionRealmProxyInterface) realmObject).realmGet$markups(), currentDepth + 1, maxDepth, cache));
        ((CommissionRealmProxyInterface) unmanagedObject).realmSet$clientCommission(((CommissionRealmProxyInterface) realmObject).realmGet$clientCommission());
        // The same unmanaged instance is returned for every visit of realmObject within one cache,
        // keeping shared references shared in the copy.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing managed object except its primary key with the values
     * of newObject, and returns that managed object.
     */
    static Commission update(Realm realm, Commission realmObject, Commission newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((CommissionRealmProxyInterface) realmObject).realmSet$idCommissionsName(((CommissionRealmProxyInterface) newObject).realmGet$idCommissionsName());
        ((CommissionRealmProxyInterface) realmObject).realmSet$percent(((CommissionRealmProxyInterface) newObject).realmGet$percent());
        ((CommissionRealmProxyInterface) realmObject).realmSet$fix(((CommissionRealmProxyInterface) newObject).realmGet$fix());
        ((CommissionRealmProxyInterface) realmObject).realmSet$topSumm(((CommissionRealmProxyInterface) newObject).realmGet$topSumm());
        ((CommissionRealmProxyInterface) realmObject).realmSet$idService(((CommissionRealmProxyInterface) newObject).realmGet$idService());
        ((CommissionRealmProxyInterface) realmObject).realmSet$idCurrency(((CommissionRealmProxyInterface) newObject).realmGet$idCurrency());
        ((CommissionRealmProxyInterface) realmObject).realmSet$status(((CommissionRealmProxyInterface) newObject).realmGet$status());
        ((CommissionRealmProxyInterface) realmObject).realmSet$isEnabledService(((CommissionRealmProxyInterface) newObject).realmGet$isEnabledService());
        ((CommissionRealmProxyInterface) realmObject).realmSet$idGateService(((CommissionRealmProxyInterface) newObject).realmGet$idGateService());

        // A Markups already handled in this operation is linked directly; otherwise it is copied
        // or updated with update forced to true, and a null Markups clears the link.
        Markups markupsObj = ((CommissionRealmProxyInterface) newObject).realmGet$markups();
        if (markupsObj != null) {
            Markups cachemarkups = (Markups) cache.get(markupsObj);
            if (cachemarkups != null) {
                ((CommissionRealmProxyInterface) realmObject).realmSet$markups(cachemarkups);
            } else {
                ((CommissionRealmProxyInterface) realmObject).realmSet$markups(MarkupsRealmProxy.copyOrUpdate(realm, markupsObj, true, cache));
            }
        } else {
            ((CommissionRealmProxyInterface) realmObject).realmSet$markups(null);
        }
        ((CommissionRealmProxyInterface) realmObject).realmSet$clientCommission(((CommissionRealmProxyInterface) newObject).realmGet$clientCommission());
        return realmObject;
    }

    /**
     * Describes the object in the form "Commission = [{id:7},{idCommissionsName:null},...]",
     * reading each field through the proxy getters; an invalid object yields "Invalid object"
     * instead of throwing.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Commission = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idCommissionsName:");
        stringBuilder.append(realmGet$idCommissionsName() != null ? realmGet$idCommissionsName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{percent:");
        stringBuilder.append(realmGet$percent() != null ? realmGet$percent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fix:");
        stringBuilder.append(realmGet$fix() != null ? realmGet$fix() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{topSumm:");
        stringBuilder.append(realmGet$topSumm() != null ? realmGet$topSumm() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idService:");
        stringBuilder.append(realmGet$idService() != null ? realmGet$idService() : "null");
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
        stringBuilder.append("{isEnabledService:");
        stringBuilder.append(realmGet$isEnabledService() != null ? realmGet$isEnabledService() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idGateService:");
        stringBuilder.append(realmGet$idGateService() != null ? realmGet$idGateService() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{markups:");
        // The linked object is shown by the literal name "Markups" instead of its contents, so
        // printing does not follow the link.
        stringBuilder.append(realmGet$markups() != null ? "Markups" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clientCommission:");
        stringBuilder.append(realmGet$clientCommission() != null ? realmGet$clientCommission() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other helpers access to this proxy's Realm and row, for example for the same-Realm
     * checks in realmSet$markups and copyOrUpdate.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, the table name and the row index rather than field values, so two
     * proxies for the same row hash alike even while their fields change.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its halves; a row index of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and refer to the same row of the same
     * table in the same Realm file; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain unmanaged Commission never equals a proxy even
        // when all its values agree.
        if (o == null || getClass() != o.getClass()) return false;

        CommissionRealmProxy aCommission = (CommissionRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCommission.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCommission.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is the last criterion, after path and table name have already matched.
        if (proxyState.getRow$realm().getIndex() != aCommission.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
