/*
 * Callbacks for one payment flow: transaction start, signature request, success with a
 * PurchaseResult, an error message, and a reversal answer pair.
 */
package com.melmetec.app.hardware.payme_alfa;

import android.support.v4.util.Pair;

import ru.elsatra.PMCore.Network.Rest.Models.Responses.PurchaseResult;

public interface IPaymeListener {
    void onStartedProceedingTransaction();

    void onSignatureRequired();

    void onTransactionSuccess(PurchaseResult response);

    void onTransactionError(String message);

    void onReversalSuccess(Pair<String, Integer> answer);
}
