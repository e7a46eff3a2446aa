/*
 * The pager asks getItem only for pages the fragment manager does not already hold, and getCount
 * bounds the positions it asks for.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments. The list is kept by reference, so the caller's
 * instances are the ones shown.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pages == null ? 0 : pages.size();
    }
}
