/*
 * Builds one carousel page from theme fields packed into its arguments, so a page restored by the
 * pager needs no live theme object. The click handler picks the interstitial or the store from the
 * "click_carousel_item" entry in Global's settings and whether an ad is ready.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.InterstitialToogleResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.PromotedThemesResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.BaseApplyThemePage;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;
import com.squareup.picasso.Picasso;

/**
 * One carousel page: a promoted theme's preview and name. A tap remembers the theme's package on
 * MainActivity and asks for the interstitial, whose close handler opens the store; when no
 * interstitial will show, the store opens at once.
 */
public class CarouselItemFragment extends Fragment {

    private static final String ARG_PREVIEW_IMAGE = "preview_image";
    private static final String ARG_PACKAGE_NAME = "package_name";
    private static final String ARG_NAME = "name";

    /**
     * Copies only three strings, so later changes to the theme object do not reach a page that is
     * already built.
     */
    public static CarouselItemFragment newInstance(PromotedThemesResponse theme) {
        Bundle args = new Bundle();
        args.putString(ARG_PREVIEW_IMAGE, theme.preview_image);
        args.putString(ARG_PACKAGE_NAME, theme.package_name);
        args.putString(ARG_NAME, theme.name);
        CarouselItemFragment fragment = new CarouselItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.carousel_item, container, false);
        Bundle args = getArguments();
        final String packageName = args.getString(ARG_PACKAGE_NAME);
        String previewImage = args.getString(ARG_PREVIEW_IMAGE);

        ImageView image = view.findViewById(R.id.carousel_item_image);
        // The size comes from static fields of BaseApplyThemePage and is applied only when both
        // are positive; otherwise the layout's own size stays.
        if (BaseApplyThemePage.imageWidth > 0 && BaseApplyThemePage.imageHeight > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    BaseApplyThemePage.imageWidth, BaseApplyThemePage.imageHeight);
            image.setLayoutParams(params);
        }
        // Picasso rejects an empty path, so a theme without a preview just shows no image.
        if (previewImage != null && previewImage.length() > 0) {
            Picasso.with(getActivity()).load(previewImage).fit().centerCrop().into(image);
        }

        TextView name = view.findViewById(R.id.carousel_item_name);
        name.setText(args.getString(ARG_NAME));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast ties this page to MainActivity as its host.
                MainActivity activity = (MainActivity) getActivity();
                // Must be set before displayInterstitial, because the store is opened later by the
                // interstitial's close handler, not here.
                activity.carouselPackage = packageName;
                InterstitialToogleResponse toggle = Global.getInterstitialOnObject("click_carousel_item");
                // All three must hold to show the ad: a missing entry, a disabled one or no ready
                // ad falls through to the store, so a tap always leads somewhere. For example, an
                // enabled entry with no ad loaded opens the store at once.
                if (toggle != null && toggle.enabled && activity.mTMEAdvertising.oneReady()) {
                    activity.displayInterstitial("click_carousel_item");
                } else {
                    Utils.openStore(packageName, activity);
                }
            }
        });
        return view;
    }
}
