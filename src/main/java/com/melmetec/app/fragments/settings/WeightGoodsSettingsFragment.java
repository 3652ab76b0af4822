/*
 * Preference screen for recognising weight-goods barcodes: a detection switch, a prefix, a code
 * digit count and a fractional digit count. onCreate inflates the screen, loads the current values
 * from RetailAppSettings into fields and fills the summaries. onPreferenceChange checks each new
 * prefix or digit count with Barcodes.validateCustomEAN13 against the other two cached values.
 * Only a passing value is cached, saved and shown; a failing one raises a toast and is rejected.
 */
package com.melmetec.app.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.Preference;
import android.view.View;
import android.widget.Toast;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.util.Barcodes;

public class WeightGoodsSettingsFragment extends BaseSettingsFragment {

    /**
     * Preference keys, which must match the keys used in settings_weight_goods for findPreference
     * and the change switch to find them; only the detection key is public.
     */
    public static final String WEIGHT_GOODS_DETECTION           = "weight_goods_detection";
    private static final String WEIGHT_GOODS_PREFIX             = "weight_goods_prefix";
    private static final String WEIGHT_GOODS_CODE_DIGITS        = "weight_goods_code_digits";
    private static final String WEIGHT_GOODS_FRACTIONAL_DIGITS  = "weight_goods_fractional_digits";

    private static final String TAG = WeightGoodsSettingsFragment.class.getName();

    /**
     * Cached copies of the three barcode parameters, loaded in onCreate and updated only after a
     * change passes validation. Each validation combines one new value with the other two cached
     * ones.
     */
    private int weightGoodsCodeDigits;
    @Nullable
    private Preference weightGoodsCodeDigitsPreference;

    private int weightGoodsFractionalDigits;
    @Nullable
    private Preference weightGoodsFractionalDigitsPreference;

    private String weightGoodsPrefix;
    @Nullable
    private Preference weightGoodsPrefixPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences must be inflated before findPreference can return them.
        addPreferencesFromResource(R.xml.settings_weight_goods);

        final RetailAppSettings settings = RetailApp.getInstance().getSettings();

        weightGoodsPrefix = settings.getWeightGoodsPrefix();
        weightGoodsPrefixPreference = findPreference(WEIGHT_GOODS_PREFIX);
        updateTextAndSummary(weightGoodsPrefixPreference, weightGoodsPrefix, R.string.text_weight_goods_prefix);

        weightGoodsCodeDigits = settings.getWeightGoodsCodeDigits();
        weightGoodsCodeDigitsPreference = findPreference(WEIGHT_GOODS_CODE_DIGITS);
        updateTextAndSummary(weightGoodsCodeDigitsPreference, String.valueOf(weightGoodsCodeDigits), R.string.text_weight_goods_code_digits);

        weightGoodsFractionalDigits = settings.getWeightGoodsFractionalDigits();
        weightGoodsFractionalDigitsPreference = findPreference(WEIGHT_GOODS_FRACTIONAL_DIGITS);
        updateTextAndSummary(weightGoodsFractionalDigitsPreference, String.valueOf(weightGoodsFractionalDigits), R.string.text_weight_goods_fractional_digits);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listenChanges(WEIGHT_GOODS_DETECTION, WEIGHT_GOODS_PREFIX, WEIGHT_GOODS_CODE_DIGITS, WEIGHT_GOODS_FRACTIONAL_DIGITS);
    }

    /**
     * Returning false rejects the edit, so the preference keeps its old value. Settings and cached
     * fields change only for a validated value, and true is returned for it.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        boolean isChanged = true;
        final RetailAppSettings settings = RetailApp.getInstance().getSettings();

        switch(preference.getKey()) {
            case WEIGHT_GOODS_DETECTION:
                log.debug("{} {}", TAG, preference.getKey());
                settings.setWeightGoodsDetection((Boolean) value);
                break;
            case WEIGHT_GOODS_PREFIX:
                final String prefix = (String) value;
                // The new prefix is checked together with the current digit counts, so a prefix
                // that does not fit the cached code and fractional digits in the validator's
                // custom EAN-13 layout is refused.
                boolean validPrefixCodeFormat = Barcodes.validateCustomEAN13(prefix, weightGoodsCodeDigits, weightGoodsFractionalDigits);

                if (!validPrefixCodeFormat) {
                    showError(R.string.error_scanner_settings_prefix);
                    isChanged = false;
                } else {
                    weightGoodsPrefix = prefix;
                    settings.setWeightGoodsPrefix(weightGoodsPrefix);
                    updateTextAndSummary(weightGoodsPrefixPreference, weightGoodsPrefix, R.string.text_weight_goods_prefix);
                }
                break;
            case WEIGHT_GOODS_CODE_DIGITS:
                // String.valueOf accepts either a String or a number from the preference; null
                // becomes "null", which fails to parse and ends up as -1.
                final String codeDigitsStr = String.valueOf(value);
                int codeDigits = getCodeDigits(codeDigitsStr);

                if (codeDigits == -1) {
                    showError(R.string.error_scanner_settings_code_digits);
                    isChanged = false;
                } else {
                    weightGoodsCodeDigits = codeDigits;
                    settings.setWeightGoodsCodeDigits(weightGoodsCodeDigits);
                    updateTextAndSummary(weightGoodsCodeDigitsPreference, String.valueOf(weightGoodsCodeDigits), R.string.text_weight_goods_code_digits);
                }
                break;
            case WEIGHT_GOODS_FRACTIONAL_DIGITS:
                final String digitsStr = String.valueOf(value);
                int digits = getFractionalDigits(digitsStr);

                if (digits == -1) {
                    showError(R.string.error_scanner_fractional_digits);
                    isChanged = false;
                } else {
                    weightGoodsFractionalDigits = digits;
                    settings.setWeightGoodsFractionalDigits(weightGoodsFractionalDigits);
                    updateTextAndSummary(weightGoodsFractionalDigitsPreference, String.valueOf(weightGoodsFractionalDigits), R.string.text_weight_goods_fractional_digits);
                }
                break;
            default:
                // Keys not handled here are left to the base fragment.
                isChanged = super.onPreferenceChange(preference, value);
        }

        return isChanged;
    }

    /**
     * Returns the parsed count, or -1 when the text is not an integer or when the cached prefix,
     * this count and the cached fractional digits fail validation. For example, "abc" and "" both
     * give -1, and a typed -1 is treated as invalid as well.
     */
    private int getCodeDigits(String digitsStr) {
        int digits = -1;

        try {
            digits = Integer.valueOf(digitsStr);
            boolean validData = Barcodes.validateCustomEAN13(weightGoodsPrefix, digits, weightGoodsFractionalDigits);

            if (!validData) {
                digits = -1;
            }
        } catch (NumberFormatException e) {
        }

        return digits;
    }

    /**
     * Same as getCodeDigits, except that the new value is validated as the fractional digit count
     * against the cached prefix and code digits.
     */
    private int getFractionalDigits(String digitsStr) {
        int digits = -1;

        try {
            digits = Integer.valueOf(digitsStr);
            boolean validData = Barcodes.validateCustomEAN13(weightGoodsPrefix, weightGoodsCodeDigits, digits);

            if (!validData) {
                digits = -1;
            }
        } catch (NumberFormatException e) {
        }

        return digits;
    }

    private void showError(int res) {
        // getContext() returns null after the fragment is detached, so the toast is skipped then.
        if (!isDetached()) {
            Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
        }
    }

}
