/*
 * Builds and shows a non-cancelable dialog that asks for a numeric check code. It can add a
 * free-text value field before the code, an expiry timer that can recreate the code, and a delayed
 * voice-call action. When the positive button is pressed, one of two callbacks receives the
 * entered text: the one-argument callback gets the code only, and the two-argument callback gets
 * the value and the code. The builder is kept in a field so that stopExpiredCheckCodeTimer can
 * reach its timer after the dialog is shown.
 */
package com.melmetec.icore.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.InputType;

import com.i_retail.i_core.R;
import com.melmetec.icore.App;
import com.melmetec.icore.repository.Repository;

import net.garvetra.sdk.model.ExpiresTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;

public class CheckCodeDialogBuilder {

    private Activity context;
    private Action1<String> onCheckCodeEntered;
    /**
     * Set only by the second constructor. When non-null it selects the value-plus-code mode, both
     * when the fields are built and when the result is dispatched.
     */
    private Action2<String, String> onValueWithCheckCodeEntered;
    private String valueTitle;
    private Observable<ExpiresTime> checkCodeExpiresTime;
    private Observable recreateCheckCode;
    /**
     * Holds the builder from the last createAndShowCheckCodeDialog call and stays null until that
     * call.
     */
    private CommonDialogBuilder dialogBuilder;

    public CheckCodeDialogBuilder (Activity context, Action1<String> onCheckCodeEntered,
                                   Observable<ExpiresTime> checkCodeExpiresTime, Observable recreateCheckCode) {
        this.context = context;
        this.onCheckCodeEntered = onCheckCodeEntered;
        this.checkCodeExpiresTime = checkCodeExpiresTime;
        this.recreateCheckCode = recreateCheckCode;
    }

    public CheckCodeDialogBuilder (Activity context, Action2<String, String> onValueWithCheckCodeEntered,
                                   Observable<ExpiresTime> checkCodeExpiresTime, Observable recreateCheckCode,
                                   String valueTitle) {
        // Passes null for the one-argument callback, so the submit handler must take the
        // two-argument branch.
        this(context, null, checkCodeExpiresTime, recreateCheckCode);
        this.onValueWithCheckCodeEntered = onValueWithCheckCodeEntered;
        this.valueTitle = valueTitle;
    }

    public AlertDialog createAndShowCheckCodeDialog(Observable<Boolean> voiceCall){
        Repository repository = App.getInstance().getRepository();

        dialogBuilder = new CommonDialogBuilder(context)
                .setTitle(repository.getLocalizableString("cabinet.enter_code"))
                .setMessage(repository.getLocalizableString("cabinet.block_user_alert"))
                .setPositiveButton(repository.getLocalizableString("button.ok"))
                .setNegativeButton(repository.getLocalizableString("button.cancel"));

        if(onValueWithCheckCodeEntered != null) {
            dialogBuilder.addEditText("value", valueTitle);
        }

        // The field keys "value" and "checkCode" must match the keys that the submit handler reads
        // back from fields.
        dialogBuilder = dialogBuilder.addEditText("checkCode", repository.getLocalizableString("general.sended_code"), InputType.TYPE_CLASS_NUMBER)
                .addExpiredTimer(checkCodeExpiresTime, recreateCheckCode, context.getString(R.string.payout_seconds_remain), repository.getLocalizableString("check_sms.recreate"));

        // A null voiceCall skips the delayed action entirely; otherwise the action is added with a
        // delay of 40000.
        if(voiceCall != null) {
            dialogBuilder = dialogBuilder.addDelayedAction(40000L, voiceCall, repository.getLocalizableString("sms.voice"), repository.getLocalizableString("sms.sec"), repository.getLocalizableString("sms.wait_call"));
        }

        AlertDialog alertDialog =  dialogBuilder.setCancelable(false).create((dialog, fields, errorsCreator) -> {
            // The dialog is dismissed before the callback is invoked, so the callback runs with
            // the dialog already closed.
            dialog.dismiss();
            String code = (String) fields.get("checkCode");

            if(onValueWithCheckCodeEntered != null){
                String value = (String) fields.get("value");
                onValueWithCheckCodeEntered.call(value, code);
            } else {
                onCheckCodeEntered.call(code);
            }
        });
        alertDialog.setOwnerActivity(context);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Does nothing when no dialog has been built yet.
     */
    public void stopExpiredCheckCodeTimer(){
        if(dialogBuilder != null) {
            dialogBuilder.stopExpiredCheckCodeTimer();
        }
    }

}
