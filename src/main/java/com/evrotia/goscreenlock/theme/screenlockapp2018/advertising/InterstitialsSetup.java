/*
 * Turns a server response into a configured TMEAdvertising. It stores the advertising data, sorts
 * the provider entries by start priority, and adds one interstitial per recognised provider name.
 * It applies the once-per-action flag and finally calls onResume to bind the callback and activity
 * to every added interstitial.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising;

import android.app.Activity;

import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ProviderResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ServerResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;

import java.util.Collections;
import java.util.Comparator;

public class InterstitialsSetup {

	public static void initAdvertising(
			Activity activity,
			TMEAdvertising advertising, 
			TMEAdvertisingCallback callback,
			ServerResponse response) {

		// Any exception while storing the data aborts the whole setup. For example, a null
		// advertising object or a null provider list throws here. In that case no interstitial is
		// added and onResume is never called.
		try {
			advertising.setAdvertisingData(response.advertising);
		} catch(Exception e) {
			return;
		}

		advertising.setGroupByProvider(response.groupInterstitialsByProvider);

		// Providers are added in ascending start order, e.g. starts 5, 1, 3 become 1, 3, 5.
		// addInterstitial re-sorts by current priority after each add.
		Collections.sort(response.advertising.providers, new Comparator<ProviderResponse>() {

			@Override
			public int compare(ProviderResponse lhs,
					ProviderResponse rhs) {
				return Integer.compare(lhs.priority.start, rhs.priority.start);
			}
		});

		for (ProviderResponse providerResponse : response.advertising.providers)  {
			switch (providerResponse.name) {
			case AdvertisingConsts.ADS_FACEBOOK_NAME:
				// A start priority of 1000 or more leaves this provider out entirely; the same
				// cut-off is used in each case below.
				if (providerResponse.priority.start <= 999) {
					advertising.addInterstitialFacebook(BaseConstants.FACEBOOK_INTERSTITIAL_ID);
				}
				break;

			case AdvertisingConsts.ADS_TME_NAME:
				if (providerResponse.priority.start <= 999) {
					// The preload flag is the inverse of the server's disable flag, so an absent
					// or false disable value means preloading is on.
					advertising.addCustomInterstitialFacebook(BaseConstants.FACEBOOK_NATIVE_AD_WALLPAPERS,
						!response.disableNativeInterstitialPreload,
						response.enableNativeInterstitialMediaView,
						response.maxLoadCountNativeInterstitial);
				}
				break;

			case AdvertisingConsts.ADS_FACEBOOK_CPM_NAME:
				if (providerResponse.priority.start <= 999) {
					advertising.addInterstitialFacebookCpm(BaseConstants.FACEBOOK_INTERSTITIAL_CPM_ID);
				}
				break;

			case AdvertisingConsts.ADS_ADMOB_NAME:
				if (providerResponse.priority.start <= 999) {
					advertising.addInterstitialAdmob(BaseConstants.ADMOB_INTERSTITIAL_ID);
				}
				break;

			case AdvertisingConsts.ADS_ADMOB_CPM_NAME:
				if (providerResponse.priority.start <= 999) {
					advertising.addInterstitialAdmobCpm(BaseConstants.ADMOB_INTERSTITIAL_CPM_ID);
				}
				break;

			// These known names and any unknown name add nothing.
			case AdvertisingConsts.ADS_APPNEXT_NAME:
				break;
			case AdvertisingConsts.ADS_AWS_NAME:
				break;
			case AdvertisingConsts.ADS_CHEETAH_NAME:
				break;
			case AdvertisingConsts.ADS_SUPERSONIC_NAME:
				break;
			default:
				break;
			}
		}

		// A false value leaves the flag as it already was instead of resetting it.
		if (response.onlyOneInterstitialPerAction) {
			advertising.setOnlyOneInterstitialPerAction(true);
		}

		// Binds the callback and activity and resumes then restores every interstitial added
		// above.
		advertising.onResume(callback, activity);
	}

}
