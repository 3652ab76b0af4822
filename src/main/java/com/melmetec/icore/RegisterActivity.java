/*
 * Base screen for user registration. onCreate inflates the form, binds the fields, routes register
 * presses to the subclass's onRegister, and sets up the legal checkbox and error clearing.
 * Subclasses supply the registration call, the login screen class and the code check. validate
 * marks empty required fields; createAndShowCheckCodeDialog collects the email and phone codes and
 * hands them to doRegistration; gotoLogin opens the login screen with the entered email. The form
 * values, and whether the code dialog was showing, survive recreation through the saved-state
 * bundle.
 */
package com.melmetec.icore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.i_retail.i_core.R;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.ClearErrorWatcher;
import com.melmetec.icore.utils.CommonDialogBuilder;

public abstract class RegisterActivity extends HookKeyActivity {

  public static final String CHECK_CODE_DIALOG_SHOWED_KEY = "checkCodeDialogShowed";

  protected EditText name;
  protected EditText phone;
  protected EditText email;
  protected EditText goal;
  protected EditText legalAdditional;
  protected CheckBox resident;
  protected CheckBox legal;
  /**
   * Assigned on state restore from createAndShowCheckCodeDialog. onDestroy and onSaveInstanceState
   * check only this field, so a dialog that is shown without being stored here is neither saved
   * nor dismissed.
   */
  protected AlertDialog checkCodeDialog;

  private static final String NAME_KEY = "name";
  private static final String PHONE_KEY = "phone";
  private static final String EMAIL_KEY = "email";
  private static final String GOAL_KEY = "goal";
  private static final String RESIDENT_KEY = "resident";
  private static final String LEGAL_KEY = "legal";
  private static final String LEGAL_ADDITIONAL_KEY = "legalAdditional";
  protected TextInputLayout emailLayout;
  protected TextInputLayout phoneLayout;
  protected TextInputLayout goalLayout;

  protected boolean validate(){
    // Every field is checked without stopping at the first failure, so all empty fields get an
    // error together. With email and goal empty, both of those layouts show the error and the
    // result is false, while the phone layout is not touched.
    boolean valid = true;
    if(TextUtils.isEmpty(email.getText())){
      emailLayout.setError(getString(R.string.error_not_empty_field));
      valid = false;
    }
    if(TextUtils.isEmpty(phone.getText())){
      phoneLayout.setError(getString(R.string.error_not_empty_field));
      valid = false;
    }
    if(TextUtils.isEmpty(goal.getText())){
      goalLayout.setError(getString(R.string.error_not_empty_field));
      valid = false;
    }
    return valid;
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);

    Toolbar toolbar = findViewById(R.id.tool_bar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(getString(R.string.title_activity_register));

    name = findViewById(R.id.name);
    phone = findViewById(R.id.phone);
    email = findViewById(R.id.email);
    goal = findViewById(R.id.goal);
    legalAdditional = findViewById(R.id.legal_additional);
    resident = findViewById(R.id.resident);
    legal = findViewById(R.id.legal);
    emailLayout = this.findViewById(R.id.email_layout);
    phoneLayout = this.findViewById(R.id.phone_layout);
    goalLayout = this.findViewById(R.id.goal_layout);

    // The layout must contain every id looked up above. init runs after binding because it uses
    // these fields.
    findViewById(R.id.register_button).setOnClickListener(this::onRegister);

    init();
  }

  protected abstract void onRegister(View view);

  @CallSuper
  @Override
  protected void onDestroy() {
    if (checkCodeDialog != null && checkCodeDialog.isShowing()) {
      checkCodeDialog.dismiss();
    }
    super.onDestroy();
  }

