/*
 * Holds the whole server configuration reply. It covers feature flags, experiments, buttons,
 * wallpapers, promoted and matching themes, apply targets, newsletter switches and the nested
 * advertising section.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import java.util.List;

public class ServerResponse {

    public boolean isCrossPromo;
    /**
     * Each experiment's attributes are looked up by name through Experiment.getAttribute.
     */
    public List<Experiment> experiments;
    public boolean mobileCoreStickee;
    public boolean onlyOneInterstitialPerAction;
    public List<SetupImages> package_setup_images;
    public List<ButtonResponse> buttons;
    public List<WallpaperResponse> wallpapers;
    public boolean balloons;
    public boolean moreThemesButton;
    public boolean rateThemeButton;
    public List<String> prefferedPackages;
    public MoreThemesResponse more_themes;
    /**
     * full_metadata is a single string, kept beside the typed metadata list below.
     */
    public String full_metadata;
    public List<ApiMetaDataItem> metadata;
    public int marketVersion;
    public boolean batteryBooster;
    public boolean isCarouselToStore;
    public boolean isDismissButtonInCustomInterstitial;
    public boolean isCarouselInCustomInterstitial;
    public boolean showAdvertisingInfo;
    public boolean groupInterstitialsByProvider;
    public boolean disableMainNativeFullClick;
    public boolean disableCustomInterstitialFullClick;
    public boolean disableFacebookAdsIfMissing;
    public boolean enableNativeInterstitialMediaView;
    public boolean disableNativeInterstitialPreload;
    public int maxLoadCountNativeInterstitial;
    public int loadingTopThemes;
    public boolean entrySwypeHand;
    /**
     * newsletterFromApply and newsletterButton are boxed Booleans, so they stay null when not set
     * rather than defaulting to false.
     */
    public Boolean newsletterFromApply;
    public MatchingThemeResponse matching_theme;
    public int hyperpush_frequency;
    public int carouselNrAds;
    public Boolean newsletterButton;
    public List<String> apply_support_packages;
    public String apply_to_package;
    public String apply_to_package_install_url;
    public String apply_to_name;
    public List<PromotedThemesResponse> promoted;
    public AdvertisingResponse advertising;
    public String openActivityAfterApply;
    /**
     * The two zombie values are plain ints and default to zero when not set.
     */
    public int zombie_customize_time;
    public int zombie_frequency;
}
