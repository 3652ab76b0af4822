/*
 * Registration takes two server calls that send the same form fields. onRegister validates the
 * form, sends it with null codes and a false final flag, and then opens a check-code dialog.
 * doRegistration sends it again with the email and phone codes and a true flag, then shows a
 * localized message and goes to login.
 */
package com.melmetec.app;

import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.melmetec.icore.ActionObserver;
import com.melmetec.icore.App;
import com.melmetec.icore.utils.CommonDialogBuilder;

public class RegisterActivity extends com.melmetec.icore.RegisterActivity {
  @Override
  protected void onRegister(View v) {
    if (validate()) {
      // The progress dialog is dismissed on both paths of the first call, success and error, so a
      // failed request never leaves it spinning.
      final ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(this, getString(R.string.before_message));
      App.getInstance().getApiClient().registration(name.getText().toString(), email.getText().toString(),
              phone.getText().toString(), legal.isChecked(), legalAdditional.getText().toString(),
              resident.isChecked(), goal.getText().toString(), null, null, false)
              .subscribe(new ActionObserver(obj -> {
                        progressDialog.dismiss();
                        // The returned dialog is kept in the inherited checkCodeDialog field so
                        // the base activity can reach it later.
                        checkCodeDialog = createAndShowCheckCodeDialog();
                      }, e -> progressDialog.dismiss()
              ));
    }
  }

  @Override
  protected void doRegistration(AlertDialog dialog, String checkCodeEmail, String checkCodePhone) {
    App.getInstance().getApiClient().registration(name.getText().toString(), email.getText().toString(),
            phone.getText().toString(), legal.isChecked(), legalAdditional.getText().toString(),
            resident.isChecked(), goal.getText().toString(), checkCodeEmail, checkCodePhone, true)
            .subscribe(new ActionObserver(obj -> {
              // The check-code dialog passed in is closed only on success, so a rejected code
              // leaves it open for another attempt.
              dialog.dismiss();
              showMessage(App.getInstance().getRepository().getLocalizableString("alert.user.registration"));
              gotoLogin();
            }));
  }

  @Override
  protected Class<?> getLoginActivityClass() {
    return LoginActivity.class;
  }
}