  @CallSuper
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The form is written out field by field, including the legal text even while it is hidden.
    outState.putString(NAME_KEY, name.getText().toString());
    outState.putString(EMAIL_KEY, email.getText().toString());
    outState.putString(PHONE_KEY, phone.getText().toString());
    outState.putString(GOAL_KEY, goal.getText().toString());
    outState.putBoolean(RESIDENT_KEY, resident.isChecked());
    outState.putBoolean(LEGAL_KEY, legal.isChecked());
    outState.putString(LEGAL_ADDITIONAL_KEY, legalAdditional.getText().toString());
    if (checkCodeDialog != null && checkCodeDialog.isShowing()) {
      outState.putBoolean(CHECK_CODE_DIALOG_SHOWED_KEY, true);
    }
  }

  @CallSuper
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      name.setText(savedInstanceState.getString(NAME_KEY));
      phone.setText(savedInstanceState.getString(PHONE_KEY));
      email.setText(savedInstanceState.getString(EMAIL_KEY));
      goal.setText(savedInstanceState.getString(GOAL_KEY));
      // These fallbacks apply only to a bundle that lacks the keys, since save always writes them:
      // resident then defaults to checked and legal to unchecked. legal is restored before
      // legalAdditional so that its listener sets visibility first.
      resident.setChecked(savedInstanceState.getBoolean(RESIDENT_KEY, true));
      legal.setChecked(savedInstanceState.getBoolean(LEGAL_KEY, false));
      legalAdditional.setText(savedInstanceState.getString(LEGAL_ADDITIONAL_KEY));
      boolean checkCodeDialogShowed =
          savedInstanceState.getBoolean(CHECK_CODE_DIALOG_SHOWED_KEY, false);
      if (checkCodeDialogShowed) {
        // The dialog is rebuilt empty because the codes typed before recreation are not saved.
        checkCodeDialog = createAndShowCheckCodeDialog();
      }
    }
  }

  protected AlertDialog createAndShowCheckCodeDialog() {
    Repository repository = App.getInstance().getRepository();

    AlertDialog dialog =
        new CommonDialogBuilder(this).setTitle(repository.getLocalizableString("cabinet.registration"))
            .setMessage(repository.getLocalizableString("registration.confirm_descr"))
            .setNegativeButton(repository.getLocalizableString("button.cancel"))
            .setPositiveButton(repository.getLocalizableString("button.ok"))
            .addEditText("checkCodeEmail",
                repository.getLocalizableString("registration.check_code_email"),
                EditorInfo.TYPE_CLASS_NUMBER)
            .addEditText("checkCodePhone",
                repository.getLocalizableString("registration.check_code_phone"),
                EditorInfo.TYPE_CLASS_NUMBER)
            .create((dialog1, fields, errorCreator) -> {
              // Codes are passed on without validation, so doRegistration receives whatever the
              // fields held, possibly empty.
              String checkCodeEmail = (String) fields.get("checkCodeEmail");
              String checkCodePhone = (String) fields.get("checkCodePhone");
              doRegistration(dialog1, checkCodeEmail, checkCodePhone);
            });
    dialog.show();
    dialog.setOwnerActivity(this);
    return dialog;
  }

  protected abstract Class<?> getLoginActivityClass();
  protected abstract void doRegistration(AlertDialog dialog, String checkCodeEmail, String checkCodePhone);

  protected void gotoLogin() {
    Intent i = new Intent(this, getLoginActivityClass());
    // CLEAR_TOP removes any activities above an existing login activity in the task. The entered
    // email is passed in the "login" extra.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    i.putExtra("login", email.getText().toString());
    startActivity(i);
  }

  private void init() {
    // The legal text field stays hidden until legal is checked. Unchecking also clears its text so
    // a stale value is not kept or saved.
    legalAdditional.setVisibility(View.GONE);
    legal.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        legalAdditional.setVisibility(View.VISIBLE);
      } else {
        legalAdditional.setVisibility(View.GONE);
        legalAdditional.setText(null);
      }
    });

    // Each watcher is bound to the same layout that validate sets errors on.
    email.addTextChangedListener(new ClearErrorWatcher(emailLayout));
    phone.addTextChangedListener(new ClearErrorWatcher(phoneLayout));
    goal.addTextChangedListener(new ClearErrorWatcher(goalLayout));
  }
}
