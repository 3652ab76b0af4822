/*
 * Realm-persisted, Gson-mapped row that gives the sale and revert amounts for one payment type
 * within a FiscalData breakdown. It is filled only through the create factory, which assigns a
 * random UUID primary key. Two calls with the same values therefore still make two distinct rows,
 * and the amounts stay as strings.
 */
package com.melmetec.icore.model.shifts;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class SumByType extends RealmObject {

    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("type_name")
    private String typeName;

    @Expose
    @SerializedName("sale_sum_payment")
    private String saleSumPayment;

    @Expose
    @SerializedName("revert_sum_payment")
    private String revertSumPayment;

    @NonNull
    public static SumByType create(String typeName,
                                   String saleSumPayment,
                                   String revertSumPayment) {
        SumByType sumByType = new SumByType();
        sumByType.id = UUID.randomUUID().toString();
        sumByType.typeName = typeName;
        sumByType.saleSumPayment = saleSumPayment;
        sumByType.revertSumPayment = revertSumPayment;

        return sumByType;
    }
}
