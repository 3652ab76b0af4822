/*
 * Abstract login screen with a phone-style username field, a password field and a country-code
 * spinner; subclasses supply the login, register, password recovery and demo actions. Once typing
 * in the username pauses for one second, the spinner moves to the country that matches the text.
 * Picking a country while the field has focus rewrites the number with that country's calling
 * code. The isChangedByUser flag joins these two paths so that a spinner move caused by the user's
 * own typing does not overwrite the text. Captcha entry runs in a separate activity, and its
 * result goes to the callback stored by showCaptcha.
 */
package com.melmetec.icore;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.i_retail.i_core.R;
import com.melmetec.icore.adapters.CountryCodeAdapter;
import com.melmetec.icore.utils.PermissionsHelper;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class LoginActivity extends AppCompatActivity {
	/**
	 * Intent extra whose string value is placed in the username field in onCreate.
	 */
	public static final String EXTRA_LOGIN = "login";

	private EditText username;
	private EditText password;
	private Subscription loginTextSubscription;
	private Spinner countryCodeSpinner;
	/**
	 * Set to false by the debounce when it moves the spinner while the username has focus, so the
	 * selection that follows leaves the text alone; setCountryCode sets it back to true.
	 */
	private boolean isChangedByUser = true;
	/**
	 * Request code that onActivityResult checks to recognise the captcha screen's result.
	 */
	static final int CAPTCHA_REQUEST = 1;
	private boolean needCaptcha = false;
	/**
	 * Set by showCaptcha and called with the captcha text, or with null when the captcha screen
	 * does not return RESULT_OK.
	 */
	Action1<String> captchaCallback = null;

	private PermissionsHelper permissionsHelper = new PermissionsHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);

		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		countryCodeSpinner = (Spinner) findViewById(R.id.country_code_spinner);

		findViewById(R.id.login).setOnClickListener(this::login);
		findViewById(R.id.recover_password).setOnClickListener(this::recoverPassword);
		findViewById(R.id.register).setOnClickListener(this::register);
		findViewById(R.id.feedback).setOnClickListener(this::gotoFeedback);
	findViewById(R.id.demo_mode).setOnClickListener(this::demoMode);

		if (savedInstanceState != null) {
			initFromInstanceState(savedInstanceState);
		}

		String[] countries = getCountries();
		countryCodeSpinner.setAdapter(new CountryCodeAdapter(this, countries));
		// A value of -1 means the adapter found no entry for the current locale, so the spinner
		// keeps its default selection.
		int localePosition = ((CountryCodeAdapter) countryCodeSpinner.getAdapter()).getLocalePosition();
		if (localePosition != -1) {
			countryCodeSpinner.setSelection(localePosition);
		}
		countryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only rewrites the number while the user is in the username field; a selection
				// made while it is unfocused leaves the text unchanged.
				if (username.hasFocus()) {
					setCountryCode();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		username.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		// After one second with no edits, the adapter's index for the text is applied on the main
		// thread; a negative index or the one already selected changes nothing, and errors are
		// swallowed.
		loginTextSubscription = RxTextView.textChanges(username)
				.debounce(1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(s -> {
					int countryIndex = getCountryIndex(username.getText().toString());
					if (countryIndex >= 0 && countryIndex != countryCodeSpinner.getSelectedItemPosition()) {
						// Focus here means the user is typing, so the selection that follows must
						// not overwrite what they typed.
						isChangedByUser = !username.hasFocus();
						countryCodeSpinner.setSelection(countryIndex);
					}
				}, e -> {
				});

		// Runs after the formatting watcher and debounce are attached, so the incoming login is
		// formatted and matched to a country.
		username.setText(getIntent().getStringExtra(EXTRA_LOGIN));
		// Focusing an empty field fills it with the selected country's calling code.
		username.setOnFocusChangeListener((v, isFocused) -> {
			if (isFocused && TextUtils.isEmpty(username.getText())) {
				setCountryCode();
			}
		});

		// Requested on every create through the helper; the outcome comes back through
		// onRequestPermissionsResult.
		String[] permissions = {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE};
		this.permissionsHelper.request(permissions);
	}

	final void gotoFeedback(View view) {
		FeedbackActivity.start(this);
	}

	final void demoMode(View view) {
		registerDemoMode();
	}

	/**
	 * Each entry is comma-separated with a code in its second field; entries are sorted by what
	 * getCountryZipCode returns for the lower-cased code, and an entry with no comma would throw.
	 */
	private String[] getCountries() {
		String[] countries = getResources().getStringArray(R.array.country_codes);
		Arrays.sort(countries, (String lhs, String rhs) -> {
			String code1 = lhs.split(",")[1];
			String code2 = rhs.split(",")[1];
			String country1 = CountryCodeAdapter.getCountryZipCode(code1.toLowerCase());
			String country2 = CountryCodeAdapter.getCountryZipCode(code2.toLowerCase());
			return country1.compareTo(country2);
		});
		return countries;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops debounce callbacks once the views are being torn down.
		if (loginTextSubscription != null) {
			loginTextSubscription.unsubscribe();
		}
	}

	private int getCountryIndex(String login) {
		return ((CountryCodeAdapter) countryCodeSpinner.getAdapter()).getCountryIndex(login);
	}

	/**
	 * Falls back to "+" and the code, such as "+44", then tries to parse the text with the device
	 * region, swap in the selected code and format it internationally. A parse failure, for
	 * example on empty text, keeps the fallback. The cursor then moves to the end.
	 */
	private void setCountryCode() {
		String s;
		if (isChangedByUser) {
			s = "+" + getCurrentCode();
			try {
				Phonenumber.PhoneNumber phone = PhoneNumberUtil.getInstance().parseAndKeepRawInput(username.getText().toString(), Locale.getDefault().getCountry());
				phone.setCountryCode(getCurrentCode());
				s = PhoneNumberUtil.getInstance().format(phone, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
			} catch (NumberParseException ignored) {
			}
			username.setText(s);
			username.setSelection(username.getText().length());
		} else {
			isChangedByUser = true;
		}
	}

	/**
	 * Asks the adapter for the numeric calling code at the selected spinner position.
	 */
	private int getCurrentCode() {
		int selectedCountryIndex = countryCodeSpinner.getSelectedItemPosition();
		return ((CountryCodeAdapter) countryCodeSpinner.getAdapter()).getCode(selectedCountryIndex);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys read back by initFromInstanceState after recreation.
		outState.putString("login", username.getText().toString());
		outState.putString("password", password.getText().toString());
	}

	/**
	 * Strips separators, so "+44 20 1234" becomes "+44201234" if the result is a global phone
	 * number; any other text, such as an e-mail, is returned as typed.
	 */
	protected String getLogin() {
		String login = username.getText().toString();
		String numberWithoutSeparators = PhoneNumberUtils.stripSeparators(login);
		if (PhoneNumberUtils.isGlobalPhoneNumber(numberWithoutSeparators)) {
			login = numberWithoutSeparators;
		}
		return login;
	}

	protected String getPassword() {
		return password.getText().toString();
	}

	private void initFromInstanceState(Bundle savedInstanceState) {
		username.setText(savedInstanceState.getString("login"));
		password.setText(savedInstanceState.getString("password"));
	}

	/**
	 * @return username and password in EditText fields not empty
	 */
	protected boolean isValid() {
		return !TextUtils.isEmpty(username.getText()) && !TextUtils.isEmpty(password.getText());
	}

	/**
	 * Only one callback is held, so a later call replaces an earlier pending one.
	 */
	protected void showCaptcha(Action1<String> onCaptcha) {
		this.captchaCallback = onCaptcha;
		startActivityForResult(new Intent(this, CaptchaActivity.class), CAPTCHA_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAPTCHA_REQUEST) {
			String captcha = null;
			// Cancelling or failing the captcha passes null to the callback.
			if (resultCode == Activity.RESULT_OK) {
				captcha = data.getStringExtra("captcha");
			}
			if (this.captchaCallback != null) {
				this.captchaCallback.call(captcha);
			}
		}
	}

	/**
	 * Only stored here; this class never reads the flag itself.
	 */
	public boolean isNeedCaptcha() {
		return this.needCaptcha;
	}

	public void setNeedCaptcha(boolean needCaptcha) {
		this.needCaptcha = needCaptcha;
	}

	/**
	 * Subclass hooks bound to the demo, login, recover and register buttons in onCreate.
	 */
	protected abstract void registerDemoMode();

	protected abstract void login(View view);

	protected abstract void recoverPassword(View view);

	protected abstract void register(View view);
}
