/*
 * Spinner adapter for phone country codes, built from entries of the form "code,region", such as
 * "44,GB". The constructor splits each entry into parallel codes and countries arrays and groups
 * entry indexes by dialing code. The collapsed view shows only the flag, while drop-down rows show
 * the flag and the localized country name. getCountryIndex maps a typed phone number back to a row
 * through the libphonenumber library.
 */
package com.melmetec.icore.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.i_retail.i_core.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CountryCodeAdapter extends ArrayAdapter<String> {
    /**
     * Region part of each entry, by position; the base ArrayAdapter still holds the unsplit
     * "code,region" strings.
     */
    private final String[] countries;
    private final int[] codes;
    private Context context;
    /**
     * Cache of lowercase region to drawable resource id, filled on first display; 0 is cached when
     * no drawable has that name.
     */
    private Map<String, Integer> countryToFlag;
    /**
     * Dialing code to (region to entry index); the TreeMap keeps the regions sorted, so firstEntry
     * is the alphabetically first region sharing that code.
     */
    private Map<Integer, TreeMap<String, Integer>> codeToCountries;

    public CountryCodeAdapter(Context context, String[] countries) {
        super(context, R.layout.country_code_list_item, R.id.country_name, countries);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        this.context = context;
        this.countries = new String[countries.length];
        this.codes = new int[countries.length];

        codeToCountries = new HashMap<>();

        for (int i = 0; i < countries.length; i++) {
            // Each entry must contain a comma with an integer before it; otherwise parseInt or the
            // splitted[1] access throws and the adapter is not built.
            String[] splitted = countries[i].split(",");

            this.codes[i] = Integer.parseInt(splitted[0]);
            this.countries[i] = splitted[1];

            if (!codeToCountries.containsKey(this.codes[i])) {
                codeToCountries.put(this.codes[i], new TreeMap<>());
            }

            // A duplicate region under the same code overwrites the earlier index, so the last one
            // wins.
            codeToCountries.get(this.codes[i]).put(this.countries[i], i);
        }

        countryToFlag = new HashMap<>();
    }

    @Override
    public @NonNull
    View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.country_code_list_item, parent, false);
        }

        ImageView flagImage = (ImageView) convertView.findViewById(R.id.flag_image);
        TextView countryName = (TextView) convertView.findViewById(R.id.country_name);
        // The name is hidden in the collapsed spinner, so only the flag shows there.
        countryName.setVisibility(View.GONE);

        String country = countries[position].toLowerCase();
        if (!countryToFlag.containsKey(country)) {
            // Flag drawables are found by name; for "44,GB" this looks up drawable/gb.
            countryToFlag.put(country, context.getResources().getIdentifier("drawable/" +
                    country, null, context.getPackageName()));
        }

        flagImage.setImageResource(countryToFlag.get(country));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.country_code_list_item, parent, false);
        }

        ImageView flagImage = (ImageView) convertView.findViewById(R.id.flag_image);
        TextView countryName = (TextView) convertView.findViewById(R.id.country_name);

        String country = countries[position].toLowerCase();
        if (!countryToFlag.containsKey(country)) {
            countryToFlag.put(country, context.getResources().getIdentifier("drawable/" +
                    country, null, context.getPackageName()));
        }

        flagImage.setImageResource(countryToFlag.get(country));
        // Shows the country's display name in the current locale; Locale uppercases the region, so
        // the lowercase value still resolves.
        countryName.setText(getCountryZipCode(country));

        return convertView;
    }

    public int getCode(int position) {
        // Returns -1 for any position outside the list, such as a spinner with nothing selected.
        return position >= 0 && position < codes.length ? codes[position] : -1;
    }

    /**
     * Parsing with an empty default region only succeeds for numbers in international form with a
     * leading "+". Any other input throws NumberParseException and the method returns -1.
     */
    public int getCountryIndex(String login) {
        int res = -1;

        try {
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(login, "");

            int code = phoneNumber.getCountryCode();
            String country = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(code);

            if (codeToCountries.containsKey(code)) {
                TreeMap<String, Integer> countryToIndex = codeToCountries.get(code);

                // For "+44…" the code is 44 and the region is "GB". The entry for GB is returned
                // if present; otherwise the first region listed under 44 is used. The result is -1
                // if no entry has code 44.
                if (country != null && countryToIndex.containsKey(country)) {
                    res = countryToIndex.get(country);
                } else {
                    res = countryToIndex.firstEntry().getValue();
                }
            }
        } catch (NumberParseException e) {
        }

        return res;
    }

    /**
     * Compares the device locale's region, which is upper case such as "GB", with the stored
     * regions case-sensitively; returns -1 when none match.
     */
    public int getLocalePosition() {
        String country = Locale.getDefault().getCountry();
        int i;
        for (i = 0; i < countries.length; i++) {
            if (countries[i].equals(country)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Despite the name, returns the localized display name of a region code, trimmed.
     */
    public static String getCountryZipCode(String ssid) {
        Locale loc = new Locale("", ssid);
        return loc.getDisplayCountry().trim();
    }
}
