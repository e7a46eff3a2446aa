/*
 * String keys naming user actions, seen states, ad placements and banner providers. TMEAdvertising
 * passes the action strings to Global.getInterstitialOnObject and records them in its
 * once-per-action list. Matching is by string value, not by constant name. Constants that share a
 * value therefore count as the same action or provider.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising;

public interface TMEActivityStateConsts {
	String ACTION_NONE = "none";
	String ACTION_CREATE = "create";
	String ACTION_OPEN = "open";
	String ACTION_EXIT = "exit";
	/**
	 * Has the same value "open" as ACTION_OPEN, so any string comparison treats the two actions as
	 * one.
	 */
	String ACTION_OPEN_THEMES = "open";

	String ACTION_BACK_WP = "back_wp";
	String ACTION_BACK_CT = "back_ct";
	String ACTION_BACK_GOKEYBOARD = "back_gokeyboard";
	String ACTION_BACK_THEME_APPLIED = "action_back_theme_applied";
	String ACTION_BTN_CUSTOMIZE = "btn_customize";
	String ACTION_BTN_CUSTOMIZEPRE = "btn_customize_pre";
	String ACTION_BTN_APPLYWP = "btn_applywp";
	String ACTION_BTN_MORETH = "btn_moreth";
	String ACTION_BTN_ENTRY_NEWSLETTER = "btn_entry_newsletter";
	String ACTION_BTN_DYNAMIC = "btn_dynamic";
	String ACTION_BTN_REMOTE1 = "btn_remote1";
	String ACTION_BTN_REMOTE2 = "btn_remote2";
	String ACTION_BTN_REMOTE3 = "btn_remote3";
	String ACTION_BACK_BTN_THEMES = "hyperpush_back_themes";

    String ACTION_CLICK_ITEM_THEME_STORE = "click_item_theme_store";

    String ACTION_BACK_CLICK_WP = "back_click_wp";
    String ACTION_BTN_CLICK_WP = "btn_click_wp";
    String ACTION_CLICK_GIFT = "click_button_gift";

    String ACTION_CLICK_CAROUSEL = "click_carousel_item";
    String ACTION_EMPTY_CAROUSEL = "empty_carousel";

	String ACTION_BTN_SET = "btn_set";
	String ACTION_BTN_SETT = "btn_sett";
	String ACTION_BTN_SEEWP = "btn_seewp";

	String ACTION_BTN_RATE = "btn_rate";

	String ACTION_CLICK_THEME = "hyperpush_click_theme";

	/**
	 * Seen-state keys, apart from the action keys above.
	 */
	String SEEN_INTERSTITIAL = "interstitial";
	String SEEN_INTERSTITIAL_CLOSING = "interstitial_closing";
	String SEEN_ACTIVITY = "activity";

	/**
	 * Placement keys for native ads and banners.
	 */
	String NATIVE_AD_MENU = "ut_native_menu";
	String NATIVE_AD_WP = "ut_native_wp";
	String NATIVE_AD_LOADER = "LoaderNative";
	String BANNER_MAIN = "ut_main";
	String BANNER_LOADER = "ut_loader";

	/**
	 * These provider values repeat AdvertisingConsts names. FACEBOOK_BANNER_NAME and
	 * SMALL_BANNER_FACEBOOK are both "facebook", and AMAZON_BANNER_NAME matches ADS_AWS_NAME.
	 */
	String SMALL_BANNER_ADMOB = "admob";
	String FACEBOOK_BANNER_NAME = "facebook";
	String AMAZON_BANNER_NAME = "aws";
	String SMALL_BANNER_FACEBOOK = "facebook";
	String SWYPE_TO_MENU = "ut_swype_to_menu";
}
