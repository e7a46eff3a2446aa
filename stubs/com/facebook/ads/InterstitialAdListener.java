// Stand-in for the Audience Network interstitial listener: the ad listener plus display and
// dismissal of the full-screen ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
