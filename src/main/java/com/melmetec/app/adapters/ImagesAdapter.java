/*
 * Pages through picture URLs, one ImageFragment per page. The constructor keeps only non-null
 * pictures that have a non-null URL, in their original order, and page positions index that
 * filtered list. saveState returns null, so the pager keeps no fragment state across recreation.
 * recycleBitmaps only calls notifyDataSetChanged.
 */
package com.melmetec.app.adapters;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melmetec.app.fragments.ImageFragment;
import com.melmetec.icore.model.catalog.Picture;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends FragmentStatePagerAdapter {

    private List<String> urls = new ArrayList<>();


    public ImagesAdapter(FragmentManager fm,
                         List<Picture> pictures) {
        super(fm);
        // The pictures list itself must not be null, or the loop throws.
        for (Picture picture : pictures) {
            if (picture != null && picture.getUrl() != null) {
                urls.add(picture.getUrl());
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(urls.get(position));
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void recycleBitmaps() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }
}
