/*
 * Mirrors one operation record from a JSON payload so that Gson can rebuild it; PipoProcessInput
 * embeds it under the operation key. The class declares fields only, and Gson sets them by
 * reflection from the snake_case keys given in each SerializedName. A key that is absent or null
 * leaves its field null. The Object fields accept any JSON shape, while the Long, Integer, Boolean
 * and String fields limit what the payload may contain.
 */
package com.melmetec.icore.model.pipo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PipoOperation {

    /**
     * Gson fills an Object field by its default rules: a string stays a String, a number becomes a
     * Double, an object becomes a LinkedTreeMap, an array becomes an ArrayList, a boolean becomes
     * a Boolean, and null stays null; the same holds for every Object field below.
     */
    @SerializedName("add_info")
    @Expose
    private Object addInfo;

    /**
     * A Long field accepts a JSON number or a numeric string such as "3"; a fractional value such
     * as 1.5 makes parsing throw instead of truncating.
     */
    @SerializedName("status")
    @Expose
    private Long status;

    @SerializedName("fail_url")
    @Expose
    private Object failUrl;

    @SerializedName("host")
    @Expose
    private Object host;

    @SerializedName("descr")
    @Expose
    private String descr;

    @SerializedName("id_user_payer")
    @Expose
    private Object idUserPayer;

    @SerializedName("id_commission")
    @Expose
    private Object idCommission;

    @SerializedName("account_from_id")
    @Expose
    private Object accountFromId;

    @SerializedName("id_usr")
    @Expose
    private Long idUsr;

    /**
     * Kept as the raw text from the payload; no date parsing happens during deserialization.
     */
    @SerializedName("crtime")
    @Expose
    private String crtime;

    @SerializedName("payments_out_id")
    @Expose
    private Object paymentsOutId;

    /**
     * Integer, unlike the Long ids, so a value outside int range, such as 3000000000, fails to
     * parse.
     */
    @SerializedName("id_currency")
    @Expose
    private Integer idCurrency;

    @SerializedName("id_currency_income")
    @Expose
    private Object idCurrencyIncome;

    @SerializedName("id_payout")
    @Expose
    private Object idPayout;

    @SerializedName("bank_rate")
    @Expose
    private Object bankRate;

    @SerializedName("id_transiter")
    @Expose
    private Object idTransiter;

    @SerializedName("agent_name")
    @Expose
    private String agentName;

    @SerializedName("shop_url")
    @Expose
    private Object shopUrl;

    @SerializedName("agent_time")
    @Expose
    private Object agentTime;

    @SerializedName("id_account")
    @Expose
    private Long idAccount;

    /**
     * The annotation alone ties eTime to the e_time key; by default Gson would look for a key
     * named eTime.
     */
    @SerializedName("e_time")
    @Expose
    private String eTime;

    @SerializedName("id_gate_done")
    @Expose
    private Object idGateDone;

    @SerializedName("cntime")
    @Expose
    private Object cntime;

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("unfreeze_time")
    @Expose
    private Object unfreezeTime;

    @SerializedName("income_sum")
    @Expose
    private Object incomeSum;

    @SerializedName("response_id_gateway")
    @Expose
    private Object responseIdGateway;

    @SerializedName("id_service_done")
    @Expose
    private Object idServiceDone;

    @SerializedName("id_group_done")
    @Expose
    private Object idGroupDone;

    @SerializedName("bitcoin_input_address")
    @Expose
    private Object bitcoinInputAddress;

    @SerializedName("course_account")
    @Expose
    private Object courseAccount;

    @SerializedName("gate_commission")
    @Expose
    private Object gateCommission;

    @SerializedName("id_pref")
    @Expose
    private Object idPref;

    @SerializedName("bitcoin_hash")
    @Expose
    private Object bitcoinHash;

    @SerializedName("sign")
    @Expose
    private Object sign;

    @SerializedName("extra")
    @Expose
    private Object extra;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("email")
    @Expose
    private Object email;

    @SerializedName("success_url")
    @Expose
    private Object successUrl;

    @SerializedName("id_shop")
    @Expose
    private Object idShop;

    @SerializedName("num_tries")
    @Expose
    private Long numTries;

    @SerializedName("course")
    @Expose
    private String course;

    @SerializedName("id_transition_account")
    @Expose
    private Object idTransitionAccount;

    @SerializedName("order_id")
    @Expose
    private Object orderId;

    @SerializedName("admin_date")
    @Expose
    private Object adminDate;

    @SerializedName("total_payed")
    @Expose
    private Object totalPayed;

    /**
     * Gson accepts JSON true or false here, and also the strings "true" or "false". Any other
     * string, such as "yes", reads as false, and a number such as 1 makes parsing throw.
     */
    @SerializedName("partial")
    @Expose
    private Boolean partial;

    @SerializedName("sum_to_user")
    @Expose
    private Object sumToUser;

    @SerializedName("lang_label")
    @Expose
    private Object langLabel;

    @SerializedName("override_client_commission")
    @Expose
    private Object overrideClientCommission;

    @SerializedName("to_contact")
    @Expose
    private Object toContact;

    @SerializedName("redirect")
    @Expose
    private Long redirect;

    @SerializedName("last_try")
    @Expose
    private Object lastTry;

    @SerializedName("id_cruser")
    @Expose
    private Long idCruser;

    @SerializedName("callback_status")
    @Expose
    private Long callbackStatus;

    @SerializedName("override_gate_commission")
    @Expose
    private Object overrideGateCommission;

    @SerializedName("transit_service")
    @Expose
    private Object transitService;

    /**
     * A String field, so a numeric JSON value such as 12.5 is kept as the text "12.5" instead of
     * failing; course behaves the same way.
     */
    @SerializedName("sum")
    @Expose
    private String sum;

    @SerializedName("inner_id")
    @Expose
    private Long innerId;

    @SerializedName("to_account_id")
    @Expose
    private Object toAccountId;

    @SerializedName("to_user_id")
    @Expose
    private Long toUserId;

    @SerializedName("done_time")
    @Expose
    private Object doneTime;

    @SerializedName("id_operation")
    @Expose
    private Object idOperation;

    @SerializedName("type_in")
    @Expose
    private Long typeIn;
}
