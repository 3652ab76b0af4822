/*
 * Base pager adapter that shows one page per advertisement and uses each ad's title as the page
 * title; subclasses supply the fragments, and getAdvertisement loads the ad list from a bundled
 * JSON resource.
 */
package com.melmetec.icore.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.i_retail.i_core.R;
import com.melmetec.icore.model.Advertisement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CommercialPagerAdapter extends FragmentStatePagerAdapter {
    private static final Logger log = LoggerFactory.getLogger(CommercialPagerAdapter.class);

    protected List<Advertisement> advertisements;

    public CommercialPagerAdapter(FragmentManager fm, List<Advertisement> advertisements) {
        super(fm);
        this.advertisements = advertisements;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return advertisements.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return advertisements.size();
    }

    /**
     * Parses the raw banners resource as a JSON array of Advertisement; on an IOException the
     * error is logged and an empty list is returned. The list from Arrays.asList is fixed-size, so
     * callers cannot add to it or remove from it.
     */
    protected static List<Advertisement> getAdvertisement(Context context) {
        Advertisement[] ads = new Advertisement[0];
        try {
            InputStream in = context.getResources().openRawResource(R.raw.banners);
            InputStreamReader reader = new InputStreamReader(in);

            Gson gson = new Gson();
            // The empty array exists only to supply Advertisement[].class as the target type; Gson
            // creates a new array sized to the JSON.
            ads = gson.fromJson(reader, ads.getClass());

            reader.close();
            in.close();
        } catch (IOException e) {
            log.error("getAdvertisement", e);
        }

        return Arrays.asList(ads);
    }
}
