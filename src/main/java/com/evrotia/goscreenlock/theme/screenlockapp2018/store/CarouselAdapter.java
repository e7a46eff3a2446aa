/*
 * Pages a copied list of promoted themes through FragmentStatePagerAdapter, which creates, saves
 * and destroys the CarouselItemFragment pages as they move in and out of range.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.facebook.ads.NativeAdsManager;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.PromotedThemesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One CarouselItemFragment per promoted theme. The adapter keeps its own copy of the list, so the
 * caller may clear or swap its list freely; setPromotedThemesResponses plus notifyDataSetChanged
 * rebuilds every page.
 */
public class CarouselAdapter extends FragmentStatePagerAdapter {

    private List<PromotedThemesResponse> promotedThemesResponses;

    public CarouselAdapter(FragmentManager fm, List<PromotedThemesResponse> promotedThemesResponses) {
        super(fm);
        setThemes(promotedThemesResponses);
    }

    /**
     * No native ads are mixed into the carousel, so the ads manager goes unused.
     */
    public void setPromotedThemesResponses(List<PromotedThemesResponse> promotedThemesResponses,
                                           NativeAdsManager nativeAdsManager) {
        setThemes(promotedThemesResponses);
    }

    private void setThemes(List<PromotedThemesResponse> themes) {
        // The list must not be null, since the ArrayList copy throws on null; an empty list gives
        // a pager with no pages.
        promotedThemesResponses = new ArrayList<PromotedThemesResponse>(themes);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so indexes into the copy stay in
        // bounds while the copy is unchanged.
        return CarouselItemFragment.newInstance(promotedThemesResponses.get(position));
    }

    @Override
    public int getCount() {
        return promotedThemesResponses.size();
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, since a position may now hold another theme.
     */
    @Override
    public int getItemPosition(Object object) {
        // The cost is that every live page is recreated on each notify, even when its theme has
        // not moved.
        return POSITION_NONE;
    }
}
