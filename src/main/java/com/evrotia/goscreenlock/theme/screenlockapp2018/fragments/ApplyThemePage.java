package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.plus.PlusOneButton;
import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ButtonResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.InterstitialToogleResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ServerResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;
import com.romainpiel.shimmer.ShimmerButton;
import com.romainpiel.shimmer.Shimmer;

import java.util.List;

/**
 * Apply page of the main screen. It wires the apply, dynamic or rate-us, more themes and wallpaper
 * buttons to the onClick below, on top of the carousel set up by the base class.
 */
public class ApplyThemePage extends BaseApplyThemePage {

    /**
     * Static so updateDynamicButton can relabel it without a page instance. It holds the button
     * of the page's current view, and null once that view is destroyed.
     */
    public static ShimmerButton dynamicButton;
    Button moreThemes;
    Button applyThemeBtn;

    Button wallpaperBtn;
    PlusOneButton plusOneButton;

    private static final int PLUS_ONE_REQUEST_CODE = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyThemeBtn = view.findViewById(R.id.button_apply_theme);
        applyThemeBtn.setOnClickListener(this);

        dynamicButton = view.findViewById(R.id.button_rate_us);

        dynamicButton.setOnClickListener(this);

        // With no dynamic button configured, the label stays as set in the layout.
        if (Global.getDynamicButton(getActivity()) != null) {
            ButtonResponse button = Global.getDynamicButton(getActivity());
            dynamicButton.setText(button.label);
        }

        Shimmer shimmer = new Shimmer();
        shimmer.setRepeatCount(1).setDuration(2500L).setStartDelay(300L);
        shimmer.start(dynamicButton);

        moreThemes = view.findViewById(R.id.button_more_themes);
        moreThemes.setOnClickListener(this);

        wallpaperBtn = view.findViewById(R.id.button_wallpapers);
        wallpaperBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
            case R.id.button_apply_theme:
                ((BaseMainFragment) getParentFragment()).applyTheme(getActivity().getPackageName());
                break;

            case R.id.button_rate_us:
                /**
                 * Dynamic button, or rate us when there is none
                 */
                if (Global.getDynamicButton(getActivity()) != null) {
                    ((MainActivity) getActivity()).displayInterstitial("btn_dynamic");
                    // While offline, the store link opens here and the toggle below is skipped.
                    if (!Utils.haveNetworkConnection(getActivity())) {
                        ButtonResponse button = Global.getDynamicButton(getActivity());
                        if (button != null) {
                            if (button.url != null) {
                                Utils.openGooglePlay(getActivity(), button.url);
                            }
                        }
                    }

                    // Online, navigation happens only when the server toggle named btn_dynamic is
                    // disabled. With it enabled, the click does nothing beyond the interstitial
                    // call.
                    ServerResponse response = ((MainActivity) getActivity()).getServerResponse();
                    List<InterstitialToogleResponse> interstitials = response.advertising.interstitialsOn;
                    for (InterstitialToogleResponse item : interstitials) {
                        if (item.name.equals("btn_dynamic")) {
                            if (!item.enabled && Utils.haveNetworkConnection(getActivity())) {
                                ButtonResponse button = Global.getDynamicButton(getActivity());
                                // With screenshots, the theme opens in the in-app preview under
                                // button.id. Otherwise it falls back to the store link.
                                if (button != null && button.url != null
                                        && button.screenshots != null && button.screenshots.size() > 0) {
                                    ((MainActivity) getActivity()).swapToFragment(BaseConstants.fragmentType.TOP_THEMES_PREVIEW_FRAGMENT, button.id, button.screenshots, -1, -1);
                                    MainActivity.isCarouselFragmentLauncher = true;
                                } else {
                                    Utils.openGooglePlay(getActivity(), button.url);
                                }
                            }
                        }
                    }
                    break;
                } else {
                    ((MainActivity) getActivity()).displayInterstitial("btn_rate");
                    Utils.rateUs(getActivity());
                    break;
                }

            case R.id.button_wallpapers:
                ((MainActivity) getActivity()).swapToFragment(BaseConstants.fragmentType.WALLPAPER_LIST_FRAGMENT);
                break;

            case R.id.button_more_themes:
                ((MainActivity) getActivity()).displayInterstitial("btn_moreth");
                // Same pattern as the dynamic button. Offline opens the store, and online does so
                // only when the btn_moreth toggle is disabled, so it opens once either way.
                if (!Utils.haveNetworkConnection(getActivity())) {
                    Utils.moreApps(getActivity());
                }

                ServerResponse response = ((MainActivity) getActivity()).getServerResponse();
                List<InterstitialToogleResponse> interstitials = response.advertising.interstitialsOn;
                for (InterstitialToogleResponse item : interstitials) {
                    if (item.name.equals("btn_moreth")) {
                        if (!item.enabled && Utils.haveNetworkConnection(getActivity())) {
                            Utils.moreApps(getActivity());
                        }
                    }
                }
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dynamicButton = null;
    }

    /**
     * Does nothing until a page view has been created or while no dynamic button is configured.
     */
    public static void updateDynamicButton(Activity activity) {
        if (Global.getDynamicButton(activity) != null) {
            ButtonResponse button = Global.getDynamicButton(activity);
            if (dynamicButton != null) {
                assert button != null;
                dynamicButton.setText(button.label);
            }

        }
    }

}
