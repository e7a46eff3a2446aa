/*
 * Shows a two-column wallpaper grid with native ads behind a ripple loader until the ad request
 * ends. onCreateView starts loading ads with this fragment as listener and wires the info icon to
 * like; onViewCreated starts the loader and prepares the grid. When ads load or fail while the
 * fragment is visible, setRecyclerAdapter swaps the loader for the content and attaches an adapter
 * built from the ads manager. Ad rows then span the full width.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.AdError;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.AnalyticsUtil;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.Dialogs;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.RippleBackground;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.SmallBang;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.SmallBangListener;
import com.evrotia.goscreenlock.theme.screenlockapp2018.wallpapers.RecyclerAdapter;

public class WallpapersFragment extends Fragment implements NativeAdsManager.Listener {

    private ImageView widgetInfo;
    private SmallBang smallBang;

    private RecyclerView recyclerView;
    private NativeAdsManager adsManager;
    RecyclerAdapter recyclerAdapter;
    private RelativeLayout wallpapersContent;
    private ProgressBar loadingWallpapersProgress;


    private GridLayoutManager mGridLayoutManager;

    public WallpapersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wallpapers, container, false);

        smallBang = SmallBang.attach2Window(getActivity());

        widgetInfo = v.findViewById(R.id.widget_info);
        widgetInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                like(view);
            }
        });

//      Load Ads
        adsManager =
                new NativeAdsManager(getActivity(), "null", 2);
        // The listener is set before loadAds so both outcomes reach onAdsLoaded or onAdError; the
        // manager is asked for two ads.
        adsManager.setListener(this);
        adsManager.loadAds();


        return v;
    }

    public void like(View view) {

        widgetInfo.setImageResource(R.drawable.ic_lightbulb_outline_black_24px);

        smallBang.bang(view);
        // The listener is registered right after bang; its onAnimationEnd opens the widget
        // tutorial once the burst finishes.
        smallBang.setListener(new SmallBangListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                Dialogs.showWidgetTutorial(getActivity());
            }
        });

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        //Loader
        RippleBackground rippleBackground = view.findViewById(R.id.ripple);
        rippleBackground.startRippleAnimation();
        wallpapersContent = view.findViewById(R.id.wallpapers_content);
        loadingWallpapersProgress = view.findViewById(R.id.progress_circular);

        // The grid is set up once the views exist, but gets no adapter until the ad request ends.
        initRecyclerView(view);
    }


    private void initRecyclerView(View view) {
        // Two spans, vertical, not reversed; getSpanSize returns 2 for an ad so it takes the whole
        // row.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView = view.findViewById(R.id.list);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip full
        // layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mGridLayoutManager);
    }

    public void customOnPause() {
    }

    public void customOnResume() {
        // Screen events are sent only while visible, so hidden fragments are not reported.
        if (isVisible()) {
            Log.v("screen_log", "Wallpaper_List_Screen");
            AnalyticsUtil.getInstance().sendScreen("Wallpaper_List_Screen");
        }
    }

    @Override
    public void onAdsLoaded() {
        // The adapter is built only if the fragment is visible when the callback arrives.
        if (isVisible()) {
            setRecyclerAdapter();
        }
    }

    @Override
    public void onAdError(AdError adError) {
        if (isVisible()) {
            // A failed ad request still leads to the wallpaper list, through the same path as
            // success.
            setRecyclerAdapter();
        }
    }

    public void setRecyclerAdapter() {
        // Relies on onViewCreated having stored these views.
        wallpapersContent.setVisibility(View.VISIBLE);
        loadingWallpapersProgress.setVisibility(View.GONE);

        // The adapter is given the ads manager only after the ad request has ended.
        recyclerAdapter = new RecyclerAdapter(getActivity(), adsManager);
        recyclerView.setAdapter(recyclerAdapter);
        // The ad view type fills the whole row. For example, types [0,0,ad,0] give the rows
        // {0,1}, {2}, {3}.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (recyclerAdapter.getItemViewType(position) == BaseConstants.AD_VIEW_TYPE) ? 2 : 1;
            }
        });
    }
}
