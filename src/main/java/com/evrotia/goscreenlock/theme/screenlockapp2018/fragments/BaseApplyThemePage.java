/*
 * Shows a carousel of promoted themes that auto-scrolls. The themes come from the stored server
 * response and are filtered by Utils.getUninstalledPromotedThemes using the carousel_cover
 * experiment. onViewCreated sizes the carousel images and finds the pager. startCarousel builds
 * the adapter once and sets up the pager; onActivityCreated calls it only for a wallpaper source,
 * and it is public for other callers. The list field is shared by the adapter setup and the
 * page-change listener, which reports experiment views; onDestroyView drops it all so the next
 * view starts over.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdsManager;
import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.Experiment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.PromotedThemesResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ServerResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.store.AutoScrollViewPager;
import com.evrotia.goscreenlock.theme.screenlockapp2018.store.CarouselAdapter;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Experiments;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the apply page. It owns the auto-scrolling carousel of promoted themes and leaves click
 * handling to subclasses.
 */
public class BaseApplyThemePage extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance shares them, and each onViewCreated overwrites both with the size
     * computed from the current display.
     */
    public static int imageHeight;
    public static int imageWidth;

    private AutoScrollViewPager pager;

    private CarouselAdapter carouselAdapter;

    /**
     * Starts empty. loadPromotedThemesResponse replaces the reference with a filtered list rather
     * than filling it, and onDestroyView clears it.
     */
    List<PromotedThemesResponse> promotedThemesResponses = new ArrayList<PromotedThemesResponse>();

    /**
     * Kept as a field so setCarouselAdapter can tell whether the current pager already has it;
     * onDestroyView resets it together with the pager.
     */
    private ViewPager.OnPageChangeListener onCarouselPageChangeListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_theme_first_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        generateCarouselImageSize();

        // The null check finds the pager once per view, since onDestroyView sets it back to null.
        if (pager == null) {
            pager = view.findViewById(R.id.carousel);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity activity = (MainActivity) getActivity();
        // The carousel starts here only when the activity reports it came from a wallpaper source;
        // otherwise nothing here starts it.
        if (activity.comingFromWallpaperSource()) {
            startCarousel(activity);
        }

    }

    private void generateCarouselImageSize() {
        Resources resources = getActivity().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Half the screen height minus 160 dp, truncated to int. Example: 1920 px tall at density
        // 3.0 gives 960 - 480 = 480 px high and 960 px wide, as the width is always twice the
        // height.
        imageHeight = (int) ((metrics.heightPixels / 2) - (metrics.density * 160.0F));
        imageWidth = 2 * imageHeight;
    }

    /**
     * Does nothing until startCarousel has built the adapter. The new list is passed through
     * Utils.getUninstalledPromotedThemes before the adapter sees it.
     */
    public void reloadCarouselAdapter(List<PromotedThemesResponse> promotedThemesResponses, NativeAdsManager nativeAdsManager) {
        if (carouselAdapter != null) {
            // This replaces the field before the adapter receives it, so the page-change listener,
            // which reads the field, indexes the same list the adapter shows.
            loadPromotedThemesResponse(promotedThemesResponses);
            carouselAdapter.setPromotedThemesResponses(this.promotedThemesResponses, nativeAdsManager);
            carouselAdapter.notifyDataSetChanged();
        }
    }

    public void startCarousel(FragmentActivity activity) {
        if (pager != null) {
            // The adapter is built once per view. themesAvailable runs first and fills the field
            // with the filtered list, so the new adapter receives that list. If no promoted themes
            // are stored, the adapter stays null and setCarouselAdapter still runs with it.
            if (carouselAdapter == null) {
                if (themesAvailable(activity)) {
                    carouselAdapter = new CarouselAdapter(activity.getSupportFragmentManager(), promotedThemesResponses);
                }
            }
            setCarouselAdapter(activity);
        }
    }

    private void loadPromotedThemesResponse(List<PromotedThemesResponse> promotedThemesResponses) {
        // The experiment may be null; it is passed on as is to the filter and only logged when
        // present.
        Experiment experiment = Experiments.getInstance().getExperiment("carousel_cover");
        if (experiment != null) {
            Log.d("Experiments", experiment.value);
        }
        this.promotedThemesResponses = Utils.getUninstalledPromotedThemes((MainActivity) getActivity(), promotedThemesResponses, experiment);
    }

    public void resetViewPagerOrder() {
        if (pager != null) {
            pager.setCurrentItem(0, false);
        }
    }

    private void setCarouselAdapter(FragmentActivity activity) {
        pager.setAdapter(carouselAdapter);
        pager.startAutoScroll(5000);
        pager.setAutoScrollDurationFactor(20.0);
        pager.setSwipeScrollDurationFactor(1.0);
        pager.setBorderAnimation(true);
        pager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_NONE);
        // The guard keeps a single listener per pager.
        if (onCarouselPageChangeListener == null) {
            onCarouselPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Counts selections only while the parent fragment reports that the apply page
                    // is shown.
                    if (((BaseMainFragment) getParentFragment()).isApplyThemePage()) {
                        // The size check skips positions past the end of the current list.
                        if (promotedThemesResponses.size() > position) {
                            PromotedThemesResponse promotedThemesResponse = promotedThemesResponses.get(position);
                            Experiment experiment = Experiments.getInstance().getExperiment("carousel_cover");
                            // A view is tracked only when the selected theme's package matches the
                            // experiment's package_name attribute.
                            if (experiment != null && experiment.getAttribute("package_name").equals(promotedThemesResponse.package_name)) {
                                Experiments.getInstance().trackView("carousel_cover");
                            }
                            Log.d("Experiment", "Scrolled to " + promotedThemesResponse.package_name);
                        }
                    }
                }

            };
            pager.addOnPageChangeListener(onCarouselPageChangeListener);
        }
        // With a non-empty list the pager returns to page 0 and keeps every page alive offscreen;
        // an empty list leaves the current item and limit unchanged.
        if (promotedThemesResponses != null) {
            if (promotedThemesResponses.size() > 0) {
                pager.setCurrentItem(0);
                pager.setOffscreenPageLimit(promotedThemesResponses.size());
            }
        }
        int margin = (int) activity.getResources().getDimension(R.dimen.pager_margin);
        pager.setPageMargin(margin);
    }

    private boolean themesAvailable(Context context) {
        // Returns true whenever a stored response has a non-null promoted list, even an empty one,
        // and loads that list into the field as a side effect.
        ServerResponse serverResponse = Utils.readServerResponseFromSharedPref(context);
        boolean available = false;
        if (serverResponse != null) {
            if (serverResponse.promoted != null) {
                available = true;
                loadPromotedThemesResponse(serverResponse.promoted);
            }
        }
        return available;
    }

    @SuppressWarnings("unused")
    private void insertAds(ServerResponse serverResponse) {
        PromotedThemesResponse adPlaceholder = new PromotedThemesResponse();
        adPlaceholder.preview_image = "ad";
        List<Integer> adPositions = Utils.generateRandomPositionsAds(1, serverResponse.promoted.size() - 1, 2);
        promotedThemesResponses.add(adPositions.get(0), adPlaceholder);
        promotedThemesResponses.add(adPositions.get(1), adPlaceholder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops list, adapter, pager and its listener so the next view and startCarousel rebuild
        // them from scratch.
        promotedThemesResponses.clear();
        carouselAdapter = null;
        pager = null;
        onCarouselPageChangeListener = null;
    }

    @Override
    public void onClick(View view) {

    }
}
