/*
 * Lower-case provider names that InterstitialsSetup matches against the name of each server
 * provider entry to decide which interstitial to add.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising;

public interface AdvertisingConsts {
	/**
	 * The name "any" makes the TMEAdvertising show and query methods accept any provider instead
	 * of one named match.
	 */
	public static final String ADS_ANY_NAME = "any";
	public static final String ADS_ADMOB_NAME = "admob";
	public static final String ADS_ADMOB_CPM_NAME = "admob-cpm";
	public static final String ADS_FACEBOOK_NAME = "facebook";
	public static final String ADS_TME_NAME = "t-me";
	public static final String ADS_FACEBOOK_CPM_NAME = "facebook-cpm";
	public static final String ADS_APPNEXT_NAME = "appnext";
	public static final String ADS_CHEETAH_NAME = "cheetah";
	public static final String ADS_AWS_NAME = "aws";
	public static final String ADS_SUPERSONIC_NAME = "supersonic";
	public static final String ADS_REWARD_VIDEO_HYPERPUSH = "HyperpushRewardVideo";
}
